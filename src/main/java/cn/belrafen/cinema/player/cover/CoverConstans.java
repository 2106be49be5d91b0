/*
 * Holds a shared string key used for the trailer id.
 */
package cn.belrafen.cinema.player.cover;

public class CoverConstans {
    /**
     * 预览的id
     */
    public static final String TRAILER_ID = "trailer_id";
}
