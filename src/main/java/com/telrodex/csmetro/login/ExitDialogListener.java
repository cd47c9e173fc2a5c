package com.telrodex.csmetro.login;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;

/**
 * The left button finishes the activity held by the SplashPhoneLoginListener. The right button does
 * nothing.
 */
class ExitDialogListener implements NoticeDialog.OnButtonClickListener {
    final SplashPhoneLoginListener listener;

    ExitDialogListener(SplashPhoneLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLeftButtonClicked(View view) {
        listener.activity.finish();
    }

    @Override
    public void onRightButtonClicked(View view) {
    }
}
