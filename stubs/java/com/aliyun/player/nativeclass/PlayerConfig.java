// Stand-in for the Aliyun player SDK's PlayerConfig (not served here): the settings the app reads
// and writes back. The stand-in player draws nothing and fetches nothing, so it keeps the flags only.
package com.aliyun.player.nativeclass;

public class PlayerConfig {

    public boolean mClearFrameWhenStop;
    public int mNetworkRetryCount;
    public boolean mEnableVideoTunnelRender;

    /** No request is made, so the headers are not kept. */
    public void setCustomHeaders(String[] headers) {
    }
}
