package cn.belrafen.cinema.activity.filmexperience.page

import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import kotlinx.coroutines.delay

/**
 * Two seconds later, if net type is mobile data, show the toast.
 */
suspend fun showDataPlayToastAfterDelay() {
    delay(2000L)
    // Read after the delay, so a network change during the wait counts; cancellation skips the
    // toast.
    if (PumpkinNetObserved.getInstance().nowNetType == "0") {
        ToastUtil.showToast("当前正在使用流量播放")
    }
}
