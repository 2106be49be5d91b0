/*
 * Loads the home screen's component list, then each component's detail items, and hands the result
 * to one shared listener. A first load (refresh 1) fills homeDataEntity. Each item's detail
 * request is counted, and when the count is complete deliverResult drops empty components and
 * notifies the listener. If that first list came from cache, a second load (refresh 0) fills
 * compareHomeDataEntity and is compared off the main thread, replacing the shown list only when it
 * differs. The isRequesting flag, shared by all paths, keeps refresh-0 loads from overlapping.
 */
@file:JvmName("WelcomeHomeModelKt")

package cn.belrafen.cinema.request

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response

/**
 * As a singleton, its lists, flag and listener persist and are shared by every caller in the
 * process.
 */
object WelcomeHomeModel {
    // 全局首页组件数据
    var homeDataEntity: MutableList<HomeCategoryEntity>? = null
    //二次刷新用于对比的数据
    var compareHomeDataEntity: MutableList<HomeCategoryEntity>? = null
    // 请求标识
    private var isRequesting = false
    //全局数据监听器
    var homeDataListener: HomeDataListener? = null

    //初始请求组件列表，并清空当前数据
    fun getData() {
        LogUtil.d(WELCOME_MODEL_TAG, "初始请求，getHomeListData:")
        requestAssemblyList(1)
        // enqueue returns before the response arrives, so this clears the old list while the new
        // request is still pending.
        homeDataEntity = null
    }

    //只刷新需要强制刷新且横向展示的组件
    fun onlyRefreshSomeAssemblyData() {
        homeDataEntity?.let {
            for (item in it) {
                // Only components flagged both for forced refresh and for horizontal display get
                // an individual detail request here.
                if (item.isMust_refresh_status && item.isHorizontal_show) {
                    fetchMustRefreshDetail(item)
                }
            }
        }
    }

    /**
     * 移除给定的实体并重新分发数据
     */
    fun removeHistoryEntity(entity: HomeCategoryEntity) {
        // With no loaded list there is nothing to remove or dispatch. Otherwise removal matches by
        // HomeCategoryEntity equality, and the listener is called without scrolling to top.
        val dataList = homeDataEntity ?: return
        dataList.remove(entity)
        homeDataListener?.onGetDataSuccess(dataList)
    }

    private fun requestAssemblyList(refresh: Int) {
        //如果已经在请求中且不是首次请求，直接返回
        if (isRequesting && refresh != 1) {
            LogUtil.e(WELCOME_MODEL_TAG, "正在请求了，return")
            return
        }
        isRequesting = true
        getApiServiceInstance().getWelcomeList(2, refresh).enqueue(object : BaseRetrofitCallBack<MutableList<HomeCategoryEntity>>() {

            override fun onSuccess(call: Call<MutableList<HomeCategoryEntity>>, response: Response<MutableList<HomeCategoryEntity>>, entity: MutableList<HomeCategoryEntity>) {
                // The first-load list is stored before its details arrive. fetchListItemDetails
                // then fills and trims this same list object in place.
                if (refresh == 1) {
                    homeDataEntity = entity
                } else {
                    compareHomeDataEntity = entity
                    //二次刷新接口返回数据
                }
                // A missing header, or any value other than the exact string "true", counts as not
                // cached.
                val isFromCache = "true" == response.headers()["isFromCache"]
                LogUtil.d(WELCOME_MODEL_TAG, "组件列表请求成功--refreshStatus:${refresh}--isFromCache:${isFromCache}")
                fetchListItemDetails(entity, refresh, isFromCache)
            }

            override fun onNullFail() {
                isRequesting = false
                // Only a failed first load is reported. A failed comparison load is silent and
                // leaves the shown data unchanged.
                if (refresh == 1) {
                    homeDataListener?.onDataGetFailure()
                }
            }

            override fun requestFinish() {
                isRequesting = false
            }

        })
    }

