/*
 * Checkbox listener that shows SettingNewTradePwdActivity's new password as plain text while
 * checked and masks it while unchecked.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 设置密码可见与否
 */
class NewPwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final SettingNewTradePwdActivity activity;

	NewPwdVisibilityListener(SettingNewTradePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			// Setting a transformation method moves the cursor, so both branches put it back after
			// the last character.
			activity.newPwdEdit.setSelection(activity.newPwdEdit.getText().toString().length());
		} else {
			activity.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.newPwdEdit.setSelection(activity.newPwdEdit.getText().toString().length());
		}
	}
}
