/*
 * Screen that re-checks the signed-in user's login password by sending it through the wallet login
 * call. onCreate wires the title bar, the confirm button, the progress view, a WalletGateway and a
 * SoftKeyboard bound to the password field. onClick reads the keyboard's buffer, encrypts it with
 * AppStateUtil.encrypt and posts a login for the stored phone number with a WalletLoginCallback
 * that holds this activity. The callback can then call hideProgress, clearPassword or onVerified;
 * onVerified ends the screen with RESULT_OK.
 */
package com.telrodex.csmetro.home.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.keyboard.SoftKeyboard;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppStateUtil;

/**
 * 验证登录密码：校验通过后返回 RESULT_OK 和 password=true
 */
public class CheckPasswordActivity extends BaseActivity implements View.OnClickListener, TitleBarView.TitleBarListener {
	EditText passwordEdit;
	SoftKeyboard keyboardHelper;
	boolean verified;
	private View progressView;
	private WalletGateway gateway;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_password);
		BizApplication.getInstance().addActivity(this);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.check_password_title));
		titleBar.setMenuHidden(true);
		titleBar.setOnTitleBarClickListener(this);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
		progressView = findViewById(R.id.progressView);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		gateway = new WalletGateway(this);
		// The keyboard gets the activity, the application context and the field it types into. The
		// touch listener receives this activity so it can reach keyboardHelper.
		keyboardHelper = new SoftKeyboard(this, getApplicationContext(), passwordEdit);
		passwordEdit.setOnTouchListener(new CheckPasswordTouchListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onBackPressed() {
		// A first back press only closes the custom keyboard if it is open; the screen closes on
		// the next press.
		if (keyboardHelper.isVisible()) {
			keyboardHelper.hideKeyboard();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		keyboardHelper.hideKeyboard();
		// The password is read from the soft keyboard's own buffer, not from passwordEdit, which
		// is why clearPassword resets both.
		String password = keyboardHelper.getInputText();
		// Empty input shows a prompt and returns before the progress view appears, so no request
		// is sent for a blank password.
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(getApplicationContext(), getString(R.string.input_login_pwd), Toast.LENGTH_SHORT).show();
			return;
		}
		progressView.setVisibility(View.VISIBLE);
		// The progress view stays visible until something calls hideProgress; the third argument
		// is always an empty string here.
		gateway.requestWalletLogin(LoginHelper.getPhoneNumber(getApplicationContext()), AppStateUtil.encrypt(password), "",
				new WalletLoginCallback(this));
	}

	final void hideProgress() {
		progressView.setVisibility(View.GONE);
	}

	final void onVerified() {
		// The password extra carries whatever verified holds. This class never assigns verified,
		// so it is false unless other code in the package sets it before this call.
		Intent data = new Intent();
		data.putExtra("password", verified);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Both the visible text and the keyboard buffer are reset; clearing only one would let the
	 * next onClick send the old input.
	 */
	final void clearPassword() {
		passwordEdit.setText("");
		keyboardHelper.setInputBuffer("");
	}

	@Override
	public void onBackClicked(View v) {
		finish();
	}

	@Override
	public void onMenuClicked(View v) {
	}
}
