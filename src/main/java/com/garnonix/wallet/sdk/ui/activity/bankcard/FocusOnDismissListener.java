/*
 * Dialog button listener that closes the dialog and then moves focus to whichever view the
 * activity currently holds as focusTarget.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.DialogInterface;

class FocusOnDismissListener implements DialogInterface.OnClickListener {
    final BankInfoModifyActivity activity;

    FocusOnDismissListener(BankInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.focusTarget.requestFocus();
    }
}
