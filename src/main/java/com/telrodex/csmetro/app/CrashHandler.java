/*
 * Uncaught-exception handler tied to one activity: it gathers device details, writes the crash
 * log, hands the log text to GatewayClient for upload, waits, and then ends the process.
 */
package com.telrodex.csmetro.app;

import android.app.Activity;

import com.telrodex.csmetro.gateway.GatewayClient;

/**
 * 页面线程的异常处理：保存并上报崩溃日志后退出应用。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private final Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Must run before saveCrashInfo, which prints whatever device details have been collected.
        CrashUtils.collectDeviceInfo(activity);
        new GatewayClient(activity).sendCrashLog(CrashUtils.saveCrashInfo(activity, ex, TAG));
        try {
            // Gives the upload time to go out before the process ends.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CrashUtils.exitApp(activity);
    }
}
