/*
 * Handles the reply to the final exchange request: the loading dialog is closed in both cases,
 * success returns to MyCouponActivity and failure shows an alert.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.content.Intent;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

class ExchangeResultHandler extends BaseResponseHandler<JSONObject> {
    final CouponExchangingConfirmActivity activity;

    ExchangeResultHandler(CouponExchangingConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.closeDialog();
        Intent intent = new Intent(activity.activity, MyCouponActivity.class);
        // If MyCouponActivity is already in the task, CLEAR_TOP finishes every activity above it,
        // including the selection and confirmation screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showAlertError(error, activity.activity);
    }
}
