/*
 * Shows the gesture unlock screen and turns a matching pattern into a fresh login before going
 * home or on to the next screen. UnlockPatternListener checks each drawn pattern, counts failures
 * in failedAttempts, and posts resetPatternTask, launchHomeTask or lockoutTask on handler. A match
 * shows the loading dialog and logs in; LoginResultCallback then calls onLoginSucceeded,
 * onLoginFailed or onWalletLoginRelogin. Each of these closes the dialog and then either continues
 * or restarts at SplashActivity. The exiting flag, set by a double Back press, stops any later
 * screen from starting.
 */
package com.telrodex.csmetro.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.gateway.model.spservice.Service;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.login.SplashActivity;
import com.telrodex.csmetro.register.SyncPreSetAppletActivity;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.app.AppManager;
import com.telrodex.framework.util.Logger;

import java.util.List;

/*
 * 手势密码解锁界面
 */
public class UnlockGesturePasswordActivity extends SyncPreSetAppletActivity implements View.OnClickListener {
    /**
     * onCreate reads the first two flags from the starting Intent; EXTRA_LAUNCH_DETAIL is written
     * for the create-pattern screen.
     */
    public final static String EXTRA_LAUNCH_HOME = "launch_home";
    public final static String EXTRA_CHECK_LAUNCH_DETAIL = "check_launch_detail";
    public static final String EXTRA_TO_LOGINPAGE = "to_loginpage";
    public final static String EXTRA_LAUNCH_DETAIL = "launch_detail";

    private static final String TAG21 = "UnlockGesturePasswordActivity";

    /* 手势密码解锁界面 */
    LockPatternView lockPatternView;
    TextView messageText;
    /**
     * UnlockPatternListener raises this for each wrong pattern of four cells or more; at five it
     * schedules lockoutTask.
     */
    int failedAttempts = 0;
    /**
     * onDestroy cancels this if one was set, so it cannot tick after the screen is gone.
     */
    CountDownTimer countDownTimer = null;
    /**
     * It is created with the field initializers, so it posts to the looper of the thread that
     * builds the activity.
     */
    Handler handler = new Handler();
    private WalletGateway presenter;
    Animation shakeAnimation;
    private boolean launchHome = false;  // 记录解锁时指定的起动Activity是否使用Home作为起动Activity
    private boolean checkLaunchDetail = false; // 记录解锁时指定是检查起动详情页还是直接起动HomeActivity
    private NoticeDialog confirmDialog; // 忘记手势密码框
	private long lastBackPressTime;
    private LoginHelper loginManager;
    private boolean exiting = false;    // 标记用户是否已经退出了应用
    private Service pendingService = null;
	/**
	 * Window in milliseconds in which a second Back press exits the app.
	 */
	private static final long lockBackPressTime = 1500;

    /**
     * These tasks and listeners hold this activity and are built during field initialization,
     * before onCreate assigns lockPatternView.
     */
    Runnable resetPatternTask = new ResetPatternTask(this);
    private NoticeDialog.OnButtonClickListener dialogListener = new LogoutDialogListener(this);

    	protected LockPatternView.PatternListener hmahPatternListener = new UnlockPatternListener(this);
    Runnable launchHomeTask = new LaunchHomeTask(this);
    Runnable lockoutTask = new LockoutTask(this);

    /**
     * Lets UnlockPatternListener start a credential login, which is private to this class.
     */
    static void access$2800(UnlockGesturePasswordActivity activity, String loginId, String password) {
        activity.loginWithCredentials(loginId, password);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_unlock);

        BizApplication.getInstance().addActivity(this);

        presenter = new WalletGateway(UnlockGesturePasswordActivity.this);
        
        // The forgot-pattern dialog is built once and reused; LogoutDialogListener handles its
        // buttons.
        confirmDialog = new NoticeDialog(this, 2);
        confirmDialog.setButtonListener(dialogListener);
        confirmDialog.setButtonTexts(getString(R.string.cancel),
                getString(R.string.gesture_relogin));
        confirmDialog.setTitleText(getString(R.string.dialog_head));

        Intent intent = getIntent();
        launchHome = intent.getBooleanExtra(EXTRA_LAUNCH_HOME, false);
        checkLaunchDetail = intent.getBooleanExtra(EXTRA_CHECK_LAUNCH_DETAIL, false);

        Logger.debug(TAG21, "onCreate");
        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        lockPatternView.setOnPatternListener(hmahPatternListener);
        lockPatternView.setTactileFeedbackEnabled(true);
        messageText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        TextView forgetTV = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        findViewById(R.id.progressView);

        shakeAnimation = AnimationUtils.loadAnimation(this,
                R.anim.anim_shake);

        forgetTV.setOnClickListener(this);

