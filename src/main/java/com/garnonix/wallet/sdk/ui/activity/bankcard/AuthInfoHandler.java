/*
 * Fills the name and certificate fields from the account auth info response. The full values go
 * into the view tags, and the certificate number is shown masked. A failure closes the loading
 * dialog and shows an error.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import org.json.JSONObject;

/**
 * Processes the response for the account auth info.
 *
 */
class AuthInfoHandler extends BaseResponseHandler {
    final MyPayAddBankActivity activity;

    AuthInfoHandler(MyPayAddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(e, activity.context2);
    }

    @Override
    public void onSuccess(Object jsonObjectObject) {
        onSuccess((JSONObject)jsonObjectObject);
    }

    @Override
    public void onSuccess(final JSONObject response) {
        activity.loadingDialog.closeDialog();
        JSONObject json = response.optJSONObject("results");
        String realName = json.optString("realName");
        String authCertId = json.optString("authCertId");

        // The tags keep the unmasked values, because the certificate field's visible text is
        // replaced by the masked form below.
        activity.usernameEdit.setTag(realName);
        activity.idCardEdit.setTag(authCertId);
        activity.usernameEdit.setText(realName);

        activity.idCardEdit.setText(MaskUtils.maskMiddle(authCertId));
    }

}
