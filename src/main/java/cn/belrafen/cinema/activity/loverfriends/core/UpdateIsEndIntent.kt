/*
 * Wraps one Boolean isEnd flag in an immutable ICoverIntent value.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

/**
 * As a data class, two instances are equal exactly when isEnd matches.
 */
data class UpdateIsEndIntent(val isEnd: Boolean) : ICoverIntent
