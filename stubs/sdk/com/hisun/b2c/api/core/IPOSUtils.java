// Stand-in for the Hisun IPOS payment SDK (payment service, not rebuilt). iPay() answers "not
// paid" through the caller's handler unless a test has set result itself.
package com.hisun.b2c.api.core;

import android.app.Activity;
import android.os.Handler;

public class IPOSUtils {
    /** Test hook: the next answer of iPay(). */
    public static String result = "<RESULT><CODE>CANCEL</CODE></RESULT>";

    public IPOSUtils(Activity activity) {
    }

    public void iPay(String orderXml, int what, Handler handler) {
        handler.sendMessage(handler.obtainMessage(what, result));
    }

    public void onDestroy() {
    }
}
