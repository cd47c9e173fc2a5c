/*
 * Listener for the redeem button of the balance warning dialog: it closes the dialog and opens the
 * wallet redeem flow on the activity held by the owning BalanceQueryHandler.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.DialogInterface;

class BalanceRedeemListener implements DialogInterface.OnClickListener {
    final BalanceQueryHandler handler;

    BalanceRedeemListener(BalanceQueryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.handler.activity.openWalletRedeem();
    }
}
