/*
 * Dialog click listener that dismisses the dialog and then finishes WalletBuyConfirmActivity,
 * which closes the buy screen.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final WalletBuyConfirmActivity activity;

    FinishOnClickListener(WalletBuyConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
