package cn.belrafen.cinema.activity.privtecinema.adapter

import android.view.View

/**
 * 剧集整行点击：交给适配器的 OnItemClickListener。
 */
internal class SeriesItemClickListener(
    private val adapter: SeriesAdapter,
    private val helper: SeriesAdapter.SeriesViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClickListener?.onItemClick(adapter, v, helper.layoutPosition - adapter.headerLayoutCount)
    }
}
