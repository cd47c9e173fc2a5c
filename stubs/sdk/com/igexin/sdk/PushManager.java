// Stand-in for the Getui push SDK (push service, not rebuilt). Once initialised it hands out a
// client id of its own, kept while it is started; no message ever arrives.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (clientId == null) {
            // The id is made up at once here; Getui's servers assign the real client id later, so
            // it may be null at first.
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public void turnOffPush(Context context) {
        clientId = null;
    }

    public void stopService(Context context) {
        clientId = null;
    }
}
