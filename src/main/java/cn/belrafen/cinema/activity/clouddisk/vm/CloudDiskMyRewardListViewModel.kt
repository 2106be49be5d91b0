/*
 * Loads reward records page by page and publishes each page as a pair of page number and items. A
 * refresh restarts at page 1, and each call takes a new mRequestId so that only the newest
 * response is applied. mPageNum advances only when the server says more pages exist; otherwise the
 * empty or no-more state is signalled.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.clouddisk.CloudDiskRewardDetailEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

class CloudDiskMyRewardListViewModel : PumpkinBaseViewModel() {


    val cloudDiskRewardListDataLiveData =
        MutableLiveData<Pair<Int, MutableList<CloudDiskRewardDetailEntity.RecordBean>>>()
    var listStateNoLoadMoreLiveData = MutableLiveData<Unit>()
    var listStateEmptyLiveData = MutableLiveData<Unit>()

    private val PAGE_SIZE = 20
    private var mPageNum = 1
    private var mRequestId = 0


    fun requestConsumeUserTipRecord(isRefresh: Boolean = true) {
        if (isRefresh) mPageNum = 1
        // Stale-response token: a refresh issued while page 3 is loading makes the page-3 response
        // fail the check below, and that response is dropped.
        val requestId = ++mRequestId
        val retrofitCall = getApiServiceInstance().getConsumeUserTipRecord(mPageNum, PAGE_SIZE)
        retrofitCall.enqueue(object : BaseRetrofitCallBack<CloudDiskRewardDetailEntity>() {
            override fun onSuccess(
                call: Call<CloudDiskRewardDetailEntity>,
                response: Response<CloudDiskRewardDetailEntity>,
                entity: CloudDiskRewardDetailEntity
            ) {
                if (requestId != mRequestId) return
                val data = entity.data
                val has_more = entity.next_page
                // Published before the state checks, so an empty first page still emits its empty
                // list.
                cloudDiskRewardListDataLiveData.postValue(Pair(mPageNum, data))
                if (mPageNum == 1 && !has_more && data.isEmpty()) {
                    listStateEmptyLiveData.postValue(Unit)
                    return
                }
                if (!has_more) {
                    listStateNoLoadMoreLiveData.postValue(Unit)
                    return
                }
                mPageNum++
            }
        })
    }
}
