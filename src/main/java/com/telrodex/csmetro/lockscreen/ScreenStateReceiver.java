/*
 * Listens for screen-on, screen-off and a custom check broadcast, logs each action, and asks the
 * service to recheck the lock screen.
 */
package com.telrodex.csmetro.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrodex.framework.util.Logger;

class ScreenStateReceiver extends BroadcastReceiver {
    final LockScreenService service;
    ScreenStateReceiver(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("LockScreenService", "action = " + action);
        // All three actions lead to the same checkLockScreen call; any other action is only
        // logged.
        if (action.equals("com.telrodex.shankephone.action_CHECK_NEED_LOCKSCREEN")) {
            service.checkLockScreen();
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            service.checkLockScreen();
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            service.checkLockScreen();
        }
    }
}
