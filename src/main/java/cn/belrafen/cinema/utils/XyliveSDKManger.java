/*
 * Lazily created singleton that passes play URLs to XYLiveSDK.playUrlRewrite and remembers the
 * last URL given. When a previous URL is stored, it is logged before being replaced. setForwardUrl
 * overwrites the stored URL without calling the SDK.
 */
package cn.belrafen.cinema.utils;

import android.text.TextUtils;

import com.welnora.xylive.XYLiveSDK;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class XyliveSDKManger {

    private String tag = XYLiveSDK.class.getSimpleName();

    /**
     * Empty until the first URL arrives. While it is empty, playUrlRewrite logs nothing.
     */
    private String forwardUrl = "";//上一个播放地址

    private static XyliveSDKManger instance;

    private XyliveSDKManger() {
    };

    /**
     * The second check inside the lock stops two concurrent first calls from each creating an
     * instance.
     */
    public static XyliveSDKManger getInstance() {
        if (instance == null) {
            synchronized (XyliveSDKManger.class) {
                if (instance == null) {
                    instance = new XyliveSDKManger();
                }
            }
        }
        return instance;
    }

    public String playUrlRewrite(String url) {
        if (!TextUtils.isEmpty(forwardUrl)){
            PkLog.i(tag, " p2p 结束===222===>" + forwardUrl);
        }
        forwardUrl = url;
        // The stored URL is the original one, not the rewritten URL the SDK returns.
        return XYLiveSDK.playUrlRewrite(url);
    }

    public void setForwardUrl(String url) {
        forwardUrl = url;
    }
}
