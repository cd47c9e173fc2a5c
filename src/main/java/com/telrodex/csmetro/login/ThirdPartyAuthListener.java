/*
 * Handles the result of a third-party authorization for LoginActivity. A null data map or an error
 * shows the auth-failure toast, while a non-null map is saved through saveAuthInfo and followed by
 * a platform profile request on shareApi.
 */
package com.telrodex.csmetro.login;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.framework.util.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ThirdPartyAuthListener implements UMAuthListener {
    final LoginActivity activity;

    ThirdPartyAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
        if (stringStringMap == null) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.auth_login_fail), Toast.LENGTH_SHORT).show();
        } else {
            Logger.debug("LoginActivity", "用户map信息 " + stringStringMap.toString());
            activity.saveAuthInfo(share_media, stringStringMap);
            // The profile request is chained only after the auth data is saved, and its result
            // goes to the activity's shareAuthListener.
            activity.shareApi.getPlatformInfo(activity, share_media, activity.shareAuthListener);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.auth_login_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }
}
