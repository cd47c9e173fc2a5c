/*
 * Handles the forgot-pattern dialog. Its right button drops the saved gesture lock and the stored
 * user info, then replaces the unlock screen with the login screen. The left button does nothing
 * here.
 */
package com.telrodex.csmetro.lockscreen;

import android.content.Intent;
import android.view.View;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.util.PreferenceUtil;

class LogoutDialogListener implements NoticeDialog.OnButtonClickListener {
    final UnlockGesturePasswordActivity activity;
    LogoutDialogListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightButtonClicked(View v) {
        BizApplication.getInstance().getLockPatternUtils().clearLock();
        PreferenceUtil.clearUserInfo(activity);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Finishing takes the unlock screen off the back stack, so Back cannot return to it.
        activity.finish();
    }

    @Override
    public void onLeftButtonClicked(View v) {
    }
}
