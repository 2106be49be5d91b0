/*
 * Callback contract for the home screen: an implementer receives each loaded piece of home content
 * through one method per result, such as banners, home sections, watch history, favorites,
 * reservation changes, daily and preview lists and jump items. It also has two error hooks.
 */
package cn.belrafen.cinema.activity.main.fragment.home.view;

import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueEntity;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.home.JumpItemEntity;
import cn.belrafen.cinema.entity.home.OrderEntity;

import java.util.List;

public interface HomeView {
    void getBannerDate(BannerResult bannerResult);

    void getHomeData(List<HomeEntity> homeEntityList);

    void getHistoryMovies(HistoryEntity historyEntity);

    void getCollectMovies(FavoriteEntity favoriteEntity);

    void getTeenagersHomeData(HomeResult homeEntityList);

    void getAddOrDelReservationMovies(OrderEntity orderEntity);
    /**
     * Receives an error message string, while getError below takes no argument at all.
     */
    void onNetError(String error);
    void getError();

    void getDailyAndPrevueData(List<HomeDailyAndPrevueEntity> homePrevueEntity);

    void getWelfareSuccess(List<JumpItemEntity> jumpItemEntity);

    void getVipListUserInfoSuccess(List<JumpItemEntity> jumpItemEntity);
}
