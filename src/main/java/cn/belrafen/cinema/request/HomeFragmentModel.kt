/*
 * Keeps the home screen's network requests and their latest results in one process-wide singleton,
 * and reports results through a single HomeDataListener plus two lambda hooks. A full load resets
 * the category to "all_catg", fetches the top category tabs, the vertical template list and the
 * close-friend row. Each vertical response is handled by the shared callBack, which stores
 * homeDataEntity, then starts the guide fetch and the daily collect-status refresh. Horizontal
 * rows are then fetched per template and patched into that stored entity. The requesting flag and
 * per-template isLoading flags keep repeated calls from stacking duplicate requests.
 */
package cn.belrafen.cinema.request

import android.text.TextUtils
import cn.welrafen.utils.SharedUtils
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.BookingStatusEntity
import cn.belrafen.cinema.entity.CollectStatusEntity
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.entity.HomeGuideEntity
import cn.belrafen.cinema.entity.HomeNearbyUserEntity
import cn.belrafen.cinema.entity.HomeTitleCategoryEntity
import cn.belrafen.cinema.entity.HomeTitleEntity
import cn.belrafen.cinema.entity.HomeVerticalEntity
import cn.belrafen.cinema.entity.home.HomeCloseFriendsEntity
import cn.belrafen.cinema.entity.home.HomeDailyCloseFriend
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.AppWidgetCheckUtil
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.HomeVerticalDataUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response

/** 所有首页相关请求 */
object HomeFragmentModel {

    val TAG = "HomeFragmentModel"

    /**
     * Sentinel "all_catg" marks the default category; it is compared literally in several methods
     * below, so those checks must change with it.
     */
    var currentCategoryId = "all_catg"

    /**
     * Set before each vertical-list request and cleared by callBack; only refreshHomeListData
     * checks it, so the other loaders always start a new request.
     */
    private var requesting = false

    /**
     * Close-friend row, kept separate from homeDataEntity and merged into the daily list by
     * getDailyData.
     */
    var homeCloseFriendEntity: MutableList<HomeDailyCloseFriend>? = null
    /**
     * Last vertical-list response; horizontal rows, daily status refreshes and removeHistoryEntity
     * all mutate this same object in place.
     */
    var homeDataEntity: HomeVerticalEntity? = null
    /**
     * Last guide response, written only by fetchGuideData.
     */
    var homeGuideResultEntity: HomeGuideEntity? = null

    var isHiddenActivity = false


    /**
     * Page types sent as the first request argument; ALL_TYPE is the initial value, and only
     * ALL_TYPE loads close friends.
     */
    const val ALL_TYPE = "ALL"
    const val MOVIE_TYPE = "MOVIE"
    const val MOVIE_SERIES_TYPE = "SERIES"
    const val SCORE_TYPE = "MOVIE_SCORE"
    const val DEFAULT = "DEFAULT"
    /** 装配版本些事，写死 */
    const val ASSEMBLY_VERSION = 1

    // Declared after the constants: an object's initializer may only read those declared above it.
    var currentHomePageType = ALL_TYPE
        /**
         * Changes only through setCurrentHomePageType, which refuses a redundant switch.
         */
        private set


    /** 当前是否是默认的分类 */
    val isDefaultCategoryId get() = (currentCategoryId == "all_catg")

    /**
     * clear() empties the list object itself before the field is dropped, so any other holder of
     * that same instance also sees it empty.
     */
    fun onDestroy() {
        homeCloseFriendEntity?.clear()
        homeCloseFriendEntity = null
    }

    /** 刷新每日推荐的数据 */
    fun refreshDailyData() {
        // Booking status is refreshed only from here, while collect status also runs after every
        // vertical success; both read homeDataEntity and return early when it holds no daily
        // items.
        callBack.refreshDailyCollectStatus()
        callBack.refreshDailyBookingStatus()
    }

