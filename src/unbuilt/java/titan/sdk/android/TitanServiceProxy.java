/*
 * Holds process-wide settings for a bound TitanService in static fields and hands them to the
 * service as Intent extras when binding. After the binding is made, the connection callback wraps
 * the binder in ITitanService.Proxy, pushes the log and report settings to it, and then tells the
 * registered listener. The URL methods forward to the connected service and fall back to the
 * caller's URL when there is no connection or the call fails. Callers should set a nonzero token
 * and the other settings before start. stop unbinds and clears the header lists, and an unexpected
 * disconnect while started triggers a rebind.
 */
package titan.sdk.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;

public class TitanServiceProxy
{
    private static final String logTag = "TitanServiceProxy";

    /**
     * Both methods are called while holding the class lock, from the Android connection callbacks.
     */
    public interface TitanServiceConnection
    {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    /**
     * Stays non-null because setNativeLibraryDir ignores null.
     */
    private static String nativeLibraryDir = "";

    /**
     * start refuses to bind while this is 0, so it must be set first.
     */
    private static int token;

    /**
     * The four header lists go into the bind Intent as they are, are deduplicated by the add
     * methods, and are cleared by stop.
     */
    private static final ArrayList<String> httpRequestHeaderBypassKeys = new ArrayList<>();

    private static final ArrayList<String> httpResponseHeaderBypassKeys = new ArrayList<>();

    private static final ArrayList<String> httpRequestHeaderLines = new ArrayList<>();

    private static final ArrayList<String> httpResponseHeaderLines = new ArrayList<>();

    /**
     * Port and both timeouts are read only in bindService, so a change after start reaches the
     * service only on the next bind.
     */
    private static int listenPort;

    private static int pauseTimeout;

    private static int sleepTimeout;

    /**
     * Whether this is non-null decides if serviceCallback is registered with the service, both on
     * connect and in setLogCallback.
     */
    private static TitanLogCallback logCallback = null;

    private static boolean logConsole = true;

    private static boolean reportEnable = true;

    private static TitanServiceConnection connectionListener;

    /**
     * Null until connected, and reset on disconnect and on stop; callers copy it to a local before
     * use so it cannot turn null mid-call.
     */
    private static ITitanService titanService = null;

    private static final ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            TitanSDKLog.d(logTag, "onServiceConnected: ");
            // With a null binder the proxy stays unconnected and the listener is not told.
            if (iBinder == null) {
                return;
            }

            titanService = new ITitanService.Proxy(iBinder);
            // Settings are replayed before the listener is notified, so a listener that calls into
            // the service sees it configured.
            titanService.registerCallback(logCallback != null ? serviceCallback : null);
            titanService.setLogConsole(logConsole);
            titanService.setReportEnable(reportEnable);

            // Locking on the class matches the synchronized static setters, so the listener read
            // here agrees with setTitanServiceConnection.
            synchronized (TitanServiceProxy.class) {
                if (connectionListener != null) {
                    connectionListener.onServiceConnected();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            TitanSDKLog.e(logTag, "onServiceDisconnected: ");
            titanService = null;

            synchronized (TitanServiceProxy.class) {
                if (connectionListener != null) {
                    connectionListener.onServiceDisconnected();
                }
            }

            // appContext is non-null only between a successful start and stop, so a disconnect
            // after stop does not rebind. Unbinding first drops the old binding before a fresh
            // Intent is built from the current settings.
            if (appContext != null) {
                TitanSDKLog.e(logTag, "onServiceDisconnected: will reconnect service");

                unbindTitanService();
                bindTitanService();
            }
        }
    };

    private static final ITitanServiceCallback serviceCallback = new ITitanServiceCallback.Stub() {
        @Override
        public void onLog(final String message) {
            // Reading the field once keeps a concurrent setLogCallback(null) from clearing it
            // between the check and the call.
            TitanLogCallback callback = logCallback;
            if (callback != null) {
                callback.onLog(message);
            }
        }
    };

    /**
     * Also serves as the started flag for start, stop and reconnection.
     */
    private static Context appContext;

    public static synchronized void addHttpHeaderBypassKey(String key)
    {
        if (key == null || "".equals(key)) {
            TitanSDKLog.d(logTag, "addHttpHeaderBypassKey: invalid key(nil)");
            return;
        }
        if (httpRequestHeaderBypassKeys.contains(key)) {
            TitanSDKLog.d(logTag, String.format("addHttpHeaderBypassKey: duplicated key(%s)", key));
            return;
        }
        httpRequestHeaderBypassKeys.add(key);
    }

