/*
 * Gathers one callback per home request result, so a single receiver, the presenter, can handle
 * every response type from the home model. Each success method receives the parsed entity for its
 * own request. onFailure carries no detail and is shared by all failing requests, while onNetError
 * carries an error string.
 */
package cn.belrafen.cinema.activity.main.fragment.home.mode;

import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueEntity;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.home.HomeInfoResult;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.home.OrderEntity;

import java.util.List;

public interface OnCallBackHomeListener {


    void onGetHomeDataSuccess(List<HomeEntity> homeResult);

    void onGetTeenagersHomeDataSuccess(HomeResult homeResult);

    void onGetHomeInfoSuccess(HomeInfoResult homeInfoResult);

    void onFailure();

    void onNetError(String error);

    void onGetBannerDataSuccess(BannerResult result);

    void onGetCollectSuccess(FavoriteEntity resultEntity);

    void onGetHistorySuccess(HistoryEntity resultEntity);
    void onAddOrDelReservationSuccess(OrderEntity orderEntity);
    void onGetDailyAndPrevueData(List<HomeDailyAndPrevueEntity> result);
}
