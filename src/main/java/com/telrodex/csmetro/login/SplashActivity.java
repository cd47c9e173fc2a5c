/*
 * Runs the launch screen: onCreate sets up push, dialogs, gateways and the download receiver, then
 * starts a wallet update check, or a delayed retry while the city config is not ready.
 * checkUpgrade either shows the upgrade dialog or moves on to resolveLoginState, which
 * DownloadActionReceiver also calls after download clicks. resolveLoginState picks gesture unlock,
 * a saved-account login, a saved third-party login or the main screen. The exiting flag and
 * isFinishing gate the delayed navigation, and scheduling any navigation unregisters the download
 * receiver.
 */
package com.telrodex.csmetro.login;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.gateway.model.spservice.Service;
import com.telrodex.csmetro.gateway.model.wallet.CheckWalletUpdateRs;
import com.telrodex.csmetro.lockscreen.LockScreenService;
import com.telrodex.csmetro.push.CssPushService;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.register.SyncPreSetAppletActivity;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.Logger;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 启动显示界面
 */
public class SplashActivity extends SyncPreSetAppletActivity {

    private static final String TAG = "SplashActivity";

    /**
     * Set in onDestroy, on back press and when a mandatory update is cancelled. goToMainDelayed and
     * goToLoginDelayed skip navigation once it is true.
     */
    boolean exiting = false;

    /**
     * 请求后台Service
     */
    private WalletGateway configGateway;
    private TicketService walletGateway;
    private LoginHelper loginManager;

    /**
     * 下载的提示
     */
    private NoticeDialog upgradeDialog;
    NoticeDialog infoDialog;

    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 是否强制升级
     */
    boolean mandatoryUpdate;
    /**
     * Set from every update response in checkUpgrade, even when no update exists, and mirrored to
     * preferences under "download_url".
     */
    String downloadUrl;
    /**
     * Trimmed version of the last offered update; it is shown in the dialog title and stored by
     * saveUpdatePreference when not-remind is ticked.
     */
    private String updateVersion;

    /**
     * Lets unregisterDownloadReceiver, which runs from several navigation paths and from
     * onDestroy, unregister at most once per registration.
     */
    private boolean receiverRegistered = false;

    /**
     * Delay in milliseconds for every Handler post in this class: gesture unlock, the login
     * screen, the main screen and the config retry.
     */
    private static final int SPLASH_DELAY = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");

        PushManager.getInstance().initialize(this.getApplicationContext());
        startService(new Intent(this, CssPushService.class));

        Logger.debug(TAG, "clientId = " + PushManager.getInstance().getClientid(this.getApplicationContext()));

        // A recreated instance closes at once instead of running the splash flow a second time.
        if(savedInstanceState != null){
            Logger.debug(TAG, "savedInstanceState is not null");
            finish();

        }else {

            BizApplication.getInstance().addActivity(this);

            //如果flag包含4194304，表示 (Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT),kill掉自己，防重复启动
            if( (this.getIntent().getFlags() & 4194304) != 0){
                Logger.debug(TAG,"flag = " + getIntent().getFlags());
                finish();
            }else{

                setContentView(R.layout.activity_splash);

                String action = this.getIntent().getAction();
                Logger.debug(TAG, "action = " + action);
                // A relogin action skips the update check and every saved-login branch, opening
                // LoginActivity and closing the splash; isEmpty also covers a null action.
                if (!TextUtils.isEmpty(action) && action.equals("com.telrodex.shankephone.ACTION_RELOGIN_APP")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {

                    // The dialogs, gateways and loginManager must exist before the update check
                    // starts, because checkUpgrade and resolveLoginState use them.
                    initDialogs();
                    configGateway = new WalletGateway(this);
                    walletGateway = new TicketService(this);
                    loginManager = new LoginHelper(this);

                    BizApplication.getInstance().setDeviceId(AppInfo.getDeviceId());

                    BizApplication.getInstance().setIccid("NA");

                    // Registered before the update check starts, so download-click broadcasts are
                    // received while the splash waits.
                    registerDownloadReceiver();

                    /** 如果本地已经设置过手势密码，则启动手势密码锁定服务 */
                    if (BizApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
                        Logger.debug(TAG, "savedPatternExists");
                        startService(new Intent(this, LockScreenService.class));
                    }
                    // These three start independently: GarnonixInitTask on its own thread, the
                    // update check or its retry, and SplashDataTask on the executor; none of them
                    // waits here for the others.
                    startBackgroundTask();
                    initServicesOrWait();
                    MobclickAgent.d(false);
                    startDataLoad();
                }
            }
        }
    }

