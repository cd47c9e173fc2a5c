/*
 * Confirm-dialog listener used by PaySuccessHandler after a bank payment. It dismisses the dialog,
 * starts MyWalletMainActivity from the handler's activity, and finishes that screen so back
 * navigation does not return to it.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.DialogInterface;
import android.content.Intent;

import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;

class GoToWalletDialogListener implements DialogInterface.OnClickListener {
    final PaySuccessHandler handler;

    GoToWalletDialogListener(PaySuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(handler.activity.activity, MyWalletMainActivity.class);
        handler.activity.activity.startActivity(intent);
        handler.activity.activity.finish();

    }
}
