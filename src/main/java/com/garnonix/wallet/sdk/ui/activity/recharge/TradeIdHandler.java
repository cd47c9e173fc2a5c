/*
 * Stores the tradeId from the server in WalletBuyActivity.cardToken and then calls
 * checkAmountAndBuy, so that step runs with the new token. Failure logs the message, closes the
 * loading dialog and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.LogUtils;

import org.json.JSONObject;

class TradeIdHandler extends BaseResponseHandler {
    final WalletBuyActivity activity;

    TradeIdHandler(WalletBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        LogUtils.error("WalletBuyActivity", error.getMessage());
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, activity.activity);
    }

    @Override
    public void onSuccess(Object response) {
        onSuccess((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // optString yields empty text when tradeId is missing, and checkAmountAndBuy is still
        // called.
        activity.cardToken = response.optString("tradeId");
        activity.checkAmountAndBuy();
    }
}
