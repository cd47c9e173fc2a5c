/*
 * Handles the auth-info lookup that follows a mobile number change. On success it logs the stored
 * preference state under both the current deviceId key and the old mobile key. It then copies the
 * old account's user id, real name, wallet-opened flag, cert id and bind flag into preferences
 * under the deviceId key. Finally it opens MobileChangeSuccessActivity with the old card and
 * identity details. The response body is not read; all values come from fields the activity filled
 * beforehand.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;

import org.json.JSONObject;

class AuthInfoLoadHandler extends BaseResponseHandler<JSONObject> {
    final FindAuthInfoActivity activity;

    AuthInfoLoadHandler(FindAuthInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        // The loading dialog is closed first on both paths, so it never stays up behind an error
        // or behind the next screen.
        this.activity.loadingDialog.closeDialog();
        this.activity.handleError(error, this.activity.self);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.loadingDialog.closeDialog();
        // These logs run before any save below, so they show the preference state as it was before
        // the old account's values are carried over.
        LogUtils.debug(FindAuthInfoActivity.TAG, "userId:" + AppPreferences.getUserId(this.activity.self));
        LogUtils.debug(FindAuthInfoActivity.TAG, "accountName:" + AppPreferences.getAccountName(this.activity.self));
        LogUtils.debug(FindAuthInfoActivity.TAG, "realName:" + AppPreferences.getRealName(this.activity.self));
        LogUtils.debug(FindAuthInfoActivity.TAG, "certId:" + AppPreferences.getAuthCertId(this.activity.self, this.activity.deviceId));
        LogUtils.debug(FindAuthInfoActivity.TAG, "authStatus:" + AppPreferences.isWalletOpened(this.activity.self, this.activity.deviceId));
        LogUtils.debug(FindAuthInfoActivity.TAG, "isSetTradePwd:" + AppPreferences.isSettedTradePwd(this.activity.self, this.activity.deviceId));
        LogUtils.debug(FindAuthInfoActivity.TAG, "isSetQuestion:" + AppPreferences.isQuestionSetted(this.activity.self, this.activity.deviceId));
        LogUtils.debug(FindAuthInfoActivity.TAG, "bindFlag:" + AppPreferences.getBindFlag(this.activity.self, this.activity.deviceId));
        LogUtils.debug(FindAuthInfoActivity.TAG, "old user, certId:" + AppPreferences.getAuthCertId(this.activity.self, this.activity.oldMobile));
        LogUtils.debug(FindAuthInfoActivity.TAG, "old user, authStatus:" + AppPreferences.isWalletOpened(this.activity.self, this.activity.oldMobile));
        LogUtils.debug(FindAuthInfoActivity.TAG, "old user, isSetTradePwd:" + AppPreferences.isSettedTradePwd(this.activity.self, this.activity.oldMobile));
        LogUtils.debug(FindAuthInfoActivity.TAG, "old user, isSetQuestion:" + AppPreferences.isQuestionSetted(this.activity.self, this.activity.oldMobile));
        LogUtils.debug(FindAuthInfoActivity.TAG, "old user, bindFlag:" + AppPreferences.getBindFlag(this.activity.self, this.activity.oldMobile));
        AppPreferences.saveUserId(this.activity.self, this.activity.oldUserId);
        AppPreferences.saveRealName(this.activity.self, this.activity.oldRealName);
        // The wallet-opened flag is read under the old mobile key and written under deviceId,
        // which moves that status from the old key to the new one.
        boolean mobiliable = AppPreferences.isWalletOpened(this.activity.self, this.activity.oldMobile);
        AppPreferences.saveWalletOpened(this.activity.self, mobiliable, this.activity.deviceId);
        AppPreferences.saveAuthCertId(this.activity.self, this.activity.oldCertId, this.activity.deviceId);
        AppPreferences.saveBindFlag(this.activity.self, this.activity.oldBindFlag, this.activity.deviceId);
        Intent intent = new Intent(this.activity.self, MobileChangeSuccessActivity.class);
        // The deviceId value goes out as "newMobile", and type is passed through from the activity
        // unchanged.
        intent.putExtra("newMobile", this.activity.deviceId);
        intent.putExtra("certId", this.activity.oldCertId);
        intent.putExtra("bankName", this.activity.oldBankName);
        intent.putExtra("realName", this.activity.oldRealName);
        intent.putExtra("bankNo", this.activity.oldBankNo);
        intent.putExtra("type", this.activity.type);
        this.activity.startActivity(intent);
    }
}
