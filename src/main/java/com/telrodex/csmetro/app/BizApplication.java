/*
 * Application object that holds process-wide state: the single instance reached through
 * getInstance, service objects built on first use, the map and city settings, session flags and
 * tokens, and the one loading dialog in use. onCreate must run before getInstance is useful,
 * because it stores the instance and loads the map settings. Session setters only change fields in
 * memory, while map settings and the download address go through PreferenceUtil. Activities
 * register through addActivity and removeActivity so that exitApp can close them through
 * AppManager.
 */
package com.telrodex.csmetro.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.telrodex.csmetro.gateway.model.wallet.CheckWalletUpdateRq;
import com.telrodex.csmetro.gateway.model.wallet.CheckWalletUpdateRs;
import com.telrodex.csmetro.lockscreen.LockPatternUtils;
import com.telrodex.csmetro.push.PushManager2;
import com.telrodex.csmetro.singleticket.service.StationService;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.view.AlertLoadingDialog;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;
import com.telrodex.framework.app.AppManager;
import com.telrodex.framework.app.MApplication;
import com.telrodex.framework.http.HttpGateway;
import com.telrodex.framework.http.HttpResponseHandler;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.AppStateUtil;

import org.apache.http.Header;

/**
 * 应用入口：会话状态、钱包令牌、活动栈、共享对象与加载框。
 */
public class BizApplication extends MApplication {

    /**
     * Null until onCreate runs, then set once and never cleared.
     */
    private static BizApplication instance;

    /**
     * The four service objects below start null; each getter creates its object on the first call
     * and returns that same object for the rest of the process.
     */
    private HttpGateway httpGateway;
    private LockPatternUtils lockPatternUtils;
    private PushManager2 pushManager;
    private StationService stationService;
    /**
     * Both config objects exist from construction, but mapConfig's fields stay 0 and null until
     * reloadConfig runs in onCreate.
     */
    private final MapConfig mapConfig = new MapConfig();
    private final CityConfig cityConfig = new CityConfig();
    /**
     * The single dialog tracked by createProgressDialog and dismissLoadingDialog, or null when
     * none is tracked.
     */
    private AlertLoadingDialog loadingDialog;

    /**
     * Session state kept in memory only: nothing here writes these fields to preferences, so they
     * start empty after a process restart.
     */
    private boolean loggedIn;
    private boolean lockRequired;
    private String garnonixToken;
    private boolean realAuth;
    private String account;
    private String mno;
    private String iccid;
    private String deviceId;
    private String operator;
    // Every ticket screen works on city 4100 unless another is chosen.
    private String cityCode = "4100";

    /** 地铁图配置：宽、高与城市，保存在偏好里，重启后仍在。 */
    public class MapConfig {
        int width;
        int height;
        String cityCode;

        /**
         * Writes the three values to preferences first and then reloads the fields from there, so
         * memory and storage agree; for example, init(1080, 1920, code) leaves width at 1080 in
         * both places.
         */
        public void init(int width, int height, String cityCode) {
            PreferenceUtil.putInt(BizApplication.this, "map_width", width);
            PreferenceUtil.putInt(BizApplication.this, "map_height", height);
            PreferenceUtil.putString(BizApplication.this, "map_city_code", cityCode);
            reloadConfig();
        }
    }

    /** 城市配置：应用所在的城市。 */
    public class CityConfig {
        /**
         * Reads the application's cityCode, not MapConfig's. Because that field starts as "4100",
         * this returns true unless setCityCode was given null or an empty string.
         */
        public boolean isInitialized() {
            return cityCode != null && cityCode.length() > 0;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        reloadConfig();
    }

    public static BizApplication getInstance() {
        return instance;
    }

    public HttpGateway getHttpGateway(String baseUrl) {
        if (httpGateway == null) {
            httpGateway = new HttpGateway(this);
        }
        return httpGateway;
    }

    public LockPatternUtils getLockPatternUtils() {
        if (lockPatternUtils == null) {
            lockPatternUtils = new LockPatternUtils(this);
        }
        return lockPatternUtils;
    }

    public PushManager2 getPushManager() {
        if (pushManager == null) {
            pushManager = new PushManager2(this);
        }
        return pushManager;
    }

