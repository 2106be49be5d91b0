/*
 * Centered notice with a content text and one confirm button. Texts and the listener are set
 * through chainable setters before the first show, because onCreate copies mContentText and
 * mConfirmText into the views only once. A tap on confirm calls the listener and then closes the
 * dialog.
 */
package cn.belrafen.cinema.view.customdialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cn.belrafen.cinema.R

/**
 * 通知类对话框
 */
class TipsDialog(context: Context) : Dialog(context, R.style.pumpkin_vod_dialog_style), View.OnClickListener {

    /**
     * 内容text
     */
    var dialog_tips_content_text_tv: TextView? = null

    /**
     * 确认按钮text
     */
    var dialog_tips_confirm_tv: TextView? = null

    /**
     * 内容
     */
    var mContentText: String? = ""

    /**
     * 确认按钮文字
     */
    var mConfirmText: String? = ""

    /**
     * 确认按钮点击监听
     */
    var clickListener : ClickListener? = null

    /**
     * 回调
     */
    interface ClickListener {
        fun onClickConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = View.inflate(context, R.layout.dialog_tips, null)
        setContentView(root)
        // Touching outside does not close it; the confirm button is the visible way out.
        setCanceledOnTouchOutside(false)
        root?.let {
            bindViews(it)
        }
        window?.let {
            it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

            val lp: WindowManager.LayoutParams = it.attributes
            lp.gravity = Gravity.CENTER
            it.attributes = lp
        }
    }

    /**
     * 绑定数据
     */
    private fun bindViews(root: View) {
        dialog_tips_content_text_tv = root.findViewById(R.id.dialog_tips_content_text_tv)
        dialog_tips_confirm_tv = root.findViewById(R.id.dialog_tips_confirm_tv)

        dialog_tips_content_text_tv?.text = mContentText
        dialog_tips_confirm_tv?.text = mConfirmText

        dialog_tips_confirm_tv?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_tips_confirm_tv -> {
                // The listener runs before dismiss, so it sees the dialog still showing; with a
                // null listener the tap just closes.
                clickListener?.onClickConfirm()
                dismiss()
            }
        }
    }

    /**
     * Null or empty input is ignored and the earlier text kept, so setContentText("") after
     * setContentText("Hi") still shows "Hi"; returns this for chaining.
     */
    fun setContentText(contentText: String?): TipsDialog {
        if (TextUtils.isEmpty(contentText)) {
            return this
        }
        this.mContentText = contentText
        return this
    }

    /**
     * Same rule as setContentText: null or empty input keeps the current confirm text.
     */
    fun setConfirmBtnText(confirmText: String?): TipsDialog {
        if (TextUtils.isEmpty(confirmText)) {
            return this
        }
        this.mConfirmText = confirmText
        return this
    }

    fun setConfirmBtnClickListener(clickListener : ClickListener?) : TipsDialog {
        this.clickListener = clickListener
        return this
    }

    companion object {
        /**
         * Builds but does not show the dialog, so the caller must call show(). The confirm text is
         * fixed, and an empty contentText leaves the content blank.
         */
        fun showTipsDialog(context: Context, contentText : String) : TipsDialog {
            return TipsDialog(context)
                    .setConfirmBtnText("好的")
                    .setContentText(contentText)
        }
    }
}
