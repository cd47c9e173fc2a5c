// Stand-in for the WeChat SDK (payment service, not rebuilt): WeChat is not installed unless a
// test sets installed; sent requests are kept for tests and never paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory implements IWXAPI {
    /** Test hook: whether WeChat counts as installed. */
    public static boolean installed;
    /** The last request sent. */
    public static PayReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXAPIFactory();
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return installed;
    }

    public boolean isWXAppSupportAPI() {
        // This depends on installed alone; the WeChat SDK also checks that the installed WeChat is
        // new enough.
        return installed;
    }

    public boolean sendReq(PayReq req) {
        lastReq = req;
        return installed;
    }
}
