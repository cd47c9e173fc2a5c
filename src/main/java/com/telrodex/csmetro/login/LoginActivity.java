/*
 * Login screen that collects an account and a password and hands them to LoginHelper, which
 * reports back through whichever listener was set last. The password is typed on an in-app
 * keyboard whose buffer, not the EditText, is the source of truth. A remembered password is shown
 * as a placeholder and swapped for the stored value when login runs. Third-party login is a
 * two-step flow: an authorization callback stores the platform uid, then a profile callback stores
 * the profile and starts the server login with that uid.
 */
package com.telrodex.csmetro.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.keyboard.SoftKeyboard;
import com.telrodex.csmetro.register.RegisterUserActivity;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.util.AppStateUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录：账号密码登录（密码用自定义键盘输入）或第三方授权登录。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	/** 已保存密码时密码框显示的占位，登录时改用保存的密码。 */
	static final String SAVED_PASSWORD = "@telrodex_@";

	/**
	 * Holds the real password text; login() reads from here, so text written only into
	 * passwordEdit would not be sent.
	 */
	SoftKeyboard keyboardHelper;
	UMShareAPI shareApi;
	UMAuthListener shareAuthListener = new ProfileAuthListener(this);
	private EditText accountEdit;
	private EditText passwordEdit;
	private NoticeDialog messageDialog;
	private LoginHelper loginManager;
	/**
	 * Set by saveAuthInfo and read by saveUserInfo, so authorization must finish before the
	 * profile step, or the uid sent is null.
	 */
	private String thirdUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		BizApplication.getInstance().addActivity(this);
		loginManager = new LoginHelper(this);
		shareApi = UMShareAPI.get(this);
		messageDialog = new NoticeDialog(this, 1);
		messageDialog.setButtonTexts(getString(R.string.ok), "");
		messageDialog.setButtonListener(new LoginDialogListener(this));

		accountEdit = (EditText) findViewById(R.id.edt_account);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
		keyboardHelper = new SoftKeyboard(this, getApplicationContext(), passwordEdit);
		accountEdit.setText(PreferenceUtil.getAccount(this));
		if (!TextUtils.isEmpty(PreferenceUtil.getPassword(this))) {
			passwordEdit.setText(SAVED_PASSWORD);
			// The placeholder must go into the keyboard buffer as well as the field, because
			// login() compares the buffer against SAVED_PASSWORD to decide whether to use the
			// stored password.
			keyboardHelper.setInputBuffer(SAVED_PASSWORD);
		}
		accountEdit.setOnTouchListener(new LoginTouchListener(this));
		accountEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		passwordEdit.setOnTouchListener(this);
		findViewById(R.id.lly_login_root).setOnTouchListener(new KeyboardHideTouchListener(this));
		int[] clickable = {R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.btn_login_wechat,
				R.id.btn_login_qq, R.id.btn_login_sina};
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		dismissLoading();
		messageDialog.dismiss();
		super.onDestroy();
		// Dialogs are dismissed before super.onDestroy(), which keeps them from outliving the
		// window they are attached to.
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the custom keyboard and only leaves the screen when the keyboard is
		// already hidden.
		if (keyboardHelper.isVisible()) {
			keyboardHelper.hideImmediately();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (AppStateUtil.isFastDoubleClick()) {
			return;
		}
		// The keyboard is hidden before any action, including opening another screen or starting
		// authorization.
		dismissKeyboard();
		switch (v.getId()) {
			case R.id.btn_login:
				login();
				break;
			case R.id.tv_register:
				startActivity(new Intent(this, RegisterUserActivity.class));
				break;
			case R.id.tv_forget_pwd:
				startActivity(new Intent(this, ResetLoginPwdActivity.class));
				break;
			case R.id.btn_login_wechat:
				shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new ThirdPartyAuthListener(this));
				break;
			case R.id.btn_login_qq:
				shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, new ThirdPartyAuthListener(this));
				break;
			case R.id.btn_login_sina:
				shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, new ThirdPartyAuthListener(this));
				break;
			default:
				break;
		}
	}

	/** 触摸密码框时弹出自定义键盘，不弹出系统输入法。 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppStateUtil.hideSoftInput(this, passwordEdit);
		AppStateUtil.setShowSoftInputOnFocus(passwordEdit, false);
		keyboardHelper.showKeyboard();
		// Returning false leaves the touch to the EditText, so focus and cursor handling still
		// happen after the custom keyboard opens.
		return false;
	}

	void dismissKeyboard() {
		AppStateUtil.hideSoftInput(this, passwordEdit);
		keyboardHelper.hideKeyboard();
	}

	private void login() {
		String account = accountEdit.getText().toString().trim();
		String token = keyboardHelper.getInputText();
		if (TextUtils.isEmpty(account)) {
			messageDialog.showContent(getString(R.string.input_valid_phone_number));
		} else if (TextUtils.isEmpty(token)) {
			messageDialog.showContent(getString(R.string.input_login_pwd));
		} else {
			showLoading();
			// The stored password is sent as it is, while a newly typed one goes through
			// AppStateUtil.encrypt first, matching LoginHelper.login's need for an already
			// encrypted value.
			String pwd = token.equals(SAVED_PASSWORD) ? PreferenceUtil.getPassword(this) : AppStateUtil.encrypt(token);
			// LoginHelper keeps only one listener, so each attempt installs its own and replaces
			// the third-party one, and the reverse. The raw typed text is passed along with the
			// account.
			loginManager.setLoginListener(new WalletLoginListener(this, account, token));
			loginManager.login(account, pwd);
		}
	}

	/** 第三方授权成功：保存uid和平台类型，此前为第三方用户注册的手机号作废。 */
	void saveAuthInfo(SHARE_MEDIA platform, Map<String, String> data) {
		thirdUid = data.get("uid");
		PreferenceUtil.putString(this, "THIRD_LOGIN_UID", thirdUid);
		PreferenceUtil.putString(this, "THIRD_LOGIN_UIDTYPE", platform.name());
		PreferenceUtil.remove(this, "THIRD_RIGESTER_PHONENUMBER");
	}

	/** 取得第三方用户资料：保存后以该身份登录。 */
	void saveUserInfo(SHARE_MEDIA platform, Map<String, String> data) {
		String name = data.get("name");
		String gender = data.get("gender");
		String iconUrl = data.get("iconurl");
		PreferenceUtil.putString(this, "THIRD_LOGIN_NICKNAME", name);
		PreferenceUtil.putString(this, "THIRD_LOGIN_GENDER", gender);
		PreferenceUtil.putString(this, "THIRD_LOGIN_ICONURL", iconUrl);
		showLoading();
		loginManager.setLoginListener(new LoginActivityListener(this));
		loginManager.loginThirdParty(thirdUid, name, gender, iconUrl, platform.name());
	}
}
