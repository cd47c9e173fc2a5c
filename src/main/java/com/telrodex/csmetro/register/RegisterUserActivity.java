/*
 * Registration screen where the user enters an 11-character phone number, requests a 4-character
 * SMS code, types a password on a custom SoftKeyboard and ticks the terms box. The terms box is
 * also ticked when the clause screen returns RESULT_OK. Requesting a code disables the code button
 * and starts a 60-second RegisterUserCountDownTimer before the send; RegisterUserSendCodeCallback
 * re-enables the button on error. Submitting validates the fields in a fixed order, encrypts the
 * keyboard's text and calls registerUser. RegisterUserCallback then calls loginAfterRegister, and
 * RegisterUserLoginCallback ends in either goHome or goToLogin. The loading flag blocks the back
 * key while a request runs, and the destroyed flag stops goToLogin after onDestroy.
 */
package com.telrodex.csmetro.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.keyboard.SoftKeyboard;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.view.ClearEditText;
import com.telrodex.csmetro.view.CustomClearEdtitText;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

/**
 * 用户注册。
 *
 */
public class RegisterUserActivity extends SyncPreSetAppletActivity implements View.OnClickListener, View.OnTouchListener, SoftKeyboard.VisibilityListener, TitleBarView.TitleBarListener {

    private static final String TAG = "RegisterUserActivity";

    /**
     * Request code for the clause screen. onActivityResult ticks agreeCheckBox only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_CLAUSE = 101;

    /**
     * Custom keyboard bound to the password field. It is package-private because
     * RegisterUserCallback reads its getInputText.
     */
    SoftKeyboard keyboardController;

    private ClearEditText phoneEditText, verifyCodeEditText;

    private CustomClearEdtitText passwordEditText;

    private Button nextButton;

    /**
     * Package-private so that RegisterUserCountDownTimer can write the remaining seconds into it.
     */
    TextView verifyCodeButton;

    private TextView loginLink;

    private View progressView;

    private LinearLayout clauseLayout;

    private CheckBox agreeCheckBox;

    /**
     * Created once in onCreate for 60000 ms with 1000 ms ticks. It is started by requestVerifyCode
     * and cancelled by setVerifyCodeEnabled(true) and by onDestroy.
     */
    private CountDownTimer countDownTimer;

    private WalletGateway apiService;

    /**
     * Set to true as soon as the code button is tapped, even if the phone number then fails
     * validation. submitRegister stops with a toast while it is false.
     */
    private boolean codeSent = false;

    private LoginHelper loginManager;

    /**
     * Set in onDestroy and cleared in onResume. goToLogin does nothing while it is true.
     */
    private boolean destroyed = false;

    /**
     * True between showLoading and hideLoading. While it is true, onBackPressed does not finish
     * the screen.
     */
    private boolean loading = false;

    /**
     * Attached to the password field so that touching the field brings up the custom keyboard.
     */
    private View.OnTouchListener hideKeyboardListener = new HideKeyboardTouchListener(this);

    private AppStateUtil.DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        BizApplication.getInstance().addActivity(this);
        // Starting registration clears the app session and the stored user and login preferences.
        BizApplication.getInstance().clearSession();
        PreferenceUtil.clearUserInfo(getApplicationContext());
        PreferenceUtil.clearLoginInfo(getApplicationContext());

        apiService = new WalletGateway(this);
        loginManager = new LoginHelper(this);

        phoneEditText = (ClearEditText) findViewById(R.id.edt_phone_number);
        verifyCodeEditText = (ClearEditText) findViewById(R.id.edt_verify_code);
        passwordEditText = (CustomClearEdtitText) findViewById(R.id.edt_password);
        nextButton = (Button) findViewById(R.id.btn_next);
        verifyCodeButton = (TextView) findViewById(R.id.tv_get_verify_code);
        progressView = findViewById(R.id.progressView);
        clauseLayout = (LinearLayout) findViewById(R.id.lly_clause);
        agreeCheckBox = (CheckBox) findViewById(R.id.chk_user_tnc);
        findViewById(R.id.img_close).setOnClickListener(this);
        loginLink = (TextView) findViewById(R.id.tv_turn_login);
        // Number-only input for the phone and code fields. Their lengths are still checked in
        // isValidPhone and isValidCode.
        phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        loginLink.setOnClickListener(this);
        clauseLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        // 60 s countdown with one tick per second; it drives the code button's text.
        countDownTimer = new RegisterUserCountDownTimer(this, 60000L, 1000L);

