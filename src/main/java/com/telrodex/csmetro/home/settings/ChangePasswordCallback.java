/*
 * Receives the outcome of the login-password change request for ChangeLoginPasswordActivity. Every
 * callback first hides the activity's progress indicator. On success, the new password text is
 * read from newPwdWatcher, trimmed, passed through AppStateUtil.encrypt and saved to preferences;
 * a success toast is then shown and the screen closes. Failure codes go to the activity's
 * handleErrorCode, business errors go to showResultMessage, and general errors are toasted with
 * the result's own message.
 */
package com.telrodex.csmetro.home.settings;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.wallet.RequestChangeLoginPwdRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.AppStateUtil;

import org.apache.http.Header;

/**
 * 修改密码请求回调
 */
class ChangePasswordCallback implements com.telrodex.csmetro.gateway.GatewayClient.ResponseCallback<RequestChangeLoginPwdRs> {
    /**
     * The activity whose progress indicator, watchers and error helpers every callback reaches
     * into; it is held for as long as this callback lives.
     */
    final ChangeLoginPasswordActivity activity;

    ChangePasswordCallback(ChangeLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestChangeLoginPwdRs rs) {
        // hideProgress comes first in each callback, so the indicator is dismissed whichever path
        // the response takes.
        activity.hideProgress();
        // 将密码保存起来
        PreferenceUtil.savePassword(activity.getApplicationContext(), AppStateUtil.encrypt(activity.newPwdWatcher.getInputText().trim()));
        // 提示修改成功
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.change_pwd_success), Toast.LENGTH_SHORT).show();
        // 成功修改密码后，关闭当前界面
        activity.finish();
    }

    @Override
    public void onFinish() {
        activity.hideProgress();
        activity.changePassword();
    }

    @Override
    public void onFailure(int errorCode, Header[] errorHeaders) {
        activity.hideProgress();
        // Only the numeric code is handed on; the response headers are ignored.
        activity.handleErrorCode(errorCode);
    }

    @Override
    public void onStart() {
        activity.hideProgress();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Result error) {
        activity.hideProgress();
        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBusinessError(Result error) {
        activity.hideProgress();
        activity.showResultMessage(error);
    }

    @Override
    public void onCancel() {
        activity.hideProgress();
    }
}
