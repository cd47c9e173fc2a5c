/*
 * View click handler that dismisses the Dialog passed to its constructor, letting any view act as
 * that dialog's close button.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框事件监听类
 *
 */
final class CloseDialogListener implements View.OnClickListener {

    final Dialog dialog;
    
    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
