/*
 * Contract that the splash screen calls to request an image for a channel and checksum.
 */
package cn.belrafen.cinema.activity.splash.presenter;

public interface SplashPresenter {
    void getSplashImage(String channel,String md5);
}
