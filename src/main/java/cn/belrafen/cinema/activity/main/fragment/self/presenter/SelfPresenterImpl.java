/*
 * Connects the personal-center view to its model. Each request method passes this presenter to the
 * model as the listener, and each listener callback is relayed one-to-one to the matching
 * SelfPageView method. Wallet info skips both the model and the view, going straight to
 * RequestManager with the caller's observer.
 */
package cn.belrafen.cinema.activity.main.fragment.self.presenter;

import cn.belrafen.cinema.activity.main.fragment.self.mode.OnLoadSelfListener;
import cn.belrafen.cinema.activity.main.fragment.self.mode.SelfMode;
import cn.belrafen.cinema.activity.main.fragment.self.mode.SelfModeImpl;
import cn.belrafen.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.belrafen.cinema.entity.WalletInfoEntity;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

/**
 *
 * 个人中心的presenter的实现类
 */

public class SelfPresenterImpl implements SelfPresenter,OnLoadSelfListener {

    private final SelfPageView selfPageView;
    private final SelfMode selfMode;

    /**
     * Builds its own SelfModeImpl, so the model cannot be replaced from outside. The view must not
     * be null, since every callback calls it directly.
     */
    public SelfPresenterImpl(SelfPageView selfPageView) {
        this.selfMode = new SelfModeImpl();
        this.selfPageView = selfPageView;
    }

    @Override
    public void submitTvLogin(String device_id) {
        selfMode.submitScanResult(device_id,this);
    }

    @Override
    public void getUserData() {
        selfMode.getUserData(this);
    }

    @Override
    public void getInternationalUserData() { selfMode.getInternationalUserData(this); }

    @Override
    public void fetchWalletInfo(ObserverCallback<WalletInfoEntity> observer) {
        RequestManager.getWalletInfo(observer);
    }

    @Override
    public void onScanTvLoginListener() {
        selfPageView.submitTvLoginSuccess();
    }

    @Override
    public void onUserDataSuccess(UserResult expiredFragmentResult) {
        selfPageView.getUserData(expiredFragmentResult);
    }

    /**
     * Shared by both user-data requests, so either failure shows the same loading error.
     */
    @Override
    public void onFailure() {
        selfPageView.loadingError();
    }

    @Override
    public void onGetInternationalDataSuccess(UserResult expiredFragmentResult) { selfPageView.getInternationalUserDataSuccess(expiredFragmentResult);
    }
}