    /**
     * 每个列表具体的请求
     */
    internal fun fetchListItemDetails(dataList: MutableList<HomeCategoryEntity>, refresh: Int, isFromCache: Boolean) {
        // deliverResult runs once, when every item's callback has been counted. An empty list has
        // no callbacks, so it is delivered at once.
        val requestCount = dataList.size
        if (requestCount == 0) {
            deliverResult(dataList, null, refresh, isFromCache)
            return
        }
        // These locals are captured by every item's callback, so all items share one counter and
        // one removal list.
        var requestFinishedCount = 0
        var removeList: MutableList<HomeCategoryEntity>? = null
        for (item in dataList) {
            getApiServiceInstance().getWelcomeListItemDetail(item.tem_id, item.tem_index, item.show_mode, item.assembly_show_type, refresh).enqueue(object : BaseRetrofitCallBack<HomeCategoryItemEntity>() {

                override fun onSuccess(call: Call<HomeCategoryItemEntity>, response: Response<HomeCategoryItemEntity>, entity: HomeCategoryItemEntity) {
                    val list = entity.catg_item_list
                    // A component whose detail list is empty is collected here and removed later
                    // in one step inside deliverResult.
                    if (list.isNullOrEmpty()) {
                        LogUtil.e(WELCOME_MODEL_TAG, "该组件详情列表请求为空:即将对其进行删除：${item.tem_name}--refreshStatus:${refresh}--isFromCache:${isFromCache}")
                        if (removeList == null) {
                            removeList = ArrayList()
                        }
                        removeList?.add(item)
                    } else {
                        // Successful details are written into the existing item, so the stored
                        // list now carries them.
                        item.setDataList(entity.catg_item_list)
                        item.isMust_refresh_status = entity.isMust_refresh_status
                        item.isShow_more_status = entity.isShow_more_status
                    }
                    onRequestFinished()
                }

                override fun onNullFail() {
                    onRequestFinished()
                }

                override fun requestFinish() {
                    onRequestFinished()
                }

                // Delivery happens when the counter equals the list size. For 3 items, it fires
                // when the counter reaches 3.
                private fun onRequestFinished() {
                    requestFinishedCount++
                    if (requestFinishedCount == requestCount) {
                        deliverResult(dataList, removeList, refresh, isFromCache)
                    }
                }
            })
        }
    }

    internal fun deliverResult(dataList: MutableList<HomeCategoryEntity>, removedList: List<HomeCategoryEntity>?, refresh: Int, isFromCache: Boolean) {
        // The flag is cleared before the follow-up request below. Otherwise requestAssemblyList(0)
        // would see a request in flight and return at once.
        isRequesting = false
        if (!removedList.isNullOrEmpty()) {
            // Removal relies on the same equality as remove(), applied to every collected empty
            // component.
            dataList.removeAll(removedList)
        }
        if (refresh == 1) {
            // Only first-load deliveries ask the listener to scroll to top.
            homeDataListener?.onGetDataSuccess(dataList, true)
            if (isFromCache) {
                //数据来自缓存时，再请求一次最新数据用于对比
                requestAssemblyList(0)
            }
        } else {
            // A refresh-0 result is never shown directly. It only replaces the current list if
            // compareAndNotify finds a difference.
            compareAndNotify()
        }
    }

    /**
     * 对首页的数据进行变更；涉及到子线程
     */
    private fun compareAndNotify() {
        // Both lists must exist. A comparison load that finishes after getData cleared
        // homeDataEntity is ignored.
        val secondHomeDataList = compareHomeDataEntity ?: return
        val homeDataList = homeDataEntity ?: return

        Observable.create<Boolean> {
            // If the sizes differ, the new list wins as long as every component has data. For
            // example, 5 old versus 4 new, all filled, gives true. Equal sizes fall back to a
            // position-by-position comparison.
            val isSizeSame = secondHomeDataList.size == homeDataList.size
            it.onNext(
                    if (!isSizeSame) {
                        isCompareListValid(secondHomeDataList)
                    } else {
                        isDataChanged(homeDataList, secondHomeDataList)
                    }
            )
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    LogUtil.d(WELCOME_MODEL_TAG, "二次刷新结果，是否需要更新数据:$it")
                    if (it) {
                        // The comparison list becomes the global list, so later removals and
                        // forced refreshes act on it.
                        homeDataEntity = secondHomeDataList
                        homeDataListener?.onGetDataSuccess(secondHomeDataList)
                    }
                }
    }