    /**
     * With DIRECTION_BOTH and "X-A: 1", the line goes into both lists, and a repeat call logs two
     * duplicate messages and adds nothing. A null direction matches neither branch and is silently
     * ignored.
     */
    public static synchronized void addHttpHeaderLine(HttpDirection direction, String line)
    {
        if (line == null || "".equals(line)) {
            TitanSDKLog.d(logTag, "addHttpHeaderLine: invalid line(nil)");
            return;
        }

        if (direction == HttpDirection.DIRECTION_REQUEST || direction == HttpDirection.DIRECTION_BOTH) {
            if (httpRequestHeaderLines.contains(line)) {
                TitanSDKLog.d(logTag, String.format("addHttpHeaderLine: duplicated request line(%s)", line));
            } else {
                httpRequestHeaderLines.add(line);
            }
        }
        if (direction == HttpDirection.DIRECTION_RESPONSE || direction == HttpDirection.DIRECTION_BOTH) {
            if (httpResponseHeaderLines.contains(line)) {
                TitanSDKLog.d(logTag, String.format("addHttpHeaderLine: duplicated response line(%s)", line));
            } else {
                httpResponseHeaderLines.add(line);
            }
        }
    }

    public static synchronized void addHttpResponseHeaderBypassKey(String key)
    {
        if (key == null || "".equals(key)) {
            TitanSDKLog.d(logTag, "addHttpResponseHeaderBypassKey: invalid key(nil)");
            return;
        }
        if (httpResponseHeaderBypassKeys.contains(key)) {
            TitanSDKLog.d(logTag, String.format("addHttpResponseHeaderBypassKey: duplicated key(%s)", key));
            return;
        }
        httpResponseHeaderBypassKeys.add(key);
    }

    /**
     * Any Throwable from the IPC is logged and the input URL is returned, so callers always get a
     * usable URL. The class lock is held for the whole remote call, so other synchronized methods
     * wait for it.
     */
    public static synchronized String getDownloadUrl(String fileUrl, String option, int timeout)
    {
        ITitanService service = titanService;
        if (service == null) {
            TitanSDKLog.e(logTag, "getDownloadUrl: service not ready");
            return fileUrl;
        }

        String result = fileUrl;
        try {
            result = service.getDownloadUrl(fileUrl, option, timeout);
        } catch (Throwable e) {
            TitanSDKLog.e(logTag, "getDownloadUrl: ipc failed. ", e);
        }

        return result;
    }

    /**
     * Not synchronized because it touches no shared state.
     */
    public static String getRawUrl(String pUrl)
    {
        return TitanBase64.getRawUrl(pUrl);
    }

    /**
     * Same fallback rules as getDownloadUrl: no service or a failed call returns fileUrl
     * unchanged.
     */
    public static synchronized String getVodUrl(String fileUrl, String option, int timeout)
    {
        ITitanService service = titanService;
        if (service == null) {
            TitanSDKLog.e(logTag, "getVodUrl: service not ready");
            return fileUrl;
        }

        String result = fileUrl;
        try {
            result = service.getVodUrl(fileUrl, option, timeout);
        } catch (Throwable e) {
            TitanSDKLog.e(logTag, "getVodUrl: ipc failed. ", e);
        }

        return result;
    }

    static void unbindTitanService()
    {
        unbindService();
    }

    static void bindTitanService()
    {
        bindService();
    }

