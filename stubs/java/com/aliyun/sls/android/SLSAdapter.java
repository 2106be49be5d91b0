// Stand-in for the Aliyun SLS Android SDK: the adapter that runs its plugins (the crash
// reporter). The log service cannot be reached here, so plugins and settings are accepted and dropped.
package com.aliyun.sls.android;

import com.aliyun.sls.android.plugin.crashreporter.SLSCrashReporterPlugin;

public class SLSAdapter {
    private static final SLSAdapter INSTANCE = new SLSAdapter();

    public static SLSAdapter getInstance() {
        return INSTANCE;
    }

    public void addPlugin(SLSCrashReporterPlugin plugin) {
    }

    public void init(SLSConfig config) {
    }

    public void updateConfig(SLSConfig config) {
    }

    public void resetProject(String endpoint, String project, String logstore) {
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
    }
}
