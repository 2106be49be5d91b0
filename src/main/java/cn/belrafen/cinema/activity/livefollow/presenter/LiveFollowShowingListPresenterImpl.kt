/*
 * Loads pages of channels of the follow-showing type and keeps the page number to request next
 * between calls. A refresh restarts at page 1. Each successful load hands the page to onCallback
 * and then moves the counter forward. An empty refresh goes to onEmptyData and a failure goes to
 * onFail.
 */
package cn.belrafen.cinema.activity.livefollow.presenter

import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.Constants

class LiveFollowShowingListPresenterImpl {

    /**
     * Holds the next page to request. It is public, so callers can read or reset it.
     */
    var mPageNum = 1

    private var mPageSize = 20

    fun requestLiveFollowShowingList(
        isRefresh: Boolean,
        onCallback: (Boolean, MutableList<GetChannelByTypeEntity?>, Int, Boolean) -> Unit,
        onEmptyData: (() -> Unit)? = null,
        onFail: ((String?) -> Unit)? = null,
    ) {
        if (isRefresh) {
            mPageNum = 1
        }
        RequestManager.get_channels_by_type(
            Constants.TYPE_CHANNEL_FOLLOW_SHOWING, "", mPageNum, mPageSize, false,
            object : ObserverCallback<GetChannelByTypeResult>() {
                override fun onSuccess(result: GetChannelByTypeResult?) {
                    // A null result or content falls back to a total of 0, an empty list and no
                    // next page.
                    val totalCount = result?.content?.total ?: 0
                    val dataList = result?.content?.data ?: mutableListOf()
                    val nextPage = result?.content?.next_page ?: false
                    // Only a refresh with no results counts as empty. A load-more call with total
                    // 0 still calls onCallback with an empty list and moves the page forward.
                    if (isRefresh && totalCount <= 0) {
                        onEmptyData?.invoke()
                    } else {
                        onCallback.invoke(isRefresh, dataList, totalCount, nextPage)
                        // The counter moves up only after the callback runs. For example, a
                        // refresh loads page 1 and sets it to 2, so the next load-more requests
                        // page 2.
                        mPageNum++
                    }
                }

                // On failure the page number is left as it is, so a retry requests the same page
                // again.
                override fun onFailed(message: String?) {
                    onFail?.invoke(message)
                }
            })
    }

}
