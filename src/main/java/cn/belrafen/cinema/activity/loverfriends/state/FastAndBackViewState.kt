/*
 * Immutable seek-view snapshot: direction flag, end flag, and current and total time.
 */
package cn.belrafen.cinema.activity.loverfriends.state

import androidx.annotation.Keep

@Keep
data class FastAndBackViewState constructor(
    val isEnd: Boolean,
    val isFast: Boolean,
    val curTime: Long,
    val allTime: Long
)
