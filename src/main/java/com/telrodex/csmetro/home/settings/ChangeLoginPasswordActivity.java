/*
 * Lets a logged-in user change the login password using three fields: the original password, the
 * new one, and a confirmation. Each field has a SoftKeyboard and its own touch listener. When the
 * user submits, changePassword reads the original and new values from their SoftKeyboard watchers,
 * trims and encrypts them, and sends them with the stored phone number through WalletGateway.
 * ChangePasswordCallback handles the reply. The helper classes get this activity and call back
 * into its package-level members: hideProgress, isPasswordValid, the watchers and the tick
 * handler. CountdownTask runs on a Timer thread and posts tick and finish messages to tickHandler.
 */
package com.telrodex.csmetro.home.settings;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.keyboard.SoftKeyboard;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.view.CustomClearEdtitText;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.TitleBarView.TitleBarListener;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改登录密码
 *
 */
public class ChangeLoginPasswordActivity extends BaseActivity {
    private static final String TAG = "ChangeLoginPasswordActivity";
    private TitleBarView titleBar;
    private WalletGateway passwordService;
    private NoticeDialog loadingDialog2;
    private Timer timer;
    /**
     * Message codes for tickHandler: one per countdown tick, and one when the countdown ends.
     */
    private static final int MSG_TICK = 0x100;
    private static final int MSG_FINISH = 0x101;
    /**
     * Written by CountdownTask on the Timer thread and reset to 0 when the countdown ends.
     */
    int tickCount;
    CustomClearEdtitText orgPwdEdit, newPwdEdit, confirmPwdEdit;
    Button changeButton;
    SoftKeyboard orgPwdWatcher;
    SoftKeyboard newPwdWatcher;
    SoftKeyboard confirmPwdWatcher;
    private View progressView;
    /**
     * Each listener is built with this activity, so it can reach the fields, dialogs and helper
     * methods here.
     */
    private View.OnClickListener changeClickListener = new SubmitPasswordListener(this);
    private NoticeDialog.OnButtonClickListener dialogListener = new NoticeDialogListener(this);
    Handler tickHandler = new PasswordHintHandler(this);
    TitleBarListener titleBarListener = new ChangePasswordTitleBarListener(this);

    View.OnTouchListener orgPwdTouchListener = new OriginalPasswordTouchListener(this);
    View.OnTouchListener newPwdTouchListener = new NewPasswordTouchListener(this);
    View.OnTouchListener confirmPwdTouchListener = new ConfirmPasswordTouchListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        BizApplication.getInstance().addActivity(this);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.pwd_update));
        titleBar.setOnTitleBarClickListener(titleBarListener);
        titleBar.setMenuHidden(true);
        progressView = findViewById(R.id.progressView);
        orgPwdEdit = (CustomClearEdtitText) findViewById(R.id.edt_org_pwd);
        newPwdEdit = (CustomClearEdtitText) findViewById(R.id.edt_new_pwd);
        confirmPwdEdit = (CustomClearEdtitText) findViewById(R.id.edt_pwd_confirm);
        changeButton = (Button) findViewById(R.id.btn_change_pwd);

        passwordService = new WalletGateway(this);
        // The NoticeDialog is set up once here, and its button clicks go to NoticeDialogListener.
        loadingDialog2 = new NoticeDialog(this, 1);
        loadingDialog2.setTitleText(getString(R.string.dialog_head));
        loadingDialog2.setButtonListener(dialogListener);

        changeButton.setOnClickListener(changeClickListener);
        // Each field's text is entered through its own SoftKeyboard, and changePassword later
        // reads the values from these watchers, not from the EditTexts.
        orgPwdWatcher = new SoftKeyboard(this, getApplicationContext(), orgPwdEdit.getEditText());
        newPwdWatcher = new SoftKeyboard(this, getApplicationContext(), newPwdEdit.getEditText());
        confirmPwdWatcher = new SoftKeyboard(this, getApplicationContext(), confirmPwdEdit.getEditText());


        orgPwdEdit.getEditText().setOnTouchListener(orgPwdTouchListener);
        newPwdEdit.getEditText().setOnTouchListener(newPwdTouchListener);
        confirmPwdEdit.getEditText().setOnTouchListener(confirmPwdTouchListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        StatisticsHelper.onPageStart(ChangeLoginPasswordActivity.this, getString(R.string.statistic_ChangeLoginPasswordActivity));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        StatisticsHelper.onPageEnd(ChangeLoginPasswordActivity.this, getString(R.string.statistic_ChangeLoginPasswordActivity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BizApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Only the original-password keyboard is checked; if it is showing, Back hides it and the
        // screen stays open.
        if (orgPwdWatcher != null && orgPwdWatcher.isVisible()) {
            orgPwdWatcher.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示进度条
     */
    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    final void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * 修改密码逻辑, 请求服务端
     */
    final void changePassword() {
        showProgress();
        // The phone number saved at login is sent as the user identifier.
        String token = LoginHelper.getPhoneNumber(getApplicationContext());
        // Both values are trimmed before encryption, so leading or trailing spaces typed in the
        // fields are never sent.
        String newPwd = AppStateUtil.encrypt(newPwdWatcher.getInputText().trim());
        String orgPwd = AppStateUtil.encrypt(orgPwdWatcher.getInputText().trim());
        // The argument order is new password, then original password.
        passwordService.requestChangeLoginPwd(token, newPwd, orgPwd, new ChangePasswordCallback(this));
    }

    /**
     * 判断密码长度是否在6到24位之间
     */
    final boolean isPasswordValid(String s) {
        // A length from 6 to 24 is valid: "12345" (5) fails, "123456" (6) passes, a 24-character
        // string passes and a 25-character one fails; null or "" fails.
        if (TextUtils.isEmpty(s) || s.length() < 6 || s.length() > 24) {
            return false;
        }
        return true;
    }


    /**
     * Each run adds one tick and posts MSG_TICK; on the fourth run it also posts MSG_FINISH,
     * cancels the timer and resets tickCount to 0.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            tickCount++;
            tickHandler.sendEmptyMessage(MSG_TICK);
            // With tickCount starting at 0, runs 1 to 3 post only MSG_TICK, and run 4 reaches 4
            // and ends the countdown.
            if (tickCount >= 4) {
                tickHandler.sendEmptyMessage(MSG_FINISH);
                timer.cancel();
                tickCount = 0;
            }
        }
    }

}
