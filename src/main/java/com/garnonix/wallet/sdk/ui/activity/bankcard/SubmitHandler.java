/*
 * Handles the form submit response. Success hands over to the activity's bindCard, while failure
 * closes the loading dialog, re-enables the submit button and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

/**
 * Processes the response for the submit.
 *
 */
class SubmitHandler extends BaseResponseHandler {
    final MyPayAddBankActivity activity;

    SubmitHandler(MyPayAddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        activity.loadingDialog.closeDialog();
        activity.button.setEnabled(true);
        ErrorDialogHelper.showError(e, activity.context2);
    }

    @Override
    public void onSuccess(Object jsonObjectObject) {
        onSuccess((JSONObject)jsonObjectObject);
    }

    @Override
    public void onSuccess(final JSONObject response) {
        // The loading dialog and the button are left as they are here, and bindCard takes over
        // from this point.
        activity.bindCard();
    }

}
