/*
 * Key names for passing a play url and play type.
 */
package cn.belrafen.cinema.player;

public class AppConstant {

    public static final String PLAY_URL = "play_url";
    public static final String PLAY_TYPE = "play_type";
}
