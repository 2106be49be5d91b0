/*
 * Runs the search screen's network requests and publishes each result through its own LiveData
 * field for observers. A keyword search enters through onLoadFiltrateData, which always continues
 * to onNeedSearchKey whether the filter request succeeds or fails, or it calls onNeedSearchKey
 * directly. onNeedSearchKey resets the paging state and stores page 0 in dataEntity, and
 * onLoadMore then appends later pages to that same list using the stored key and filter params.
 * Both share one searchCall, so starting either one cancels an executed request of the other, and
 * callbacks drop results whose captured key no longer matches currentSearchKey. When
 * isOverSeaRenew is set, padRowWithBlanks inserts full-width items (itemSpan 3) into result lists.
 */
package cn.belrafen.cinema.request

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.entity.search.ScreenConditionListResult
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody
import cn.belrafen.cinema.entity.search.SearchDriveFiltrateEntity
import cn.belrafen.cinema.entity.search.SearchDriveFiltrateItemEntity
import cn.belrafen.cinema.entity.search.SearchGuidanceEntity
import cn.belrafen.cinema.entity.search.SearchThirdResult
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.InnerFeedbackManager
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.StringUtils
import retrofit2.Call
import retrofit2.Response

class SearchResultModel {
    val TAG = "SearchResultModel"

    /**
     * Holds the first page with all appended pages; onLoadMore mutates its data list in place and
     * reassigns the same object, and a non-cancelled first-page failure sets it to null.
     */
    var dataEntity:MutableLiveData<ScreenDataResponseBody.ContentBean> = MutableLiveData()

    /**
     * Set only when at least one of the two answers has a non-empty desc.
     */
    var thirdData:MutableLiveData<SearchThirdResult.SearchThirdContent> = MutableLiveData()

    var filterEntity:MutableLiveData<ScreenConditionListResult> = MutableLiveData()
    var guidanceData:MutableLiveData<SearchGuidanceEntity> = MutableLiveData()
    val onSearchCloudLiveData = UnPeekLiveData<List<SearchDriveFiltrateItemEntity>>()
    val feedbackStatusLiveData: UnPeekLiveData<Boolean> = UnPeekLiveData()

    /**
     * Compared with the next key in onNeedSearchKey to tell a repeated search from a new one.
     */
    var lastSearchKeyword = ""

    var isFirstSearchDataAndCanFilter = false
    private var loadingMore = false
    /**
     * 0 means the first page; onLoadMore increments it before each request and decrements it again
     * on a non-stale failure.
     */
    private var pageNumber = 0
    private var currentSearchKey = ""
    private var filterParams:HashMap<String,String>? = null
    /**
     * rowCount times spanCount (4 x 3 = 12) is one screen of span-1 items, the unit
     * padRowWithBlanks pads by.
     */
    private var rowCount = 4
    private var spanCount = 3

    /**
     * Shared by onNeedSearchKey and onLoadMore, so only the latest of their requests is kept and
     * the older executed one is cancelled.
     */
    private var searchCall: Call<ScreenDataResponseBody.ContentBean>? = null
    private var guidanceCall: Call<SearchGuidanceEntity>? = null


