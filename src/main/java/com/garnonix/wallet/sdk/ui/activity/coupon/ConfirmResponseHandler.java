/*
 * Handles the reply to the dynamic-password request from CouponExchangingConfirmActivity: the
 * loading dialog is closed either way, then success opens the password dialog and failure shows an
 * error dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

class ConfirmResponseHandler extends BaseResponseHandler<JSONObject> {
    final CouponExchangingConfirmActivity activity;

    ConfirmResponseHandler(CouponExchangingConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.closeDialog();
        // Opening the password dialog only here means submitExchange runs only after this request
        // succeeds.
        activity.showPasswordDialog();
    }

    @Override
    public void onFailure(Throwable error) {
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, activity.activity);
    }
}
