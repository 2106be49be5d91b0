/*
 * Connects a MovieHistoryView to a MovieHistoryModelImpl that it creates itself. It passes itself
 * as the callback on every request, so each model result returns here and is forwarded unchanged
 * to the matching view method. Delete failures reach the view as loadError, and list-load failures
 * reach it as getHistoryDataFailed.
 */
package cn.belrafen.cinema.activity.history.presenter;

import cn.belrafen.cinema.activity.history.mode.MovieHistoryModel;
import cn.belrafen.cinema.activity.history.mode.MovieHistoryModelImpl;
import cn.belrafen.cinema.activity.history.mode.OnMovieHistoryCallBack;
import cn.belrafen.cinema.activity.history.view.MovieHistoryView;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;

/**
 * 观影记录P层实现类
 */
public class MovieHistoryPresenterImpl implements MovieHistoryPresenter, OnMovieHistoryCallBack {
    private MovieHistoryView historyView;
    private MovieHistoryModel movieHistoryModel;

    public MovieHistoryPresenterImpl(MovieHistoryView historyView) {
        this.historyView = historyView;
        // The model is built here rather than passed in, so the presenter always uses
        // MovieHistoryModelImpl.
        movieHistoryModel = new MovieHistoryModelImpl();
    }

    @Override
    public void loadHistoryList(int currentPage, int pageNum) {
        // Paging arguments are passed through; the data arrives later in onMovieHistorySuccess.
        movieHistoryModel.getMovieHistoryData(currentPage, pageNum, this);
    }

    @Override
    public void deleteAllHistoryData() {
        movieHistoryModel.deleteAllHistoryData(this);
    }

    @Override
    public void deleteSingleHistoryData(int movieId) {
        movieHistoryModel.deleteSingleHistoryData(movieId, this);

    }

    @Override
    public void onMovieHistorySuccess(HistoryEntity historyResultEntity) {
        historyView.getMovieHistoryData(historyResultEntity);
    }

    @Override
    public void onFailure() {
        // Triggered by failed single or all deletes.
        historyView.loadError();
    }

    @Override
    public void getHistoryDataFailure() {
        historyView.getHistoryDataFailed();
    }

    @Override
    public void onDeleteAllHistoryDataSuccess(ResponseEntity resultEntity) {
        historyView.deleteAllHistoryData(resultEntity);
    }

    @Override
    public void onDeleteSingleHistoryDataSuccess(int movieId, ResponseEntity resultEntity) {
        // movieId is the id the delete request was made with, echoed back by the model.
        historyView.deleteSingleHistoryData(movieId, resultEntity);
    }
}
