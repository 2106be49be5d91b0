/*
 * Loads the native libtitan library and forwards start, stop, port queries and log settings to its
 * native methods. loadLibrary tries the caller's location first and then the app's native library
 * directory. A successful load sets loaded, which gates the log-setting wrappers. start calls
 * nativeStart and then registers a connectivity receiver that passes each new network type to
 * setNetwork; stop unregisters it before calling nativeStop.
 */
package titan.sdk.android;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class TitanSDK {
    private static final String TAG = "TitanSDK";

    public static native int nativeGetPort();

    /**
     * Returns 0 on any error, for example when the native method is not linked because the library
     * did not load.
     */
    public static int getPort() {
        try {
            return nativeGetPort();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * The value "titan" means load by library name; any other non-empty value is a directory, and
     * its libtitan.so is loaded only if it is a readable file. If that fails or no directory is
     * given, it falls back to the app's own native library directory. If the file is missing there
     * too, nothing is loaded and no error is raised.
     */
    public static void loadLibrary(Context context, String nativeLibraryDir) throws PackageManager.NameNotFoundException {
        boolean load_lib = false;
        if (nativeLibraryDir != null && !"".equals(nativeLibraryDir)) {
            if ("titan".equals(nativeLibraryDir)) {
                try {
                    // Reading a system property can throw, so only logging is guarded here.
                    TitanSDKLog.d(TAG, "loadNativeLibrary: system lib path " + System.getProperty("java.library.path"));
                } catch (Throwable throwable) {
                    TitanSDKLog.e(TAG, "loadNativeLibrary: system lib path get failed", throwable);
                }
                load_lib = loadNativeLibrary(nativeLibraryDir);
                TitanSDKLog.d(TAG, String.format("loadlibrary: tryed native so at %s -> %b", nativeLibraryDir, load_lib));
            } else {
                String libFilePath = nativeLibraryDir + "/libtitan.so";
                File file = new File(libFilePath);

                if (file.exists() && file.isFile() && file.canRead()) {
                    TitanSDKLog.d(TAG, "load so: try native so at " + nativeLibraryDir);
                    load_lib = loadNativeLibrary(libFilePath);
                }
                TitanSDKLog.d(TAG, String.format("loadlibrary: tryed native so at %s -> %b", nativeLibraryDir, load_lib));
            }
        }
        if (!load_lib) {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            String libFilePath = applicationInfo.nativeLibraryDir + "/libtitan.so";
            File file = new File(libFilePath);
            if (file.exists()) {
                TitanSDKLog.d(TAG, "loadlibrary: try native so at " + applicationInfo.nativeLibraryDir);
                load_lib = loadNativeLibrary(libFilePath);
            }

            TitanSDKLog.d(TAG, String.format("loadlibrary: tryed native so at %s -> %b", applicationInfo.nativeLibraryDir, load_lib));
        }
    }

    @SuppressLint({"UnsafeDynamicallyLoadedCode"})
    public static boolean loadNativeLibrary(String nativeSoPath) {
        try {
            if ("titan".equals(nativeSoPath)) {
                System.loadLibrary(nativeSoPath);
            } else {
                System.load(nativeSoPath);
            }
            loaded = true;
            TitanSDKLog.d(TAG, "loadNativeLibrary: load success at " + nativeSoPath);
            return true;
        } catch (Throwable throwable) {
            TitanSDKLog.e(TAG, "loadNativeLibrary: load failed at " + nativeSoPath, throwable);
            return false;
        }
    }

    private static NetworkChangeReceiver receiver;
    /**
     * Registers at most one receiver; later calls do nothing until unMonitorNetwork clears it.
     */
    public static void monitorNetwork(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
    }

    public static void setLogCallbackWrap(boolean enable) {
        // The native call is made only after a successful load, so an unloaded library is silently
        // skipped.
        if (TitanSDK.loaded) {
            TitanSDK.setLogCallback(enable);
        }

    }

    public static void setLogConsoleWrap(boolean shouldLog) {
        if (loaded) {
            setLogConsole(shouldLog);
        }
    }

    private static void logMessage(String message) {
        TitanSDKLog.onLog(message);
    }

    public static native int setNetwork(int network);

    public static native int nativeStart(String rootPath, String configs, boolean log2Console, boolean logCallback);

    public static void start(Context context, String rootPath, String configs){
        // The log flags are read from TitanSDKLog once at start; the native return code is
        // ignored.
        nativeStart(rootPath, configs, TitanSDKLog.getLog2Console(), TitanSDKLog.isLogCallbackEnable());
        monitorNetwork(context);
    }

    public static void stop(Context context) {
        unMonitorNetwork(context);
        nativeStop();
    }

    public static void unMonitorNetwork(Context context) {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Throwable throwable) {
            TitanSDKLog.e(TAG, "unregisterNetworkStatusListener: failed", throwable);
        } finally {
            // Cleared even if unregistering throws, so monitorNetwork can register again.
            receiver = null;
        }
    }

    public static native void nativeStop();

    /**
     * Set only on a successful load and never reset.
     */
    private static boolean loaded;

    static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Each connectivity broadcast passes the current online type to the native side;
                // errors are logged and not rethrown.
                setNetwork(NetworkUtil.getOnlineType(context));
                TitanSDKLog.d(TAG, String.format("[BroadcastReceiver] intent=%s", intent != null ? intent.getAction() : "(null)"));
            } catch (Throwable throwable) {
                TitanSDKLog.e(TAG, String.format("[BroadcastReceiver] intent=%s", intent != null ? intent.getAction() : "(null)"), throwable);
            }
        }
    }

    private static native void setLogConsole(boolean bEnable);

    private static native void setLogCallback(boolean bEnabled);
}
