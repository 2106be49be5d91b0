/*
 * Holds fixed SDK settings and resolves the app-private titan-sdk directory, which getDir creates
 * if absent and which the core service receives as its data directory.
 */
package vip.z4k.android.sdk.config;

import android.content.Context;

public class ServiceConfig
{
    public static final boolean debugOn = true;
    public static final String VERSION = "1.5.16";
    public static final String JNI_LIBRARY_NAME = "libtitan-loader.so";

    public static final String DEFAULT_VENDOR = "vipz4k";

    public static final int START_CORE_SERVICE_SUCCESS = 0;
    public static final int MAX_DISK_QUOTA = 1000;

    public static String getAppDataDirectory(Context context)
    {
        return context.getDir("titan-sdk", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
