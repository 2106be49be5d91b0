// Stand-in for the Aliyun SLS Android SDK: the default fields added to every log, read from this
// app and device.
package com.aliyun.sls.android.scheme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scheme {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public static Scheme createDefaultScheme(Context context) {
        Scheme scheme = new Scheme();
        scheme.fields.put("app_id", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            scheme.fields.put("app_version", String.valueOf(info.versionName));
        } catch (Exception e) {
            scheme.fields.put("app_version", "");
        }
        scheme.fields.put("os", "Android");
        scheme.fields.put("os_version", Build.VERSION.RELEASE);
        scheme.fields.put("device_model", Build.MODEL);
        return scheme;
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<>(fields);
    }
}