    /** 刷新首页所有数据 */
    fun refreshHomeListData(isToTop: Boolean = false) {
        // Pull-to-refresh guard: a second refresh while one is in flight is dropped, not queued.
        if (requesting) {
            return
        }
        requesting = true

        // A non-default category reloads through the category path with refreshStatus 0, which
        // keeps the current data on screen and skips onStartGetHomeVerticalData; close friends are
        // not reloaded there.
        if (currentCategoryId != "all_catg") {
            getHomeListForCategory(currentCategoryId, 0, isToTop)
            return
        }
        // Default category: the last argument is 0 here, while getHomeListData sends 1 for a first
        // load.
        getApiServiceInstance().getHomeList(currentHomePageType, currentCategoryId, getTeenagerApiText(), ASSEMBLY_VERSION, 0).enqueue(callBack.setToTopOwner(isToTop))
        // Close friends are reloaded alongside the default list, since getDailyData merges the
        // two.
        getHomeCloserFriend()
    }

    private fun getTeenagerApiText(): String {
        return SharedUtils.getTeenagerModelApiText()
    }

    /** 刷新首页所有数据 */
    fun getHomeListData(isRenewGuide: Boolean = false ) {
        LogUtil.d(TAG, "getHomeListData:")
        // Set unconditionally, so a full load starts even while a refresh is pending; both
        // responses then go to the same callBack.
        requesting = true
        listener?.onStartGetHomeVerticalData()
        //获取顶部分类
        getHomeTitleCategoryList()
        // Cleared first so getDailyData and getHomeHorizontalListData return early until the new
        // response lands.
        homeDataEntity = null//请求前清空旧数据
        currentCategoryId = "all_catg"
        // The renew-guide request carries no page type or category, yet currentCategoryId is still
        // reset above, so a later refresh takes the default path.
        if (isRenewGuide) {
            //首页数据获取
            getApiServiceInstance().renewGuideList().enqueue(callBack.setToTopOwner(true))
        } else {
            //首页数据获取
            getApiServiceInstance().getHomeList(currentHomePageType, currentCategoryId, getTeenagerApiText(), ASSEMBLY_VERSION, 1).enqueue(callBack.setToTopOwner(true))
        }
        getHomeCloserFriend()
    }

    /** 获取这些列表的数据 */
    fun getHomeListForCategory(categoryId: String, refreshStatus: Int = 1, isToTop: Boolean = false) {
        requesting = true//先设置为真，在指定的callBack中设置false
        this.currentCategoryId = categoryId

        // refreshStatus 1 blanks the stored data and tells the UI a load started; 0 leaves old
        // data visible while the request runs.
        if (refreshStatus == 1) {
            homeDataEntity = null
            listener?.onStartGetHomeVerticalData()
        }

        // Uses the categoryId argument directly; it was also stored in currentCategoryId above so
        // later refreshes stay in this category.
        getApiServiceInstance().getHomeList(currentHomePageType, categoryId, getTeenagerApiText(), ASSEMBLY_VERSION, refreshStatus).enqueue(callBack.setToTopOwner(isToTop))
    }

    /**
     * 每日推荐的数据
     */
    fun getDailyData(): List<HomeDailyCloseFriend>? {
        // Returns null when there is no stored entity or it has no daily_recommend list.
        val dailyRecommend = homeDataEntity?.daily_recommend as List<HomeDailyCloseFriend>? ?: return null
        // Close friends are prepended only on the ALL page with the default category; e.g. 2
        // friends and 3 recommendations give 5 items, friends first.
        if (currentHomePageType == ALL_TYPE && currentCategoryId == "all_catg") {
            val list = mutableListOf<HomeDailyCloseFriend>()
            // No close-friend list yet: the recommendations are returned as is, not copied.
            val closeFriends = homeCloseFriendEntity ?: return dailyRecommend
            list.addAll(closeFriends)
            list.addAll(dailyRecommend)
            return list
        }
        return dailyRecommend
    }

