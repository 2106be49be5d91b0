/*
 * Maps a numeric request status plus a value and message onto a Mavericks Async: 1 gives Success,
 * 2 gives Loading, and any other code gives Fail carrying the message.
 */
package cn.belrafen.cinema.network.net

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success

open class BaseMavericksViewModel<T : MavericksState>(initialState: T) : MavericksViewModel<T>(initialState) {

    // status: 1 success, -1 failed, 2 loading, anything else failed
    fun <S> getAsync(status: Int, value: S?, msg: String): Async<S?> {
        return when (status) {
            1 -> {
                // Status 1 needs a non-null value, since !! throws when value is null.
                Success(value!!)
            }
            -1 -> {
                val fail = Throwable(msg)
                Fail(fail, value)
            }
            2 -> {
                Loading(value)
            }
            else -> {
                val fail = Throwable(msg)
                Fail(fail, value)
            }
        }
    }


}
