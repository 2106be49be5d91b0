// Stand-in for the Aliyun player SDK's MediaInfo (not served here): what the player learnt about
// the prepared media. The stand-in player reads no media, so the track list is empty.
package com.aliyun.player.nativeclass;

import java.util.Collections;
import java.util.List;

public class MediaInfo {

    public List<TrackInfo> getTrackInfos() {
        return Collections.emptyList();
    }
}
