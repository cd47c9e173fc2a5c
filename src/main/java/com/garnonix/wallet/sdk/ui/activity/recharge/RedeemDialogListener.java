/*
 * OK handler for the redeem success dialog that RedeemSuccessHandler builds. It dismisses the
 * dialog, opens the wallet main screen and finishes the redeem activity.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.DialogInterface;
import android.content.Intent;

import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;

class RedeemDialogListener implements DialogInterface.OnClickListener {
    final RedeemSuccessHandler redeemHandler;

    RedeemDialogListener(RedeemSuccessHandler redeemHandler) {
        this.redeemHandler = redeemHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // No flow target is consulted here, so the redeem flow always ends on the wallet main
        // screen.
        Intent intent = new Intent(this.redeemHandler.activity.activity, MyWalletMainActivity.class);
        this.redeemHandler.activity.startActivity(intent);
        this.redeemHandler.activity.finish();
    }
}
