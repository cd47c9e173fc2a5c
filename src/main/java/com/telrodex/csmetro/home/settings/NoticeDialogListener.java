/*
 * Button listener for a NoticeDialog on the change-password screen; the left button only writes a
 * log line, and the right button does nothing.
 */
package com.telrodex.csmetro.home.settings;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.framework.util.Logger;

/**
 * 提示对话框
 */
class NoticeDialogListener implements NoticeDialog.OnButtonClickListener {
    final ChangeLoginPasswordActivity activity;

    NoticeDialogListener(ChangeLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightButtonClicked(View view) {

    }

    @Override
    public void onLeftButtonClicked(View view) {
        Logger.log("ChangeLoginPasswordActivity", "close noticedialog");
    }
}
