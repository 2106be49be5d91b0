/*
 * Holds app-wide constants: sound-type codes, movie-type codes, tag and key strings, and some
 * mutable static fields that work as shared global state, such as the small-video full-screen
 * flag, the screenshot path and the home video size.
 */
package cn.welrafen.constants;

public class Constants {
    //    SRS官方
    public static final int SOUND_TYPE_SRS = 1003;
    //    杜比音效
    public static final int SOUND_TYPE_DOLBY = 1002;
    //    原声
    public static final int SOUND_TYPE_ORIGINAL = 1001;

    public static boolean isSmallVideoViewFullScreen = false;

    /**
     * BasePumpkinData.isSeries treats any movie type other than 1 as a series.
     */
    public static final int MOVIE_TYPE_FILM = 1;
    public static final int MOVIE_TYPE_SERIES = 2;

    public static String SCREEN_SHOT_PATH = "";
    public static final String MOVIE_SCREEN_SHOT_TAG = "movie_screen_shot_tag";
    public static final String SP_SYNC_WATCH_HAS_SHOW = "sp_sync_watch_has_show";


    public static String FOUR_K = "4K";
    public static String HDR = "HDR";
    public static String HDR_4K = "4K HDR";

    public static int homeVideoWidth = 0;
    public static int homeVideoHeight = 0;
}
