/*
 * Receives the results of trailer requests: one success method for each request type, plus a
 * single failure method they all share.
 */
package cn.belrafen.cinema.activity.prevuemovie.view;

import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlEntity;

/**
 * 预告片接口
 */

public interface IPrevueMovieView {

    /**
     * 获取播放地址
     *
     * @param prevuePlayUrlEntity
     */
    void getPrevuePlayUrlSuccess(PrevuePlayUrlEntity prevuePlayUrlEntity);



    /**
     * 获取详情
     */
    void getMovieDetailSuccess(PrevueMovieEntity prevueMovieEntity);

    /**
     * 获取订单结果
     */
    void getOrderSuccess(OrderEntity orderBean);

    /**
     * Called with the error message when any of the trailer requests fails.
     */
    void onFailed(String errorMsg);

}