    /** 刷新首页的列表信息 */
    fun getHomeHorizontalListData(entity: HomeCategoryEntity, listPosition: Int, refreshStatus: Int = 1, isRenewGuide: Boolean = false) {
        LogUtil.d(TAG,"获取横向数据，开始")

        // Rows are patched into the stored vertical entity, so with no entity or template list
        // there is nothing to update.
        val dataEntity = homeDataEntity ?: return
        val templateList = dataEntity.home_template_info_list ?: return
        if (templateList.isEmpty()) {
            LogUtil.d(TAG,"获取横向数据中，纵向列表为空，返回。不获取。本质上这个log不应该出现")
            return
        }
        //正在获取中
        if (entity.isLoading == true){
            LogUtil.d(TAG,"获取横向数据:${entity.tem_name},进行中")
            return
        }
        entity.isLoading = true
        LogUtil.d(TAG,"获取横向数据，请求开始:${entity.tem_name}")
        val data = if (isRenewGuide) {
            getApiServiceInstance().getHomeHorizontalListDetailForRenewGuide(entity.tem_id, entity.tem_index, entity.assembly_show_type)
        } else {
            getApiServiceInstance().getHomeHorizontalListDetail(entity.tem_id, entity.tem_index, entity.assembly_show_type, getTeenagerApiText(), refreshStatus)
        }
        data.enqueue(object : BaseRetrofitCallBack<HomeCategoryItemEntity>() {
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<HomeCategoryItemEntity>, t: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, t)
                entity.isLoading = false
                // A failed row is dropped from the template list and the whole list is re-reported
                // with isToTop false, so the view does not jump.
                templateList.remove(entity)
                listener?.onGetHomeCategoryListSuccess(dataEntity, false)
                LogUtil.d(TAG,"获取横向数据，请求失败:${entity.tem_name}")
            }

            // Returns true for this row request.
            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }

