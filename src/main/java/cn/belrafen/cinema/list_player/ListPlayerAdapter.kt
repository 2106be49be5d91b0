/*
 * Runs the inline narrated-video list: the shared SinglePlayer plays the row at
 * currentPlayPosition, and every player event is passed on to that row's ListPlayerCoverView
 * before the adapter reacts itself. Construction registers the item types and, outside
 * picture-in-picture, resets the player and attaches onPlayerEventListener. Setting fragment
 * builds fullScreenCover. fullScreen hands that cover the narrated items and moves the player
 * receiver to it, and smallScreen, called from the cover's listener, re-adds the listener and
 * reattaches the player to the row. On a mobile network, a saved preference decides between a
 * blocking remind view and a one-time toast.
 */
package cn.belrafen.cinema.list_player

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import cn.welrafen.vd.BaseUtil
import cn.welrafen.view.CustomMobilePlayToast
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.VideoNarrateDetailActivity
import cn.belrafen.cinema.activity.main.fragment.video_narrate.VideoNarrateFragment
import cn.belrafen.cinema.activity.movie_person.FullListPlayerActivity
import cn.belrafen.cinema.activity.moviedetail.view.FullListVideoCover
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.advertise.AdConstants
import cn.belrafen.cinema.advertise.AdvertiseView
import cn.belrafen.cinema.entity.VideoNarrateResultEntity.ContentBean.DataBean
import cn.belrafen.cinema.entity.reportlog.CommonReportProducer
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository
import cn.belrafen.cinema.list_player.view.ListPlayerCoverView
import cn.belrafen.cinema.list_player.view.ListPlayerView
import cn.belrafen.cinema.list_player.view.MobileRemindView
import cn.belrafen.cinema.list_player.view.PlayListCollectionContainer
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.InfoCode
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * Of these keys, only VIDEO_NARRATE_LIST_COVER's value appears in this file, as the literal
 * receiver name removed by setReceiver(1).
 */
const val VIDEO_NARRATE_LIST_LOG_COVER = "video_narrate_list_log"
const val VIDEO_NARRATE_LIST_COVER = "video_narrate_list"
const val VIDEO_NARRATE_AD_COVER = "video_narrate_ad_cover"
const val ADVERTISE_COVER = "advertise_cover"

/**
 * Only DataBean rows of the default type get a cover view, player container, snapshot and
 * full-screen button; TYPE_NARRATE_AD rows hold an AdvertiseView.
 */
class ListPlayerAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * 是否已显示移动网络播放提示
     */
    private var mobilePlayToastShown = false

    /**
     * 当前播放的position
     */
    var currentPlayPosition = 0

    /**
     * 记录上一次播放的position
     */
    var currentLength: Long = 0

    /**
     * 解说列表数据源
     */
    var listDataSource: ListDataSource? = null

    /**
     * A non-null assignment builds a new FullListVideoCover from that fragment's context and
     * activity, passing screen height before width. fullScreenCover stays uninitialised until
     * then, so fullScreen needs a fragment set first; convert and smallScreen also require one.
     */
    var fragment: VideoNarrateFragment? = null
        set(value) {
            field = value
            if (null != value) {
                fullScreenCover = FullListVideoCover(value.requireContext()).apply {
                    this.setActivity(value.activity)
                    addListener(mpFullScreenListener)
                    setPlayerAction(PlayerActionLoggerNewPlayer.getInstance())
                    setFullScreenValue(ScreenUtils.getScreenHeight(value.activity), ScreenUtils.getScreenWidth(value.activity))
                }
            }
        }

    /**
     * Adapter内部回调接口
     */
    var listPlayerAdapterListener: ListPlayerAdapterListener? = null

    /**
     * Every use here is null-safe: list refresh, log pages, reply and comment ids, the posted
     * replay, and restoring the list cover.
     */
    var listPlayerView: ListPlayerView? = null

    lateinit var fullScreenCover: FullListVideoCover

    private var isPipRunning = false

    /**
     * Also prefixes the reason passed to the player, e.g. "ListPlayerAdapterTag_checkMobileRemind"
     * in pause.
     */
    var TAG = "ListPlayerAdapterTag"

    /**
     * Only acts when the playing row is a DataBean. Unless nowNetType equals "0", any visible
     * remind view is hidden and nothing else happens. Otherwise the IS_SHOW_MOBILE_REMIND flag,
     * false by default, decides: false shows the remind view with the video size and pauses
     * playback, while true shows the toast at most once and lets the remind view adjust its
     * container.
     */
    private fun checkMobileRemind() {
        val dataBean = data.getOrNull(currentPlayPosition) as? DataBean ?: return
        if (PumpkinNetObserved.getInstance().nowNetType != "0") {
            val remindView = getViewByPosition(currentPlayPosition, R.id.mobie_remind_view)
            if (remindView is MobileRemindView && remindView.visibility == View.VISIBLE) {
                remindView.visibility = View.GONE
            }
            return
        }
        val isHidden = SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)
        if (!isHidden) {
            (getViewByPosition(currentPlayPosition, R.id.mobie_remind_view) as? MobileRemindView)?.run {
                setSize(dataBean.video_media_size)
                bindMobileRemindListener(this)
                show()
                SinglePlayer.pause(TAG + "_checkMobileRemind")
            }
            // Runs even when no remind view was found, putting the snapshot over the player.
            showVideoImage(currentPlayPosition)
        } else {
            if (!mobilePlayToastShown) {
                val mobilePlayToast = getViewByPosition(currentPlayPosition, R.id.tv_mobile_play_toast)
                if (mobilePlayToast is CustomMobilePlayToast) {
                    mobilePlayToast.show()
                }
                // Set even when the toast view is missing, so the attempt happens only once per
                // adapter.
                mobilePlayToastShown = true
            }
            // The last lookup needs an attached RecyclerView; without one, only the toast step
            // runs.
            if (recyclerView == null) {
                return
            }
            val remindView = getViewByPosition(currentPlayPosition, R.id.mobie_remind_view)
            (remindView as? MobileRemindView)?.tryChangeContainerVisibility()
        }
    }

    /**
     * Called only from DataBean rows, so the cast holds. The cover gets the title and size, the
     * row logs the action, and then fullScreen switches players.
     */
    private fun fullScreenClick(adapter: ListPlayerAdapter, data: MultiItemEntity, listPlayerCoverView: ListPlayerCoverView, view: View) {
        adapter.fullScreenCover.setTitleName((data as DataBean).video_name)
        adapter.fullScreenCover.videoSize = data.video_media_size
        listPlayerCoverView.fullScreenLog()
        adapter.fullScreen()
    }

    /**
     * Direction is 1 when the new position is past the start, else 0. E.g. 5000 to 12000 reports
     * length "7000" and direction "1"; 12000 to 5000 reports "7000" and "0"; equal positions
     * report "0" and "0".
     */
    private fun reportSeek(startPosition: Int, totalPosition: Int) {
        val forwardOrBackLength = Math.abs(totalPosition - startPosition)
        val forwardOrBack = if (totalPosition > startPosition) {
            //前进
            1
        } else {
            //后退
            0
        }
        val pumpkinLogComponentElement = PumpkinLogComponentElement().apply {
            element_id = "E0200"
            now_loading_bar = startPosition.toString()
            forward_or_back_length = forwardOrBackLength.toString()
            farwawd_or_back = forwardOrBack.toString()
        }
        // The page is built twice from listPlayerView, once for each page argument; both are null
        // when listPlayerView is unset.
        VCLogGlobal.getInstance().setActionLog(
            PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), listPlayerView?.createPumpkinLogPage(),
                "C0015", pumpkinLogComponentElement, "MOVE"))
    }

    /**
     * A row that is not on screen is left alone.
     */
    private fun hideMobileRemind(position: Int) {
        (getViewByPosition(position, R.id.mobie_remind_view) ?: return).visibility = View.GONE
    }

    /**
     * Reports a jump from the default list (from-detail "0") to the collection list (from-detail
     * "1") for the same video and collection; items without a collection report nothing.
     */
    fun reportCollectionJump(dataPosition: Int, data: DataBean, collectionPosition: Int) {
        val collectionBean = data.collection
        if (collectionBean == null) {
            return
        }
        val positionPageFactory = CommonReportProducer.CommonReportPageFactory
        val newPage = positionPageFactory.createNarrPage(
            short_video_id = data.video_id, page_is_can_scroll = "1", list_video_abstract_id = collectionBean.collection_id,
            movie_id = data.movie_id, video_narrate_index = data.index, page_is_from_detail = "1",
            list_player_type = VideoListSource.SOURCE_COLLECTION.type.toString()
        )
        val oldPage = positionPageFactory.createNarrPage(
            short_video_id = data.video_id, page_is_can_scroll = "1", list_video_abstract_id = collectionBean.collection_id,
            movie_id = data.movie_id, video_narrate_index = data.index, page_is_from_detail = "0",
            list_player_type = VideoListSource.SOURCE_DEFAULT.type.toString()
        )

        CommonReportRepository.reportJumpToNarr(
            newPage, oldPage, CommonReportProducer.CommonReportElementFactory.createJumpNarrElement(
                data.video_id, collection_id = collectionBean.collection_id, collectionPosition.toString(),
                movie_id = data.movie_id
            )
        )
    }

    /**
     * continuePlay only logs the current player position; resuming is not done here.
     */
    private fun bindMobileRemindListener(mobileView: MobileRemindView) {
        mobileView.setMobileRemindListener(object : MobileRemindView.MobileRemindListener {
            override fun continuePlay() {
                val pumpkinLogComponentElement = PumpkinLogComponentElement().apply {
                    element_id = "E0198"
                    now_loading_bar = SinglePlayer.get().getCurrentPosition().toString()
                }
                VCLogGlobal.getInstance().setActionLog(
                    PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), listPlayerView?.createPumpkinLogPage(),
                        "C0229", pumpkinLogComponentElement, "CLICK"))

            }
        })
    }

    private fun showFullScreenIcon(position: Int) {
        (getViewByPosition(position, R.id.iv_video_narrate_full_screen) ?: return).visibility = View.VISIBLE
    }

    /**
     * Order matters: the listener is notified and the player position is saved to listDataSource
     * before the cover and activity are set up. setReceiver(1) runs last, even when the current
     * row is not a DataBean and no activity starts.
     */
    fun fullScreen() {
        listPlayerAdapterListener?.fullScreenStart()
        listDataSource?.setStartPos(SinglePlayer.getCurrentPosition())
        // isShowNew is false only in stand mode inside VideoNarrateDetailActivity.
        val isStandMode = ModeManager.getInstance().isStandMode && mContext is VideoNarrateDetailActivity
        val dataBean = data.getOrNull(currentPlayPosition) as? DataBean
        if (null != dataBean) {
            // The full-screen page pages through the narrated videos held by the cover.
            val narrateList = data.filterIsInstance<DataBean>()
            fullScreenCover.mDataList = narrateList
            fullScreenCover.mCurrentPos = narrateList.indexOf(dataBean)
            fullScreenCover.mListDataSource = listDataSource
            // With no fragment the context is null and no activity is started; fragmentIsList is
            // true when the fragment's videoId is empty.
            fragment?.requireContext().also {
                if (it != null) {
                    FullListPlayerActivity.startedBy(
                        it,
                        replyId = listPlayerView?.replyId,
                        commentId = listPlayerView?.commentId,
                        dataBean = dataBean,
                        fragmentIsList = fragment?.videoId?.length == 0,
                        isShowNew = !isStandMode  //如果是标准模式，是第一个界面 不是第一个界面 true
                    )
                }
            }
        }

        setReceiver(1)
    }

    /**
     * 获取定义的item type
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = mData[position]
        // Items whose type is still -1 are shown as narrated-video rows.
        return if (item.itemType == -1) VideoListSource.SOURCE_DEFAULT.type else item.itemType
    }

    /**
     * 获取单例的视频播放器
     */
    val player: SinglePlayer
        get() = SinglePlayer.get()

    fun hideVideoImage(position: Int) {
        (getViewByPosition(position, R.id.rl_list_player_item_video_image) ?: return).visibility = View.GONE
    }

    /**
     * Attached by initPlayer and smallScreen and removed by setReceiver(1), so list handling stops
     * while the full-screen cover owns the player.
     */
    private val onPlayerEventListener: SinglePlayerEventListener = object : SinglePlayerEventListener() {
        override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
            super.onErrorEvent(eventCode, bundle)
            PkLog.d(TAG, "---onErrorEvent    eventCode  --->$eventCode $bundle")
            PkLog.d(TAG, "---403  value--->" + ErrorCode.ERROR_NETWORK_HTTP_403.value)
            // For error -88011 with a bundle, int_arg1 is compared to the HTTP 403 error code;
            // both outcomes refresh the list and differ only in log and reason text. Other errors,
            // or a missing bundle, do nothing here.
            if (eventCode == -88011) {
                if (bundle != null) {
                    val data = bundle.getInt("int_arg1")
                    PkLog.d(TAG, "---onErrorEvent   data--->$data")
                    if (data == ErrorCode.ERROR_NETWORK_HTTP_403.value) {
                        PkLog.d(TAG, "播放地址失效，重新请求列表数据")
                        listPlayerView?.refreshList("listPlayerAdapter on error")
                    } else {
                        PkLog.d(TAG, "通用错误，重新请求列表数据")
                        listPlayerView?.refreshList("listPlayerAdapter on commen error")
                    }
                }
            }
        }

        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            val view = getViewByPosition(currentPlayPosition, R.id.list_player_cover_view)
            if (view is ListPlayerCoverView) {
                view.onPlayerEvent(eventCode, bundle)
            }
            // Events -99015 and -99006 both run itemOnStartPlay; -99013 reports a seek starting at
            // the last recorded position; -99018 rechecks the mobile prompt.
            when (eventCode) {
                -99015 -> {
                    itemOnStartPlay(currentPlayPosition)
                }

                -99006 -> {
                    itemOnStartPlay(currentPlayPosition)
                }

                //解说列表拖动视频播放
                -99013 -> {
                    reportSeek(currentLength.toInt(), SinglePlayer.getCurrentPosition())
                }

                -99018 -> {
                    checkMobileRemind()
                }

                //解说列表重播视频
                -99016 -> {
                    // Posted to listPlayerView's queue, so the replay runs after this callback
                    // returns; with no listPlayerView there is no replay.
                    listPlayerView?.post {
                        SinglePlayer.rePlay()
                    }
                }
            }
            // Checked after the switch above, so a position update only affects later seek
            // reports. currentLength holds the latest CurrentPosition info and becomes
            // reportSeek's start value, cut to Int.
            when (eventCode) {
                -99055 -> {
                    if (bundle != null && bundle.getInt("int_data") == InfoCode.CurrentPosition.value) {
                        currentLength = bundle.getLong("long_data")
                    }
                }
            }
        }
    }

    /**
     * 初始化播放器
     */
    fun initPlayer() {
        // Skipped while the picture-in-picture window runs, leaving that player's settings and
        // listeners as they are.
        if (BelrafenPipWindow.isRunning()) {
            return
        }
        player.setLooping(false)
        SinglePlayer.isListPlayerPlaying = false
        player.addEventListener(onPlayerEventListener)
    }

    /**
     * 列表当前position开始播放时的处理
     */
    fun itemOnStartPlay(position: Int) {
        // Hides the snapshot and shows the full-screen button only while isHaveShowMobie is false;
        // each view is skipped if the row is off screen.
        if (!PumpkinAppGlobal.getInstance().isHaveShowMobie) {
            val videoImage = getViewByPosition(position, R.id.rl_list_player_item_video_image)
            PkLog.d(TAG, "---itemOnStartPlay    view is null ? --->" + (videoImage == null))
            videoImage?.visibility = View.GONE
            getViewByPosition(position, R.id.iv_video_narrate_full_screen)?.visibility = View.VISIBLE
        }
    }

    /**
     * 当前网络为移动网络时的处理
     */
    fun nowNetIsMobile() {
        checkMobileRemind()
    }

    /**
     * 当前网络为wifi时的处理
     */
    fun nowNetIsWifi(position: Int) {
        // Resumes only when SinglePlayer.state is 4; the row's snapshot and remind view are hidden
        // in every case.
        if (SinglePlayer.state == 4) {
            SinglePlayer.resume()
        }
        hideVideoImage(position)
        hideMobileRemind(position)
    }

    /**
     * 设置播放视图的全屏和小窗口
     */
    fun setReceiver(type: Int) {
        // Type 0 returns to the list: listPlayerView re-adds its cover and "full_list_screen" is
        // removed. Type 1 goes full screen: the event listener and the "video_narrate_list"
        // receiver are removed, and fullScreenCover is added under "full_list_screen". Other
        // values do nothing.
        when (type) {
            0 -> {
                listPlayerView?.run {
                    addVideoNarrateListCover()
                }
                player.removeReceiver("full_list_screen", false)
            }
            1 -> {
                player.removeListener(onPlayerEventListener)
                player.removeReceiver("video_narrate_list")
                player.addReceiver("full_list_screen", fullScreenCover)
            }
        }
    }

    /**
     * 显示视频图片
     */
    fun showVideoImage(position: Int) {
        (getViewByPosition(position, R.id.rl_list_player_item_video_image) ?: return).visibility = View.VISIBLE
    }

    private fun showBar(activity: AppCompatActivity) {
        val actionBar = activity.supportActionBar
        actionBar?.run {
            setHideOnContentScrollEnabled(false)
            show()
        }
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Needs fragment to be attached to an AppCompatActivity with a content view, or the cast and
     * !! throw. The listener is re-added first, before any early return, so list events resume
     * even during picture-in-picture.
     */
    fun smallScreen() {
        player.addEventListener(onPlayerEventListener)
        showBar(fragment?.activity as AppCompatActivity)
        val mainViewGroup = fragment?.activity?.findViewById<View>(android.R.id.content) as ViewGroup?
        //竖屏
        BaseUtil.setRequestedOrientation(fragment?.activity, BaseUtil.NORMAL_ORIENTATION)
        //全屏播放器移除
        val view = mainViewGroup!!.findViewById<View>(R.id.movie_person_fullscreen_id)
        view?.run {
            mainViewGroup.removeView(view)
        }

        //看视频view重新加回去
        val playView = getViewByPosition(currentPlayPosition, R.id.rl_list_player_item_play_parent)
        if (playView != null) {
            // Under picture-in-picture the method ends here, leaving the receiver, container,
            // snapshot and full-screen icon unchanged.
            if (BelrafenPipWindow.isRunning()) {
                return
            }
            setReceiver(0)
            val playLayout = playView as RelativeLayout
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            val height = (playLayout.parent as ViewGroup).height.toFloat()
            // The player gets the top 76% of the parent, and the cover's progress area is lifted
            // to match. With parent height 1000, getDp(30) 90 and getDp(2) 6: bottomMargin is 240,
            // and the extra height is (670 × 0.14 = 93.8) + 90 + 240 + 6 = 429.8, stored as 429.
            layoutParams.bottomMargin = (height * 0.24f).toInt()
            val extraProgressViewHeight = ((height * 0.76f - getDp(30)) * 0.14f + getDp(30) + layoutParams.bottomMargin +
                    getDp(2)).toInt()
            var listPlayerCoverView = getViewByPosition(currentPlayPosition, R.id.list_player_cover_view)
            if (listPlayerCoverView is ListPlayerCoverView) {
                listPlayerCoverView.changeProgressViewExtraHeight(extraProgressViewHeight)
            }
            SinglePlayer.attachContainer(playLayout, true, layoutParams)
            // State 6 restarts playback with rePlay after the player is reattached.
            if (SinglePlayer.get().state == 6) {
                SinglePlayer.get().rePlay()
            }
        } else {
            PkLog.e(TAG, "smallScreen   error   view   is   null")
        }
        // Run even when the row view was missing; both calls then do nothing.
        hideVideoImage(currentPlayPosition)
        showFullScreenIcon(currentPlayPosition)
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            VideoListSource.SOURCE_DEFAULT.type -> {
                (item as? DataBean)?.run {
                    val listPlayCoverView = helper.getView<ListPlayerCoverView>(R.id.list_player_cover_view).apply {
                        this.data = this@run
                        // Requires fragment to be set before any default row is bound.
                        this.fragment = this@ListPlayerAdapter.fragment!!
                        this.listPlayerView = this@ListPlayerAdapter.listPlayerView//解说
                    }
                    helper.getView<PlayListCollectionContainer>(R.id.ll_movie_collection_container).apply {
                        clickCallback = (object : PlayListCollectionContainer.CollectionClickCallback {
                            override fun click(v: View) {
                                val collectionBean = (item as DataBean).collection
                                // No jump happens without a collection id.
                                // collection_video_position is 1-based: "3" gives index 2, null is
                                // read as "1" giving 0, and a non-numeric value gives 0.
                                if (collectionBean?.collection_id.isNullOrEmpty()) return
                                val clickPosition = (collectionBean.collection_video_position ?: "1").toIntOrNull()?.minus(1) ?: 0
                                IntentUtil.jumpToVideoListActivity(
                                    context = helper.itemView.context,
                                    mCurrentPosition = SinglePlayer.getCurrentPosition().toLong(),
                                    mFilmListSize = mData.size,
                                    isCollectionVideo = true,
                                    listBeans = null,
                                    data = item as DataBean,
                                    collectionId = collectionBean.collection_id,
                                    position = clickPosition,
                                    pageId = "P0110",
                                    source = VideoListSource.SOURCE_COLLECTION.type
                                )
                                // The data position excludes headers, while setCurrentPosition
                                // below receives the raw layoutPosition.
                                reportCollectionJump(helper.layoutPosition - headerLayoutCount, item, clickPosition)
                            }
                        })
                    }
                    helper.getView<ImageView>(R.id.iv_video_narrate_full_screen).setOnClickListener {
                        fullScreenClick(this@ListPlayerAdapter, this@run, listPlayCoverView, it)
                    }
                    val ivVideoNarrateDetailSnapshot = helper.getView<ImageView>(R.id.rl_list_player_item_video_image)
                    GlideUtil.loadUrl(
                        ivVideoNarrateDetailSnapshot,
                        this@run.video_horizontal_img?.replace("<width>", "1080")?.replace("<height>", "607"),
                        R.drawable.im_video_placeholder,
                        R.drawable.im_video_placeholder
                    )
                    listPlayCoverView.setCurrentPosition(helper.layoutPosition)
                    //预加载下一个图片
                    val nextPosition = helper.bindingAdapterPosition + 1
                    if (nextPosition >= itemCount) {
                        return
                    }
                    (this@ListPlayerAdapter.data[nextPosition] as? DataBean)?.video_horizontal_img?.apply {
                        GlideUtil.preLoadUrl(replace("<width>", "1080").replace("<height>", "607"))
                    } ?: return
                }
            }
            VideoListSource.TYPE_NARRATE_AD.type -> {
                (helper.itemView as? AdvertiseView)?.loadData(AdConstants.AdMessageInfoId, true)
            }
        }
    }

    /**
     * With payloads, "UPDATE_LIKE" and "UPDATE_BUTTON" only reassign the cover view's data,
     * fragment and listPlayerView, leaving the snapshot and click listeners as bound. Other
     * payloads change nothing, and an empty list does a full bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads.contains("UPDATE_LIKE")) {
                if (holder.itemViewType == VideoListSource.SOURCE_DEFAULT.type) {
                    // Header rows are subtracted: with one header, layoutPosition 4 reads data[3].
                    val myPosition = holder.layoutPosition - headerLayoutCount
                    val item = data[myPosition]
                    if (item is DataBean) {
                        holder.getView<ListPlayerCoverView>(R.id.list_player_cover_view).run {
                            this.data = item
                            this.fragment = this@ListPlayerAdapter.fragment!!
                            this.listPlayerView = this@ListPlayerAdapter.listPlayerView
                        }
                    }
                }
            } else if (payloads.contains("UPDATE_BUTTON")) {
                if (holder.itemViewType == VideoListSource.SOURCE_DEFAULT.type) {
                    val myPosition = holder.layoutPosition - headerLayoutCount
                    val item = data[myPosition]
                    if (item is DataBean) {
                        holder.getView<ListPlayerCoverView>(R.id.list_player_cover_view).run {
                            this.data = item
                            this.fragment = this@ListPlayerAdapter.fragment!!
                            this.listPlayerView = this@ListPlayerAdapter.listPlayerView
                        }
                    }
                }
            }
        }
    }

    /**
     * 当item不可见的时候
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // Resets a leaving row: snapshot visible, remind view hidden with its listener cleared,
        // full-screen button hidden. Each lookup returns on a missing view, so a row without the
        // snapshot skips all three resets.
        super.onViewDetachedFromWindow(holder)
        val view = holder.itemView
        //置换视频图片的显示
        (view.findViewById<ImageView>(R.id.rl_list_player_item_video_image) ?: return).visibility = View.VISIBLE
        //隐藏移动网络提醒
        (view.findViewById<View>(R.id.mobie_remind_view) ?: return).run {
            visibility = View.GONE
            if (this is MobileRemindView) {
                setMobileRemindListener(null)
            }
        }
        //隐藏全屏
        (view.findViewById<View>(R.id.iv_video_narrate_full_screen) ?: return).visibility = View.GONE
    }

    /**
     * Adapater中的接口回调，EventHandler
     */
    interface ListPlayerAdapterListener {
        /**
         * 开始全屏播放
         */
        fun fullScreenStart()
    }

    /**
     * clickSmallScreen and clickBack both return to the list through smallScreen.
     */
    private val mpFullScreenListener: FullListVideoCover.FullVideoCoverListener = object : FullListVideoCover.FullVideoCoverListener {
        override fun onShareClicked() {

        }

        override fun onSpeedClicked() {

        }

        override fun clickSmallScreen() {
            smallScreen()
        }

        override fun clickBack() {
            smallScreen()
        }

        override fun onCommentClicked(data: DataBean) {
        }
    }

    // Runs after all properties above are initialised, since it needs TAG and the player listener
    init {
        addItemType(VideoListSource.SOURCE_DEFAULT.type, R.layout.item_list_player_layout)
        addItemType(VideoListSource.TYPE_NARRATE_AD.type, VideoListSource.TYPE_NARRATE_AD.sourceConfig.coverId ?: R.layout.item_video_ad)
        // Captured once; initPlayer and smallScreen query BelrafenPipWindow again themselves.
        isPipRunning = BelrafenPipWindow.isRunning()
        if (!isPipRunning) {
            // initPlayer then turns looping off and attaches the event listener.
            player.releasePointer(TAG + "_constructor")
            initPlayer()
        }
    }
}
