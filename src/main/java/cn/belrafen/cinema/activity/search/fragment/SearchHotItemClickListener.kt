/*
 * Passes a click on a hot word's ll_hot view, with the hot-word adapter and position, to
 * searchFragment if present. It then collapses the expand layout either way.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.view.View

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.customSetVisibility

import com.chad.library.adapter.base.BaseQuickAdapter

internal class SearchHotItemClickListener(private val fragment: NewSearchFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //点击的是 热搜词
        if (view.getId() == R.id.ll_hot) {
            fragment.searchFragment?.processSearchWordItemClick(fragment.hotWordsAdapter, view, position)
            //收起
            fragment.rlExpandLayout.customSetVisibility(View.GONE)
        }
    }

}
