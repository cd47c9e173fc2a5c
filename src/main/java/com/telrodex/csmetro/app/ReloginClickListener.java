/*
 * Handles the OK button of BaseActivity's 401 timeout dialog. It clears the activity stack and
 * opens the splash screen with a relogin action. The intent flags reuse an existing splash screen
 * and keep it out of recents. It then finishes the current activity. Other codes and the right
 * button do nothing.
 */
package com.telrodex.csmetro.app;

import android.content.Intent;
import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.login.SplashActivity;
import com.telrodex.framework.app.AppManager;

class ReloginClickListener implements NoticeDialog.OnButtonClickListener {
	
	final BaseActivity baseActivity; 
	final int errorCode;
	
	ReloginClickListener(BaseActivity baseActivity, int errorCode) {
		this.baseActivity = baseActivity;
		this.errorCode = errorCode;
	}

	@Override
	public void onRightButtonClicked(View v) {
		
	}
	
	@Override
	public void onLeftButtonClicked(View v) {
		switch (errorCode) {
		case 401:// 超时时间
			AppManager.clearActivityStack(baseActivity);
			Intent intent = new Intent(baseActivity, SplashActivity.class);
			intent.setAction("com.telrodex.shankephone.ACTION_RELOGIN_APP");
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			baseActivity.startActivity(intent);
			baseActivity.finish();
			break;
		}
	}
}
