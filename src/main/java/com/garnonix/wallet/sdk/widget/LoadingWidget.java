/*
 * Shows and hides one loading dialog for an Activity by posting ShowLoadingDialogTask and
 * DismissLoadingDialogTask to its UI thread. Both tasks read and write the dialog field.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Activity;
import android.app.Dialog;

import com.garnonix.wallet.util.LogUtils;

/**
 * loading加载等待框
 * 
 */
public final class LoadingWidget {
    Activity activity;
    Dialog dialog;

    public LoadingWidget(Activity ctx) {
        this.activity = ctx;
    }

    /**
     * False before any dialog has been created, and after it has been dismissed.
     */
    public final boolean isDialogShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * Display Loading Dialog
     */
    public final void showDialog() {

        LogUtils.debug("LoadingWidget", "Will to show dialog");

        if (!isDialogShowing()) {
            LogUtils.debug("LoadingWidget", "Dialog is not showing");
            // Nothing is posted for a null or finishing activity. The showing check runs on the
            // calling thread, before the posted task executes.
            if (activity != null && !activity.isFinishing()) {
                LogUtils.debug("LoadingWidget", "Show dialog");
                activity.runOnUiThread(new ShowLoadingDialogTask(this));
            }
        }

    }

    /**
     * 关闭Dialog
     */
    public final void closeDialog() {

        LogUtils.debug("LoadingWidget", "Will to close dialog");

        if (activity != null && !activity.isFinishing()) {
            LogUtils.debug("LoadingWidget", "Close dialog");
            activity.runOnUiThread(new DismissLoadingDialogTask(this));
        }
    }

}
