/*
 * Runs the given task only when NetworkUtil reports a connection; otherwise it shows a
 * check-network toast and skips the task.
 */
package cn.belrafen.cinema.utils.extension

import android.content.Context
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import com.belrafen.vcinemalibrary.utils.NetworkUtil

/**
 * 检测网络是否可用后，再执行当前任务
 */
fun Context.startTaskWithCheckNet(func: () -> Unit) {
    this.apply {
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net)
        } else {
            func.invoke()
        }
    }
}
