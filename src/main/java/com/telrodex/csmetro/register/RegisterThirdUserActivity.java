/*
 * Binds a phone number to the signed-in third-party user in two steps. The get-code button checks
 * the number, locks itself behind a 60-second countdown and asks the gateway to send an SMS code.
 * The next button checks the number and a 4-character code, keeps both in fields and submits the
 * bind. onBound is the success step: it stores the bound number in preferences and closes the
 * page. setVerifyCodeEnabled(true) brings the send button back. The screen adds itself to the
 * application's activity list on create and removes itself on destroy.
 */
package com.telrodex.csmetro.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppStateUtil;

/**
 * 第三方用户绑定手机号：凭服务器发出的短信验证码把手机号绑定到当前登录的第三方用户。
 */
public class RegisterThirdUserActivity extends BaseActivity implements View.OnClickListener, TitleBarView.TitleBarListener {

	TextView verifyCodeButton;
	private EditText phoneEdit, verifyCodeEdit;
	/**
	 * Created once in onCreate with a 60000 ms run and 1000 ms ticks. Each send request starts it,
	 * and it is cancelled when the button is re-enabled or the screen is destroyed.
	 */
	private CountDownTimer countDownTimer;
	private WalletGateway gateway;
	/**
	 * Filled only when both checks pass on the next button, so submitBind and onBound work from
	 * the last validated pair rather than from the live text fields.
	 */
	private String phoneNumber, verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_third_user);
		BizApplication.getInstance().addActivity(this);
		gateway = new WalletGateway(this);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.bind));
		titleBar.setOnTitleBarClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.edt_phone_number);
		verifyCodeEdit = (EditText) findViewById(R.id.edt_verify_code);
		verifyCodeButton = (TextView) findViewById(R.id.tv_get_verify_code);
		verifyCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		countDownTimer = new RegisterThirdCountDownTimer(this, 60000L, 1000L);
	}

	@Override
	protected void onDestroy() {
		// Cancelling first keeps a running countdown from ticking into a screen that is going
		// away.
		countDownTimer.cancel();
		dismissLoading();
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Taps in quick succession are dropped, so one burst of taps cannot send two SMS requests
		// or two binds.
		if (AppStateUtil.isFastDoubleClick()) {
			return;
		}
		AppStateUtil.hideSoftInput(this, v);
		String phone = phoneEdit.getText().toString().trim();
		// The phone check runs before either button's action. trim removes only leading and
		// trailing spaces, so "138 0000 0000" is 13 characters and is rejected.
		if (phone.length() != 11) {
			Toast.makeText(getApplicationContext(), getString(R.string.input_valid_phone_number), Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.tv_get_verify_code) {
			// The button is locked and the countdown started before the request goes out, so the
			// button stays locked while the request is pending.
			setVerifyCodeEnabled(false);
			countDownTimer.start();
			showLoading();
			gateway.sendAuthCodeBySms(phone, new RegisterThirdSendCodeCallback(this));
		} else {
			String code = verifyCodeEdit.getText().toString().trim();
			if (code.length() != 4) {
				Toast.makeText(getApplicationContext(), getString(R.string.input_valid_code), Toast.LENGTH_SHORT).show();
			} else {
				phoneNumber = phone;
				verifyCode = code;
				submitBind();
			}
		}
	}

	/**
	 * Reads the stored fields instead of the inputs, so calling it again resends the same bind
	 * even if the text fields have changed.
	 */
	final void submitBind() {
		showLoading();
		gateway.bindThirdpartyMsisdn(phoneNumber, verifyCode, new RegisterThirdBindCallback(this));
	}

	/** 发送按钮可用时恢复文字；不可用时文字由倒计时更新。 */
	void setVerifyCodeEnabled(boolean enabled) {
		verifyCodeButton.setClickable(enabled);
		if (enabled) {
			// Cancelling here stops a countdown that is still running from overwriting the
			// restored label.
			countDownTimer.cancel();
			verifyCodeButton.setBackgroundResource(R.drawable.selector_login_btn);
			verifyCodeButton.setText(getString(R.string.get_verify_code));
		} else {
			verifyCodeButton.setBackgroundColor(getResources().getColor(R.color.A0A0A0));
		}
	}

	/** 绑定成功：记下绑定的手机号，关闭页面。 */
	final void onBound() {
		dismissLoading();
		// The number comes from the field set when the bind was submitted, not from the current
		// input text.
		PreferenceUtil.putString(this, "THIRD_RIGESTER_PHONENUMBER", phoneNumber);
		finish();
	}

	@Override
	public void onBackClicked(View v) {
		finish();
	}

	@Override
	public void onMenuClicked(View v) {
	}
}
