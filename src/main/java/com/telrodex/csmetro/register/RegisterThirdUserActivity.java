package com.telrodex.csmetro.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.login.LoginListener;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppStateUtil;

/**
 * 第三方用户绑定手机号：短信验证码加登录密码注册，成功后以第三方身份重新登录。
 */
public class RegisterThirdUserActivity extends BaseActivity implements View.OnClickListener, LoginListener, TitleBarView.TitleBarListener {

	TextView verifyCodeButton;
	private EditText phoneEdit, verifyCodeEdit, passwordEdit;
	private CountDownTimer countDownTimer;
	private WalletGateway gateway;
	private LoginHelper loginManager;
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_third_user);
		BizApplication.getInstance().addActivity(this);
		gateway = new WalletGateway(this);
		loginManager = new LoginHelper(this);
		loginManager.setLoginListener(this);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.bind));
		titleBar.setOnTitleBarClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.edt_phone_number);
		verifyCodeEdit = (EditText) findViewById(R.id.edt_verify_code);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
		verifyCodeButton = (TextView) findViewById(R.id.tv_get_verify_code);
		verifyCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		countDownTimer = new RegisterThirdCountDownTimer(this, 60000L, 1000L);
	}

	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		dismissLoading();
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		if (AppStateUtil.isFastDoubleClick()) {
			return;
		}
		AppStateUtil.hideSoftInput(this, v);
		String phone = phoneEdit.getText().toString().trim();
		if (phone.length() != 11) {
			Toast.makeText(getApplicationContext(), getString(R.string.input_valid_phone_number), Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.tv_get_verify_code) {
			setVerifyCodeEnabled(false);
			countDownTimer.start();
			showLoading();
			gateway.sendAuthCodeBySms(phone, new RegisterThirdSendCodeCallback(this));
		} else {
			String code = verifyCodeEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (code.length() != 4) {
				Toast.makeText(getApplicationContext(), getString(R.string.input_valid_code), Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 24) {
				Toast.makeText(getApplicationContext(), getString(R.string.pwd_rule), Toast.LENGTH_SHORT).show();
			} else {
				phoneNumber = phone;
				showLoading();
				loginManager.registerThirdUser(phone, code, AppStateUtil.encrypt(password));
			}
		}
	}

	/** 发送按钮可用时恢复文字；不可用时文字由倒计时更新。 */
	void setVerifyCodeEnabled(boolean enabled) {
		verifyCodeButton.setClickable(enabled);
		if (enabled) {
			countDownTimer.cancel();
			verifyCodeButton.setBackgroundResource(R.drawable.selector_login_btn);
			verifyCodeButton.setText(getString(R.string.get_verify_code));
		} else {
			verifyCodeButton.setBackgroundColor(getResources().getColor(R.color.A0A0A0));
		}
	}

	@Override
	public void onThirdPartyLoginResult(RequestThirdpartyLoginRs response) {
		PreferenceUtil.putString(this, "THIRD_RIGESTER_PHONENUMBER", phoneNumber);
	}

	@Override
	public void onLoginSuccess() {
		dismissLoading();
		finish();
	}

	@Override
	public void onLoginError() {
		dismissLoading();
	}

	@Override
	public void onWalletLoginResult(RequestWalletLoginRs response) {
	}

	@Override
	public void onWalletLoginError(RequestWalletLoginRs ret) {
		dismissLoading();
	}

	@Override
	public void onBackClicked(View v) {
		finish();
	}

	@Override
	public void onMenuClicked(View v) {
	}
}