        // 设置虚拟键盘
        keyboardController = new SoftKeyboard(this, getApplicationContext(), passwordEditText.getEditText());
        keyboardController.setVisibilityListener(this);

        // 触摸密码框时弹出虚拟键盘，触摸其他输入框时隐藏虚拟键盘
        passwordEditText.getEditText().setOnTouchListener(hideKeyboardListener);
        // The phone and code fields use this activity's onTouch, which hides both the system input
        // and the custom keyboard.
        verifyCodeEditText.setOnTouchListener(this);
        phoneEditText.setOnTouchListener(this);

        // 验证码输入框点击下一步时弹出密码键盘
        TextView.OnEditorActionListener actionListener = new RegisterUserEditorActionListener(this);
        verifyCodeEditText.setOnEditorActionListener(actionListener);
    }

    @Override
    protected void onResume() {
        destroyed = false;
        super.onResume();
        Logger.debug(TAG, "onResume");
        StatisticsHelper.onPageStart(this, getString(R.string.statistic_RegisterUserActivity));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        StatisticsHelper.onPageEnd(RegisterUserActivity.this, getString(R.string.statistic_RegisterUserActivity));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing into the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        destroyed = true;
        super.onDestroy();
        BizApplication.getInstance().removeActivity(this);
        // Dismisses any loading dialog still shown and clears the loading flag.
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard if it is showing. Otherwise it finishes the
        // screen, unless a request is loading, in which case back is ignored.
        if (keyboardController != null && keyboardController.isVisible()) {
            keyboardController.hideImmediately();
        } else {
            if (!loading) {
                finish();
            }
        }
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that AppStateUtil.isFastDoubleClick judges too close to the previous one.
        if (AppStateUtil.isFastDoubleClick()) {
            return;
        }

        // Every accepted click closes both the system input and the custom keyboard before acting.
        AppStateUtil.hideSoftInput(getApplicationContext(), v);

        if (keyboardController != null && keyboardController.isVisible()) {
            keyboardController.hideKeyboard();
        }

        switch (v.getId()) {
            case R.id.img_close: // 关闭页面
                finish();
                break;
            case R.id.tv_get_verify_code:
                codeSent = true;
                requestVerifyCode();
                break;
            case R.id.lly_clause: // 进入条款页面
                Intent intent = new Intent(RegisterUserActivity.this, ClauseActivity.class);
                // The answer arrives in onActivityResult under REQUEST_CLAUSE.
                startActivityForResult(intent, REQUEST_CLAUSE);
                break;
            case R.id.tv_turn_login: // 转入登录页面
                finish();
                // Finishing returns to the screen below, using a left push transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.btn_next:
                submitRegister();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The next button is shown only while the custom keyboard is visible, and is removed from
        // the layout (GONE) otherwise.
        if (visible) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the clause screen ticks the box; any other result leaves it
        // unchanged.
        if (requestCode == REQUEST_CLAUSE && resultCode == RESULT_OK) {
            agreeCheckBox.setChecked(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the system input for the password field, then the custom keyboard. Returning false
        // lets the touched field take focus as usual.
        AppStateUtil.hideSoftInput(RegisterUserActivity.this, passwordEditText);
        int id = v.getId();
        switch (id) {
            case R.id.edt_phone_number:
            case R.id.edt_verify_code:
                break;
            default:
                break;
        }

        if (keyboardController != null && keyboardController.isVisible()) {
            keyboardController.hideKeyboard();
        }
        return false;
    }

    /**
     * 设置验证码发送按钮是否可用
     *
     * @param enabled
     */
    void setVerifyCodeEnabled(boolean enabled) {
        // Enabling also cancels the countdown and restores the normal label and background, so an
        // error ends the wait early. Disabling only makes the button unclickable and grey, and
        // leaves the text to the timer.
        if (enabled) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            verifyCodeButton.setClickable(true);
            verifyCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_login_btn));
            verifyCodeButton.setText(getString(R.string.get_verify_code));
        } else {
            verifyCodeButton.setClickable(false);
            verifyCodeButton.setBackgroundColor(getResources().getColor(R.color.A0A0A0));
        }
    }

    private void requestVerifyCode() {
        String phoneNumber = phoneEditText.getText().toString().trim();
        // The button is disabled and the countdown started before the request goes out, so
        // repeated taps cannot send again during the 60 s.
        if (isValidPhone(phoneNumber)) {
            setVerifyCodeEnabled(false);
            countDownTimer.start();
            sendVerifyCode(phoneNumber);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.input_valid_phone_number), Toast.LENGTH_SHORT).show();
        }
    }

    private void submitRegister() {
        final String phoneNumber = phoneEditText.getText().toString().trim();
        String verifyCode = verifyCodeEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        // Checks run in this order, and only the first failing one shows a toast: phone length,
        // code requested, 4-character code, non-empty password, 6 to 24 characters, terms ticked.
        // For example, a valid phone with a 3-character code stops at the code check even if the
        // password is empty.
        if (!isValidPhone(phoneNumber)) {
            Toast.makeText(getApplicationContext(), getString(R.string.input_valid_phone_number), Toast.LENGTH_SHORT).show();
        } else if (!codeSent) {
            Toast.makeText(getApplicationContext(), getString(R.string.must_get_verify_code), Toast.LENGTH_SHORT).show();
        } else if (!isValidCode(verifyCode)) {
            Toast.makeText(getApplicationContext(), getString(R.string.input_valid_code), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), getString(R.string.input_login_pwd), Toast.LENGTH_SHORT).show();
        } else if (!isValidPassword(password)) {
            Toast.makeText(getApplicationContext(), getString(R.string.pwd_rule), Toast.LENGTH_SHORT).show();
        } else if (!agreeCheckBox.isChecked()) {
            Toast.makeText(getApplicationContext(), getString(R.string.agree_clause), Toast.LENGTH_SHORT).show();
        } else {
            showLoading();

            // Validation above reads the password field's text, but the value encrypted and sent
            // comes from the custom keyboard's getInputText.
            String encryptPwd = AppStateUtil.encrypt(keyboardController.getInputText());
            // RegisterUserCallback keeps the phone number so that it can log in with it after
            // registration succeeds.
            apiService.registerUser(phoneNumber, encryptPwd, verifyCode, new RegisterUserCallback(RegisterUserActivity.this, phoneNumber));
        }
    }

    private void sendVerifyCode(String phoneNumber) {
        // RegisterUserSendCodeCallback dismisses this dialog in onStart, onSuccess, onFailure and
        // onError.
        showLoading();

        apiService.sendAuthCodeBySms(phoneNumber, new RegisterUserSendCodeCallback(this));
    }

    void loginAfterRegister(String phoneNumber, String encryptPwd) {

        // The listener is set before login so that the result reaches RegisterUserLoginCallback,
        // which saves the account and then calls goHome or goToLogin.
        loginManager.setLoginListener(new RegisterUserLoginCallback(this, phoneNumber, encryptPwd));
        loginManager.login(phoneNumber, encryptPwd);
    }

    final void goHome() {
        hideLoading();
        // 进入主页面
        Intent intent = new Intent(RegisterUserActivity.this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and removes the
        // activities above it; this screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    final void goToLogin() {
        // Skipped after onDestroy, so a late login callback does not start LoginActivity from a
        // finished screen.
        if (!destroyed) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean isValidCode(String verifyCode) {
        // Requires exactly 4 characters after trimming: "1234" passes, while "123" and "12345"
        // fail. Only the input type limits it to digits.
        return !TextUtils.isEmpty(verifyCode) && verifyCode.trim().length() == 4;
    }

    private void showLoading() {
        loading = true;
        // Paired with hideLoading; the loading flag tracks whether the shared dialog from
        // BizApplication is up.
        BizApplication.getInstance().getLoadingDialog(this, true).show();
    }

    final void hideLoading() {
        loading = false;
        BizApplication.getInstance().dismissLoadingDialog();
    }

    private void fadeIn(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ani_in));
    }

    private void fadeOut(TextView textView) {
        // Only a visible view fades out. RegisterUserHideAnimationListener makes it INVISIBLE when
        // the animation ends.
        if (textView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_out);
            textView.startAnimation(animation);
            animation.setAnimationListener(new RegisterUserHideAnimationListener(this, textView));
        }
    }

    private boolean isValidPhone(String phone) {
        // Checks length only: an 11-character string passes, while 10 or 12 characters fail.
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    private boolean isValidPassword(String password) {
        // Accepts 6 to 24 characters inclusive, so 5 fails, 6 and 24 pass, and 25 fails.
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 24;
    }

    final void hideKeyboard() {
        // Hides the system input for the password field. If the custom keyboard is not already up,
        // it stops the field from raising the system input on focus and shows the custom keyboard
        // instead.
        AppStateUtil.hideSoftInput(RegisterUserActivity.this, passwordEditText);
        if (!keyboardController.isVisible()) {
            AppStateUtil.setShowSoftInputOnFocus(passwordEditText.getEditText(), false);
            keyboardController.showKeyboard();
        }
    }
}
