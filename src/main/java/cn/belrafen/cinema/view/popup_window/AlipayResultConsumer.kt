/*
 * Handles an Alipay pay result. Only a status equal to "9000" shows the success toast and switches
 * the owner's popup to its success page. Any other status, including null, shows the failure
 * toast.
 */
package cn.belrafen.cinema.view.popup_window

import android.text.TextUtils
import cn.belrafen.cinema.entity.vod.alipay.PayResult
import cn.belrafen.cinema.utils.ToastUtil
import io.reactivex.functions.Consumer

internal class AlipayResultConsumer(private val owner: UnlockPlaySpeedAlipay) : Consumer<PayResult> {
    @Throws(Exception::class)
    override fun accept(payResult: PayResult) {
        val resultStatus = payResult.resultStatus
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.showToast("支付成功", 2000)
            owner.popWindow.showSuccessPage()
        } else {
            ToastUtil.showToast("支付失败", 2000)
        }
    }
}
