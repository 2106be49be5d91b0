/*
 * Pages through tag search results for one search id, 30 items per request, and reports them to a
 * listener. onNeedSearchKey is the single entry point, and loadMore re-sends the current id to
 * fetch the next page. A new id cancels the pending call and restarts at page 1. The loading and
 * hasNextPage flags drop extra or pointless requests.
 */
package cn.belrafen.cinema.request

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.home.TagSearchEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

class TagSearchModel {

    val TAG = "tag_search_result"
    private var page = 1
    private var pageSize = 30
    private var loading = false
    private var hasNextPage = true
    private var searchId = ""

    var searchListener: TagSearchListener? = null
    private var dataList: MutableList<TagSearchEntity.DataDTO>? = null
    var call: Call<*>? = null

    /**
     * Cancelling first matters because the old call's callback would otherwise touch the shared
     * paging state.
     */
    private fun cancelAndReset() {
        call?.cancel()
        page = 1
        hasNextPage = true
        loading = false
    }

    fun loadMore() {
        onNeedSearchKey(searchId)
    }

    fun onNeedSearchKey(searchId: String) {
        if (searchId != this.searchId) {
            //id变了，需要重置
            cancelAndReset()
            searchListener?.onSearchIdChange()
            LogUtil.d(TAG, "tag search 这是一个新id")
        }
        // Stored even when empty, so loadMore also does nothing until a non-empty id arrives.
        this.searchId = searchId
        //如果需要获取的内容是空的，不做任何事
        if (searchId.isEmpty()) {
            LogUtil.d(TAG, "tag search 空内容不必搜索")
            return
        }
        // At most one page request runs at a time; calls made meanwhile are dropped, not queued.
        if (loading) return
        if (!hasNextPage) {
            LogUtil.d(TAG, "tag search $searchId,没有下一页了")
            return
        }
        LogUtil.d(TAG, "tag search 开始请求:$searchId，页码：$page")
        loading = true
        val request =
            getApiServiceInstance().getTagSearchResultByTagId(searchId, page.toString(), pageSize.toString())
        call = request
        request.enqueue(object : BaseRetrofitCallBack<TagSearchEntity>() {
            override fun onSuccess(
                call: Call<TagSearchEntity>,
                response: Response<TagSearchEntity>,
                entity: TagSearchEntity
            ) {
                // Page 1 replaces the list and later pages append to it, so after two full pages
                // the listener gets 60 items with moreCount 30.
                if (page == 1) {
                    dataList = entity.data
                    searchListener?.onGetTagSearchSuccess(dataList);
                } else {
                    dataList?.addAll(entity.data)
                    searchListener?.onGetMoreSuccess(dataList, entity.data.size)
                }
                hasNextPage = entity.isNext_page
                // Advanced only on success, so a failed page is requested again by the next
                // loadMore.
                page++;
                loading = false
                LogUtil.d(TAG, "tag search 获取到" + entity.data.size + "个数据，是否还有下一页" + hasNextPage)
            }

            override fun onFailure(call: Call<TagSearchEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                // loading stays as is here, since cancelAndReset already cleared it and a newer
                // request may own it.
                if (call.isCanceled) return
                loading = false
            }

        })
    }

    //标签页搜索的接口
    interface TagSearchListener {
        fun onSearchIdChange()
        fun onGetTagSearchSuccess(searchResult: MutableList<TagSearchEntity.DataDTO>?)
        fun onGetMoreSuccess(searchResult: MutableList<TagSearchEntity.DataDTO>?, moreCount: Int)
    }

}
