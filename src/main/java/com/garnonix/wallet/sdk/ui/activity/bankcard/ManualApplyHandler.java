/*
 * Handles the manual handling application submitted from ManualApplyConfirmActivity. On both
 * outcomes it closes the loading dialog and re-enables the submit button. On failure it shows the
 * shared error dialog; on success it opens ManualApplySuccessActivity with the apply type.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

class ManualApplyHandler extends BaseResponseHandler<JSONObject> {
    final ManualApplyConfirmActivity activity;

    ManualApplyHandler(ManualApplyConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.loadingDialog.closeDialog();
        // Re-enabling the button here lets the user submit again after an error.
        this.activity.submitButton.setEnabled(true);
        ErrorDialogHelper.showError(error, this.activity.self);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.loadingDialog.closeDialog();
        this.activity.submitButton.setEnabled(true);
        Intent intent = new Intent(this.activity.self, ManualApplySuccessActivity.class);
        intent.putExtra("extra_manual_handling_apply_type_key", this.activity.type);
        this.activity.startActivity(intent);
    }
}
