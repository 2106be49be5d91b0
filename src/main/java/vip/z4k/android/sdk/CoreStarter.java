/*
 * Loads and starts the native core on a background thread, then schedules the first proxy check.
 * TitanSDKCore.start creates it with the context and a JSON option string. It reads TitanSDKCore's
 * static coreApi, nativeLibraryDir and context. Under the TitanSDKCore class lock, which stop also
 * holds, it writes proxyTimer, proxyReady and retryCount. Any failure is logged and swallowed, so
 * no checks are scheduled and URL building keeps returning origin URLs.
 */
package vip.z4k.android.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Timer;

import vip.z4k.android.sdk.config.ServiceConfig;

final class CoreStarter extends Thread {

    private static final String TAG = "TitanSDKCore";

    final Context context;
    final String config;

    CoreStarter(Context context, String config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void run() {
        try {
            String working = ServiceConfig.getAppDataDirectory(context);
            File nativeDir = new File(TitanSDKCore.nativeLibraryDir);
            Log.d(TAG, String.format("start-async: start. root=%s, dynLib=%s(exists=%b), config=%s",
                    working, TitanSDKCore.nativeLibraryDir, nativeDir.exists(), config));

            // The directory is set first because loading reads the core library from it, and init
            // runs only after the library is loaded.
            TitanSDKCore.coreApi.setNativeLibraryDir(TitanSDKCore.nativeLibraryDir);
            TitanSDKCore.coreApi.loadLibrary(TitanSDKCore.context, true);
            TitanSDKCore.coreApi.init(TitanSDKCore.context, working, config);

            synchronized (TitanSDKCore.class) {
                // stop may have run while the core was loading; then no checks are scheduled.
                if (TitanSDKCore.context != context || TitanSDKCore.proxyTimer != null) {
                    return;
                }
                // Ten fast retries give the core up to about ten one-second checks before
                // ProxyCheckTask falls back to one check a minute. proxyReady starts false, so
                // buildP2PUrl returns origin URLs until the first successful check, one second
                // from now.
                TitanSDKCore.proxyTimer = new Timer();
                TitanSDKCore.proxyReady = false;
                TitanSDKCore.retryCount = 10;
                TitanSDKCore.proxyTimer.schedule(new TitanSDKCore.ProxyCheckTask(), 1000L);
            }
            Log.d(TAG, "start-async: ok.");
        } catch (Throwable e) {
            Log.d(TAG, "start-async: failed. ", e);
        }
    }
}
