/*
 * Shows a paged, snapping list of videos from a view model shared with the host activity, and
 * moves one shared player into whichever item is selected. A page change reported by the snap
 * helper goes through toSelectPage into pageSelected. pageSelected moves the player into that
 * item's container, then either points the data source at the new URL or just reveals the item
 * that is already playing. Player events arrive through onPlayerEventListener and drive cover
 * hiding, mobile-data reminders, the fast-play handoff and auto-advance on completion. For source
 * type 1, touch listeners detect a long press through delayed handler messages and play at double
 * speed until release.
 */
@file:JvmName("VideoListFragmentKt")

package cn.belrafen.cinema.activity.moviedetail.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import cn.welrafen.view.CustomMobilePlayToast
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment
import cn.belrafen.cinema.activity.main.video_narrate.CommentRepository
import cn.belrafen.cinema.activity.main.video_narrate.CommentView
import cn.belrafen.cinema.activity.main.video_narrate.VideoShareView
import cn.belrafen.cinema.activity.moviedetail.IVideoListPlayerContext
import cn.belrafen.cinema.activity.moviedetail.VideoListActivity
import cn.belrafen.cinema.activity.moviedetail.VideoListBuriedCallback
import cn.belrafen.cinema.activity.moviedetail.adapter.VideoListAdapter
import cn.belrafen.cinema.activity.moviedetail.dialog.VideoListSelectDialog
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListViewModel
import cn.belrafen.cinema.activity.moviedetail.viewmodel.CommonVideoListViewModel
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.reportlog.CommonReportProducer
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository
import cn.belrafen.cinema.list_player.IListPlayerCoverView
import cn.belrafen.cinema.list_player.view.LongPressSpeedListener
import cn.belrafen.cinema.list_player.view.MobileRemindView
import cn.belrafen.cinema.list_player.view.VideoNarrateCover
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.theme.dismissFromDialog
import cn.belrafen.cinema.utils.ShakeHelper
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.view.snaphelper.SplendidSnapHelper

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频列表
 */
class VideoListFragment : PumpkinBaseFragment(), IVideoListPlayerContext, LongPressSpeedListener {

    /**
     * Tags how the last page change happened and is passed to buriedPlayNext. A user drag sets it
     * to 0, a pick from the collection dialog sets 1, and auto-advance after completion sets 2.
     */
    private var curScrollType = 0

    companion object {
        @JvmStatic
        fun newInstance() = VideoListFragment()
    }
    /**
     * Assigned in initView, so any member that reads it needs the view to have been created first.
     */
    lateinit var rvVideoList: RecyclerView
    private lateinit var srlLayout: SmartRefreshLayout
    private lateinit var ivBack: ImageView
    /**
     * Only ever set to true, so the mobile-play toast shows at most once per fragment instance.
     */
    private var isShowMobileToast = false
    /**
     * Kept so that startPlayNext can dismiss an open share view when playback moves on.
     */
    var shareView: VideoShareView? = null

    /**
     * Set only when the host context implements the callback. Every use goes through ?., so
     * reporting is skipped without one.
     */
    internal var buriedCallback: VideoListBuriedCallback? = null

