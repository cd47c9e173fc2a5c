/*
 * Password settings screen with two entries: changing the login password and changing the gesture
 * password. Both gesture paths first open CheckPasswordActivity for a result. Request code 102
 * comes from the change-gesture entry and leads to creating a new pattern. Request code 101 comes
 * from useGesturePassword and either turns the gesture lock off, by posting PwdResetRunnable, or
 * creates a pattern, depending on the switch. onResume sets the switch and the visibility of the
 * gesture entry from whether a pattern is saved.
 */
package com.telrodex.csmetro.home.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.lockscreen.CreateGesturePasswordActivity;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.TitleBarView.TitleBarListener;
import com.telrodex.csmetro.view.switchview.SwitchButton;
import com.telrodex.framework.util.Logger;

public class PwdManagerActivity extends BaseActivity implements View.OnClickListener, TitleBarListener {
	private static final String TAG = "PwdManagerActivity";
	private View changePwdView;
	private View gesturePwdView;
	private TitleBarView titleBar;
	SwitchButton gestureSwitch;
	private ImageView divider;
	/**
	 * Set to false on every activity result.
	 */
	boolean awaitingResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_manager);
		BizApplication.getInstance().addActivity(this);
		
		changePwdView = findViewById(R.id.change_login_password);
		gesturePwdView = findViewById(R.id.change_gesture_password);
		gestureSwitch = (SwitchButton) findViewById(R.id.gesture_password_onoff);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		divider = (ImageView) findViewById(R.id.line);
		
		titleBar.setTitle(getString(R.string.pwd_manager_title));
		titleBar.setOnTitleBarClickListener(this);
		changePwdView.setOnClickListener(this);
		gesturePwdView.setOnClickListener(this);
		// The switch takes touches through PwdTouchListener and has no click listener of its own.
		gestureSwitch.setOnTouchListener(new PwdTouchListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onPageStart(PwdManagerActivity.this, getString(R.string.statistic_PwdManagerActivity));
		// The switch and the gesture entry show whether a pattern is saved, on every return.
		boolean patternSaved = BizApplication.getInstance().getLockPatternUtils().savedPatternExists();
		gestureSwitch.setChecked(patternSaved);
		showGesturePasswordEntry(patternSaved);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsHelper.onPageEnd(PwdManagerActivity.this, getString(R.string.statistic_PwdManagerActivity));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.change_login_password:
				openChangeLoginPassword();
				break;
			case R.id.change_gesture_password:

				openChangeGesturePassword();
				break;
		}

	}

	/**
	 * The gesture entry and its divider line are shown or hidden together.
	 */
	final void showGesturePasswordEntry(boolean show) {
		if (show) {
			gesturePwdView.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			gesturePwdView.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackClicked(View v) {
		finish();
	}

	@Override
	public void onMenuClicked(View v) {
	}

	/**
	 * Not logged in leads to the login screen. Logged in by phone opens the change screen. Any
	 * other login type gets a toast and nothing opens.
	 */
	private void openChangeLoginPassword() {

		if (BizApplication.getInstance().isLogin()) {
			if (LoginHelper.isPhoneLogin(getApplicationContext())) {
				startActivity(new Intent(PwdManagerActivity.this, ChangeLoginPasswordActivity.class));
			} else {
				ToastUtils.showMessage(getApplicationContext(), getString(R.string.third_party_login_can_not_change_pwd));
			}
		} else {
			startActivity(new Intent(PwdManagerActivity.this, LoginActivity.class));
		}

	}

	private void openChangeGesturePassword() {
		// Request code 102 sends the result to the create-pattern branch of onActivityResult.
		startActivityForResult(new Intent(PwdManagerActivity.this, CheckPasswordActivity.class), 102);
	}

	/**
	 * 使用手势密码，首先用户需要输入正确的登陆密码，其次设置手势密码
	 */
	final void useGesturePassword() {
		Logger.debug(TAG, "useGesturePwd ");	
		// Request code 101 sends the result to the branch that turns the gesture lock on or off.
		startActivityForResult(new Intent(PwdManagerActivity.this, CheckPasswordActivity.class), 101);

	}
	
	private void createGesturePassword() {
		startActivity(new Intent(PwdManagerActivity.this, CreateGesturePasswordActivity.class));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		awaitingResult = false;
		Logger.debug(TAG, "onActivityResult:: requestCode = "+requestCode+" resultCode = "+resultCode);	
		if (requestCode == 102 && resultCode == RESULT_OK) {
			// The result only counts when CheckPasswordActivity returns the "password" extra as
			// true; a missing extra reads as false.
			if (data.getBooleanExtra("password", false)) {
				createGesturePassword();
			}
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			if (data.getBooleanExtra("password", false)) {
				if (gestureSwitch.isChecked()) {//是开关的话，走这里，表示想要强制关闭手势密码
					Logger.debug(TAG, "close gesture pwd");	
					// 关闭手势密码
					new Handler().post(new PwdResetRunnable(PwdManagerActivity.this));
				} else {
					createGesturePassword();
					// The switch is set on here; onResume then sets it from the saved pattern.
					gestureSwitch.setChecked(true);
				}
			}
		}
	}
	
}
