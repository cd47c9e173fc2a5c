/*
 * Handles the phone check response for PhoneCheckActivity. The loading dialog closes on both
 * outcomes: success moves on through navigateAfterBind and failure shows the shared error dialog.
 * Either way the next button is enabled again.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

class PhoneCheckCallback extends BaseResponseHandler<JSONObject> {
    final PhoneCheckActivity activity;

    PhoneCheckCallback(PhoneCheckActivity activity) {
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
        // The button is enabled only after navigateAfterBind returns.
        this.activity.nextButton.setEnabled(true);
    }
}
