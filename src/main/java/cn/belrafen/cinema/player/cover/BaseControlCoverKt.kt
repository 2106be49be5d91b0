@file:JvmName("BaseControlCoverKt")

package cn.belrafen.cinema.player.cover

const val HIDE_UI_DELAY_TIME = 5000L
const val LONG_PRESS_TYPE = 4
/**
 * Values of touchScrollType. NO_SCROLL means nothing is classified yet.
 */
const val NO_SCROLL = 0

// Share of the full duration that one screen-width horizontal swipe seeks
const val PROCESS_SCROLL_SEEK_COEFFICIENT = 0.25f
const val SCROLL_FOR_LIGHT = 1
const val SCROLL_FOR_PROGRESS = 3
const val SCROLL_FOR_VOLUME = 2
