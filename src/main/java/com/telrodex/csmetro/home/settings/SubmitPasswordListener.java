/*
 * Validates the change-password form of ChangeLoginPasswordActivity when its submit button is
 * clicked, and starts changePassword only if every check passes. The checks run in a fixed order
 * and stop at the first failure with a single toast. First the original, new and confirm fields
 * must be non-empty after trimming. Then the new password must pass isPasswordValid, and finally
 * the new and confirm passwords must be equal.
 */
package com.telrodex.csmetro.home.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.framework.util.AppStateUtil;

/**
 * 确定按钮事件(提交新登录密码的修改)
 */
class SubmitPasswordListener implements View.OnClickListener {
    final ChangeLoginPasswordActivity activity;

    SubmitPasswordListener(ChangeLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 收起软键盘
        AppStateUtil.hideSoftInput(activity.getApplicationContext(), activity.orgPwdEdit);
        if (activity.orgPwdWatcher != null && activity.orgPwdWatcher.isVisible()) {
            activity.orgPwdWatcher.hideKeyboard();
        }
        // 用户输入的信息
        String oldPwd = activity.orgPwdEdit.getEditText().getText().toString().trim();
        String newPwd = activity.newPwdEdit.getEditText().getText().toString().trim();
        String rePwd = activity.confirmPwdEdit.getEditText().getText().toString().trim();
        if(TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.input_org_pwd), Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(newPwd)) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.input_new_pwd), Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(rePwd)) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.input_new_pwd_again), Toast.LENGTH_SHORT).show();
        } else if(!activity.isPasswordValid(activity.newPwdWatcher.getInputText())) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pwd_rule), Toast.LENGTH_SHORT).show();
        } else if(!activity.newPwdWatcher.getInputText().equals(activity.confirmPwdWatcher.getInputText())) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pwd_not_equals), Toast.LENGTH_SHORT).show();
        } else {
            activity.changePassword();
        }
    }
}
