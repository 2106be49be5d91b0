package cn.belrafen.cinema.view.search

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.entity.search.ScreenDataResponseBody

/**
 * A search result view as the search page drives it: load the filters for a key, search a key
 * (null or empty clears the result), and its list with the movies shown.
 */
interface SearchResult {

    fun onLoadFiltrateData(searchKey: String)

    fun onNeedSearchKey(searchKey: String?, isResetFilter: Boolean = false, isFromSearchClick: Boolean = false)

    val resultList: RecyclerView

    val resultDataList: List<ScreenDataResponseBody.ContentBean.DataBean>?
}
