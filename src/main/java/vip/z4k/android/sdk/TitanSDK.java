package vip.z4k.android.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

import vip.z4k.android.sdk.manager.BusinessManager;
import vip.z4k.android.sdk.manager.SdkManager;

/**
 * Static facade over SdkManager and BusinessManager. A non-null context marks the service as
 * started, and every URL getter returns its input unchanged until then.
 */
public class TitanSDK {

    private static final String TAG = "TitanSDK";

    private static Context context;
    /**
     * Read only by start. Keys added while the service is running are cleared by stop before any
     * later start can pass them on.
     */
    private static ArrayList<String> httpHeaderBypassKeys = new ArrayList<>();
    private static int listenPort;
    private static int pauseTimeout;
    private static int sleepTimeout;
    private static int token;

    /**
     * 添加一个在 start 时传给内核的 http header bypass key
     * 空或重复的 key 会被忽略；stop 时会清空已添加的 key
     *
     * @param key http header bypass key
     */
    public static void addHttpHeaderBypassKey(String key) {
        if (key == null || "".equals(key)) {
            Log.d(TAG, "addHttpHeaderBypassKey: invalid key(nil)");
            return;
        }

        if (httpHeaderBypassKeys.contains(key)) {
            Log.d(TAG, String.format("addHttpHeaderBypassKey: duplicated key(%s)", key));
            return;
        }

        httpHeaderBypassKeys.add(key);
    }

    /**
     * 获取 download 类型的 p2p 地址，以 url 的最后一段路径作为 cid
     *
     * @param originUrl 源地址
     * @param mediaInfo 附加选项，可为 null
     *
     * @return 未启动、originUrl 为 null 或没有最后一段路径时，原样返回 originUrl
     */
    public static synchronized String getDownloadUrl(String originUrl, String mediaInfo) {
        if (context == null || originUrl == null) {
            return originUrl;
        }

        Uri uri = Uri.parse(originUrl);
        String path = uri.getLastPathSegment();
        if (path == null || "".equals(path)) {
            return originUrl;
        }

        return BusinessManager.getInstance().getP2PUrl(path, originUrl, "download", mediaInfo);
    }

    /**
     * 开启 p2p
     *
     * @param cidOrInfoHash cid or infohash
     * @param originUrl     源地址
     * @param p2pFlag       协议类型，如 "vod"、"download"、"hls"
     * @return 未启动时原样返回 originUrl
     */
    public static synchronized String getP2PUrl(String cidOrInfoHash, String originUrl, String p2pFlag) {
        if (context == null) {
            return originUrl;
        }

        return BusinessManager.getInstance().getP2PUrl(cidOrInfoHash, originUrl, p2pFlag);
    }

    /**
     * @param cidOrInfoHash cid or infohash
     * @param originUrl     源地址
     * @param p2pFlag       协议类型，如 "vod"、"download"、"hls"
     * @param mediaInfo     附加选项，可为 null
     * @return 未启动时原样返回 originUrl
     */
    public static synchronized String getP2PUrl(String cidOrInfoHash, String originUrl, String p2pFlag, String mediaInfo) {
        if (context == null) {
            return originUrl;
        }

        return BusinessManager.getInstance().getP2PUrl(cidOrInfoHash, originUrl, p2pFlag, mediaInfo);
    }

    /**
     * 获取开启 p2p 后的地址，以 url 的最后一段路径作为 cid
     * 路径以 .m3u8 或 .m3u 结尾时使用 hls，否则使用 vod
     *
     * @param originUrl 源地址
     * @param mediaInfo 附加选项，可为 null
     *
     * @return 未启动、originUrl 为 null 或没有最后一段路径时，原样返回 originUrl
     */
    public static synchronized String getVodUrl(String originUrl, String mediaInfo) {
        if (context == null || originUrl == null) {
            return originUrl;
        }

        Uri uri = Uri.parse(originUrl);
        String path = uri.getLastPathSegment();
        if (path == null || "".equals(path)) {
            return originUrl;
        }

        String type;
        // Only the last segment's suffix picks the type, and the query is not part of it, so
        // .../live.m3u8?t=1 still maps to hls.
        if (path.endsWith(".m3u8") || path.endsWith(".m3u")) {
            type = "hls";
        } else {
            type = "vod";
        }

        return BusinessManager.getInstance().getP2PUrl(path, originUrl, type, mediaInfo);
    }

    /**
     * 定义本地 http 服务端使用的端口，在 start 时生效
     *
     * @param port 本地可用端口
     */
    public static void setListenPort(int port) {
        listenPort = port;
    }

    /**
     * 设置 pause 超时，在 start 时生效
     *
     * @param seconds pause 超时
     */
    public static void setPauseTimeout(int seconds) {
        pauseTimeout = seconds;
    }

    /**
     * 设置 sleep 超时，在 start 时生效
     *
     * @param seconds sleep 超时
     */
    public static void setSleepTimeout(int seconds) {
        sleepTimeout = seconds;
    }

    /**
     * 设置客户 id，start 前必须设置为非 0 值
     *
     * @param id customer id
     */
    public static void setToken(int id) {
        token = id;
    }

    /**
     * 启动 p2p 服务；已启动、ctx 为 null 或未设置 token 时不做任何事
     *
     * @param ctx {@link android.content.Context}
     */
    public static synchronized void start(Context ctx) {
        Log.d(TAG, String.format("start: enter. version=%s", "1.5.16"));
        if (context != null) {
            Log.d(TAG, "start: leave, service started.");
            return;
        }

        if (ctx == null) {
            Log.d(TAG, "start: invalid ctx(nil)");
            return;
        }

        // Zero means no token was set, so start refuses to run. The service stays stopped and can
        // be started again after setToken.
        if (token == 0) {
            Log.d(TAG, String.format("start: invalid token(%#x)", token));
            return;
        }

        // Setting context marks the service started. Any later start returns early, even if the
        // manager calls below throw.
        context = ctx;
        SdkManager mgr = SdkManager.getInstance(context);
        // Port, timeouts and keys are read only here, so setter calls made after start take effect
        // on the next start.
        mgr.setCustomerID(token);
        mgr.setLocalDataPort(listenPort);
        mgr.setPauseTimeout(pauseTimeout);
        mgr.setSleepTimeout(sleepTimeout);
        for (int i = 0; i < httpHeaderBypassKeys.size(); i++) {
            mgr.addHttpHeaderBypassKey(httpHeaderBypassKeys.get(i));
        }
        mgr.init();
        Log.d(TAG, "start: leave.");
    }

    /**
     * 停止 p2p 服务并清空已添加的 bypass key；未 start 时不做任何事
     */
    public static synchronized void stop() {
        Log.d(TAG, "stop: enter.");
        if (context == null) {
            return;
        }

        // Release comes before context is cleared, because the manager instance is looked up
        // through context.
        SdkManager.getInstance(context).release();

        httpHeaderBypassKeys.clear();
        context = null;
        Log.d(TAG, "stop: leave.");
    }
}
