/*
 * Carries out the favourites requests for the collection screen and reports each outcome to the
 * OnMovieCollectCallBack it is given. Fetching a page goes through RequestManager with a
 * BaseRetrofitCallBack, while the single and total deletes use an ObserverCallback. Each success
 * forwards the received entity, and each failure calls a callback method that takes no arguments.
 * The class keeps no fields, so calls share no state and may be made in any order.
 */
package cn.belrafen.cinema.activity.collect.mode;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的收藏Model实现
 */
public class MovieCollectModelImpl implements MovieCollectModel {
    /**
     * 获取收藏列表信息
     *
     * @param pgae
     * @param perPage
     */
    @Override
    public void getMovieCollectData(int pgae, int perPage, final OnMovieCollectCallBack onMovieCollectCallBack) {
        // The page number and page size are passed on unchanged, with no range check here.
        RequestManager.user_movie_favorite(pgae, perPage, new BaseRetrofitCallBack<FavoriteEntity>() {
            @Override
            public void onSuccess(@NotNull Call<FavoriteEntity> call, @NotNull Response<FavoriteEntity> response, FavoriteEntity entity) {
                onMovieCollectCallBack.onMovieCollectSuccess(entity);
            }

            @Override
            public void onFailureWithErrorMessage(@NotNull String errorCode, @NotNull Call<FavoriteEntity> call, @NotNull Throwable t) {
                // The error code and throwable are dropped. A failed list fetch is reported
                // through getCollectDataFailure, separately from the onFailure used by both
                // deletes.
                onMovieCollectCallBack.getCollectDataFailure();
            }
        });
    }

    /**
     * 删除单部电影收藏
     */
    @Override
    public void deleteSingleCollectData(final int movieId, final OnMovieCollectCallBack onMovieCollectCallBack) {
        RequestManager.delete_user_movie_favorite(movieId, new ObserverCallback<ResponseEntity>() {
            @Override
            public void onFailed(String message) {
                // The message is dropped. Both delete paths report failure through the same
                // onFailure, so the receiver cannot tell which delete failed.
                onMovieCollectCallBack.onFailure();
            }
            @Override
            public void onSuccess(ResponseEntity stringEntity) {
                // The movieId captured from the argument is passed back with the response, so the
                // receiver knows which entry to remove.
                onMovieCollectCallBack.onDeleteSingleCollectDataSuccess(movieId, stringEntity);
            }
        });
    }

    /**
     * 删除全部收藏
     */
    @Override
    public void deleteAllCollectData(final OnMovieCollectCallBack onMovieCollectCallBack) {
        RequestManager.delete_all_favorite(new ObserverCallback<ResponseEntity>() {
            @Override
            public void onFailed(String message) {
                onMovieCollectCallBack.onFailure();
            }

            @Override
            public void onSuccess(ResponseEntity stringEntity) {
                onMovieCollectCallBack.onDeleteAllCollectDataSuccess(stringEntity);
            }
        });
    }
}
