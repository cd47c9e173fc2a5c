package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and focus back to card edit box.
 */
class AddBankDismissAndFocusListener implements DialogInterface.OnClickListener {
    final MyPayAddBankActivity activity;

    AddBankDismissAndFocusListener(MyPayAddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Returns focus to the card number field so the user can correct it right after the dialog
        // closes.
        activity.cardNoEdit.requestFocus();
    }

}
