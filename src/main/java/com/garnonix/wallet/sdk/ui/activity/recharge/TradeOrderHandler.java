/*
 * Stores the tradeId from the server as WalletBuyActivity.couponCode and proceeds to payOrder. On
 * failure it closes the loading dialog, logs the message and re-enables confirmButton before the
 * error dialog appears, so the user can submit again.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.LogUtils;

import org.json.JSONObject;

class TradeOrderHandler extends BaseResponseHandler {
    final WalletBuyActivity activity;

    TradeOrderHandler(WalletBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        activity.loadingDialog.closeDialog();
        LogUtils.error("WalletBuyActivity", error.getMessage());
        activity.confirmButton.setEnabled(true);
        ErrorDialogHelper.showError(error, activity.activity);
    }

    @Override
    public void onSuccess(Object response) {
        onSuccess((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.closeDialog();
        // A missing tradeId gives empty text here, and payOrder still runs.
        activity.couponCode = response.optString("tradeId");
        activity.payOrder();
    }
}
