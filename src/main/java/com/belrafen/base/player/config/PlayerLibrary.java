package com.belrafen.base.player.config;

/**
 * What the player library runs on.
 */
public class PlayerLibrary {

    /**
     * True on TV builds, where the player renders through the video tunnel. This app runs on
     * phones.
     */
    public static boolean IS_TV = false;
}
