package com.telrodex.csmetro.login;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;

/**
 * The left button finishes the activity held by the SplashLoginListener2. The right button does
 * nothing.
 */
class ExitDialogListener implements NoticeDialog.OnButtonClickListener {
    final SplashLoginListener2 listener;

    ExitDialogListener(SplashLoginListener2 listener) {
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
