/*
 * Receives the trade id that WalletBuyConfirmActivity needs before paying. Success stores it as
 * payToken and starts doPayment; failure logs the message, closes the loading dialog, re-enables
 * the confirm button and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.LogUtils;

class BuyTradeIdHandler extends BaseResponseHandler {
    final WalletBuyConfirmActivity activity;

    BuyTradeIdHandler(WalletBuyConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        LogUtils.error("WalletBuyConfirmActivity", error.getMessage());
        this.activity.loadingDialog.closeDialog();
        this.activity.confirmButton.setEnabled(true);
        ErrorDialogHelper.showError(error, this.activity.activity);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // A missing "tradeId" gives an empty payToken, and the loading dialog stays open on this
        // path.
        this.activity.payToken = obj.optString("tradeId");
        this.activity.doPayment();
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
