/*
 * Offers ways to verify identity for trade password recovery or for a bank card change or unbind:
 * security questions, SMS, or calling the service phone. It reads the account name, auth cert id,
 * question flag and bind flag from preferences, and shows the masked phone number in two labels.
 * When no questions are set, it greys out and disables the questions entry. The title comes from
 * the "from" extra. A click forwards that same value to the question or SMS screen, or confirms a
 * call through a dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions.ByQuestionsResetActivity;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

public class SecurityWaysSelectActivity extends BaseActionBarActivity {

	private Activity activity = this;
	private TextView bdsjTitle, questionTitle;
	private LinearLayout checkSmsLayout, callPhoneLayout, checkQuestionsLayout, mibaoSmsLayout;
	private boolean hasSecurityQuestions;
	private String mobile;
	private String bindInfo;
	private String fromAction;
	private TextView qdTitleText, zcTitleText;
	private TextView phoneText;
	private TextView phoneText2;
	private String authStatus = null;
	private TextView tradePwdTitle;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_trade_pwd_ways);
		bindViews();
		loadData();
		// setOnClickListener makes the questions entry clickable again after
		// disableQuestionsEntry, but the entry stays disabled, so taps on it are still ignored.
		bindListeners();
	}

	private void bindViews() {
		checkQuestionsLayout = (LinearLayout) findViewById(R.id.check_questions);
        mibaoSmsLayout = (LinearLayout) findViewById(R.id.mibaoSms);
		checkSmsLayout = (LinearLayout) findViewById(R.id.check_sms);
		callPhoneLayout = (LinearLayout) findViewById(R.id.call_phone);
		bdsjTitle = (TextView) findViewById(R.id.bdsj_title1);
		tradePwdTitle = (TextView) findViewById(R.id.check_trade_pwd_title);
		questionTitle = (TextView) findViewById(R.id.check_question_title1);
		String servicePhone = activity.getResources().getString(R.string.service_phone);
		questionTitle.setText(getResources().getString(R.string.dial) + servicePhone);
		phoneText = (TextView)  findViewById(R.id.phone);
		phoneText2 = (TextView) findViewById(R.id.phone2);
		zcTitleText = (TextView) findViewById(R.id.zctitle);
		qdTitleText = (TextView) findViewById(R.id.qdtitle);
	}

	private void loadData() {
		mobile = AppPreferences.getAccountName(activity);
		bindInfo = AppPreferences.getAuthCertId(activity, mobile);
		hasSecurityQuestions = AppPreferences.isQuestionSetted(activity, mobile);
		authStatus = AppPreferences.getBindFlag(activity, mobile);
		// The phone labels and the auth-status title are set only when both the account name and
		// the auth cert id exist. Bind flag "1" shows the authenticated text, and any other value,
		// including null, shows the other text.
		if (mobile != null && bindInfo != null) {
			phoneText.setText(MaskUtils.mask(mobile));
			phoneText2.setText(MaskUtils.mask(mobile));
			if (!"1".equals(authStatus)) {
				tradePwdTitle.setText(R.string.not_authStatus);
				
			}else{
				tradePwdTitle.setText(R.string.yes_authStatus);
			}
		}
		if (!hasSecurityQuestions){
			disableQuestionsEntry();
		}
		Intent intent = getIntent();
		if (intent != null) {
			fromAction = intent.getStringExtra("from");
		}
		if ("change_bank_card".equals(fromAction)) {
			showDialogWithBackButton(getString(R.string.change_bank_card));
		} else if ("find_trade_password".equals(fromAction)) {
			// During trade password recovery the mibaoSms entry is hidden.
			mibaoSmsLayout.setVisibility(View.GONE);
			showDialogWithBackButton(getString(R.string.find_trade_pwd));
		} else if ("unbind_bank_card".equals(fromAction)) {
			showDialogWithBackButton(getString(R.string.unbind_bank_card));
		}
	}

	private void bindListeners() {
		checkQuestionsLayout.setOnClickListener(this);
		checkSmsLayout.setOnClickListener(this);
		callPhoneLayout.setOnClickListener(this);
	}

	// 未设置安全问题。关闭安全问题验证入口
	private void disableQuestionsEntry(){
		bdsjTitle.setTextColor(getResources().getColor(R.color.font_gray_2));
		phoneText2.setTextColor(getResources().getColor(R.color.font_gray_2));
		zcTitleText.setTextColor(getResources().getColor(R.color.font_gray_2));
		qdTitleText.setTextColor(getResources().getColor(R.color.font_gray_2));
		// Clearing the enabled flag is what keeps the entry inert, because setting a click
		// listener later restores clickable.
		checkQuestionsLayout.setClickable(false); //设置不可点击
		checkQuestionsLayout.setEnabled(false); //设置不可点击
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.check_questions) {
			Intent intent = new Intent(activity, ByQuestionsResetActivity.class);
			// fromAction is passed on unchanged so the next screen can pick its title and business
			// code. It is null when this screen got no "from" extra.
			intent.putExtra("from", fromAction);
			startActivity(intent);
		} else if (id == R.id.check_sms) {
            Intent intent = new Intent(activity, BySmsResetActivity.class);
            intent.putExtra("from", fromAction);
			startActivity(intent);
		} else if (id == R.id.call_phone) {
			String servicePhone = activity.getResources().getString(R.string.service_phone);
			// The service phone number is formatted into the prompt, and CallPhoneListener
			// receives the same number for the confirm action.
			String msg = String.format(activity.getResources().getString(R.string.dial_phoneOld), servicePhone);
			new AlertDialogHelper(activity).showMessage(msg, new CallPhoneListener(this, servicePhone));
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
    }
}
