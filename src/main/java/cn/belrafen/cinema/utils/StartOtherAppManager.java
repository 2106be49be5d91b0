package cn.belrafen.cinema.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens other apps (pay apps, WeChat, shops) from web pages' scheme links and tells whether
 * they are installed.
 */
public class StartOtherAppManager {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** True for a link with a scheme of its own (alipays://, weixin://...), not http or https. */
    public static boolean isSchemeProtocol(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return !TextUtils.isEmpty(scheme) && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    /**
     * Opens a scheme link in the app that handles it. False for web links and when no
     * installed app takes the link.
     */
    public static boolean startOtherApp(Context context, String url) {
        if (context == null || !isSchemeProtocol(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** target: a package name, or a scheme link that some installed app must handle. */
    public static boolean isTargetAppInstalled(Context context, String target) {
        if (context == null || TextUtils.isEmpty(target)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (target.contains("://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            return !pm.queryIntentActivities(intent, 0).isEmpty();
        }
        try {
            pm.getPackageInfo(target, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAliPayInstalled(Context context) {
        return isTargetAppInstalled(context, ALIPAY_PACKAGE);
    }

    public static boolean isWeixinAvilible(Context context) {
        return isTargetAppInstalled(context, WECHAT_PACKAGE);
    }
}