    private void startDataLoad() {
        executor.execute(new SplashDataTask(this));
    }

    private void initDialogs(){
        // The listener fields are instance initializers, so they are already set when onCreate
        // calls this method; infoDialog gets OK and an empty second label.
        infoDialog = new NoticeDialog(this, 1);
        infoDialog.setButtonListener(infoDialogListener);
        infoDialog.setButtonTexts(getString(R.string.ok), "");
        infoDialog.setTitleText(getString(R.string.dialog_head));

        upgradeDialog = new NoticeDialog(this, 2);
        upgradeDialog.setButtonListener(upgradeDialogListener);
        // These are the optional-update texts; checkUpgrade replaces the second label with cancel
        // when the update is mandatory.
        upgradeDialog.setButtonTexts(getString(R.string.upgrade), getString(R.string.upgrade_later));
        upgradeDialog.setTitleText(getString(R.string.find_new_version));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        // Page start here and page end in onPause use the same statistics page name, so each
        // visible period is recorded as a pair.
        StatisticsHelper.onPageStart(this, getString(R.string.statistic_splashActivity));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        StatisticsHelper.onPageEnd(this, getString(R.string.statistic_splashActivity));
    }

    @Override
    protected void onDestroy() {
        unregisterDownloadReceiver();
        stopService(new Intent(this, LockScreenService.class));
        // With exiting set, any later goToMainDelayed or goToLoginDelayed call, for example from a
        // login callback, posts nothing.
        exiting = true;
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        BizApplication.getInstance().removeActivity(this);
    }

    /**
     * Built during field initialization with this activity, before onCreate runs initDialogs.
     */
    private NoticeDialog.OnButtonClickListener infoDialogListener = new SplashExitDialogListener(this);

