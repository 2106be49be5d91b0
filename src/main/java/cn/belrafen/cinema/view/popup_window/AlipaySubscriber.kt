/*
 * Wraps one Alipay payment as an Observable source. On subscribe it runs PayTask.payV2 with the
 * order URL, which waits for the payment flow to finish. It then logs the URL, stores the order
 * number on the owner's popup, and emits a single PayResult built from the returned data before
 * completing.
 */
package cn.belrafen.cinema.view.popup_window

import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderResponseBody
import cn.belrafen.cinema.entity.vod.alipay.PayResult
import com.alipay.sdk.app.PayTask
import com.belrafen.vcinemalibrary.utils.PkLog
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class AlipaySubscriber(private val owner: UnlockPlaySpeedAlipay, private val orderBody: PlaySpeedOrderResponseBody) : ObservableOnSubscribe<PayResult> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<PayResult>) {
        val payTask = PayTask(owner.popWindow.mActivity)
        val payV2 = payTask.payV2(orderBody.content.order_url, true)
        PkLog.i("msp", orderBody.content.order_url)

        //获取订单号
        owner.popWindow.orderNo = orderBody.content.order_no
        // orderNo is set before onNext, so a consumer of the result can already read it.
        val payResult = PayResult(payV2)
        emitter.onNext(payResult)
        emitter.onComplete()
    }
}