    /**
     * 给定列表中每个组件是否都有数据
     */
    private fun hasAllData(compareHomeDataEntity: List<HomeCategoryEntity>): Boolean {
        // An empty list has no component lacking data, so it returns true.
        for (item in compareHomeDataEntity) {
            if (item.dataList.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * 给定列表是否有全部数据(子线程调用)
     */
    private fun isCompareListValid(secondHomeDataList: List<HomeCategoryEntity>): Boolean {
        return hasAllData(secondHomeDataList)
    }

    /**
     * 在子线程中判断给定的数据是否有变更(子线程调用)
     */
    private fun isDataChanged(homeDataList: List<HomeCategoryEntity>, secondHomeDataList: List<HomeCategoryEntity>): Boolean {
        // 确保对比数据存在
        if (!hasAllData(secondHomeDataList)) {
            // A comparison list with any empty component is never treated as a change, so it is
            // never shown.
            return false
        }
        // Sizes are equal on this path, so indexing the second list by the first list's indices
        // stays in range.
        for (position in homeDataList.indices) {
            if (!homeDataList[position].equalsResultWithList(secondHomeDataList[position])) {
                return true
            }
        }
        return false
    }

    /**
     * 重新进入首页时刷新数据：尚无数据时重新请求，否则请求对比数据并刷新需强制刷新的组件
     */
    fun resumeAndRefreshData() {

        LogUtil.d(WELCOME_MODEL_TAG, "resumeAndRefreshData:")
        // A null list means no first load has delivered yet. A new one starts only when nothing is
        // in flight.
        if (homeDataEntity == null) {
            //没有正在进行的请求时，重新进行首页数据请求
            if (!isRequesting) {
                getData()
            }
        } else {
            // The comparison load and the per-component refreshes both start here, and neither
            // waits for the other.
            requestAssemblyList(0)
            onlyRefreshSomeAssemblyData()
        }

    }

    /**
     * 首页横卷接口
     */
    private fun fetchMustRefreshDetail(useEntity: HomeCategoryEntity) {
        getApiServiceInstance().getWelcomeListItemDetail(useEntity.tem_id, useEntity.tem_index, useEntity.show_mode, useEntity.assembly_show_type, 0).enqueue(object : BaseRetrofitCallBack<HomeCategoryItemEntity>() {

            override fun onSuccess(call: Call<HomeCategoryItemEntity>, response: Response<HomeCategoryItemEntity>, entity: HomeCategoryItemEntity) {
                val dataList = entity.catg_item_list
                // An empty forced-refresh result removes the component from the current global
                // list and redispatches the whole list.
                if (dataList.isNullOrEmpty()) {
                    val homeList = homeDataEntity ?: return
                    homeList.remove(useEntity)
                    homeDataListener?.onGetDataSuccess(homeList)
                } else {
                    // Without an existing item list there is nothing to compare against, so the
                    // new data is not applied.
                    val oldList = useEntity.dataList ?: return
                    val newList = entity.catg_item_list ?: return
                    Observable.create<Boolean> {
                        var isSame = oldList.size == newList.size
                        // Lists of different length count as changed. Items are compared by index
                        // across the shorter length, and the first difference ends the loop.
                        for (index in 0 until minOf(oldList.size, newList.size)) {
                            val oldItem = oldList[index]
                            val newItem = newList[index]
                            if (newItem != oldItem) {
                                isSame = false
                                LogUtil.d(WELCOME_MODEL_TAG, "must refresh 中不一样的数据-oldItem:${oldItem}")
                                LogUtil.d(WELCOME_MODEL_TAG, "must refresh 中不一样的数据-newItem:${newItem}")
                                break
                            }
                            // Play-history items also count as changed when play length or praise
                            // status differ, even if the items are otherwise equal.
                            if (useEntity.assembly_type == "PLAY_HISTORY" && (newItem.play_length != oldItem.play_length || newItem.praise_status != oldItem.praise_status)) {
                                //历史剧集需要对观看时长和点赞状态进行判断并刷新
                                isSame = false
                                break
                            }
                        }
                        it.onNext(isSame)
                        it.onComplete()
                    }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // On a change, the entity is updated in place, renamed from
                                // catg_name, and sent through the single-component callback.
                                if (!it) {
                                    useEntity.setDataList(newList)
                                    useEntity.tem_name = entity.catg_name
                                    homeDataListener?.onGetHomeHorizonListSuccess(useEntity)
                                }
                            }
                }
            }
        })

    }

    /**
     * onGetDataSuccess defaults to not scrolling. Only first-load delivery passes true.
     */
    interface HomeDataListener {

        //获取到全部组件数据
        fun onGetDataSuccess(dataList: List<HomeCategoryEntity>, scrollToTop: Boolean = false)

        fun onDataGetFailure()

        fun onGetHomeHorizonListSuccess(entity: HomeCategoryEntity)
    }
}

/**
 * Log tag used by every log call in this model.
 */
const val WELCOME_MODEL_TAG = "WelcomeHomeModel"
