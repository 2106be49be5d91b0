// Stand-in for the Aliyun player SDK's VidAuth (not served here): a source named by video id and
// play authorisation, which the Aliyun service would turn into a URL.
package com.aliyun.player.source;

public class VidAuth {

    private String vid;
    private String playAuth;
    private String region;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
