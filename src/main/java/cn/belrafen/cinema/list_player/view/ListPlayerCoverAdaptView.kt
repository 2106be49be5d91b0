/*
 * Shows the overlay drawn over one video in a list: title and intro text, like, comment and share
 * counts, a bottom progress bar that seeks the shared SinglePlayer, and a play button that logs
 * its clicks. Callers assign data, which runs updateStatus; that method fills the views and,
 * through videoListSource.type, picks either the movie block or the collection block. Like clicks
 * change the bean in place and then call doLikeCallback, while comment and share clicks go to
 * commentShareCallback. Attaching registers a network observer and queues the title marquee
 * through ListHandler, and detaching undoes both, so videoListSource should be set before data.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.MobileWarningLayoutNewPlayer
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.video_narrate.VideoNarrateSlsManager
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.entity.VideoNarrateResultEntity.ContentBean.DataBean
import cn.belrafen.cinema.list_player.IVideoNarrateListPayerContext
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.LimitLineFixEndTextView

import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

import java.lang.ref.WeakReference

/**
 * 视频的一覆盖层，需要不断设置和更新数据
 */
class ListPlayerCoverAdaptView : ConstraintLayout, View.OnClickListener, NetObserver,
    IVideoNarrateListPayerContext {

    val TAG = "ListPlayerCoverViewTag"

    /**
     * The bean now on screen; clickLike changes its like count and status in place, so the
     * caller's object sees those changes too.
     */
    private var videoData: DataBean? = null
    /**
     * Gets 0 from a comment click and 1 from a share click, and is only called while videoData is
     * non-null.
     */
    private var commentShareCallback: ((Int) -> Unit)? = null

    /**
     * Gets the new like status and whether the change came from a double click; doLikeClick and
     * doLikeListener both write this one field, so whichever was set last wins.
     */
    private var doLikeCallback: ((Boolean, Boolean) -> Unit)? = null

    /**
     * 水平进度条
     */
    lateinit var bottom_progress_bar: VideoProgressView

    /**
     * 提示toast
     */
    lateinit var tv_mobile_play_toast: CustomMobilePlayToast

    /**
     * 指引moblie使用情况
     */
    lateinit var mobile_warning_layout: MobileWarningLayoutNewPlayer

    /**
     * socialBar展示和隐藏
     */
    lateinit var llSocialBar: LinearLayout

    /**
     * 电影情况
     */
    private lateinit var llMovieDetail: LinearLayout
    /**
     * Shown instead of llMovieDetail when videoListSource.type is 1.
     */
    private lateinit var llMovieCollectionDetail: LinearLayout

    private lateinit var tvCollectionCoverTitle: TextView
    private lateinit var tvCollectionCoverContent: LimitLineFixEndTextView

    /**
     * 一个点赞的icon
     */
    lateinit var iv_list_player_user_like: ImageView

    /**
     * 点赞区域
     */
    lateinit var ll_list_player_cover_like: ViewGroup
    /**
     * 评价区域
     */
    lateinit var ll_list_player_cover_comment: ViewGroup
    /**
     * 分享区域
     */
    lateinit var ll_list_player_cover_share: ViewGroup

    /**
     * 标题
     */
    lateinit var tv_list_player_cover_title: TextView

    /**
     * 点赞数量
     */
    lateinit var tv_list_player_cover_like_num: TextView

    /**
     * 评论数
     */
    lateinit var tv_list_player_cover_comment_num: TextView

    /**
     * 分享数
     */
    lateinit var tv_list_player_cover_share_num: TextView

    /**
     * 播放内容
     */
    lateinit var tv_list_player_cover_content: LimitLineFixEndTextView

    /**
     * Gets playButtonListener in init and a back-reference to this view each time data is set.
     */
    private lateinit var videoPlayButton: VideoNarrateListPlayButton

    /**
     * 解析列表数据的来源
     */
    var videoListSource: VideoListSource = VideoListSource.SOURCE_DEFAULT


    /**
     * Every constructor calls init, so all lateinit views and mHandler are bound before the view
     * can be attached or have data set.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Returns without changes when no bean is set. Type 1 shows the collection block, and any
     * other type shows the movie block.
     */
    private fun updateDetailVisibility() {
        val bean = videoData ?: return
        // 类型为1时展示合集信息
        if (videoListSource.type == 1) {
            llMovieDetail.visibility = View.GONE
            llMovieCollectionDetail.visibility = View.VISIBLE
        } else {
            llMovieCollectionDetail.visibility = View.GONE
            llMovieDetail.visibility = View.VISIBLE
        }
        // The play button is hidden when the movie name equals the empty string or when the source
        // config turns off the info card.
        if (bean.getMovie_name().equals("") || !videoListSource.sourceConfig.isShowInfoCard) {
            videoPlayButton.visibility = View.GONE
        } else {
            videoPlayButton.visibility = View.VISIBLE
        }
    }

    private fun styleContentViews() {
        applyTextStyle(tv_list_player_cover_content)
        applyTextStyle(tvCollectionCoverContent)
    }

    /**
     * Text must go to the block that updateDetailVisibility made visible, so both getters switch
     * on the same type check.
     */
    private fun getPlayerCoverContent(): LimitLineFixEndTextView {
        return if (videoListSource.type == 1) tvCollectionCoverContent
            else tv_list_player_cover_content
    }

    private fun getPlayerCoverTitle(): TextView {
        return if (videoListSource.type == 1) tvCollectionCoverTitle
            else tv_list_player_cover_title
    }

    /**
     * Content views start collapsed to one line, with the expand and collapse text colored white.
     */
    private fun applyTextStyle(view: LimitLineFixEndTextView) {
        view.setLimitLineNumber(1)
        view.setTextOpenStatus(false)
        view.setTextLoadAndCloseColor("#FFFFFF")
    }

    private fun reportVideoLog(dataBean: DataBean, actionContent: String, action: String) {
        val logType = when {
            // A null video id gives null from the safe call, which fails the == true test, so both
            // a null and a non-empty id produce "11".
            dataBean.getVideo_id()?.isEmpty() == true -> "10"
            else -> "11"
        }
        VideoNarrateSlsManager.reportVideoPageLog(logType, dataBean, actionContent, action)
    }

    /**
     * 播放按钮的回调
     */
    private val playButtonListener = object : VideoNarrateListPlayButton.VideoNarrateListPlayButtonListener{
        override fun prevue(type: Int) {
            val entity = PumpkinLogComponentElement()
            entity.setElement_id("E0199")
            entity.setSubscribe_status(type.toString())
            // The same page object serves as both pages of the log; if listPlayerView is not set,
            // both arguments are null.
            val actionLog = PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), listPlayerView?.createPumpkinLogPage(), "C0334", entity, "CLICK")
            VCLogGlobal.getInstance().setActionLog(actionLog)
        }

        override fun askMovie(type: Int) {
            val actionLog = PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), listPlayerView?.createPumpkinLogPage(), "C0360", null, "CLICK")
            VCLogGlobal.getInstance().setActionLog(actionLog)
        }

        override fun jumpDetail() {
            val detailPageLog = PumpkinLogPage()
            detailPageLog.setPage_id("P0066")
            // A missing bean or movie id becomes the empty string, so the log page always gets a
            // movie id value.
            detailPageLog.setMovie_id(data?.getMovie_id() ?: "")
            val log = PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), detailPageLog, "C0352", null,  "CLICK")
            VCLogGlobal.getInstance().setActionLog(log)
        }
    }

    /**
     * 初始化
     */
    private fun init() {
        // The layout is inflated with this view as its parent, so the findViewById calls below
        // look inside it.
        LayoutInflater.from(context).inflate(R.layout.list_player_cover_adapt, this)
        llSocialBar = findViewById(R.id.ll_social_bar)
        llMovieDetail = findViewById(R.id.ll_movie_detail)
        llMovieCollectionDetail = findViewById(R.id.ll_movie_collection_detail)
        tvCollectionCoverTitle = findViewById(R.id.tv_list_player_collection_cover_title)
        tvCollectionCoverContent = findViewById(R.id.tv_list_player_collection_cover_content)
        videoPlayButton = findViewById(R.id.video_play_button)
        videoPlayButton.videoNarrateListPlayButtonListener = playButtonListener
        tv_list_player_cover_title = findViewById(R.id.tv_list_player_cover_title)
        tv_list_player_cover_content = findViewById(R.id.tv_list_player_cover_content)
        ll_list_player_cover_like = findViewById(R.id.ll_list_player_cover_like)
        ll_list_player_cover_comment = findViewById(R.id.ll_list_player_cover_comment)
        ll_list_player_cover_share = findViewById(R.id.ll_list_player_cover_share)
        tv_list_player_cover_like_num = findViewById(R.id.tv_list_player_cover_like_num)
        tv_list_player_cover_comment_num = findViewById(R.id.tv_list_player_cover_comment_num)
        tv_list_player_cover_share_num = findViewById(R.id.tv_list_player_cover_share_num)
        iv_list_player_user_like = findViewById(R.id.iv_list_player_user_like)

        //初始化进度条
        bottom_progress_bar = findViewById(R.id.bottom_progress_bar)
        tv_mobile_play_toast = findViewById(R.id.tv_mobile_play_toast)
        mobile_warning_layout = findViewById(R.id.mobile_warning_layout)

        styleContentViews()

        ll_list_player_cover_like.setOnClickListener(this)
        ll_list_player_cover_comment.setOnClickListener(this)
        ll_list_player_cover_share.setOnClickListener(this)

        //监听进度条的变化
        bottom_progress_bar.progressListener = (object : VideoProgressView.ProgressListener {
            override fun onProgress(progress: Float) {
                // Turns a percentage into milliseconds: progress 25 with a duration of 120000
                // gives 0.25 × 120000 = 30000, which is then passed to seekTo.
                val seekTo = (progress / 100 * SinglePlayer.get().duration).toInt()
                SinglePlayer.get().seekTo(seekTo)
            }
        })

        // Created last, and onAttachedToWindow needs it; attaching before init finishes would
        // throw an uninitialized lateinit error.
        mHandler = ListHandler(this)
    }

    /**
     * 进行点赞
     */
    fun clickLike(isDoubleClick: Boolean) {
        // With no bean there is nothing to toggle, so no count, animation or callback changes.
        videoData ?: return
        videoData?.apply {
            val logElement = PumpkinLogComponentElement()
            // A double click can only like: if the video is already liked, it returns early and
            // never unlikes.
            if (isDoubleClick) {
                if (getUser_like_status()) {
                    return
                }
            }
            // A single click toggles. For example, 10 likes and liked gives 9 and not liked, while
            // 10 and not liked gives 11 and liked.
            if (getUser_like_status()) {
                setNumber_of_likes(getNumber_of_likes() - 1)
                setUser_like_status(false)
                logElement.setLiked_status("0")
            } else {
                setNumber_of_likes(getNumber_of_likes() + 1)
                setUser_like_status(true)
                logElement.setLiked_status("1")
            }
            // updateStatus clears the icon animation, so the animation must start after it or it
            // would be cancelled at once.
            updateStatus()
            startAnimationDianZan(videoData!!)

            // Called after the local change, with the updated status.
            doLikeCallback?.invoke(getUser_like_status(), isDoubleClick)
            logElement.setElement_id("E0197")
        }
    }

    fun doLikeClick(doLike: (Boolean, Boolean) -> Unit) {
        doLikeCallback = doLike
    }

    var doLikeListener: ((Boolean, Boolean) -> Unit)?
        get() {
            return doLikeCallback
        }
        set(value) {
            doLikeCallback = value
        }


    /**
     * Setting a bean also gives the play button a reference to this view and refreshes the views.
     * Setting null leaves the old text on screen, because updateStatus returns early.
     */
    var data: DataBean?
        get() {
            return videoData
        }
        set(value) {
            videoData = value
            videoPlayButton.listPlayerCoverView = this
            updateStatus()
        }



    /**
     * Lets the play button and other users of the interface read the current bean.
     */
    override fun getContentData(): DataBean? {
        return videoData
    }

    fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99019 -> {
                // For this event code, int_arg1 is read as the current time and int_arg2 as the
                // total; a missing bundle gives 0 for both.
                val currentTime: Int = bundle?.getInt("int_arg1") ?: 0
                val totalTime: Int = bundle?.getInt("int_arg2") ?: 0
                bottom_progress_bar.totalDuration = totalTime
                // A zero total gives 0 progress, which avoids a division by zero. For example,
                // 30000 of 120000 gives 25.
                val progress: Float = if (totalTime > 0) (currentTime.toFloat() / totalTime.toFloat()) * 100 else 0f
                bottom_progress_bar.setProgressWithoutTouched(progress)
            }
        }
    }

    /**
     * True only between attach and detach.
     */
    var viewIsAttach = false

    override fun onAttachedToWindow() {
        PkLog.d("nihao_test", "---onAttachedToWindow--->")
        super.onAttachedToWindow()
        viewIsAttach = true
        PumpkinNetObserved.getInstance().addNetObserver(this)
        // The marquee starts 4000 ms after attaching, so the title stays still at first.
        mHandler.sendEmptyMessageDelayed(MSG_START_MARQUEE, 4000)
    }

    override fun onDetachedFromWindow() {
        PkLog.d("nihao_test", "---onDetachedFromWindow--->")
        super.onDetachedFromWindow()
        viewIsAttach = false
        PumpkinNetObserved.getInstance().removeNetObserver(this)
        // Drops any marquee start still queued before stopping, so a quick detach does not leave
        // the marquee running.
        mHandler.removeMessages(MSG_START_MARQUEE)
        mHandler.sendEmptyMessage(MSG_STOP_MARQUEE)
    }

    /**
     * Network events arrive while the view is attached but change nothing here, as does the
     * callback below.
     */
    override fun netChange(netIsConnected: Boolean) {
    }

    lateinit var mHandler: ListHandler

    /**
     * Runs on the main looper so marquee changes happen on the UI thread. It holds the view only
     * weakly, so a queued message does not keep a detached view alive.
     */
    class ListHandler(listPlayerCoverView: ListPlayerCoverAdaptView) : Handler(Looper.getMainLooper()) {

        private val listPlayerCoverView: WeakReference<ListPlayerCoverAdaptView> = WeakReference(listPlayerCoverView)

        /**
         * Returns the weak reference itself, not the view.
         */
        fun getInstance(): WeakReference<ListPlayerCoverAdaptView> = listPlayerCoverView

        override fun handleMessage(msg: Message) {
            // Drops the message if the view has already been collected.
            val view = listPlayerCoverView.get() ?: return
            when (msg.what) {
                MSG_START_MARQUEE -> {
                    view.starMarquee()
                }

                MSG_STOP_MARQUEE -> {
                    view.stopMarquee()
                }
            }
        }
    }

    override fun nowNetIsWifi() {
    }

    override fun nowNetIsMobile() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_list_player_cover_like -> {
                clickLike(false)
            }
            R.id.ll_list_player_cover_comment -> {
                videoData?.let {
                    commentShareCallback?.invoke(0)
                }
            }

            R.id.ll_list_player_cover_share -> {
                // Sharing needs a connection: when offline, a 2000 ms toast is shown and the
                // callback is not called.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                videoData?.let {
                    commentShareCallback?.invoke(1)
                }
            }
        }
    }

    override fun reportVideoPageLog(actionContent: String, action: String, dataBean: DataBean?) {
        dataBean ?: return
        // Posting moves the report onto the view's UI message queue, so callers on other threads
        // can use this method and the log runs after the current work on that queue.
        post {
            reportVideoLog(dataBean, actionContent, action)
        }
    }

    fun setCommentShareListener(onCommentOrShareClick: (Int) -> Unit) {
        commentShareCallback = onCommentOrShareClick
    }

    fun starMarquee() {
        val tvTitle = getPlayerCoverTitle()
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        tvTitle.setFocusable(true)
        tvTitle.setFocusableInTouchMode(true)
        // A TextView marquee only scrolls while the view is focused or selected, so it is
        // selected and focus is enabled. A repeat limit of -1 repeats it indefinitely.
        tvTitle.setMarqueeRepeatLimit(-1)
        tvTitle.isSelected = true
    }

    fun startAnimationDianZan(data: DataBean) {
        if (data.getUser_like_status()) { //  有效点赞效果
            iv_list_player_user_like.setImageResource(R.mipmap.icon_video_narrate_user_like)
            // 创建一个ScaleAnimation对象
            val scaleAnim = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnim.duration = 300
            scaleAnim.fillAfter = false
            // 开始动画
            iv_list_player_user_like.startAnimation(scaleAnim)
        } else { //  无效点赞效果
            iv_list_player_user_like.setImageResource(R.mipmap.icon_video_narrate_user_love)
        }
    }

    /**
     * Returns the title to end ellipsis with focus turned off and a repeat limit of 0, so the
     * marquee stops scrolling.
     */
    fun stopMarquee() {
        val tvTitle = getPlayerCoverTitle()
        tvTitle.setEllipsize(TextUtils.TruncateAt.END)
        tvTitle.getEllipsize()
        tvTitle.setFocusable(false)
        tvTitle.setFocusableInTouchMode(false)
        tvTitle.setMarqueeRepeatLimit(0)
    }

    /**
     * Title and intro go to whichever block is chosen by videoListSource.type. The like icon
     * matches the bean's status without animating, because clearAnimation above cancels any
     * running scale.
     */
    fun updateStatus() {
        val bean = videoData ?: return
        iv_list_player_user_like.clearAnimation()
        getPlayerCoverTitle().text = bean.getVideo_name()
        getPlayerCoverContent().setContent(bean.getVideo_introduction())
        tv_list_player_cover_like_num.text = bean.getNumber_of_likes().wrapperLikeOrCommentText("点赞")
        tv_list_player_cover_comment_num.text = bean.getNumber_of_comments().wrapperLikeOrCommentText("评论")
        tv_list_player_cover_share_num.text = "分享"
        if (bean.getUser_like_status()) {
            iv_list_player_user_like.setImageResource(R.mipmap.icon_video_narrate_user_like)
        } else {
            iv_list_player_user_like.setImageResource(R.mipmap.icon_video_narrate_user_love)
        }
        updateDetailVisibility()
    }

    /**
     * The source of the page objects used in play-button logs; until it is set, those logs get
     * null pages.
     */
    var listPlayerView: ListPlayerView? = null

    companion object {
        /**
         * These values tell the two ListHandler messages apart; removeMessages in
         * onDetachedFromWindow relies on the start value.
         */
        private const val MSG_START_MARQUEE = 100001
        private const val MSG_STOP_MARQUEE = 1000002
    }

}
