package com.belrafen.base.player.render;

/**
 * How the video fills its container.
 */
public enum AspectRatio {
    /** Whole video inside the container, keeping its shape (bars where the shapes differ). */
    AspectRatio_FIT_PARENT,
    /** Stretched to the container. */
    AspectRatio_FILL_PARENT,
    /** Container's width, height by the video's shape. */
    AspectRatio_FILL_WIDTH
}
