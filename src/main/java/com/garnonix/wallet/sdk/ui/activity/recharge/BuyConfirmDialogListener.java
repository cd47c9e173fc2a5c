/*
 * Handles the OK click on the success dialog that WalletBuyPayHandler shows. It dismisses the
 * dialog, sends the user either back to PayConfirmActivity or to the wallet main screen depending
 * on the flow target recorded in AppFlowManager, and finishes the buy screen.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.DialogInterface;
import android.content.Intent;

import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;

class BuyConfirmDialogListener implements DialogInterface.OnClickListener {
    final WalletBuyPayHandler buyHandler;

    BuyConfirmDialogListener(WalletBuyPayHandler buyHandler) {
        this.buyHandler = buyHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent;
        AppFlowManager.FlowTarget flowTarget = AppFlowManager.getInstance().getFlowTarget();
        // Only a flow target of PayConfirmActivity returns there, with CLEAR_TOP so screens above
        // an existing instance are dropped; a null target or any other target opens the wallet
        // main screen.
        if (flowTarget != null && flowTarget.equals(AppFlowManager.FlowTarget.PayConfirmActivity)) {
            intent = new Intent(this.buyHandler.activity.activity, PayConfirmActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.buyHandler.activity.activity.startActivity(intent);
            this.buyHandler.activity.activity.finish();
        } else {
            intent = new Intent(this.buyHandler.activity.activity, MyWalletMainActivity.class);
            this.buyHandler.activity.activity.startActivity(intent);
            this.buyHandler.activity.activity.finish();
        }
        // Resetting the shared target to null keeps later flows from reading this redirect.
        AppFlowManager.getInstance().setFlowTarget(null);
        // WalletBuyPayHandler.onSuccess does not re-enable the confirm button, so it is turned
        // back on here.
        this.buyHandler.activity.confirmButton.setEnabled(true);
    }
}
