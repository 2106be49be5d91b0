/*
 * Receives a code from the remote service through an AIDL callback stub and shows it in a small
 * text box over the activity's content view. Binder callbacks arrive on a binder thread, so adding
 * the view is posted to the UI thread. The activity comes from CodeGetUtil.
 */
package cn.belrafen.cinema.utils

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.view.aidl.PhoneCodeCallBack

class GetCodeCallback(private val codeGetUtil: CodeGetUtil) : PhoneCodeCallBack.Stub() {

    override fun onGetCodeSuccess(code: String) {
        // activity must be set before the callback fires; if it is null, the !! throws a
        // NullPointerException.
        val activity = codeGetUtil.activity!!
        val contentView = activity.findViewById<FrameLayout>(android.R.id.content)

        contentView.post {
            showCodeView(contentView, codeGetUtil, code)
        }
    }

    companion object{
        private fun showCodeView(
            contentView: FrameLayout,
            codeGetUtil: CodeGetUtil,
            code: String
        ) {
            val textView = TextView(codeGetUtil.activity)
            // The box is 100 by 50 dp. With only horizontal gravity set, FrameLayout places it
            // centered at the top of the content.
            val layoutParams = FrameLayout.LayoutParams(100.getDp(), 50.getDp())
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            textView.layoutParams = layoutParams
            textView.textSize = 17f
            textView.text = code
            textView.gravity = Gravity.CENTER
            textView.setTextColor(Color.BLACK)
            textView.setBackgroundColor(Color.WHITE)
            contentView.addView(textView)
        }

    }

}
