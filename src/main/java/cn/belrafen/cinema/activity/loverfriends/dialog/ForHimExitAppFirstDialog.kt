/*
 * Asks the user to confirm leaving the app, with an exit button and a cancel button. Each button
 * reports its own click event through LoverLogManager and then dismisses the dialog. showDialog
 * stores the exit callback and shows the dialog only if it is not already visible. The exit
 * handler runs that callback first, then logs the click, then dismisses.
 */
package cn.belrafen.cinema.activity.loverfriends.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.view.GradientTextView

/**
 * 第一次退出APP的弹窗
 */
class ForHimExitAppFirstDialog(context: Context?) : BaseDialog(context), View.OnClickListener {
    private var onSureClickListener: (() -> Unit)? = null
    private var mCancelBtn: GradientTextView? = null
    private var mSureExitBtn: TextView? = null

    // 多久后可以退出APP(单位:s)
    private var mCountDownTime = 10
    private var mContent = ""
    override fun initLayoutRes(): Int = R.layout.dialog_lover_friends_for_him_exit_app_first

    override fun initView() {
        mSureExitBtn = findViewById(R.id.dialog_lover_friends_for_him_exit_app_first_exit_bt)
        mCancelBtn = findViewById(R.id.dialog_lover_friends_for_him_exit_app_first_cancel_bt)

        mSureExitBtn?.setOnClickListener(this)
        mCancelBtn?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_lover_friends_for_him_exit_app_first_exit_bt -> {
                onSureClickListener?.invoke()
                LoverLogManager.reportClickForHimExitAppSure()
                dismiss()
            }
            R.id.dialog_lover_friends_for_him_exit_app_first_cancel_bt -> {
                LoverLogManager.reportClickForHimExitAppCancel()
                dismiss()
            }
        }
    }

    fun showDialog(
        onSureClickListener: () -> Unit
    ) {
        // The callback is replaced even when the dialog is already showing. A repeat call
        // therefore changes what the exit button will run without showing the dialog a second
        // time.
        this.onSureClickListener = onSureClickListener
        if (!this.isShowing) {
            this.show()
        }
    }

}
