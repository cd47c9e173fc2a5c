/*
 * Response handler for PhoneCheckActivity that behaves the same as PhoneCheckCallback. It closes
 * the loading dialog, calls navigateAfterBind on success or shows the shared error dialog on
 * failure, and enables the next button again in both cases.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

class PhoneCheckHandler extends BaseResponseHandler<JSONObject> {
    final PhoneCheckActivity activity;

    PhoneCheckHandler(PhoneCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.loadingDialog.closeDialog();
        this.activity.nextButton.setEnabled(true);
        ErrorDialogHelper.showError(error, this.activity.context);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.loadingDialog.closeDialog();
        this.activity.navigateAfterBind();
        this.activity.nextButton.setEnabled(true);
    }
}
