package cn.belrafen.cinema.activity.privtecinema.adapter

import android.view.View

/**
 * 观众整行点击：与点击该行头像相同，交给适配器的 OnItemChildClickListener。
 */
internal class ViewerItemClickListener(
    private val adapter: ViewerListAdapter,
    private val headerView: View,
    private val helper: ViewerListAdapter.ViewerHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemChildClickListener?.onItemChildClick(adapter, headerView, helper.layoutPosition - adapter.headerLayoutCount)
    }
}
