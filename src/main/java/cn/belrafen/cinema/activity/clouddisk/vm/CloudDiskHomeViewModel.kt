/*
 * ViewModel for the cloud disk home screen: each request method sends a Retrofit call through the
 * shared API service and posts the result to a LiveData that the screen observes. The
 * latest-updates feed pages by a server marker. mPageNum and mMarker carry the paging state
 * between calls, and curRequestNum tags each call so that only the newest response is applied.
 * Space state comes from the expansion status, plus a second expansion-prop lookup.
 * requestSelfUserInfo also stores the user info in CloudDiskSelfUserInfoInstance and reads and
 * sets the file-level IsShowedSpaceNotEnough flag before posting the not-enough-space event.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.activity.clouddisk.entity.HomeFunctionAreaEntity
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskSelfUserInfoInstance
import cn.belrafen.cinema.entity.CloudDiskPlayHistoryEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeNewDynamicEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeUserMoreEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskRewardDetailEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskSelfUserInfoEntity
import cn.belrafen.cinema.entity.clouddisk.CloudUpdateSpaceInfoEntity
import cn.belrafen.cinema.entity.clouddisk.CloudUserExpansionStatusEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.SingleLiveEvent
import cn.belrafen.cinema.utils.ToastUtil

import kotlin.Pair

import retrofit2.Call
import retrofit2.Response

class CloudDiskHomeViewModel : PumpkinBaseViewModel() {

    /**
     * Filled by requestSelfUserInfo and declared to accept null.
     */
    val mSelfCloudDiskUserInfoLiveData by lazy {
        MutableLiveData<CloudDiskSelfUserInfoEntity?>()
    }

    /**
     * Posted by both requestCloudSpaceInfo and requestSelfUserInfo, so observers see whichever
     * response arrives last.
     */
    val selfInfoUpdateStateLiveData by lazy {
        MutableLiveData<CloudUserExpansionStatusEntity>()
    }

    /**
     * Gets the first expansion-prop item, posted only when is_purchase_status is true and the prop
     * list is not empty.
     */
    val updateSpaceInfoEntityLiveData by lazy {
        MutableLiveData<CloudUpdateSpaceInfoEntity.CloudUpdateSpaceItemInfo?>()
    }

    /**
     * Signal with no payload, posted when capacity_status and is_purchase_status are both true and
     * the shared flag is still false.
     */
    val showSpaceNotEnoughLiveData by lazy {
        MutableLiveData<Unit>()
    }
    val showSpaceUpperLimitiveData by lazy {
        MutableLiveData<Unit>()
    }
    var mIsShowedSpaceUpperLimit = false

    var listPlayHistory = MutableLiveData<CloudDiskPlayHistoryEntity>()
    var listNoPlayHistory = MutableLiveData<Unit>()

    /**
     * Each value pairs the page number the request was made for with its items, so the observer
     * can tell which page the items belong to, for example 1 after a refresh.
     */
    var dynamicListLiveData = SingleLiveEvent<Pair<Int, List<CloudDiskHomeNewDynamicEntity.LatestUpdatesData>?>>()
    val dynamicUserGetMoreLiveData = MutableLiveData<CloudDiskHomeUserMoreEntity>()
    val getCloudDiskNewsCircleLiveData = MutableLiveData<CloudDiskNewsCircleEntity>()
    val cloudDiskRewardDataLiveData = MutableLiveData<CloudDiskRewardDetailEntity>()
    /**
     * Posted when the first page returns no items and no next marker.
     */
    var listStateEmptyLiveData = MutableLiveData<Unit>()

    /*获取是否显示加载更多*/
    var listStateNoLoadMoreLiveData = MutableLiveData<Unit>()

    /*第一次请求的时候 PAGE_NUM=1 MARKER为空*/
    var mPageNum: Int = 1
    /**
     * Continuation token: an empty string starts from the beginning, and an empty next_marker in a
     * response means no further page.
     */
    var mMarker: String? = ""

    val PAGE_SIZE: String = "10"

    /**
     * Raised once per feed request. A reply is applied only if its captured number still matches,
     * so after calls numbered 0 and 1, the reply to 0 is dropped.
     */
    private var curRequestNum = -1

    /**
     * Returns a new list of four fixed entries, in display order, on each call.
     */
    fun getFunctionArea(): MutableList<HomeFunctionAreaEntity> {
        val list = mutableListOf<HomeFunctionAreaEntity>()
        list.add(HomeFunctionAreaEntity(icon = R.drawable.icon_cloud_disk_home_fun_transmission, text = "传输列表"))
        list.add(HomeFunctionAreaEntity(icon = R.drawable.icon_cloud_disk_home_fun_tfile, text = "我的文件"))
        list.add(HomeFunctionAreaEntity(icon = R.drawable.icon_cloud_disk_home_fun_follow, text = "我的关注"))
        list.add(HomeFunctionAreaEntity(icon = R.drawable.icon_cloud_disk_home_fun_visit, text = "访问管理"))
        return list
    }

    fun requestCloudDiskNewsCircleList(user_id: String) {
        // Failures are left entirely to the base callback; only success posts.
        getApiServiceInstance().getCloudDiskNewsCircleList(user_id, 1, 3, true)
            .enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleEntity>() {
                override fun onSuccess(call: Call<CloudDiskNewsCircleEntity>, response: Response<CloudDiskNewsCircleEntity>, entity: CloudDiskNewsCircleEntity) {
                    getCloudDiskNewsCircleLiveData.postValue(entity)
                }
            })
    }

    /**
     * Shows loading, then checks the expansion status. Every branch that ends the flow calls
     * dismissLoading, so the indicator cannot stay up.
     */
    fun requestCloudSpaceInfo() {
        showLoading()
        getApiServiceInstance().getCloudDiskUserExpansionStatus()
            .enqueue(object : BaseRetrofitCallBack<CloudUserExpansionStatusEntity>() {
                override fun onFailure(call: Call<CloudUserExpansionStatusEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    dismissLoading()
                    ToastUtil.showToast("获取升级容量信息失败")
                }

                override fun onSuccess(call: Call<CloudUserExpansionStatusEntity>, response: Response<CloudUserExpansionStatusEntity>, entity: CloudUserExpansionStatusEntity) {
                    selfInfoUpdateStateLiveData.postValue(entity)
                    // When is_purchase_status is false, the props are not fetched; self info is
                    // refreshed instead.
                    if (!entity.is_purchase_status) {
                        dismissLoading()
                        //曾经升级过
                        ToastUtil.showToast("容量已升级")
                        requestSelfUserInfo()
                    } else {
                        getApiServiceInstance().getCloudDiskExpansionProp()
                            .enqueue(object : BaseRetrofitCallBack<CloudUpdateSpaceInfoEntity>() {
                                override fun onFailure(call: Call<CloudUpdateSpaceInfoEntity>, throwable: Throwable) {
                                    super.onFailure(call, throwable)
                                    dismissLoading()
                                    ToastUtil.showToast("获取升级容量信息失败")
                                }

                                override fun onSuccess(call: Call<CloudUpdateSpaceInfoEntity>, response: Response<CloudUpdateSpaceInfoEntity>, entity: CloudUpdateSpaceInfoEntity) {
                                    dismissLoading()
                                    // Only the first prop item is used, and an empty list is
                                    // reported like a failure.
                                    if (!entity.content.isEmpty()) {
                                        updateSpaceInfoEntityLiveData.postValue(entity.content[0])
                                    } else {
                                        ToastUtil.showToast("获取升级容量信息失败")
                                    }
                                }
                            })
                    }
                }
            })
    }

    /**
     *  最新动态
     */
    fun requestDynamicUserGetMore(marker: String, user_id: String) {
        // Uses the caller's marker and a fixed size rather than mMarker, so the home feed paging
        // state is untouched.
        getApiServiceInstance().getCloudDiskLatestUpdatesMore("5", marker, user_id)
            .enqueue(object : BaseRetrofitCallBack<CloudDiskHomeUserMoreEntity>() {
                override fun onSuccess(call: Call<CloudDiskHomeUserMoreEntity>, response: Response<CloudDiskHomeUserMoreEntity>, entity: CloudDiskHomeUserMoreEntity) {
                    dynamicUserGetMoreLiveData.postValue(entity)
                }
            })
    }

    /**
     * A refresh resets paging to page 1 with an empty marker; otherwise it continues from the
     * stored marker.
     */
    fun requestHomeNewDynamicList(isRefresh: Boolean = false) {
        if (isRefresh) {
            mPageNum = 1
            mMarker = ""
        }
        // 记下本次请求的页码
        val curNum = mPageNum
        // curNum is captured so that the posted pair and the next mPageNum come from the page
        // actually requested, even if mPageNum changes before the reply.
        val requestNum = ++curRequestNum

        getApiServiceInstance().getCloudDiskLatestUpdates(PAGE_SIZE, mMarker)
            .enqueue(object : BaseRetrofitCallBack<CloudDiskHomeNewDynamicEntity>() {
                override fun onSuccess(call: Call<CloudDiskHomeNewDynamicEntity>, response: Response<CloudDiskHomeNewDynamicEntity>, entity: CloudDiskHomeNewDynamicEntity) {
                    // Stale replies are ignored entirely, including their marker.
                    if (requestNum != curRequestNum) {
                        return
                    }
                    // The marker is stored before the checks below, so the next call continues
                    // from this response.
                    mMarker = entity.next_marker
                    // Empty state applies only to the first page. For example, a refresh that
                    // returns no updates and no marker posts empty and delivers no list.
                    if (TextUtils.isEmpty(mMarker) && mPageNum <= 1 && entity.latest_updates.isEmpty()) {
                        listStateEmptyLiveData.postValue(Unit)
                        return
                    }

                    // On the last page the no-more signal is posted, but its items are still
                    // delivered below.
                    if (TextUtils.isEmpty(mMarker)) {
                        listStateNoLoadMoreLiveData.postValue(Unit)
                    }
                    dynamicListLiveData.postValue(Pair(curNum, entity.latest_updates))
                    // Computed from curNum, so page 2's reply always sets 3.
                    mPageNum = curNum + 1
                }
            })
    }

    fun requestSelfHistory() {
        getApiServiceInstance().getCloudPlayHistorTwo()
            .enqueue(object : BaseRetrofitCallBack<CloudDiskPlayHistoryEntity?>() {
                // Failures that carry an error message are shown as no history.
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<CloudDiskPlayHistoryEntity?>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    listNoPlayHistory.postValue(Unit)
                }

                override fun onSuccess(call: Call<CloudDiskPlayHistoryEntity?>, response: Response<CloudDiskPlayHistoryEntity?>, entity: CloudDiskPlayHistoryEntity) {
                    // Non-null content with at least one item posts the entity; anything else
                    // posts the no-history signal.
                    if (entity?.content != null && entity?.content!!.size > 0) {
                        listPlayHistory.postValue(entity)

                    } else {
                        listNoPlayHistory.postValue(Unit)
                    }
                }

            })
    }

    fun requestConsumeUserTipRecord() {
    }

    /**
     * Sends two independent calls, so their responses may arrive in either order.
     */
    fun requestSelfUserInfo() {
        getApiServiceInstance().getCloudDiskUserInfor()
            .enqueue(object : BaseRetrofitCallBack<CloudDiskSelfUserInfoEntity?>() {
                override fun onSuccess(call: Call<CloudDiskSelfUserInfoEntity?>, response: Response<CloudDiskSelfUserInfoEntity?>, entity: CloudDiskSelfUserInfoEntity) {
                    mSelfCloudDiskUserInfoLiveData.postValue(entity)
                    // Also stores the info in the shared global instance.
                    CloudDiskSelfUserInfoInstance = entity!!
                }
            })
        getApiServiceInstance().getCloudDiskUserExpansionStatus()
            .enqueue(object : BaseRetrofitCallBack<CloudUserExpansionStatusEntity>() {
                override fun onSuccess(call: Call<CloudUserExpansionStatusEntity>, response: Response<CloudUserExpansionStatusEntity>, entity: CloudUserExpansionStatusEntity) {
                    selfInfoUpdateStateLiveData.postValue(entity)
                    //如果可以升级
                    if (!entity.capacity_status) {
                        return
                    }
                    // 已经升级了
                    if (!entity.is_purchase_status) {
                        return
                    }
                    // The shared flag lets the event fire only while it is false, then sets it.
                    if (!IsShowedSpaceNotEnough) {
                        showSpaceNotEnoughLiveData.postValue(Unit)
                        IsShowedSpaceNotEnough = true
                    }
                }
            })
    }
}
