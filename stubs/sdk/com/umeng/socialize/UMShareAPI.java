// Stand-in for the Umeng social SDK's sign-in entry (sign-in service, not rebuilt). No platform
// app is present, so every request is reported as failed (platform unavailable), unless a test
// has set platformData, which is then delivered as the platform's answer.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    /** Test hook: the data a platform answers with; null means the platform is unavailable. */
    public static Map<String, String> platformData;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 2, listener);
    }

    private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        // This answers at once on the calling thread; Umeng opens the platform app and answers
        // only after onActivityResult is passed on to it.
        if (platformData == null) {
            listener.onError(platform, action, new IllegalStateException(platform + " is not installed"));
        } else {
            listener.onComplete(platform, action, platformData);
        }
    }
}
