/*
 * Dialog button handler that dismisses the clicked dialog; it keeps the ConfirmDialog given at
 * construction, but its click only calls dismiss.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {

    final ConfirmDialog dialogHelper;

    CancelDismissListener(ConfirmDialog dialogHelper) {
        this.dialogHelper = dialogHelper;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
