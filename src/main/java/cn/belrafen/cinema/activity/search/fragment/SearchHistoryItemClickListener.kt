/*
 * Forwards a click on a history entry's title to the search fragment reached through the callback,
 * with its history adapter and the clicked position. Other child views are ignored.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.view.View

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.adapter.NewSearchHistoryAdapter

import com.chad.library.adapter.base.BaseQuickAdapter

internal class SearchHistoryItemClickListener(private val fragmentHolder: SearchHistoryFindCallback) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //点击的是搜索历史词
        if (view.getId() == R.id.item_search_history_tv_title) {
            fragmentHolder.newSearchFragment.searchFragment?.let {
                // historyAdapter is asserted non-null. This is read only when searchFragment
                // exists, and it throws if the adapter is null then.
                val hotSearchEntityAdapter: NewSearchHistoryAdapter =
                    fragmentHolder.newSearchFragment.historyAdapter!!
                it.historyItemClicked(hotSearchEntityAdapter, position)
            }
        }
    }

}