        loginManager = new LoginHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG21, "onResume");
        StatisticsHelper.onPageStart(this, getString(R.string.statistic_UnlockGesturePasswordActivity));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG21, "onPause");
        StatisticsHelper.onPageEnd(this, getString(R.string.statistic_UnlockGesturePasswordActivity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG21, "onDestroy");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        BizApplication.getInstance().removeActivity(this);

        // Dismisses any loading dialog shown after a match, so it does not outlive the activity.
        cleanupSession();
    }

    @Override
    public void onBackPressed() {
        // Example: a press 1000 ms after the recorded one exits, while a press 2000 ms after only
        // shows the toast and restarts the window. lastBackPressTime starts at 0, so the first
        // press always shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime > lockBackPressTime){
            Toast.makeText(getApplicationContext(), getString(R.string.double_click_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
        else {
            // Setting exiting first stops startHomeOrFinish and startCreatePassword from opening
            // screens while the app exits.
            this.exiting = true;
            BizApplication.getInstance().exitApp();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG21, "onNewIntent");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gesturepwd_unlock_forget:
                confirmDialog.showContent(getString(R.string.gesture_forget_relogin));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG21, "onActivityResult:: requestCode = " + requestCode + " resultCode = " + resultCode);
        switch (requestCode) {
            // Only request code 103 is handled; its result must carry a true password extra to go
            // on.
            case 103:
                //若验证成功
                if (resultCode == RESULT_OK) {
                    boolean result = data.getBooleanExtra("password", false);
                    if (result) {
                        // With checkLaunchDetail the loading dialog is shown here; otherwise the
                        // create-pattern screen opens without the detail flag. Either way, the
                        // stored lock is cleared afterwards.
                        if (checkLaunchDetail) {
                            showUnlockDialog();
                            notifyUnlocked();
                        } else {
                            startCreatePassword(false);
                        }
                        BizApplication.getInstance().getLockPatternUtils().clearLock();
                    }
                }
                break;
        }
    }

    /**
     * Shown on a match and dismissed by cleanupSession when login ends or the activity is
     * destroyed.
     */
    final void showUnlockDialog(){
        BizApplication.getInstance().getLoadingDialog(this, true).show();
    }
    
    private void cleanupSession() {
        BizApplication.getInstance().dismissLoadingDialog();
    }
    
    final void loginWithThirdParty() {
    	// Uses the stored third-party UID and passes empty strings for the other four arguments.
    	String uid = PreferenceUtil.getString(UnlockGesturePasswordActivity.this, "THIRD_LOGIN_UID");
		loginManager.loginThirdParty(uid, "", "", "", "");

		loginManager.setLoginListener(new LoginResultCallback(this));
	}
    
    private void skipLaunch() {
	}
	
    private void notifyUnlocked() {}
    
	/**
	 * 账号密码登录
	 */
	private void loginWithCredentials(String username, String password) {
		loginManager.setLoginListener(new LoginResultCallback(this));
		loginManager.login(username, password);
	}
	
	/**
	 * Wallet login errors and general login errors share this path: close the loading dialog, then
	 * restart at the splash screen.
	 */
	final void onWalletLoginRelogin() {
    	cleanupSession();
		reloginApp();
    }
    
    
    final void onLoginFailed() {
		cleanupSession();
		reloginApp();
    }

    final void onLoginSucceeded() {
    	cleanupSession();
    	// Clears the flag that BackgroundStateTask sets when the app goes to the background.
    	BizApplication.getInstance().setBackgroundRunning(false);
    	// Without checkLaunchDetail, the drawn pattern is cleared on the handler before moving on
    	// through startHomeOrFinish.
    	if (checkLaunchDetail) {
    		skipLaunch();
    	} else {
    		handler.post(resetPatternTask);
    		startHomeOrFinish();
    	}
    }
    
    private void launchServiceFlow(List<Service> newSvcs, List<String> render) {
    	// A found service goes to onSyncResult along with the exiting flag; with none, the screen
    	// goes home or finishes.
    	Service service = syncService.findFirstOpenService(newSvcs, render);
    	if (service != null) {
    		onSyncResult(this.exiting, service, true);
    	} else {
    		startHomeOrFinish();
    	}
    }
    
    /**
     * 检查是否需要设置手势密码
     */
    private void checkCreatePassword(List<Service> newSvcs, List<String> render) {
    	// A found service is kept in pendingService and leads to the create-pattern screen with
    	// the detail flag set; with none, the screen goes home or finishes.
    	pendingService = syncService.findFirstOpenService(newSvcs,render);
    	if (pendingService != null) {
    		Logger.debug(TAG21, "launch Create Password");
    		startCreatePassword(true);
    	} else {
    		Logger.debug(TAG21, "launch Home");
    		startHomeOrFinish();
    	}
    }
    
    /**
     * Does nothing once exiting is set. The create screen always gets EXTRA_LAUNCH_HOME as true,
     * the given detail flag and, when pendingService is set, its id as service_id; this screen
     * then finishes.
     */
    private void startCreatePassword(boolean launchDetail){
    	if (!exiting) {
    		Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
    		intent.putExtra(EXTRA_LAUNCH_HOME, true);
    		intent.putExtra(EXTRA_LAUNCH_DETAIL, launchDetail);
    		Service service = pendingService;
    		if (service != null) {
        		intent.putExtra("service_id", service.getServiceId());
    		}
    		
            startActivity(intent);
            finish();
    	}
    }

    /**
     * 重新登录程序
     */
    @Override
    public void reloginApp() {
    	// Posts the pattern reset, clears the app's activity stack, and starts the splash screen
    	// with the relogin action. CLEAR_TOP with SINGLE_TOP delivers the intent to a splash
    	// instance already in the task instead of making a new one, and the task is kept out of
    	// recents.
    	handler.post(resetPatternTask);
    	AppManager.clearActivityStack(this);
		Intent intent = new Intent(this, SplashActivity.class);
		intent.setAction("com.telrodex.shankephone.ACTION_RELOGIN_APP");
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
		finish();
    }

    private void startHomeOrFinish() {
    	// When not exiting, the screen always finishes, and HomeActivity starts first only if
    	// launchHome was set in the starting Intent.
    	if (!this.exiting) {
        	if (launchHome) {
        		Intent intent = new Intent(this, HomeActivity.class);
        		
        		startActivity(intent);
        	}
	
	        finish();
    	}
	}
}
