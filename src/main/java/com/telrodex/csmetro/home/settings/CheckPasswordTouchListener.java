/*
 * Touch handler for the password field of CheckPasswordActivity. It hides the system soft
 * keyboard. When the activity's keyboardHelper is not already showing, it also turns off
 * soft-input-on-focus for the field and shows the custom keyboard.
 */
package com.telrodex.csmetro.home.settings;

import android.view.MotionEvent;
import android.view.View;

import com.telrodex.framework.util.AppStateUtil;

/**
 * 注释：验证密码 - 密码框触摸事件
 */
class CheckPasswordTouchListener implements View.OnTouchListener{
    final CheckPasswordActivity activity;

    CheckPasswordTouchListener(CheckPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 收起系统软键盘
        AppStateUtil.hideSoftInput(activity, activity.passwordEdit);

        // 自定义键盘未显示时显示
        if(!activity.keyboardHelper.isVisible()) {
            AppStateUtil.setShowSoftInputOnFocus(activity.passwordEdit, false);
            activity.keyboardHelper.showKeyboard();
        }

        // 不拦截事件的传递
        return false;
    }
}
