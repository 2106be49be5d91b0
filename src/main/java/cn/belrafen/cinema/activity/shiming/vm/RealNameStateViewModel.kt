/*
 * Holds the real-name form state and recomputes whether submit is allowed on every edit.
 * Submission progress is turned from a status code into an Async through the base class.
 */
package cn.belrafen.cinema.activity.shiming.vm

import cn.belrafen.cinema.activity.shiming.state.RealNameState
import cn.belrafen.cinema.network.net.BaseMavericksViewModel

class RealNameStateViewModel(initialState: RealNameState) : BaseMavericksViewModel<RealNameState>(initialState) {

    fun setAsync(status: Int, value: Boolean?, msg: String = "") {
        setState {
            copy(
                submitAsync = getAsync(status, value, msg)
            )
        }
    }

    fun updateName(name: String) {
        setState {
            // The other field is read from the current state, so both must be non-empty. For
            // example, name "a" with an empty number stays disabled.
            copy(userName = name, submitEnable = name.isNotEmpty() && userNumber.isNotEmpty())
        }
    }

    fun updateNumber(number: String) {
        setState {
            copy(userNumber = number, submitEnable = userName.isNotEmpty() && number.isNotEmpty())
        }
    }

}
