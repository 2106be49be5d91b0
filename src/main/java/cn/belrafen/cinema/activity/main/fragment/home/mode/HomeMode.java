/*
 * Declares the data-access contract for the home screen: each method takes paging or identifying
 * arguments plus a receiver, and reports its outcome through that receiver instead of a return
 * value. Most methods share one OnCallBackHomeListener, so a single object can receive every
 * result type. The two jump-list methods instead take a nullable CommonNetCallback typed to
 * JumpItemEntityList, and the presenter passes an ad id as their pageName argument.
 */
package cn.belrafen.cinema.activity.main.fragment.home.mode;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.entity.home.JumpItemEntityList;
import cn.belrafen.cinema.network.CommonNetCallback;

/**
 * 主页的接口
 */
public interface HomeMode {

    /**
     * 获取主页的内容
     *
     * @param pageIndex
     * @param pageNumber
     * @param listener
     */
    void getHomeData(int pageIndex, int pageNumber, OnCallBackHomeListener listener);

    /**
     * 获取青少年模式的数据
     *
     * @param pageIndex
     * @param pageNumber
     * @param listener
     */
    void getTeenagersHomeData(int pageIndex, int pageNumber, OnCallBackHomeListener listener);

    /**
     * 获取每日一映的数据
     *
     * @param homeListener
     */
    void getDailyAndPrevueData(OnCallBackHomeListener homeListener);

    /**
     * 获取首页默认数据
     */
    void getHomeInfo(OnCallBackHomeListener listener);

    // 获取首页banner图的数据
    void getBannerData(OnCallBackHomeListener listener);

    // 获取用户最近收藏的历史
    void getCollectMovies(int pageIndex, int pageNumber, OnCallBackHomeListener listener);

    // 获取用户最近观看的数据
    void getHistoryMovies(int pageIndex, int pageNumber, OnCallBackHomeListener listener);

    // 预约影片或取消预约影片
    void addOrDelReservation(int movieId, int reservationStatus, OnCallBackHomeListener listener);

    /**
     * Takes the request body already serialized to JSON; the presenter builds it from a schedule
     * id, an epg id and a category list.
     */
    void getHomeCategoryInfo(String jsonString, OnCallBackHomeListener listener);

    //vip会员跳转列表
    void getVipListUserInfo(int pageName, @Nullable CommonNetCallback<JumpItemEntityList> callback);

    //福利专区跳转列表
    void getWelfare(int pageName, @Nullable CommonNetCallback<JumpItemEntityList> callback);
}
