// Stand-in for the Lebo (hpplay) casting SDK's LelinkServiceInfo (not served here): a receiver
// found on the network. Browsing finds no receivers here, so none is ever made.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private String name;
    private String uid;
    private String ip;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getIp() {
        return ip;
    }
}
