/*
 * Android service that hosts the native core and exposes it to clients through SupervisorBinder.
 * onStartCommand first settles the config string. It takes it from the start intent, or from
 * shared preferences when the system restarts the sticky service with a null intent. It then
 * launches CoreLoaderThread, which reads that string from the static customConfig. The static
 * started flag, shared with that thread, prevents a second load, and onDestroy releases the core
 * and clears the flag.
 */
package vip.z4k.android.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import vip.z4k.android.sdk.wrapper.CoreApi;

public class SupervisorService extends Service {
    public final static String TAG = "SupervisorService";
    private final static String CONFIG_KEY = "titan_sp_cust_configs_key";
    private final static String PREFS_NAME = "titan_sp_cust_configs";

    public static final String CUST_PREFIX = "cust_prefix";
    public static final String CUST_CONFIGS = "cust_configs";
    public static final String CUST_OPTIONS = "cust_options";

    public static final String DISK_QUOTA = "disk_quota";

    /**
     * Static so that CoreLoaderThread can set it and read customConfig. It lives as long as the
     * process, not just one service instance.
     */
    static boolean started = false;
    static String customConfig = "{}";

    CoreApi coreApi;
    /**
     * Alias for this, used by CoreLoaderThread as the Context for loading and initialising the
     * core.
     */
    SupervisorService self = this;
    private int customPrefix = 1;
    private String defaultConfig = "{}";
    private int threshold = 1000;

    private final ISupervisor.Stub binder = new SupervisorBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        if (null != intent) {
            // Read on each bind, and defaults to 1 when the extra is absent.
            customPrefix = intent.getIntExtra(CUST_PREFIX, 1);
        }
        return (binder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        coreApi = new CoreApi();

        Log.d(TAG, "Create Service");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "Destroy Service");

        stopCore();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        handleConfig(intent);
        startCore();
        // START_STICKY makes the system recreate the service after its process is killed and call
        // this again with a null intent, which handleConfig treats as a restore.
        return START_STICKY;
    }

    private void startCore() {
        // started is set before the thread runs, so a second onStartCommand during loading does
        // not start another loader.
        if (started) return;
        started = true;
        try {
            new CoreLoaderThread(self).start();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void handleConfig(Intent intent) {
        String tips;
        if (intent != null) {
            customConfig = intent.getStringExtra(CUST_CONFIGS);
            // An intent without the extra falls back to {} and returns early. The previously saved
            // config is left untouched and nothing is logged.
            if (customConfig == null) {
                customConfig = "{}";
                return;
            }
            // 保存传入的配置项
            SharedPreferences.Editor edit = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            edit.putString(CONFIG_KEY, customConfig);
            // commit writes synchronously, so the config is stored before startCore runs.
            edit.commit();
            tips = String.format("save config: %s", customConfig);
        } else {
            // 恢复上次保存的配置项
            SharedPreferences edit = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            customConfig = edit.getString(CONFIG_KEY, "{}");
            tips = String.format("restore config: %s", customConfig);
        }
        Log.d(TAG, tips);
    }

    private void stopCore() {
        if (!started) {
            return;
        }
        // Runs only if startCore has set started. Clearing the flag afterwards lets a later
        // onStartCommand in this process start the core again.
        coreApi.release(self);
        started = false;
    }
}
