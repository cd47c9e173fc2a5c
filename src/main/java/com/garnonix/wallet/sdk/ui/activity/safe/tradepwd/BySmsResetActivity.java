/*
 * Verifies the user by SMS code before a bank card change or unbind, or before a trade password
 * reset. The "from" extra selects the title and the business code sent with the SMS. The stored
 * bind flag decides which extra fields are shown and validated. Opening the screen requests a code
 * at once, and the next button validates the input, then starts either the combined card check or
 * the SMS code check. The package-visible methods loadAuthInfo, sendSmsVerification and
 * openNewTradePwd act on the fields that validation fills in.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.AccountVerifyApi;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.ClearEditText;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;
import com.garnonix.wallet.util.secure.validation.IdCardValidator;

public class BySmsResetActivity extends BaseActionBarActivity{

    /**
     * The Context alias is set during field initialisation, before onCreate, so the loading widget
     * on the next line can be built from it.
     */
    Activity activity = this;
    LoadingWidget loadingDialog = new LoadingWidget(activity);
    EditText bankIdEdit;
    EditText codeEdit;
    Button nextButton;
    private TextView countText;
    private TextView phoneText;

    private LinearLayout reObtainLayout, secondLayout;
	private LinearLayout authLayout;
	private LinearLayout bankIdLayout;

    String mobile, fromAction;
    private String userId;
    private String bizCode;
    private String bankCardId;
    private String smsCode;
    private String token;
	String authCertId;
    /**
     * Stored bind flag for the account: "0" hides the identity section, "2" hides the card number
     * section, and "1" makes the next button require both a card number and an ID card.
     */
    String bindType = null;

	private ClearEditText idCardEdit;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_by_sms_reset);
		bindViews();
        Intent intent = getIntent();
		if (intent != null ) {
			fromAction = intent.getStringExtra("from");
		}
        if ("change_bank_card".equals(fromAction)) {
        	showDialogWithBackButton(getString(R.string.change_bank_card));
            // A card change and an unbind both send business code 08, and trade password recovery
            // sends 06. Any other "from" value leaves bizCode null and sets no title.
            bizCode = "08";
        } else if ("find_trade_password".equals(fromAction)) {
        	showDialogWithBackButton(getString(R.string.find_trade_pwd));
            bizCode = "06";
        } else if ("unbind_bank_card".equals(fromAction)) {
        	showDialogWithBackButton(getString(R.string.unbind_bank_card));
            bizCode = "08";
        }
        userId = AppPreferences.getUserId(activity);
		mobile = AppPreferences.getAccountName(activity);
		bindType = AppPreferences.getBindFlag(activity, mobile);
        if ("0".equals(bindType)) {
        	authLayout.setVisibility(View.GONE);
		} else if ("2".equals(bindType)) {
			bankIdLayout.setVisibility(View.GONE);
		}
        // The masked mobile is formatted into the tip, then characters 5 to 9 of a plain copy are
        // colored red. setSpan requires that text to be at least 10 characters long.
        String text = String.format(getResources().getString(R.string.check_sms_code_tips), MaskUtils.mask(mobile));
        phoneText.setText(text);
        SpannableStringBuilder style = new SpannableStringBuilder(phoneText.getText().toString());
        style.setSpan(new ForegroundColorSpan(Color.RED),5,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneText.setText(style);
        // A simulated tap on the resend area sends the first code and starts the countdown. It has
        // to run after bizCode, userId and mobile are set.
        reObtainLayout.performClick();
		FormatUtils.attachTrimWatcher(idCardEdit);
	}
    @Override
    protected void onResume() {
    	super.onResume();
    }

	private void bindViews() {
		reObtainLayout = (LinearLayout) findViewById(R.id.reObtain);
		reObtainLayout.setOnClickListener(this);
        secondLayout = (LinearLayout) findViewById(R.id.second_layout);
		countText = (TextView) findViewById(R.id.countNum);
		phoneText = (TextView) findViewById(R.id.myphone);
        nextButton = (Button) findViewById(R.id.next_btn_code);
        nextButton.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.mycode);
        idCardEdit = (ClearEditText) findViewById(R.id.noEdit);
        bankIdEdit = (EditText) findViewById(R.id.bankid_value);
		authLayout = (LinearLayout) findViewById(R.id.auth_layout);
		bankIdLayout = (LinearLayout) findViewById(R.id.bankID);
	}
	/**
	 * 电子验证:发送短信验证码
	 */
	private void sendSmsCode() {
		BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new SmsAuthCodeHandler(this));
		AccountVerifyApi.createSmsVerifyCode(activity, userId, "127.0.0.1", bizCode, mobile, handler);
	}

	/**
	 * Resend countdown: each tick shows the whole seconds left using integer division (59999 ms
	 * shows 59) and keeps the counter visible. When it finishes, the resend area is enabled again
	 * and the counter is hidden.
	 */
	public class ResendCountDownTimer extends CountDownTimer {
		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override public void onFinish() {
			reObtainLayout.setEnabled(true);
            secondLayout.setVisibility(View.GONE);
		}
		@Override public void onTick(long millisUntilFinished) {
            secondLayout.setVisibility(View.VISIBLE);
			countText.setText(millisUntilFinished/1000+"");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.reObtain) {
			// The resend area stays disabled until the 60-second timer finishes, so repeated taps
			// cannot request codes in between.
			reObtainLayout.setEnabled(false);
			sendSmsCode();
			new ResendCountDownTimer(60000, 1000).start();
		} else if (id == R.id.next_btn_code) {
            smsCode = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                showToast(R.string.check_sms_code_input_hint);
                codeEdit.requestFocus();
            } else if ("1".equals(bindType)) {
				String bankId = bankIdEdit.getText().toString().trim();
				// Spaces are stripped into bankCardId, but the emptiness check below tests the
				// trimmed text as it was before stripping.
				bankCardId = bankId.replaceAll(String.valueOf((char)32), "");
				if (TextUtils.isEmpty(bankId)) {
					showToast(R.string.abc_card_no_input_hint);
					bankIdEdit.requestFocus();
				} else {
					authCertId = idCardEdit.getText().toString().trim();
					if (TextUtils.isEmpty(authCertId)) {
						showToast(R.string.abc_holder_id_card_is_null);
						idCardEdit.requestFocus();
					} else if (!IdCardValidator.isValid(authCertId)) {
						showToast(R.string.abc_holder_id_card_is_invalid);
						idCardEdit.requestFocus();
					} else if ("change_bank_card".equals(fromAction) || "unbind_bank_card".equals(fromAction)) {
						submitSmsCode();
					} else {
						verifyIdentity();
					}
				}
			} else if ("2".equals(bindType)) {
				authCertId = idCardEdit.getText().toString().trim();
				if (TextUtils.isEmpty(authCertId)) {
					showToast(R.string.abc_holder_id_card_is_null);
					idCardEdit.requestFocus();
				} else if (!IdCardValidator.isValid(authCertId)) {
					showToast(R.string.abc_holder_id_card_is_invalid);
					idCardEdit.requestFocus();
				} else {
					verifyIdentity();
				}
			} else {
				// Flags other than "1" and "2", including "0" and null, go straight to SMS code
				// verification with no card or ID checks.
				verifyIdentity();
			}
        }
	}
	
	/**
	 * 解除绑定银行卡
	 */
	final void sendSmsVerification() {
		token = AppPreferences.getBankCardId(activity, userId);
    	loadingDialog.showDialog();
    	BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new UnbindBankHandler(this));
		BankCardApi.unbindBankCard(activity, userId, mobile, token, handler);
	}

	private void verifyIdentity() {
		loadingDialog.showDialog();
		BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new ResetVerifyHandler(this));
		AccountVerifyApi.checkSmsVerifyCode(activity, bizCode, mobile, smsCode, handler);
		// Disabling the next button after sending stops a second tap from starting a duplicate
		// check.
		nextButton.setEnabled(false);
	}

	private void submitSmsCode() {
		smsCode = codeEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(smsCode)) {
			loadingDialog.showDialog();
			BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new BindBankRedirectHandler(this));
			BankCardApi.checkByMobileAndTradePwdAndCardId(activity, mobile, mobile, smsCode, authCertId, bankCardId, handler);
			nextButton.setEnabled(false);
		} else {
			showToast(R.string.check_sms_code_input_hint);
		}
	}

	final void loadAuthInfo() {
		BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new ResetResultHandler(this));
		// Sends authCertId and bankCardId as onClick validation left them. ResetResultHandler
		// receives the response.
		AccountApi.checkBankByIdCard(activity, authCertId, bankCardId, handler);
	}

    /**
     * Passes the ID card, mobile, card number and SMS code with find_trade_way "by_sms" to the new
     * trade password screen, then finishes so that Back does not return here.
     */
    final void openNewTradePwd() {
		Intent intent = new Intent(activity, SettingNewTradePwdActivity.class);
		intent.putExtra("authCertId", authCertId);
		intent.putExtra("mobile", mobile);
		intent.putExtra("bankCardId", bankCardId);
		intent.putExtra("authCode", smsCode);
		intent.putExtra("find_trade_way", "by_sms");
		startActivity(intent);
		finish();
    }
}
