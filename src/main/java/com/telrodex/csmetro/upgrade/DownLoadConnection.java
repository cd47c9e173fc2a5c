/*
 * Connects the activity to the download service. On connection it marks the activity bound, keeps
 * the binder, registers the activity's callback with its download info, and starts the download
 * unless the state shows one in progress or finished. Disconnection is only logged.
 */
package com.telrodex.csmetro.upgrade;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telrodex.framework.util.Logger;

class DownLoadConnection implements ServiceConnection {
    final DownLoadActivity activity;

    DownLoadConnection(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.log(DownLoadActivity.class.getSimpleName(), "onServiceDisconnected");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.log(DownLoadActivity.class.getSimpleName(), "onServiceConnected");
        activity.isBound = true;
        // The cast expects the service to hand back its own DownLoadBinder; any other binder type
        // throws ClassCastException here.
        activity.downLoadBinder = (DownLoadService.DownLoadBinder) service;
        activity.downLoadBinder.registerCallback(activity.downLoadCallback, activity.downLoadInfo); // 注册回调
        // 未在下载中且未下载完成时开始下载
        if (activity.downLoadState != 100 && activity.downLoadState != 101) {
            // States 100 and 101 are set by DownLoadListener on progress and on finish. A state of
            // 102 (started) or 103 (error) falls through, so reconnecting after an error starts
            // the download again.
            Logger.log(DownLoadActivity.class.getSimpleName(), "pre start DownLoad");
            if (activity.downLoadBinder != null) {
                Logger.log(DownLoadActivity.class.getSimpleName(), "start DownLoad");
                activity.downLoadBinder.startDownLoad(activity.downLoadInfo);
            }
        }
    }
}
