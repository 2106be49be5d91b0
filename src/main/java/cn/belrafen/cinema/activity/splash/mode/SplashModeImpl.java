/*
 * Fetches the splash entity through RequestManager and passes the outcome to the given callback.
 * Each emitted entity goes to onGetImageSuccess and an error goes to onFailure, while subscription
 * and completion events are ignored.
 */
package cn.belrafen.cinema.activity.splash.mode;

import cn.belrafen.cinema.activity.splash.entity.SplashEntity;
import cn.belrafen.cinema.network.RequestManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashModeImpl implements SplashMode {
    @Override
    public void getSplashImage(String channel,String md5, final OnSplashCallback onSplashCallback) {
        // The request takes md5 first and channel second, the reverse of this method's parameter
        // order.
        RequestManager.get_new_splash(md5,channel, new Observer<SplashEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SplashEntity splashEntity) {
                onSplashCallback.onGetImageSuccess(splashEntity);
            }

            @Override
            public void onError(Throwable e) {
                onSplashCallback.onFailure();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
