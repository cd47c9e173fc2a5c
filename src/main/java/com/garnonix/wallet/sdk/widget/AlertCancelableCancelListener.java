/*
 * Closes whichever dialog delivers the click, using only the DialogInterface argument. The which
 * index is not checked, so it behaves the same on any button it is set on.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.DialogInterface;

/**
 * Cancel-button handler for showConfirmDialogCancelable: it only dismisses.
 */
class AlertCancelableCancelListener implements DialogInterface.OnClickListener {

    final AlertDialogHelper helper;

    AlertCancelableCancelListener(AlertDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
