/*
 * Pages through tag auto-complete suggestions for one search key at a time. getAutoCompleteList
 * holds all of the paging state. A new key cancels the call in flight and resets to page 1, while
 * loadMore asks for the next page of the current key. Results accumulate in tagList and reach
 * searchListener either as a first page or as a later page with its item count.
 */
package cn.belrafen.cinema.request

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.home.TagAutoCompleteEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

class TagAutoCompleteModel {
    /**
     * The last enqueued request, kept so that a key change can cancel it.
     */
    var call: Call<*>? = null
    private var loading = false
    val TAG = "tag_search_auto_complete"
    private var pageNum = 1
    private var pageSize = 30
    private var hasNextPage = true // 是否有下一页数据，默认有
    private var searchKey = ""
    private var tagList: MutableList<TagAutoCompleteEntity.DataDTO>? = null
    var searchListener: TagAutoCompleteListener? = null

    /**
     * Also clears loading, so the request for the new key is not blocked by the one just
     * cancelled.
     */
    private fun cancelRequest() {
        call?.cancel()
        pageNum = 1
        hasNextPage = true
        loading = false
    }

    fun getAutoCompleteList(searchKey: String) {
        if (searchKey != this.searchKey) {
            //如果是新的搜索key，清除状态开始搜索
            cancelRequest()
            LogUtil.e(TAG, "tag 联想 这是一个新id")
        }
        this.searchKey = searchKey
        // Drops calls while a page is in flight, so repeated loadMore calls for the same key send
        // only one request.
        if (loading) {
            return
        }
        // Once the server reports no next page, further calls for this key do nothing until the
        // key changes.
        if (!hasNextPage) {
            LogUtil.e(TAG, "tag 联想 " + searchKey + ",没有下一页了")
            return
        }
        LogUtil.e(TAG, "tag 联想 开始请求:" + searchKey + "，页码：" + pageNum)
        loading = true
        val map = HashMap<String, String>().apply {
            put("tag_name", searchKey)
            put("page_num", pageNum.toString())
            put("page_size", pageSize.toString())
        }
        getApiServiceInstance().getTagAutoCompleteList(map).also { call = it }.enqueue(object : BaseRetrofitCallBack<TagAutoCompleteEntity>() {
            override fun onSuccess(call: Call<TagAutoCompleteEntity>, response: Response<TagAutoCompleteEntity>, entity: TagAutoCompleteEntity) {
                // Page 1 replaces tagList with the server list, and later pages append to it. The
                // listener receives that same list each time. For example, 30 items and then 12
                // give a 42-item list with moreCount 12.
                if (pageNum == 1) {
                    tagList = entity.data
                    //第一页
                    searchListener?.onGetTagSuccess(tagList, entity.isNext_page)
                } else {
                    tagList?.addAll(entity.data)
                    searchListener?.onGetMoreSuccess(tagList, entity.data.size, entity.isNext_page)
                }
                hasNextPage = entity.isNext_page
                // The page number advances only after a success, so the next call asks for the
                // failed page again.
                pageNum++
                loading = false
                LogUtil.e(TAG, "tag 联想 获取到" + entity.data.size + "个数据，是否还有下一页" + hasNextPage)
            }

            override fun onFailure(call: Call<TagAutoCompleteEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                // A cancelled call belongs to a replaced key, and cancelRequest has already reset
                // loading. Resetting it here could clear the flag of the newer request.
                if (call.isCanceled) {
                    return
                }
                loading = false
            }
        })
    }

    fun loadMore() {
        LogUtil.e(TAG, "tag 联想 请求更多：$searchKey")
        getAutoCompleteList(searchKey)
    }

    interface TagAutoCompleteListener {
        fun onGetTagSuccess(searchResult: List<TagAutoCompleteEntity.DataDTO>?, nextPage: Boolean)

        fun onGetMoreSuccess(searchResult: List<TagAutoCompleteEntity.DataDTO>?, moreCount: Int, nextPage: Boolean)
    }
}
