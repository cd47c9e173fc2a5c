/*
 * Button handler for AuthCallback's not-opened notice; it only dismisses the dialog and never
 * reads the stored callback.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final AuthCallback parent;

    DismissClickListener(AuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
