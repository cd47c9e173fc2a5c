/*
 * Button listener for a LoginActivity notice dialog whose left and right handlers are both empty,
 * so a click runs no code here.
 */
package com.telrodex.csmetro.login;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;

class LoginDialogListener implements NoticeDialog.OnButtonClickListener {
    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightButtonClicked(View view) {
    }

    @Override
    public void onLeftButtonClicked(View view) {
    }
}
