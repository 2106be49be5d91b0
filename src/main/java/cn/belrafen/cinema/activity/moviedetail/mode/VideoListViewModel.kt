/*
 * Holds and pages a list of narrated videos for one movie and exposes it to the UI through
 * LiveData. initSource picks a VideoListSource by its numeric type and attaches a matching
 * VideoSourceStrategyContext, which then performs the requests. It should run before
 * getFistPageVideoList and loadVideoList, since no request is made while videoSourceContext is
 * null. Every request first passes through getSafeData, so it starts only once
 * RequestManagerUtil.ConfIsOk reports success. Loaded pages are appended to mVideoListData, the
 * one list that mCurrentPos and the item, id and report helpers index into, while request
 * subscriptions collect in compositeDisposable and are cleared on ON_DESTROY.
 */
package cn.belrafen.cinema.activity.moviedetail.mode

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.moviedetail.VideoSourceStrategyContext
import cn.belrafen.cinema.activity.moviedetail.viewmodel.CommonVideoListViewModel
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.VideoNarrateResultEntity.ContentBean
import cn.belrafen.cinema.entity.reportlog.CommonReportProducer
import cn.belrafen.cinema.entity.reportlog.page.NarrateListPlayReportPage
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.RequestManagerUtil
import cn.belrafen.cinema.network.getApiServiceInstance
import com.belrafen.base.player.entity.ListDataSource
import io.reactivex.disposables.CompositeDisposable

/**
 * 视频列表数据 viewmodel
 * */
class VideoListViewModel : CommonVideoListViewModel(), LifecycleEventObserver {

    /**
     * Page number last requested by loadVideoList, recomputed from the list size by getNextPage
     * before each request.
     */
    var pageNum: Int = 0

    /**
     * Items per page, sent as a string with both first-page and next-page requests and used by
     * getNextPage to turn the list size into a page number.
     */
    val pageSize: Int = 2

    var initCurrentPos: Int = 0

    var movieId: String = ""

    var fromPageId: String? = null

    val mListDataSource = ListDataSource()

    //整个列表是否正在加载
    val isLoading = MutableLiveData(false)

    //是否显示loading
    val isShowLoading = MutableLiveData<Boolean>()

    /**
     * Changed only by initSource and keeps SOURCE_DEFAULT when no source type matches; its type
     * feeds getPageType and commonPutMap.
     */
    var videoSource: VideoListSource = VideoListSource.SOURCE_DEFAULT
        private set

    /**
     * Mirrors videoSource and is reassigned at the end of every initSource call, even when nothing
     * matched.
     */
    private val videoSourceObserved: MutableLiveData<VideoListSource> =
        MutableLiveData(videoSource)

    /**
     * Created on first use; gathers the disposables handed back by both list requests.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    
    //当前加载中
    var isLoadingShow = false

    //当前播放的位置
    var mCurrentPos = 0

    //上一次的播放列表
    val mPreVideoList = mutableListOf<ContentBean.DataBean>()

    /**
     * Receives only the newest page of items, not the whole accumulated list.
     */
    val mVideoListLiveData = MutableLiveData<List<ContentBean.DataBean>>()

    //第一次加载成功以后,无论之后加载更多等操作加载的时候,始终如一的就是一个集合
    val mVideoListData = mutableListOf<ContentBean.DataBean>()

    override fun getVideoListDataSource(): ListDataSource {
        return mListDataSource
    }

    //选中的数据
    val selectItemData = MutableLiveData<ContentBean.DataBean?>()

    //列表滑动监听的不是当前正在播放的item
    val itemPosition = MutableLiveData<Int?>()

    //强制隐藏下一集
    val forceHideNext = MutableLiveData<Boolean?>()

    //当前播放的位置
    val currentPosLiveData = MutableLiveData(-1)

    /**
     * 是否还有下一页数据
     */
    val hasNextPage = MutableLiveData(true)

