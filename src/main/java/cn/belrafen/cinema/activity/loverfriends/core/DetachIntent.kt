/*
 * Cover intent that carries a single detach flag.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

data class DetachIntent(val isDetach: Boolean) : ICoverIntent
