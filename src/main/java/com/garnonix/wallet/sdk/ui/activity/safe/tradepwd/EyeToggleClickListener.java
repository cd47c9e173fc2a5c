/*
 * Click listener that flips PayPassSettingActivity's password field between plain text and masked,
 * swapping the eye icon to match.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.garnonix.wallet.R;

/**
 * 设置密码可见与否
 */
class EyeToggleClickListener implements View.OnClickListener {

	final  PayPassSettingActivity activity;

	EyeToggleClickListener(PayPassSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any transformation other than the shared HideReturnsTransformationMethod instance,
		// including the masked one, counts as hidden, so such a tap reveals the text.
		if (!activity.passEdit.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
			activity.eyeIcon.setImageResource(R.drawable.eyeopen);
			activity.passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			// Changing the transformation method resets the cursor, so it is put back after the
			// last character.
			activity.passEdit.setSelection(activity.passEdit.getText().toString().length());
		} else {
			activity.eyeIcon.setImageResource(R.drawable.eyeclose);
			activity.passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.passEdit.setSelection(activity.passEdit.getText().toString().length());
		}
	}

}
