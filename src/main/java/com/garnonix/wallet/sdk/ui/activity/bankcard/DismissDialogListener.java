/*
 * Dialog button listener for BankInfoModifyActivity that only dismisses the dialog; the activity
 * reference is held but not used.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BankInfoModifyActivity activity;

    DismissDialogListener(BankInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
