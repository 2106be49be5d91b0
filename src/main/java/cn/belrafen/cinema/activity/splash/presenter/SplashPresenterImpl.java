/*
 * Connects a SplashView to the splash model. The presenter builds its own SplashModeImpl and
 * passes itself as the callback when it asks for a splash image. It then forwards a fetched entity
 * to getSplashImageData, or reports a failure through loadError.
 */
package cn.belrafen.cinema.activity.splash.presenter;

import cn.belrafen.cinema.activity.splash.entity.SplashEntity;
import cn.belrafen.cinema.activity.splash.mode.OnSplashCallback;
import cn.belrafen.cinema.activity.splash.mode.SplashMode;
import cn.belrafen.cinema.activity.splash.mode.SplashModeImpl;
import cn.belrafen.cinema.activity.splash.view.SplashView;

public class SplashPresenterImpl implements SplashPresenter, OnSplashCallback {
    private SplashMode splashMode = new SplashModeImpl();
    private SplashView splashView;

    public SplashPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void getSplashImage(String channel,String md5) {
        splashMode.getSplashImage(channel,md5,this);
    }

    @Override
    public void onFailure() {
        splashView.loadError();
    }

    @Override
    public void onGetImageSuccess(SplashEntity splashEntities) {
        splashView.getSplashImageData(splashEntities);
    }
}
