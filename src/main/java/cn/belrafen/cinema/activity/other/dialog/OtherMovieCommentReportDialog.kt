/*
 * Bottom sheet of actions on another user's comment: report, cancel, unfollow and block. Each
 * button forwards to reportLogicCallback and then dismisses the sheet. The flags read in
 * afterInflateView take effect only if they are set before the view is inflated.
 */
package cn.belrafen.cinema.activity.other.dialog

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.dialog.PKBaseDialog

import com.belrafen.basic.view.screen.ScreenUtilsLibrary

class OtherMovieCommentReportDialog(val type: Int, private val isBlack: Boolean = false) : PKBaseDialog() {
    /**
     * When this is null, every button only dismisses the sheet.
     */
    var reportLogicCallback: IReportLogic? = null

    /**
     * Read once, when the view is inflated, to show or hide the unfollow button.
     */
    var isShowCancelAttention = false

    override var dimAmount: Float = 0.5f
    override var windowAnimationStyle: Int = R.style.BottomDialogAnimation

    override fun getLayoutRes() = R.layout.dialog_other_report

    override fun afterInflateView(rootView: View) {
        rootView.findViewById<View>(R.id.tvReport).onSafeClick {
            reportLogicCallback?.report()
            dismiss()
        }
        rootView.findViewById<View>(R.id.tvCancel).setOnClickListener {
            reportLogicCallback?.cancel()
            dismiss()
        }
        rootView.findViewById<View>(R.id.tvCancelAttention).run {
            this.visibility = if (isShowCancelAttention) View.VISIBLE else View.GONE
            onSafeClick {
                reportLogicCallback?.cancelAttention()
                dismiss()
            }
        }

        rootView.findViewById<TextView>(R.id.tv_block).run {
            // The label switches between unblock and block based on isBlack, but the same block()
            // callback runs either way.
            text = if (isBlack) "解除黑名单" else "拉黑"
            // The block button appears only when type is 0.
            if (type == 0) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            setOnClickListener {
                reportLogicCallback?.block()
                dismiss()
            }
        }
    }

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        // Full screen width, anchored to the bottom edge.
        params.width = ScreenUtilsLibrary.getScreenWidth()
        params.gravity = Gravity.BOTTOM or Gravity.START
    }

    interface IReportLogic {
        fun report()
        fun cancel()
        /**
         * Empty by default, so implementers that never show unfollow need not override it.
         */
        fun cancelAttention() {}
        fun block()
    }
}
