/*
 * Dialog button listener whose only effect is closing the dialog.
 */
package com.garnonix.wallet.business.handler;

import android.content.DialogInterface;

/**
 * 关闭对话框监听器。
 *
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