    /**
     * 是否展示错误的视图
     */
    val showErrorNetFlagData = MutableLiveData<Boolean>()

    /**
     * Forwards the listener's two callbacks to the given lambdas; confFailed is optional and
     * neither caller passes one, so a failed check leaves the loading flags untouched.
     */
    private fun getSafeData(confIsOk: () -> Unit,
                            confFailed: (() -> Unit)? = null) {

        RequestManagerUtil.ConfIsOk(object : RequestManagerUtil.ConfIsOkListener {
            override fun confFailed() {
                confFailed?.invoke()
            }

            override fun confIsOk() {
                confIsOk.invoke()
            }
        })
    }

    /**
     * 初始化数据源类型
     * */
    fun initSource(sourceType: Int?) {
        // The labelled run lets return@breaking stop at the first enum constant whose type
        // matches, and a null sourceType never matches. The previous strategy context is detached
        // before the new one is created and attached, so only one stays attached.
        run breaking@{
            VideoListSource.values().forEach {
                val type = it.type
                if (sourceType != null && type == sourceType) {
                    videoSourceContext?.onContextDetached()
                    videoSource = it
                    VideoSourceStrategyContext(it, this@VideoListViewModel).apply {
                        videoSourceContext = this
                        onContextAttached()
                    }
                    return@breaking
                }
            }
        }

        videoSourceObserved.value = videoSource
    }

    /**
     * 获得第一页数据
     * */
    fun getFistPageVideoList() {
        // tryGetFirstPageVideoList takes a success lambda, an error lambda, a subscription lambda
        // and a final lambda that hides the loading indicator if it is still shown.
        getSafeData(
                {
                    isLoading.postValue(true)
                    videoSourceContext?.tryGetFirstPageVideoList(
                            movieId,
                            pageSize.toString(),
                            { videoNarrateResultEntity: VideoNarrateResultEntity? ->
                                isShowLoading.value = false
                                isLoading.postValue(false)
                                hasNextPage.value = videoNarrateResultEntity?.content?.next_page
                                // Non-empty data is appended, marks first-page success and hides
                                // the error view; an empty list shows the error view, while null
                                // content or data changes nothing besides hasNextPage.
                                videoNarrateResultEntity?.content?.data?.run {
                                    if (isNotEmpty()) {
                                        mVideoListData.addAll(this)
                                        getFirstPageSuccessData.value = true
                                        showErrorNetFlagData.value = false
                                        mVideoListLiveData.value = this
                                    } else {
                                        showErrorNetFlagData.value = true
                                    }
                                }
                            },
                            { str: String?, iCode: Int? ->
                                isLoading.postValue(false)
                                showErrorNetFlagData.value = true
                            },
                            {
                                // The loading indicator appears only once the request subscribes.
                                isShowLoading.value = true
                                compositeDisposable.add(it)
                            }) {
                        if (isShowLoading.value == true) isShowLoading.value = false
                    }
                }
        )
    }

    /**
     * Builds the narrate-list report page from the current position, the full list, whether
     * swiping is possible, the source type and the abstract id, with type passed through
     * unchanged.
     */
    fun getNarrPage(type: Int = 0): NarrateListPlayReportPage {
        return CommonReportProducer.CommonReportPageFactory.createNarrPage(
            mCurrentPos,
            mVideoListData,
            getPageCanScroll(),
            getPageType(),
            getAbstractId(),
            type
        )
    }

    override fun getCurPosition(): Int {
        return mCurrentPos
    }

    override fun getPageType(): Int {
        return videoSource.type
    }

    /**
     * 获取需要加载的下一页页码
     * */
    fun getNextPage(): Int {
        // Derives the page from how many items are held: with pageSize 2 and 4 items the result is
        // 4 / 2 + 1 = 3, and an empty list starts at page 1.
        var nextPage = 1
        if (mVideoListData.isNotEmpty()) nextPage =
            mVideoListData.size / pageSize + 1
        return nextPage
    }

