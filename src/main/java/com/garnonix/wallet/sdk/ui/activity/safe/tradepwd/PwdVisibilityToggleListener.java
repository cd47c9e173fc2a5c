/*
 * Checkbox listener for ChangeTradePwdActivity that shows or masks the old and new password fields
 * together, so the two always share one visibility state.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 设置密码可见与否
 */
class PwdVisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {

	final ChangeTradePwdActivity activity;

	PwdVisibilityToggleListener(ChangeTradePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// After each switch the cursor is moved to the end of that field, because changing the
			// transformation method resets the selection.
			activity.oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			activity.oldPwdEdit.setSelection(activity.oldPwdEdit.getText().toString().length());

			activity.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			activity.newPwdEdit.setSelection(activity.newPwdEdit.getText().toString().length());
		} else {
			// Unchecked masks both fields with the shared PasswordTransformationMethod instance,
			// again keeping the cursor at the end.
			activity.oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.oldPwdEdit.setSelection(activity.oldPwdEdit.getText().toString().length());

			activity.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.newPwdEdit.setSelection(activity.newPwdEdit.getText().toString().length());
		}
	}
}
