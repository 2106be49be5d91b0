/*
 * Connects the favourites screen to its model. Each screen action is passed to
 * MovieCollectModelImpl with this presenter as the callback, and each callback is forwarded to the
 * matching MovieCollectView method. A failed list fetch goes to getCollectDataFailed, while a
 * failed single or total delete goes to loadError. The presenter holds only the model and the
 * view, and it keeps no request state of its own.
 */
package cn.belrafen.cinema.activity.collect.presenter;

import cn.belrafen.cinema.activity.collect.mode.MovieCollectModel;
import cn.belrafen.cinema.activity.collect.mode.MovieCollectModelImpl;
import cn.belrafen.cinema.activity.collect.mode.OnMovieCollectCallBack;
import cn.belrafen.cinema.activity.collect.view.MovieCollectView;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;

/**
 * 收藏Presenter实现类
 */
public class MovieCollectPresenterImpl implements MovieCollectPresenter, OnMovieCollectCallBack {

    private MovieCollectModel movieCollectModel;
    /**
     * Held for the presenter's whole life; every callback calls it directly.
     */
    private MovieCollectView collectView;

    public MovieCollectPresenterImpl(MovieCollectView collectView) {
        // The model is created here rather than passed in, so each presenter has its own
        // MovieCollectModelImpl.
        movieCollectModel = new MovieCollectModelImpl();
        this.collectView = collectView;
    }

    /**
     * 加载我的收藏列表
     *
     * @param pgae
     * @param perPage
     */
    @Override
    public void loadCollectList(int pgae, int perPage) {
        movieCollectModel.getMovieCollectData(pgae, perPage, this);
    }

    /**
     * 删除指定ID收藏数据
     *
     * @param movieId
     */
    @Override
    public void deleteSingleCollectData(int movieId) {
        movieCollectModel.deleteSingleCollectData(movieId, this);
    }

    /**
     * 删除所有收藏数据
     */
    @Override
    public void deleteAllCollectData() {
        movieCollectModel.deleteAllCollectData(this);
    }

    @Override
    public void onMovieCollectSuccess(FavoriteEntity resultEntity) {
        collectView.getMovieCollectData(resultEntity);
    }

    @Override
    public void onDeleteSingleCollectDataSuccess(int movieId, ResponseEntity resultEntity) {
        collectView.deleteSingleCollectData(movieId, resultEntity);
    }

    @Override
    public void onDeleteAllCollectDataSuccess(ResponseEntity resultEntity) {
        collectView.deleteAllCollectData(resultEntity);
    }

    @Override
    public void getCollectDataFailure() {
        // Only list-fetch failures arrive here; failures of either delete go to loadError through
        // onFailure.
        collectView.getCollectDataFailed();

    }

    @Override
    public void onFailure() {
        collectView.loadError();
    }

}
