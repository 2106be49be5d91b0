/*
 * Shows a full-width report sheet at the bottom-left of the screen with no background dim, using
 * the bottom dialog animation. Tapping report calls the optional callback and then dismisses;
 * cancel only dismisses.
 */
package cn.belrafen.cinema.activity.moviedetail.dialog

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.getScreenWidth

/**
 * 说明: 举报logic
 *
 */
class ReportLogicDialog : PKBaseDialog() {

    var reportLogicCallback: IReportLogic? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_report_logic
    }

    override fun afterInflateView(rootView: View) {
        val tvReport = rootView.findViewById<View>(R.id.tvReport)
        // The callback runs before dismiss, so the host hears of the report as the dialog closes.
        // With no callback set, the tap just closes it.
        tvReport.onSafeClick {
            reportLogicCallback?.report()
            dismiss()
        }
        rootView.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    override var windowAnimationStyle: Int = R.style.BottomDialogAnimation

    override var dimAmount: Float = 0f

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        params.width = getScreenWidth()
        params.gravity = Gravity.START or Gravity.BOTTOM
    }

    interface IReportLogic {
        fun report()
    }
}
