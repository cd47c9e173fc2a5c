/*
 * Dismisses the dialog passed to onClick and ignores the button index, so the single button just
 * closes its dialog.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.DialogInterface;

/**
 * Button handler of showSingleButtonDialog: it only dismisses.
 */
class AlertSingleButtonListener implements DialogInterface.OnClickListener {

    final AlertDialogHelper helper;

    AlertSingleButtonListener(AlertDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
