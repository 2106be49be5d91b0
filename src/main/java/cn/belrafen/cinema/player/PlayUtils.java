package cn.belrafen.cinema.player;

public class PlayUtils {
    /**
     * Holds only a log tag.
     */
    public static final String TAG = "PcdnPlayUtils";

}
