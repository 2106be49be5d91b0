/*
 * A bottom-anchored comment box: the send icon checks the typed text, hands it to the listener,
 * then closes. After inflation it focuses the edit field, opens the keyboard shortly after, and
 * closes the keyboard on taps anywhere in the window. Reply mode only changes the hint. The hint
 * is applied during inflation, so setReply must be called before the view is inflated.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dialog.PKBaseDialog

import com.belrafen.vcinemalibrary.utils.SoftInputUtil

class NewsCircleInputDialog(context: Context, val listener:(String) ->Unit) : PKBaseDialog() {

    private var send_iv: ImageView? = null
    private var comment_edit: EditText? = null
    private var replyMen: String = ""
    private var isReply: Boolean = false

    override fun getLayoutRes(): Int {
        return R.layout.dialog_cloud_disk_news_circle_comment
    }

    override fun afterInflateView(rootView: View) {
        send_iv = rootView.findViewById(R.id.news_circle_detail_comment_send)
        comment_edit = rootView.findViewById(R.id.news_circle_detail_comment_edit)

        send_iv?.setOnClickListener {
            val trim = comment_edit?.text?.trim()
            // Whitespace-only input trims to empty and is rejected. The length check and the value
            // passed on both use the untrimmed text, so "  hi  " is sent with its spaces.
            if (TextUtils.isEmpty(trim)) {
                ToastUtil.showToast("发送内容不能为空")
                return@setOnClickListener
            }
            val length = comment_edit?.text?.length!!
            // 31 characters or more clears the whole field instead of shortening it; exactly 30
            // passes.
            if(length > 30){
                ToastUtil.showToast("评论内容不能超过30字")
                comment_edit?.text?.clear()
                return@setOnClickListener
            }
            listener.invoke(comment_edit?.text.toString())
            dismiss()
        }

        comment_edit?.requestFocus()
        // The keyboard request runs 200 ms after focus is requested rather than at once.
        comment_edit?.postDelayed({
            SoftInputUtil.showSoftInput(comment_edit)
        },200)

        //点空白关闭键盘
        dialog!!.window!!.decorView.setOnTouchListener { _, event ->
            val inputMethod = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if(event.action == MotionEvent.ACTION_DOWN){
                if(dialog!!.currentFocus != null && dialog!!.currentFocus!!.getWindowToken() != null){
                    inputMethod.hideSoftInputFromWindow(dialog!!.currentFocus?.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
            // Returning false leaves the touch unconsumed, so it still goes through normal
            // dispatch after the keyboard is hidden.
            return@setOnTouchListener false
        }
        if(isReply){
            comment_edit?.hint = "回复$replyMen"
        }
    }

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        params.width =  WindowManager.LayoutParams.MATCH_PARENT
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity =  Gravity.BOTTOM or Gravity.START
    }

    override fun dismiss() {
        // Every close, including the one after a successful send, hides the keyboard first.
        SoftInputUtil.hideSoftInput(context, comment_edit!!.windowToken)
        super.dismiss()
    }

    fun setReply(reply:String){
        replyMen = reply
        isReply = true
    }
}
