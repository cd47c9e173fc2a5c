/*
 * Listener for the confirm button of the bank info change dialog: it closes the dialog, then calls
 * submitChanges on BankInfoModifyActivity, so submission starts only after the user confirms.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.DialogInterface;

class BankInfoModifyConfirmListener implements DialogInterface.OnClickListener {
    final BankInfoModifyActivity activity;

    BankInfoModifyConfirmListener(BankInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.submitChanges();
    }
}
