/*
 * Turns media URLs into URLs served by a local native p2p core, and controls that core's lifetime
 * and a periodic proxy health check. The setters store options, and start packs them into JSON and
 * hands them to CoreStarter, which loads the core off-thread. CoreStarter then starts a Timer of
 * chained ProxyCheckTask runs that keep proxyReady current. The URL methods build a local address
 * only while the context is set, the core reports a positive data port and proxyReady is true. In
 * every other case they return the origin URL unchanged. stop cancels the timer, releases the core
 * and clears the stored keys.
 */
package vip.z4k.android.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import vip.z4k.android.sdk.util.Base64Utils;
import vip.z4k.android.sdk.util.HttpRequest;
import vip.z4k.android.sdk.wrapper.CoreApi;

public class TitanSDKCore {

    private static final String TAG = "TitanSDKCore";

    /**
     * A non-null value marks the service as started. CoreStarter compares it by identity to detect
     * a stop, or a restart with another context, that happened during loading.
     */
    static Context context;
    /**
     * A null value means no checks should run, and ProxyCheckTask stops rescheduling itself when
     * it sees null.
     */
    static Timer proxyTimer;
    static boolean proxyReady = false;
    static int retryCount = 0;
    /**
     * The keys reach the core only through the JSON built in start. Keys added after start take
     * effect only at the next start, and stop empties the list.
     */
    private static ArrayList<String> httpHeaderBypassKeys = new ArrayList<>();
    private static int listenPort;
    private static int pauseTimeout;
    private static int sleepTimeout;
    private static int token;

    static CoreApi coreApi;
    static String nativeLibraryDir = "";

    private static synchronized String buildP2PUrl(String cidOrInfoHash, String originUrl, String p2pFlag, String mediaInfo) {
        if (context == null || cidOrInfoHash == null || originUrl == null || p2pFlag == null) {
            return originUrl;
        }

        try {
            // A port of zero or less means the core has not finished starting, either because
            // CoreStarter is still loading it or because loading failed.
            int port = coreApi.getDataPort();
            if (port <= 0) {
                Log.e(TAG, String.format("p2p disabled<2>: dataport=%d", port));
                return originUrl;
            }

            // proxyReady is written only by CoreStarter and ProxyCheckTask, so URLs stay disabled
            // until a check succeeds.
            if (!proxyReady) {
                Log.e(TAG, "p2p disabled<3>: proxy found");
                return originUrl;
            }

            // The suffix is prepared here and appended after the switch, so it always follows the
            // ?url= query.
            if (mediaInfo != null) {
                mediaInfo = "&option=" + Base64Utils.urlEscape(mediaInfo);
            } else {
                mediaInfo = "";
            }

            String strUrl = Base64Utils.urlEscape(originUrl);
            String p2pUrl;
            switch (p2pFlag) {
            case "download":
            case "vod":
                p2pUrl = String.format("http://127.0.0.1:%d/%s/user/%s?url=%s", port, p2pFlag, cidOrInfoHash, strUrl);
                break;
            case "hls":
                // The hls form needs an absolute path, because the path is pasted straight after
                // the host and port.
                String urlPath = Uri.parse(originUrl).getPath();
                if (urlPath == null || !urlPath.startsWith("/")) {
                    Log.e(TAG, String.format("p2p disabled<1>: invalid originUrl=%s, urlPath=%s", originUrl, urlPath));
                    return originUrl;
                }

                p2pUrl = String.format("http://127.0.0.1:%d%s?url=%s", port, urlPath, strUrl);
                break;
            default:
                Log.e(TAG, "p2p disabled<5>: invalid protocol=" + p2pFlag);
                return originUrl;
            }

            p2pUrl += mediaInfo;
            Log.d(TAG, String.format("p2p url: %s -> %s", originUrl, p2pUrl));
            return p2pUrl;
        } catch (Throwable e) {
            Log.e(TAG, "p2p disabled<0>: ", e);
            return originUrl;
        }
    }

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
     * @return 失败时原样返回 originUrl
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

