/*
 * Binds each SearchHistory to a row that shows its searchText. It also registers the title view as
 * a child click target, so taps on it reach the adapter's child-click listener, not its item-click
 * listener.
 */
package cn.belrafen.cinema.activity.search.adapter

import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.searchhistory.SearchHistory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 搜索历史的适配器
 */

class NewSearchHistoryAdapter : BaseQuickAdapter<SearchHistory, BaseViewHolder>(R.layout.item_new_search_history_layout) {
    override fun convert(helper: BaseViewHolder, item: SearchHistory) {

        helper.getView<TextView>(R.id.item_search_history_tv_title).text = item.searchText

        helper.addOnClickListener(R.id.item_search_history_tv_title)
    }

}
