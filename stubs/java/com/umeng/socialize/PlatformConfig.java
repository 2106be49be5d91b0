// Stand-in for Umeng U-Share (com.umeng.socialize): the app ids set for each share platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    /** A platform's app id and key (null until set). */
    public static class APPIDPlatform {
        public String appId;
        public String appkey;
    }

    private static final Map<SHARE_MEDIA, APPIDPlatform> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized APPIDPlatform getPlatform(SHARE_MEDIA media) {
        APPIDPlatform p = CONFIGS.get(media);
        if (p == null) {
            p = new APPIDPlatform();
            CONFIGS.put(media, p);
        }
        return p;
    }

    /** The WeChat id and secret serve all three WeChat targets. */
    public static void setWeixin(String appId, String appSecret) {
        for (SHARE_MEDIA m : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE}) {
            APPIDPlatform p = getPlatform(m);
            p.appId = appId;
            p.appkey = appSecret;
        }
    }
}
