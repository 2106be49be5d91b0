/*
 * Shows a RecyclerView list with two row types: type 0 trailer rows bound from
 * NewArrivalEntity.Data and type 1 advertisement rows. One shared SinglePlayer plays one trailer
 * at a time. A thumbnail click calls play, which attaches the player to that row's container and
 * records the row in playPosition, playView and playHelper. The small cover and the full-screen
 * cover take turns as player receivers through setReceiver, and fullScreen and smallScreen switch
 * between them. When the playing row is detached outside full screen, playback stops. Reservation
 * toggles go through RequestManager and are announced on EventBus, and upDateTipsStatus writes the
 * outcome back into the item and its notice view.
 */
package cn.belrafen.cinema.activity.main.fragment.newarrival.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.welrafen.view.DispatchTouchRecyclerView
import cn.welrafen.view.LinearTopSmoothScroller
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.fragment.newarrival.view.NewArrivalVideoCover
import cn.belrafen.cinema.activity.movie_person.view.MpVideoCover
import cn.belrafen.cinema.activity.moviedetail.view.SmallVideoUIFullScreenCover
import cn.belrafen.cinema.advertise.AdConstants
import cn.belrafen.cinema.advertise.AdvertiseView
import cn.belrafen.cinema.advertise.cover.AdvertiseCover
import cn.belrafen.cinema.entity.NewArrivalEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.home.OrderEntity
import cn.belrafen.cinema.entity.home.OrderStateResultBean
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.textMaxSize
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.NewArrivalItemView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.ScreenUtils

import org.greenrobot.eventbus.EventBus

/**
 * The activity must be an AppCompatActivity, because init casts it for the full-screen cover and
 * any other Activity fails with a ClassCastException during construction.
 */
