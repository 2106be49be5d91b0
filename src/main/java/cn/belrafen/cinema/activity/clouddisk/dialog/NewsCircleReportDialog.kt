/*
 * A bottom sheet for choosing a report reason. Each of the four rows passes its own fixed reason
 * string to the listener, and the confirm text view is relabelled to serve as the cancel button.
 * Every one of these clicks goes through reportText, which calls the listener and then dismisses,
 * so the listener hears about each of them before the dialog closes.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dialog.PKBaseDialog

class NewsCircleReportDialog(val listener:(String) ->Unit) : PKBaseDialog() ,View.OnClickListener{
    override fun getLayoutRes(): Int {
        return R.layout.layout_popup_report
    }

    /**
     * This layout is set up for reporting only: the delete row and the separate cancel text are
     * hidden, the report list is shown, and the confirm text is relabelled so it acts as cancel.
     */
    override fun afterInflateView(rootView: View) {
        val delete_comment = rootView.findViewById<RelativeLayout>(R.id.delete_comment)
        val report_layout = rootView.findViewById<LinearLayout>(R.id.ll_report_layout)
        val report_1 = rootView.findViewById<RelativeLayout>(R.id.tv_report1)
        val report_2  = rootView.findViewById<RelativeLayout>(R.id.tv_report2)
        val report_3= rootView.findViewById<RelativeLayout>(R.id.tv_report3)
        val report_4 = rootView.findViewById<RelativeLayout>(R.id.tv_report4)
        val report_5_sureText =    rootView.findViewById<TextView>(R.id.text_sure)
        val report_5_cancleText =    rootView.findViewById<TextView>(R.id.text_cancle)
        report_5_cancleText.visibility = View.GONE
        report_layout.visibility = View.VISIBLE
        report_layout.setBackgroundColor(Color.parseColor("#333333"))
        report_5_sureText.setBackgroundColor(Color.parseColor("#333333"))
        report_5_sureText.visibility = View.VISIBLE
        delete_comment.visibility = View.GONE
        report_1.setOnClickListener(this)
        report_2.setOnClickListener(this)
        report_3.setOnClickListener(this)
        report_4.setOnClickListener(this)
        report_5_sureText.setOnClickListener(this)
        report_5_sureText.text = "取消"
    }

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        // Full width and content height, pinned to the bottom-start corner of the screen.
        params.width =  WindowManager.LayoutParams.MATCH_PARENT
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity =  Gravity.BOTTOM or Gravity.START
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_report1 -> reportText("涉及辱骂攻击")
            R.id.tv_report2 -> reportText("涉及政治相关")
            R.id.tv_report3 -> reportText("涉及广告骚扰")
            R.id.tv_report4 -> reportText("涉及色情低俗")
            // The relabelled cancel button also reaches the listener, with an empty string in
            // place of a reason.
            R.id.text_sure -> reportText("")
        }
    }

    private fun reportText(string: String){
        listener.invoke(string)
        dismiss()
    }
}
