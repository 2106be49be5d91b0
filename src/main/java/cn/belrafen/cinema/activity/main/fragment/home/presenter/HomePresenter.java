/*
 * Defines the presenter calls the home view can trigger; each method starts one request and
 * returns nothing, and the results reach the view through its own callback methods.
 */
package cn.belrafen.cinema.activity.main.fragment.home.presenter;

import cn.belrafen.cinema.entity.home.RequestHomeCatgInfo;

import java.util.List;

public interface HomePresenter {

    /**
     * Takes the raw ids and category list; the implementation serializes them to JSON before
     * handing them to the model.
     */
    void getHomeCategoryInfo(String schedule_id, String epg_id,List<RequestHomeCatgInfo> list);
    /**
     * 获取主页的数据
     */
    void getHomeData(int pageIndex, int pageNumber);

    void getDailyAndPrevueData();

    /**
     * 获取青少年模式主页的数据
     *
     * @param pageIndex
     * @param pageNumber
     */
    void getTeenagersHomeData(int pageIndex, int pageNumber);

    /**
     * 获取首页默认数据
     */
    void getHomeInfo();

    // 获取主页的轮播图
    void getBannerData();

    // 获取用户收藏的历史记录
    void getCollectMovies(int pageIndex, int pageNumber);

    // 获取用户观看的历史记录
    void getHistoryMoives(int pageIndex, int pageNumber);

    // 影片预约
    void getAddOrDelReservation(int movield, int reservationStatus);

    //vip会员跳转列表
    void getVipListUserInfo(int adId);

    //福利专区跳转列表
    void getWelfare(int adId);
}
