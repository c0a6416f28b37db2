// Stand-in for the umeng share SDK: the share targets; ShareUtil hands links to the platform share intent.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
