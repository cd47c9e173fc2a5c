/*
 * Collects two security-question answers and, depending on the "from" extra, may also require an
 * SMS code first. onCreate looks up the views, registers this activity as the click listener,
 * reads the user and phone from preferences and the intent, and then requests the user's
 * questions. In check mode the save button verifies the SMS code; otherwise it posts message 0 to
 * ResetStepHandler after 100 ms. The resend area starts a 60-second countdown that keeps it
 * disabled until the timer finishes. Network replies go to the callback classes created here, each
 * of which receives this activity.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.garnonix.wallet.business.AccountVerifyApi;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.QuestionApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.ClearEditText;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import java.util.List;

public class ByQuestionsResetActivity extends BaseActionBarActivity  {

    TextView questionOneView,questionTwoView;

    Button saveButton;

    EditText codeEdit;

    ClearEditText answerOneEdit,answerTwoEdit;

    String tempQuestion,tempAnswerOne,tempAnswerTwo,tempAnswerThree;

    String questionText,answerOneText,answerTwoText,answerThreeText;

    private String secureKey;

    private String userId;

    /**
     * Sent as the SMS type both when requesting and when checking the code, so the two calls use
     * the same value.
     */
    private String smsType = "08";//短信验证码类型

    private String smsCode;

    private String smsKey;

    private LinearLayout smsLayout;

    //验证码重发倒计时布局--- 限时Timer正在执行
    private LinearLayout reObtainLayout, secondLayout;

    private TextView phoneView, countView;

    //根据用户名取得手机号，用于发送验证码接口
    String phone;

    //加载进度条
    LoadingWidget loadingDialog ;

    //标识来源:修改问题页面，找回交易密码页面 Modify security question ,  Find transaction password
    String from;

    //标示需要修改密保页面的操作类型 purpose
    private boolean isCheckMode = true;

    //密保问题
    List questions;

    int maxRetry,retryCount;

    Handler timerHandler;

    private TextView questionThreeView;

    Activity activity;

    {
        // Instance initializers run before onCreate, so the loading dialog and the handler already
        // exist when any view callback fires.
        activity = this;
        loadingDialog = new LoadingWidget(this.activity);
        timerHandler = new ResetStepHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_by_questions_reset);
        // Order matters: views must be found before listeners are bound, and listeners must be
        // bound before initFromIntent, whose performClick on the resend layout relies on the
        // listener set in bindListeners.
        findViews();
        bindListeners();
        initFromIntent();
        requestQuestions();

    }

    private void findViews() {
        questionOneView = (TextView) findViewById(IdRes.question_one_edit);
        questionTwoView = (TextView) findViewById(IdRes.question_two_edit);

        questionThreeView = (TextView) findViewById(IdRes.question_three_edit);

        saveButton = (Button) findViewById(IdRes.question_save);
        answerOneEdit = (ClearEditText) findViewById(IdRes.answer_one);
        answerTwoEdit = (ClearEditText) findViewById(IdRes.answer_two);

        smsLayout = (LinearLayout)findViewById(IdRes.smsLin);
        phoneView = (TextView)findViewById(IdRes.myphone);

        //重新获取短信验证码布局，单击之后被禁用，直到倒计时结束
        reObtainLayout = (LinearLayout)findViewById(IdRes.reObtain);
        //倒计时布局，单击重发之后出现
        secondLayout = (LinearLayout)findViewById(IdRes.second_layout);

        codeEdit = (EditText)findViewById(IdRes.mycode);
        countView = (TextView)findViewById(IdRes.countNum);

    }


    private void initFromIntent() {
        userId = AppPreferences.getUserId(activity);
        phone = AppPreferences.getAccountName(activity);
        // The stored auth certificate id is looked up per account name, so phone has to be read
        // first.
        secureKey = AppPreferences.getAuthCertId(activity,phone);

        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
        }

        if ("change_bank_card".equals(from)) {
            showDialogWithBackButton(getString(StringRes.change_bank_card));
            // Both bank-card branches build the masked-phone tip and colour characters 5 to 9 red;
            // the formatted text must be at least ten characters long, or setSpan throws.
            String string = String.format(getResources().getString(StringRes.check_sms_code_tips), MaskUtils.mask(phone));
            phoneView.setText(string);
            SpannableStringBuilder builder = new SpannableStringBuilder(phoneView.getText().toString());
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(blueSpan,5,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            phoneView.setText(builder);
            // Runs onClick for the resend layout at once, which sends the first SMS and starts the
            // countdown.
            reObtainLayout.performClick();
        } else
        if ("reset_question".equals(from)) {
            // These two sources skip SMS entirely: the SMS area is hidden and save goes straight
            // to the handler.
            isCheckMode = false;
            showDialogWithBackButton(getString(StringRes.title_activity_setting_questions));
            smsLayout.setVisibility(View.GONE);
        } else
        if ("find_trade_password".equals(from)) {
            isCheckMode = false;
            showDialogWithBackButton(getString(StringRes.find_trade_pwd));
            smsLayout.setVisibility(View.GONE);
        } else
        if ("unbind_bank_card".equals(from)) {
            showDialogWithBackButton(getString(StringRes.unbind_bank_card));
            String string = String.format(getResources().getString(StringRes.check_sms_code_tips), MaskUtils.mask(phone));
            phoneView.setText(string);
            SpannableStringBuilder builder = new SpannableStringBuilder(phoneView.getText().toString());
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(blueSpan,5,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            phoneView.setText(builder);
            reObtainLayout.performClick();
        }
    }

    private void bindListeners() {
        saveButton.setOnClickListener(this);

        reObtainLayout.setOnClickListener(this);
    }

    private void requestQuestions() {
        QuestionListCallback callback = new QuestionListCallback(this);
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(callback);
        QuestionApi.getUserDefineQuestion(activity,userId, handler);
    }

    /**
     * The userId parameter is passed to checkUserQuestion and VerifyResultCallback, and the field
     * this.userId is sent to checkUserQuestion as well. The save button is disabled so repeated
     * taps cannot send duplicate checks.
     */
    final void submitAnswers(String userId, String question, String noOne, String answerOneText, int i) {

        this.loadingDialog.showDialog();
        VerifyResultCallback callback = new VerifyResultCallback(this,userId,question,noOne,answerOneText);
        BaseJsonResponseHandler handler= new BaseJsonResponseHandler(callback);
        QuestionApi.checkUserQuestion(activity,phone,this.userId,userId, question, noOne, answerOneText,handler);
        this.saveButton.setEnabled(false);
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        AuthCodeCallback callback = new AuthCodeCallback(this);
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(callback);
        // The countdown is started by onClick rather than by the reply, so it runs even if this
        // request fails.
        AccountVerifyApi.createSmsVerifyCode(activity,userId,"127.0.0.1",smsType,phone,handler);
    }

    /**
     * 校验短信验证码
     */
    private void verifySmsCode() {
        smsCode = codeEdit.getText().toString();
        // An empty code shows a hint and returns before the dialog is shown or the button is
        // disabled, so the user can retry.
        if (TextUtils.isEmpty(smsCode)) {
            showToast(StringRes.check_sms_code_input_hint);
            return;
        } else {
            smsCode = smsCode.trim();
        }
        loadingDialog.showDialog();

        RetryMessageCallback callback = new RetryMessageCallback(this);
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(callback);
        AccountVerifyApi.checkSmsVerifyCode(activity,smsType, phone, smsCode,handler);
        // Disabled after the request is sent, so a second tap cannot start another check.
        saveButton.setEnabled(false);

    }

    /**
     * Drives the resend area: each one-second tick shows the remaining whole seconds, and onFinish
     * re-enables reObtainLayout and hides the countdown.
     */
    public class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            reObtainLayout.setEnabled(true);
            secondLayout.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            secondLayout.setVisibility(View.VISIBLE);
            // Integer division truncates; for example, 45500 ms left shows 45.
            countView.setText(millisUntilFinished/1000+"");
        }
    }


    final void verifySmsKey() {
        // The card id is read from preferences for the current userId and passed to
        // unbindBankCard.
        smsKey = AppPreferences.getBankCardId(activity,userId);
        loadingDialog.showDialog();
        UnbindCardCallback callback = new UnbindCardCallback(this);
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(callback);

        BankCardApi.unbindBankCard(activity,userId,phone, smsKey,handler);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.question_save) {

            String answerOne = answerOneEdit.getText().toString().trim();
            String answerTwo = answerTwoEdit.getText().toString().trim();

            // Answers are trimmed first, so whitespace-only input counts as empty; answer one is
            // checked before answer two, and only the first missing one is reported.
            if (answerOne !=null && !answerOne.equals("")) {
                if(answerTwo !=null && !answerTwo.equals("")) {

                    if (isCheckMode) {
                        verifySmsCode();
                    } else {
                        // Defers the next step to ResetStepHandler with message 0 after 100 ms
                        // instead of running it inside the click.
                        timerHandler.sendEmptyMessageDelayed(0,100);
                    }
                } else {
                    showToast(StringRes.no_question_two);
                }

            } else {
                showToast(StringRes.no_question_one);
            }


        } else
        if (id == IdRes.reObtain) {
            // Disabled before the request so repeated taps cannot send more codes;
            // ResendCountDownTimer re-enables it after 60 s.
            reObtainLayout.setEnabled(false);
            requestSmsCode();
            ResendCountDownTimer resendTimer = new ResendCountDownTimer(60000,1000);
            resendTimer.start();
        }
    }
}
