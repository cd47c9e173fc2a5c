/*
 * Screen where the user enters a new trade password after proving identity, either by security
 * questions or by SMS code. Intent extras from the previous step carry the identity data. The next
 * button checks the field and posts message 0 to DelayedSubmitHandler after 100 ms, and that
 * handler calls resetTradePwd. resetTradePwd calls QuestionApi or AccountVerifyApi according to
 * findTradeWay, wrapping NewPwdSubmitHandler or PwdSubmitHandler. Those handlers call
 * showResetSuccess, whose dialog hands navigation to WalletRedirectDialogListener.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.AccountVerifyApi;
import com.garnonix.wallet.business.QuestionApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;

/**
 * 设置新的交易密码界面
 */
public class SettingNewTradePwdActivity extends BaseActionBarActivity {

	Activity activity = this;
	/**
	 * Fields initialize in declaration order, so activity is already this when the LoadingWidget
	 * is built, which happens before onCreate.
	 */
	LoadingWidget progressDialog = new LoadingWidget(activity);

	private CheckBox showPwdCheckBox;// 明文密码的checkBox
	EditText newPwdEdit;// 新密码
	Button nextButton;

	/**
	 * resetTradePwd acts only on "questions" and "by_sms"; any other value, or null when the extra
	 * is absent, submits nothing.
	 */
	String findTradeWay;// 通过什么方式找回，"by_sms"通过短信验证，questions通过密保找回
	private String questionId;// 问题ID
	private String reply;// 问题答案
	private String questionId1;// 问题ID
	private String reply1;// 问题答案
	private String authCertId;// 证件类别
	String userName;// 登录用户名
	String userId;
	private String mobile;// 手机号
	private String bankCardId;// 绑定的银行卡号
	private String authCode;// 短信验证码



	/**
	 * The Handler binds to the Looper of the thread that builds the activity, so the delayed
	 * resetTradePwd runs on that thread.
	 */
	Handler handler = new DelayedSubmitHandler(this);
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_new_trade_pwd);
		showDialogWithBackButton(getString(R.string.find_trade_pwd));
		Intent intent = getIntent();
		// Without an intent every extra stays null and is passed as null to the API call.
		if (intent != null) {
			findTradeWay = intent.getStringExtra("find_trade_way");
			questionId = intent.getStringExtra("questionId");
			reply = intent.getStringExtra("reply");
			questionId1 = intent.getStringExtra("questionID1");
			reply1 = intent.getStringExtra("reply1");
			authCertId = intent.getStringExtra("authCertId");
			mobile = intent.getStringExtra("mobile");
			bankCardId = intent.getStringExtra("bankCardId");
			authCode = intent.getStringExtra("authCode");
		}
		userName = AppPreferences.getUserId(activity);
		userId = AppPreferences.getAccountName(activity);
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		showPwdCheckBox = (CheckBox) findViewById(R.id.checkbox);
		newPwdEdit = (EditText) findViewById(R.id.newPassEdit);
		nextButton = (Button) findViewById(R.id.next_btn);
	}

	private void bindListeners() {
		showPwdCheckBox.setOnCheckedChangeListener(new NewPwdVisibilityListener(this));
		// The activity is its own click listener, and onClick below routes by view id.
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next_btn) {
			// Only emptiness is checked here; this screen applies no length or format rule to the
			// new password.
			if (TextUtils.isEmpty(newPwdEdit.getText().toString())) {
				showToast(R.string.newpassword_is_not_null);
				newPwdEdit.requestFocus();
			} else {
				// The submit runs 100 ms later through the handler, and the button stays enabled
				// until resetTradePwd disables it.
				handler.sendEmptyMessageDelayed(0, 100);
			}
		}
	}

	final void resetTradePwd(String findTradeWay) {
		progressDialog.showDialog();
		if ("questions".equals(findTradeWay)) {
			String newPwd = newPwdEdit.getText().toString();
			BaseJsonResponseHandler responseHandler = new BaseJsonResponseHandler(new NewPwdSubmitHandler(this));
			// Sends both question/answer pairs and the new password; NewPwdSubmitHandler gets the
			// reply and closes progressDialog.
			QuestionApi.findUserTradePwdByQuestion(activity, userId, questionId, reply, questionId1, reply1, newPwd, responseHandler);
			// Disabled once the request is sent; the response handler re-enables it on either
			// outcome.
			nextButton.setEnabled(false);
		}
		if ("by_sms".equals(findTradeWay)) {
			String newPwd = newPwdEdit.getText().toString();
			BaseJsonResponseHandler responseHandler = new BaseJsonResponseHandler(new PwdSubmitHandler(this));
			// Sends the mobile, SMS auth code, certificate type and bank card number gathered on
			// earlier screens, along with the new password.
			AccountVerifyApi.findUserTradePwd(activity, mobile, authCode, userId, authCertId, bankCardId, newPwd,
					responseHandler);
			nextButton.setEnabled(false);
		}
	}

	/**
	 * Called by both submit handlers on success.
	 */
	final void showResetSuccess() {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.showConfirm(getString(R.string.reset_tradepwd_success), new WalletRedirectDialogListener(this));
	}
}
