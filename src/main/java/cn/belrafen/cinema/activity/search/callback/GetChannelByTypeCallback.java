/*
 * Declares the callbacks through which channel-related results reach their listener: the current
 * channel for a type, bulletin-board items and a user's reservation status, a random channel,
 * last-movie info, join results and failures. The second onBulletinFailure overload carries the
 * movie id, list position and item, so a reservation failure can be traced back to the row it came
 * from.
 */
package cn.belrafen.cinema.activity.search.callback;

import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.privatelive.LiveRenewEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.RandomChannelResult;

public interface GetChannelByTypeCallback {

    /**
     * 获取当前频道
     */
    void getChannelByType(GetChannelByTypeResult entity);

    /**
     * 运营云
     * @param channelEntity
     */
    void getBulletinBoard(BulletinBoardEntity channelEntity);

    /**
     * 获取用户是否预约成功
     * @param positon
     * @param beanDemand
     * @param bulletinBoardStatusEntity
     */
    void getBulletinBoardReserveStatus(int positon, BulletinBoardEntity.DataBean beanDemand, BulletinBoardStatusEntity bulletinBoardStatusEntity);

    /**
     * 获取运营云错误信息
     * @param message
     */
    void onBulletinFailure(String message);

    /**
     * 预约错误回调
     * @param message
     * @param movieId
     * @param position
     * @param beanDemand
     */
    void onBulletinFailure(String message, String movieId, int position, BulletinBoardEntity.DataBean beanDemand);

    /**
     * 随机看粒子动画
     * @param result
     */
    void randomChannel(RandomChannelResult result);

    void onLastMovieInfoSuccess(String last_movie_id, LiveRenewEntity entity);

    void joinChannel(JoinChannelEntity channelEntity);

    /**
     * Join errors arrive with a message string, unlike the argument-free onFailure below.
     */
    void joinFailed(String message);

    /**
     * 网络错误检测
     */
    void onFailure();
}
