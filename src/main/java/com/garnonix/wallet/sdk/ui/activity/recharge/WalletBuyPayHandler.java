/*
 * Handles the bank-card payment reply for WalletBuyConfirmActivity. Success closes the loading
 * dialog and shows a ConfirmDialog with the paid amount, leaving navigation and re-enabling of the
 * confirm button to BuyConfirmDialogListener. Failure may drop payToken, closes the dialog,
 * re-enables the button and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import org.json.JSONObject;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.util.FormatUtils;

class WalletBuyPayHandler extends BaseResponseHandler {
    final WalletBuyConfirmActivity activity;

    WalletBuyPayHandler(WalletBuyConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        // the token is kept for error code 21100
        if ((error instanceof ErrorCodeException) && ((ErrorCodeException) error).getCode() != 21100) {
            this.activity.payToken = null;
        }
        this.activity.loadingDialog.closeDialog();
        this.activity.confirmButton.setEnabled(true);
        ErrorDialogHelper.showError(error, this.activity.activity);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        this.activity.loadingDialog.closeDialog();
        ConfirmDialog dialog = new ConfirmDialog(this.activity.activity);
        // activity.amount goes through FormatUtils.formatTwoDecimals before it fills the tips
        // string.
        dialog.show(String.format(this.activity.getResources().getString(R.string.bank_pay_successful_tips), new Object[]{FormatUtils.formatTwoDecimals(this.activity.amount)}), new BuyConfirmDialogListener(this));
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