    @Override
    protected void onNewIntent(final Intent newIntent) {
        String action = newIntent.getAction();
        Logger.debug(TAG, "onNewIntent :: action = " + action);
        // An intent with no action is ignored, including the super call. The exit action finishes
        // the splash, while the relogin action opens LoginActivity and keeps the splash open.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("com.telrodex.shankephone.ACTION_EXIT_APP")) {
                finish();
            } else if (action.equals("com.telrodex.shankephone.ACTION_RELOGIN_APP")) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            super.onNewIntent(newIntent);
        }
    }

    @Override
    public void onBackPressed() {
        exiting = true;
        super.onBackPressed();
    }

    /**
     * 监听升级按钮
     */
    private NoticeDialog.OnButtonClickListener upgradeDialogListener = new SplashUpgradeDialogListener(this);

    /**
     * Holds this activity so a broadcast can read mandatoryUpdate, set exiting and call
     * resolveLoginState or finish.
     */
    private BroadcastReceiver downloadReceiver = new DownloadActionReceiver(this);

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telrodex.subticket.action.DOWNLOAD_CLICK_RUN_IN_BACKGROUND");
        filter.addAction("com.telrodex.subticket.action.DOWNLOAD_CLICK_CANCEL");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Records the not-remind choice; when it is ticked, the offered updateVersion is stored as
     * well, and checkUpgrade compares later responses against it.
     */
    final void saveUpdatePreference() {
        if (upgradeDialog.isNotRemindChecked()) {
            PreferenceUtil.setNotRemindUpdate(getApplicationContext(), true);
            PreferenceUtil.setNotRemindVersion(getApplicationContext(), updateVersion);
        } else {
            PreferenceUtil.setNotRemindUpdate(getApplicationContext(), false);
        }
    }

    /**
     * 显示版本更新信息
     *
     * @param appversionDesc 版本信息
     */
    private void showUpdateDialog(String appversionDesc) {
        // updateVersion must be set by checkUpgrade before this runs, or the title shows a
        // stale version.
        upgradeDialog.setTitleText(getString(R.string.find_new_version) + " " + updateVersion);
        upgradeDialog.showContent(appversionDesc);
    }

    /**
     * 请求服务，检测手机钱包升级信息
     */
    private void loadServices() {
        // The response is handled by WalletUpdateCallback, which is given this activity.
        configGateway.checkWalletUpdate(new WalletUpdateCallback(this));
    }

    /**
     * @param result Gateway回来的更新信息
     */
    final void checkUpgrade(CheckWalletUpdateRs result) {

        downloadUrl = result.getDownloadUrl();

        PreferenceUtil.putString(this, "download_url", downloadUrl);

        // An update is acted on only when existsUpdateVersion is Y in any case and mandatoryYn is
        // non-empty; for example, Y with an empty mandatoryYn goes straight to resolveLoginState.
        if (result.getExistsUpdateVersion().equalsIgnoreCase("Y") && !TextUtils.isEmpty(result.getMandatoryYn())) {

            updateVersion = result.getUpdateVersion().trim();
            // Any value but Y, such as N, makes the update optional; DownloadActionReceiver reads
            // this flag when a download is cancelled.
            mandatoryUpdate = result.getMandatoryYn().equalsIgnoreCase("Y");
            //有升级
            if (mandatoryUpdate) {
                // 强制升级的处理
                upgradeDialog.setButtonTexts(getString(R.string.upgrade), getString(R.string.cancel));
                showUpdateDialog(getString(R.string.mendatory_update) + "\n\n" + result.getAppversionDesc());

            } else {
                // 普通升级的处理
                if (PreferenceUtil.isNotRemindUpdate(getApplicationContext())) {

                    // Only a stored version equal to the trimmed response version suppresses the
                    // dialog; a different or missing stored version shows the dialog again with
                    // the checkbox.
                    String version = PreferenceUtil.getNotRemindVersion(getApplicationContext());
                    if (version != null && version.equals(result.getUpdateVersion().trim())) {
                        upgradeDialog.setNotRemindVisible(false);
                        resolveLoginState();
                    } else {
                        upgradeDialog.setNotRemindVisible(true);
                        showUpdateDialog(result.getAppversionDesc());
                    }

                } else {
                    upgradeDialog.setNotRemindVisible(true);
                    showUpdateDialog(result.getAppversionDesc());
                }
            }

        } else {
            resolveLoginState();
        }
    }

    private void unregisterDownloadReceiver() {
        // The flag is cleared before unregistering, so a second call does nothing.
        if (downloadReceiver != null && receiverRegistered) {
            receiverRegistered = false;
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Decides where the splash goes once the update step is settled; it first reads the saved
     * third-party login fields that the third branch below uses.
     */
    final void resolveLoginState() {
        final String status = PreferenceUtil.getString(getApplicationContext(), "THIRD_LOGIN_STATUE");
        final String uid = PreferenceUtil.getString(getApplicationContext(), "THIRD_LOGIN_UID");
        final String name = PreferenceUtil.getString(getApplicationContext(), "THIRD_LOGIN_NICKNAME");
        final String sex = PreferenceUtil.getString(getApplicationContext(), "THIRD_LOGIN_GENDER");
        final String iconUrl = PreferenceUtil.getString(getApplicationContext(), "THIRD_LOGIN_ICONURL");
        final String uidType = PreferenceUtil.getString(getApplicationContext(), "THIRD_LOGIN_UIDTYPE");
        Logger.debug(TAG, "splash保存的status：" + status + "  uid" + uid + " " + sex + " " + iconUrl);

        String currentIccid = AppInfo.getIccid(getApplicationContext());
        String iccid = PreferenceUtil.getString(getApplicationContext(), "iccid");
        Logger.debug(TAG, "currentIccid = " + currentIccid + " savedIccid = " + iccid);

        //如果本地的ICCID和之前保存的ICCID不一致，则手机号可能发生了变化，清除保存的用户名和密码
        if (currentIccid != null && iccid != null) {
            // When either ICCID is null the check is skipped and the credentials are kept; the
            // comparison ignores case.
            if (!currentIccid.equalsIgnoreCase(iccid)) {
                PreferenceUtil.clearAccount(getApplicationContext());
                PreferenceUtil.clearPassword(getApplicationContext());
            }
        }

        final String account = PreferenceUtil.getAccount(getApplicationContext());
        final String token = PreferenceUtil.getPassword(getApplicationContext());

        // Branches in priority order: account, token and a gesture pattern; account and token
        // alone; a non-empty third-party status; otherwise the main screen. Saved credentials
        // without a pattern log in through loginManager with SplashPhoneLoginListener.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token) && BizApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
            new Handler().postDelayed(new UnlockGestureLauncher(this), SPLASH_DELAY);
            unregisterDownloadReceiver();
        } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            loginManager.setLoginListener(new SplashPhoneLoginListener(this));
            loginManager.login(account, token);
        } else if (!status.isEmpty()) {
            // The third-party login reuses the saved uid, nickname, gender, icon URL and uid type.
            thirdPartyLogin(uid, name, sex, iconUrl, uidType);
        } else {
            goToMainDelayed();
        }
    }

    private void thirdPartyLogin(String uid, String name, String sex, String iconUrl, String uidType) {
        // SplashLoginListener sends both success and error to goToMainDelayed, so a failed
        // third-party login still reaches the main screen.
        loginManager.setLoginListener(new SplashLoginListener(this));
        loginManager.loginThirdParty(uid, name, sex, iconUrl, uidType);
    }

    private void goToLoginDelayed() {
        // Posts only while the activity is neither exiting nor finishing, then drops the download
        // receiver so a late download click cannot run resolveLoginState again.
        if (!exiting && !isFinishing()) {
            new Handler().postDelayed(new LoginActivityStarter(this), SPLASH_DELAY);
            unregisterDownloadReceiver();
        }
    }

    final void goToMainDelayed() {
        // Uses the same gate as goToLoginDelayed; called by resolveLoginState, onServicesLoaded
        // and SplashLoginListener.
        if (!exiting && !isFinishing()) {
            new Handler().postDelayed(new SplashHomeLauncher(this), SPLASH_DELAY);
            unregisterDownloadReceiver();
        }
    }

    private void onServicesLoaded(List<Service> serviceList, List<String> garnonixList) {
        // The service lists are not read; loading always ends with the main-screen step.
        goToMainDelayed();
    }

    private void initServicesOrWait() {
        // Until the city config is initialized, SplashContinueTask is posted after SPLASH_DELAY
        // instead of loading services.
        if (BizApplication.getInstance().getCityConfig().isInitialized()) {
            // 获取手机钱包检测信息
            loadServices();
        } else {
            new Handler().postDelayed(new SplashContinueTask(this), SPLASH_DELAY);
        }
    }

    private void startBackgroundTask() {
        new Thread(new GarnonixInitTask(this)).start();
    }

    final void requestWalletUpdate(String cityCode) {
        // CityInfoCallback is given both this activity and the requested city code.
        walletGateway.getCityInfo(cityCode, new CityInfoCallback(this, cityCode));
    }
}
