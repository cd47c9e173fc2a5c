/*
 * On click, dismisses the DialogInterface that delivered the event without looking at which button
 * index was pressed, so nothing else runs after the dialog closes.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.DialogInterface;

/**
 * Cancel-button handler for showConfirmDialog: it only dismisses.
 */
class AlertConfirmCancelListener implements DialogInterface.OnClickListener {

    final AlertDialogHelper helper;

    AlertConfirmCancelListener(AlertDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
