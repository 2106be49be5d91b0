/*
 * Carries out the home data contract by handing each request to a static RequestManager method,
 * wrapping the listener in a callback adapter. Two adapter styles are used: BaseRetrofitCallBack
 * subclasses receive the Retrofit call, the response and the parsed body, while ObserverCallback
 * subclasses receive only the parsed result or an error string. Success paths pass the parsed
 * entity unchanged to the matching listener method; overridden failure paths call onFailure with
 * no detail. The class has no fields, so each call's results go only to the listener passed with
 * that call.
 */
package cn.belrafen.cinema.activity.main.fragment.home.mode;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueEntity;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.home.HomeInfoResult;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.home.JumpItemEntityList;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.CommonNetCallback;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 主页的请求的接口实现
 */
public class HomeModeImpl implements HomeMode {

    /**
     * The body is parsed as a bare List<HomeEntity>, not a wrapper object, and is handed to the
     * listener as is.
     */
    @Override
    public void getHomeData(int pageIndex, int pageNumber, OnCallBackHomeListener lister) {
        RequestManager.home(
                pageIndex,
                pageNumber,
                new BaseRetrofitCallBack<List<HomeEntity>>() {
                    @Override
                    public void onSuccess(@NotNull Call<List<HomeEntity>> call, @NotNull Response<List<HomeEntity>> response, List<HomeEntity> homeResult) {
                        lister.onGetHomeDataSuccess(homeResult);
                    }

                    // The error code and throwable are dropped; the listener only learns that the
                    // request failed.
                    @Override
                    public void onFailureWithErrorMessage(@NotNull String errorCode, @NotNull Call<List<HomeEntity>> call, @NotNull Throwable t) {
                        lister.onFailure();
                    }
                }
        );
    }

    /**
     * Uses the same paging arguments as getHomeData, but the result arrives as the wrapped
     * HomeResult through an ObserverCallback.
     */
    @Override
    public void getTeenagersHomeData(int pageIndex, int pageNumber, OnCallBackHomeListener lister) {
        RequestManager.teenagersHome(
                pageIndex,
                pageNumber,
                new ObserverCallback<HomeResult>() {
                    @Override
                    public void onSuccess(HomeResult homeResult) {
                        lister.onGetTeenagersHomeDataSuccess(homeResult);
                    }

                    @Override
                    public void onFailed(String error) {
                        lister.onFailure();
                    }

                    // Network errors stay with the base ObserverCallback handling; nothing here
                    // forwards them to the listener's onNetError.
                    @Override
                    public void onNetError(String error) {
                        super.onNetError(error);
                    }
                }
        );
    }

    @Override
    public void getDailyAndPrevueData(OnCallBackHomeListener homeListener) {
        // Only onSuccess is overridden, so failure handling is whatever BaseRetrofitCallBack does
        // by default, with no call to the listener.
        RequestManager.get_daily_and_prevue_for_home(new BaseRetrofitCallBack<List<HomeDailyAndPrevueEntity>>() {
            @Override
            public void onSuccess(@NotNull Call<List<HomeDailyAndPrevueEntity>> call, @NotNull Response<List<HomeDailyAndPrevueEntity>> response, List<HomeDailyAndPrevueEntity> listEntity) {
                homeListener.onGetDailyAndPrevueData(listEntity);
            }
        });
    }

    @Override
    public void getHomeInfo(OnCallBackHomeListener listener) {
        // Takes no paging arguments; failures reach the listener as onFailure, and the
        // responseData string is not passed on.
        RequestManager.get_home_info(new ObserverCallback<HomeInfoResult>() {
            @Override
            public void onSuccess(HomeInfoResult homeInfoResult) {
                listener.onGetHomeInfoSuccess(homeInfoResult);
            }

            @Override
            public void onFailed(String responseData) {
                listener.onFailure();
            }
        });
    }

    //获取首页的轮播图
    @Override
    public void getBannerData(OnCallBackHomeListener lister) {
        // Failures map to onFailure like the other ObserverCallback requests, and the error text
        // is discarded.
        RequestManager.get_home_banner(new ObserverCallback<BannerResult>() {
            @Override
            public void onSuccess(BannerResult result) {
                lister.onGetBannerDataSuccess(result);
            }

            @Override
            public void onFailed(String responseData) {
                lister.onFailure();
            }
        });
    }

    @Override
    public void getCollectMovies(int pageIndex, int pageNumber, OnCallBackHomeListener listener) {
        // As with the daily data request, only success is handled here; the paging arguments go
        // through to RequestManager unchanged.
        RequestManager.user_movie_favorite(pageIndex, pageNumber, new BaseRetrofitCallBack<FavoriteEntity>() {
            @Override
            public void onSuccess(@NotNull Call<FavoriteEntity> call, @NotNull Response<FavoriteEntity> response, FavoriteEntity entity) {
                listener.onGetCollectSuccess(entity);
            }
        });
    }

    @Override
    public void getHistoryMovies(int pageIndex, int pageNumber, OnCallBackHomeListener listener) {
        // Only success reaches the listener, as with favourites; pageIndex and pageNumber are
        // forwarded unchanged.
        RequestManager.user_movie_play_record(pageIndex, pageNumber, new BaseRetrofitCallBack<HistoryEntity>() {
            @Override
            public void onSuccess(@NotNull Call<HistoryEntity> call, @NotNull Response<HistoryEntity> response, HistoryEntity entity) {
                listener.onGetHistorySuccess(entity);
            }
        });
    }

    @Override
    public void addOrDelReservation(int movieId, int reservationStatus, OnCallBackHomeListener listener) {
        // movieId is sent in its decimal string form, so 42 becomes "42", while reservationStatus
        // stays an int; the status values are not interpreted here.
        RequestManager.add_or_del_reservation(movieId + "", reservationStatus, new ObserverCallback<OrderEntity>() {
            @Override
            public void onFailed(String message) {
                listener.onFailure();
            }

            @Override
            public void onSuccess(OrderEntity orderEntity) {
                listener.onAddOrDelReservationSuccess(orderEntity);
            }
        });
    }

    @Override
    public void getHomeCategoryInfo(String jsonString, OnCallBackHomeListener listener) {

    }

    /**
     * The nullable callback is passed straight through with no listener adaptation, so how a null
     * callback is handled is left to RequestManager.
     */
    @Override
    public void getVipListUserInfo(int pageName, @Nullable CommonNetCallback<JumpItemEntityList> callback) {
        RequestManager.getVipListUserInfo(pageName, callback);
    }

    /**
     * Works the same way as the VIP list: the id and the nullable callback go to RequestManager
     * directly.
     */
    @Override
    public void getWelfare(int pageName, @Nullable CommonNetCallback<JumpItemEntityList> callback) {
        RequestManager.getWelfare(pageName, callback);
    }
}
