/*
 * Holds ad position ids as mutable static strings. AdvertiseCover passes AdVideoInfoId to its
 * AdvertiseView when it loads video ad data.
 */
package cn.belrafen.cinema.advertise;

public class AdConstants {
    public static String AdMessageInfoId = "<AD_MESSAGE_POSITION_ID>";
    public static String AdGiveMoneyInfoId = "<AD_GIVE_MONEY_POSITION_ID>";
    public static String AdMovieDetailInfoId = "<AD_MOVIE_DETAIL_POSITION_ID>";
    public static String AdVideoInfoId = "<AD_VIDEO_POSITION_ID>";
    public static String AdSplashInfoId = "<AD_SPLASH_POSITION_ID>";
    public static String AdBannerInfoId = "<AD_BANNER_POSITION_ID>";
}
