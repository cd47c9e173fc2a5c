/*
 * Handles the bank card payment step of WalletBuyActivity and decides what follows. If
 * AppFlowManager's flow target is PayConfirmActivity, it continues with payByMethod. Otherwise it
 * shows a confirm dialog with buyAmount, whose button leads to the wallet screen. The flow target
 * is cleared after either branch, so it applies to one response only.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.util.FormatUtils;

import org.json.JSONObject;

class PaySuccessHandler extends BaseResponseHandler {
    final WalletBuyActivity activity;

    PaySuccessHandler(WalletBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        if (error instanceof ErrorCodeException) {
            // Only code 21100 keeps cardToken; other error codes set it to null. Failures that are
            // not ErrorCodeException leave it unchanged.
            if (((ErrorCodeException) error).getCode() != 21100) {
                activity.cardToken = null;
            }
        }
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, activity.activity);
    }

    @Override
    public void onSuccess(Object response) {
        onSuccess((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.closeDialog();
        AppFlowManager.FlowTarget target = AppFlowManager.getInstance().getFlowTarget();
        if (target != null && target.equals(AppFlowManager.FlowTarget.PayConfirmActivity)) {
            activity.payByMethod();
        } else {
            // buyAmount is passed through FormatUtils.formatTwoDecimals before it is inserted into
            // the bank_pay_successful_tips pattern.
            String msg = String.format(activity.getResources().getString(AppResources.StringRes.bank_pay_successful_tips), FormatUtils.formatTwoDecimals(activity.buyAmount));
            new ConfirmDialog(activity.activity).show(msg, new GoToWalletDialogListener(this));
        }
        AppFlowManager.getInstance().setFlowTarget((AppFlowManager.FlowTarget) null);
    }
}
