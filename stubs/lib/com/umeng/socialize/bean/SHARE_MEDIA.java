/*
 * Stand-in for Umeng social 6.x's SHARE_MEDIA (not served): the share and sign-in platforms the app
 * names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    QQ,
    QZONE,
    SINA,
    TENCENT
}
