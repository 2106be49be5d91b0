/*
 * Static Android helpers covering several areas: this package's version and a channel meta-data
 * value, the current process name and foreground state, checking and launching other packages,
 * clipboard copy, MD5 hex, byte-size text, dp/sp to pixel conversion, display sizes, system bar
 * visibility and widening a view's touch area. The methods do not depend on each other, apart from
 * two pairs: the version getters share getPackageInfo, and the real-size getters share
 * getRealMetrics. Apart from the log tag, the only state is the public APP_VER field, which the
 * caller fills. Most lookups turn a missing service or a failed query into "", 0, false or null
 * instead of throwing.
 */
package com.belrafen.vcinemalibrary.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Description: app 类: version and channel, screen sizes and units, system bars, clipboard,
 * other apps and the process
 */

public class AppUtil {

    /**
     * Log tag passed to PkLog when a package lookup or digest fails.
     */
    private static final String TAG = "AppUtil";

    /**
     * This app's version name; BaseApplication fills it at start.
     */
    public static String APP_VER = "";

    /**
     * This app's version name ("" when it cannot be read).
     */
    public static String getVersion(Context context) {
        // A null context or an unknown package makes getPackageInfo return null, so the result
        // falls back to "".
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * This app's version code (0 when it cannot be read).
     */
    public static int getVersionCode(Context context) {
        // A failed read also gives 0, so callers cannot tell a real code of 0 from a lookup
        // failure.
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 request no extra package details. The method returns null for a null context, and
     * for NameNotFoundException after logging it.
     */
    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PkLog.e(TAG, "getPackageInfo: " + e);
            return null;
        }
    }

    /**
     * The distribution channel named by the UMENG_CHANNEL meta-data of the application ("" when
     * it is not set).
     */
    public static String getChannelNo(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    // String.valueOf is used because a manifest value that looks like a number is
                    // stored as an Integer, so get() need not return a String.
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            PkLog.e(TAG, "getChannelNo: " + e);
        }
        return "";
    }

    /**
     * Name of the process this code runs in.
     */
    public static String getCurProcessName(Context context) {
        // From API 28 the name comes straight from Application. Below that it is found by matching
        // this pid in the running process list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // Used when the list is unavailable or has no entry for this pid.
        return context.getPackageName();
    }

    /**
     * True when one of this app's processes is in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, which is treated as not foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly like the package counts, so a process whose name adds a
            // ":suffix" never matches.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the app with the given package name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 make this a pure existence probe; an absent package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Brings up the launcher activity of the app with the given package name.
     */
    public static void openApp(Context context, String packageName) {
        // This is null when the package is not installed or has no launcher activity, and then
        // only a log line is written.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            PkLog.e(TAG, "openApp: no launcher activity for " + packageName);
            return;
        }
        // NEW_TASK lets a non-Activity context start the activity. RESET_TASK_IF_NEEDED brings the
        // app up the way a launcher tap would.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public static void copyTextToClipBoard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // "text" is only the clip label. Nothing is copied when the clipboard service is
            // unavailable.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Lower-case hex MD5 of the bytes.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            // Any failure, such as the algorithm being unavailable, is logged and gives null
            // instead of a string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff turns the signed byte into 0..255, so %02x always gives two digits:
                // byte -1 becomes 255 and then "ff". A 16-byte digest yields 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            PkLog.e(TAG, "getMessageDigest: " + e);
            return null;
        }
    }

    /**
     * A byte count (or byte rate) as text: "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public static String FormetFileSize(long size) {
        // The thresholds are powers of 1024. For example, 1536 gives 1536/1024 = 1.5, shown as
        // "1.50KB". Counts below 1024 are printed without decimals, and anything of 1024³ or more
        // stays in GB, so 5·1024⁴ shows as "5120.00GB".
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5, plus 0.5 is 5.0, which becomes 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        // Alias of dp2px with identical rounding.
        return dp2px(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font scale. For example, 14sp at 3.0 gives 42, plus
        // 0.5 is 42.5, which becomes 42.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Width of the app's window area in pixels (without system decorations).
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Like the width, this comes from resource metrics, so it can be smaller than
     * getScreenRealHeight by the size of the system bars.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of the whole display in pixels, system bars included.
     */
    public static int getScreenRealWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getScreenRealHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        // This empty metrics object is filled in by Display.getRealMetrics.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            // Without a window manager, the resource metrics are used, so the real sizes then
            // equal getScreenWidth and getScreenHeight.
            return context.getResources().getDisplayMetrics();
        }
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name at run time. getIdentifier returns 0 when the name
        // is not found, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideActionBar(Activity activity) {
        // Does nothing when the activity has no framework action bar.
        if (activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
    }

    /**
     * Hides the navigation bar (and the status bar) until the user swipes from an edge.
     */
    public static void hideNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The LAYOUT_* flags lay content out as if the bars were already hidden, so the layout
        // does not jump. IMMERSIVE_STICKY shows the bars only briefly after an edge swipe and then
        // hides them again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavigationBar(Activity activity) {
        // VISIBLE is 0, so this clears every flag set by hideNavigationBar, the layout flags
        // included.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Widens the touch area of a view by the given pixels on each side (through its parent's
     * TouchDelegate).
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
                                               final int left, final int right) {
        // The delegate is installed on the parent, so a view with no parent is left unchanged.
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting defers the work until after layout, so getHitRect sees real bounds rather than
        // zeros. For example, a hit rect of (10,10,50,50) widened by 20 on each side becomes
        // (-10,-10,70,70).
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds one TouchDelegate, so widening a second child of the same parent
                // replaces the first child's delegate.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * True on the Meizu M351 phone.
     */
    public static boolean isMeizuM351() {
        return "M351".equalsIgnoreCase(Build.MODEL);
    }


    /**
     * 获取是否是低内存配置："0" 低内存，"1" 非低内存，"-1" 未知
     */
    public static String isLowRamDeviceValue(Context context) {
        if (context == null) {
            return "-1";
        }
        String res = "-1";
        // isLowRamDevice exists from API 19. Older systems, or a missing ActivityManager, leave
        // "-1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityManager globActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (globActivityManager != null) {
                res = globActivityManager.isLowRamDevice() ? "0" : "1";
            }
        }
        return res;
    }
}
