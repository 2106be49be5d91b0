/*
 * Submits the entered name and number for real-name verification and reports progress into the
 * nested state view model. submit first marks the state as submitting, and the asynchronous
 * request then sets it to success or failure.
 */
package cn.belrafen.cinema.activity.shiming.vm

import cn.belrafen.cinema.activity.shiming.state.RealNameState
import cn.belrafen.cinema.entity.RealNameStatusEntity
import cn.belrafen.cinema.network.net.BaseViewModel

class RealNameViewModel : BaseViewModel() {
    var curState: RealNameState = RealNameState("","",false)

    val stateVm = RealNameStateViewModel(curState)

    // status codes: 2 = submitting, 1 = success, -1 = failure
    fun submit(){
        stateVm.setAsync(2, null)
        async<RealNameStatusEntity> {
            api {
                            submitRealName(curState.userName, curState.userNumber)
                    }
                    // A null entity and a false status both count as failure, so the state gets -1
                    // with the value false.
                    onSuccess { entity ->
                        (entity?.status == true).let { success ->
                            stateVm.setAsync(if (success) 1 else -1,success)
                        }
                    }
                    onError { _ ->
                        stateVm.setAsync(-1,false)
                    }
                    onNetError {
                        stateVm.setAsync(-1,false)
                    }
        }
    }




}
