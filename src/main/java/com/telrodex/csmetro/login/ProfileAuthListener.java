/*
 * Passes user data from a completed UMAuthListener callback, together with its platform, to
 * LoginActivity.saveUserInfo; a null map is skipped.
 */
package com.telrodex.csmetro.login;

import com.telrodex.framework.util.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ProfileAuthListener implements UMAuthListener {
    final LoginActivity activity;

    ProfileAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
        if (data != null) {
            Logger.debug("LoginActivity", "用户action信息是 " + data.toString());
            activity.saveUserInfo(share_media, data);
        }
    }

    /**
     * Errors and cancellation are ignored, so the login screen gets no notice of them.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }
}
