/*
 * Handles the redeem submission reply for WalletRedeemActivity. Success shows a ConfirmDialog with
 * the redeemed amount and passes its click to RedeemDialogListener. Failure may drop accountToken
 * and shows the error. Both paths close the loading dialog and re-enable the submit button.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import org.json.JSONObject;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.util.FormatUtils;

class RedeemSuccessHandler extends BaseResponseHandler {
    final WalletRedeemActivity activity;

    RedeemSuccessHandler(WalletRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        // the token is kept for error code 21100
        if ((error instanceof ErrorCodeException) && ((ErrorCodeException) error).getCode() != 21100) {
            this.activity.accountToken = null;
        }
        this.activity.loadingDialog.closeDialog();
        this.activity.submitButton.setEnabled(true);
        ErrorDialogHelper.showError(error, this.activity.activity);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        this.activity.loadingDialog.closeDialog();
        ConfirmDialog dialog = new ConfirmDialog(this.activity.activity);
        // redeemAmount goes through FormatUtils.formatTwoDecimals into the tips string, and
        // navigation waits until the dialog is clicked.
        dialog.show(String.format(this.activity.getResources().getString(R.string.redeem_successful_tips), new Object[]{FormatUtils.formatTwoDecimals(this.activity.redeemAmount)}), new RedeemDialogListener(this));
        this.activity.submitButton.setEnabled(true);
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