    public StationService getStationService() {
        if (stationService == null) {
            stationService = new StationService(this);
        }
        return stationService;
    }

    public MapConfig getMapConfig() {
        return mapConfig;
    }

    public CityConfig getCityConfig() {
        return cityConfig;
    }

    /** 从偏好重新读取地铁图配置。 */
    public void reloadConfig() {
        // Reads back what MapConfig.init stored; before any init these fields take whatever
        // PreferenceUtil returns for missing keys.
        mapConfig.width = PreferenceUtil.getInt(this, "map_width");
        mapConfig.height = PreferenceUtil.getInt(this, "map_height");
        mapConfig.cityCode = PreferenceUtil.getString(this, "map_city_code");
    }

    /* ---------- 活动栈 ---------- */

    public void addActivity(Activity activity) {
        AppManager.addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        AppManager.removeActivity(activity);
    }

    /** 关闭所有登记的页面。 */
    public void exitApp() {
        // Acts on the stack that addActivity and removeActivity maintain in AppManager.
        AppManager.clearActivityStack(this);
    }

    public boolean isAppInForeground(Context context) {
        // Negates AppStateUtil's background check, so any state that it does not report as
        // background counts as foreground.
        return !AppStateUtil.isRunningInBackground(context);
    }

    /* ---------- 会话 ---------- */

    public boolean isLogin() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** 退出登录：清除登录标志、账号与钱包令牌。 */
    public void clearSession() {
        // account becomes an empty string rather than null, while the token becomes null; mno,
        // iccid, deviceId, operator, cityCode and lockRequired keep their values.
        loggedIn = false;
        account = "";
        garnonixToken = null;
        realAuth = false;
    }

    public boolean isLockRequired() {
        return lockRequired;
    }

    public void setLockRequired(boolean lockRequired) {
        this.lockRequired = lockRequired;
    }

    public String getGarnonixToken() {
        return garnonixToken;
    }

    public void setGarnonixToken(String token) {
        this.garnonixToken = token;
    }

    public void setRealAuth(boolean realAuth) {
        this.realAuth = realAuth;
    }

    public boolean isGarnonixLaunched() {
        return false;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMno(String mno) {
        this.mno = mno;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /** 刷新保存的下载地址（分享页二维码用）。 */
    public void requestDownloadUrl() {
        // The request carries the installed version name and a fixed device app id.
        CheckWalletUpdateRq rq = new CheckWalletUpdateRq();
        rq.setCurrentVersion(AppInfo.getVersionName(this));
        rq.setDeviceAppId("000001");
        getHttpGateway("https://www.transit.example:/cssjt/ci").sendRequest(this,
                "https://www.transit.example:/cssjt/ci/client/checkWalletUpdate", rq,
                new HttpResponseHandler<CheckWalletUpdateRs>(CheckWalletUpdateRs.class) {
                    @Override
                    public void handleSuccess(int statusCode, Header[] headers, CheckWalletUpdateRs rs) {
                        // Only a result code of 0 replaces the stored download_url. The failure
                        // and no-network callbacks are empty, so the previous value stays.
                        if (rs != null && rs.getResult().getCode() == 0) {
                            PreferenceUtil.putString(BizApplication.this, "download_url", rs.getDownloadUrl());
                        }
                    }

                    @Override
                    public void handleFail(int statusCode, Header[] headers, byte[] body, Throwable error) {
                    }

                    @Override
                    public void handleNoNetwork() {
                    }
                });
    }

    /* ---------- 对话框与下拉刷新 ---------- */

    public Dialog getLoadingDialog(Activity activity, boolean cancelable) {
        return createProgressDialog(activity, "", cancelable);
    }

    public Dialog createProgressDialog(Activity activity, String message, boolean cancelable) {
        // Any dialog that is already tracked is dismissed first, so at most one loading dialog is
        // tracked at a time.
        dismissLoadingDialog();
        loadingDialog = new AlertLoadingDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second dismiss call does nothing.
        loadingDialog = null;
    }

    public void initRefreshHeader(PtrClassicFrameLayout frame) {
        // The key is the class name of the frame's context, so frames inside the same activity
        // class share one last-update-time key.
        frame.setLastUpdateTimeKey(frame.getContext().getClass().getName());
    }
}
