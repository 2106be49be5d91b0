package cn.belrafen.cinema.utils;

import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers the players send with media requests: the app (platform, channel, version) the same
 * way the API requests name it.
 */
public class MediaHeadersUtil {

    public static Map<String, String> createMediaHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "APH");
        headers.put("channel", AppUtil.getChannelNo(PumpkinManager.mContext));
        headers.put("app_version", AppUtil.getVersion(PumpkinManager.mContext));
        return headers;
    }
}
