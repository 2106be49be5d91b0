/*
 * Contract for the channel-listing data layer: paged lookup by channel type, a random channel,
 * joining a channel, the bulletin board list with reservation status, and last-episode info. All
 * of them report asynchronously through one GetChannelByTypeCallback.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.activity.search.callback.GetChannelByTypeCallback;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;

public interface GetChannelByTypeMode {
    void getChannelByType(final String channel_type, String key_word, final int page_num, int page_size, boolean isFilter, final GetChannelByTypeCallback callback);

    void randomChannel(final GetChannelByTypeCallback callback);

    void joinChannel(JoinChannelBody jsonObject,final GetChannelByTypeCallback callback);

    void getBulletinBoard(final GetChannelByTypeCallback callback);

    /**
     * Only bulletinId goes to the server; adapterPosition and the DataBean are handed back with
     * the result so the caller can update the matching list row.
     */
    void setBulletinBoardReserve(final int adapterPosition, final BulletinBoardEntity.DataBean bulletinBoardEntity,String bulletinId,final GetChannelByTypeCallback callback);

    void loadLastMovieInfo(final String last_episode_id,final GetChannelByTypeCallback callback);

}
