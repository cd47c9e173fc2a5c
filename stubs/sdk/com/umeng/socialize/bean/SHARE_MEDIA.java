// Stand-in for the Umeng social SDK's platform list (share and sign-in services, not rebuilt).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four values; Umeng's SHARE_MEDIA has many more, such as QZONE.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
