/*
 * Base activity whose onCreate sets a CrashHandler for uncaught exceptions on the main thread and
 * creates an SpServiceManager in the public syncService field. onServicesLoaded and onSyncResult
 * are empty hooks that subclasses may override. reloginApp clears the app's activity stack and
 * restarts at SplashActivity with a relogin action.
 */
package com.telrodex.csmetro.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telrodex.csmetro.app.CrashHandler;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.spservice.Service;
import com.telrodex.csmetro.login.SplashActivity;
import com.telrodex.csmetro.spservice.SpServiceManager;
import com.telrodex.framework.app.AppManager;

import java.util.List;

public class SyncPreSetAppletActivity extends FragmentActivity {

    private static final String TAG = "SyncPreSetAppletActivity";

    public SpServiceManager syncService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler(this));
        syncService = new SpServiceManager(this);
    }

    public void onServicesLoaded(GatewayClient client, List<Service> serviceList) {
    }

    public void onSyncResult(boolean success, Service service, boolean versionChanged) {
    }

    // 重新登录APP
    public void reloginApp() {
        AppManager.clearActivityStack(this);

        Intent intent = new Intent(this, SplashActivity.class);
        intent.setAction("com.telrodex.shankephone.ACTION_RELOGIN_APP");
        // SINGLE_TOP and CLEAR_TOP reuse a splash screen already in the task, and
        // EXCLUDE_FROM_RECENTS keeps the new task out of the recents list. finish then closes this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        finish();
    }
}
