/*
 * Binds actor video items into list rows and drives one player, obtained through
 * SinglePlayer.get(), across those rows. play() attaches the player to a row's container with the
 * small-screen cover as receiver and records that row in playView, playHelper and playPosition.
 * Player events then hide or restore that row's thumbnail and play icon through prepared() and
 * resetPlayView(). fullScreen() and smallScreen() move the same player between a black layer added
 * to the activity's content view and the row container, swapping covers through setReceiver() and
 * toggling the bars and orientation. activity must be set and the covers built before play or
 * either screen switch runs, because those paths dereference both.
 */
package cn.belrafen.cinema.activity.movie_person.adapter

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.welrafen.vd.BaseVideoView
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.movie_person.view.MpVideoCover
import cn.belrafen.cinema.activity.movie_person.view.MpVideoFullScreenCover
import cn.belrafen.cinema.entity.movieperson.MpActorVideoEntity
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.LimitLineTextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cn.belrafen.cinema.player.SinglePlayerEventListener
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * 明星相关视频列表页适配器
 */
class MovieVideoAdapter(res: Int) : BaseQuickAdapter<MpActorVideoEntity.ContentBean.DataBean.ActorDataBean, BaseViewHolder>(res) {
    /**
     * Dereferenced with !! and cast to AppCompatActivity in fullScreen() and smallScreen(), so it
     * must hold an AppCompatActivity before either runs.
     */
    var activity: Activity? = null
    /**
     * Item view of the row last passed to play(). It is only assigned there, so after playback
     * ends it still refers to that row's view, which prepared(), resetPlayView() and smallScreen()
     * search by id.
     */
    var playView: View? = null
    var playHelper: BaseViewHolder? = null
    lateinit var cover: MpVideoCover
    var topPosition: Int = 0

    /**
     * Adapter position of the playing row, or -1 after the player reports -99007 or the playing
     * row is detached. onViewDetachedFromWindow compares against it to decide whether to stop the
     * player.
     */
    var playPosition: Int = 0
        set(value) {
            PkLog.d("nihao_zmq","set  top  position    :   $value")
            field = value
        }
    lateinit var fullScreenCover: MpVideoFullScreenCover
    var isFullScreen = false//     播放器是否全屏
    var TAG = "MovieVideoAdapterTag"
    /**
     * One source object is reused for every play(): its URL and default URL are overwritten on
     * each call, and setData() lets the owner swap in another instance.
     */
    private var mActorVideoDataSource = DataSourcePhone()
    /**
     * Keys under which the two covers are registered as player receivers; setReceiver() adds one
     * cover and removes the other by these keys.
     */
    var SMALL_SCREEN = "SMALL_SCREEN"
    var FULL_SCREEN = "FULL_SCREEN"

