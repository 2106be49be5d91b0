/*
 * Bottom-anchored, screen-wide dialog that shows a price from its fragment arguments plus a fixed
 * description, and forwards its two buttons to an optional PdsUnloadCallback. Create it with
 * newInstance so the price is in the arguments before afterInflateView reads it.
 */
package cn.belrafen.cinema.activity.pds.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.getScreenWidth
import cn.belrafen.cinema.utils.res.ResDecoder

class PdsUnloadPriceDialog : PKBaseDialog() {

    var callback: PdsUnloadCallback? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_unload_play
    }

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        params.gravity = Gravity.BOTTOM
        params.width = getScreenWidth()
    }

    override fun afterInflateView(rootView: View) {
        // A missing arguments bundle, or a null price passed to newInstance, both show an empty
        // price text.
        val price = arguments?.getString(KEY_BUNDLE_PRICE) ?: ""
        rootView.findViewById<TextView>(R.id.tvPrice).text = price

        // Paying only notifies the callback; the dialog stays open until the host dismisses it.
        rootView.findViewById<View>(R.id.viewSaveSetting).onSafeClick {
            callback?.goPay()
        }
        // Close notifies the callback first and then dismisses; with no callback set it only
        // dismisses.
        rootView.findViewById<View>(R.id.viewClose).onSafeClick {
            callback?.closeDismiss()
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.tvPriceDesc).text = ResDecoder.getStringRes(R.string.user_pay_desc)

    }

    companion object {

        private const val KEY_BUNDLE_PRICE = "price"

        fun newInstance(price: String?) : PdsUnloadPriceDialog {
            return PdsUnloadPriceDialog().apply {
                // A null price leaves arguments unset rather than storing null.
                if (price != null) {
                    val bundle = Bundle()
                    bundle.putString(KEY_BUNDLE_PRICE, price)
                    arguments = bundle
                }
            }
        }

    }

    interface PdsUnloadCallback {

        fun goPay()
        fun closeDismiss()

    }

}
