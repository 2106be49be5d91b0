// Stands in for Cling 2.1's PositionInfo (AVTransport GetPositionInfo): track duration and elapsed
// time as UPnP time strings, and the elapsed share in percent.
package org.fourthline.cling.support.model;

import org.fourthline.cling.model.ModelUtil;

public class PositionInfo {

    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }

    public int getElapsedPercent() {
        long duration = ModelUtil.fromTimeString(trackDuration);
        return duration <= 0 ? 0 : (int) (ModelUtil.fromTimeString(relTime) * 100 / duration);
    }
}
