/*
 * Bottom sheet offering two payment choices and a cancel button. initView binds all three rows to
 * this class's single click handler. onClick then reports the choice to whichever callback the
 * host has set and closes the sheet. The host should assign onClickPayTypeListener and
 * clickCloseFunc before the user taps, because unset callbacks are skipped silently.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.BaseFixedBottomDialogFragmentVM
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel

class PayModeBottomDialog : BaseFixedBottomDialogFragmentVM<PumpkinBaseViewModel>(), View.OnClickListener {

    private var mPayTypeWechat: LinearLayout? = null
    private var mPayTypeAlipay: LinearLayout? = null
    private var mCancelBtn: TextView? = null

    /**
     * Receives a literal type string, "WXPAY" or "ALIPAY", chosen by which row was tapped.
     */
    var onClickPayTypeListener:((type: String) -> Unit)? = null
    var clickCloseFunc: (() -> Unit)? = null
    override fun initView(contentView: View) {
        super.initView(contentView)
        mPayTypeWechat = contentView.findViewById(R.id.dialog_cloud_disk_pay_mode_wechat)
        mPayTypeAlipay = contentView.findViewById(R.id.dialog_cloud_disk_pay_mode_alipay)
        mCancelBtn = contentView.findViewById(R.id.dialog_cloud_disk_pay_mode_cancel)
        mPayTypeWechat?.setOnClickListener(this)
        mPayTypeAlipay?.setOnClickListener(this)
        mCancelBtn?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cloud_disk_pay_mode
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    /**
     * Every tap ends in dismiss(), even one whose id matches no branch, and the matching callback
     * always runs before that dismissal.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_cloud_disk_pay_mode_wechat -> {
                onClickPayTypeListener?.invoke("WXPAY")
            }
            R.id.dialog_cloud_disk_pay_mode_alipay -> {
                onClickPayTypeListener?.invoke("ALIPAY")
            }
            R.id.dialog_cloud_disk_pay_mode_cancel -> {
                clickCloseFunc?.invoke()

            }
        }
        dismiss()
    }
}