    /**
     *  播放回调
     */
    private val playerEventListener = object : SinglePlayerEventListener() {
        // Codes -99018 and -99001 hide the playing row's thumbnail, -99016 restores it, and -99007
        // also sets playPosition to -1 so a later detach of that row does not pause and stop the
        // player again.
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            Log.d("ssss", eventCode.toString())
            when (eventCode) {
                -99018, -99001 -> {
                    prepared()
                }
                -99016 -> {
                    resetPlayView()
                }
                -99007 -> {
                    playPosition = -1
                    resetPlayView()
                }
            }
        }
    }

    /**
     * 播放器控制栏回调
     */
    private val coverListener = object : MpVideoCover.MpVideoCoverListener {
        /**
         *  点击全屏按钮
         */
        override fun clickFullScreen() {
            fullScreen()
        }
    }

    /**
     * 播放器全屏控制栏回调
     */
    private val fullScreenListener = object : MpVideoFullScreenCover.MpVideoCoverFullScreenListener {
        /**
         * 点击返回
         */
        override fun clickBack() {
            VCLogGlobal.getInstance().setActionLog("YR25")//    点击返回按钮 YR25
            smallScreen()
        }
        /**
         *  点击非全屏按钮
         */
        override fun clickSmallScreen() {
            VCLogGlobal.getInstance().setActionLog("YR25")
            smallScreen()
        }

    }

    /**
     * Every access goes through SinglePlayer.get(); the adapter keeps no player reference of its
     * own.
     */
    val player: SinglePlayer
        get() = SinglePlayer.get()

    fun getDataSource(): DataSourcePhone = mActorVideoDataSource

    fun setData(dataSource: DataSourcePhone) {
        mActorVideoDataSource = dataSource
    }

    /**
     * Enters full screen without restarting playback: the player is paused, given the full-screen
     * cover, reattached to a new black overlay layer and resumed, so playback carries on in the
     * overlay.
     */
    fun fullScreen() {
        isFullScreen = true
        VCLogGlobal.getInstance().setActionLog("YR22")      //   点击全屏按钮 YR22
        //        隐藏标题栏和状态栏
        hideBar(activity as AppCompatActivity)
        PkLog.d("nihao_zmq","  clickFullScreen ")
        val vp = activity!!.findViewById<ViewGroup>(android.R.id.content)
        //        横屏
        PumpkinVideoViewUtils.setRequestedOrientation(activity, BaseVideoView.FULLSCREEN_ORIENTATION)
        // Any leftover layer with this id is removed first, so repeated calls leave at most one
        // overlay in the content view.
        val fullScreenTag: View? = vp.findViewById(R.id.movie_person_fullscreen_id)
        if (fullScreenTag != null) {
            vp.removeView(fullScreenTag)
        }
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val view = RelativeLayout(activity)
        view.setBackgroundColor(Color.BLACK)
        view.id = R.id.movie_person_fullscreen_id
        vp.addView(view, params)
        player.pause()
        setReceiver(1)
        player.attachContainer(view)
        player.resume()
    }


    override fun addData(newData: MutableCollection<out MpActorVideoEntity.ContentBean.DataBean.ActorDataBean>) {
        super.addData(newData)
    }

    /**
     * 隐藏标题栏和状态栏
     */
    fun hideBar(activity: AppCompatActivity) {
        //        隐藏标题栏
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.setHideOnContentScrollEnabled(false)
            actionBar.hide()
        }
        //       隐藏状态栏
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 初始化播放器
     */
    fun initPlayer() {
        // Drops the player's existing pointer, listeners and receivers, then registers only this
        // adapter's listener, so only this adapter's callbacks react to later events. It runs once
        // when the covers are built and again on every play().
        player.releasePointer()
        player.clearListener()
        player.clearReceivers()
        player.addEventListener(playerEventListener)
    }

    /**
     * Returns true only when it consumed the back press by leaving full screen; on false the
     * caller should handle back itself.
     */
    fun onBackPress(): Boolean {
        if (isFullScreen) {
            smallScreen()
            return true
        }
        return false
    }

    /**
     * 播放
     */
    fun play(playUrl: String?, helper: BaseViewHolder?) {
        PkLog.e(TAG, "play  url   is   :   $playUrl")
        // A null URL throws here, and an empty one returns before the player or any cover is
        // touched.
        if (playUrl!!.isEmpty()) {
            return
        }
        initPlayer()
        setReceiver(0)
        cover.resetStatus()
        fullScreenCover.resetStatus()
        // playView and playHelper are updated before the container lookup, so they change even if
        // the lookup below fails and nothing plays.
        playView = helper?.itemView
        playHelper = helper
        // getViewByPosition finds the container by adapter position and yields null when that row
        // has no bound view, which takes the error branch with playPosition unchanged.
        val view = getViewByPosition(playHelper!!.adapterPosition, R.id.rl_play_container)
        if (view != null) {
            player.attachContainer(view as RelativeLayout)
            mActorVideoDataSource.setData(playUrl)
            mActorVideoDataSource.defaultPlayUrl = playUrl
            player.play(mActorVideoDataSource, 3, true, true)
            // Recorded only after play() starts, so detaching this row later pauses and stops the
            // player.
            playPosition = helper!!.adapterPosition
        } else {
            PkLog.e(TAG, "play   error   view   is   null")
        }
    }

    /**
     *  准备就绪，去掉封面
     */
    fun prepared() {
        val view = playView
        if (view != null) {
            // Only iv_thumb is null-checked; img_short_play is dereferenced as soon as iv_thumb is
            // found.
            if (view.findViewById<ImageView>(R.id.iv_thumb) != null) {
                val imageView = view.findViewById<ImageView>(R.id.iv_thumb)
                imageView.visibility = View.GONE
                val shortPlay = view.findViewById<ImageView>(R.id.img_short_play)
                shortPlay.visibility  = View.GONE
            }
        }
    }

    override fun replaceData(data: MutableCollection<out MpActorVideoEntity.ContentBean.DataBean.ActorDataBean>) {
        super.replaceData(data)
    }
    /**
     * 恢复封面和播放图标显示
     */
    fun resetPlayView() {
        // Both lookups are null-safe, so this does nothing when no row has been played or the ids
        // are absent.
        val view = playView
        if (view != null) {
            val thumb = view.findViewById<ImageView>(R.id.iv_thumb)
            thumb?.visibility = View.VISIBLE
        }
        if (view != null) {
            val shortPlay = view.findViewById<ImageView>(R.id.img_short_play)
            shortPlay?.visibility = View.VISIBLE
        }
    }

    /**
     * Type 0 registers the small-screen cover and 1 the full-screen cover, each removing the
     * other's key. Any other value changes nothing.
     */
    fun setReceiver(type: Int) {
        when (type) {
            0 -> {
                player.addReceiver(SMALL_SCREEN, cover)
                player.removeReceiver(FULL_SCREEN, false)
            }
            1 -> {
                player.addReceiver(FULL_SCREEN, fullScreenCover)
                player.removeReceiver(SMALL_SCREEN, false)
            }
        }
    }

    /**
     *  显示标题栏和状态栏
     */
    fun showBar(activity: AppCompatActivity) {
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.setHideOnContentScrollEnabled(false)
            actionBar.show()
        }
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Reverses fullScreen(): it restores the bars and the normal orientation and removes the
     * overlay, then puts the player back into the playing row's container.
     */
    fun smallScreen() {
        isFullScreen = false
        //        显示标题栏和状态栏
        showBar(activity as AppCompatActivity)
        val vp = activity!!.findViewById<ViewGroup>(android.R.id.content)
        PumpkinVideoViewUtils.setRequestedOrientation(activity, BaseVideoView.NORMAL_ORIENTATION)
        val fullScreenTag = vp.findViewById<View?>(R.id.movie_person_fullscreen_id)
        if (fullScreenTag != null) {
            vp.removeView(fullScreenTag)
        }
        // When player.state is 6 the player is not moved back. Only the row's thumbnail and play
        // icon are restored, and the method returns before reattaching.
        if (player.state == 6) {
            resetPlayView()
            return
        }
        // The container is searched inside playView, the view saved by play(), rather than by
        // adapter position.
        val view = playView?.findViewById<View>(R.id.rl_play_container)
        if (view != null) {
            // Pause, receiver swap, attach and resume follow the same order as fullScreen(), so
            // playback continues inside the row.
            player.pause()
            setReceiver(0)
            player.attachContainer(view as RelativeLayout)
            player.resume()
        } else {
            PkLog.e(TAG, "smallScreen   error   view   is   null")
        }
    }

    override fun convert(helper: BaseViewHolder, item: MpActorVideoEntity.ContentBean.DataBean.ActorDataBean?) {
        val view = helper.getView<ImageView>(R.id.iv_thumb)

        val tvContent = helper.getView<LimitLineTextView>(R.id.tv_content)

        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        tvTitle.text = item?.title
        tvContent.requestLayout()//请求重新布局
        tvContent.setContent(item?.description)
        // Description is limited to two lines, and the expanded state comes from item.isOpenVideo;
        // a null item binds as collapsed.
        tvContent.setLimitLineNumber(2)
        tvContent.setTextColor("#9f9f9f")
        if (item != null && item.isOpenVideo) {
            tvContent.setTextOpenStatus(true)
        } else {
            tvContent.setTextOpenStatus(false)
        }
        // Open and close write the state back into the item, so a rebound row shows the same
        // expansion.
        tvContent.setOpenCloseStatusListener(object : LimitLineTextView.OpenCloseStatusListener {
            override fun open() {
                VCLogGlobal.getInstance().setActionLog("YR23")
                if (item != null) {
                    item.isOpenVideo = true
                }
            }

            override fun close() {
                VCLogGlobal.getInstance().setActionLog("YR24")
                if (item != null) {
                    item.isOpenVideo = false
                }

            }
        })
        // The thumbnail's click listener is built from this adapter, the holder and the item.
        view.setOnClickListener(ActorVideoClickListener(this, helper, item))
        val roundedCorners = RequestOptions.bitmapTransform(RoundedCorners(AppUtil.dp2px(activity, 4f)))
        // Requests the thumbnail sized 1280 by 720 through getHandleWHUrl, with 4dp rounded
        // corners, and uses the same default drawable for placeholder and error.
        GlideUtils.loadImageViewLoadingFitCenter(mContext, GlideUtils.getHandleWHUrl(item!!.vedio_img, 1280, 720), view, R.drawable.img_small_video_default, R.drawable.img_small_video_default, roundedCorners)
    }

    /**
     * Both covers are built once, when the first holder is created, and that pair is the one
     * setReceiver() attaches. activity must be set before the list creates views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The logger's view source and log type are set every time a holder is created, even after
        // the covers already exist.
        PlayerActionLoggerNewPlayer.getInstance().bindViewSource(Config.MOVIE_PERSON_SHORT_VIDEO_VIEW_SOURCE)
        PlayerActionLoggerNewPlayer.getInstance().log_type = "5"
        if (!::cover.isInitialized) {
        cover = MpVideoCover(activity)
        cover.setActivity(activity)
        cover.listener = coverListener
        cover.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance())
        fullScreenCover = MpVideoFullScreenCover(activity)
        fullScreenCover.setActivity(activity)
        fullScreenCover.listener = fullScreenListener
        fullScreenCover.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance())
        fullScreenCover.setFullScreenValue(ScreenUtils.getScreenHeight(activity), ScreenUtils.getScreenWidth(activity))
        initPlayer()
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        PkLog.d(TAG, "onViewDetachedFromWindow  ：  ${holder.adapterPosition}            isFullScreen    :    $isFullScreen")
        // Runs only in small-screen mode. In full screen the player sits in the overlay layer, so
        // detaching a row leaves it untouched.
        if (isFullScreen == false) {
            // The detached row's thumbnail and play icon become visible again, so the row does not
            // come back with its cover hidden.
            if (holder.getView<ImageView>(R.id.iv_thumb) != null) {
                val imageView = holder.getView<ImageView>(R.id.iv_thumb)
                imageView.visibility = View.VISIBLE
                val shortPlay = holder.getView<ImageView>(R.id.img_short_play)
                shortPlay.visibility  = View.VISIBLE
            }
            // Only the row that is playing stops the player. Other rows leaving the window do not
            // affect playback.
            if (holder.adapterPosition == playPosition) {
                player.pause()
                player.stop()
                playPosition = -1
            }
        }
        super.onViewDetachedFromWindow(holder)
    }
}
