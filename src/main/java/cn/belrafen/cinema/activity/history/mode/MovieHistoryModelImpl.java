/*
 * Sends the three watch-history requests through RequestManager and passes each outcome to the
 * given OnMovieHistoryCallBack. A failed list load goes to getHistoryDataFailure, while a failed
 * delete, single or all, goes to onFailure, so the receiver can tell the two kinds of failure
 * apart. The class keeps no state, and each call stands on its own with its own callback.
 */
package cn.belrafen.cinema.activity.history.mode;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 观影记录实现类
 */
public class MovieHistoryModelImpl implements MovieHistoryModel {
    @Override
    public void getMovieHistoryData(int currentPage, int pageNum, final OnMovieHistoryCallBack historyCallBack) {
        // currentPage and pageNum are passed to the request unchanged; the error code and
        // throwable from a failure are dropped.
        RequestManager.user_movie_play_record(currentPage, pageNum, new BaseRetrofitCallBack<HistoryEntity>() {
            @Override
            public void onSuccess(@NotNull Call<HistoryEntity> call, @NotNull Response<HistoryEntity> response, HistoryEntity result) {
                historyCallBack.onMovieHistorySuccess(result);
            }

            @Override
            public void onFailureWithErrorMessage(@NotNull String errorCode, @NotNull Call<HistoryEntity> call, @NotNull Throwable t) {
                historyCallBack.getHistoryDataFailure();
            }
        });
    }

    /**
     * 删除所有历史记录
     *
     * @param historyCallBack
     */
    @Override
    public void deleteAllHistoryData(final OnMovieHistoryCallBack historyCallBack) {

        RequestManager.delete_all_play_record(new ObserverCallback<ResponseEntity>() {
            @Override
            public void onFailed(String errorMsg) {
                // The error message is dropped; the callback is only told that the delete failed.
                historyCallBack.onFailure();
            }

            @Override
            public void onSuccess(ResponseEntity result) {
                historyCallBack.onDeleteAllHistoryDataSuccess(result);
            }
        });
    }

    /**
     * 删除单个历史记录
     *
     * @param historyCallBack
     */
    @Override
    public void deleteSingleHistoryData(final int movieID, final OnMovieHistoryCallBack historyCallBack) {
        // movieID is captured and returned with the result, so the receiver knows which record the
        // response belongs to.
        RequestManager.delete_user_movie_play_record(movieID, new ObserverCallback<ResponseEntity>() {
            @Override
            public void onFailed(String errorMsg) {
                historyCallBack.onFailure();
            }

            @Override
            public void onSuccess(ResponseEntity result) {
                historyCallBack.onDeleteSingleHistoryDataSuccess(movieID, result);
            }
        });
    }
}
