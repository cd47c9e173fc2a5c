/*
 * Second step of bank-card binding: sends an SMS code to the given phone and submits the binding
 * together with the code. onCreate takes bank, account, certificate and agreement fields from the
 * intent or saved state, builds the views, then triggers the send-code listener once. The "what"
 * extra chooses between bindBankcard and updateBankcard. On success navigateAfterBind records the
 * binding in AppPreferences, opens a screen based on the AppFlowManager flow type, and clears that
 * flow type.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.PayWaySelectActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.WalletBuyActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.WalletRedeemActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import java.util.HashMap;

public class PhoneCheckActivity extends BaseActionBarActivity {

    private EditText codeEdit;
    Button nextButton;
    TextView countText;
    private TextView phoneText;
    LinearLayout getCodeLayout, secondLayout;

    /**
     * Binding details received from the launching screen and passed unchanged to the bind or
     * update request.
     */
    private String bankCode, bankName, bankAccountNo, bankAccountName, certificateNo, certificateType, agreementId, agreementSign;

    private String type;
    private String smsCode;
    private String userId, mobile;

    private HashMap params;
    private String amount;
    Activity context = this;
    /**
     * Phone number the SMS code goes to, taken from the "phone" extra and shown masked in the tip
     * text.
     */
    private String num = "";
    /**
     * "0" selects a new binding; any other value, including null, selects updateBankcard.
     */
    private String what = null;
    LoadingWidget loadingDialog = new LoadingWidget(context);

    private void initViews() {

        nextButton = (Button) findViewById(R.id.next_btn);
        AppFlowManager.FlowType flowType = AppFlowManager.getInstance().getFlowType();
        // For the WalletBuy and GarnonixNotOpen flows, the next button uses the buy-step label,
        // since the success route leads to WalletBuyActivity.
        if (flowType != null && (flowType.equals(AppFlowManager.FlowType.WalletBuy) || flowType.equals(AppFlowManager.FlowType.GarnonixNotOpen))) {
            nextButton.setText(getResources().getString(R.string.next_step_buy));
        }
        nextButton.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        countText = (TextView) findViewById(R.id.countNum);
        getCodeLayout = (LinearLayout) findViewById(R.id.getCodeBtn);
        secondLayout = (LinearLayout) findViewById(R.id.second_layout);
        // The send-code area starts disabled. It is still clicked once from onCreate through
        // performClick, which calls its listener directly.
        getCodeLayout.setEnabled(false);
        getCodeLayout.setOnClickListener(new SendCodeClickListener(this));

        phoneText = (TextView) findViewById(R.id.phoneText);

        // The tip text embeds the masked phone number.
        String content = String.format(getResources().getString(R.string.check_sms_code_tips), MaskUtils.mask(num));
        phoneText.setText(content);
        SpannableStringBuilder style = new SpannableStringBuilder(phoneText.getText().toString());
        // Colors characters at indexes 5 to 9 red (the end index 10 is exclusive). This assumes
        // the formatted tip is at least 10 characters long.
        style.setSpan(new ForegroundColorSpan(Color.RED), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneText.setText(style);

    }

    /**
     * 验证码倒计时
     */
    final void startCountdown() {
        // Counts down 60 seconds in one-second ticks, so the timer gets 60 tick callbacks before
        // it finishes.
        new VerifyCodeCountDown(this, 60000L, 1000L).start();
    }

    /**
     * 获取验证码
     */
    final void requestSmsCode() {
        String smsContent = context.getResources().getString(R.string.smsContent);
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new ResultMessageHandler(this));
        // type and the smsContent string resource are passed as they are; ResultMessageHandler
        // receives the reply.
        BankCardApi.sendMessage(context, userId, num, smsContent, type, handler);

    }

    /**
     * 新绑定银行卡
     */
    private void bindCardWithSms() {
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new PhoneCheckCallback(this));

        // New binding: PhoneCheckCallback handles the reply, and the button is disabled so the
        // request is not sent twice.
        BankCardApi.bindBankcard(context, userId, bankCode, bankName, bankAccountNo, bankAccountName, certificateNo, certificateType, num, smsCode, agreementId,
                agreementSign, mobile, handler);
        nextButton.setEnabled(false);

    }

    /**
     * 修改或重新绑定银行卡
     */
    private void bindCardSecondary() {
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new PhoneCheckHandler(this));

        // Same fields as a new binding but sent to updateBankcard, with PhoneCheckHandler as the
        // receiver.
        BankCardApi.updateBankcard(context, userId, bankCode, bankName, bankAccountNo, bankAccountName, certificateNo, certificateType, num, smsCode, agreementId,
                agreementSign, mobile, handler);
        nextButton.setEnabled(false);

    }

    /**
     * 绑定成功界面路由
     */
    final void navigateAfterBind() {
        // Records the binding before leaving. The bind flag "1" for this account makes
        // MyPayAddBankActivity open in its change-card mode next time.
        AppPreferences.setBankCardBound(context, true, userId);
        AppPreferences.saveBindFlag(context, "1", mobile);
        AppPreferences.saveAuthCertId(context, certificateNo, mobile);

        Intent intent;
        AppFlowManager.FlowType flowType = AppFlowManager.getInstance().getFlowType();
        // Each branch starts one screen and finishes this one. The WalletBuy and CardPay flows
        // forward params and amount, WalletBuy and GarnonixNotOpen also set a flow target, and a
        // null or unmatched flow falls back to MyPayActivity.
        if (flowType != null && flowType.equals(AppFlowManager.FlowType.WalletBuy)) {
            AppFlowManager.getInstance().setFlowTarget(AppFlowManager.FlowTarget.PayConfirmActivity);
            intent = new Intent(context, WalletBuyActivity.class);
            intent.putExtra("params", params);
            intent.putExtra("amount", amount);
            context.startActivity(intent);
            context.finish();
        } else if (flowType != null && flowType.equals(AppFlowManager.FlowType.CardPay)) {
            intent = new Intent(context, PayWaySelectActivity.class);
            intent.putExtra("params", params);
            intent.putExtra("amount", amount);
            context.startActivity(intent);
            context.finish();
        } else if (flowType != null && flowType.equals(AppFlowManager.FlowType.GarnonixNotOpen)) {
            AppFlowManager.getInstance().setFlowTarget(AppFlowManager.FlowTarget.MyWalletMainActivity);
            intent = new Intent(context, WalletBuyActivity.class);
            context.startActivity(intent);
            context.finish();
           
        } else if(flowType != null && flowType.equals(AppFlowManager.FlowType.RedeemWallet)){
        	intent = new Intent(context, WalletRedeemActivity.class);
            context.startActivity(intent);
            context.finish();
        } else if (flowType != null && flowType.equals(AppFlowManager.FlowType.ReBindBankCard)) {
            intent = new Intent(context, MyPayActivity.class);
            // CLEAR_TOP reuses an existing MyPayActivity in the back stack and drops the screens
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            context.finish();
        } else if (flowType != null && flowType.equals(AppFlowManager.FlowType.MyBank)) {
            intent = new Intent(context, MyWalletMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            context.finish();
        } else {
            intent = new Intent(context, MyPayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            context.finish();
        }
        // The flow type is cleared after routing, so a later binding does not reuse this flow's
        // destination.
        AppFlowManager.getInstance().setFlowType((AppFlowManager.FlowType) null);

    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        final int id = v.getId();

        // Any click handled here first requires a non-empty code. Only next_btn then shows the
        // loading dialog and picks the request by "what".
        smsCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            showToast(R.string.check_sms_code_input_hint);
        } else {
            smsCode = smsCode.trim();

            if (id == R.id.next_btn) {
                loadingDialog.showDialog();
                if (!"0".equals(what))
                    bindCardSecondary();
                else
                    bindCardWithSms();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_code);
        
        showDialogWithBackButton(getString(R.string.title_activity_register_code));
        if (savedInstanceState != null) {
            params = (HashMap) savedInstanceState.getSerializable("params");
            amount = savedInstanceState.getString("amount");

            bankCode = savedInstanceState.getString("bankCode");
            num = savedInstanceState.getString("phone");
            what = savedInstanceState.getString("what");
            bankName = savedInstanceState.getString("bankName");
            bankAccountNo = savedInstanceState.getString("bankAccountNo");
            bankAccountName = savedInstanceState.getString("bankAccountName");
            certificateNo = savedInstanceState.getString("certificateNo");
            certificateType = savedInstanceState.getString("certificateType");
            agreementId = savedInstanceState.getString("agreementId");
            agreementSign = savedInstanceState.getString("agreementSign");
            type = savedInstanceState.getString("type");
        }
        userId = AppPreferences.getUserId(context);
        mobile = AppPreferences.getAccountName(context);


        Intent intent = getIntent();// 接收数据

        if (intent != null) {
            bankCode = intent.getStringExtra("bankCode");
            num = intent.getStringExtra("phone");
            what = intent.getStringExtra("what");
            bankName = intent.getStringExtra("bankName");
            bankAccountNo = intent.getStringExtra("bankAccountNo");
            bankAccountName = intent.getStringExtra("bankAccountName");
            certificateNo = intent.getStringExtra("certificateNo");
            certificateType = intent.getStringExtra("certificateType");
            agreementId = intent.getStringExtra("agreementId");
            agreementSign = intent.getStringExtra("agreementSign");
            type = intent.getStringExtra("type");
            params = (HashMap) intent.getSerializableExtra("params");
            amount = intent.getStringExtra("amount");
        }


        // Views are built after the fields are filled, because initViews formats the tip from num.
        initViews();

        // Requests the first SMS code without a tap, through the send-code listener.
        getCodeLayout.performClick();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves every field onCreate restores, so the bind request still has its details after the
        // activity is recreated.
        outState.putSerializable("params", params);
        outState.putString("amount", amount);

        outState.putString("bankCode", bankCode);
        outState.putString("phone", num);
        outState.putString("what", what);

        outState.putString("bankName", bankName);
        outState.putString("bankAccountNo", bankAccountNo);
        outState.putString("bankAccountName", bankAccountName);
        outState.putString("certificateNo", certificateNo);

        outState.putString("certificateType", certificateType);
        outState.putString("agreementId", agreementId);
        outState.putString("agreementSign", agreementSign);
        outState.putString("type", type);

        super.onSaveInstanceState(outState);
        LogUtils.error("PhoneCheckActivity", "onSaveInstanceState");

    }

}
