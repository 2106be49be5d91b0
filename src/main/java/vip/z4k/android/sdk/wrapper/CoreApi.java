/*
 * Bridges Java code to a native core library: loading it, passing directories and network or
 * battery state into it, and exposing native functions through guarded wrappers. Most wrappers
 * check the loaded flag, which reloadJniLibrary sets. Before loading they return a fallback (empty
 * string, -1, 0, false or the input URL) instead of calling native code. init calls setJavadns
 * directly, then resolves directories and runs native init. It then pushes the network type,
 * registers a connectivity receiver and starts a shared timer that release later cancels. Helpers
 * for URI-component encoding, argument strings and file copying sit alongside.
 */
package vip.z4k.android.sdk.wrapper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import vip.z4k.android.sdk.receiver.MonitorBatteryReceiver;
import vip.z4k.android.sdk.receiver.SupervisorNetworkReceiver;
import vip.z4k.android.sdk.util.LogUtil;
import vip.z4k.android.sdk.util.NetworkUtil;

/**
 * 封装核心库边界
 */
public class CoreApi {
    /**
     * Static, so one monitoring timer is shared by every CoreApi instance. startMonitorService
     * creates it once, and release cancels and clears it.
     */
    private static Timer timer = null;

    private MonitorBatteryReceiver batteryReceiver;
    private SupervisorNetworkReceiver networkReceiver;

    /**
     * Read by the wrapper methods. reloadJniLibrary sets it true after a successful System.load
     * and false on any failure.
     */
    boolean loaded = false;// 核心是否已经加载完毕
    /**
     * Optional override for the library directory. When it is null or empty, init asks the
     * PackageManager for the app's nativeLibraryDir.
     */
    String nativeLibraryDir = "";

    private static final String logTag = "TitanSDK";

