/*
 * Draws the overlay on top of one video in a scrolling player list. It shows the bound item's
 * title, one-line intro, like, comment and share counts, play button and optional collection
 * strip, and turns taps into like toggling, a comment sheet or a share dialog, each with action
 * logs. Player events move the bottom progress bar, and dragging that bar seeks the shared
 * SinglePlayer. A long press switches to 2x speed and swaps the side controls for a forward
 * animation. A main-looper handler starts the title marquee four seconds after attach and stops it
 * on detach; fragment must be set before any tap or log call.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.Group

import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.MobileWarningLayoutNewPlayer
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.fragment.video_narrate.VideoNarrateFragment
import cn.belrafen.cinema.activity.main.video_narrate.VideoShareView
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.entity.VideoNarrateResultEntity.ContentBean
import cn.belrafen.cinema.list_player.IVideoNarrateListPayerContext
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.getColorSpannable
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.LimitLineFixEndTextView

import com.airbnb.lottie.LottieAnimationView
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import java.lang.ref.WeakReference

/**
 * Listens for its own taps, network changes while attached, and long-press speed changes. It also
 * acts as the list-player context the play button reads data from.
 */
class ListPlayerCoverView : RelativeLayout, View.OnClickListener,
    NetObserver, IVideoNarrateListPayerContext, LongPressSpeedListener {


  val TAG = "ListPlayerCoverViewTag"

  /**
   * The default layout is replaced by readStyledAttributes before initViews inflates. Because
   * inflation happens only in the constructors, changing this afterwards does not change the views
   * already built.
   */
  @LayoutRes
  var layoutResId: Int = R.layout.list_player_cover_view
  /**
   * Backing field for data. While it is null, most methods below return early and change nothing.
   */
  private var narrateData: ContentBean.DataBean? = null
  /**
   * 当前View所绑定的播放器
   */
  var listPlayerView: ListPlayerView? = null
  /**
   * Set in onAttachedToWindow and cleared in onDetachedFromWindow, but viewIsAttach can also
   * overwrite it from outside.
   */
  private var viewAttached = false


  companion object {

    /*handler message 启动跑马灯*/
    private const val MSG_START_MARQUEE = 100001

    /*handler message 停止跑马灯*/
    private const val MSG_STOP_MARQUEE = 1000002

  }


  /**
   * Without attributes the default layout is kept.
   */
  constructor(context: Context?) : super(context) {
    initViews()
  }

  /**
   * Attributes are read before initViews so that the chosen layout is the one inflated.
   */
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    readStyledAttributes(context, attrs)
    initViews()
  }

  /**
   * Same order as the two-argument constructor: read the layout attribute, then inflate.
   */
  constructor(
      context: Context?,
      attrs: AttributeSet?,
      defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    readStyledAttributes(context, attrs)
    initViews()
  }

  /**
   * 标题
   */
  lateinit var tv_list_player_cover_title: TextView

  /**
   * 内容简介
   */
  lateinit var tv_list_player_cover_content: LimitLineFixEndTextView

  /**
   * 点赞控件
   */
  lateinit var ll_list_player_cover_like: ViewGroup

  /**
   * 评论控件
   */
  lateinit var ll_list_player_cover_comment: ViewGroup

  /**
   * 分享控件
   */
  lateinit var ll_list_player_cover_share: ViewGroup

  /**
   * 点赞数量
   */
  lateinit var tv_list_player_cover_like_num: TextView

  /**
   * 评论数量
   */
  lateinit var tv_list_player_cover_comment_num: TextView

  /**
   * 分享数量
   */
  lateinit var tv_list_player_cover_share_num: TextView

  /**
   * 用户点赞图标
   */
  lateinit var iv_list_player_user_like: ImageView

  /**
   * star | paues |next btn
   */
  lateinit var video_play_button: VideoNarrateListPlayButton

  /**
   * 底部进度条
   */
  lateinit var bottom_progress_bar: VideoProgressView

  /**
   * 移动端播放提示
   */
  lateinit var tv_mobile_play_toast: CustomMobilePlayToast

  /**
   * 移动端播放流量提示警告
   */
  lateinit var mobile_warning_layout: MobileWarningLayoutNewPlayer

  /**
   * 合集view
   */
  lateinit var ll_movie_collection: View

  lateinit var tvCollectionDesc: TextView
  lateinit var tvCollectionNumInfo: TextView
  lateinit var llMovieDetail: LinearLayout
  lateinit var llComment: LinearLayout
  lateinit var groupGorward: Group
  lateinit var lvForward: LottieAnimationView

  /*显示播放动画*/
  val ctrlAnimation = TranslateAnimation(
      Animation.RELATIVE_TO_SELF,
      0.0f,
      Animation.RELATIVE_TO_SELF,
      0.0f,
      Animation.RELATIVE_TO_SELF,
      2.6f,
      Animation.RELATIVE_TO_SELF,
      0.0f
  )

  /**
   * Slides in the play button, title and intro only when an item is bound and its movie_name is
   * not empty. onDetachedFromWindow removes it from the view's handler if it is still pending.
   */
  val runnable = Runnable {
    //start animation  show play_button  title  content
    val item = data ?: return@Runnable
    if (!item.movie_name.equals("")) {
      video_play_button.visibility = VISIBLE
      video_play_button.startAnimation(ctrlAnimation)
      tv_list_player_cover_title.startAnimation(ctrlAnimation)
      tv_list_player_cover_content.startAnimation(ctrlAnimation)
    }
  }

  /**
   * Gives the play button, and any other holder of this context, the currently bound item, or
   * null.
   */
  override fun getContentData(): ContentBean.DataBean? {
    return data
  }

  private fun initViews() {
    // Inflating with this as the root attaches the layout's children here, and every findViewById
    // below depends on that. layoutResId already holds any layout read from the attributes.
    LayoutInflater.from(context).inflate(layoutResId, this)
    tv_list_player_cover_title = findViewById(R.id.tv_list_player_cover_title)
    tv_list_player_cover_content = findViewById(R.id.tv_list_player_cover_content)
    ll_list_player_cover_like = findViewById(R.id.ll_list_player_cover_like)
    ll_list_player_cover_comment = findViewById(R.id.ll_list_player_cover_comment)
    ll_list_player_cover_share = findViewById(R.id.ll_list_player_cover_share)
    tv_list_player_cover_like_num = findViewById(R.id.tv_list_player_cover_like_num)
    tv_list_player_cover_comment_num = findViewById(R.id.tv_list_player_cover_comment_num)
    tv_list_player_cover_share_num = findViewById(R.id.tv_list_player_cover_share_num)
    iv_list_player_user_like = findViewById(R.id.iv_list_player_user_like)
    video_play_button = findViewById(R.id.video_play_button)
    bottom_progress_bar = findViewById(R.id.bottom_progress_bar)
    tv_mobile_play_toast = findViewById(R.id.tv_mobile_play_toast)
    mobile_warning_layout = findViewById(R.id.mobile_warning_layout)
    ll_movie_collection = findViewById(R.id.ll_movie_collection)
    groupGorward = findViewById(R.id.group_forward)
    lvForward = findViewById(R.id.lv_forward)
    tvCollectionDesc = findViewById(R.id.tvCollectionDesc)
    tvCollectionNumInfo = findViewById(R.id.tvCollectionNumInfo)
    llMovieDetail = findViewById(R.id.ll_movie_detail)
    llComment = findViewById(R.id.ll_comment)
    //init content textView
    tv_list_player_cover_content.setLimitLineNumber(1)
    tv_list_player_cover_content.setTextOpenStatus(false)
    tv_list_player_cover_content.setTextLoadAndCloseColor("#CCEFEFEF")
    tv_list_player_cover_content.setTextColor("#CCEFEFEF")

    //set listener
    ll_list_player_cover_like.setOnClickListener(this)
    ll_list_player_cover_comment.setOnClickListener(
        this
    )
    ll_list_player_cover_share.setOnClickListener(this)

    // Property initializers run before the constructor body, so playButtonListener already exists
    // when it is assigned here.
    video_play_button.videoNarrateListPlayButtonListener = playButtonListener
    video_play_button.isFullScreen = false
    // Converts a dragged percentage into a seek position: progress 25 with a player duration of
    // 120000 gives (25 / 100 * 120000).toInt() = 30000.
    bottom_progress_bar.progressListener = (object : VideoProgressView.ProgressListener{
      override fun onProgress(progress: Float) {
        val seekToDuration = (progress / 100 * SinglePlayer.get().duration).toInt()
        SinglePlayer.get().seekTo(seekToDuration)
      }

    })

    // Created last; onAttachedToWindow and onDetachedFromWindow post marquee messages to it.
    mHandler = ListHandler(this)
  }


  /**
   * Reads index 0 of the ListPlayerCoverView styleable. A null context, missing attributes or an
   * unset value all fall back to the default layout, and the array is recycled after the read.
   */
  private fun readStyledAttributes(context: Context?, attrs: AttributeSet?) {
    val typedArray: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.ListPlayerCoverView)
    layoutResId = typedArray?.getResourceId(0, R.layout.list_player_cover_view) ?: R.layout.list_player_cover_view
    typedArray?.recycle()
  }

  /**
   * 底部进度条是否需要上移
   */
  fun changeProgressViewExtraHeight(height: Int) {
    bottom_progress_bar.extraPadding = height
  }

  /**
   * Passes type straight to the play button's left-side state; the meaning of each value is
   * defined by VideoNarrateListPlayButton.
   */
  fun setButtonStatus(type: Int) {
    video_play_button.setLeftStatus(type)
  }


  /**
   * Every callback only sends an action log. The source page comes from listPlayerView and is null
   * when no player is bound. prevue records the subscription status as a string.
   */
  private val playButtonListener = object : VideoNarrateListPlayButton.VideoNarrateListPlayButtonListener {
    override fun prevue(status: Int) {
      //预约
      val pumpkinLogComponentElement = PumpkinLogComponentElement().apply{
        element_id = "E0199"
        subscribe_status = status.toString()
      }
      VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), listPlayerView?.createPumpkinLogPage(), "C0334", pumpkinLogComponentElement, "CLICK"))
    }

    override fun askMovie(type: Int) {
      //求片
      VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), listPlayerView?.createPumpkinLogPage(), "C0360", null, "CLICK"))
    }

    override fun jumpDetail() {
      //跳往详情页
      val pumpkinLogPage = PumpkinLogPage().apply {
        page_id = "P0066"
      }
      VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), pumpkinLogPage, "C0352", null, "CLICK"))
    }


  }

  /**
   * Network callbacks do nothing here. Registration still happens on attach and is removed on
   * detach.
   */
  override fun nowNetIsWifi() {
  }

  override fun nowNetIsMobile() {
  }

  override fun netChange(available: Boolean) {
  }

  /**
   * 开启标题跑马灯
   */
  fun starMarquee(){
    // The marquee runs only while the TextView is selected, so isSelected is set last. A repeat
    // limit of -1 makes it scroll without end.
    tv_list_player_cover_title.ellipsize = TextUtils.TruncateAt.MARQUEE
    tv_list_player_cover_title.isFocusable = true
    tv_list_player_cover_title.isFocusableInTouchMode = true
    tv_list_player_cover_title.marqueeRepeatLimit = -1
    tv_list_player_cover_title.isSelected = true
  }

  fun stopMarquee(){
    // Puts back end ellipsizing and a repeat limit of 0 and drops focusability.
    tv_list_player_cover_title.ellipsize = TextUtils.TruncateAt.END
    tv_list_player_cover_title.ellipsize
    tv_list_player_cover_title.isFocusable = false
    tv_list_player_cover_title.isFocusableInTouchMode = false
    tv_list_player_cover_title.marqueeRepeatLimit = 0
  }

  /**
   * True only when no picture-in-picture window is running and either the network is Wi-Fi or
   * the IS_SHOW_MOBILE_REMIND preference is set. That preference defaults to false when it was
   * never saved.
   */
  override fun filterCondition(): Boolean {
    //局部播放
    return !BelrafenPipWindow.isRunning() && (NetworkUtil.isWifi(context) ||
        SPUtils.getInstance().getBoolean(
            "IS_SHOW_MOBILE_REMIND",
            false
        ))
  }

  /**
   * Dispatches by view id. The comment branch logs only when data is set, and openComments itself
   * does nothing without data.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.ll_list_player_cover_like -> {
        clickLike(false)
      }

      R.id.ll_list_player_cover_comment -> {
        data?.run {
          fragment.reportVideoPageLog("click_open_comments_list", dataBean = this)
        }
        openComments()
      }

      R.id.ll_list_player_cover_share -> {
        // The network check comes before the data check, so with no network the toast shows for
        // 2000 ms even when no item is bound.
        if (!NetworkUtil.isNetworkAvailable(context)) {
          ToastUtil.showToast(R.string.net_error_check_net, 2000)
          return
        }
        val item = data ?: return
        fragment.reportVideoPageLog("click_share", dataBean = item)
        // The final show argument is true when the fragment has no videoId.
        VideoShareView(
            context,
            "1",
            VideoListSource.SOURCE_DEFAULT.type,
            ""
            ).show(item, fragment.videoId.isEmpty())

        val pumpkinLogPage = PumpkinLogPage().apply{
          page_id = "P0113"
          page_is_from_detail = "1"
          list_player_type = "1"
          list_video_abstract_id = ""
          screen_orientation ="1"
        }
        VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), pumpkinLogPage, "C0366", null, "CLICK"))
      }
    }

  }

  /**
   * 点赞|取消赞
   * @isDoubleClick 是否为双击
   */
  fun clickLike(isDoubleClick: Boolean) {
    val item = data ?: return
    val pumpkinLogComponentElement = PumpkinLogComponentElement()
    //双击不能取消点赞
    if (isDoubleClick && item.user_like_status) {
      return
    }

    var clickKey = ""
    var clickType = "1" //1：点击  7：双击
    when (item.user_like_status) {
      true -> {
        item.number_of_likes -= 1
        item.user_like_status = false
        clickKey = "-1"
        pumpkinLogComponentElement.liked_status = "0"
      }
      else -> {
        item.number_of_likes += 1
        item.user_like_status = true
        clickKey = "1"
        pumpkinLogComponentElement.liked_status = "1"
      }
    }
    if (clickKey == "1"){
      ToastUtil.showToast(context.getString(R.string.add_like_movies_list),
          1)
    }
    updateStatus()
    startAnimationDianZan(item)
    //视频详情页视频点赞/取消点赞行为日志
    val clickContent =
        if (clickKey == "-1") "click_praise_status_noraml" else "click_praise_status_selected"
    // The click type is "1" for a tap and "7" for a double tap; only the fragment report uses it.
    if (isDoubleClick) {
      clickType = "7"
    }
    fragment.reportVideoPageLog(clickContent, clickType, item)

    getApiServiceInstance().clickVideoLike(item.video_id, clickKey).enqueue(IgnoreResultCallback)

    pumpkinLogComponentElement.element_id = "E0197"
    VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), listPlayerView?.createPumpkinLogPage(), "C0002", pumpkinLogComponentElement, "CLICK"))
  }

  /**
   * Redraws every field from the bound item. Clearing the animation first stops any like scale
   * still running. With data null it returns at once, so the previous item's text stays on screen.
   */
  fun updateStatus() {
    val item = data ?: return
    iv_list_player_user_like.clearAnimation()
    tv_list_player_cover_title.text = item.video_name
    tv_list_player_cover_content.setContent(item.video_introduction)
    tv_list_player_cover_like_num.text = item.number_of_likes.wrapperLikeOrCommentText("点赞")
    tv_list_player_cover_comment_num.text = item.number_of_comments.wrapperLikeOrCommentText("评论")
    tv_list_player_cover_share_num.text = "分享"

    iv_list_player_user_like.setImageResource(
        if (item.user_like_status) R.mipmap.icon_video_narrate_user_like else
          R.mipmap.icon_video_narrate_user_love
    )
    // The play button is hidden only when movie_name is exactly the empty string.
    if (item.movie_name.equals("")){
      video_play_button.visibility = GONE
    } else {
      video_play_button.visibility = VISIBLE
    }

    // item.collection is read only when show_collection_status is true.
    ll_movie_collection.visibility = if (!item.show_collection_status) GONE else VISIBLE
    if (item.show_collection_status) {
      val collection = item.collection
      tvCollectionDesc.text = buildCollectionDesc(collection.collection_name)
      tvCollectionNumInfo.text = collection.collection_coord
    }
  }

  /**
   * Builds the prefix in bold white, then the name in a lighter translucent colour; name "X" gives
   * "合集·X". A null name becomes a single space, so the prefix still shows.
   */
  private fun buildCollectionDesc(name: String?): SpannableStringBuilder {
    val finalContent = SpannableStringBuilder()
    val prefix = "合集·"
    val prefixSpan = SpannableStringBuilder(prefix)
    prefixSpan.setSpan(
        ForegroundColorSpan(Color.WHITE), 0,
        prefixSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    prefixSpan.setSpan(
        StyleSpan(Typeface.BOLD), 0,
        prefixSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    finalContent.append(prefixSpan)
    finalContent.append((name ?: " ").getColorSpannable(Color.parseColor("#E6EFEFEF")))
    return finalContent
  }

  /**
   * 开启评论
   */
  private fun openComments() {
    data?.run {
      //视频详情页视频评论列表模块行为日志
      val pumpkinLogPage = PumpkinLogPage().apply {
        page_id = "P0111"
        page_is_from_detail = "1"
        short_video_id = this@run.video_id
        list_video_abstract_id = ""
        list_player_type = "0"
      }
      VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), pumpkinLogPage, "C0379", null, "CLICK"))
      if (listPlayerView?.commentId.isNullOrEmpty()) {
        fragment.commentView.show(this, null, null)
      } else {
        fragment.commentView
            .show(this, listPlayerView?.commentId ?: "", listPlayerView?.replyId ?: "")
      }
    }
  }

  /**
   * When liked, the icon scales from 0 to full size around its centre over 300 ms and is not held
   * after the end. When not liked, the icon is only swapped.
   */
  fun startAnimationDianZan(data: ContentBean.DataBean) {
    if (data.user_like_status) {
      iv_list_player_user_like.setImageResource(R.mipmap.icon_video_narrate_user_like)
      val animation = ScaleAnimation(
          0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f
      )
      animation.duration = 300
      animation.fillAfter = false
      iv_list_player_user_like.startAnimation(animation)
    } else {
      iv_list_player_user_like.setImageResource(R.mipmap.icon_video_narrate_user_love)
    }
  }


  /**
   * Registers for network changes and schedules the marquee start 4000 ms later through mHandler.
   */
  override fun onAttachedToWindow() {

    PkLog.d("nihao_test", "---onAttachedToWindow--->")
    super.onAttachedToWindow()
    viewAttached = true
    (PumpkinNetObserved.getInstance()).addNetObserver(this)
    //开启跑马灯
	mHandler.sendEmptyMessageDelayed(MSG_START_MARQUEE, 4000)
  }

  /**
   * Removes the pending slide-in runnable and unregisters from network changes. A start still
   * waiting is cancelled and a stop is sent at once, so a quick attach and detach never leaves the
   * marquee running.
   */
  override fun onDetachedFromWindow() {
    PkLog.d("nihao_test", "---onDetachedFromWindow--->")
    super.onDetachedFromWindow()
    //cancel prop not run event
    handler.removeCallbacks(runnable)
    viewAttached = false
    (PumpkinNetObserved.getInstance()).removeNetObserver(this)
    //停止跑马灯
    mHandler.removeMessages(MSG_START_MARQUEE)
    mHandler.sendEmptyMessage(MSG_STOP_MARQUEE)
  }

  /**
   * Undoes onStartSpeed: side controls return, the forward animation is hidden and paused, and
   * speed goes back to 1.0. The collection strip is restored only from INVISIBLE, so a strip set
   * to GONE by updateStatus stays gone.
   */
  override fun onEnd() {
    if (data != null && data!!.show_collection_status) {
      if (ll_movie_collection.visibility == View.INVISIBLE) {
        ll_movie_collection.visibility = View.VISIBLE
      }
    }
    llComment.visibility = View.VISIBLE
    llMovieDetail.visibility = View.VISIBLE
    groupGorward.visibility = View.INVISIBLE
    lvForward.visibility = View.INVISIBLE
    lvForward.pauseAnimation()
    SinglePlayer.setSpeed(1.0f)
  }

  /**
   * Only a VISIBLE collection strip is hidden, which keeps a GONE strip out of reach of onEnd. The
   * player speed is set to 2.0 before the forward animation starts.
   */
  override fun onStartSpeed() {
    if (data != null && data!!.show_collection_status) {
      if (ll_movie_collection.visibility == View.VISIBLE) {
        ll_movie_collection.visibility = View.INVISIBLE
      }
    }
    llComment.visibility = View.INVISIBLE
    llMovieDetail.visibility = View.INVISIBLE
    SinglePlayer.setSpeed(2.0f)
    groupGorward.visibility = View.VISIBLE
    lvForward.visibility = View.VISIBLE
    lvForward.playAnimation()
  }

  override fun onPressed() {
  }

  /**
   * Forwards to the fragment and needs fragment to be assigned first.
   */
  override fun reportVideoPageLog(actionContent: String, action: String, dataBean: ContentBean.DataBean?) {
    fragment.reportVideoPageLog(actionContent, action, dataBean)
  }

  /**
   * Reads and writes the same flag that the attach and detach callbacks maintain.
   */
  var viewIsAttach: Boolean
    get() = viewAttached
    set(value) {
      viewAttached = value
    }
  lateinit var mHandler: ListHandler
  /**
   * Must be assigned before any tap, like, fullScreenLog or reportVideoPageLog call, or the
   * lateinit access throws.
   */
  lateinit var fragment: VideoNarrateFragment
  /**
   * Setting an item links the play button back to this view and redraws. Setting null stores null
   * but leaves the old content shown, because updateStatus returns early.
   */
  var data: ContentBean.DataBean?
    get() = narrateData
    set(value) {
      narrateData = value
      video_play_button.listPlayerCoverView = this
      updateStatus()
    }

  /**
   * 外部视频播放器进度 播放状态信息 控制界面等管理
   */
  fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    PkLog.d(TAG, "---adapter onPlayerEventListener   eventCode  --->${eventCode}")

    when (eventCode) {

      //progress

      -99019 -> {
        val curPos = bundle?.getInt("int_arg1") ?: 0
        val duration = bundle?.getInt("int_arg2") ?: 0
        val progress = if (duration > 0) ((curPos / duration.toFloat()) * 100) else 0f
        bottom_progress_bar.totalDuration = duration
        bottom_progress_bar.setProgressWithoutTouched(progress)
      }
    }
  }

  /**
   * Stores the adapter position on the play button, which uses it for its own callbacks.
   */
  fun setCurrentPosition(layoutPosition: Int) {
    video_play_button.pos = layoutPosition
  }

  fun startAnimation() {}

  /**
   * Needs a bound item. It reports the full-screen tap to the fragment and sends an action log
   * whose now_loading_bar is the shared player's current position.
   */
  fun fullScreenLog() {
    val item = data ?: return
    val pumpkinLogPage = PumpkinLogPage().apply{
      page_id = "P0115"
      short_video_id = item.video_id ?: ""
      play_page_title = item.video_name
      movie_id = item.movie_id ?: ""
      video_narrate_index = item.index ?: ""
      page_is_from_detail = "1"
    }
    fragment.reportVideoPageLog("click_full_screen", dataBean = item)

    val pumpkinLogComponentElement = PumpkinLogComponentElement().apply {
      element_id = "E0198"
      now_loading_bar = SinglePlayer.get().currentPosition.toString()
    }
    VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(listPlayerView?.createPumpkinLogPage(), pumpkinLogPage, "C0020", pumpkinLogComponentElement, "CLICK"))

  }

  /**
   * Runs on the main looper and holds the view only weakly, so a delayed marquee message does not
   * keep a detached view alive. Once the view is collected, messages are dropped.
   */
  class ListHandler constructor(listPlayerCoverView: ListPlayerCoverView) : Handler(Looper.getMainLooper()) {

	val instance = WeakReference<ListPlayerCoverView>(listPlayerCoverView)

	/**
	 * Any message other than the two marquee codes is ignored.
	 */
	override fun handleMessage(msg: Message) {
	  val view = instance.get() ?: return
	  when (msg.what) {
		MSG_START_MARQUEE ->{
		  //开启跑马灯
		  view.starMarquee()
		}
		MSG_STOP_MARQUEE ->{
		  //停止跑马灯
		  view.stopMarquee()
		}
		else -> {
		  //nothing
		}
	  }
	}

  }

}
