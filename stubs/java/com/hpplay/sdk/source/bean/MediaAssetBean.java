// Stand-in for the Lebo (hpplay) casting SDK's MediaAssetBean (not served here): the description
// of a medium sent to a receiver (its name, and where to start, in seconds).
package com.hpplay.sdk.source.bean;

public class MediaAssetBean {

    private String name;
    private long startPostion;

    public void setName(String name) {
        this.name = name;
    }

    public long getStartPostion() {
        return startPostion;
    }
}
