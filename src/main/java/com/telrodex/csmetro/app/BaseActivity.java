/*
 * Base activity that each screen extends. On create it installs a crash handler for the current
 * thread and builds a wallet gateway and a timeout dialog. onStop and onStart work together to
 * drive the gesture lock: onStop records whether the app left the foreground, and onStart sends
 * the user to the unlock screen when a pattern is saved and a lock is required. Shared helpers
 * turn request results and error codes into toasts or dialogs, and log out by clearing stored user
 * info and the session. They also show one reused loading dialog. Dialog button clicks go to the
 * small listener classes in this package.
 */
package com.telrodex.csmetro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.lockscreen.UnlockGesturePasswordActivity;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.view.AlertLoadingDialog;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.Logger;

/**
 * 
 * 功能描述：activity的父类，提供共用属性和方法
 */
public class BaseActivity extends FragmentActivity {
	private static final String TAG = "BaseActivity";
	
	/** 钱包gateway */
	private WalletGateway gateway;
	/** 超时对话框 */
	private NoticeDialog timeoutDialog;
	/** 更换钱包对话框 */
	NoticeDialog changeCardDialog;
	private AlertLoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "onCreate");
		// Runs on each activity creation and replaces whatever handler the current thread had
		// before.
		Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler(this));
		gateway = new WalletGateway(this);
		timeoutDialog = new NoticeDialog(this, 1);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Both checks must pass: a pattern must be saved, and the lock flag set in onStop must be
		// true.
		if (BizApplication.getInstance().getLockPatternUtils().savedPatternExists() && BizApplication.getInstance().isLockRequired()) {
			Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (BizApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
			// The lock is required again only if the app is no longer in the foreground after this
			// stop, so moving between the app's own activities leaves the flag false.
			BizApplication.getInstance().setLockRequired(!BizApplication.getInstance().isAppInForeground(getApplicationContext()));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timeoutDialog != null) {
			timeoutDialog.dismiss();
		}
	}
	
	/**
	 * 
	 * 登出操作
	 * 
	 * @param isCancelRequest 是否取消所有请求
	 */
	public void logout(boolean isCancelRequest) {
		// Requests are cancelled before user info and the session are cleared; finish() closes
		// only this activity.
		if (isCancelRequest) {
			cancelRequests();
		}
		PreferenceUtil.clearUserInfo(this);
		BizApplication.getInstance().clearSession();
		finish();
	}
	
	public void onRequestFailed() {
		
	}
	
	/**
	 * 
	 * 取消所有请求。
	 */
	public void cancelRequests() {
		// The gateway is not reset afterwards, so later requests from this activity keep zero
		// retries and zero timeout.
		gateway.setMaxRetriesAndTimeout(0, 0);
		gateway.requestLogoutClient(null);
	}
	
	/**
	 * A null result skips the toast, but onRequestFailed, which subclasses may override, still
	 * runs.
	 */
	public void showResultMessage(Result result) {
		if (result != null) {
			Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		onRequestFailed();
	}
	
	/**
	 * 
	 * 显示更换钱包dialog。
	 */
	public void showChangeCardDialog() {
		// One dialog is kept per activity. If it is already showing, nothing happens, so repeated
		// calls do not stack dialogs.
		if (changeCardDialog == null || !changeCardDialog.isShowing()) {
			if (changeCardDialog == null) {
				changeCardDialog = new NoticeDialog(this, 1);
			}
			changeCardDialog.setButtonTexts(getString(R.string.change_card), getString(R.string.cancel));
			changeCardDialog.setCancelable(false);
			changeCardDialog.setButtonListener(new ChangeCardListener(this));
			changeCardDialog.showContent(getString(R.string.login_change_card));
		}
	}
	
	/**
	 * 
	 * 根据不同的errorCode，做出不同的处理
	 * 
	 * @param errorCode 错误码
	 */
	public void handleErrorCode(int errorCode) {
		// Only 401 opens the timeout dialog; its single OK button (the right text is empty) leads
		// to ReloginClickListener. Any other code, e.g. 500, only shows a connect-failed toast.
		switch (errorCode) {
		case 401:// 身份验证失败
			timeoutDialog.setButtonTexts(getString(R.string.ok), "");
			timeoutDialog.setButtonListener(new ReloginClickListener(BaseActivity.this, errorCode));
			timeoutDialog.showContent(getString(R.string.login_state_timeout));
			break;
		default:
			Toast.makeText(getApplicationContext(), getString(R.string.connect_server_failed), Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * 
	 * 显示绑定手机对话框。
	 */
	public void showBindPhoneDialog(Activity activity) {
		// A new dialog is built on the given activity for each call, while its strings come from
		// this activity.
		NoticeDialog dialog = new NoticeDialog(activity, 2);
		dialog.setButtonTexts(getString(R.string.bind), getString(R.string.cancel));
		dialog.setButtonListener(new BindPhoneClickListener(BaseActivity.this, activity));
		dialog.showContent(getString(R.string.need_register_phone));
	}
	
	public void showLoading(String message) {
		showLoadingDialog(message, false);
	}
	
	public void showLoading() {
		showLoadingDialog("", false);
	}
	
	public void showLoading(String message, boolean cancellable) {
		showLoadingDialog(message, cancellable);
	}
	
	/**
	 * The dialog is created once and reused. Each call resets the message and the cancelable flag,
	 * so an earlier cancellable call does not carry over.
	 */
	private void showLoadingDialog(String message, boolean cancellable) {
		if (loadingDialog == null) {
			loadingDialog = new AlertLoadingDialog(this);
		}
		loadingDialog.setMessage(message);
		if (cancellable) {
			loadingDialog.setCancelable(true);
		} else {
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}
	
	/**
	 * Does nothing if no loading dialog has been shown yet.
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
}
