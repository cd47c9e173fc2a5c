/*
 * Dialog button handler that dismisses the clicked dialog; the ConfirmDialog reference it stores
 * is not consulted when it is clicked.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {

    final ConfirmDialog dialogHelper;

    ConfirmDismissListener(ConfirmDialog dialogHelper) {
        this.dialogHelper = dialogHelper;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
