/*
 * Fills the search box with the tapped hot word and hides the expanded list. When that word
 * differs from the current key, it stores it as the key, logs "SS5", resets page to 0 and runs
 * getSearchData.
 */
package cn.belrafen.cinema.activity

import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.adapter.SearchWordsAdapter
import cn.belrafen.cinema.utils.customSetVisibility
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 搜索热词的点击
 * */
internal class SearchHotWordClickListener(private val searchWordsAdapter: SearchWordsAdapter, private val searchActivity: RenewalSearchActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (view.id == R.id.ll_hot) {
            // The flag is raised before setText, so it is already true when the box text changes,
            // and it is not cleared here.
            searchActivity.ignoreTextChange = true
            // The cast below throws if the item has no TextView with this id.
            val textView = searchWordsAdapter.getViewByPosition(position, R.id.textView)
            searchActivity.etSearch.setText((textView as TextView).text.toString())
            searchActivity.expandRecyclerView.customSetVisibility(View.GONE)
            // Compares against the box content after setText, so tapping the word already searched
            // does not search again.
            if (!searchActivity.searchKeyString.equals(searchActivity.etSearch.contentText)) {
                searchActivity.searchKeyString = searchActivity.etSearch.contentText
                VCLogGlobal.getInstance().setActionLog("SS5", searchActivity.searchKeyString)
                searchActivity.page = 0
                searchActivity.getSearchData(searchActivity.searchKeyString)
            }
        }
    }
}
