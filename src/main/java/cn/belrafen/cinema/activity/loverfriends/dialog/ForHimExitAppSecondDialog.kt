/*
 * Shows a second exit prompt whose single button runs the stop-exit callback and then dismisses.
 * showDialog shows the dialog and records that callback. updateContentText fills the message view
 * separately, so it can be called whenever the text changes.
 */
package cn.belrafen.cinema.activity.loverfriends.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.GradientTextView

/**
 * 第二次退出APP的弹窗
 */
class ForHimExitAppSecondDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    private var mExitAppBtn: GradientTextView? = null
    private var mContentTextView: TextView? = null

    var mOnStopExitAppClick: (() -> Unit)? = null

    override fun initLayoutRes(): Int {
        return R.layout.dialog_lover_friends_for_him_exit_app_second
    }

    override fun initView() {
        mExitAppBtn = findViewById(R.id.dialog_lover_friends_for_him_exit_app_second_stop_exit)
        mContentTextView = findViewById(R.id.dialog_lover_friends_for_him_exit_app_second_content)

        mExitAppBtn?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_lover_friends_for_him_exit_app_second_stop_exit -> {
                mOnStopExitAppClick?.invoke()
                dismiss()
            }
        }
    }

    fun showDialog(
        onStopExitAppClick: () -> Unit,
        onCountDownFinish: (() -> Unit)? = null
    ) {
        // A repeat call while the dialog is visible returns before the callback is stored. The
        // earlier stop-exit callback stays in effect.
        if (this.isShowing) {
            return
        }
        show()
        this.mOnStopExitAppClick = onStopExitAppClick
    }

    fun updateContentText(contentText: String?) {
        // Null and empty input both become an empty string. Until initView has bound the view, the
        // safe call skips the update.
        val realContentText = if (TextUtils.isEmpty(contentText)) {
            ""
        } else {
            contentText
        }
        mContentTextView?.text = realContentText
    }
}
