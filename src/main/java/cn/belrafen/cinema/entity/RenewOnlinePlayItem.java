/*
 * Records how long one segment was watched. It starts from a start time given in milliseconds and
 * adds the elapsed time on each calculation call. It reports the total in whole seconds, both
 * through a getter and as a small JSON string built by hand.
 */
package cn.belrafen.cinema.entity;

import cn.belrafen.cinema.utils.FindListCheckUtil;

/**
 * description: 在线播放时长记录项，结果形如 {"trailer_id": "99", "watchtimes": 58}
 * 表示：
 *  trailer_id:当次观影的片段 id
 *  watchtimes: 当次的观影时长
*/

public class RenewOnlinePlayItem {
    /**
     * Total elapsed time in milliseconds; getWatchtimes divides it by 1000 when it is read.
     */
    private long watchtimes;//观看时长
    private long startTime;//开始时间
    private String trailer_id;

    public RenewOnlinePlayItem(String trailer_id, long startTime) {
        this.trailer_id = trailer_id;
        this.startTime = startTime;
    }

    /**
     * 调用该方法，计算watchtimes的时差
     */
    public void caclulateWatchTimes(String tag) {
        // The call stops here, adding nothing, when FindListCheckUtil.checkTag returns true for
        // this tag with 5000 as its second argument.
        if(FindListCheckUtil.checkTag(tag,5*1000L)){
            return;
        }
        // startTime is not moved forward here, so each call adds the whole span since startTime:
        // calls made 3000 ms and then 5000 ms after it add 8000 ms in total unless setStartTime
        // runs between them.
        watchtimes += System.currentTimeMillis() - startTime;
    }

    public String getResult() {
        // {"trailer_id":"100","watchtimes":106}
        StringBuilder builder = new StringBuilder();
        // With trailer "99" and 58000 ms stored, this gives {"trailer_id":"99","watchtimes":58}; a
        // null id comes out as "" because getTrailer_id is used.
        builder.append("{")
                .append("\"trailer_id\":\"")
                .append(getTrailer_id())
                .append("\",")
                .append("\"watchtimes\":")
                .append(getWatchtimes())
                .append("}");
        return builder.toString();
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTrailer_id() {
        return trailer_id == null ? "" : trailer_id;
    }

    //返回的单位为s
    public long getWatchtimes() {
        // Integer division drops the remainder, so 1999 ms is reported as 1 and anything under
        // 1000 ms as 0.
        return watchtimes / 1000;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTrailer_id(String trailer_id) {
        this.trailer_id = trailer_id;
    }

    public void setWatchtimes(long watchtimes) {
        this.watchtimes = watchtimes;
    }
}
