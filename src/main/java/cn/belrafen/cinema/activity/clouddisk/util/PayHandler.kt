/*
 * Runs the two-step unload payment flow and reacts to its result. showPayDialog opens a price
 * dialog, and its goPay opens a pay-mode bottom sheet. The pay type chosen there is forwarded with
 * the file and goods to IPayHandler.goPay, and each click is logged. The outcome arrives as an
 * EventBus message: success closes the price dialog and calls paySuccess, while failure calls
 * payFail. The handler adds itself as a lifecycle observer and registers with EventBus when
 * constructed, and unregisters from EventBus on ON_DESTROY.
 */
package cn.belrafen.cinema.activity.clouddisk.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.belrafen.cinema.activity.clouddisk.dialog.PayModeBottomDialog
import cn.belrafen.cinema.activity.pds.dialog.PdsUnloadPriceDialog
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.pukpds.PaymentGoods
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 统一处理支付弹窗及支付结果
 */
class PayHandler(private val context: Context, lifeCycle: Lifecycle, val handlerCallback: IPayHandler) : LifecycleEventObserver {

    /**
     * Last price dialog shown; replaced on each showPayDialog call.
     */
    private var curDialog: PdsUnloadPriceDialog? = null           // 价格弹窗
    /**
     * Last pay-mode sheet opened from the price dialog's goPay.
     */
    private var goPayDialog: BottomSheetDialogFragment? = null                 // 支付弹窗


    /**
     * Implemented by the host: supplies the owner id used in every log report, performs the
     * payment and receives its outcome.
     */
    interface IPayHandler {
        fun getOwnerId(): String?               //  弹窗的拥有者ID
        fun goPay(pair: Pair<IPdsFileAction, PaymentGoods>, payType: String) // 支付
        fun paySuccess()                        // 支付成功
        fun payFail()                           // 支付失败

    }

    init {
        lifeCycle.addObserver(this)
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, so dialogs can be dismissed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "CLOUD_DISK_UNLOAD_PAY_SUCCESS" -> {
                curDialog?.dismiss()
                handlerCallback.paySuccess()
            }
            "CLOUD_DISK_UNLOAD_PAY_FAIL" -> {
                // On failure the price dialog stays open; only success dismisses it.
                handlerCallback.payFail()
            }
        }
    }

    /**
     * Each dialog is dismissed only if its window is showing, so calling this with nothing open
     * does nothing.
     */
    fun closeAllDialog() {
        if(curDialog?.dialog?.isShowing == true) curDialog?.dismiss()
        if(goPayDialog?.dialog?.isShowing == true) goPayDialog?.dismiss()
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is handled.
        if (event == Lifecycle.Event.ON_DESTROY) if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault()
            .unregister(this)
    }


    fun showPayDialog(pair: Pair<IPdsFileAction, PaymentGoods>) {
        // The price dialog displays pair.second.price; pair.first supplies the file id for the log
        // reports.
        val priceDialog = PdsUnloadPriceDialog.newInstance(pair.second.price)
        curDialog = priceDialog
        priceDialog.callback =
            object : PdsUnloadPriceDialog.PdsUnloadCallback {
                override fun closeDismiss() {
                    // 关闭打点
                    PdsUnloadLogManager.reportClickClosePay(handlerCallback.getOwnerId(), pair.first.getFileId())
                }
                override fun goPay() {
                    // 打点
                    PdsUnloadLogManager.clickGotoPay(handlerCallback.getOwnerId(), pair.first.getFileId())
                    // The sheet needs a FragmentManager taken from the price dialog's context; if
                    // that context is not a FragmentActivity, goPay only logs and no sheet opens.
                    val fragmentActivity = priceDialog.context as? FragmentActivity
                    val supportFragmentManager = fragmentActivity?.supportFragmentManager

                    supportFragmentManager?.let {
                        val payModeDialog = PayModeBottomDialog()
                        goPayDialog = payModeDialog
                        // 选择支付方式后打点并支付
                        payModeDialog.onClickPayTypeListener = { type ->
                            PdsUnloadLogManager.reportClickPayWechat(type, handlerCallback.getOwnerId(), pair.first.getFileId(), pair.second.tip_code)
                            handlerCallback.goPay(pair,type)
                        }

                        payModeDialog.clickCloseFunc = {
                            // 取消打点
                            PdsUnloadLogManager.reportClickPayCancel(
                                handlerCallback.getOwnerId(), pair.first.getFileId(), pair.second.tip_code
                            )
                        }
                        payModeDialog.showDialog(it)
                    }
                }
            }
        priceDialog.show(context, "pds_upload_dialog", false)
    }
}
