/*
 * Dialog button listener that dismisses the dialog and then closes WalletBuyActivity's loading
 * dialog, so one tap removes both overlays.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final WalletBuyActivity activity;

    DismissDialogListener(WalletBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.loadingDialog.closeDialog();

    }
}
