/*
 * Dialog button listener that dismisses the dialog and calls buyWallet on WalletBuyActivity to run
 * the purchase again.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final WalletBuyActivity activity;

    RetryDialogListener(WalletBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.buyWallet();

    }
}
