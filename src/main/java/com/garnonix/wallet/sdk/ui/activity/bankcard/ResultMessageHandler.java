/*
 * Shows the outcome of a PhoneCheckActivity request. The response's resMsg text appears in a
 * ConfirmDialog, and a failure goes through ErrorDialogHelper; no loading dialog is closed here.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;

import org.json.JSONObject;

class ResultMessageHandler extends BaseResponseHandler {
    final PhoneCheckActivity activity;

    ResultMessageHandler(PhoneCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable) {
        ErrorDialogHelper.showError(throwable, activity.context);
    }

    @Override
    public void onSuccess(Object jsonObjectObject) {
        onSuccess((JSONObject) jsonObjectObject);
    }

    @Override
    public void onSuccess(final JSONObject response) {
        // optString yields an empty string when resMsg is missing, so the dialog still appears.
        String message = response.optString("resMsg");
        new ConfirmDialog(activity.context).show(message, false);
    }
}
