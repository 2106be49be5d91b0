/*
 * A base for share dialogs. The init block inflates the subclass's layout and calls initView,
 * which asks the subclass for each of five share views and attaches a listener to each one
 * returned. Subclasses supply the layout id, the views and share(type), and the SHARE_ constants
 * number the five targets 1 to 5.
 */
package cn.belrafen.cinema.view.customdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import cn.belrafen.cinema.R

abstract class BaseShareDialog(val mContext: Context) : Dialog(mContext, R.style.dialog_transparent_style) {

    companion object {

        const val SHARE_WECHAT = 1
        const val SHARE_MOMENT = 2
        const val SHARE_SINA = 3
        const val SHARE_INTERNAL = 4
        const val SHARE_LINK = 5

    }

    /**
     * This runs while the base class is being constructed, before a subclass's own property
     * initialisers, so overrides called from here cannot rely on subclass fields.
     */
    init {
        val contentView = LayoutInflater.from(mContext)
                .inflate(getLayoutId(), null, false)
        setContentView(contentView)
        initView(contentView)
    }

    /**
     * A null from any getter skips that target, so a layout may leave some of them out.
     */
    open fun initView(rootView: View) {
        getWeChatView(rootView)?.setOnClickListener(ShareTypeOneListener(this))
        getMomentView(rootView)?.setOnClickListener(ShareTypeTwoListener(this))
        getSinaView(rootView)?.setOnClickListener(ShareTypeThreeListener(this))
        getInternalView(rootView)?.setOnClickListener(ShareTypeFourListener(this))
        getCopyLinkView(rootView)?.setOnClickListener(ShareTypeFiveListener(this))
    }

    abstract fun getLayoutId(): Int

    abstract fun getWeChatView(parent: View): View?

    abstract fun getMomentView(parent: View): View?

    abstract fun getSinaView(parent: View): View?

    abstract fun getInternalView(parent: View): View?

    abstract fun getCopyLinkView(parent: View): View?

    abstract fun share(type: Int)

    interface OnShareItemClickListener {
        fun onShare(dialog: DialogInterface, type: Int)
    }

}
