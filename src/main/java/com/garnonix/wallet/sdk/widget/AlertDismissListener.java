/*
 * Dialog button handler that dismisses the dialog whose button was clicked;
 * AlertDialogHelper.showMessageDialog uses it as the negative button.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {

    final AlertDialogHelper helper;

    AlertDismissListener(AlertDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
