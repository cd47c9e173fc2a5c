/*
 * Records on the application instance whether the app is now in the background, as judged by
 * AppStateUtil for the service, and logs the result under the LockScreenService tag.
 */
package com.telrodex.csmetro.lockscreen;

import com.telrodex.framework.app.MApplication;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

class BackgroundStateTask implements Runnable {
    final LockScreenService service;
    BackgroundStateTask(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (AppStateUtil.isRunningInBackground(service)) {
            MApplication.getAppInstance().setBackgroundRunning(true);
            Logger.debug("LockScreenService", "isBackgroundRunning = true");
        } else {
            Logger.debug("LockScreenService", "isBackgroundRunning = false ");
            MApplication.getAppInstance().setBackgroundRunning(false);
        }
    }
}
