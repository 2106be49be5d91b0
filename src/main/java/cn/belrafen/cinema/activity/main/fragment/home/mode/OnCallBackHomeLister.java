/*
 * Declares the callbacks a home-screen model uses to hand back its results. There is one method
 * per kind of loaded data: history, favorites, reservation change, banner, home, teenager home,
 * upcoming movies, and daily picks with prevue. It also has two failure paths, one with no detail
 * and one that carries a network error string.
 */
package cn.belrafen.cinema.activity.main.fragment.home.mode;

import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.home.OrderEntity;

public interface OnCallBackHomeLister {


    void onGetHistorySuccess(HistoryEntity entity);

    void onFailure();

    void onAddOrDelReservationSuccess(OrderEntity orderEntity);

    void onGetCollectSuccess(FavoriteEntity entity);

    void onNetError(String t);

    /**
     * 获取banner 数据
     */
    void onGetBannerDataSuccess(BannerResult entity);

    /**
     * 获取home 数据
     */
    void onGetHomeDataSuccess(HomeResult entity);

    /**
     *获取青少年首页数据
     */
    void onGetTeenagersHomeDataSuccess(HomeResult entity);


    /**
     * 获取即将上映数据
     */
    void getUpcomingMovies(HomeResult entity);

    /**
     * 获取每日推荐 & 点播数据
     */
    void onGetDailyAndPrevueData(HomeDailyAndPrevueResult entity);
}
