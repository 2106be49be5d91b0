/*
 * Receives the history of channels a user created, or an argument-free failure signal.
 */
package cn.belrafen.cinema.activity.search.callback;

import cn.belrafen.cinema.entity.CreateChannelHistoryEntity;

public interface GetChannelByUserCallback {

    /**
     * 获取用户创建的频道
     * @param channelHistoryEntity
     */
    void getChannelByUser(CreateChannelHistoryEntity channelHistoryEntity);

    /**
     * 失败的回调
     */
    void onFailure();
}
