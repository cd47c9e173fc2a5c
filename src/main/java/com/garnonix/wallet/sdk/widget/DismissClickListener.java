/*
 * View click handler that dismisses the Dialog given at construction, so any view can act as that
 * dialog's close control.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭【关闭】事件监听类
 * 
 */
final class DismissClickListener implements View.OnClickListener {

    final Dialog dialog;
    
    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
