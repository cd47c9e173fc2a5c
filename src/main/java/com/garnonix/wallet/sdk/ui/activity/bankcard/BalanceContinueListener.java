/*
 * Listener for the continue button of the balance warning dialog: it closes the dialog and goes on
 * to bank info modification, reaching the activity through the owning BalanceQueryHandler.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.DialogInterface;

class BalanceContinueListener implements DialogInterface.OnClickListener {
    final BalanceQueryHandler handler;

    BalanceContinueListener(BalanceQueryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.handler.activity.openBankInfoModify();
    }
}
