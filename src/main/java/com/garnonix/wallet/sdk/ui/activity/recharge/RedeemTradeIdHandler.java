/*
 * Obtains the trade id that WalletRedeemActivity submits with a redeem. Success closes the loading
 * dialog, stores "tradeId" as accountToken and calls submitRedeem. Failure logs the error, closes
 * the dialog, re-enables the submit button and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.LogUtils;

class RedeemTradeIdHandler extends BaseResponseHandler {
    final WalletRedeemActivity activity;

    RedeemTradeIdHandler(WalletRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        LogUtils.error("WalletRedeemActivity", error.getMessage());
        this.activity.loadingDialog.closeDialog();
        this.activity.submitButton.setEnabled(true);
        ErrorDialogHelper.showError(error, this.activity.activity);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        this.activity.loadingDialog.closeDialog();
        // A missing "tradeId" gives an empty accountToken; RedeemSuccessHandler.onFailure sets
        // this same field to null.
        this.activity.accountToken = obj.optString("tradeId");
        this.activity.submitRedeem();
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
