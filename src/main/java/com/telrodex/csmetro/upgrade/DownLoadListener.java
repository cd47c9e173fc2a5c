/*
 * Receives download service events and acts only on those whose id matches the activity's
 * downLoadId. For a match it writes a state code into the activity and updates its UI: 100 on
 * progress, 101 on finish, 102 on start, 103 on error. Every event except start also passes the
 * new state and download info to notifyState.
 */
package com.telrodex.csmetro.upgrade;

import com.telrodex.csmetro.R;
import com.telrodex.framework.util.Logger;

class DownLoadListener implements DownLoadService.DownLoadCallback {

    final DownLoadActivity activity;

    DownLoadListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownLoadProgress(String id, int current, int total) {
        if (activity.downLoadId.equals(id)) {
            // Setting 100 on every progress event lets DownLoadConnection skip restarting a
            // download that is already running.
            activity.downLoadState = 100;
            activity.updateProgress(current);
            activity.updateProgressText(current, total);
            activity.notifyState(100, activity.downLoadInfo);
        }
    }

    @Override
    public void onDownLoadError(String id) {
        Logger.log(DownLoadActivity.class.getSimpleName(), "onDownLoadError");
        if (activity.downLoadId.equals(id)) {
            activity.downLoadState = 103;
            // Error and finish both reuse button 2, relabelled here to retry and on finish to
            // install.
            activity.updateButton(2, activity.getString(R.string.download_retry));
            activity.notifyState(103, activity.downLoadInfo);
        }
    }

    @Override
    public void onDownLoadFinished(String id, String fileName) {
        if (activity.downLoadId.equals(id)) {
            if (activity.finishWhenDone) {
                // finish() does not return early, so the state, file path and button below are
                // still set on this activity.
                activity.finish();
            }
            activity.downLoadState = 101;
            activity.downLoadFilePath = fileName;
            activity.updateButton(2, activity.getString(R.string.download_install));
            activity.notifyState(101, activity.downLoadInfo);
        }
    }

    @Override
    public void onDownLoadStart(String id) {
        if (activity.downLoadId.equals(id)) {
            activity.downLoadState = 102;
        }
    }
}