        return getP2PUrl(path, originUrl, "download", mediaInfo);
    }

    /**
     * 开启 p2p
     *
     * @param cidOrInfoHash cid or infohash
     * @param originUrl     源地址
     * @param p2pFlag       协议类型："vod"、"download" 或 "hls"
     *
     * @return 失败时原样返回 originUrl
     */
    public static synchronized String getP2PUrl(String cidOrInfoHash, String originUrl, String p2pFlag) {
        return buildP2PUrl(cidOrInfoHash, originUrl, p2pFlag, null);
    }

    /**
     * @param cidOrInfoHash cid or infohash
     * @param originUrl     源地址
     * @param p2pFlag       协议类型："vod"、"download" 或 "hls"
     * @param mediaInfo     附加选项，以 option 参数附加在地址后，可为 null
     * @return 失败时原样返回 originUrl
     */
    public static synchronized String getP2PUrl(String cidOrInfoHash, String originUrl, String p2pFlag, String mediaInfo) {
        return buildP2PUrl(cidOrInfoHash, originUrl, p2pFlag, mediaInfo);
    }

    /**
     * 获取开启 p2p 后的地址，以 url 的最后一段路径作为 cid
     * 路径以 .m3u8 或 .m3u 结尾时使用 hls，否则使用 vod
     *
     * @param originUrl 源地址
     * @param mediaInfo 附加选项，可为 null
     *
     * @return 失败时原样返回 originUrl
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
        // The suffix test is case-sensitive: index.m3u8 selects hls, while INDEX.M3U8 or a.mp4
        // selects vod.
        if (path.endsWith(".m3u8") || path.endsWith(".m3u")) {
            type = "hls";
        } else {
            type = "vod";
        }

        return getP2PUrl(path, originUrl, type, mediaInfo);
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
     * 设置 so 存放的目录，启动时从该目录加载内核库；传入 null 时忽略
     *
     * @param path so 存放的绝对目录
     */
    public static void setNativeLibraryDir(String path) {
        // Passing null keeps the previously set directory, which starts as an empty string.
        if (path != null) {
            nativeLibraryDir = path;
        }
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
     * 启动 p2p 内核；已启动、ctx 为 null 或未设置 token 时不做任何事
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

        if (token == 0) {
            Log.d(TAG, String.format("start: invalid token(%#x)", token));
            return;
        }

        // The context is set before the loader thread starts, so CoreStarter can see whether stop
        // cleared it or replaced it in the meantime.
        context = ctx;
        coreApi = new CoreApi();
        HashMap<String, Object> option = new HashMap<>();
        option.put("customer_id", token);
        option.put("disk_quota", 100);
        option.put("httpd_port", listenPort);
        option.put("pause_timeout", pauseTimeout);
        option.put("sleep_timeout", sleepTimeout);
        option.put("http_header_bypass_keys", httpHeaderBypassKeys);
        // The map becomes one JSON object, for example
        // {"customer_id":…,"httpd_port":…,"http_header_bypass_keys":[…]}, and this is the config
        // string passed to coreApi.init.
        String optionString = new JSONObject(option).toString();

        // 在独立线程中加载并初始化内核
        new CoreStarter(ctx, optionString).start();

        Log.d(TAG, "start: leave.");
    }

    /**
     * 停止代理检查与内核，并清空已添加的 bypass key；未 start 时不做任何事
     */
    public static synchronized void stop() {
        Log.d(TAG, "stop: enter.");
        if (context == null) {
            return;
        }

        // The timer is cancelled and nulled under the class lock. A running ProxyCheckTask
        // rechecks the field under the same lock, so it never schedules on a cancelled Timer,
        // which would throw IllegalStateException.
        if (proxyTimer != null) {
            proxyTimer.cancel();
            proxyTimer = null;
        }

        coreApi.release(context);
        coreApi = null;

        httpHeaderBypassKeys.clear();
        context = null;
        Log.d(TAG, "stop: leave.");
    }

    /**
     * A TimerTask cannot be scheduled twice, so each run schedules a fresh instance on the shared
     * timer. This keeps exactly one pending check at a time.
     */
    static class ProxyCheckTask extends TimerTask {

        @Override
        public void run() {
            // This unlocked check only skips a useless probe. The decisive check is repeated under
            // the lock before rescheduling.
            if (proxyTimer == null) {
                Log.e(TAG, String.format("[proxy]: check quit"));
                return;
            }

            int dataport = 0;
            Throwable err = null;
            try {
                dataport = coreApi.getDataPort();
            } catch (Throwable e) {
                err = e;
            }

            String msg;
            // The five-minute delay is kept only when the core reports a port and the proxy check
            // passes.
            int delay = 5 * 60 * 1000;
            // Example: port 0 with retryCount 10 leaves retryCount at 9 and the next check one
            // second away. After ten such runs retryCount is 0, and each further failure waits 60
            // seconds. Only CoreStarter resets the count.
            if (dataport <= 0) {
                proxyReady = false;
                if (retryCount > 0) {
                    retryCount--;
                    delay = 1000;
                } else {
                    delay = 60 * 1000;
                }

                msg = String.format("[proxy]: sdk not ready, dataport=%d, try=%d, delay=%d", dataport, retryCount, delay);
            } else if (!HttpRequest.checkProxy(dataport, 500, 500, "{\"ping\":\"pong\"}", 500)) {
                proxyReady = false;
                delay = 60 * 1000;
                msg = String.format("[proxy]: proxy found, dataport=%d, try=%d, delay=%d", dataport, retryCount, delay);
            } else {
                proxyReady = true;
                msg = String.format("[proxy]: check ok, dataport=%d, try=%d, delay=%d", dataport, retryCount, delay);
            }

            // err is null unless getDataPort threw, and in that case dataport stays 0 and the
            // not-ready branch is taken.
            Log.d(TAG, msg, err);
            synchronized (TitanSDKCore.class) {
                if (proxyTimer == null) {
                    Log.e(TAG, String.format("[proxy]: check quit"));
                    return;
                }
                proxyTimer.schedule(new ProxyCheckTask(), delay);
            }
        }
    }
}
