/*
 * Sets the redeem amount hint of WalletRedeemActivity from a balance reply, storing "balance" in
 * minAmount and "locking" in maxAmount on the activity. Which of three hints is used depends on
 * which of these values is positive.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import java.math.BigDecimal;

import org.json.JSONObject;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.FormatUtils;

class RedeemBalanceHandler extends BaseResponseHandler {
    final WalletRedeemActivity activity;

    RedeemBalanceHandler(WalletRedeemActivity activity) {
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
        this.activity.minAmount = obj.optDouble("balance");
        this.activity.maxAmount = obj.optDouble("locking");
        // A balance of zero or less shows the zero hint with 0. A positive balance with no
        // positive locking shows the zero hint with the balance itself.
        if (this.activity.minAmount <= 0.0) {
            this.activity.redeemAmountEdit.setHint(String.format(this.activity.getResources().getString(R.string.redeem_amount_zero_hint), new Object[]{Integer.valueOf(0)}));
        } else if (this.activity.maxAmount <= 0.0) {
            this.activity.redeemAmountEdit.setHint(String.format(this.activity.getResources().getString(R.string.redeem_amount_zero_hint), new Object[]{FormatUtils.formatNumber(this.activity.minAmount, 1)}));
        } else {
            // available amount is the balance minus the locked part
            this.activity.redeemAmountEdit.setHint(String.format(this.activity.getResources().getString(R.string.redeem_amount_hint), new Object[]{FormatUtils.formatNumber(new BigDecimal(this.activity.minAmount).subtract(new BigDecimal(this.activity.maxAmount)).doubleValue(), 1), FormatUtils.formatNumber(this.activity.maxAmount, 1)}));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
