/*
 * Presenter contract for the personal center: three calls trigger requests whose results reach the
 * view, while fetchWalletInfo takes the caller's own observer.
 */
package cn.belrafen.cinema.activity.main.fragment.self.presenter;

import cn.belrafen.cinema.entity.WalletInfoEntity;
import cn.belrafen.cinema.network.ObserverCallback;

/**
 *
 * 个人中心的presenter
 */

public interface SelfPresenter {
    void submitTvLogin(String device_id);
    void getUserData();
    void getInternationalUserData();
    void fetchWalletInfo(ObserverCallback<WalletInfoEntity> observer);
}
