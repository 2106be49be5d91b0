// Stand-in for the Aliyun SLS Android SDK: settings of the crash reporter adapter.
package com.aliyun.sls.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class SLSConfig {
    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String pluginAppId;
    public String pluginLogproject;
    public String userId;
    public String channel;
    public boolean debuggable;
    final Map<String, String> custom = new LinkedHashMap<>();

    public SLSConfig(Context context) {
    }

    public void addCustom(String key, String value) {
        custom.put(key, value);
    }
}
