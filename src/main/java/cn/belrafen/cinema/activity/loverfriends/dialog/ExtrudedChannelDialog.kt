/*
 * Shows a one-button notice dialog. The confirm button runs an optional caller callback and then
 * closes the dialog. initView wires that button, and showDialog stores the callback before calling
 * show().
 */
package cn.belrafen.cinema.activity.loverfriends.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.GradientTextView

/**
 * 挤兑频道的时候出现的弹窗
 */
class ExtrudedChannelDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    private var mOkAppBtn: GradientTextView? = null
    private var mContentTextView: TextView? = null
    var onOkClickCallback: (() -> Unit)? = null

    override fun initLayoutRes(): Int = R.layout.dialog_lover_friends_extruded

    override fun initView() {
        mOkAppBtn = findViewById(R.id.dialog_lover_friends_extruded_ok)
        mContentTextView = findViewById(R.id.dialog_lover_friends_extruded_content)

        mOkAppBtn?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_lover_friends_extruded_ok -> {
                onOkClickCallback?.invoke()
                dismiss()
            }

        }
    }

    /**
     * 显示弹窗
     */
    fun showDialog(onOkClickCallback: (() -> Unit)? = null) {
        // A call made while the dialog is already showing returns here. The callback passed in
        // that call is dropped, and the earlier one stays in effect.
        if (this.isShowing) {
            return
        }
        this.onOkClickCallback = onOkClickCallback
        show()
    }

}
