/*
 * Verification step opened from ResetWaysSelectActivity: it sends an SMS code to the stored phone
 * as soon as it opens, then checks the entered code, and it also offers checkTradePassword to send
 * the trade password. onCreate reads the user and phone before initViews, which needs the phone
 * for the masked tip, and then triggers the code button. The 60-second resend timer, the code
 * request and the trade-password check are package-private so the listener and callback classes
 * can call them on this activity.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.app.Activity;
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

import com.garnonix.wallet.AppResources.IdRes;
import com.garnonix.wallet.AppResources.LayoutRes;
import com.garnonix.wallet.AppResources.StringRes;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.AccountVerifyApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

public class PresetCheckActivity extends BaseActionBarActivity {

    Button nextButton;

    EditText codeEdit;

    TextView countView;

    LinearLayout getCodeButton;

    LinearLayout secondLayout;

    private String userId;

    private TextView phoneView;

    String phone;

    /**
     * Used for both the code request and the code check, so the two calls stay matched.
     */
    private String smsType = "05";

    //获取输入的交易密码
    private EditText tradePwdEdit;

    //加载进度条
    LoadingWidget loadingDialog;

    Activity activity = this;

    String smsCode;

    {
        // Runs before onCreate, with activity already set, because its field initializer comes
        // earlier in the class body.
        loadingDialog = new LoadingWidget(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showDialogWithBackButton(getString(StringRes.title_activity_setting_questions));

        userId = AppPreferences.getUserId(activity);
        // Must be read before initViews, which formats the masked phone into the tip.
        phone = AppPreferences.getAccountName(activity);

        setContentView(LayoutRes.activity_question_preset_check);
        initViews();
        // performClick calls the listener set in initViews even though the view was just disabled,
        // because it does not check the enabled state, so the first request goes out on open.
        getCodeButton.performClick();
    }

    private void initViews() {
        nextButton = (Button)findViewById(IdRes.next_btn);

        nextButton.setOnClickListener(this);

        codeEdit = (EditText)findViewById(IdRes.codeEdit);

        countView = (TextView)findViewById(IdRes.countNum);

        getCodeButton = (LinearLayout)findViewById(IdRes.getCodeBtn);

        secondLayout = (LinearLayout)findViewById(IdRes.second_layout);

        tradePwdEdit = (EditText)findViewById(IdRes.trade_pwd);

        // Starts disabled, so taps on the code button are ignored right after the screen opens.
        getCodeButton.setEnabled(false);

        getCodeButton.setOnClickListener(new ResendClickListener(this));

        phoneView = (TextView)findViewById(IdRes.phoneText);

        String string = String.format(getResources().getString(StringRes.check_sms_code_tips), MaskUtils.mask(phone));
        phoneView.setText(string);
        SpannableStringBuilder builder = new SpannableStringBuilder(phoneView.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.RED);
        // Characters 5 to 9 are coloured red; the formatted tip must be at least ten characters
        // long, or setSpan throws.
        builder.setSpan(blueSpan,5,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneView.setText(builder);
    }

    final void startCountDown() {
        CountDownTimer sendCountDownTimer = new SmsCountdownTimer(this,60000,1000);
        sendCountDownTimer.start();
    }

    final void requestSmsCode() {
        // With no stored phone, the request is not sent and only a toast is shown.
        if (TextUtils.isEmpty(phone)) {
            showToast(StringRes.phone_is_not_null);
            return;
        }

        PresetAuthCodeCallback callback = new PresetAuthCodeCallback(this);
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(callback);
        AccountVerifyApi.createSmsVerifyCode(activity,userId,"127.0.0.1",smsType,phone,handler);
    }



    private void verifySmsCode() {
        smsCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            showToast(StringRes.check_sms_code_input_hint);
            return;
        } else {
            loadingDialog.showDialog();
            smsCode = smsCode.trim();

            PresetSuccessCallback callback = new PresetSuccessCallback(this);
            BaseJsonResponseHandler handler = new BaseJsonResponseHandler(callback);
            AccountVerifyApi.checkSmsVerifyCode(activity,smsType, phone, smsCode,handler);
            // Disabled once the check is sent, so another tap cannot repeat it.
            nextButton.setEnabled(false);
        }

    }


    final void checkTradePassword() {
        String pwd = tradePwdEdit.getText().toString().trim();

        // The trimmed password goes both to checkTradePwd and to SmsVerifyCallback.
        SmsVerifyCallback callback = new SmsVerifyCallback(this,pwd);
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(callback);
        AccountApi.checkTradePwd(activity,phone, pwd,handler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == IdRes.next_btn) {

            String smsCode = codeEdit.getText().toString();
            String pwd = tradePwdEdit.getText().toString();

            // The code is checked before the password, and focus moves to whichever field is
            // empty; verifySmsCode runs only when both are non-empty.
            if (TextUtils.isEmpty(smsCode)) {
                showToast(StringRes.check_sms_code_input_hint);
                codeEdit.requestFocus();
            } else if (TextUtils.isEmpty(pwd)) {
                showToast(StringRes.trade_is_not_null);
                tradePwdEdit.requestFocus();
            } else {
                verifySmsCode();
            }
        }
    }
}
