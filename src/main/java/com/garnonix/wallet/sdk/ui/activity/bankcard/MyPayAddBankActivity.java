/*
 * Collects cardholder name, ID number, bank, card number and phone, checks them, and starts either
 * a first bank-card binding or a card change. onCreate reads the user id, account name and bind
 * flag from AppPreferences, and initViews shapes the form from that flag. onClick validates the
 * fields in a fixed order and calls submitForm. Depending on the flag, submitForm either checks
 * the trade password through AccountApi or calls BankCardApi.checkBankCard. Server replies go to
 * handler objects passed in BaseJsonResponseHandler, and each resume reloads the agreement text
 * and, when changing a card, the user info.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.CommonApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.secure.validation.SecureHelper;

import java.util.HashMap;

public class MyPayAddBankActivity extends BaseActionBarActivity {

    static final String TAG = MyPayAddBankActivity.class.getSimpleName();

    /**
     * Alias for this activity. It must stay declared above loadingDialog, because field
     * initializers run top to bottom; otherwise the LoadingWidget would be built with null.
     */
    MyPayAddBankActivity context2 = this;
    EditText usernameEdit, idCardEdit, cardNoEdit;
    private EditText phoneNumber, chongShengTradePass;
    Button button;
    private Button bankSelectButton;
    private CheckBox agreeCheckBox;
    TextView agreementText;
    HashMap params;
    private LinearLayout agreementLayout;
    private LinearLayout jiaoyipass;
    


    String cardNumber, phone, username, cardId;
    String bankCode, bankName;
    private String userId, mobile;
    /**
     * Bind flag for the logged-in account. "1" and "2" take the change path, where name and ID are
     * locked and the trade password is required. Any other value takes the first-bind path, where
     * the agreement checkbox is required.
     */
    String payStatus = null;
    private String tradePass;
    String tempText;
    String tempText2;
    String extraInfo;
    String amount;
    /**
     * Passed to checkBankCard. onCreate sets "1" for status "0" and "0" for status "1" or "2", so
     * any other status leaves it null.
     */
    private String needpwd;
    String payWay;
    String what;
    
    LoadingWidget loadingDialog = new LoadingWidget(context2);

    /**
     * Reads payStatus, so onCreate must set that field before calling this method.
     */
    private void initViews() {
    	
    	button = (Button) findViewById(R.id.bing_btn);
        button.setOnClickListener(this);
        bankSelectButton = (Button) findViewById(R.id.addBankLayout1);
        bankSelectButton.setOnClickListener(this);
        usernameEdit = (EditText) findViewById(R.id.usernameEdit);
        // An empty tag means the name has no preset value. onClick prefers a non-empty tag over
        // the typed text.
        usernameEdit.setTag("");
        idCardEdit = (EditText) findViewById(R.id.cardNoEdit);
        cardNoEdit = (EditText) findViewById(R.id.bankNoEdit);
        phoneNumber = (EditText) findViewById(R.id.phoneNoEdit);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        agreementText = (TextView) findViewById(R.id.xieyiText);
        jiaoyipass = (LinearLayout) findViewById(R.id.jiaoyipass);
        agreementLayout = (LinearLayout) findViewById(R.id.agreement_layout);
        chongShengTradePass = (EditText) findViewById(R.id.passEdit);
        cardNoEdit.requestFocus();
        idCardEdit.setTag("");
        // Change path: identity fields stay read-only, the agreement is hidden, and focus moves to
        // the bank picker, so the first tap lands on bank selection.
        if ("1".equals(payStatus) || "2".equals(payStatus)) {
            // 修改姓名 身份证输入框不可编辑
            usernameEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
            agreementLayout.setVisibility(View.GONE);
            bankSelectButton.setFocusable(true);
            bankSelectButton.setFocusableInTouchMode(true);
            bankSelectButton.requestFocus();
            bankSelectButton.requestFocusFromTouch();
        } else {
            // First-bind path hides the trade-password row, since submitForm only reads that
            // password for status "1" or "2".
            jiaoyipass.setVisibility(View.GONE);
            usernameEdit.setFocusable(true);
            usernameEdit.setFocusableInTouchMode(true);
            usernameEdit.requestFocus();
        }

    }

    /**
     * 绑定提交按钮处理事件
     */
    final void submitForm() {
    	
        // Read for every status but only checked on the change path. An empty or all-space entry
        // shows a toast and refocuses the field.
        tradePass = chongShengTradePass.getText().toString().trim();
        if ("1".equals(payStatus) || "2".equals(payStatus)) {
            if (TextUtils.isEmpty(tradePass)) {
                showToast(R.string.trade_is_not_null);
                chongShengTradePass.requestFocus();
            } else {
                verifyPayPassword();
            }

        } else {
            // First binding requires the agreement checkbox before anything is sent.
            if (!agreeCheckBox.isChecked()) {
                showToast(R.string.abc_agree_is_null);
            } else {
                bindCard();
            }
        }
    }

    private void bindListeners() {

        agreementText.setOnClickListener(new AgreementClickListener(this));

        // Watcher attached to the ID number field only.
        idCardEdit.addTextChangedListener(new UpperCaseTextWatcher(this));

    }

    /**
     * 修改和重新绑定银行卡获取支付状态
     */
    private void loadBindStatus() {
        // Shows the loading dialog before the request; AuthInfoHandler receives the user-info
        // reply for userId.
        loadingDialog.showDialog();
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new AuthInfoHandler(this));
        AccountApi.getUserInfo(context2, userId, handler);

    }

    /**
     * 获取绑定银行卡协议
     */
    private void fetchAgreement() {
        // Runs on every onResume, so the agreement is requested again each time the screen returns
        // to the foreground.
        loadingDialog.showDialog();
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new AgreementHandler(this));
        CommonApi.getAgreement(context2, "open_garnonix_agreement", handler);
    }

    /**
     * 绑定银行卡
     */
    final void bindCard() {
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new BankInfoCheckHandler(this));
        // Sends the account name from preferences (mobile), not the phone typed into the form,
        // together with the bankCode, cardNumber, cardId and username fields that onClick filled.
        BankCardApi.checkBankCard(context2, mobile, bankCode, cardNumber, "1", cardId, username, needpwd, handler);
    }

    private void verifyPayPassword() {
        loadingDialog.showDialog();
        String tempPassword = chongShengTradePass.getText().toString().trim();
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new SubmitHandler(this));
        AccountApi.checkTradePwd(context2, userId, tempPassword, handler);
        // The submit button is disabled right after the request is sent, so further taps cannot
        // send a second check.
        button.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tests resultCode, not requestCode: only a result of 10 that carries extras updates the
        // chosen bank and the button label.
        if (10 == resultCode) {
            if (data != null && data.getExtras() != null) {
                bankName = data.getExtras().getString("bankName");
                bankCode = data.getExtras().getString("bankCode");
                bankSelectButton.setText(bankName);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        // Bank picker is opened with request code 10.
        if (id == R.id.addBankLayout1) {
            /* 选择银行 */
            Intent intent = new Intent();
            intent.setClass(this, BankSelectActivity.class);
            startActivityForResult(intent, 10);
        } else if (id == R.id.bing_btn) {
            // Validation runs in a fixed order (name, ID, bank, card number, phone) and stops at
            // the first failure with a toast and focus on that field.
            username = (String) usernameEdit.getTag();
            if (username == null || username.equals("")) {
                username = usernameEdit.getText().toString().trim();
            }
            if (TextUtils.isEmpty(username)) {
                showToast(R.string.abc_holder_name_is_null);
                usernameEdit.requestFocus();
            } else if (!SecureHelper.isValidName(username)) {
                showToast(R.string.abc_holder_name_is_invalid);
                usernameEdit.requestFocus();
            } else {
                // Same tag-first rule as for the name: a non-empty tag wins, otherwise the trimmed
                // text is used.
                cardId = idCardEdit.getTag().toString();
                if (cardId == null || cardId.equals("")) {
                    cardId = idCardEdit.getText().toString().trim();
                }
                if (TextUtils.isEmpty(cardId)) {
                    showToast(R.string.abc_holder_id_card_is_null);
                    idCardEdit.requestFocus();
                } else if (!SecureHelper.isValidIdCard(cardId)) {
                    showToast(R.string.abc_holder_id_card_is_invalid);
                    idCardEdit.requestFocus();
                } else if (TextUtils.isEmpty(bankCode)) {
                    showToast(R.string.abc_bank_is_null);
                    bankSelectButton.requestFocus();
                } else {
                    cardNumber = cardNoEdit.getText().toString();
                    if (TextUtils.isEmpty(cardNumber)) {
                        showToast(R.string.abc_card_no_input_hint);
                        cardNoEdit.requestFocus();
                    } else {
                        phone = phoneNumber.getText().toString();
                        if (TextUtils.isEmpty(phone)) {
                            showToast(R.string.abc_phone_input_hint);
                            phoneNumber.requestFocus();
                        } else if (!SecureHelper.isValidPhone(phone)) {
                            showToast(R.string.abc_phone_is_invalid);
                            phoneNumber.requestFocus();
                        } else {
                            // Removes all spaces, e.g. " 1234 5678 " becomes "12345678" before the
                            // card-number check.
                            cardNumber = cardNumber.trim().replaceAll(String.valueOf(' '), "");
                            if (SecureHelper.isValidCardNo(cardNumber) == false) {

                                // A card number that fails the check does not block submission. A
                                // two-button dialog lets the user decide, and
                                // AddBankDismissAndRetryListener and
                                // AddBankDismissAndFocusListener handle the two choices.
                                AlertDialogHelper dialog = new AlertDialogHelper(context2);
                                dialog.showTwoButtonDialog("", context2.getResources().getString(R.string.abc_maybe_card_no_is_invalid),
                                        context2.getResources().getString(R.string.button_submit),
                                        context2.getResources().getString(R.string.button_cancel), new AddBankDismissAndRetryListener(this), new AddBankDismissAndFocusListener(this), true);

                            } else {
                                submitForm();
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_add_bank);
        if (savedInstanceState != null) {
            params = (HashMap) savedInstanceState.getSerializable("params");
            amount = savedInstanceState.getString("amount");
        }
        userId = AppPreferences.getUserId(context2);
        mobile = AppPreferences.getAccountName(context2);
        // Flag keyed by the account name, read before initViews because the layout branches on it.
        payStatus = AppPreferences.getBindFlag(context2, mobile);
        initViews();

        Intent intent = getIntent();// 接收数据
        if (intent != null) {
            params = (HashMap) intent.getSerializableExtra("params");
            amount = intent.getStringExtra("amount");
        }
        // Sets the title and the needpwd and payWay values for the request. Statuses other than
        // "0", "1" and "2" get no title and leave both values null.
        if ("1".equals(payStatus)) {
            showDialogWithBackButton(getString(R.string.change_bank_card));
            needpwd = "0";
            payWay = "HK";
        } else if ("0".equals(payStatus)) {
            showDialogWithBackButton(getString(R.string.add_bank_card));
            needpwd = "1";

            payWay = "LCKH";
        } else if ("2".equals(payStatus)) {
            showDialogWithBackButton(getString(R.string.add_bank_card));

            needpwd = "0";
            payWay = "HK";
        }

        // Listeners are attached after initViews, which is what assigns agreementText and
        // idCardEdit.
        bindListeners();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	 // 获取协议信息
        fetchAgreement();
        // In the change path the user info is also reloaded on each resume, alongside the
        // agreement.
        if ("1".equals(payStatus) || "2".equals(payStatus)) {
            loadBindStatus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Only params and amount are saved; form fields, bank choice and payStatus are rebuilt
        // from views and preferences.
        outState.putSerializable("params", params);
        outState.putString("amount", amount);
        super.onSaveInstanceState(outState);
    }
}
