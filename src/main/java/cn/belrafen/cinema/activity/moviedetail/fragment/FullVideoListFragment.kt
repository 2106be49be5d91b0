/*
 * Shows a full-screen, landscape list of videos that pages vertically and shares one global player
 * across all items. When a page is selected, the player's container moves into that item's view
 * and the list data source moves to the item's play URL. The activity-scoped VideoListViewModel
 * holds the position, the list and the paging flags, which are mirrored into the cover receiver
 * and into currentPosition. initView wires the receiver callbacks and a one-shot layout listener
 * that starts the first item; after that, snap page selections drive the title, comments and
 * playback. A main-looper Handler runs the delayed top-bar hide and the long-press 2x speed
 * gesture, which this fragment handles itself as its own LongPressSpeedListener.
 */
package cn.belrafen.cinema.activity.moviedetail.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import cn.welrafen.vd.BaseUtil
import cn.welrafen.view.TopControlRelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment
import cn.belrafen.cinema.activity.movie_person.view.FullProgressLayout
import cn.belrafen.cinema.activity.movie_person.view.OnClickScreen
import cn.belrafen.cinema.activity.movie_person.view.VideoCommentsListView
import cn.belrafen.cinema.activity.moviedetail.VideoListBuriedCallback
import cn.belrafen.cinema.activity.moviedetail.adapter.FullConsultPlayerAdapter
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListViewModel
import cn.belrafen.cinema.activity.moviedetail.view.FullListVideoCover
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.VideoNarrateResultEntity.ContentBean.DataBean
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.list_player.view.LongPressSpeedListener
import cn.belrafen.cinema.list_player.view.ShareView
import cn.belrafen.cinema.mode.buried.LazyReplenishBuriedManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.ShakeHelper
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText
import cn.belrafen.cinema.view.SpeedPlayView
import cn.belrafen.cinema.view.popup_window.PlaySpeedPopupWindowForCloudDisk
import cn.belrafen.cinema.view.snaphelper.SplendidSnapHelper

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

/**
 * The class implements LongPressSpeedListener so that speedCallback can default to this instance,
 * and the handler's long-press messages then come back to onStartSpeed, onPressed and onEnd here.
 */
class FullVideoListFragment : PumpkinBaseFragment(), LongPressSpeedListener {

    lateinit var topLayout: TopControlRelativeLayout
    lateinit var tvTitle: TextView
    lateinit var flFrameLayout: FrameLayout
    lateinit var clParent: FrameLayout

    private lateinit var commentView: VideoCommentsListView
    private lateinit var viewCommentView: FullProgressLayout

    lateinit var shareView: ShareView

    /**
     * The view model is scoped to the host activity, so the current position, the list data and
     * the paging flags outlive this fragment's view.
     */
    private val vm by activityViewModels<VideoListViewModel>()


