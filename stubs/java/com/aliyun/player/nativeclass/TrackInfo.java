// Stand-in for the Aliyun player SDK's TrackInfo (not served here): a stream track. The stand-in
// player reads no media, so it finds no tracks.
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type {
        TYPE_VOD
    }

    private String vodDefinition;

    public String getVodDefinition() {
        return vodDefinition;
    }
}
