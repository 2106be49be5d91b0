/*
 * Counts the episodes played since the last clearRecord and answers whether the next episode may
 * play. With maxEpisodeCount at 1, getIsPlayNextEpisode is true only until the first
 * addRecordTimes after a clear.
 */
package cn.belrafen.cinema.utils;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class PlayerEpisodeUtils {
    private static PlayerEpisodeUtils instance;
    private final String tag = "PlayerEpisodeUtils";
    private int recordTimes = 0;
    private final static int maxEpisodeCount = 1; // 最大播放集数


    public static PlayerEpisodeUtils getInstance() {
        if (instance == null) {
            synchronized (PlayerEpisodeUtils.class){
                if (instance == null) {
                    instance = new PlayerEpisodeUtils();
                }
            }

        }
        return instance;
    }

    //播放后,递增播放集数
    public void addRecordTimes() {
        // Logs the count before the increment, so the first call logs 0.
        PkLog.d(tag,"---addRecordTimes--->"+recordTimes);
        recordTimes++;
    }

    //退出播放后,清空播放集数
    public void clearRecord(String from) {
        PkLog.d(tag,"---clearRecord---tag--->"+from);
        this.recordTimes = 0;
    }

    public boolean getIsPlayNextEpisode() {
        PkLog.d(tag,"---getIsPlayNextEpisode--->"+ (recordTimes < maxEpisodeCount));
        return recordTimes < maxEpisodeCount;
    }


}