    /**
     * Publishes entity.isStatus on success and false on failure; inner_feedback_status is sent as
     * "1" only when InnerFeedbackManager.canFeedBack is true.
     */
    fun feedbackSearchContent(feedbackContent: String, feedbackType: String = "9") {
        val feedbackParams= mutableMapOf<String, Any>(
            "platform" to  "${PumpkinParameters.platform}",
            "app_version" to AppUtil.getVersion(BaseApplication.getContext()),
            "user_id" to "${LoginUserManager.getInstance().getUserInfo().user_id}",//用户id
            "content" to feedbackContent,//反馈内容
            "feedback_type" to feedbackType, //反馈类型
            "inner_feedback_status" to if (InnerFeedbackManager.canFeedBack) "1" else "0"

        )
        getApiServiceInstance().feedbackCloudSearch(feedbackParams)
            .enqueue(object :BaseRetrofitCallBack<StatusEntity>(){
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<StatusEntity>,
                    throwable: Throwable,
                ) {
                    feedbackStatusLiveData.value = false
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                }

                override fun onSuccess(
                    call: Call<StatusEntity>,
                    response: Response<StatusEntity>,
                    entity: StatusEntity,
                ) {
                    feedbackStatusLiveData.value = entity.isStatus
                }
            })
    }

    /**
     * The key is encoded with StringUtils.UrlEncoder before sending; with no failure override,
     * thirdData keeps its old value on error.
     */
    private fun requestThirdMovie( searchKey : String){
        val urlEncoder = StringUtils.UrlEncoder(searchKey)
        getApiServiceInstance().askForThirdMovie(urlEncoder)
            .enqueue(object : BaseRetrofitCallBack<SearchThirdResult.SearchThirdContent>(){
                override fun onSuccess(
                    call: Call<SearchThirdResult.SearchThirdContent>,
                    response: Response<SearchThirdResult.SearchThirdContent>,
                    entity: SearchThirdResult.SearchThirdContent,
                ) {
                    val pumpkinAnswerEmpty = entity.pumpkin_movie?.desc.isNullOrEmpty()
                    val youkuAnswerEmpty = entity.youku_movie?.desc.isNullOrEmpty()
                    // For example, a null pumpkin desc and a non-empty youku desc still publish
                    // the entity; two empty answers publish nothing.
                    if (pumpkinAnswerEmpty.not() || youkuAnswerEmpty.not())
                        thirdData.value = entity
                }
            })
    }

    /**
     * loading more.
     */
    fun onLoadMore() {
        // Blocks a second page request while one is pending; the flag is cleared by success, by a
        // non-stale failure, or by onNeedSearchKey.
        if (loadingMore) return
        loadingMore = true
        pageNumber++
        val currentSearchKey1 = currentSearchKey
        //搜索关键词,分页
        val searchRowApiParams = HashMap<String, String>()
        searchRowApiParams["search_key"] = currentSearchKey
        searchRowApiParams["page_num"] = pageNumber.toString()
        searchRowApiParams["page_size"] = "30"
        filterParams?.let {
            searchRowApiParams.putAll(it)
        }
        // Cancels the previous executed, not yet cancelled request so that only this page's result
        // reaches the callbacks.
        if (searchCall != null && searchCall!!.isExecuted) {
            if (searchCall != null && !searchCall!!.isCanceled) {
                searchCall!!.cancel()
            }
        }
        searchCall = getApiServiceInstance().getSearchResult(searchRowApiParams, "", "")
        searchCall?.enqueue(object :BaseRetrofitCallBack<ScreenDataResponseBody.ContentBean>(){
            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<ScreenDataResponseBody.ContentBean>,
                throwable: Throwable,
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // A cancelled or stale call leaves pageNumber and loadingMore alone, because a
                // newer request now owns them.
                if (call.isCanceled || currentSearchKey1 != currentSearchKey) return
                pageNumber--
                loadingMore = false
            }

            override fun onSuccess(
                call: Call<ScreenDataResponseBody.ContentBean>,
                response: Response<ScreenDataResponseBody.ContentBean>,
                entity: ScreenDataResponseBody.ContentBean,
            ) {
                if (currentSearchKey1 != currentSearchKey) return
                // Pages are appended to the list already in dataEntity; with no first page or no
                // data list stored, the result is dropped.
                val oldDataEntity = dataEntity.value ?: return
                oldDataEntity.setNext_page(entity.isNext_page)
                val mutableList = oldDataEntity.data ?: return
                // Padding runs before addAll, so padRowWithBlanks counts only the span-1 items
                // already shown when it aligns the new full-width items.
                val newData = if (PumpkinAppGlobal.getInstance().isOverSeaRenew) padRowWithBlanks(false,entity.data) else entity.data
                mutableList.addAll(newData)
                // On the last page, one full-width item is appended as an end marker unless the
                // list already ends with a span-3 item.
                if(!entity.isNext_page ) {//最后一页，在加一个item，作为提示
                    val last = mutableList.lastOrNull()
                    if(!(last?.itemSpan == 3)){
                        val itemCount = mutableList.size
                        mutableList.add(itemCount,ScreenDataResponseBody.ContentBean.DataBean().apply {
                            itemSpan = 3
                        })
                    }
                }
                // Reassigns the mutated object so observers are notified.
                dataEntity.value = oldDataEntity
                loadingMore = false
            }
        })

    }

    /**
     * @param isRefresh 是否时第一次数据填充
     * @param addDataList 待添加的数据集合
     * 首次填充且不足一屏(spanCount*rowCount)时，在末尾补一个整行item；
     * 否则从 spanCount*rowCount - (当前列表中itemSpan为1的个数) %(spanCount*rowCount) 起，每隔一屏插入一个整行item
     */
    internal fun padRowWithBlanks(isRefresh:Boolean,addDataList:MutableList<ScreenDataResponseBody.ContentBean.DataBean>): List<ScreenDataResponseBody.ContentBean.DataBean> {
        // With spanCount 3 and rowCount 4, one screen is 12 items.
        val maxRowCount = spanCount * rowCount
        // For example, a first page of 5 items gets one span-3 item at index 5, giving 6 entries.
        if ( isRefresh && addDataList.size < maxRowCount){//第一次添加数据且不足一屏，在末尾补一个整行item
            val addStartIndex = addDataList.size
            val addBean = ScreenDataResponseBody.ContentBean.DataBean()
            addBean.itemSpan = 3
            addDataList.add(addStartIndex, addBean)
            return addDataList
        }else{
            // Counts only span-1 items in the shown list, so full-width items added earlier do not
            // shift the screen alignment.
            val currentList = dataEntity.value?.data?.filter {
                it.itemSpan == 1
            }
            val currentListSize = currentList?.size?:0
            // For example, 30 shown span-1 items give 30 % 12 = 6, so the first insert lands at 12
            // - 6 = 6 to finish the partly filled screen; a refresh starts at 12.
            val addStartIndex = if (isRefresh || currentListSize %maxRowCount == 0){ //刷新或当前已是整屏，从一屏之后开始插入
                maxRowCount
            }else{//补足当前未满的一屏后开始插入
                maxRowCount-(currentListSize%maxRowCount)
            }
            // The range end adds one slot for each full screen, and the step is 13 because each
            // insert shifts the later items by one. A refresh with 30 items gives addCount 32 and
            // inserts at 12 and 25, which leaves 12 items before each full-width item.
            val addCount = addDataList.size +(addDataList.size/maxRowCount)
            (addStartIndex.. addCount step maxRowCount +1).forEach {
                val addBean = ScreenDataResponseBody.ContentBean.DataBean()
                addBean.itemSpan = 3
                addDataList.add(it,addBean)

            }
            return addDataList
        }
    }
    /**
     * 顶部搜索框提示词
     */
    fun onGuidance(searchKey:String?){
        // Cancels the previous executed guidance request so an older reply cannot overwrite a
        // newer one; a null key is sent as an empty string.
        if (guidanceCall != null && guidanceCall!!.isExecuted && !guidanceCall!!.isCanceled) guidanceCall!!.cancel()
        guidanceCall = getApiServiceInstance().getSearchGuidance(searchKey ?: "")
        guidanceCall?.enqueue(object :BaseRetrofitCallBack<SearchGuidanceEntity>(){
            override fun onSuccess(
                call: Call<SearchGuidanceEntity>,
                response: Response<SearchGuidanceEntity>,
                entity: SearchGuidanceEntity,
            ) {
                guidanceData.value = entity
            }

            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<SearchGuidanceEntity>,
                throwable: Throwable,
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // A cancelled call means a newer request replaced it, so guidanceData keeps its
                // value; other failures clear it to null.
                if (!call.isCanceled) {
                guidanceData.value = null
                }
            }
        })
    }

    /**
     * 获取筛选条件
     * @param [searchKey] 关键词
     */
    fun onLoadFiltrateData(searchKey: String) {
        // 获取模式相关的筛选条件 API 后缀
        val teenagerModelApiText = SharedUtils.getTeenagerModelApiText()

        // The filter path suffix comes from SharedUtils.getTeenagerModelApiText; on success
        // filterEntity is published before the search starts.
        getApiServiceInstance().get_filtrate(teenagerModelApiText)
            .enqueue(object :BaseRetrofitCallBack<ScreenConditionListResult>(){
                override fun onSuccess(
                    call: Call<ScreenConditionListResult>,
                    response: Response<ScreenConditionListResult>,
                    entity: ScreenConditionListResult,
                ) {
                    //为筛选条件添加类型和序号
                    entity.content?.filter {
                        // Only categories with entries are annotated; each entry gets its category
                        // type and its 0-based position as screenId.
                        !it.filtrate_catg_obj.isEmpty()
                    }?.forEach {item ->
                        item.filtrate_catg_obj?.forEachIndexed { index, bean ->
                            bean.setFiltrate_catg_type(item.filtrate_catg_type)
                            bean.screenId = index
                        }
                    }
                    filterEntity.value = entity
                    onNeedSearchKey(searchKey)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<ScreenConditionListResult>,
                    throwable: Throwable,
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    //仍然需要去搜索
                    onNeedSearchKey(searchKey)
                }
            })
    }
    /**
     * 按关键词和筛选条件请求第一页搜索结果
     */
    fun onNeedSearchKey(searchKey: String, filterCondition : HashMap<String,String>? = null) {
        // Resets paging and clears loadingMore so load-more works for the new key even if an older
        // page request never finished.
        pageNumber = 0
        currentSearchKey = searchKey
        filterParams = filterCondition
        loadingMore = false
        // True unless the key is non-empty and equals the previous one. For example, "abc" after
        // "abc" gives false, and "" after "" gives true.
        val setZeroContent = !(!TextUtils.isEmpty(searchKey) && lastSearchKeyword == searchKey)
        lastSearchKeyword = searchKey
        // On first evaluation this reads the size of dataEntity before this request returns, i.e.
        // the previous results, and needs a non-empty filterCondition and more than 15 items. Once
        // true, it stays true only while the same non-empty key is repeated.
        isFirstSearchDataAndCanFilter = if (!isFirstSearchDataAndCanFilter){//仅第一次搜索，需要根据搜索内容数量决定是否激活”筛选“按钮，即若该次返回数据量大于多少条，则激活”筛选“按钮
            !TextUtils.isEmpty(searchKey) && filterCondition?.isEmpty() == false && (dataEntity.value?.data?.size ?: 0) > 15
        }else{
            if (setZeroContent) false else true
        }
        val searchRowApiParams = HashMap<String, String>()
        searchRowApiParams["search_key"] = searchKey
        searchRowApiParams["page_num"] = pageNumber.toString()
        searchRowApiParams["page_size"] = "30"
        filterParams?.let {
            searchRowApiParams.putAll(it)
        }
        if (searchCall != null && searchCall!!.isExecuted) {
            if (searchCall != null && !searchCall!!.isCanceled) {
                searchCall!!.cancel()
            }
        }
        searchCall = getApiServiceInstance().getSearchResult(searchRowApiParams, "", "")
        searchCall?.enqueue(object :BaseRetrofitCallBack<ScreenDataResponseBody.ContentBean>(){
            override fun onSuccess(
                call: Call<ScreenDataResponseBody.ContentBean>,
                response: Response<ScreenDataResponseBody.ContentBean>,
                entity: ScreenDataResponseBody.ContentBean,
            ) {
                // An empty first page triggers the third-party lookup and is still published, so
                // observers see the empty result.
                if (entity.data.size <= 0){
                    requestThirdMovie(searchKey)
                    dataEntity.value = entity
                }else{
                    // Padding uses isRefresh true, so it counts from the start of the new list
                    // rather than the old one.
                    if (PumpkinAppGlobal.getInstance().isOverSeaRenew) entity.data = padRowWithBlanks(true, entity.data) //填充空白行
                    dataEntity.value = entity
                }
            }

            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<ScreenDataResponseBody.ContentBean>,
                throwable: Throwable,
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // Cancellation comes from a newer request or destory, so it must not clear the
                // results that request will publish.
                if (!call.isCanceled) {
                dataEntity.value = null
                }
            }
        })

    }

    /**
     * 搜索云盘，SEARCH_PAGE
     * @param keyword 搜索关键词
     */
    fun searchInCloudDiskByKeyWord(keyword:String) {
        // Always asks for page 0 with 5 items, under the SEARCH_PAGE tag.
        val feedbackParams= mutableMapOf<String, Any>(
            "page_num" to 0,
            "page_size" to 5,
            "search_key" to keyword,
            )
        getApiServiceInstance().searchDriveFiltrate(feedbackParams, "SEARCH_PAGE")
            .enqueue(object :BaseRetrofitCallBack<SearchDriveFiltrateEntity>(){
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<SearchDriveFiltrateEntity>,
                    throwable: Throwable,
                ) {
                    // Failure publishes an empty list, so observers get a value whatever the
                    // outcome.
                    onSearchCloudLiveData.value = ArrayList<SearchDriveFiltrateItemEntity>()
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                }

                override fun onSuccess(
                    call: Call<SearchDriveFiltrateEntity>,
                    response: Response<SearchDriveFiltrateEntity>,
                    entity: SearchDriveFiltrateEntity,
                ) {

                    if (entity.data.isNullOrEmpty()){
                        onSearchCloudLiveData.value = ArrayList<SearchDriveFiltrateItemEntity>()
                    }else {
                        onSearchCloudLiveData.value = entity.data
                    }
                }
            })
    }

    /**
     * Cancels only the keyword search call; the guidance, filter, cloud-disk and feedback requests
     * keep running.
     */
    fun destory(){
        searchCall?.cancel()
    }


}
