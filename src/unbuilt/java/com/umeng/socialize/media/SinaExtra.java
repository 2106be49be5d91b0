/*
 * Checks a Sina Weibo access token by posting it asynchronously to Weibo's token-info endpoint,
 * with the caller's auth listener wrapped as the response handler.
 */
package com.umeng.socialize.media;

import android.content.Context;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaExtra {

    public static void judgeAccessToken(Context context, String accessTokenString, UMAuthListener listener) {
        // The Sina platform config must be an APPIDPlatform, since its appId keys the request
        // parameters.
        PlatformConfig.APPIDPlatform platform = (PlatformConfig.APPIDPlatform) PlatformConfig.getPlatform(SHARE_MEDIA.SINA);
        WeiboParameters params = new WeiboParameters(platform.appId);
        params.put("access_token", accessTokenString);

        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(context);
        // Returns before the request finishes; the outcome reaches the caller only through
        // TokenInfoRequestListener.
        weiboRunner.requestAsync("https://api.weibo.com/oauth2/get_token_info", params, "POST",
                new TokenInfoRequestListener(listener));
    }
}
