/*
 * Declares the three trailer requests a view can make: play URL lookup, detail fetch and order
 * submission.
 */
package cn.belrafen.cinema.activity.prevuemovie.presenter;

/**
 * 预告片接口
 */

public interface IPrevueMoviePresenter {

    /**
     * 获取观看地址
     */
    void getPrevuePlayUrl(String video_id);

    /**
     * 获取详情
     */
    void getPrevueMovieDetail();


    void submitOrderInfo(String order_id, int order_status);
}
