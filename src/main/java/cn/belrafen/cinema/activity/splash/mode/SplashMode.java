/*
 * Contract for fetching splash image data for a channel and checksum.
 */
package cn.belrafen.cinema.activity.splash.mode;

public interface SplashMode {
     void getSplashImage(String channel,String md5,OnSplashCallback onSplashCallback);
}
