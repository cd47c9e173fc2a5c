/*
 * Dialog button handler that dismisses the dialog and then calls submitForm on the owning add-card
 * activity, so the submission is retried from the dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and submits the form again.
 */
class AddBankDismissAndRetryListener implements DialogInterface.OnClickListener {
    final MyPayAddBankActivity activity;

    AddBankDismissAndRetryListener(MyPayAddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitForm();
    }

}
