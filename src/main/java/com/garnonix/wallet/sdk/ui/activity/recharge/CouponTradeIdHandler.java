/*
 * Fetches a trade id for PayWithCouponActivity. Both outcomes close the loading dialog; success
 * stores the id as payToken and calls payOrder, and failure shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

class CouponTradeIdHandler extends BaseResponseHandler {
    final PayWithCouponActivity activity;

    CouponTradeIdHandler(PayWithCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, this.activity.activity);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        this.activity.loadingDialog.closeDialog();
        // A reply without "tradeId" yields an empty payToken, and payOrder is still called.
        this.activity.payToken = obj.optString("tradeId");
        this.activity.payOrder();
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
