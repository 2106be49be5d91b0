// Stand-in for the Aliyun player SDK's AliPlayerGlobalSettings (not served here). The stand-in
// player makes no network requests, so the HTTP and DNS settings are accepted and not used.
package com.aliyun.player;

public final class AliPlayerGlobalSettings {

    private AliPlayerGlobalSettings() {
    }

    public static void setUseHttp2(boolean use) {
    }

    public static void setDNSResolve(String host, String ip) {
    }

    public static void enableHttpDns(boolean enable) {
    }
}
