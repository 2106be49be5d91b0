/*
 * Renders each tab from the tab_layout view, filling its icon and title from TabItemData in
 * convert.
 */
package cn.belrafen.cinema.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.tab.AbsTabListAdapter
import cn.belrafen.cinema.view.tab.TabItemData

/**
 * 流行Tab标签管理
 */
class TabLayoutAdapter(context: Context) : AbsTabListAdapter(context, R.layout.tab_layout) {

    override fun convert(view: View, position: Int, item: TabItemData) {
        val iv_label = view.findViewById<ImageView>(R.id.iv_label)
        // An empty or null tabIcon hides the image with GONE, so it takes no space. Otherwise the
        // image is made visible again in case this view was hidden earlier.
        if (TextUtils.isEmpty(item.tabIcon)) {
            iv_label.visibility = View.GONE
        } else {
            iv_label.visibility = View.VISIBLE
            GlideUtil.loadUrl(iv_label, item.tabIcon)
        }
        val tv_label_title = view.findViewById<TextView>(R.id.tv_label_title)
        tv_label_title.text = item.tabTitle
    }
}
