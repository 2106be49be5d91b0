/*
 * Relays trailer requests from a view to a model it builds itself, and relays the model's replies
 * back. Each request passes this presenter as the model's callback, so every success or failure
 * returns through the PrevueMovieCallback methods below. Those methods forward the result
 * unchanged to the view held since construction.
 */
package cn.belrafen.cinema.activity.prevuemovie.presenter;

import cn.belrafen.cinema.activity.prevuemovie.model.IPrevueMovieModel;
import cn.belrafen.cinema.activity.prevuemovie.model.PrevueMovieCallback;
import cn.belrafen.cinema.activity.prevuemovie.model.PrevueMovieModel;
import cn.belrafen.cinema.activity.prevuemovie.view.IPrevueMovieView;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlEntity;

/**
 * 预告片接口实现类
 */

public class PrevueMoviePresenter implements IPrevueMoviePresenter, PrevueMovieCallback {
    IPrevueMovieModel prevueMovieModel;
    IPrevueMovieView prevueMovieView;

    public PrevueMoviePresenter(IPrevueMovieView prevueMovieView) {
        prevueMovieModel = new PrevueMovieModel();
        this.prevueMovieView = prevueMovieView;
    }


    /**
     * 获取详情
     */
    @Override
    public void getPrevueMovieDetail() {
        // The result returns through getMovieDetailSuccess, or through onFailed on error.
        prevueMovieModel.getMovieDetail(this);
    }

    @Override
    public void submitOrderInfo(String order_id, int order_status) {
        // The reply arrives in getOrderSuccess, or in onFailed on error.
        prevueMovieModel.submitOrderInfo(order_id, order_status, this);
    }

    /**
     * 回调信息
     *
     * @param prevueMovieEntity
     */
    @Override
    public void getMovieDetailSuccess(PrevueMovieEntity prevueMovieEntity) {
        prevueMovieView.getMovieDetailSuccess(prevueMovieEntity);
    }

    @Override
    public void getOrderSuccess(OrderEntity orderBean) {
        prevueMovieView.getOrderSuccess(orderBean);
    }

    @Override
    public void onFailed(String errorMsg) {
        // All three requests share this failure path, so only the message shows the view which
        // request failed.
        prevueMovieView.onFailed(errorMsg);
    }

    /**
     * 获取预告片播放地址
     *
     * @param video_id
     */
    @Override
    public void getPrevuePlayUrl(String video_id) {
        // The reply arrives in getPrevuePlayUrlSuccess, or in onFailed on error.
        prevueMovieModel.getPrevuePlayUrl(video_id, this);
    }

    /**
     * 获取预告片播放地址
     *
     * @param prevuePlayUrlEntity
     */
    @Override
    public void getPrevuePlayUrlSuccess(PrevuePlayUrlEntity prevuePlayUrlEntity) {
        prevueMovieView.getPrevuePlayUrlSuccess(prevuePlayUrlEntity);
    }
}
