// Stand-in for the Lebo (hpplay) casting SDK's IConnectListener (not served here): told when a
// connection to a receiver is made or lost. No receivers are found here, so none ever connects.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {

    void onConnect(LelinkServiceInfo serviceInfo, int protocol);

    void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra);
}