    /**
     * Any failure is logged rather than thrown, and appContext stays set, so start treats the
     * service as already started.
     */
    private static void bindService()
    {
        try
        {
            Intent intent = new Intent(appContext, TitanService.class);
            intent.putExtra("NATIVE_LIBRARY_DIR", nativeLibraryDir);
            intent.putExtra("TOKEN", token);
            intent.putExtra("LISTEN_PORT", listenPort);
            intent.putExtra("PAUSE_TIMEOUT", pauseTimeout);
            intent.putExtra("SLEEP_TIMEOUT", sleepTimeout);
            intent.putStringArrayListExtra("HTTP_REQUEST_HEADER_BYPASS_KEYS", httpRequestHeaderBypassKeys);
            intent.putStringArrayListExtra("HTTP_RESPONSE_HEADER_BYPASS_KEYS", httpResponseHeaderBypassKeys);
            intent.putStringArrayListExtra("HTTP_REQUEST_HEADER_LINES", httpRequestHeaderLines);
            intent.putStringArrayListExtra("HTTP_RESPONSE_HEADER_LINES", httpResponseHeaderLines);
            // BIND_AUTO_CREATE creates the service if it is not running. The connection result
            // arrives later through serviceConnection, not as part of this call.
            appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        catch(Throwable t)
        {
            TitanSDKLog.e(logTag, "bindService: failed", t);
        }
    }

    private static void unbindService()
    {
        try
        {
            // Unbinding a connection that is not bound throws, and that is caught and logged here.
            appContext.unbindService(serviceConnection);
        }
        catch(Throwable t)
        {
            TitanSDKLog.e(logTag, "unbindService: failed", t);
        }
    }

    public static synchronized void setListenPort(int port)
    {
        listenPort = port;
    }

    /**
     * Applies to local logging and, when connected, to the service. A null callback registers
     * null, removing serviceCallback.
     */
    public static synchronized void setLogCallback(TitanLogCallback callback)
    {
        logCallback = callback;
        TitanSDKLog.setLogCallback(callback, true);

        ITitanService service = titanService;
        if (service != null) {
            service.registerCallback(callback != null ? serviceCallback : null);
        }
    }

    public static synchronized void setLogConsole(boolean enable)
    {
        logConsole = enable;
        TitanSDKLog.setLog2Console(enable, true);

        ITitanService service = titanService;
        if (service != null) {
            service.setLogConsole(enable);
        }
    }

    public static synchronized void setNativeLibraryDir(String dir)
    {
        if (dir != null) {
            nativeLibraryDir = dir;
        }
    }

    public static synchronized void setPauseTimeout(int timeout)
    {
        pauseTimeout = timeout;
    }

    /**
     * Sets the local reporting flag and, when connected, forwards the same value to the service.
     */
    public static synchronized void setReportEnable(boolean enable)
    {
        reportEnable = enable;
        TitanReport.setEnable(reportEnable);

        ITitanService service = titanService;
        if (service != null) {
            service.setReportEnable(reportEnable);
        }
    }

    public static synchronized void setSleepTimeout(int timeout)
    {
        sleepTimeout = timeout;
    }

    public static synchronized void setTitanServiceConnection(TitanServiceConnection listener)
    {
        connectionListener = listener;
    }

    public static synchronized void setToken(int value)
    {
        token = value;
    }

    /**
     * Calling this before setToken logs and returns with appContext still null, so a later call
     * can succeed. Once it has succeeded, further calls do nothing until stop.
     */
    public static synchronized void start(Context ctx)
    {
        TitanSDKLog.d(logTag, String.format("start: enter. version=%s", "1.10.32"));

        if (appContext != null) {
            TitanSDKLog.d(logTag, "start: leave, service started.");
            return;
        }
        if (ctx == null) {
            TitanSDKLog.d(logTag, "start: invalid ctx(nil)");
            return;
        }
        if (token == 0) {
            TitanSDKLog.d(logTag, String.format("start: invalid token(%#x)", token));
            return;
        }

        // Must come before bindService, which builds the Intent from appContext.
        appContext = ctx;

        bindService();

        TitanSDKLog.d(logTag, "start: leave.");
    }

    public static synchronized void stop()
    {
        TitanSDKLog.d(logTag, "stop: enter.");
        if (appContext == null) {
            return;
        }

        unbindService();
        // Cleared here because Android does not call onServiceDisconnected for an explicit unbind.
        titanService = null;

        // Header lists must be added again before the next start. Token, port, timeouts and log
        // settings are kept.
        httpRequestHeaderBypassKeys.clear();
        httpResponseHeaderBypassKeys.clear();
        httpRequestHeaderLines.clear();
        httpResponseHeaderLines.clear();

        appContext = null;

        TitanSDKLog.d(logTag, "stop: leave.");
    }

    /**
     * Passes a timeout of 0, leaving its meaning to the service.
     */
    public static synchronized String getDownloadUrl(String fileUrl, String option)
    {
        return getDownloadUrl(fileUrl, option, 0);
    }

    public static synchronized String getVodUrl(String fileUrl, String option)
    {
        return getVodUrl(fileUrl, option, 0);
    }
}