    private String getTimestamp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss-");
        Date date = new Date();
        return df.format(date);
    }

    /**
     *
     * 选择存放目录
     */
    private String resolveDirectory(String package_name, String assets_dir){
        final String data_dir = "/data/data/" + package_name + "/files";

        File assets_file = new File(assets_dir);
        // An existing directory is used only if it is readable, writable and executable.
        // Otherwise, or if mkdir fails (it creates only one level, so a missing parent fails), the
        // package's private files directory is returned.
        if(assets_file.exists()){
            if(assets_file.canExecute() && assets_file.canWrite() && assets_file.canRead()){
                return assets_dir;
            }
            else{
                return data_dir;
            }
        }
        else{
            if(assets_file.mkdir()){
                return assets_dir;
            }
            else{
                return data_dir;
            }
        }
    }


    /**
     * 选择是否使用javadns
     * @param ctx - android上下文
     * @param print_log - 是否打印日志
     * @return 是否使用javadns
     */
    private boolean isJavadnsSupported(Context ctx, boolean print_log) {
        int os_version = android.os.Build.VERSION.SDK_INT;
        int sdk_target = ctx.getApplicationInfo().targetSdkVersion;

        // Both the running OS and the app's targetSdkVersion must be at least API 26 (O). For
        // example, OS 28 with target 25 gives false.
        boolean use_javadns = os_version >= android.os.Build.VERSION_CODES.O
                && sdk_target >= android.os.Build.VERSION_CODES.O;
        if (print_log) {
            Log.d(logTag, String.format("[javadns] target=%d, os=%d, enable=%b",
                    sdk_target, os_version, use_javadns));
        }
        return use_javadns;
    }


    /**
     * 按encodeURIComponent的规则编码
     */
    public static String encodeURIComponent(String input) {
        try {
            String result;
            // URLEncoder does form encoding, so a space becomes + and ( ) ' ! ~ are escaped. The
            // replacements undo those, so "a b(c)" becomes "a%20b(c)".
            result = URLEncoder.encode(input, "UTF-8").replaceAll("\\%28", "(")
                    .replaceAll("\\%29", ")").replaceAll("\\+", "%20")
                    .replaceAll("\\%27", "\'").replaceAll("\\%21", "!")
                    .replaceAll("\\%7E", "~");
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return input;
        }
    }


    /**
     * 把参数信息encode并转成String
     */
    public static String getArgString(String mainKey, String mainValue,
                                      HashMap<String, String> ext) {
        // Returns "" when there is no main pair and ext is null or empty. Otherwise it returns
        // "&arg=" followed by the encoded key=value list, main pair first.
        boolean hasArgInfo = false;
        String argStr = "";
        String argStrEncode = "";

        // Key and value must both be non-empty for the main pair to be included. Dropping it still
        // lets ext entries produce output.
        if (TextUtils.isEmpty(mainKey) || TextUtils.isEmpty(mainValue)) {
            hasArgInfo = false;
        } else {
            hasArgInfo = true;
            argStr = mainKey + "=" + mainValue;
            argStrEncode = "&arg=";
        }

        if (ext != null && ext.size() > 0) {
            hasArgInfo = true;
            String key;
            String value;
            // Adds the prefix when the main pair was skipped, so it appears exactly once.
            if (!argStrEncode.contains("&arg="))
                argStrEncode += "&arg=";
            Iterator[] params = new Iterator[]{ext.entrySet().iterator()};
            Iterator url = params[0];

            // Entries follow HashMap iteration order, which is unspecified, and a null value is
            // appended as the text null. For example, a=1 plus ext {b:2} gives a=1&b=2.
            while (url.hasNext()) {
                Map.Entry entry = (Map.Entry) url.next();
                key = argStr.isEmpty() ? "" : argStr + "&";
                key += entry.getKey() + "=";
                key += entry.getValue();
                argStr = key;
            }
        }
        if (!hasArgInfo) {
            return "";
        }
        // The whole list is encoded as one component, so a=1&b=2 becomes &arg=a%3D1%26b%3D2.
        argStrEncode += encodeURIComponent(argStr);
        return argStrEncode;
    }

    /**
     * 加载链接库
     */
    public void loadLibrary(Context context,boolean sync) {
        // With sync true, run executes on the calling thread and blocks it. Otherwise start runs
        // it on a new thread and this method returns immediately.
        NativeLibraryLoaderThread loader = new NativeLibraryLoaderThread(this,context);
        if (sync) {
            loader.run();
        } else {
            loader.start();
        }
    }


    /**
     * Unregisters the receiver, then stops the shared timer so no further monitor runs are
     * scheduled, then releases the native core. releaseYunshangWrapper returns -1 instead of
     * throwing.
     */
    public void release(Context context) {
        unregisterNetworkStatusListener(context);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        releaseYunshangWrapper();
    }

    /**
     * Only a Throwable from the directory lookup or native init stops the sequence before the
     * network listener and timer are set up. A -1 return from initYunshangV5Wrapper is not
     * checked.
     */
    public void init(Context context, String data_dir, String assets_dir) {
        setJavadns(isJavadnsSupported(context,true),
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        // data_dir may be replaced by the package's private files directory, while assets_dir is
        // passed unchanged as the ext root path.
        String data_dir_v2 = resolveDirectory(context.getPackageName(), data_dir);
        Log.d(logTag, String.format("[init] rootPath=%s", data_dir_v2));

        try {
            String lib_dir = nativeLibraryDir;
            if(null == lib_dir || "".equals(lib_dir)){
                lib_dir = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0).nativeLibraryDir;
            }
            initYunshangV5Wrapper(context.getPackageName(), lib_dir, data_dir_v2, assets_dir);
        } catch (Throwable e) {
            Log.e(logTag, "[init] init engine failed.", e);
            return;
        }

        setNetWorkWrapper(NetworkUtil.getNetWorkType(context));

        // 注册网络状态监听
        registerNetworkStatusListener(context);

        // 启动监控服务
        startMonitorService(context);
    }


    public void startMonitorService(Context context) {
        // The static guard schedules the task only once across calls and instances. It first runs
        // after 5 seconds, then every 10 seconds.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new NetworkMonitorTask(this,context), 5000, 10000);
        }
    }


    /**
     * 注册网络状态通知监听
     */
    public void registerNetworkStatusListener(Context context) {
        // The field holds only the latest receiver, so call unregisterNetworkStatusListener before
        // registering again. Unregistering removes only the receiver the field holds.
        networkReceiver = new SupervisorNetworkReceiver(new NetworkStatusListener(this));
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }

    /**
     * 注册电池状态通知监听
     */
    public void registerBatteryValueListener(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Same single-field rule as the network listener: only the latest battery receiver can
        // later be unregistered.
        batteryReceiver = new MonitorBatteryReceiver(new BatteryStatusListener(this));
        context.registerReceiver(batteryReceiver, filter);
    }

    /**
     * 注销电池状态通知监听
     */
    public void unregisterBatteryValueListener(Context context) {
        if (batteryReceiver != null) {
            try {
                // The field is cleared only if unregisterReceiver succeeds. On failure, such as a
                // receiver unknown to this context, the error is printed and the reference kept.
                context.unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注销网络状态通知监听
     */
    public void unregisterNetworkStatusListener(Context context) {
        if (networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    public boolean reloadJniLibrary(String lib_path) {
        // System.load needs an absolute path to the file. A missing file or any load error leaves
        // loaded false, so the wrappers keep returning their fallbacks.
        File driver = new File(lib_path);
        try {
            if (driver.exists()) {
                System.load(lib_path);
                this.loaded = true;
                return true;
            } else {
                LogUtil.debug(logTag, "error cannot find jni library : " + lib_path);
                this.loaded = false;
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debug(logTag, "Throwable error load titan-loader.so failed");
            this.loaded = false;
            return false;
        }
    }

    /**
     * 把源文件拷贝到目标文件
     */
    public boolean copyFile(String desPath, String srcPath) {
        try {
            File inputFolder = new File(srcPath);
            // The source must be an existing, readable regular file. FileOutputStream creates or
            // truncates the destination.
            if (!inputFolder.exists() || !inputFolder.isFile() || !inputFolder.canRead()) {
                Log.e(logTag, String.format("copyFile failed: invalid src: %s -> %s", srcPath, desPath));
                return false;
            }

            FileInputStream inStream = new FileInputStream(srcPath);
            try {
                FileOutputStream outStream = new FileOutputStream(desPath);
                // The nested finally blocks close the output before the input on every path. Any
                // error, including a failed close, reaches the outer catch and returns false.
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, length);
                    }
                    outStream.flush();
                } finally {
                    outStream.close();
                }
            } finally {
                inStream.close();
            }
            Log.e(logTag, String.format("copyFile ok: %s -> %s", srcPath, desPath));
            return true;
        } catch (Throwable e) {
            Log.e(logTag, String.format("copyFile failed: error: %s -> %s", srcPath, desPath), e);
            return false;
        }
    }

    /**
     * 设置加载路径
     * @param dir
     */
    public void setNativeLibraryDir(String dir) {
        this.nativeLibraryDir = dir;
    }

    // wrapper
    public native String versionJni();

    /**
     * Returns "" instead of calling the native method before loading, since an unbound native
     * method throws UnsatisfiedLinkError.
     */
    public String versionJniWrapper() {
        if (this.loaded) {
            return this.versionJni();
        } else {
            return "";
        }
    }

    // wrapper
    public native String versionCore();

    public String versionYunshangWrapper() {
        if (this.loaded) {
            return this.versionCore();
        } else {
            return "";
        }
    }

    // wrapper
    public native int initCore(String cfg_path, String prop_options, int quota,
                               int http_timeout, int min_active, int max_active);

    public native int initCoreV2(String cfg_path, String prop_options, int quota,
                                 int http_timeout, int min_active, int max_active,
                                 String scheme);

    public native int initCoreV3(
            String cfg_path, String prop_options, int quota,
            int http_timeout, int min_active, int max_active,
            int separate_addr, String scheme);

    public native int initCoreV4(
            String cfg_path, String prop_options, String root_path,
            int quota, int http_timeout, int min_active, int max_active,
            int app_version, String app_id);

    public native int initCoreV5(String package_name, String lib_path,
                                 String root_path, String ext_root_path);

    public native int initCoreV6(String cfg_path, String prop_options, String root_path,
                                 int quota, int http_timeout, int min_active, int max_active,
                                 int app_version, String app_id, String ext_root_path);

    public int initYunshangV5Wrapper(String package_name, String lib_path,
                                     String root_path, String ext_root_path) {
        if (this.loaded) {
            return this.initCoreV5(package_name, lib_path, root_path, ext_root_path);
        } else {
            return -1;
        }
    }

    // wrapper
    public native boolean isConvertUrl();

    public boolean isConvertUrlWrapper() {
        if (this.loaded) {
            return this.isConvertUrl();
        } else {
            return false;
        }
    }

    // wrapper
    public native int isP2pEnable();

    /**
     * Returns 0 when not loaded, unlike most int wrappers here, which return -1.
     */
    public int isP2pEnableWrapper() {
        if (this.loaded) {
            return this.isP2pEnable();
        } else {
            return 0;
        }
    }

    // wrapper
    public native int checkIsCoreThread(String name);

    public int checkIsCoreThreadWrapper(String name) {
        if (this.loaded) {
            return this.checkIsCoreThread(name);
        } else {
            return -1;
        }
    }

    // wrapper
    public native int releaseCore();

    /**
     * The only wrapper that also catches a Throwable from the native call, so release does not
     * throw at this step.
     */
    public int releaseYunshangWrapper() {
        if (this.loaded) {
            try {
                return this.releaseCore();
            } catch (Throwable e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Has no loaded guard, like getUrlV1 and getUrlV2. Calling it before the library is loaded
     * throws UnsatisfiedLinkError.
     */
    public native String getUrl(String busi_url, String title);

    public native int getDataPort();

    public int getDataPortWrapper() {
        if (this.loaded) {
            return this.getDataPort();
        } else {
            return -1;
        }
    }

    // wrapper
    public native String getPeerId();

    public String getPeerIdWrapper() {
        if (this.loaded) {
            return this.getPeerId();
        } else {
            return "";
        }
    }

    // wrapper
    public native int getUploadRlim();

    public int getUploadRlimWrapper() {
        if (this.loaded) {
            return this.getUploadRlim();
        } else {
            return -1;
        }
    }

    // wrapper
    public native void setUploadRlim(int u_limit);

    /**
     * Returns nothing, so a call before loading is silently ignored.
     */
    public void setUploadRlimWrapper(int u_limit) {
        if (this.loaded) {
            this.setUploadRlim(u_limit);
        }
    }

    // wrapper
    public native int clearUploadRlim();

    public int clearUploadRlimWrapper() {
        if (this.loaded) {
            return this.clearUploadRlim();
        } else {
            return -1;
        }
    }

    public native String getUrlV1(String busi_url, String title, String logInfo);

    public native String getUrlV2(String busi_url, String title, String logInfo, String extSample);

    public native String getUrlV3(String busi_url, String title, String logInfo,
                                  String extSample, String decodeSo);

    /**
     * When not loaded, busi_url is returned unchanged, so callers still receive the URL they
     * passed in.
     */
    public String getUrlV3Wrapper(String busi_url, String title, String logInfo,
                                  String extSample, String decodeSo) {
        if (this.loaded) {
            return this.getUrlV3(busi_url, title, logInfo, extSample, decodeSo);
        } else {
            return busi_url;
        }
    }

    /**
     * 网络状态通知wrapper
     */
    public native int setNetWork(int net_work);

    public int setNetWorkWrapper(int net_work) {
        // Logs the load state and network type on every call, before the guard.
        Log.e(logTag, String.format("[NetWorkWrapper] load=%b, netType=%d", this.loaded, net_work));
        if (this.loaded) {
            return this.setNetWork(net_work);
        } else {
            return -1;
        }

    }

    /**
     * 电池状态通知wrapper
     */
    public native int setBattery(int limit);

    public int setBatteryWrapper(int limit) {
        if (this.loaded) {
            return this.setBattery(limit);
        } else {
            return -1;
        }
    }

    // wrapper
    public native int setQuota(int quota);

    public int setQuotaWrapper(int quota) {
        if (this.loaded) {
            return this.setQuota(quota);
        } else {
            return -1;
        }
    }

    /**
     * init calls this directly with no loaded check, passing the ConnectivityManager into native
     * code.
     */
    public native int setJavadns(boolean flag, ConnectivityManager conn);
}
