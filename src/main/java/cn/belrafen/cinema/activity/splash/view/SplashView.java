/*
 * Screen-side contract that receives the fetched splash entity or a load failure.
 */
package cn.belrafen.cinema.activity.splash.view;

import cn.belrafen.cinema.activity.splash.entity.SplashEntity;

public interface SplashView {
    void getSplashImageData(SplashEntity splashEntities);

    void loadError();
}
