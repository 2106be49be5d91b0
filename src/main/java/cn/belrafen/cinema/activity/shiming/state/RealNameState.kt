/*
 * Immutable state for the real-name form: the entered name and number, whether submit is allowed,
 * and submission progress, which starts as Uninitialized.
 */
package cn.belrafen.cinema.activity.shiming.state

import androidx.annotation.Keep
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

@Keep
data class RealNameState(
    val userName: String,
    val userNumber: String,
    val submitEnable: Boolean,
    val submitAsync: Async<Boolean?> = Uninitialized
) : MavericksState