    /**
     * Created by showCollectionDialog and told about each new playing position in itemOnStartPlay;
     * it stays null until the dialog is first opened.
     */
    private var videoListSelectDialog: VideoListSelectDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list_horizontal
    }

    /**
     * Page currently shown, or -1 before any selection; toSelectPage compares against it to ignore
     * repeat selections.
     */
    private var mCurrentItem = -1
    /**
     * Page used for the collection dialog's selected index and for auto-next. Unlike mCurrentItem,
     * it never takes -1 from currentPosLiveData.
     */
    private var mCollectionItem = -1


    /**
     * Grabs the reporting callback before initView runs, so the listeners set up there can report
     * from the first event.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VideoListBuriedCallback) {
            buriedCallback = context
        }
    }


    /**
     * Coordinates of the ACTION_DOWN that began the current gesture; later moves are measured
     * against them to test the touch slop.
     */
    private var currentX = 0f
    private var currentY = 0f
    private var touchSlop = 0
    /**
     * Delay in milliseconds between ACTION_DOWN and the long-press message.
     */
    private val LONG_PRESS = 800
    /**
     * Becomes true when the delayed long-press message fires. While it is true, the intercept
     * listener claims the gesture so the list cannot scroll.
     */
    private var isLongPress = false
    /**
     * Defaults to this fragment, so the handler's messages end up in this class's onStartSpeed,
     * onPressed, onEnd and filterCondition.
     */
    var speedCallback: LongPressSpeedListener? = this

    /**
     * Message codes handled only by the handler below; they need only differ from each other.
     */
    private val MSG_LONG_PRESS = 16
    private val MSG_SHOW_PRESS = 17
    private val MSG_SHOW_PRESS_CANCEL = 18

    /**
     * Bound to the main looper, so the speed callbacks run on the UI thread and may touch views.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_LONG_PRESS) {
                // The long press has fired: vibrate, then mark the press so the intercept listener
                // returns true for the rest of the gesture.
                ShakeHelper.shake()
                //开始加速
                isLongPress = true
                //修改motionEvent 不然手指移动到别的cell上，会出现吃event是两个cell获得焦点
                val moveEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, currentX + 5, currentY + 5, 0)
                moveEvent.recycle()
                // Switches playback to double speed through onStartSpeed.
                speedCallback?.onStartSpeed()
            } else if (msg.what == MSG_SHOW_PRESS) {
                speedCallback?.onPressed()
            } else if (msg.what == MSG_SHOW_PRESS_CANCEL) {
                speedCallback?.onEnd()
            }
        }
    }


    /**
     * One-shot layout listener that starts playback on the restored page once the list has laid
     * out.
     */
    private lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    override fun initView(view: View) {
        videoNarrateCover?.videoNarrateCoverListener = videoNarrateCoverListener
        videoNarrateCover?.setOnPlayOrPause { playVideo, videoId -> buriedCallback?.buriedPlayOrPauseLog(playVideo, videoId) }
        // The back button is hidden and shown again by onStartSpeed and onEnd.
        ivBack = view.findViewById(R.id.AddMovieListActivity_iv_back)
        ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Posted because the view's left/top/right/bottom are only valid after layout; reading
        // them directly here could give zeros.
        ivBack.post {
            vm.backRect = Rect(ivBack.left, ivBack.top, ivBack.right, ivBack.bottom)
        }

        lifecycle.addObserver(vm)

        srlLayout = view.findViewById(R.id.srl_layout)
        rvVideoList = view.findViewById(R.id.rv_video_list)
        // The adapter is created lazily on this first access, which already needs vm and an
        // attached activity.
        rvVideoList.adapter = mAdapter
        buriedCallback?.buriedRvScroll(rvVideoList)

        // The platform touch slop, in pixels for this display; long-press moves are compared
        // against it.
        touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        val recyclerView = this.rvVideoList
        // Shows a "last video" toast at most once per view creation, because canShowTip belongs to
        // this listener instance. It always returns false, so it only watches events and never
        // takes them from the list.
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener{
            var canShowTip = true
            var downEventY = 0F
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (canShowTip && mAdapter.data.size > 1){
                    when(e.action){
                        // 记录初始的Y坐标
                        MotionEvent.ACTION_DOWN -> downEventY = e.y
                        // 重置数值
                        MotionEvent.ACTION_UP -> downEventY = 0F
                        MotionEvent.ACTION_MOVE -> {
                            // 这里 e.y - downEventY 小于 0 表示朝上移动
                            if (e.y - downEventY < 0 && canShowTip){
                                // Fires only when there is no next page and the list is scrolled
                                // to its end. Example: range 3000, extent 1000 and offset 2000
                                // gives 3000 >= 3000, so the toast shows.
                                if (vm.hasNextPage.value == false && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()){
                                    ToastUtil.showToast("该视频为最后一个视频")
                                    canShowTip = false
                                }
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

        // Long-press speed-up is set up only for source type 1; other sources get no second touch
        // listener.
        if (vm.videoSource.type == 1) {
            recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // DOWN clears any earlier pending press and schedules a new one if
                    // filterCondition allows it. MOVE past the slop cancels it. UP and CANCEL
                    // cancel it and, if the press had fired, send the end message that restores
                    // normal speed.
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            currentX = e.x
                            currentY = e.y
                            isLongPress = false
                            //判断是否长按加速
                            handler.removeMessages(MSG_LONG_PRESS)
                            val filterCondition = speedCallback?.filterCondition() ?: false
                            if (filterCondition) {
                                val message = Message.obtain()
                                message.what = MSG_LONG_PRESS
                                handler.sendMessageAtTime(message, SystemClock.uptimeMillis() + LONG_PRESS)
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val moveX = e.x - currentX
                            val moveY = e.y - currentY
                            // Example: with a slop of 24 px, a move of 30 px on either axis
                            // cancels the pending press, while 10 px keeps it.
                            if (Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop) {
                                //移动之后停止加速
                                handler.removeMessages(MSG_LONG_PRESS)
                            } else {
                                if (isLongPress) {
                                    handler.sendEmptyMessage(MSG_SHOW_PRESS)
                                }
                            }
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            //移动之后停止加速
                            handler.removeMessages(MSG_LONG_PRESS)
                            if (isLongPress) {
                                handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            handler.removeMessages(MSG_LONG_PRESS)
                            if (isLongPress) {
                                handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                            }
                        }
                    }
                    //长按加速期间不可滑动
                    return isLongPress
                }

                // Reached only after interception, that is while a long press is active. UP or
                // CANCEL clears the flag and sends the end message, which calls onEnd.
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    when (e.action) {
                        MotionEvent.ACTION_MOVE -> {
                            handler.sendEmptyMessage(MSG_SHOW_PRESS)
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            //移动之后停止加速
                            isLongPress = false
                            handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                        }
                        MotionEvent.ACTION_UP -> {
                            isLongPress = false
                            handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                        }
                    }
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    // If a child asks the list not to intercept, any pending press is dropped so
                    // speed-up never starts during the child's gesture.
                    if (disallowIntercept) {
                        handler.removeMessages(MSG_LONG_PRESS)
                    }
                }
            })
        }

        mAdapter.bindToRecyclerView(rvVideoList)
        snapHelper = SplendidSnapHelper()
        // Reports direction by comparing the previous page with the new one, e.g. old 3 and new 4
        // gives isScrollDown true, then selects the page. A repeat of the same page is ignored.
        snapHelper.setOnPageSelectListener { pos ->
            val old = mCurrentItem
            if (old != pos) {
                val isScrollDown = old < pos
                buriedCallback?.buriedPlayNext(isScrollDown, curScrollType)
                toSelectPage(pos)
            }
        }
        snapHelper.attachToRecyclerView(rvVideoList)
        // Restores the view model's saved position so a recreated view opens on the same page,
        // then appends the preloaded list.
        rvVideoList.scrollToPosition(vm.mCurrentPos)
        snapHelper.caculate(vm.mCurrentPos)
        mAdapter.addData(vm.mPreVideoList)

        // Registered on every view creation; onPause removes it only when the activity is
        // finishing.
        SinglePlayer.addEventListener(onPlayerEventListener)

        rvVideoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // A user drag resets the tag so the next page change is reported as manual, even
                // after an auto-advance or a dialog pick.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                    curScrollType != 0) {
                    curScrollType = 0
                }
            }
        })


        // Runs once after the first layout. It scrolls to the saved page, then posts so item views
        // exist before playback is routed into them.
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rvVideoList.scrollToPosition(vm.mCurrentPos)
                mCollectionItem = vm.mCurrentPos
                //判断是否绘制完成
                rvVideoList.post {
                    // While the picture-in-picture window is running, playback is left to it and
                    // only the full-screen receiver is removed from the player.
                    if (!BelrafenPipWindow.isRunning()) {
                        pageSelected(vm.mCurrentPos)
                        checkMobileRemind()
                    } else {
                        SinglePlayer.removeReceiver("full_list_screen")
                    }
                }
                // Removing itself inside the callback makes this a one-shot; later layouts do not
                // reselect the page.
                rvVideoList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        rvVideoList.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops this fragment's EventBus subscription together with its view.
        EventBus.getDefault().unregister(this)
    }

    private lateinit var snapHelper: SplendidSnapHelper

    /**
     * 检测快速播放
     */
    private fun checkFastPlay(isPlayComplete: Boolean): Boolean {
        // Returns false only when fast play is off, and true whenever it is on. Fast play is
        // handed to the list source when the current item is not the fast-play origin, or is the
        // origin and has just completed. After that handoff from the origin, the list moves to the
        // next page, or replays if it is the last one. Example: size 5 and position 4 gives 4 < 4
        // false, so it replays.
        if (vm.isFastPlayer) {
            val isFirstFastPlayer = vm.isDataEquals(vm.getItemData(vm.mCurrentPos), vm.fromDataBean)

            //播放完成时、获取首次视频数据
            if ( isFirstFastPlayer && isPlayComplete || !isFirstFastPlayer) {
                vm.isFastPlayer = false
                //阶段正在记录播放时长
                PlayerLogCreater.stopPlayLogNumber4()
                //快速播放完成、继续播放
                SinglePlayer.play(vm.mListDataSource)
                if (isFirstFastPlayer) {
                    if (vm.mCurrentPos < vm.mVideoListData.size - 1) {
                        snapHelper.moveToPosition(vm.mCurrentPos + 1)
                    } else {
                        SinglePlayer.rePlay()
                    }
                }
                return true
            }
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the network each time the fragment resumes, since it may have changed while in
        // the background.
        checkMobileRemind()
    }

    override fun onPause() {
        super.onPause()
        // The player listener is kept across ordinary pauses so events still update items; it is
        // removed only when the activity is finishing.
        if (requireActivity().isFinishing) {
            SinglePlayer.removeListener(onPlayerEventListener)
        }
    }

    /**
     * The adapter receives four callbacks in order: load more, full screen, comment or share, and
     * like. It also receives this fragment and the video source.
     */
    private val mAdapter by lazy {
        VideoListAdapter({
            // Requests the next page only when no load is running and the view model says another
            // page exists, so repeated triggers do not stack loads.
            if (vm.isLoading.value == false && vm.hasNextPage.value == true) {
                vm.loadVideoList()
            }
        }, { _, data ->
            if (requireActivity() is VideoListActivity) {
                with(requireActivity() as VideoListActivity) {
                    setReceiver(1)
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    hideActionbar()
                    loadFragment()
                }
            }
            buriedCallback?.buriedFullScreen(data)
        }, { _, isShare, data ->
            if (isShare == 0) {
                showCommentDialog(data)
                buriedCallback?.buriedComment(data)
            } else {
                buriedCallback?.buriedShare(data)
                // A new share view is built on every tap and stored so startPlayNext can dismiss
                // it.
                val videoShareView = VideoShareView(requireContext(), "0", vm.videoSource.type, vm.getAbstractId())
                shareView = videoShareView
                videoShareView.show(data, data.video_id.isEmpty())
            }
        }, { position, isLike, isDoubleClick, data ->
            vm.doLike(data.video_id, isLike)
            // Posting the position triggers the itemPosition observer in initData, which refreshes
            // that item's player status.
            vm.itemPosition.postValue(position)
            buriedCallback?.buriedLike(data, isLike, isDoubleClick)
            if (isLike) ToastUtil.showToast(getString(R.string.add_like_movies_list), 1)
        }, this, vm.videoSource)
    }

    override fun initData() {
        // Each emission is appended to the adapter rather than replacing its data.
        vm.mVideoListLiveData.observe(this) {
            mAdapter.addData(it)
        }

        vm.currentPosLiveData.observe(this) {
            mCurrentItem = it
            // A value of -1 clears the shown page, but mCollectionItem keeps the last real
            // position.
            if (it != -1) {
                mCollectionItem = it
            }
        }

        vm.isLoading.observe(this) {
            mAdapter.setPreloading(it)
        }

        vm.selectItemData.observe(viewLifecycleOwner) {
            // Looked up by equality; if the item is not in the list, indexOf gives -1, which fails
            // the indices check, so nothing moves.
            val selectIndex = vm.mVideoListData.indexOf(it)
            if (selectIndex in vm.mVideoListData.indices) {
                snapHelper.moveToPosition(selectIndex)
            }
        }

        //更新播放器状态
        vm.itemPosition.observe(this) {
            // The isAdded check skips the lookup once detached; a null position falls back to item
            // 0.
            if (isAdded) {
                (mAdapter.getViewByPosition(rvVideoList, it ?: 0, R.id.list_player_cover_view) as? IListPlayerCoverView)
                    ?.getPlayerManager()?.updateStatus()
            }
        }

        vm.showCollectionData.observe(viewLifecycleOwner) {
            // Every emission opens a new collection dialog.
            showCollectionDialog()
        }
    }

    /**
     * 进入播放器相关回调
     */
    val onPlayerEventListener = object : SinglePlayerEventListener() {
        // Every event is forwarded to the current item's cover view while the fragment is
        // attached. The switch below runs whether or not it is attached.
        override fun onPlayerEvent(event: Int, bundle: Bundle?) {
            if (this@VideoListFragment.isAdded) {
                //传递事件给item
                (mAdapter.getViewByPosition(rvVideoList, vm.mCurrentPos, R.id.list_player_cover_view) as? IListPlayerCoverView)
                    ?.getPlayerManager()?.onPlayerEvent(event, bundle)
            }
            // Codes -99015 and -99006 both go to itemOnStartPlay for the current position.
            when (event) {
                -99015 -> {
                    itemOnStartPlay(vm.mCurrentPos)
                }
                -99006 -> {
                    itemOnStartPlay(vm.mCurrentPos)
                }
                -99018 -> {
                    if (this@VideoListFragment.isAdded) {
                        // For code -99018, the mobile-data reminder is rechecked, but only while
                        // the fragment is attached.
                        checkMobileRemind()
                    }
                }
                //播放完成自动播放下一集
                -99016 -> {
                    // Auto-next runs only if fast play did not take the completion, the source
                    // config allows it, and mCollectionItem is not the last item. Example: with 5
                    // items, 3 advances and 4 replays. The replay happens only while attached and
                    // visible.
                    if (!checkFastPlay(true) ) {
                        if (vm.videoSource.sourceConfig.isAutoPlayNext && mCollectionItem < vm.mVideoListData.size - 1) {
                            SinglePlayer.get().pause("VideoListFragment")
                            curScrollType = 2
                            vm.setNextData(mCollectionItem)
                            startPlayNext()
                        } else {
                            if (isAdded && isVisible) {
                                rvVideoList.post {
                                    SinglePlayer.get().rePlay()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 开始播放视频（播放器回调或者重试回调）
     */
    private fun itemOnStartPlay(currentPos: Int) {
        //没有显示移动数据提示，显示列表第一个视频播放
        if (!PumpkinAppGlobal.getInstance().isHaveShowMobie) {
            //隐藏封面层
            mAdapter.getViewByPosition(rvVideoList, currentPos, R.id.rl_list_player_item_video_image)?.apply {
                // The cover image and full-screen button are updated only while the global
                // mobile-reminder flag is false; the dialog update below runs either way.
                visibility = View.GONE
            }
            mAdapter.getViewByPosition(currentPos, R.id.iv_video_narrate_full_screen)?.apply {
                visibility = View.VISIBLE
            }
        }
        // Keeps the open collection dialog's highlight on the item that just started; it does
        // nothing if the dialog was never created.
        videoListSelectDialog?.notifyPosChanged(currentPos)
    }

    /**
     * 修改播放器容器
     */
    private fun loadContainer(currentPos: Int) {
        // The player is moved into this item's container, which must be a FrameLayout for the cast
        // below. If the item view does not exist yet, nothing happens.
        val container = mAdapter.getViewByPosition(currentPos, R.id.fl_list_player_item_play_parent)
        Log.d("VideoListFragment_", "loadContainer: $container")
        container?.apply {
            SinglePlayer.detachContainer(this as FrameLayout)
            // Bottom padding is 24% of the container height, e.g. a height of 1000 gives 240, so
            // the video sits above the bottom of the item.
            setPaddingRelative(
                this.paddingLeft,
                this.paddingTop,
                this.paddingRight,
                (this.height * 0.24).toInt()
            )
            SinglePlayer.attachContainer(this as ViewGroup)
        }
    }

    /**
     * 检测网络，提示移动网络
     */
    private fun checkMobileRemind() {
        // Returns quietly when no item exists at the current position, such as an empty list or
        // position -1.
        val dataBean = vm.mVideoListData.getOrNull(vm.mCurrentPos) ?: return
        if (PumpkinNetObserved.getInstance().getNowNetType() == "0") {
            // The first time (preference false), the reminder view shows the media size, playback
            // pauses and the cover shows. Later times show only the one-off toast.
            if (!SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                //首次提示框
                (mAdapter.getViewByPosition(vm.mCurrentPos, R.id.mobie_remind_view) as? MobileRemindView)?.apply {
                    setSize(dataBean.video_media_size)
                    setMobileListener(this)
                    show()
                    SinglePlayer.pause("VideoListFragment_checkMobileRemind")
                }
                showCover()
            } else if (!isShowMobileToast) {
                //显示Toast
                (mAdapter.getViewByPosition(vm.mCurrentPos, R.id.tv_mobile_play_toast) as? CustomMobilePlayToast)?.show()
                isShowMobileToast = true
            }
        } else {
            // On any other network type, the reminder view at the current position is hidden.
            hideMobileRemind(vm.mCurrentPos)
        }
    }

    /**
     * 设置移动数据提示回调
     */
    private fun setMobileListener(mobieRemindview: MobileRemindView) {
        mobieRemindview.setMobileRemindListener(object : MobileRemindView.MobileRemindListener {
            override fun continuePlay() {
            }
        })
    }

    /**
     * 显示合辑对话大框
     */
    private fun showCollectionDialog() {
        // Shown only when the list is an ArrayList, which putParcelableArrayList needs; otherwise
        // the method returns without opening a dialog.
        val datas = vm.mVideoListData.let {
            if (it is ArrayList) {
                it
            } else {
                return
            }
        }
        videoListSelectDialog =
            VideoListSelectDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("key_video_list", datas)
                    // The dialog opens on mCollectionItem, the last real position, rather than
                    // mCurrentItem, which can be -1.
                    putInt("key_select_index", mCollectionItem)
                }
            }

        videoListSelectDialog?.setVideoListCallback(object: VideoListSelectDialog.VideoListCallback {
            override fun close() {
                CommonReportRepository.reportCloseCollectionVideo(
                    vm.getNarrPage(),
                    CommonReportProducer.CommonReportElementFactory.createCloseSelectedCollectionElement(
                        vm.getCurrentVideoId(), vm.collectionId, vm.getCurrentPosition(), vm.getCurrentMovieId()))
            }

            override fun selectItem(
                selectItem: VideoNarrateResultEntity.ContentBean.DataBean?,
                index: Int
            ) {
                // Tags the page change as a dialog pick. Setting selectItemData then makes the
                // initData observer snap to that item.
                curScrollType = 1
                dialogRequestSelected(selectItem, index)
                vm.selectItemData.value = selectItem
            }

        })

        videoListSelectDialog?.show(requireContext(), "collection_dialog_tag", false)

        CommonReportRepository.reportShowSelectCollection(
            vm.getNarrPage(), CommonReportProducer.CommonReportElementFactory.createShowSelectCollectionElement(
            vm.getCurrentVideoId(), vm.collectionId, vm.getCurrentPosition(), vm.getCurrentMovieId()))
    }

    private fun dialogRequestSelected(selectItem: VideoNarrateResultEntity.ContentBean.DataBean?, index: Int) {
        // Only sends the selection report; the actual move happens through selectItemData.
        val selectItem = selectItem ?: return

        var selectIndex = index
        // The given index is trusted only if the list holds the same item there. Otherwise it is
        // found by equality, e.g. index 2 with the item really at 5 gives 5.
        if (selectItem != vm.mVideoListData.getOrNull(selectIndex)) {
            selectIndex = vm.mVideoListData.indexOf(selectItem)
        }

        val curIndex = vm.mCurrentPos

        // Reports only when the selected item exists and the current position is a valid index.
        if (selectIndex != -1 && curIndex in vm.mVideoListData.indices) {

            val curItem = vm.mVideoListData.get(curIndex)
            //上报埋点
            CommonReportRepository.reportSelectCollectionVideo(
                CommonReportProducer.CommonReportPageFactory.createNarrPage(selectIndex, vm.mVideoListData, vm.getPageCanScroll(), vm.getPageType(), vm.getAbstractId()),
                CommonReportProducer.CommonReportElementFactory.createSelectCollectionElement(
                curItem.video_id, vm.collectionId, curIndex.toString(), selectIndex.toString(),
                curItem.movie_id, selectItem.movie_id, selectItem.video_id)
            )
        }
    }

    /**
     * 设置封面层回调
     */
    private val videoNarrateCoverListener =
        object : VideoNarrateCover.VideoNarrateCoverListener {
            // Switching to Wi-Fi clears the cover and reminder and, if the player reports state 4,
            // resumes it.
            override fun nowNetIsWifi() {
                hideCover()
                hideMobileRemind(vm.mCurrentPos)
                if (SinglePlayer.get().getState() == 4) {
                    SinglePlayer.get().resume()
                }
            }

            override fun nowNetIsMobile() {
                checkMobileRemind()
            }

            override fun doubleClickLike() {
                // The bounds check stops a double-tap from reaching a position beyond the
                // adapter's data.
                if (isAdded && vm.mCurrentPos < mAdapter.data.size) {
                    (mAdapter.getViewByPosition(vm.mCurrentPos, R.id.list_player_cover_view) as? IListPlayerCoverView)?.getPlayerManager()?.clickLike(true)
                }
            }
        }

    /**
     * 隐藏移动网络提示框
     */
    private fun hideMobileRemind(currentPos: Int) {
        // Hides only the reminder view; a cover shown by checkMobileRemind is left as it is.
        mAdapter.getViewByPosition(currentPos, R.id.mobie_remind_view)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * 跳转到选择的视频列表 position
     * @param position 选择位置
     */
    private fun toSelectPage(position: Int) {
        // Repeat selections of the shown page are ignored, so playback is not reset.
        if (mCurrentItem == position) {
            return
        }

        // Written first because checkFastPlay and pageSelected read vm.mCurrentPos.
        vm.mCurrentPos = position

        // Passing false hands fast play over only when the user has left the fast-play origin
        // item.
        checkFastPlay(false)
        pageSelected(position)
        //保留上一页的位置
        mCurrentItem = position
        mCollectionItem = position
    }

    /**
     * 遭到选中回调
     * @param position 选中的 position
     */
    fun pageSelected(position: Int) {
        // An empty list returns early, but any other position must be a valid index or the lookups
        // below throw.
        if (vm.mVideoListData.isEmpty()) return
        loadContainer(position)
        //启动或恢复播放
        if (
            vm.mVideoListData[position].video_media_url !=
            SinglePlayer.mListDataSource?.currentPlayId
        ) {
            SinglePlayer.mListDataSource
                ?.moveTo(vm.mVideoListData[position].video_media_url)
        } else {
            mAdapter.getViewByPosition(position, R.id.iv_video_narrate_full_screen)?.apply {
                visibility = View.VISIBLE
            }
            hideCover()
        }
    }

    /**
     * Lets the host put the list back on the saved page; it re-adds the player listener and
     * reselects after the scroll has been laid out.
     */
    fun scrollStatus() {
        if (isAdded) {
            rvVideoList.scrollToPosition(vm.mCurrentPos)
            SinglePlayer.addEventListener(onPlayerEventListener)
            rvVideoList.post {
                snapHelper.caculate(vm.mCurrentPos)
                pageSelected(vm.mCurrentPos)
            }
        }
    }

    fun showCover() {
        // Posted so it runs after pending layout; the item is looked up by vm.mCurrentPos when the
        // post runs, not when it is called.
        rvVideoList.post {
            val cover = mAdapter.getViewByPosition(rvVideoList, vm.mCurrentPos, R.id.rl_list_player_item_video_image)
            PkLog.d("loadContainer----->", "hideCover: $cover")
            cover?.visibility = View.VISIBLE
        }
    }

    fun hideCover() {
        // Like showCover, the item is looked up after pending layout, using the position current
        // at that time.
        rvVideoList.post {
            val cover = mAdapter.getViewByPosition(rvVideoList, vm.mCurrentPos, R.id.rl_list_player_item_video_image)
            PkLog.d("loadContainer----->", "hideCover: $cover")
            cover?.visibility = View.GONE
        }

    }


    override fun retry(){

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Always reports that the list may scroll.
     */
    override fun isCanScroll(): Boolean = true

    /**
     * 下一个视频播放
     */
    private fun startPlayNext() {
        //关闭评论和分享对话框
        commentView.dismiss()
        // Playback is moving to another video, so open comment and share views are closed and the
        // share reference is cleared. Reading commentView here creates it if it did not exist.
        shareView?.dismissFromDialog()
        shareView = null
    }

    /**
     * 评论对话框
     */
    private fun showCommentDialog(data: VideoNarrateResultEntity.ContentBean.DataBean) {
        val authorId = data.video_author_id
        val videoId = data.video_id
        //跳转到评论界面
        commentView.show(data, null, null)
    }

    override fun onPressed() {
    }

    /**
     * Undoes onStartSpeed: back to speed 1, and the full-screen and back buttons shown again. A
     * negative position is clamped to item 0.
     */
    override fun onEnd() {
        SinglePlayer.setSpeed(1f)
        val currentPos = if (vm.mCurrentPos < 0) 0 else vm.mCurrentPos
        (mAdapter.getViewByPosition(
            rvVideoList,
            currentPos,
            R.id.list_player_cover_view
        ) as? LongPressSpeedListener)?.onEnd()

        mAdapter.getViewByPosition(
            rvVideoList,
            currentPos,
            R.id.iv_video_narrate_full_screen
        )?.visibility = View.VISIBLE

        ivBack.visibility = View.VISIBLE
    }

    /**
     * If the player reports state 4, it is resumed first, then set to speed 2. The full-screen and
     * back buttons are hidden while speeding.
     */
    override fun onStartSpeed() {
        val playerManager = SinglePlayer

        if (playerManager.getState() == 4) {
            playerManager.resume()
        }

        SinglePlayer.setSpeed(2f)
        val currentPos = if (vm.mCurrentPos >= 0) vm.mCurrentPos else 0
        (mAdapter.getViewByPosition(
            rvVideoList,
            currentPos,
            R.id.list_player_cover_view
        ) as? LongPressSpeedListener)?.onStartSpeed()

        mAdapter.getViewByPosition(
            rvVideoList,
            currentPos,
            R.id.iv_video_narrate_full_screen
        )?.visibility = View.INVISIBLE

        ivBack.visibility = View.INVISIBLE
    }

    /**
     * Long press is allowed only while the PiP window is not running, and either the network is Wi-Fi
     * or the remind flag (default false) is set.
     */
    override fun filterCondition(): Boolean {
        // Checked only at ACTION_DOWN, so a network change during the 800 ms wait does not cancel
        // a press that was already scheduled.
        return !BelrafenPipWindow.isRunning() &&
                (NetworkUtil.isWifi(context) || SPUtils.getInstance()
                    .getBoolean("IS_SHOW_MOBILE_REMIND", false))
    }

    private val commentRepository: CommentRepository by lazy {
        // Created on first use by the comment view below.
        CommentRepository("0")
    }

    /**
     * 评论对话框
     */
    val commentView: CommentView by lazy(LazyThreadSafetyMode.NONE) {
        // Not thread-safe, so it must be first read on the main thread. Its creation needs vm.
        CommentView(this, commentRepository, vm.videoSource.type, vm.getAbstractId())
    }

    override fun getStateViewRetryView(): View {
        // Returns a new empty layout on every call.
        return RelativeLayout(requireContext())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only the like-status message is handled; other messages and payloads of the wrong type
        // are ignored.
        when (messageEvent.message) {
            "update_narrate_like_status" -> {
                val dataBean = messageEvent.`object` as? VideoNarrateResultEntity.ContentBean.DataBean ?: return
                // Found by equality; the stored item is replaced and rebound with the
                // "UPDATE_LIKE" payload so only the like state refreshes.
                val currentIndex = mAdapter.data.indexOf(dataBean)
                if (currentIndex >= 0) {
                    mAdapter.data[currentIndex] = dataBean
                    mAdapter.notifyItemChanged(currentIndex, "UPDATE_LIKE")
                }
            }
        }
    }

    /**
     * Scoped to the activity, so the list and position survive recreation of this fragment and are
     * shared with the host.
     */
    private val vm: VideoListViewModel by activityViewModels()
    override fun getVM(): CommonVideoListViewModel {
        return vm
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hide and show, so a hidden fragment may also hide or show reminder views.
        checkMobileRemind()
    }

    private val videoNarrateCover: VideoNarrateCover? by lazy {
        // Looked up once on first use. If the receiver is missing or of another type, this is null
        // and initView's cover setup is skipped.
        SinglePlayer.findReceiverById("video_narrate_list") as? VideoNarrateCover
    }

    override fun getCurrentPosition(): Int {
        // Returns mCurrentItem, which is -1 before the first selection, rather than
        // vm.mCurrentPos.
        return mCurrentItem
    }
}

/**
 * Top-level constant, visible to Java as VideoListFragmentKt.TAG.
 */
const val TAG = "VideoListFragment_"
