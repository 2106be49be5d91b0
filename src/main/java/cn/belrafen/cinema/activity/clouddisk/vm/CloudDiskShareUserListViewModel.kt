/*
 * Pages through friend relations for sharing, ten per request, filtered by the fixed
 * SEARCH_RELATIONS list. A refresh resets to page 1, and the page number captured at call time
 * discards replies once paging has moved on. Each applied page goes out through a SingleLiveEvent
 * as a page/items pair, with separate empty and no-more signals.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.clouddisk.CloudDiskShareUserListEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.SingleLiveEvent
import retrofit2.Call
import retrofit2.Response

class CloudDiskShareUserListViewModel : PumpkinBaseViewModel() {


    private val SEARCH_RELATIONS = "1,2,3,4"
    private var PAGE_SIZE = "10"
    private var mPageNum = 1


    var userListLiveData =
        SingleLiveEvent<Pair<Int, MutableList<CloudDiskShareUserListEntity.DataEntity>>>()
    var listStateEmptyLiveData = MutableLiveData<Unit>()
    var listStateNoLoadMoreLiveData = MutableLiveData<Unit>()


    fun requestShareUserList(isRefresh: Boolean = false) {
        if (isRefresh) mPageNum = 1
        // Compared in the callback: if a refresh reset mPageNum to 1 while page 2 was loading, the
        // page-2 reply no longer matches and is dropped.
        val requestPage = mPageNum

        val retrofitCall = getApiServiceInstance().getCloudDiskFriendRelations(
            "$requestPage",
            PAGE_SIZE,
            SEARCH_RELATIONS
        )
        retrofitCall.enqueue(object : BaseRetrofitCallBack<CloudDiskShareUserListEntity>() {
            override fun onSuccess(
                call: Call<CloudDiskShareUserListEntity>,
                response: Response<CloudDiskShareUserListEntity>,
                entity: CloudDiskShareUserListEntity
            ) {
                if (requestPage != mPageNum) return
                val data = entity.data
                val has_more = entity.next_page
                // An empty first page with no more pages only signals empty; no list is posted and
                // the page does not advance.
                if (data.isEmpty() && !has_more && mPageNum == 1) {
                    listStateEmptyLiveData.postValue(Unit)
                    return
                }
                if (!has_more) {
                    listStateNoLoadMoreLiveData.postValue(Unit)
                }
                userListLiveData.postValue(Pair(mPageNum, data))
                mPageNum++
            }
        })
    }

}
