// Stand-in for the Getui push SDK (push service, not rebuilt). It keeps a started flag and hands
// out no client id, so no message ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean started;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        started = true;
    }

    public String getClientid(Context context) {
        return started ? "" : null;
    }

    public void turnOffPush(Context context) {
        started = false;
    }

    public void stopService(Context context) {
        started = false;
    }
}
