/*
 * Settings screen whose six rows lead to login or logout, password management, update checking,
 * feedback, sharing and about. onResume reads BizApplication's login state every time the screen
 * shows, so the labels reflect a login or logout that happened on another screen. The update check
 * shows loading and calls WalletGateway.checkWalletUpdate with an UpdateCheckCallback. That
 * callback can report back through handleHttpFailure, handleBusinessError, onRequestFinished,
 * onRequestCancelled and exitApplication. Three NoticeDialogs are built once and reused, and a
 * local broadcast receiver listens for two download actions for the activity's whole life.
 */
package com.telrodex.csmetro.home.settings;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.data.MetroDataHelper;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.AppStateUtil;

/**
 * 设置：账号登录/退出、密码管理、检查更新、意见反馈、分享、关于
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, TitleBarView.TitleBarListener {
	/**
	 * These update fields are package-private and never read or written by this class itself;
	 * other classes in the package can reach them.
	 */
	boolean mandatoryUpdate;
	String downloadUrl;
	String appName;
	TextView accountText;
	TextView loginText;
	NoticeDialog updateDialog;
	private NoticeDialog logoutDialog;
	private NoticeDialog infoDialog;
	MetroDataHelper ticketDbHelper;
	private WalletGateway gateway;
	/**
	 * Created together with the activity, so the instance registered in onCreate is the same one
	 * unregistered in onDestroy. A new instance would leave the registered one in place.
	 */
	private final DownloadActionReceiver downloadReceiver = new DownloadActionReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		BizApplication.getInstance().addActivity(this);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.settings));
		titleBar.setMenuHidden(true);
		titleBar.setOnTitleBarClickListener(this);
		accountText = (TextView) findViewById(R.id.tv_account);
		loginText = (TextView) findViewById(R.id.tv_login);
		// Every row shares this activity as its listener, and onClick tells the rows apart by view
		// id.
		int[] rows = {R.id.ll_login, R.id.ll_pwd_manager, R.id.ll_check_update, R.id.ll_feedback, R.id.ll_share, R.id.ll_about};
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
		gateway = new WalletGateway(this);
		ticketDbHelper = new MetroDataHelper(this);
		// updateDialog gets its listener now, while logoutDialog receives its confirm text at
		// construction. infoDialog has one button and shows business error messages.
		updateDialog = new NoticeDialog(this, NoticeDialog.BUTTON_MODE_TWO);
		updateDialog.setButtonListener(new DownloadDialogListener(this));
		logoutDialog = new NoticeDialog(this, NoticeDialog.BUTTON_MODE_TWO, getString(R.string.logout_confirm), new LogoutDialogListener(this));
		infoDialog = new NoticeDialog(this, NoticeDialog.BUTTON_MODE_ONE);
		infoDialog.setButtonListener(new EmptyDialogListener(this));
		IntentFilter filter = new IntentFilter();
		// Only these two action strings are delivered. Because the receiver is registered with
		// LocalBroadcastManager, it hears only broadcasts sent within this app's process.
		filter.addAction("com.telrodex.subticket.action.DOWNLOAD_CLICK_RUN_IN_BACKGROUND");
		filter.addAction("com.telrodex.subticket.action.DOWNLOAD_CLICK_CANCEL");
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (BizApplication.getInstance().isLogin()) {
			accountText.setText(LoginHelper.getPhoneNumber(this));
			loginText.setText(getString(R.string.logout));
		} else {
			accountText.setText("");
			loginText.setText(getString(R.string.login));
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so no download broadcast reaches a screen that is
		// being torn down.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Taps flagged by AppStateUtil.isFastDoubleClick are dropped, so a quick double tap cannot
		// open two screens or send two update checks.
		if (AppStateUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.ll_login:
				// The same row asks for logout confirmation when the user is logged in and opens
				// LoginActivity otherwise. onResume relabels the row when the user comes back.
				if (BizApplication.getInstance().isLogin()) {
					logoutDialog.show();
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			case R.id.ll_pwd_manager:
				startActivity(new Intent(this, PwdManagerActivity.class));
				break;
			case R.id.ll_check_update:
				checkUpdate();
				break;
			case R.id.ll_feedback:
				startActivity(new Intent(this, FeedbackActivity.class));
				break;
			case R.id.ll_share:
				startActivity(new Intent(this, ShareActivity.class));
				break;
			case R.id.ll_about:
				startActivity(new Intent(this, AboutActivity.class));
				break;
		}
	}

	/**
	 * showLoading is inherited. onRequestFinished calls this method again, so each retry shows
	 * loading and sends a fresh request with a new callback.
	 */
	private void checkUpdate() {
		showLoading();
		gateway.checkWalletUpdate(new UpdateCheckCallback(this));
	}

	/**
	 * Exits the whole app through BizApplication only when exit is true; with false nothing
	 * happens.
	 */
	final void exitApplication(boolean exit) {
		if (exit) {
			BizApplication.getInstance().exitApp();
		}
	}

	/**
	 * HTTP status codes go to the inherited handleErrorCode, while handleBusinessError shows the
	 * Result message in infoDialog.
	 */
	final void handleHttpFailure(int statusCode) {
		handleErrorCode(statusCode);
	}

	final void handleBusinessError(Result result) {
		infoDialog.showContent(result.getMessage());
	}

	/**
	 * Auto-login after a 401 succeeded: the update check is sent again.
	 */
	final void onRequestFinished() {
		checkUpdate();
	}

	/**
	 * A cancelled request opens the inherited change-card dialog and does not retry the check.
	 */
	final void onRequestCancelled() {
		showChangeCardDialog();
	}

	@Override
	public void onBackClicked(View v) {
		finish();
	}

	@Override
	public void onMenuClicked(View v) {
	}
}
