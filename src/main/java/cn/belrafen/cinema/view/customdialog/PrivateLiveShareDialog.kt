/*
 * Builds the private-live-room share dialog by filling in the BaseShareDialog hooks: it supplies
 * its own layout and looks up the moment, internal, WeChat and copy-link views from that layout.
 */
package cn.belrafen.cinema.view.customdialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.belrafen.cinema.R

open class PrivateLiveShareDialog : BaseShareDialog {

    val activity: Activity

    constructor(activity: Activity) : super(activity) {
        this.activity = activity
    }

    override fun share(type: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_share_pvt_live_layout
    }

    /**
     * Returns null, so no Sina target view is looked up in this layout.
     */
    override fun getSinaView(parent: View): View? {
        return null
    }

    override fun getMomentView(parent: View): View? {
        return parent.findViewById<View>(R.id.dlg_share_pvt_live_moment)
    }

    override fun getInternalView(parent: View): View? {
        return parent.findViewById<View>(R.id.dlg_share_pvt_live_internal)
    }

    override fun getWeChatView(parent: View): View? {
        return parent.findViewById<View>(R.id.dlg_share_pvt_live_wechat)
    }

    override fun getCopyLinkView(parent: View): View? {
        return parent.findViewById<View>(R.id.dlg_share_pvt_live_link)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Runs after the base setup. The edited attributes are assigned back so the window spans
        // the full width, sizes to its content, sits at the bottom and dims what lies behind at
        // 0.7.
        window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM
            it.dimAmount = 0.7f
            window?.attributes = it
        }
    }
}
