/*
 * Callback through which the splash model reports a fetched entity or a failure.
 */
package cn.belrafen.cinema.activity.splash.mode;

import cn.belrafen.cinema.activity.splash.entity.SplashEntity;

public interface OnSplashCallback {
    void onGetImageSuccess(SplashEntity splashEntities);

    void onFailure();
}