    override fun getVideoListData(): List<ContentBean.DataBean> {
        return mVideoListData
    }

    fun getCurrentMovieId(): String {
        // Returns an empty string when mCurrentPos falls outside the list.
        return mVideoListData.getOrNull(mCurrentPos)?.movie_id ?: ""
    }

    fun getCurrentPosition(): String {
        return mCurrentPos.toString()
    }

    fun getCurrentVideoId(): String {
        return mVideoListData.getOrNull(mCurrentPos)?.video_id ?: ""
    }

    //是否可以左右切换
    fun getPageCanScroll(): Boolean {
        // Swiping between items needs at least two entries.
        return mVideoListData.size > 1
    }

    fun setNextData(mCurrent: Int) {
        // Selects the following item only when mCurrent is not the last index; with 3 items,
        // mCurrent 1 selects index 2 and mCurrent 2 selects nothing.
        if (mCurrent < mVideoListData.size - 1) {
            selectItemData.value = mVideoListData[mCurrent + 1]
        }
    }

    /**
     * Null stays null; any other value becomes its toString().
     */
    private fun getString(any: Any?): String? {
        return any?.run {
            any.toString()
        }
    }

    fun loadVideoList() {
        getSafeData(
                {
                    try {
                        // pageNum is computed before the request so it asks for the page after
                        // those already held.
                        pageNum = getNextPage()
                        isLoading.postValue(true)
                        videoSourceContext?.getVideoList(
                                movieId,
                                getString(pageNum),
                                getString(pageSize),
                                { videoNarrateResultEntity: VideoNarrateResultEntity? ->
                                    isLoading.postValue(false)
                                    hasNextPage.value =
                                            videoNarrateResultEntity?.content?.next_page

                                    // Unlike the first page, an empty or failed page shows no
                                    // error view; a failure only resets isLoading.
                                    videoNarrateResultEntity?.content?.data?.run {
                                        if (this.isNotEmpty()) {
                                            mVideoListData.addAll(this)
                                            // Posts just this page, while the full list stays in
                                            // mVideoListData.
                                            mVideoListLiveData.postValue(this)
                                        }
                                    }
                                },
                                { _: String?, _: Int? ->
                                    isLoading.postValue(false)
                                },
                                {
                                    compositeDisposable.add(it)
                                })
                    } catch (exp: Exception) {
                        // Exceptions thrown while starting the request are printed and swallowed,
                        // leaving isLoading as already posted.
                        exp.printStackTrace()
                    }
                }
        )
    }

    fun getCurrentVideoItem(): ContentBean.DataBean? = mVideoListData.getOrNull(mCurrentPos)

    override fun getCurrentData(): ContentBean.DataBean? = mVideoListData.getOrNull(mCurrentPos)

    fun getItemData(position: Int): ContentBean.DataBean? = mVideoListData.getOrNull(position)

    /**
     * 通用上报公共参数->播放器类型与abstract id
     * */
    fun commonPutMap(map: MutableMap<String, String?>) {
        // The player type comes from videoSource; the abstract id is null when no strategy context
        // is attached.
        map["list_player_type"] = videoSource.type.toString()
        map["list_video_abstract_id"] = videoSourceContext?.getAbstractId()
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the current strategy context when the view model is cleared, matching the
        // attach in initSource.
        videoSourceContext?.onContextDetached()
    }

    /**
     * 点赞
     * */
    fun doLike(videoId: String, likeStatus: Boolean) {
        // "1" sends a like and "-1" withdraws it; the response is discarded through
        // IgnoreResultCallback.
        val action = if (likeStatus) "1" else "-1"
        getApiServiceInstance().clickVideoLike(videoId, action)
                .enqueue(IgnoreResultCallback)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (compositeDisposable.isDisposed) {
                compositeDisposable.dispose()
            }
            // clear disposes every pending request subscription while leaving the container usable
            // for later adds.
            compositeDisposable.clear()
        }
    }
}
