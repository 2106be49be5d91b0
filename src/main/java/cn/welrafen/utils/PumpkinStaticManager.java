package cn.welrafen.utils;

/**
 * Player flags shared across screens.
 */
public class PumpkinStaticManager {

    /** The user agreed to play over mobile data (the mobile tip is not shown again). */
    public static boolean isShowMobileTip = false;

    /** A cast to a TV is under way. */
    public static boolean isProjectScreenDoing = false;
}
