/*
 * Immutable holder for a single optional playing flag, null by default.
 */
package cn.belrafen.cinema.activity.loverfriends.state

import androidx.annotation.Keep

@Keep
data class BeforePlayerState constructor(
    val isPlaying: Boolean? = null,
)
