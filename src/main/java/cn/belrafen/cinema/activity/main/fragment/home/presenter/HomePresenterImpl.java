/*
 * Connects the home view to the home data layer. The presenter creates its own HomeModeImpl,
 * forwards each view request to it, and passes itself as the listener, so model results come back
 * through the OnCallBackHomeListener methods below. Those methods translate results into HomeView
 * calls, mostly one to one. The two jump-list requests bypass the listener and use inline
 * CommonNetCallback objects that turn a null entity or null content into an empty list before
 * reaching the view. Failures reported through onFailure or a jump-list error all end in
 * homeView.getError().
 */
package cn.belrafen.cinema.activity.main.fragment.home.presenter;

import cn.belrafen.cinema.activity.main.fragment.home.mode.HomeMode;
import cn.belrafen.cinema.activity.main.fragment.home.mode.HomeModeImpl;
import cn.belrafen.cinema.activity.main.fragment.home.mode.OnCallBackHomeListener;
import cn.belrafen.cinema.activity.main.fragment.home.view.HomeView;
import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeCatgInfoBody;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueEntity;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.home.HomeInfoResult;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.home.JumpItemEntityList;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.home.RequestHomeCatgInfo;
import cn.belrafen.cinema.network.CommonNetCallback;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class HomePresenterImpl implements HomePresenter, OnCallBackHomeListener {

    /**
     * Assigned only in the constructor; every request in this class goes through it.
     */
    private HomeMode homeMode;
    /**
     * Receives every result and keeps the instance passed to the constructor for the presenter's
     * lifetime.
     */
    private HomeView homeView;

    public HomePresenterImpl(HomeView homeView) {
        this.homeMode = new HomeModeImpl();
        this.homeView = homeView;
    }

    /**
     * Packs the ids and list into a HomeCatgInfoBody, serializes it with a new Gson instance, and
     * passes the JSON string to the model with this presenter as the listener.
     */
    @Override
    public void getHomeCategoryInfo(String schedule_id, String epg_id, List<RequestHomeCatgInfo> list) {
        HomeCatgInfoBody catgInfo = new HomeCatgInfoBody(schedule_id, epg_id, list);
        Gson gson = new Gson();
        String toJson = gson.toJson(catgInfo);
        homeMode.getHomeCategoryInfo(toJson, HomePresenterImpl.this);
    }

    /**
     * increaseIndex is passed through unchanged as the model's pageIndex.
     */
    @Override
    public void getHomeData(int increaseIndex, int pageNumber) {
        homeMode.getHomeData(increaseIndex, pageNumber, HomePresenterImpl.this);
    }

    @Override
    public void getTeenagersHomeData(int increaseIndex, int pageNumber) {
        homeMode.getTeenagersHomeData(increaseIndex, pageNumber, HomePresenterImpl.this);
    }

    @Override
    public void getDailyAndPrevueData() {
        homeMode.getDailyAndPrevueData(HomePresenterImpl.this);
    }

    @Override
    public void getHomeInfo() {
        homeMode.getHomeInfo(HomePresenterImpl.this);
    }

    @Override
    public void getBannerData() {
        homeMode.getBannerData(HomePresenterImpl.this);
    }

    @Override
    public void getCollectMovies(int pageIndex, int pageNumber) {
        homeMode.getCollectMovies(pageIndex, pageNumber, HomePresenterImpl.this);
    }

    @Override
    public void getHistoryMoives(int pageIndex, int pageNumber) {
        homeMode.getHistoryMovies(pageIndex, pageNumber, HomePresenterImpl.this);
    }

    /**
     * movield is forwarded unchanged as the model's movieId.
     */
    @Override
    public void getAddOrDelReservation(int movield, int reservationStatus) {
        homeMode.addOrDelReservation(movield, reservationStatus, HomePresenterImpl.this);
    }

    @Override
    public void getVipListUserInfo(int adId) {
        homeMode.getVipListUserInfo(adId, new CommonNetCallback<JumpItemEntityList>() {
            @Override
            public void success(@Nullable JumpItemEntityList entity) {
                // A null entity and null content both become a fresh empty list, so the view
                // always gets a non-null list; for example, a response whose content is null shows
                // as an empty list, not as an error.
                homeView.getVipListUserInfoSuccess(entity == null ? new ArrayList<>()
                        : entity.getContent() != null ? entity.getContent() : new ArrayList<>());
            }

            // The exception detail is dropped; the view gets the same getError() signal used for
            // model failures.
            @Override
            public void error(@Nullable Exception e) {
                homeView.getError();
            }
        });
    }

    @Override
    public void getWelfare(int adId) {
        homeMode.getWelfare(adId, new CommonNetCallback<JumpItemEntityList>() {
            @Override
            public void success(@Nullable JumpItemEntityList entity) {
                // Uses the same null-to-empty-list handling as the VIP list.
                homeView.getWelfareSuccess(entity == null ? new ArrayList<>()
                        : entity.getContent() != null ? entity.getContent() : new ArrayList<>());
            }

            @Override
            public void error(@Nullable Exception e) {
                homeView.getError();
            }
        });
    }

    /**
     * Shared by every model request that reports failure, so the view cannot tell which request
     * failed.
     */
    @Override
    public void onFailure() {
        homeView.getError();
    }

    /**
     * Passes the error text to the view unchanged.
     */
    @Override
    public void onNetError(String error) {
        homeView.onNetError(error);
    }

    @Override
    public void onGetCollectSuccess(FavoriteEntity resultEntity) {
        homeView.getCollectMovies(resultEntity);
    }

    @Override
    public void onGetHistorySuccess(HistoryEntity resultEntity) {
        homeView.getHistoryMovies(resultEntity);
    }

    @Override
    public void onGetBannerDataSuccess(BannerResult result) {
        homeView.getBannerDate(result);
    }

    @Override
    public void onGetHomeDataSuccess(List<HomeEntity> homeResult) {
        homeView.getHomeData(homeResult);
    }

    @Override
    public void onGetTeenagersHomeDataSuccess(HomeResult homeResult) {
        homeView.getTeenagersHomeData(homeResult);
    }

    @Override
    public void onGetHomeInfoSuccess(HomeInfoResult homeInfoResult) {
    }

    /**
     * The OrderEntity from the reservation request goes to the view unchanged, whether a
     * reservation was added or removed.
     */
    @Override
    public void onAddOrDelReservationSuccess(OrderEntity orderEntity) {

        homeView.getAddOrDelReservationMovies(orderEntity);
    }

    @Override
    public void onGetDailyAndPrevueData(List<HomeDailyAndPrevueEntity> result) {
        homeView.getDailyAndPrevueData(result);
    }
}