    /**
     * The receiver is looked up once by id and cached by lazy, including a null result when no
     * receiver has that id or it is not a FullListVideoCover, so every use below goes through a
     * safe call.
     */
    val receiver by lazy {
        SinglePlayer.get().findReceiverById("full_video_list_screen") as? FullListVideoCover
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    override fun getStateViewRetryView(): View {
        return RelativeLayout(requireContext())
    }

    lateinit var rvList: RecyclerView

    lateinit var snapHelper: SplendidSnapHelper


    /**
     * setFlags is given FLAG_FULLSCREEN as both value and mask, so only that one window flag
     * changes and the others are left as they were.
     */
    private fun hideBar(activity: AppCompatActivity) {

        activity.supportActionBar?.run {
            isHideOnContentScrollEnabled = false
            hide()
        }

        val window = activity.window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun hideNavigationBar() {
        // On KitKat and later the sticky immersive flag is used, so swiped-in bars hide again by
        // themselves; older versions fall back to low-profile mode.
        val systemUiFlags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
        // At first only HIDE_NAVIGATION is applied. The full flag set is applied on the first
        // system UI visibility change, such as the navigation bar coming back after a touch, and
        // on every change after that.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener {
            requireActivity().window.decorView.systemUiVisibility = systemUiFlags
        }
    }

    /**
     * This only acts in fast-play mode. It leaves that mode and restarts the list data source when
     * the current item differs from fromDataBean, or when it is the same item and isComplete is
     * true. playNext(pos) passes false, so fast play survives only while the same item is still
     * current. The result is true whenever fast-play was on at entry, even if it stays on.
     */
    private fun checkFastPlay(isComplete: Boolean): Boolean {
        if (vm.isFastPlayer) {
            val dataEquals = vm.isDataEquals(vm.getItemData(vm.mCurrentPos),vm.fromDataBean)
            // Leave fast-play mode unless the same item is still playing
            if (dataEquals && isComplete || !dataEquals) {
                vm.isFastPlayer = false
                PlayerLogCreater.stopPlayLogNumber4()
                SinglePlayer.play(vm.mListDataSource)
            }
            return true
        }
        return false
    }

    /**
     * The lambda is the adapter's load-more hook. It requests the next page only when no load is
     * running and the view model reports another page. Pages that arrive are appended through the
     * mVideoListLiveData observer in initData.
     */
    val adapter by lazy {

        FullConsultPlayerAdapter(R.layout.item_full_list_player) {
            if(vm.isLoading.value == false && vm.hasNextPage.value == true) {
                vm.loadVideoList()
            }
        }

    }



    /**
     * With no network the player is paused. With a network whose type is not "1", the player is
     * paused if its state is 4 and resumed otherwise; type "1" always resumes. Full-screen
     * orientation is requested in every case.
     */
    private fun initPlayer(){
        hideBar(requireActivity() as AppCompatActivity)

        if (NetworkUtil.isNetworkAvailable(requireContext())) {
            if (PumpkinNetObserved.getInstance().nowNetType != "1") {
                if (SinglePlayer.getState() == 4) {
                    SinglePlayer.pause("FullVideoListFragment_initPlayer 1")
                } else {
                    SinglePlayer.resume()
                }
            } else {
                SinglePlayer.resume()
            }
        } else {
            SinglePlayer.pause("FullVideoListFragment_initPlayer 2")
        }
        BaseUtil.setRequestedOrientation(requireContext(), BaseUtil.FULLSCREEN_ORIENTATION)
    }

    /**
     * Long press is allowed only outside PiP, and when the network is Wi-Fi or the mobile-remind
     * preference is true, which defaults to false.
     */
    override fun filterCondition(): Boolean {
        return !BelrafenPipWindow.isRunning() && (NetworkUtil.isWifi(context) || SPUtils.getInstance()
            .getBoolean("IS_SHOW_MOBILE_REMIND", false))
    }

    /**
     * This listener is added to the receiver in initView and removed in onDestroyView.
     */
    private val fullScreenCover = object : FullListVideoCover.FullVideoCoverListener {
        override fun clickBack() {
            // The back button goes through onBack, which also resumes playback and logs; the
            // small-screen button below only presses back.
            onBack();
        }

        override fun clickSmallScreen() {
            if (isAdded) {
                requireActivity().onBackPressed()
            }
        }

        // The controls are hidden before the comment panel opens. Comments load here with two
        // empty extra arguments, while page selection passes vm.getAbstractId() as the third.
        override fun onCommentClicked(bean: DataBean) {
            receiver?.hideControl()
            viewCommentView.show()
            commentView.requestMovieCommentsData(bean, "", "")
            commentView.updateLikeStatus(
                bean.user_like_status,
                bean.number_of_likes.wrapperLikeOrCommentText("点赞")
            )
        }

        override fun onShareClicked() {
            receiver?.hideControl()
            // The item is read from the receiver's own list at the view model's position. The two
            // lists are the same object after initView assigns mDataList.
            receiver?.mDataList?.get(vm.mCurrentPos)?.run {

                // The second argument is true when the item has no video_id. The third is "1" when
                // the receiver is marked as coming from narrate, which initView sets to true. The
                // last is the collection id, or empty when there is no collection.
                shareView.show(
                    this,
                    this.video_id.isEmpty(),
                    if (receiver?.fromVideoNarrate == true) {
                        "1"
                    } else {
                        "0"
                    },
                    this.collection?.collection_id ?: ""
                )

            }
        }

        override fun onSpeedClicked() {
            receiver?.hideControl()
            choicePlaySpeed()
        }

    }

    /**
     * Playback is resumed first if it is not playing. The back press happens only while attached,
     * but buriedBack is reported to the host in either case.
     */
    private fun onBack() {
        if (!SinglePlayer.get().isPlayingState()) {
            SinglePlayer.get().resume()
        }
        if (isAdded) {
            requireActivity().onBackPressed()
        }

        callback?.buriedBack()
    }

    override fun initView(view: View) {

        // This keeps adapter.isPreloading equal to the loading flag, so the load-more hook and the
        // adapter agree on whether a request is running.
        vm.isLoading.observe(this) {
            adapter.isPreloading = it
        }

        flFrameLayout = view.findViewById(R.id.fl_parent)
        clParent = view.findViewById(R.id.cl_parent)

        receiver?.run {
            // The receiver shares the view model's position and list, so its controls describe the
            // item that is playing.
            mCurrentPos = vm.mCurrentPos
            mDataList = vm.mVideoListData
            fromVideoNarrate = true
            addListener(fullScreenCover)
            // Once the player is prepared, the static cover of the current item is hidden so the
            // video shows through.
            setOnPlayerPreparedListener {
                hideVideoCover(vm.mCurrentPos)
            }

            // The receiver asks for the next video with isScrollUser false. This makes
            // onItemSelectedListener skip buriedPlayNext once for that automatic advance.
            onPlayNextCallback {
                playNext(false)
            }

            likeClicked { _, like ->
                val videoListData = vm.mVideoListData
                // The like is applied to the item in place before the request. For example, 10
                // likes become 11 when liking and 9 when unliking. The receiver is updated, doLike
                // is sent, and itemPosition is posted so observers of that position refresh.
                val data = videoListData[vm.mCurrentPos] as DataBean
                data.user_like_status = like
                data.number_of_likes =
                    if (like) data.number_of_likes + 1 else data.number_of_likes - 1
                updateLike(like)
                updateLikeNum(data.number_of_likes)
                vm.doLike(vm.mVideoListData[vm.mCurrentPos].video_id, like)
                vm.itemPosition.postValue(vm.mCurrentPos)

                /**
                 * 记走埋点
                 */
                callback?.buriedLike(vm.mVideoListData[vm.mCurrentPos], like, false)

                if (like) {
                    // The toast appears only when adding a like, not when removing one.
                    ToastUtil.showToast(getString(R.string.add_like_movies_list), 1)
                }
            }

            setOnBuriedPlayStatus { isPlay, isAuto ->
                /**
                 * 记走埋点
                 */
                callback?.buriedPlayOrPauseLog(isPlay, isAuto)
            }

            setActivity(requireActivity())

            onClickScreen = (object : OnClickScreen {
                override fun onScreenClicked(): Boolean {
                    // The return value tells the receiver whether this tap was used to hide the
                    // top bar. When it was, the pending auto-hide message is dropped because the
                    // bar is already hidden.
                    val b = topLayout.isShowing
                    if (b) {
                        topLayout.hide()
                        handler.removeMessages(MSG_HIDE_TOP)
                    }
                    return b
                }
            })
        }
        // The layout's own back icon is hidden; navigation back uses the separate R.id.back view
        // wired below.
        view.findViewById<View>(R.id.AddMovieListActivity_iv_back).visibility = View.GONE

        rvList = view.findViewById(R.id.rv_video_list)
        snapHelper = SplendidSnapHelper()
        snapHelper.attachToRecyclerView(rvList)
        // currentPosition is seeded with the starting position, so when the snap helper first
        // selects that same page, onItemSelectedListener returns early and the layout listener
        // below starts playback instead.
        currentPosition = vm.mCurrentPos
        // The system touch slop is the distance a finger may move before a pending long press is
        // cancelled.
        touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        snapHelper.setOnPageSelectListener(onItemSelectedListener)
        rvList.adapter = adapter
        // This listener never intercepts, because it always returns false; it only watches swipes.
        // With more than one item, an upward drag while no next page exists shows the last-video
        // toast once the list is at its end.
        rvList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {


            var canShowTip = true

            var downEventY = 0F

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (canShowTip) {
                    if (adapter.data.size > 1) {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                downEventY = e.y
                            }
                            MotionEvent.ACTION_MOVE -> {
                                if (e.y - downEventY < 0 && canShowTip && vm.hasNextPage.value == false) {
                                    // The list counts as scrolled to the end when extent plus
                                    // offset reaches the range. For example, a range of 3000 with
                                    // an extent of 1000 and an offset of 2000 is at the end.
                                    if ((rvList.computeVerticalScrollExtent() + rvList.computeVerticalScrollOffset()) >= rvList.computeVerticalScrollRange()) {
                                        ToastUtil.showToast("该视频为最后一个视频")
                                        // After the toast has shown once, canShowTip stays false,
                                        // so it is not shown again while this listener lives.
                                        canShowTip = false
                                    }
                                }

                            }
                            MotionEvent.ACTION_UP -> {
                                downEventY = 0F
                            }
                        }

                    }
                }

                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }
        })
        // The long-press speed gesture is attached only when the video source type is 1.
        if (vm.videoSource.type == 1) {
            rvList.addOnItemTouchListener(itemTouchListener)
        }
        viewCommentView = view.findViewById(R.id.full_video_comment_video)
        commentView = view.findViewById(R.id.comment_view)
        // The comment view's lifecycle registry is driven by hand from this fragment: ON_CREATE
        // here, then ON_START, ON_RESUME, ON_PAUSE, and ON_DESTROY in onDestroyView.
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        commentView.onClose = {
            viewCommentView.dismiss()
        }
        viewCommentView.progressListener = (object : FullProgressLayout.OnProgressListener {
            override fun onStart(isShow: Boolean) {
                // Looping is switched off while the comment panel opens and back on when it
                // closes.
                SinglePlayer.setLooping(!isShow)
            }

            override fun onProgress(dir: Int, progress: Float) {}
        })

        shareView = view.findViewById(R.id.sv_share)


        adapter.run {
            // PREVENT stops the RecyclerView from restoring a saved scroll position; the starting
            // position comes from vm.mCurrentPos in the layout listener instead.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
            setNewData(arrayListOf())
            // The list is reset and then seeded with the view model's preloaded items; later pages
            // are appended by the initData observer.
            addData(vm.mPreVideoList)
        }

        // This runs once: it removes itself at the end of its first call, whether or not a
        // receiver exists. The playback work is posted after scrollToPosition so the item view
        // exists when loadPlayerContainer looks it up.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {

            if (receiver != null) {
                rvList.scrollToPosition(vm.mCurrentPos)
                rvList.post {

                    if (!BelrafenPipWindow.isRunning()) {

                        loadPlayerContainer(vm.mCurrentPos)

                        playNext(vm.mCurrentPos)

                        handler.removeMessages(MSG_HIDE_TOP)
                        // The top bar shows after 300 ms and MSG_HIDE_TOP hides it at 8000 ms,
                        // both counted from now, so it stays visible for about 7.7 s.
                        handler.postDelayed({
                            topLayout.show()
                        }, 300)

                        (vm.mVideoListData[vm.mCurrentPos] as? DataBean)?.run {
                            tvTitle.text = video_name
                        }
                        handler.sendEmptyMessageDelayed(MSG_HIDE_TOP, 8000)
                    } else {
                        // While PiP is running, nothing starts here; the receiver with this id is
                        // removed instead.
                        SinglePlayer.removeReceiver("full_list_screen")
                    }

                }
            }

            rvList.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

        }

        // layoutListener is a lateinit field so the lambda can pass itself to
        // removeOnGlobalLayoutListener.
        rvList.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        topLayout = view.findViewById(R.id.layout_top)

        view.findViewById<View>(R.id.back).setOnClickListener {
            onBack()
        }

        tvTitle = view.findViewById(R.id.title)

        initPlayer()
    }

     /**
      * getViewByPosition gives null when the item is not laid out; the player then keeps its
      * current container. A found container view is cast to FrameLayout.
      */
     fun loadPlayerContainer(position: Int) {
        adapter.getViewByPosition(rvList, position, R.id.fl_full_player_container)?.let {
            SinglePlayer.attachContainer(it as FrameLayout)
        }
    }

    /**
     * This undoes the receiver listener added in initView and the EventBus registration made in
     * onCreate.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        receiver?.removeListener(fullScreenCover)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * currentPosition is the last page handled by onItemSelectedListener. It is also the index
     * used for speed-choice and long-press logging.
     */
    var currentPosition = 0

    private var callback: VideoListBuriedCallback? = null

    /**
     * isScrollUser is false only between an automatic playNext(false) and the page selection that
     * follows it.
     */
    private var isScrollUser = true

    /**
     * The popup is created on the first speed click and reused after that; onEnd reads its
     * selected speed back.
     */
    private var playSpeedPopupWindow: PlaySpeedPopupWindowForCloudDisk? = null

    /**
     * 选择播放速度
     */
    private fun choicePlaySpeed() {

        if (playSpeedPopupWindow == null) {
            playSpeedPopupWindow = PlaySpeedPopupWindowForCloudDisk(
                requireActivity() as PumpkinBaseActivity, false, true
            )
            playSpeedPopupWindow?.setOnActionListener(object :
                PlaySpeedPopupWindowForCloudDisk.OnActionListener {
                override fun postShow() {

                }

                override fun dismiss() {

                }

                override fun choosePlaySpeed(speed: Float) {

                    // The player is resumed if its state is 4 before the speed changes. The label
                    // is the fixed text for 1.0 and otherwise shows the number, such as "1.5 X".
                    if (SinglePlayer.getState() == 4) {
                        SinglePlayer.resume()
                    }
                    val text: String = if (speed == 1.0f) {
                        "倍速"
                    } else {
                        "$speed X"
                    }
                    SinglePlayer.get().setSpeed(speed)
                    receiver?.updateSpeedText(text)
                    /**
                     * 记走埋点
                     */
                    (vm.mVideoListData[currentPosition] as DataBean).run {

                        LazyReplenishBuriedManager.buriedSpeedChoose(
                            speed.toString(),
                            this.video_id ?: "",
                            this.video_name ?: "",
                            this.movie_id ?: "",
                            this.index ?: "",
                            page_is_from_detail = if (this.collection == null) "0" else "1"

                        )
                    }

                }

            })
        }

        playSpeedPopupWindow?.show(clParent)

    }

    companion object {

        @JvmStatic
        fun newInstance(): FullVideoListFragment {
            return FullVideoListFragment()
        }
    }

    /**
     * callback is set only when the host activity implements VideoListBuriedCallback; otherwise it
     * stays null and every logging call is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VideoListBuriedCallback) {
            callback = context
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFloatWindowEvent(event: MessageEvent) {
        // Only like-status events carrying a DataBean are handled, and only while attached. They
        // update the receiver and the comment panel, not the entry in vm.mVideoListData.
        if (event.message == "update_narrate_like_status" && isAdded) {

            if (event.`object` is VideoNarrateResultEntity.ContentBean.DataBean) {
                val entity = event.`object` as VideoNarrateResultEntity.ContentBean.DataBean
                receiver?.run {
                    updateLike(entity.user_like_status)
                    updateLikeNum(entity.number_of_likes)
                    commentView.updateLikeStatus(
                        entity.user_like_status,
                        entity.number_of_likes.wrapperLikeOrCommentText("点赞")
                    )
                }


            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment forces sensor landscape at creation, before its views exist, and registers
        // for EventBus once.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        hideNavigationBar()

    }

    override fun initData() {

        vm.mVideoListLiveData.observe(this) {
            adapter.addData(it)
        }

    }


    private lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    override fun onDestroy() {
        // The system UI listener set in hideNavigationBar is cleared before super.onDestroy, while
        // requireActivity still returns the activity.
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        callback?.onHiddenFragment(hidden)
    }

    private fun hideVideoCover(pos: Int) {
        val img = adapter.getViewByPosition(rvList, pos, R.id.iv_cover)
        if (img != null) {
            img.isGone = true
        }
    }

    /**
     * This overload plays the item at pos, while playNext(Boolean) advances the position. During
     * PiP it only shows a tip. Otherwise it moves the data source, resumes, and refreshes the
     * receiver's likes, comments and title.
     */
    private fun playNext(pos: Int) {

        if(BelrafenPipWindow.isRunning()){
            ToastUtil.showToast(R.string.pip_playing_tip)
            return;
        }

        var itemData = vm.mVideoListData[pos] as DataBean

        checkFastPlay(false)
        moveToNextVideo(pos, itemData)

        SinglePlayer.get().resume()

        receiver?.let { receiver->
            receiver.updateLikeNum(itemData.number_of_likes)
            receiver.updateLike(itemData.user_like_status)
            receiver.updateCommentNum(itemData.number_of_comments)
            receiver.setTitleName(itemData.video_name)

            val playerStateGetter = receiver.playerStateGetter
            // The receiver is asked to resume as well when its player state reads 4.
            if (playerStateGetter?.state == 4) {
                receiver.requestResume(null)
            }
        }


        // The next button is forced hidden on the last item. For example, with 5 items, position 4
        // gives true.
        vm.forceHideNext.value = vm.mCurrentPos == vm.mVideoListData.size - 1
    }

    private fun moveToNextVideo(pos: Int, itemData: DataBean) {
        val player = SinglePlayer

        // Nothing moves while the player state is -1.
        if (player.getState() == -1) {
            return
        }

        val mDataSource = player.mListDataSource
        // The data source moves only when its current id differs from the item's playUrl; a null
        // playUrl or data source moves nothing. When the item is already current, only its cover
        // is hidden.
        if (mDataSource?.getCurrentPlayId() != itemData.playUrl) {
            itemData.playUrl?.run {
                if (mDataSource != null) {
                    mDataSource.moveTo(this)
                }
            }
        } else {
            hideVideoCover(pos)
        }
    }

    /**
     * This advances one item. With 5 items, position 3 becomes 4 and the list scrolls there, so
     * the page listener plays it; at position 4 the current video is replayed instead.
     */
    fun playNext(isScrollUser: Boolean) {
        this.isScrollUser = isScrollUser
        if (vm.mCurrentPos + 1 < vm.mVideoListData.size) {
            vm.mCurrentPos += 1
            rvList.smoothScrollToPosition(vm.mCurrentPos)
        } else {
            SinglePlayer.rePlay()
        }
    }

    private val onItemSelectedListener =
        SplendidSnapHelper.OnPageSelectListener { position ->

            if (position == currentPosition) {
                return@OnPageSelectListener
            }
            receiver?.mCurrentPos = position
            vm.mCurrentPos = position

            // Positions stay in sync during PiP, but the UI and playback updates below are
            // skipped.
            if(BelrafenPipWindow.isRunning()) {
                return@OnPageSelectListener
            }
            handler.removeMessages(MSG_HIDE_TOP)
            topLayout.show()
            handler.sendEmptyMessageDelayed(MSG_HIDE_TOP, 8000)

            (vm.mVideoListData[position] as DataBean).run {

                if (viewCommentView.isShowing) {
                    commentView.requestMovieCommentsData(
                        this,
                        "",
                        vm.getAbstractId() ?: ""
                    )
                    commentView.updateLikeStatus(
                        user_like_status,
                        number_of_likes.wrapperLikeOrCommentText("点赞")
                    )
                }
                tvTitle.text = video_name
            }

            vm.currentPosLiveData.postValue(position)

            loadPlayerContainer(position)

            playNext(position)
            // The direction is computed before currentPosition is updated at the end. An automatic
            // advance skips logging once and restores isScrollUser to true.
            if (isScrollUser) {
                callback?.buriedPlayNext(position > currentPosition, 0)
            } else {
                this@FullVideoListFragment.isScrollUser = true
            }

            currentPosition = position
        }

    private var isLongPress = false
    private var touchSlop = 0
    private var currentX = 0f
    private var currentY = 0f
    /**
     * LONG_PRESS is the hold time in milliseconds before the long-press message fires.
     */
    private val LONG_PRESS = 800
    var speedCallback: LongPressSpeedListener? = this


    private val MSG_LONG_PRESS = 16
    private val MSG_SHOW_PRESS = 17
    private val MSG_SHOW_PRESS_CANCEL = 18
    private val MSG_HIDE_TOP = 19

    /**
     * The overlay is full-size and clickable, so while 2x playback runs it takes taps that would
     * otherwise reach the views beneath it.
     */
    private val speedMaskView by lazy {

        SpeedPlayView(requireContext(), R.layout.view_speed_play).apply {

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            isClickable = true

        }
    }

    override fun onStart() {
        super.onStart()
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }


    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {

                // When the long press fires, isLongPress turns true, which makes the item touch
                // listener start intercepting; the speed then starts through speedCallback.
                MSG_LONG_PRESS -> {
                    ShakeHelper.shake()
                    isLongPress = true

                    val cancelEvent = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_MOVE,
                        currentX + 5,
                        currentY + 5,
                        0
                    )
                    cancelEvent.recycle()
                    speedCallback?.onStartSpeed()

                }

                MSG_SHOW_PRESS -> {
                    speedCallback?.onPressed()
                }

                MSG_SHOW_PRESS_CANCEL -> {
                    speedCallback?.onEnd()
                }

                MSG_HIDE_TOP -> {
                    // The hide message may arrive up to 8 s after it is sent, so topLayout is
                    // touched only while the fragment is attached.
                    if (isAdded) {
                        topLayout.hide()
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val itemTouchListener = object : RecyclerView.OnItemTouchListener {

        // On DOWN, a long press is scheduled 800 ms ahead if filterCondition allows it. Returning
        // isLongPress makes RecyclerView send the rest of the gesture to onTouchEvent, so the list
        // stops scrolling once the long press has fired.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    currentX = e.x
                    currentY = e.y
                    isLongPress = false
                    handler.removeMessages(MSG_LONG_PRESS)
                    speedCallback?.let {
                        if (it.filterCondition()) {
                            val msg = Message.obtain()
                            msg.what = MSG_LONG_PRESS
                            handler.sendMessageAtTime(msg, SystemClock.uptimeMillis() + LONG_PRESS)
                        }
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val xx = e.x - currentX
                    val yy = e.y - currentY
                    // Movement beyond touchSlop between DOWN and the 800 ms timeout cancels the
                    // pending long press.
                    if (abs(xx) > touchSlop || abs(yy) > touchSlop) {
                        handler.removeMessages(MSG_LONG_PRESS)
                    } else {
                        if (isLongPress) {
                            handler.sendEmptyMessage(MSG_SHOW_PRESS)
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Lifting the finger before 800 ms removes the pending long press; after it
                    // fired, the speed mode ends.
                    handler.removeMessages(MSG_LONG_PRESS)
                    if (isLongPress) {
                        handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    handler.removeMessages(MSG_LONG_PRESS)
                    if (isLongPress) {
                        handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                    }
                }

            }
            return isLongPress
        }

        // This is reached only after interception, that is, during a long press. Every move sends
        // SHOW_PRESS, and lifting or cancelling clears the flag and ends the speed mode.
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            when (e.action) {
                MotionEvent.ACTION_MOVE -> {
                    handler.sendEmptyMessage(MSG_SHOW_PRESS)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isLongPress = false
                    handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                }
            }

        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // When a child asks to handle the touch itself, the pending long press is dropped.
            if (disallowIntercept) {
                handler.removeMessages(MSG_LONG_PRESS)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // On each resume the receiver re-reads the network type.
        receiver?.nowNetIsMobile()
        receiver?.nowNetIsWifi()
    }

    override fun onPause() {
        super.onPause()
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)

    }

    override fun onEnd() {

        // The speed goes back to the popup's selected value, or 1 when the popup was never created
        // or nothing is selected.
        val speed = playSpeedPopupWindow?.data?.find {
            it.isSelected
        }?.speed ?: 1F
        SinglePlayer.setSpeed(speed)
        // The overlay is removed only if it is attached, so repeated end messages do nothing.
        if (flFrameLayout.indexOfChild(speedMaskView) >= 0) {
            flFrameLayout.removeView(speedMaskView)
        }
    }

    override fun onPressed() {

    }

    override fun onStartSpeed() {
        // The player is resumed when its state is 4, so that a paused video starts playing at 2x.
        if (SinglePlayer.getState() == 4) {
            SinglePlayer.resume()
        }

        SinglePlayer.setSpeed(2F)

        // The indexOfChild check stops the overlay from being added twice; adding a view that
        // already has a parent throws.
        if (flFrameLayout.indexOfChild(speedMaskView) < 0) {
            flFrameLayout.addView(speedMaskView)
        }

        receiver?.hideControl()

        // The long-press speed use is logged only when the current entry is a DataBean.
        if (vm.mVideoListData[currentPosition] is DataBean) {

            (vm.mVideoListData[currentPosition] as DataBean).run {

                LazyReplenishBuriedManager.buriedLazyFullVideoLongPressedSpeed(
                    this.video_id ?: "",
                    this.video_name ?: "",
                    this.movie_id ?: "",
                    this.index ?: "",
                    if (this.collection == null) "0" else "1"

                )
            }
        }


    }

    override fun retry() {

    }


}