            override fun onSuccess(call: Call<HomeCategoryItemEntity>, response: Response<HomeCategoryItemEntity>, entityData: HomeCategoryItemEntity) {
                entity.isLoading = false
                // A cached answer triggers a second, network request for the same row with
                // refreshStatus 0 and isRenewGuide false, after isLoading was cleared; the cached
                // data below is still applied meanwhile.
                if ("true" == response.headers().get("isFromCache")) {
                    cn.belrafen.cinema.request.HomeFragmentModel.getHomeHorizontalListData(entity, listPosition, 0)
                }

                LogUtil.d(TAG,"获取横向数据，请求成功:${entity.tem_name}")
                // Null or empty item lists both count as empty, and the row is removed from the
                // template list instead of being shown blank.
                if (entityData.catg_item_list?.isNotEmpty() != true) {
                    LogUtil.d(TAG,"获取横向数据，请求成功:${entity.tem_name},但列表为空，大列表移除该数据")
                    //数据为空
                    templateList.remove(entity)
                    listener?.onGetHomeCategoryListSuccess(dataEntity, false)

                    return
                }

                LogUtil.d(TAG,"获取横向数据，请求成功:${entity.tem_name},成功写入数据")
                entity.isMust_refresh_status = entityData.isMust_refresh_status
                entity.isShow_more_status = entityData.isShow_more_status
                // Same size (including both null) means the lists may be identical, so they are
                // compared before notifying; a size change always updates.
                if (entity.dataList?.size == entityData.catg_item_list?.size) {
                    val originList = entity.dataList
                    val newList = entityData.catg_item_list
                    // The comparison runs on the io scheduler and the result is applied on the
                    // main thread, where listeners expect row updates.
                    Observable.create<Boolean> { emitter ->
                        originList?.let {
                            // The flag stays true only when every position matches: same movie_id,
                            // and for PLAY_HISTORY rows also same play_length and praise_status.
                            // E.g. old ids [1,2] and new ids [1,3] give false, so the row is
                            // replaced.
                            var isChange = true
                            originList.forEachIndexed { index, catgItemListEntity ->
                                val newEntity = newList?.get(index) ?: return@forEachIndexed
                                if (newEntity.movie_id == catgItemListEntity.movie_id) {
                                    //播放历史还需比较播放进度和点赞状态
                                    if (entity.assembly_type == "PLAY_HISTORY") {
                                        if (newEntity.play_length != catgItemListEntity.play_length || newEntity.praise_status != catgItemListEntity.praise_status) {
                                            isChange = false
                                            return@forEachIndexed
                                        }
                                    }
                                } else {
                                    isChange = false
                                    return@forEachIndexed
                                }
                            }
                            // Only emitted when the old list exists; with a null old list nothing
                            // is emitted and the subscriber never runs.
                            emitter.onNext(isChange)
                        }
                        emitter.onComplete()
                    }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { isSame ->
                                if (!isSame) {
                                    // Replaced only when something differs, which avoids rebinding
                                    // an unchanged row.
                                    entity.dataList = entityData.catg_item_list
                                    entity.tem_name = entityData.catg_name
                                    listener?.onGetHomeHorizonListSuccess(entity)
                                }
                            }
                } else {
                    entity.dataList = entityData.catg_item_list
                    entity.tem_name = entityData.catg_name
                    listener?.onGetHomeHorizonListSuccess(entity)
                    LogUtil.d(TAG,"获取横向数据，请求成功:${entity.tem_name},结束")
                }
            }

        })
    }

    /**
     * One callback object is reused for every vertical-list request, so its isToTop is whatever
     * the last setToTopOwner call set, even for an earlier request that answers late.
     */
    private val callBack = object : BaseRetrofitCallBack<HomeVerticalEntity>() {
        var isToTop = true//是否需要自动滚到顶部,如果跟筛选相关，不需要自动滚到顶部
        override fun onFailureWithErrorMessage(errorCode: String, call: Call<HomeVerticalEntity>, t: Throwable) {
            // Clearing the flag here lets the next refresh go through after an error.
            requesting = false
            //网络请求出错时通知界面
            listener?.onGetHomeCategoryListSuccess(null, isToTop, errorCode == "")
        }

        override fun onSuccess(call: Call<HomeVerticalEntity>, response: Response<HomeVerticalEntity>, entity: HomeVerticalEntity) {
            LogUtil.d(TAG,"请求成功")
            // Cleared before the cache check below, because refreshHomeListData would otherwise
            // return at its requesting guard.
            requesting = false
            homeDataEntity = entity
            listener?.onGetHomeCategoryListSuccess(entity, isToTop)
            // Passes the Boolean returned by HomeVerticalDataUtils.setHomeVerticalEntity for this
            // entity.
            dataSuccessListener?.invoke(HomeVerticalDataUtils.setHomeVerticalEntity(entity))

            // Guide data is fetched for each vertical response, cached or not, with refresh_status
            // 0.
            fetchGuideData(entity)

            // A cached answer triggers a network refresh with isToTop false; only a response
            // without the cache header fires dataSuccessJumpListener.
            if (response.headers().get("isFromCache") == "true") {
                LogUtil.d(TAG,"cache true，刷新首页骨架接口，")
                refreshHomeListData()
            } else {
                LogUtil.d(TAG,"cache false，刷新首页骨架接口，")
                dataSuccessJumpListener?.invoke()
            }
            // Collect status is refreshed after every success; booking status is not.
            refreshDailyCollectStatus()
        }

        // Called right before each enqueue so the response is handled with the given isToTop; it
        // also calls AppWidgetCheckUtil.clearTag every time.
        fun setToTopOwner(isToTop: Boolean): BaseRetrofitCallBack<HomeVerticalEntity> {
            AppWidgetCheckUtil.clearTag()
            this.isToTop = isToTop
            return this
        }

        override fun notRefresh() {
            super.notRefresh()
            LogUtil.d("zmq_debug","无需刷新")
            // Fires the same hook as a non-cached success.
            dataSuccessJumpListener?.invoke()
        }

        /**
         * 请求结束，重置请求状态
         */
        override fun requestFinish() {
            // Third reset point for requesting, alongside the failure and success handlers.
            requesting = false
        }

        /**
         * 刷新预约的状态
         */
        fun refreshDailyBookingStatus() {
            //tips 每日推荐的Entity
            val dailyRecommendList = homeDataEntity?.daily_recommend
            //tips 每日推荐中预告片类型的数据
            val movieNumberText = dailyRecommendList?.filter { TextUtils.equals(it.movie_category_type, "TRAILER") }
            //tips 如果为null返回
            if (movieNumberText.isNullOrEmpty()) {
                return
            }
            // Joins the trailer ids with commas, e.g. ids 11 and 12 give "11,12".
            var idText = ""
            movieNumberText.forEachIndexed { index, _ -> if (index == 0) idText += movieNumberText[index].movie_id else idText += ",${movieNumberText[index].movie_id}" }
            //tips idText 如果为Null 返回
            if (TextUtils.isEmpty(idText)) {
                return
            }
            getApiServiceInstance().getBookingStatus(UserInfoGlobal.instance.userId.toString(), idText).enqueue(object : BaseRetrofitCallBack<List<BookingStatusEntity>>() {
                override fun onSuccess(call: Call<List<BookingStatusEntity>>, response: Response<List<BookingStatusEntity>>, entity: List<BookingStatusEntity>) {
                    if (entity.size <= 0) {
                        return
                    }
                    // Results are matched by position in the trailer list, and a status is copied
                    // only when the movie_id at that position agrees.
                    entity.forEachIndexed { index, bookingStatusEntity ->
                        //tips 先获取到每日推荐中电影的实体类，更改相应的状态
                        val movieInfo = movieNumberText[index] ?: return//无此类的数据了，返回
                        if (movieInfo.movie_id == bookingStatusEntity.movie_id) {//相等
                            movieInfo.booking_status = bookingStatusEntity.booking_status
                        }
                    }
                    LogUtil.d(TAG, "syncBookingStatus data get onSuccess:")
                    // The daily items were changed in place, so the listener gets no data, just
                    // the signal to redraw.
                    listener?.onGetDailyBookingStatusSuccess()
                }
            })
        }

        /**
         * 刷新收藏的状态
         */
        fun refreshDailyCollectStatus() {
            //tips 每日推荐的Entity
            val dailyRecommendList = homeDataEntity?.daily_recommend
            //tips 如果为空返回
            if (dailyRecommendList.isNullOrEmpty()) {
                return
            }

            var idText = ""
            // All daily items are sent, not only trailers, e.g. ids 5, 7, 9 give "5,7,9".
            dailyRecommendList.forEachIndexed { index, _ -> if (index == 0) idText += dailyRecommendList[index].movie_id else idText += ",${dailyRecommendList[index].movie_id}" }
            getApiServiceInstance().getMovieIsCollect(idText, SharedUtils.getTeenagerModelApiText()).enqueue(object : BaseRetrofitCallBack<List<CollectStatusEntity>>() {
                override fun onSuccess(call: Call<List<CollectStatusEntity>>, response: Response<List<CollectStatusEntity>>, entity: List<CollectStatusEntity>) {
                    if (entity.size <= 0) {
                        return
                    }
                    // Same position-and-id matching as the booking status: a response in a
                    // different order leaves statuses unchanged.
                    entity.forEachIndexed { index, collectStatusEntity ->
                        val movieInfo = dailyRecommendList[index] ?: return//无此类的数据了，返回
                        if (movieInfo.movie_id == collectStatusEntity.movie_id) {//相等
                            movieInfo.collect_status = collectStatusEntity.collect_status
                        }
                    }
                    LogUtil.d(TAG, "syncCollectStatus data get onSuccess:")
                    listener?.onGetDailyCollectStatusSuccess()
                }
            })
        }
    }

    /**
     * A single listener slot: assigning a new one replaces the previous one.
     */
    var listener: HomeDataListener? = null
    var dataSuccessListener: ((Boolean) -> Unit)? = null
    var dataSuccessJumpListener: (() -> Unit)? = null

    /**
     * Every result of this object is pushed through these callbacks rather than returned.
     */
    interface HomeDataListener {
        fun onGetHomeCategoryListSuccess(entity: HomeVerticalEntity?, isToTop: Boolean = true, isNetError: Boolean = false)
        fun onGetHomeHorizonListSuccess(entity: HomeCategoryEntity)
        fun onGetDailyBookingStatusSuccess()
        fun onGetDailyCollectStatusSuccess()
        fun onStartGetHomeVerticalData()
        fun onScoreViewIsShowChange()
        fun onHomeGuideFetchDataLoadSuccess(guideDataEntity: HomeGuideEntity)
        fun onCloserFriendDataLoadSuccess()
    }

    /**
     * The setter notifies on every assignment, even when the value does not change.
     */
    var scoreViewIsShow: Boolean = false
        set(value) {
            field = value
            listener?.onScoreViewIsShowChange()
        }

    var homeTitleCategoryList: List<HomeTitleCategoryEntity>? = null

    /**
     * 获取首页顶部分类列表
     */
    fun getHomeTitleCategoryList(refreshStatus: Int = 1) {
        // Cleared up front, so readers see null until the response arrives; a failed request
        // leaves it null.
        homeTitleCategoryList = null
        getApiServiceInstance().getHomeTitleCategoryList(currentHomePageType, getTeenagerApiText(), refreshStatus).enqueue(object : BaseRetrofitCallBack<List<HomeTitleCategoryEntity>>() {
            override fun onSuccess(call: Call<List<HomeTitleCategoryEntity>>, response: Response<List<HomeTitleCategoryEntity>>, entity: List<HomeTitleCategoryEntity>) {
                // A cached answer triggers a second request with refreshStatus 0, while the cached
                // list is still applied below.
                if (response.headers().get("isFromCache") == "true") {
                    getHomeTitleCategoryList(0)
                }
                if(entity.size > 0){
                    // Only the first tab is flagged isBigStatus.
                    entity[0].isBigStatus = true
                }
                homeTitleCategoryList = entity
                if (homeTitleCategoryList != null && (homeTitleCategoryList?.size ?: 0) > 0) {
                    // The first tab's category_id is also written to
                    // Constants.HOME_TOP_FOR_AD_LOG_TYPE.
                    Constants.HOME_TOP_FOR_AD_LOG_TYPE = homeTitleCategoryList?.get(0)?.category_id
                }
                LogUtil.d(TAG, "分类数据获取成功:$currentHomePageType；总共 ${entity.size} 条数据")
            }
        })
    }

    /** 删除某条播放或者评分数据 */
    fun removeHistoryEntity(entity: HomeCategoryEntity) {
        // Removes the template from the stored entity and re-reports it with default isToTop true;
        // no request is sent.
        this.homeDataEntity?.home_template_info_list?.let {
            it.remove(entity)
            listener?.onGetHomeCategoryListSuccess(homeDataEntity)
        }
    }

    /** 设置当前的类型，
     * @return false 表示设置失败，true 表示设置成功
     */
    fun setCurrentHomePageType(value: String): Boolean {
        // A refused switch leaves the type unchanged and returns false, so the caller can skip
        // reloading.
        if (willSetHomePageTypeFailure(value)) {
            return false
        }
        currentHomePageType = value
        return true
    }

    /** 是否会设置失败 */
    fun willSetHomePageTypeFailure(value: String): Boolean {
        // Refused only when the type is the same and the category is the default; e.g. ALL to ALL
        // in category "all_catg" fails, but ALL to ALL in another category succeeds, so the page
        // can return to its default list.
        return currentHomePageType == value && isDefaultCategoryId
    }

    /**
     * 获取首页近期活跃好友
     */
    fun getHomeCloserFriend() {
        // Teenager mode removes the row entirely and notifies, so the daily list drops the
        // friends.
        if (SharedUtils.getIsTeenagerModel()){
            homeCloseFriendEntity = null
            listener?.onCloserFriendDataLoadSuccess()
            return
        }
        // Other page types keep whatever list was loaded before; getDailyData just ignores it
        // there.
        if (currentHomePageType != ALL_TYPE) {
            return
        }
        getApiServiceInstance().getHomeCloseFriendList(UserInfoGlobal.instance.userId.toString(), "0").enqueue(object : BaseRetrofitCallBack<List<HomeCloseFriendsEntity>>() {
            override fun onSuccess(call: Call<List<HomeCloseFriendsEntity>>, response: Response<List<HomeCloseFriendsEntity>>, entity: List<HomeCloseFriendsEntity>) {
                val list: MutableList<HomeCloseFriendsEntity> = if (entity.isNotEmpty()) {
                    // An unchanged list returns without notifying, while an empty answer replaces
                    // the list with an empty one and notifies.
                    if (!isCloseFriendsUnchanged(entity)) {
                        //有数据，赋值有数据的数组
                        entity.toMutableList()
                    } else {
                        // 如果数据没有改变，不刷新
                        return
                    }
                } else {
                    //没有数据，赋值空数组
                    mutableListOf()
                }
                homeCloseFriendEntity = list as MutableList<HomeDailyCloseFriend>
                listener?.onCloserFriendDataLoadSuccess()
            }
        })
    }

    private fun isCloseFriendsUnchanged(entity: List<HomeCloseFriendsEntity>): Boolean {
        // No earlier list counts as changed, so the first load always notifies.
        val oldList = homeCloseFriendEntity ?: return false
        if (oldList.size != entity.size) {
            return false // 长度不同，一定有差异
        }
        for (i in oldList.indices) {
            // Compares positions with the entities' equals, so the same friends in a new order
            // count as a change.
            if (oldList[i] != entity[i]) { // 逐项比较
                return false // 有不同，退出比较
            }
        }
        return true // 遍历完成，数据无差异
    }

    /**
     * 轻量级引导页数据拉取
     */
    fun fetchGuideData(entity: HomeVerticalEntity, refresh_status: Int = 0) {

        // No templates, or none with assembly_type "GUIDANCE", means no guide request; an earlier
        // homeGuideResultEntity stays in place.
        if(entity.home_template_info_list == null || entity.home_template_info_list!!.isEmpty()){
            return
        }

        var guideEntity: HomeCategoryEntity? = null
        // Only the first GUIDANCE template is used.
        for (templateEntity in entity.home_template_info_list!!) {
            if(templateEntity.assembly_type == "GUIDANCE"){
                guideEntity = templateEntity
                break
            }
        }
        if(guideEntity == null){
            return
        }

        val map = mutableMapOf<String, Any>()
            map["tem_id"] = guideEntity.tem_id//位置id
            // The request key is tem_prefix but it carries the template's tem_index.
            map["tem_prefix"] = guideEntity.tem_index//位置id
            map["show_type"] = guideEntity.assembly_show_type
            map["refresh_status"] = refresh_status

        getApiServiceInstance().getHomeGuidance(map).enqueue(object : BaseRetrofitCallBack<HomeGuideEntity>() {
            override fun onSuccess(call: Call<HomeGuideEntity>, response: Response<HomeGuideEntity>, entity: HomeGuideEntity) {
                homeGuideResultEntity = entity
                listener?.onHomeGuideFetchDataLoadSuccess(entity)
            }
        })
    }

    fun getHomeTitleList(listener: (List<HomeTitleEntity>) -> Unit) {
        // Result goes only to the lambda passed in, not to the shared listener or any field.
        getApiServiceInstance().getHomeTitleText().enqueue(object : BaseRetrofitCallBack<List<HomeTitleEntity>>() {
            override fun onSuccess(call: Call<List<HomeTitleEntity>>, response: Response<List<HomeTitleEntity>>, entity: List<HomeTitleEntity>) {
                listener.invoke(entity)
            }

            override fun onFailure(call: Call<List<HomeTitleEntity>>, t: Throwable) {
                super.onFailure(call, t)
                //若失败，默认展示电影和剧集
                val entityList = mutableListOf<HomeTitleEntity>()
                entityList.add(HomeTitleEntity(MOVIE_TYPE, "电影", null))
                entityList.add(HomeTitleEntity(MOVIE_SERIES_TYPE,"剧集", null))

                listener.invoke(entityList)
            }
        })
    }

    /**
     * 获取附近的用户
     */
    fun getHomeNearbyUsers(params: Map<String, Any?>, onDataSuccess: ((HomeNearbyUserEntity) -> Unit)? = null, onFail: ((String?) -> Unit)? = null) {
        // Success and failure go only to the optional lambdas; on failure the throwable's message
        // is passed on.
        getApiServiceInstance().getHomeNearbyUsers(params).enqueue(object : BaseRetrofitCallBack<HomeNearbyUserEntity>() {
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<HomeNearbyUserEntity>, t: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, t)
                onFail?.invoke(t.message)
            }

            override fun onSuccess(call: Call<HomeNearbyUserEntity>, response: Response<HomeNearbyUserEntity>, entity: HomeNearbyUserEntity) {
                onDataSuccess?.invoke(entity)
            }
        })
    }
}
