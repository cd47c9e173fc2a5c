/*
 * Handles the balance query made before the bound card is changed. It stores the returned balance
 * in the activity's amountLimit, then either goes straight to bank info modification or asks the
 * user first.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;

import org.json.JSONObject;

class BalanceQueryHandler extends BaseResponseHandler<JSONObject> {
    final MyPayActivity activity;

    BalanceQueryHandler(MyPayActivity activity) {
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
        // optDouble yields NaN when "balance" is missing or not numeric; NaN > 0 is false, so that
        // case proceeds as if the balance were zero.
        this.activity.amountLimit = response.optDouble("balance");
        // a remaining balance must be confirmed or redeemed before changing the card
        if (this.activity.amountLimit > 0.0d) {
            // For example, a balance of 12.5 shows this dialog. Its continue button leads to
            // openBankInfoModify and its redeem button to openWalletRedeem.
            new AlertDialogHelper(this.activity.context).showTwoButtonDialog("", this.activity.getString(R.string.pay_mybank_change_tips), this.activity.getString(R.string.pay_mybank_change_btn_continue), this.activity.getString(R.string.pay_mybank_change_btn_redeem), new BalanceContinueListener(this), new BalanceRedeemListener(this), true);
        } else {
            this.activity.openBankInfoModify();
        }
    }
}
