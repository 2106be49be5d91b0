package cn.belrafen.cinema.activity.main.fragment.video_narrate

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.VideoNarrateDetailActivity
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment
import cn.belrafen.cinema.activity.main.IHomeItemAction
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.activity.main.mode.NarrateViewModel
import cn.belrafen.cinema.activity.main.video_narrate.CommentRepository
import cn.belrafen.cinema.activity.main.video_narrate.CommentView
import cn.belrafen.cinema.activity.main.video_narrate.VideoNarrateSlsManager
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.list_player.data.ListPlayerData
import cn.belrafen.cinema.list_player.view.ListPlayerCoverView
import cn.belrafen.cinema.list_player.view.ListPlayerView
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.mode.buried.LazyReplenishBuriedManager
import cn.belrafen.cinema.mode.lazy.SpeedPlayGuideFragment
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.WidgetAvatarView

import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObservable
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObserver
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Video narrate
 * intro: the video scroll fragment
 */
class VideoNarrateFragment(
    //Video_id
    video_id: String = "",
    //Comment id
    comment_id: String = "",
    //Reply id
    reply_id: String = "",
    //Is show user face icon
    isShowUserFaceIcon: Boolean = true,
    //View source
    viewSource: String? = null,
    //Is show title bar
    isShouldTitle: Boolean = true,
    //Is open full screen
    isFull : Boolean = false
) : PumpkinBaseFragment(), View.OnClickListener, IHomeItemAction, UnReadMessageNumObserver {

    val TAG = "VideoNarrateFragmentTag"
    lateinit var video_narrate_list_player: ListPlayerView
    private var isShouldTitle = isShouldTitle
    private var isShowFragment = true
    lateinit var iv_icon: WidgetAvatarView
    lateinit var tv_title: TextView
    lateinit var btn_refresh : View
    var videoNarrateListener: VideoNarrateListener? = null
    private val slsManager = VideoNarrateSlsManager
    private val handler = Handler(Looper.getMainLooper())
    private var actionContent: String = ""
    private var action: String = ""
    val videoId: String = video_id
    private var dataBean: VideoNarrateResultEntity.ContentBean.DataBean? = null
    val commentId: String = comment_id
    val replyId: String = reply_id
    lateinit var iv_back: ImageView
    private val isShowUserFaceIcon = isShowUserFaceIcon
    /**
     * No locking on first access, so creation must not race between threads. The callback keeps
     * commentViewIsShow in step with the dialog for back handling.
     */
    val commentView: CommentView by lazy(LazyThreadSafetyMode.NONE) {
        CommentView(
            this,
            commentRepository,
            VideoListSource.SOURCE_DEFAULT.type,
            "",
        ).apply {
            showStatusCallback = { isShow ->
                commentViewIsShow = isShow
            }
        }
    }
    private var commentViewIsShow = false
    var appPauseTime: Long = 0//App 切换到后台的时间
    var betweenPauseAndResumeTime: Long = 0//App 从后台切回前台的间隔时长（毫秒）
    var viewSource: String? = viewSource //来源
    var isStartFullScreen: Boolean = false
    var isOpenFull: Boolean = isFull
    lateinit var empty_view: View
    companion object {
        /**
         * Shared by every instance. onPausePlay reads it once and clears it, so it affects a
         * single pause only.
         */
        var shouldFastPlay = false
    }

    private val commentRepository by lazy {
        val proName = "1"
        CommentRepository(proName)
    }

    /**
     * Each run first cancels any pending copy of itself, so at most one retry is queued. It
     * retries every 1000 ms until the view exists and a data bean is known. Later calls overwrite
     * the stored action fields, so a retry reports the latest values.
     */
    private val reportRunnable = object : Runnable {
        override fun run() {
            handler.removeCallbacks(this)
            if (view == null) {
                handler.postDelayed(this, 1000)
                return
            }
            // An explicitly passed data bean wins over the list's current item.
            val dataBean = dataBean ?: video_narrate_list_player.getDataBean()
            if (dataBean == null) {
                handler.postDelayed(this, 1000)
                return
            }
            // Page type "10" when the fragment was opened without a video id, "11" when it targets
            // a specific video; reportPlayerLog uses the same rule.
            val pageType = if (videoId.isEmpty()) "10" else "11"
            slsManager.reportVideoPageLog(pageType, dataBean, actionContent, action)
        }
    }

    private fun buriedBack(){
        val params = HashMap<String, String>()
        params["page_id"] = "P0110"
        params["short_video_id"] = video_narrate_list_player.getDataBean()?.video_id ?: ""
        // "0" when the list holds more than one video, "1" for a single video or an empty list.
        params["page_is_can_scroll"] = if (narrateViewModel.videoListData.size > 1) "0" else "1"
        val collectionId = video_narrate_list_player.getDataBean()?.collection?.collection_id
        if (!TextUtils.isEmpty(collectionId)) {
            params["list_video_abstract_id"] = collectionId!!
        }
        params["movie_id"] = video_narrate_list_player.getDataBean()?.movie_id ?: ""
        params["video_narrate_index"] = video_narrate_list_player.getDataBean()?.index ?: ""
        params["page_is_from_detail"] = "0"//是否从电影详情进入
        // Uses plain let, so a missing data bean and a missing collection both give "0".
        params["list_player_type"] = video_narrate_list_player.getDataBean()?.collection.let {
            if (it == null) "0" else "1"
        }

        val refParams = HashMap<String, String>()
        refParams["page_id"] = "P0100"

        VCLogGlobal.getInstance().setActionLog("CLICK", "C0236", params, refParams, null)
    }

    /**
     * Click the header icon
     */
    private fun clickHead() {
        reportVideoPageLog("click_personal_photo")
        if (PumpkinAppGlobal.getInstance().isMemberExpired) {
            IntentUtil.jumpPersonDetainmentActivity(requireContext())
        } else {
            IntentUtil.jumpPersonCenterActivity(context)
        }
        //发送埋点
        val logParamsPage = PumpkinLogPage()
        logParamsPage.setPage_id("P0015")
        VCLogGlobal.getInstance().setActionLog(
            PumpkinLogUitls.createLog(
                video_narrate_list_player.createPumpkinLogPage(), logParamsPage, "C0324", null, "CLICK"
            )
        )
    }

    private fun setTitleModel(mode: Int) {
        val layoutParams = tv_title.layoutParams as RelativeLayout.LayoutParams
        if (mode == 0) {
            iv_back.visibility = View.GONE
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            tv_title.setTextColor(Color.parseColor("#efefef"))
            tv_title.textSize = 19f
        } else {
            iv_back.visibility = View.VISIBLE
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            tv_title.setTextColor(Color.parseColor("#ffffff"))
            tv_title.textSize = 18f
        }
    }

    override fun getStateViewRetryView(): View {
        return RelativeLayout(context)
    }

    override fun retry() {
        initData()
    }

    /**
     * Offline: no refresh is attempted. The empty view and refresh button are shown, and
     * btn_refresh calls this method again.
     */
    override fun initData() {
        if (NetworkUtil.isNetworkValidate(context)) {
            empty_view.visibility = View.GONE
            video_narrate_list_player.refreshData("initData")
        }else { //error view
            cn.belrafen.cinema.utils.ToastUtil.showToast(context?.getString(R.string.text_no_network) ?: "无网络")
            empty_view.visibility = View.VISIBLE
            btn_refresh.visibility = View.VISIBLE

        }
    }

    override fun initView(view: View) {
        // A recreated view brings a new list player; the old one stops following this fragment.
        if (::video_narrate_list_player.isInitialized) lifecycle.removeObserver(video_narrate_list_player)
        video_narrate_list_player = view.findViewById(R.id.video_narrate_list_player)

        // The list player follows this fragment's lifecycle. onHiddenChanged also drives its own
        // registry, because hide and show do not change the fragment lifecycle.
        lifecycle.addObserver(video_narrate_list_player)

        iv_icon = view.findViewById(R.id.iv_icon)
        iv_icon.isEnabled = false
        iv_icon.visibility = if (isShowUserFaceIcon) View.VISIBLE else View.GONE
        video_narrate_list_player.fragment = this
        video_narrate_list_player.simpleId = videoId
        iv_back = view.findViewById(R.id.AddMovieListActivity_iv_back)
        tv_title = view.findViewById(R.id.tv_title)
        empty_view = view.findViewById(R.id.empty_view)
        btn_refresh = view.findViewById(R.id.btn_refresh)

        iv_icon.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        btn_refresh.setOnClickListener(this)

        video_narrate_list_player.listplayerListener = object : ListPlayerView.ListPlayerViewListener {

            override fun fullScreenStart() {
                isStartFullScreen = true
            }
        }
        video_narrate_list_player.dataChangeListener = object :
            ListPlayerView.IListPlayerDataChangeListener {
            override fun dataChange(data: List<ListPlayerData>?) {
                // The avatar stays visible when configured to, or when the list has more than one
                // item; a null or single-item list hides it otherwise.
                iv_icon.visibility = if (isShowUserFaceIcon || (!data.isNullOrEmpty() && data.size > 1)) View.VISIBLE else View.GONE
            }
        }

        video_narrate_list_player.commentId = commentId
        video_narrate_list_player.replyId = replyId

        if (isShouldTitle){
            // Mode 1, with a back button and centered title, inside VideoNarrateDetailActivity;
            // mode 0 everywhere else.
            setTitleModel(if (this.activity is VideoNarrateDetailActivity) 1 else 0)
        }else{
            tv_title.visibility = View.GONE
            iv_back.visibility = View.VISIBLE
        }

        // Lazy mode hides the whole top title bar regardless of isShouldTitle.
        if (ModeManager.getInstance().isLazyMode()) {
            view.findViewById<FrameLayout>(R.id.fl_top_title).visibility = View.GONE
        }else{
            view.findViewById<FrameLayout>(R.id.fl_top_title).visibility = View.VISIBLE
        }
    }

    /**
     * Back press is consumed only while the comment view is showing; onBackPress then dismisses
     * it.
     */
    override fun isConsumeBackPress(): Boolean {
        return commentViewIsShow
    }

    fun isShowing(): Boolean {
        return isAdded && !isHidden && isResumed && isVisible
    }

    override fun onBackPress() {
        if (commentViewIsShow) {
            commentView.dismiss()
        }
    }


    override fun onClick(v: View?) {
        val resId = v?.id ?: 0
        when (resId) {
            R.id.iv_icon -> {
                clickHead()
            }

            R.id.AddMovieListActivity_iv_back -> {
                videoNarrateListener?.finishPage()

                if (requireActivity() is VideoNarrateDetailActivity){
                    // The back-button log is sent only when the detail activity's pageFrom is 0.
                    if ((requireActivity() as VideoNarrateDetailActivity).pageFrom == 0) buriedBack()//视频号列表返回按钮埋点
                }
            }

            R.id.btn_refresh -> {
                // The retry click is logged only when the list already has data.
                if (!video_narrate_list_player.data.isNullOrEmpty()){
                    val clickLog = PumpkinLogUitls.createLog(
                        video_narrate_list_player.createPumpkinLogPage(),
                        video_narrate_list_player.createPumpkinLogPage(),
                        "C0380", null, "CLICK"
                    )
                    VCLogGlobal.getInstance().setActionLog(clickLog)
                }
                initData()
            }

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }

    lateinit var narrateViewModel: NarrateViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        narrateViewModel = ViewModelProvider(this)[NarrateViewModel::class.java]

        // 注册Eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        UnReadMessageNumObservable.INSTANCE.subscribe(this)
    }



    override fun onDestroyView() {
        super.onDestroyView()

        setScreenStatus(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(reportRunnable)

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)

        UnReadMessageNumObservable.INSTANCE.unSubscribe(this)
    }

    /**
     * fragment切换时切换播放器状态
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // Hide or show can arrive when the fragment is not added; the player fields may not be set
        // then.
        if (!isAdded) return

        video_narrate_list_player.mRegistry.handleLifecycleEvent(if (isHidden) Lifecycle.Event.ON_PAUSE else Lifecycle.Event.ON_RESUME)

        // Pause runs before isShowFragment turns false, because onPausePlay returns early when the
        // fragment is not shown.
        if (hidden) {
            onPausePlay()
            isShowFragment = !hidden
        } else {
            // Set before onResumePlay for the same reason: resume is skipped while isShowFragment
            // is false.
            isShowFragment = !hidden
            val activity = activity
            if (activity is MainActivity){
                // Code 3 suppresses one resume: it is reset to -1, and the return also skips the
                // page log and setScreenStatus.
                if (activity.cacheIntentCode == 3){
                    activity.setCacheIntentCode(-1)
                    return
                }
            }
            onResumePlay()
            reportVideoPageLog("", "0")
        }

        setScreenStatus(!hidden)

        PkLog.d(TAG, "------>onHiddenChanged")
    }

    override fun onPause() {
        super.onPause()
        PkLog.d(TAG, "------>onPause")

        onPausePlay()

    }

    override fun onResume() {
        super.onResume()
        PkLog.d(TAG, "------>onResume")
        val user = LoginUserManager.getInstance().userInfo
        if (user != null && PumpkinGlobal.getInstance().mContext != null) {
            val handleWHUrl = GlideUtils.getHandleWHUrl(user.user_photo, getDp(56), getDp(56))
            iv_icon.loadAvatar(handleWHUrl) { iv: ImageView, imgUrl: String, width: Int, height: Int ->
                GlideUtils.loadImageView(
                    PumpkinGlobal.getInstance().mContext, imgUrl, iv, R.drawable.userphoto_login, R.drawable.userphoto_login
                )
            }
            iv_icon.loadWidget(user.widgetUrl) { iv: ImageView, imgUrl: String, width: Int, height: Int ->
                GlideUtils.loadImageView(
                    PumpkinGlobal.getInstance().mContext, dealImageUrl(imgUrl, width, height), iv
                )
            }
        }

        // Auto full screen is enabled only while this fragment is the visible one.
        if (isShowFragment) SinglePlayer.setAutoFullScreen()

        onResumePlay() // 启动播放器
        UMShareUtils.closeDialog()

        setScreenStatus(true)
    }

    override fun onStart() {
        super.onStart()
        // Page view is logged here and on each show in onHiddenChanged, both with action "0".
        reportVideoPageLog("", "0")
    }

    private fun onPausePlay() {
        // While picture-in-picture runs, the player is left untouched and the pause time is not
        // recorded.
        if (BelrafenPipWindow.isRunning()) return
        if (!isShowFragment) return

        // Read by onResumePlay to compute betweenPauseAndResumeTime.
        appPauseTime = System.currentTimeMillis()//App 切到后台的时间点
        (activity as? MainActivity)?.setVolumeListener(true)

        // In full screen the player is left running; onResumePlay clears the flag on return.
        if (!isStartFullScreen) {
            SinglePlayer.get().pause("${TAG}_onPausePlay")

            if (!BelrafenPipWindow.isRunning()){
                PkLog.d("zmq_debug", "---pausePlay--->")
                PlayerLogCreater.stopPlayLogNumber4()//停播埋点
            }

            val singlePlayer = SinglePlayer
            // Normal pause releases the pointer, switches decoder to 4 and stops looping. The
            // seamless branch keeps pointer and decoder, only saving the position and resetting
            // list state.
            if (!shouldFastPlay) {
                // Position is saved before onPause so resumePlay can continue from it.
                video_narrate_list_player.setStartPos(singlePlayer.getCurrentPosition())
                video_narrate_list_player.onPause()
                singlePlayer.releasePointer("${TAG}_onPausePlay")
                singlePlayer.switchDecoder(4)
                singlePlayer.setLooping(false)
                singlePlayer.isListPlayerPlaying = false
                video_narrate_list_player.resetPlayStatus()
            } else { //无缝衔接播放
                PkLog.d("sy_debug", "---无缝续播开始--->")
                video_narrate_list_player.setStartPos(singlePlayer.getCurrentPosition())
                video_narrate_list_player.onPause()
                singlePlayer.isListPlayerPlaying = false
                singlePlayer.setLooping(false)
                video_narrate_list_player.resetPlayStatus()
                // One-shot: the next pause takes the normal branch again.
                shouldFastPlay = false
            }
        }

    }

    /**
     * 恢复播放
     */
    private fun onResumePlay() {
        // With picture-in-picture active, list playback is not resumed. The current item hides its
        // full-screen button and shows its cover image instead.
        if (BelrafenPipWindow.isRunning()) {
            ToastUtil.showToast(R.string.pip_playing_tip)
            val viewByPosition = video_narrate_list_player.adapter?.getViewByPosition(
                video_narrate_list_player.rv_list_player, video_narrate_list_player.currentPosition, R.id.iv_video_narrate_full_screen
            )
            if (viewByPosition != null) {
                if (viewByPosition.visibility == View.VISIBLE) viewByPosition.visibility = View.INVISIBLE
            }

            val viewByPosition2 = video_narrate_list_player.adapter?.getViewByPosition(
                video_narrate_list_player.rv_list_player, video_narrate_list_player.currentPosition, R.id.rl_list_player_item_video_image
            )
            viewByPosition2?.visibility = View.VISIBLE

            return
        }
        if (!isShowFragment) return
        //计算从后台切换到前台的停留时间
        if (appPauseTime > 0) {
            betweenPauseAndResumeTime = System.currentTimeMillis() - appPauseTime
            appPauseTime = 0L//标记最后一次离开程序后台时间的标记
        }
        // Returning from full screen only clears the flag; list playback is not restarted here.
        if (!isStartFullScreen) {
            video_narrate_list_player.resumePlay()
        } else {
            PkLog.d(TAG, "---onResumtPlay state--->${SinglePlayer.getState()}")
            isStartFullScreen = false
        }
    }

    private fun needShowSpeedGuide() {
        // The guide is shown only while the stored flag is true; a missing key counts as true. It
        // is posted 800 ms after view creation.
        if (SPUtils.getInstance().getBoolean("is_show_lazy_mode_guide", true)) {//还未显示过引导说明
            handler.postDelayed({
                if (view == null) return@postDelayed
                // An existing guide found by tag is reused and shown, so repeated calls do not add
                // a second one.
                val guideFragment = childFragmentManager.findFragmentByTag(SpeedPlayGuideFragment::class.java.simpleName) as? SpeedPlayGuideFragment
                    ?: SpeedPlayGuideFragment()
                guideFragment.onEvent = onEvent@{
                    val dataBean = video_narrate_list_player.getDataBean() ?: return@onEvent
                    LazyReplenishBuriedManager.buriedLazyModeGuide(
                        dataBean.video_id ?: "",
                        video_narrate_list_player.canScroll(),
                        dataBean.movie_id,
                        dataBean.index ?: "",
                        dataBean.collection?.collection_id ?: "",
                        "0",
                        if (video_narrate_list_player.getDataBean()?.collection == null) "0" else "1",
                    )
                }
                val beginTransaction = childFragmentManager.beginTransaction()
                if (!guideFragment.isAdded) {
                    beginTransaction.add(R.id.rl_parent, guideFragment, SpeedPlayGuideFragment::class.java.simpleName)
                    // On the back stack, so back removes the guide.
                    beginTransaction.addToBackStack(SpeedPlayGuideFragment::class.java.simpleName)
                } else {
                    beginTransaction.show(guideFragment)
                }
                beginTransaction.commitAllowingStateLoss()
            }, 800)
        }
    }

    fun setScreenStatus(on: Boolean) {
    }

    /**
     * 推送Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStatusUpdateEvent(msg: MessageEvent) {
        // Events can arrive while not added, since registration happens in onCreate.
        if (!isAdded) {
            return
        }
        when (msg.message) {
            "on_float_window_release_player" -> {
            }
            "float_window_release_player" -> {
                // Only the visible fragment takes the player back from the float window.
                if (!isShowing()) return

                isStartFullScreen = false
                video_narrate_list_player.resetPlayStatus()
                onResumePlay()
            }

            "VIDEO_NARRATE_FULL_SCREEN_FINISH" -> {
                isStartFullScreen = false
                video_narrate_list_player.resetPlayStatus()
            }

            "update_narrate_like_status" -> {
                val any = msg.`object`
                if (msg.`object` is VideoNarrateResultEntity.ContentBean.DataBean) {
                    // Matching uses equals on the data bean; an unmatched bean is ignored.
                    val indexOf = video_narrate_list_player.adapter?.data?.indexOf(any) ?: -1
                    if (indexOf >= 0) {
                        video_narrate_list_player.adapter?.data?.set(indexOf, any as VideoNarrateResultEntity.ContentBean.DataBean)
                        video_narrate_list_player.adapter?.notifyItemChanged(indexOf, "UPDATE_LIKE")
                    }
                }
            }

            "update_full_to_narrate_like_status" -> {
                if (msg.`object` is Int) {
                    val count = msg.`object` as Int
                    (video_narrate_list_player.adapter?.getViewByPosition(
                        video_narrate_list_player.rv_list_player, count, R.id.list_player_cover_view
                    ) as? ListPlayerCoverView)?.let {
                        it.updateStatus()
                    }

                } else if (msg.`object` is String) {
                    val videoId = msg.`object`
                    if (!video_narrate_list_player.adapter?.data.isNullOrEmpty()) {
                        video_narrate_list_player.adapter?.data?.forEachIndexed { index, multiItemEntity ->
                            val dataBean = multiItemEntity as VideoNarrateResultEntity.ContentBean.DataBean
                            if (dataBean.video_id == videoId) {
                                // A missing second object counts as liked. Example: 10 likes
                                // becomes 11 when liked, 9 when unliked.
                                val status = msg.getObject2() ?: true//无值默认为true
                                dataBean.user_like_status = status as Boolean
                                dataBean.number_of_likes = if (status == true) dataBean.number_of_likes + 1 else dataBean.number_of_likes - 1
                                (video_narrate_list_player.adapter?.getViewByPosition(
                                    video_narrate_list_player.rv_list_player, index, R.id.list_player_cover_view
                                ) as? ListPlayerCoverView)?.let { coverView ->
                                    coverView.updateStatus()
                                }
                            }
                        }
                    }
                }
            }

            "UPDATE_VIDEO_LIST_URL" -> {//滚动到指定位置
                if (msg.`object` is String) {
                    val totalId = msg.`object`.toString()
                    video_narrate_list_player.scrollTotalId(totalId)
                }
                // Returns directly; no later branch runs after scrolling.
                return
            }
            "msg_event_full_button_status" -> {
                val any = msg.`object`
                if (any is VideoNarrateResultEntity.ContentBean.DataBean) {
                    val indexOf = video_narrate_list_player.adapter?.data?.indexOf(any) ?: -1
                    if (indexOf >= 0) {
                        video_narrate_list_player.adapter?.data?.set(indexOf, any)
                        video_narrate_list_player.adapter?.notifyItemChanged(indexOf, "UPDATE_BUTTON")
                    }
                }
            }

            "MOVIE_DETAIL_NOTICE_LIST_STATUS" -> {
                // The count must be a positive Int, otherwise the event is ignored.
                if (msg.getObject2() !is Int) return

                val tvCount = msg.getObject2() as Int

                if (tvCount <= 0) return

                // True only when the object is exactly the string "1"; any other value or type
                // gives false.
                val isMovieReminder = if (msg.`object` is String) {
                    val stringObj = msg.`object` as String
                    if (stringObj.isNotEmpty()) {
                        "1" == msg.`object`
                    } else {
                        false
                    }

                } else {
                    false
                }
                video_narrate_list_player.updateStatus(isMovieReminder, msg.getObject2() as Int)
            }


        }
    }

    fun reportPlayerLog(playTime: Int, actionContent: String, action: String = "1") {
        // 上报Log
        val simpleName = if (videoId.isEmpty()) "10" else "11"
        video_narrate_list_player.getDataBean()?.let {
            slsManager.reportPlayerPageLog(simpleName, it, playTime, actionContent, action)
        }
    }

    /**
     * Stores the arguments in fields rather than passing them, because reportRunnable may run
     * again later from the handler and must still see them.
     */
    fun reportVideoPageLog(actionContent: String, action: String = "1", dataBean: VideoNarrateResultEntity.ContentBean.DataBean? = null) {
        this.actionContent = actionContent
        this.action = action
        this.dataBean = dataBean
        reportRunnable.run()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        commentRepository.currentPage.observe(viewLifecycleOwner) { page ->
            video_narrate_list_player.changeCommentCount(page.totalSize)
        }
        // The speed-play guide is offered only in standard mode.
        if (ModeManager.getInstance().isStandMode) {//普通模式
            needShowSpeedGuide()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_narrate
    }

    override fun isOpenUpdateUnReadMsgNum(): Boolean {
        return true
    }

    override fun updateUnReadMsg(unReadMsgNum: Int, unReadMsgNumText: String) {
        if (!isAdded) return
        //隐藏小红点 用户等级非VIP用户
        if (PumpkinGlobal.getInstance().vipStatus == Config.USER_LOGIN_NOT_VIP_STATE) {
            if (::iv_icon.isInitialized) iv_icon.setMsgCount(0)
        } else {
            // Updates can arrive after subscribing in onCreate but before initView sets iv_icon.
            if (::iv_icon.isInitialized) iv_icon.setMsgCount(unReadMsgNum)
        }

    }

    interface VideoNarrateListener {
        fun finishPage()
    }

}