class NewArrivalAdapter(val activity: Activity) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    var TAG: String = "MovieVideoAdapterTag"
    /**
     * While true, the first bind of position 0 starts playback by itself. The flag is cleared
     * after that bind, and resetStatus sets it again.
     */
    var firstEnter = true
    private val mpListener = MpListener()
    lateinit var cover: NewArrivalVideoCover //小屏控制层
    lateinit var fullScreenCover: SmallVideoUIFullScreenCover //全屏控制层
    /**
     * This is the item view of the row most recently passed to play. prepared, resetPlayView and
     * smallScreen look up their thumbnail, play icon and container inside it. Detaching the row
     * does not clear it.
     */
    var playView: View? = null //正在播放的view
    /**
     * Set together with playView in play.
     */
    var playHelper: BaseViewHolder? = null //正在播放的view

    //数据源
    private var data = DataSourcePhone()

    var newArrivalAdapterListener: NewArrivalAdapterListener? = null
    lateinit var advertiseCover: AdvertiseCover
    /**
     * -1 means no row is playing. play sets it after starting the player. It is cleared when the
     * playing row detaches, by resetStatus, and by event -99007 under the conditions shown there.
     */
    var playPosition = -1
    /**
     * The three string keys are the receiver names that setReceiver passes to addReceiver and
     * removeReceiver, so adding and removing must use the same key.
     */
    var SMALL_SCREEN = "SMALL_SCREEN"
    var FULL_SCREEN = "FULL_SCREEN"
    var ADVERTISE_COVER = "ADVERTISE_COVER"
    /**
     * While true, onViewDetachedFromWindow leaves rows and playback untouched. onBackPress and
     * onResume branch on it.
     */
    var isFullScreen = false
    /**
     * moveToPosition sets this to true, and the scroll listener added in bindToRecyclerView clears
     * it once scrolling goes idle.
     */
    var isUserClickScrolling = false
    /**
     * The setter pushes the value to cover before storing it. convertVideo reads it to hide the
     * notice and detail buttons.
     */
    var isFromPrivacy = false//是否为隐私定制页
        set(value) {
            cover.isFromPrivacy = value
            field = value
        }

    /**
     * This is the row that a click most recently scrolled to the top. When it is rebound,
     * convertVideo hides its cover without animation.
     */
    var topPosition = 0


    /**
     * itemPlay gets the clicked adapter position. It fires after the network check but before the
     * picture-in-picture check, so it is called even when playback is then refused.
     */
    interface NewArrivalAdapterListener {
        fun itemPlay(playPosition: Int)
    }

    /**
     * After this, the next bind of position 0 auto-plays again, just as on first entry.
     */
    fun resetStatus() {
        playPosition = -1
        firstEnter = true
    }


    /**
     * This listener is added to the player in initPlayer. -99016 restores the replay state. -99018
     * and -99001 both hide the thumbnail and reset speed to 1. -99006 only resets speed.
     */
    private val onPlayerEventListener = object : SinglePlayerEventListener() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            PkLog.d(TAG, eventCode.toString())
            when (eventCode) {
                -99007 -> {
                    // The preference defaults to true, so playPosition is cleared only if the flag
                    // was stored as false and the activity is in the foreground.
                    if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)) {
                        if (ScreenUtils.isForeground(activity, activity.javaClass.simpleName)) {
                            playPosition = -1
                        }
                    }
                }
                -99016 -> {
                    resetPlayView(true)
                }

                -99018 -> {
                    prepared()
                    SinglePlayer.setSpeed(1f)
                }
                -99001 ->{
                    prepared()
                    SinglePlayer.setSpeed(1f)

                }
                -99006 -> {
                    SinglePlayer.setSpeed(1f)
                }
            }
        }
    }

    /**
     * Hides the thumbnail and play icon of playView so the video surface underneath shows. It does
     * nothing when playView is null or has no iv_thumb.
     */
    fun prepared() {
        if (playView == null) return
        if (playView!!.findViewById<ImageView>(R.id.iv_thumb) != null) {
            playView!!.findViewById<ImageView>(R.id.iv_thumb).visibility = View.GONE
            playView!!.findViewById<ImageView>(R.id.img_short_play).visibility = View.GONE
        }
    }

    /**
     * Every access fetches SinglePlayer.get(); the adapter holds no reference of its own.
     */
    val player: SinglePlayer
        get() = SinglePlayer.get()

    /**
     * Skipped completely while the picture-in-picture window runs. Otherwise it calls
     * releasePointer with a tag and then registers onPlayerEventListener. It runs from init and
     * again at every play.
     */
    fun initPlayer() {
        if (BelrafenPipWindow.isRunning()) return
        player.releasePointer(TAG + "_initPlayer")
        player.addEventListener(onPlayerEventListener)

    }

    /**
     * Types 0 and 1 here must match the item types in the data: convert treats type 0 as a trailer
     * and anything else as an advertisement.
     */
    init {
        addItemType(
                0,
                R.layout.rv_movie_new_arrival
        )
        addItemType(
                1,
                R.layout.item_coming_soon_ad
        )

        //bindViewSource
        PlayerActionLoggerNewPlayer.getInstance().bindViewSource(Config.PREVUE_LIST_PLAY)


        PlayerActionLoggerNewPlayer.getInstance().setLog_type("5")
        advertiseCover = AdvertiseCover(activity)
        cover = NewArrivalVideoCover(activity)
        cover.setActivity(activity)
        cover.listener = mpListener
        // While the cover reports fast scrolling, the list is told to intercept touches. This
        // casts recyclerView to DispatchTouchRecyclerView when the callback fires, so the bound
        // list must be that class.
        cover.progressListener = 
                object : NewArrivalVideoCover.ProgressListener {
                    override fun isFastScroll(bool: Boolean) {
                        if (bool) {
                            (recyclerView as DispatchTouchRecyclerView).setNeedInterceptOnTouch(true)
                        } else {
                            (recyclerView as DispatchTouchRecyclerView).setNeedInterceptOnTouch(false)
                        }
                    }
                }
        

        //行为日志统计列表播放
        cover.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance())


        // The full-screen cover is built from the activity cast here, and the calls below take
        // their activity and screen sizes from it.
        fullScreenCover = SmallVideoUIFullScreenCover(activity as AppCompatActivity)
        fullScreenCover.setActivity(fullScreenCover.getMActivity())
        //行为日志统计列表播放
        fullScreenCover.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance())

        // Screen height is passed before screen width.
        fullScreenCover.setFullScreenValue(ScreenUtils.getScreenHeight(fullScreenCover.getMActivity()), ScreenUtils.getScreenWidth(fullScreenCover.getMActivity()))
        fullScreenCover.setExitResetPlayer(false)
        // The cover's small-screen button returns to small-screen playback and logs an action with
        // the cover's trailerId.
        fullScreenCover.setCoverUIClickListener(object : SmallVideoUIFullScreenCover.CoverUIClickListener {
            override fun onClickSmall() {
                smallScreen()
                VCLogGlobal.getInstance().setActionLog("RF6｜" + fullScreenCover.trailerId)
            }
        })
        // Runs last, so the event listener is registered only after both covers exist.
        initPlayer()
    }

    var topDealPosition = -1
    var bottomDealPosition = -1

    /**
     * Implements both cover listener interfaces, so one instance can serve either cover type. A
     * full-screen request is routed to fullScreen.
     */
    private inner class MpListener : MpVideoCover.MpVideoCoverListener, NewArrivalVideoCover.MpVideoCoverListener {
        override fun clickFullScreen() {
            fullScreen()
        }
    }

    /**
     * Binds texts and images and sets the notice state. If this row is the playing one, it
     * refreshes the cover's movie id. It then installs the thumbnail click handler that drives
     * play.
     */
    private fun convertVideo(helper: BaseViewHolder, item: NewArrivalEntity.Data) {
        if (helper.adapterPosition == playPosition) cover.setMovieId(item.movie_id)
        helper.setText(R.id.intro_duction, item.trailer_introduction)
        helper.setText(R.id.arrival_time, item.movie_release_time)
        val ivThumb = helper.getView<View>(R.id.iv_thumb) as ImageView
        val imgShortPlay = helper.getView<View>(R.id.img_short_play) as ImageView
        val titleImg = helper.getView<View>(R.id.title_img) as ImageView
        val noticeView = helper.getView<TextView>(R.id.notice_me)
        val detailImg = helper.getView<TextView>(R.id.detail_info)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        // The title text is shown by default. The Glide callback below hides it when the title
        // image state is true and shows it otherwise.
        tvTitle?.text = item.movie_name.textMaxSize(12)
        tvTitle?.setVisibility(View.VISIBLE)
        GlideUtils.loadImageViewLoadingFitCenterState(
                mContext, GlideUtils.getHandleWHUrl(item.movie_name_img, 236, 88), titleImg, 0, 0,
                { state -> tvTitle?.setVisibility(if (state) View.GONE else View.VISIBLE) })

        // The click is posted so it runs after the current layout pass. Clearing firstEnter keeps
        // it to one auto-play per reset.
        if (firstEnter && helper.adapterPosition == 0) {
            val newArrivalItemView = helper.itemView.findViewById<NewArrivalItemView>(R.id.new_arrival_item_view)
            newArrivalItemView?.hideCoverView()
            recyclerView.post {
                ivThumb.performClick()
            }

            firstEnter = false
        }
        // When the row scrolled to the top is rebound, its cover stays hidden without replaying
        // the hide animation.
        if (topPosition == helper.adapterPosition) {
            val newArrivalItemView = helper.itemView.findViewById<NewArrivalItemView>(R.id.new_arrival_item_view)
            newArrivalItemView?.hideCoverViewNoAnim()
        }
        val icon_color = item.icon_color
        // A status of "1" selects the reserved look.
        setNoticeState(icon_color, noticeView, TextUtils.equals(item.status, "1"))
        GlideUtils.loadImageViewLoadingFitCenter(
                mContext,
                GlideUtils.getHandleWHUrl(item.trailer_img, 1280, 720),
                ivThumb,
                R.drawable.bg_grey_dark,
                R.drawable.bg_grey_dark
        )
        // On the privacy page both the notice and the detail buttons are hidden, overriding the
        // state set above.
        if (isFromPrivacy) {
            noticeView.visibility = View.GONE
            detailImg.visibility = View.GONE
        }
        // The thumbnail and icon are hidden first, and every early return below shows them again.
        ivThumb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PkLog.d("nihao_zmq", "helper.adapterPosition    :   " + helper.adapterPosition
                        + "  topPosition   :  " + topPosition + "   playPosition    :   " + playPosition
                )
                ivThumb.visibility = View.GONE
                imgShortPlay.visibility = View.GONE

                // Because the splash flag defaults to true, the network check applies only once
                // the flag has been stored as false.
                if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true) && !NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(R.string.play_no_network)
                    ivThumb.visibility = View.VISIBLE
                    imgShortPlay.visibility = View.VISIBLE
                    return;
                }

                newArrivalAdapterListener?.itemPlay(helper.adapterPosition)
                // This branch applies only when another row is already playing. The clicked row is
                // recorded as topPosition and scrolled to the top. For a click on one of the last
                // two positions (for example 8 or 9 in a list of 10), the old row's thumbnail,
                // icon and cover are restored directly instead of by the detach handler.
                if (playPosition>-1&&playPosition != helper.adapterPosition) {
                    PkLog.d("nihao_zmq", "helper.adapterPosition    :   " + helper.adapterPosition +"  temp   :  " + (getData().size - 2))
                    topPosition = helper.adapterPosition
                    recyclerView.post {
                        moveToPosition(recyclerView, helper.adapterPosition)
                    }
                    if (helper.adapterPosition >= getData().size - 2) {
                        if (getViewByPosition(playPosition, R.id.iv_thumb) != null) {
                            (getViewByPosition(playPosition, R.id.iv_thumb) as ImageView).visibility = View.VISIBLE
                        }
                        if (getViewByPosition(playPosition, R.id.img_short_play) != null) {
                            (getViewByPosition(playPosition, R.id.img_short_play) as ImageView).visibility = View.VISIBLE
                        }
                        (getViewByPosition(playPosition, R.id.new_arrival_item_view) as NewArrivalItemView?)?.showCoverView()

                    }

                }
                if (BelrafenPipWindow.isRunning()) {
                    ToastUtil.showToast(R.string.pip_playing_tip)
                    ivThumb.visibility = View.VISIBLE
                    imgShortPlay.visibility = View.VISIBLE
                    return
                }
                // A retry (after completion) replays the same row. A different row first logs the
                // old trailer's progress if the player state is 3, then plays. A click on the
                // current non-finished row only logs.
                if (isRetryPlay(helper)) {
                    play(item.trailer_media_url, helper)
                } else if (playPosition != helper.adapterPosition) {

                    //正在播放
                    if (SinglePlayer.get().state == 3) {
                        PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration
                        )
                    }

                    play(item.trailer_media_url, helper)
                } else {
                    PkLog.d("nihao_zmq", "hideViewByPosition")
                }
            }
        })

        helper.addOnClickListener(R.id.detail_info)
        helper.addOnClickListener(R.id.notice_me)
    }

    /**
     * Returns true only when img_short_play carries a true tag, which resetPlayView(true) sets
     * after completion. It returns false for a null holder, a missing view or a missing tag. A
     * non-Boolean tag would fail the cast.
     */
    fun isRetryPlay(helper: BaseViewHolder?): Boolean {
        if (helper == null) return false
        val view = helper.getView<ImageView>(R.id.img_short_play)
        if (view?.tag == null) return false

        return helper.getView<ImageView>(R.id.img_short_play)?.tag as Boolean
    }

    /**
     * Adds a scroll listener that clears isUserClickScrolling whenever the list comes to rest.
     */
    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        super.bindToRecyclerView(recyclerView)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                PkLog.d("nihao_zmq", "onScrollStateChanged   adapter   newState:  " + newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE ->
                        isUserClickScrolling = false
                }

            }
        })

    }

    /**
     * Outside full screen, the row goes back to its idle look: thumbnail, play icon, tag false and
     * cover shown. If it was the playing row, the player is paused and stopped and playPosition is
     * cleared, unless picture-in-picture is running.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        PkLog.d("nihao_zmq", "onViewDetachedFromWindow  ：  " + holder.adapterPosition + "            isFullScreen    :    " + isFullScreen)

        if (!isFullScreen) {
            if (holder.getView<ImageView>(R.id.iv_thumb) != null) {
                holder.getView<ImageView>(R.id.iv_thumb).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.img_short_play).visibility = View.VISIBLE
                // The tag is reset so the next click on this row counts as a new play and not a
                // retry.
                holder.getView<ImageView>(R.id.img_short_play).tag = false
                holder.getView<ImageView>(R.id.img_short_play).setImageResource(R.drawable.icon_mp_play)
                holder.getView<NewArrivalItemView?>(R.id.new_arrival_item_view)?.showCoverViewNoAnim()
            }
            if (holder.adapterPosition == playPosition) {
                if (BelrafenPipWindow.isRunning()) return
                player.pause(TAG + "_onViewDetachedFromWindow")
                player.stop(TAG + "_onViewDetachedFromWindow")

                playPosition = -1
            }
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * 1 adds the full-screen cover and removes the small one, and 0 does the reverse. Any other
     * value only touches the advertisement cover, which is added first when the overseas renewal
     * flag is set.
     */
    fun setReceiver(type: Int) {
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew) {
            advertiseCover.hideAdView()
            player.addReceiver(ADVERTISE_COVER, advertiseCover)
        }
        //1 全屏，0 小屏
        when (type) {
            1 -> {
                player.addReceiver(FULL_SCREEN, fullScreenCover)
                player.removeReceiver(SMALL_SCREEN, false)

            }
            0 -> {
                player.addReceiver(SMALL_SCREEN, cover)
                player.removeReceiver(FULL_SCREEN, false)
            }
        }
    }

    //设置窗口状态
    fun receiverFragmentState(canStartPlay: Boolean) {
        // Both covers get the state, whichever one is currently attached.
        fullScreenCover.receiverFragmentState(canStartPlay)
        cover.receiverFragmentState(canStartPlay)
    }

    //播放失败或者播放完成
    fun resetPlayView(isPlayComplete: Boolean) {
        // After completion (true), the icon becomes the replay image with tag true, so the next
        // click goes through isRetryPlay. After failure (false), the icon becomes the normal play
        // image with tag false. Event -99016 calls this with true.
        playView?.let {
            it.findViewById<ImageView>(R.id.iv_thumb)?.visibility = View.VISIBLE
        }
        val view = playView?.findViewById<View>(R.id.img_short_play) as ImageView?
        if (view != null) {
            view.visibility = View.VISIBLE
            if (isPlayComplete) {
                view.tag = true
                view.setImageResource(R.mipmap.video_replay)
                (playView?.findViewById<View>(R.id.iv_thumb) as ImageView).visibility = View.VISIBLE
            } else {
                view.tag = false
                view.setImageResource(R.drawable.icon_mp_play)
            }
        }
    }


    /**
     * The tag is only logged. The helper parameter is non-null, so the let block always runs. It
     * shows the cover with animation and makes the thumbnail and icon visible, without touching
     * the player or playPosition.
     */
    fun resetItemView(helper: BaseViewHolder, tag: String) {
        PkLog.d("nihao_zmq", "---resetItemView--->" + tag)
        helper?.let {
            val thumb = helper.getView<View>(R.id.iv_thumb) as ImageView
            val imgShortPlay = helper.getView<View>(R.id.img_short_play) as ImageView
            val newArrivalItemView = helper.itemView.findViewById<NewArrivalItemView>(R.id.new_arrival_item_view)
            newArrivalItemView?.showCoverView()

            thumb.visibility = View.VISIBLE
            imgShortPlay.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true when back was consumed by leaving full screen, and false to let the caller
     * handle back.
     */
    fun onBackPress(): Boolean {
        if (isFullScreen) {
            smallScreen() //大接收器退小接收器
            return true
        }
        return false
    }

    /**
     * Re-enters full screen after a resume, so the full-screen receiver is attached again and
     * playback continues.
     */
    fun onResume() {
        if (isFullScreen) {
            fullScreen()
        }
    }

    //全屏播放
    fun fullScreen() {
        // The paused state is read before switching receivers, so a video paused before the switch
        // stays paused and any other state is resumed.
        isFullScreen = true
        //4 为暂停状态
        val isPause = player.state == 4

        setReceiver(1)

        fullScreenCover.setScreenDirectionState(true)
        fullScreenCover.refreshPlayStatus(!player.isPlaying())

        if (!isPause) {
            player.resume()
        }
        advertiseCover.setScreenWidthModel(true,true)


    }

    //小屏播放
    fun smallScreen() {
        // If the player state is 6, it only shows the replay look and returns, without re-adding
        // the small cover. Otherwise it re-adds the small cover, reattaches the player to
        // playView's container and resumes unless paused. If playView has no container, it only
        // logs.
        isFullScreen = false
        cover.handleMobileNetChange()
        //6 为播放完成状态
        if (player.state == 6) {
            resetPlayView(true)
            return
        }
        val container = playView?.findViewById<View>(R.id.rl_play_container)

        if (container != null) {
            val isPause = player.state == 4
            setReceiver(0)
            player.attachContainer(container as RelativeLayout)

            if (!isPause) {
                player.resume()
            }
        } else {
            PkLog.e(TAG, "smallScreen   error   view   is   null")
        }
        advertiseCover.setScreenWidthModel(false,true)

    }

    /**
     * Only delegates to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        return holder
    }


    /**
     * Plays only type-0 Data rows. A null helper fails at the !! checks. The call stops on
     * picture-in-picture, on no network after splash, and when the URL is empty; a null URL fails
     * at !!. playView and playHelper are set before the container lookup, but playPosition changes
     * only after player.play is called.
     */
    fun play(playUrl: String?, helper: BaseViewHolder?, playLength: Int = 0) {
        if (getData()[helper!!.adapterPosition].getItemType() != 0 || getData()[helper!!.adapterPosition] !is NewArrivalEntity.Data) return
        val item = getData()[helper!!.adapterPosition] as NewArrivalEntity.Data?

        PkLog.e(TAG, "play  url   is   :   " + playUrl)
        if (BelrafenPipWindow.isRunning()) return

        if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true) && !NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.play_no_network)
            return;
        }

        if(isRetryPlay(helper)){
            VCLogGlobal.getInstance().setActionLog("RF20｜" + item?.movie_id)
        }


        if (playUrl!!.isNotEmpty()) {
            val newArrivalItemView = getViewByPosition(helper.adapterPosition, R.id.new_arrival_item_view) as NewArrivalItemView?
            newArrivalItemView?.hideCoverView()
            initPlayer() //初始化播放器
            setReceiver(0)

            cover.hideMobileToast()
            cover.resetStatus()
            playView = helper.itemView
            playHelper = helper
            val container = getViewByPosition(helper.adapterPosition, R.id.rl_play_container)
            if (container != null) {
                cover.setMovieId(item?.movie_id)
                player.attachContainer(container as RelativeLayout)
                // The same URL is set as both the P2P and the service address. The start position
                // comes from playLength, which defaults to 0.
                data.setPlayUrlFromP2p(playUrl)
                data.setPlayUrlFromService(playUrl)
                data.setStartPos(playLength)
                cover.setTrailerId(item?.clip_id)
                cover.videoSize = item?.trailer_media_size
                cover.posterUrl = item?.trailer_img
                fullScreenCover.setTrailerId(item?.movie_id)
                fullScreenCover.setVideoTitle(item?.movie_name)
                fullScreenCover.mPosterUrl = item?.trailer_img
                player.play(data, 3, true,true)
                playPosition = helper.adapterPosition
            } else {
                PkLog.e(TAG, "play   error   view   is   null")
            }
        }

    }

    /**
     * Status "1" sends operate 0 with an RF3 log, and anything else sends operate 1 with an RF2
     * log. On success it shows any result description and treats result codes "444" and "0" as
     * registered. It then posts the change on EventBus, where parseInt fails for a non-numeric
     * movie_id. Failures are ignored.
     */
    fun handlerReservationTip(itemData: NewArrivalEntity.Data?, notice: TextView) {
        if (itemData == null) return
        var operate = 0
        if (TextUtils.equals(itemData.status, "1")) {
            operate = 0
            VCLogGlobal.getInstance().setActionLog("RF3｜" + itemData.movie_id)

        } else {
            operate = 1
            VCLogGlobal.getInstance().setActionLog("RF2｜" + itemData.movie_id)

        }
        RequestManager.add_or_del_reservation(
                itemData.movie_id,
                operate,
                object : ObserverCallback<OrderEntity?>() {
                    override fun onSuccess(orderEntity: OrderEntity?) {
                        val content = orderEntity?.content
                        if (!TextUtils.isEmpty(content?.result_desc)) {
                            ToastUtil.showToast(content?.result_desc)
                        }
                        val result_code = orderEntity?.content?.result_code

                        val isRegister = TextUtils.equals(result_code, "444") || TextUtils.equals(result_code, "0")
                        val event = MessageEvent("event_movie_notice_state_changed", isRegister)
                        event.setObject2(OrderStateResultBean(isRegister, orderEntity, Integer.parseInt(itemData.movie_id)))
                        EventBus.getDefault().post(event)
                    }

                    override fun onFailed(error: String) {}
                }
        )
    }

    /**
     * The color is normalized: an empty value uses the fallback, a missing "#" is added, and only
     * lengths 7 or 9 are kept. For example, "FF8800" becomes "#FF8800" and is kept, while "abc"
     * becomes "#abc" with length 4 and falls back. The new top drawable takes the old top
     * drawable's bounds. If there is no top drawable, or a color fails to parse, the exception is
     * swallowed and the view stays unchanged.
     */
    fun setNoticeState(icon_color: String, notice: TextView, tipStatus: Boolean = false) {
        try {
            val defaultColor = if (TextUtils.isEmpty(icon_color)) "#F42C2C" else if (!icon_color.startsWith("#")) "#$icon_color" else icon_color
            val safeColor = if (defaultColor.length == 7 || defaultColor.length == 9) defaultColor else "#F42C2C"
            val drawables = notice.compoundDrawables
            val drawable = drawables[1]
            val bounds = drawable.bounds
            var wrap: Drawable
            if (tipStatus) {
                wrap = ContextCompat.getDrawable(mContext, R.drawable.confirm_red)!!.mutate()
                wrap.bounds = bounds
                if (!TextUtils.isEmpty(safeColor)) {
                    wrap.colorFilter = PorterDuffColorFilter(Color.parseColor(safeColor), PorterDuff.Mode.SRC_ATOP);
                    notice.setCompoundDrawables(null, wrap, null, null);
                    notice.setTextColor(Color.parseColor(safeColor));
                    notice.text = "已预约"
                }

            } else {
                wrap = ContextCompat.getDrawable(mContext, R.drawable.notice_me)!!.mutate()
                wrap.bounds = drawable.bounds
                notice.setCompoundDrawables(null, wrap, null, null);
                notice.setTextColor(0xFF9F9F9F.toInt());
                notice.text = "提醒我"
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the same "444"/"0" rule as handlerReservationTip. It updates the view and writes status
     * back to the item, so later rebinds match. A null orderEntity counts as not registered and
     * sets status "0".
     */
    fun upDateTipsStatus(itemData: NewArrivalEntity.Data?, notice: TextView?, orderEntity: OrderEntity?) {
        if (itemData == null) return
        if (notice == null) return
        val result_code = orderEntity?.content?.result_code
        val isRegister = TextUtils.equals(result_code, "444") || TextUtils.equals(result_code, "0")

        setNoticeState(
                itemData.icon_color, notice, isRegister
        )

        itemData.status = if (isRegister) "1" else "0"

    }

    /**
     * Type 0 binds only when the item really is a NewArrivalEntity.Data. Every other type is
     * treated as an advertisement slot and is bound only when its item view is an AdvertiseView.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> if (item is NewArrivalEntity.Data) {
                convertVideo(holder, item)
            }

            //广告位
            else -> {
                val view = holder.itemView
                if (view is AdvertiseView) {
                    (view as AdvertiseView?)?.onAdClosedListener = object : AdvertiseView.OnAdClosedListener {
                        override fun onAdClosedListener() {//广告被关闭后要从列表中移除掉
                            // The removal is announced at the holder's layout position at close
                            // time, and the item is then dropped from mData.
                            notifyItemRemoved(holder.layoutPosition)
                            mData.remove(item)
                        }
                    }
                    (view as AdvertiseView?)?.loadData(AdConstants.AdMessageInfoId, true)
                    // The advertisement row spans the full width and wraps its height.
                    holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }

    /**
     * Starts a LinearTopSmoothScroller toward the position; nothing scrolls if the list has no
     * layout manager. The flag set afterwards stays true until the scroll listener sees the idle
     * state.
     */
    fun moveToPosition(recyclerView: RecyclerView, position: Int) {
        PkLog.d("nihao_zmq", " moveToPosition : " + position)

        val smoothScroller: RecyclerView.SmoothScroller = LinearTopSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        val layoutManager = recyclerView.layoutManager;
        layoutManager?.startSmoothScroll(smoothScroller)

        isUserClickScrolling = true
    }

}
