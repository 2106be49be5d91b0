/*
 * Shows a permission explanation with cancel and confirm buttons. Confirming runs its callback,
 * opens the permission management page through PermissionManagerUtils, and closes the dialog.
 * initView wires the buttons from the layout that initLayoutRes returns. show sets the callbacks
 * and text after the base show, so each call replaces the previous ones.
 */
package cn.belrafen.cinema.activity.base.vm.permission

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.dialog.BaseDialog
import com.belrafen.vcinemalibrary.utils.PermissionManagerUtils

/**
 * 作用 :
 *      权限拒绝弹框提醒
 */
class PermissionTipDialog(context: Context?) : BaseDialog(context), View.OnClickListener {

    private var mContentView: TextView? = null
    private var mCancelBtn: TextView? = null
    private var mSureBtn: TextView? = null

    //事件监听
    private var mOnSureCallback: (() -> Unit) ?= null
    private var mOnCancelCallback: (() -> Unit) ?= null

    override fun initLayoutRes(): Int = R.layout.dialog_permission_helper

    override fun initView() {
        mContentView = findViewById(R.id.dialog_permission_helper_content)
        mCancelBtn = findViewById(R.id.dialog_permission_helper_cancel_btn)
        mSureBtn = findViewById(R.id.dialog_permission_helper_sure_btn)
        mCancelBtn?.setOnClickListener(this)
        mSureBtn?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both buttons close the dialog after running their callback; clicks on any other view are
        // ignored.
        when (v?.id) {
            R.id.dialog_permission_helper_cancel_btn -> {
                mOnCancelCallback?.invoke()
                dismiss()
            }
            R.id.dialog_permission_helper_sure_btn -> {
                mOnSureCallback?.invoke()
                //跳转到权限管理页面
                PermissionManagerUtils.jumpPermissionManagerPage(context)
                dismiss()
            }
        }
    }

    fun show(contentText: String?, onSure: (() -> Unit) ?= null, onCancel: (() -> Unit) ?= null) {
        super.show()
        mOnSureCallback = onSure
        mOnCancelCallback = onCancel
        mContentView?.text = contentText
    }

}
