/*
 * Handles the buttons of BaseActivity.showBindPhoneDialog. The left (bind) button starts the
 * third-party user registration screen from the activity passed in, and the right (cancel) button
 * has an empty body.
 */
package com.telrodex.csmetro.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.register.RegisterThirdUserActivity;

class BindPhoneClickListener implements NoticeDialog.OnButtonClickListener {
	
	final BaseActivity baseActivity;
	final Activity activity;
	
	BindPhoneClickListener(BaseActivity baseActivity, Activity activity) {
		this.baseActivity = baseActivity;
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClicked(View v) {
		Intent intent = new Intent(activity, RegisterThirdUserActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onRightButtonClicked(View v) {
		
	}}
