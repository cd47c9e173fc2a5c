/*
 * Touch handler for the confirm-password field of ChangeLoginPasswordActivity. It hides the system
 * keyboard, stops that field from raising it on focus, points confirmPwdWatcher at the field's
 * EditText and shows the custom keyboard.
 */
package com.telrodex.csmetro.home.settings;

import android.view.MotionEvent;
import android.view.View;

import com.telrodex.framework.util.AppStateUtil;

/**
 * 确认密码输入框触摸事件
 */
class ConfirmPasswordTouchListener implements View.OnTouchListener {
    final ChangeLoginPasswordActivity activity;

    ConfirmPasswordTouchListener(ChangeLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 收起系统软键盘
        AppStateUtil.hideSoftInput(activity, activity.orgPwdEdit);
        AppStateUtil.setShowSoftInputOnFocus(activity.confirmPwdEdit.getEditText(), false);
        // 显示自定义键盘
        activity.confirmPwdWatcher.setEditText(activity.confirmPwdEdit.getEditText());
        activity.confirmPwdWatcher.showKeyboard();

        // 不拦截事件
        return false;
    }
}
