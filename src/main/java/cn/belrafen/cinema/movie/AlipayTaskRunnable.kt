package cn.belrafen.cinema.movie

import android.app.Activity
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * 支付宝支付: runs the pay task off the main thread and posts its result to the helper's handler.
 */
class AlipayTaskRunnable(
    private val helper: MoviePayHelper,
    private val activity: Activity,
    private val orderInfo: String
) : Runnable {

    override fun run() {
        val result = PayTask(activity).payV2(orderInfo, true)
        PkLog.i("msp", result.toString())
        val msg = Message()
        msg.what = helper.payResultWhat
        msg.obj = result
        helper.mHandler.sendMessage(msg)
    }
}
