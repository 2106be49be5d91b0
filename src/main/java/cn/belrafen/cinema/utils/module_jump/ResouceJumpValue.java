/*
 * Read-only contract of getters supplied by an implementing object: a resource type string; ids
 * for a movie, channel, activity and prevue; activity text, poster and URL; a terminal code; and
 * two Boolean flags which, being wrapper objects, may be null.
 */
package cn.belrafen.cinema.utils.module_jump;

public interface ResouceJumpValue {

    /**
     * 获取资源类型
     * */
    String getResourceType();


    /**
     * 获取电影ID
     */
    String getMovieId();

    /**
     * 获取频道ID
     */
    String getChannelId();

    /**
     * 获取是否收藏
     */
    Boolean getCollectionStatus();

    /**
     * 获取活动id
     */
    String getActivityId();

    /**
     * 获取活动描述
     */
    String getActivityDesc();

    /**
     * 获取活动海报
     */
    String getActivityPoster();

    /**
     * 获取活动URL
     */
    String getActivityUrl();

    /**
     * 获取预告片ID
     */
    String getPrevueId();

    Boolean getPreStatus();

    /**
     * 获取终端码
     */
    String getTerminalCode();
}
