// Stand-in for the crash-report service client: there is no report host here, so captured events
// are written to the device log with their tags instead of being sent.
package com.welrorio;

import android.util.Log;

import com.welrorio.context.Context;

/**
 * Process-wide error reporter: init with the DSN and a client factory, put tags on the shared
 * context, capture an error (the tags go with it), clear the context.
 */
public class Welrorio {

    private static final String TAG = "Welrorio";

    private static WelrorioOptions options;
    private static final Context context = new Context();

    public static synchronized void init(String dsn, WelrorioClientFactory factory) {
        WelrorioOptions newOptions = new WelrorioOptions();
        newOptions.setDsn(dsn);
        newOptions.setWelrorioClientFactory(factory);
        options = newOptions;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Reports one error with the context's current tags; nothing happens before init.
     */
    public static void capture(Throwable throwable) {
        if (options == null || throwable == null) {
            return;
        }
        Log.w(TAG, "event " + context.getTags(), throwable);
    }

    public static void clearContext() {
        context.clear();
    }
}
