/*
 * Touch handler for the new-password field of ChangeLoginPasswordActivity that swaps the system
 * keyboard for the custom one. It hides the system keyboard, disables soft input on focus for the
 * field, binds newPwdWatcher to that EditText and shows its keyboard.
 */
package com.telrodex.csmetro.home.settings;

import android.view.MotionEvent;
import android.view.View;

import com.telrodex.framework.util.AppStateUtil;

/**
 * 新密码输入框触摸事件
 */
class NewPasswordTouchListener implements View.OnTouchListener {
    final ChangeLoginPasswordActivity activity;

    NewPasswordTouchListener(ChangeLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 收起系统软键盘
        AppStateUtil.hideSoftInput(activity, activity.orgPwdEdit);
        AppStateUtil.setShowSoftInputOnFocus(activity.newPwdEdit.getEditText(), false);
        // 显示自定义键盘
        activity.newPwdWatcher.setEditText(activity.newPwdEdit.getEditText());
        activity.newPwdWatcher.showKeyboard();

        // 不拦截事件
        return false;
    }
}
