/*
 * After closing the loading dialog, stores the URL returned by the server in MyPayActivity's
 * limitUrl. On failure it shows the shared error dialog and leaves limitUrl untouched.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

class PayUrlHandler extends BaseResponseHandler<JSONObject> {
    final MyPayActivity activity;

    PayUrlHandler(MyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, this.activity.activity);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.loadingDialog.closeDialog();
        // optString gives an empty string when "url" is absent.
        this.activity.limitUrl = response.optString("url");
    }
}
