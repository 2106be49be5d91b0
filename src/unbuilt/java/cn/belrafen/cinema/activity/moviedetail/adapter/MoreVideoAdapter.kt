/*
 * Lists trailers with a rounded cover and a title, and plays a tapped trailer full screen through
 * SinglePlayer.get(). The init block sets up the logger and builds one SmallVideoUIFullScreenCover
 * that every item reuses. A tap fills the cover with the item's id and title, then calls
 * playVideo. playVideo clears the player's listeners and receivers, points the DataSourcePhone at
 * the URL and adds the cover as receiver "full" before playing. onDestroyCover passes the owner's
 * teardown on to the cover.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.activity.moviedetail.view.SmallVideoUIFullScreenCover
import cn.belrafen.cinema.entity.newarrival.MoreNewArrivalBean
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.UsualPlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * 更多预告片
 */
class MoreVideoAdapter(var mActivity: AppCompatActivity) : BaseQuickAdapter<MoreNewArrivalBean.Data?, BaseViewHolder>(R.layout.more_video_item) {
    /**
     * A single instance, built in init and reused for every trailer played from this adapter.
     */
    private var mFullScreenCover: SmallVideoUIFullScreenCover
    private val mDataSourcePhone: DataSourcePhone = DataSourcePhone()
    /**
     * Built once in init with RoundedCorners and applied to every cover load.
     */
    private val mOptions: RequestOptions

    init {
        // The same getInstance() logger is handed to the cover below, so the view source and log
        // type set here go with it.
        PlayerActionLoggerNewPlayer.getInstance().bindViewSource(Config.MOVIE_PERSON_SHORT_VIDEO_VIEW_SOURCE)
        PlayerActionLoggerNewPlayer.getInstance().setLog_type("5")
        //全屏
        mFullScreenCover = SmallVideoUIFullScreenCover(mActivity)
        // Full-screen values are passed as screen height first, then width.
        mFullScreenCover.setActivity(mFullScreenCover.mActivity)
        mFullScreenCover.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance())
        mFullScreenCover.setFullScreenValue(ScreenUtils.getScreenHeight(mFullScreenCover.mActivity),
                ScreenUtils.getScreenWidth(mFullScreenCover.mActivity))
        mFullScreenCover.setExitResetPlayer(true)
        // The radius comes from AppUtil.dp2px(mActivity, 4f) and is cut to Int for RoundedCorners.
        val radius = AppUtil.dp2px(mActivity, 4f).toFloat()
        mOptions = RequestOptions.bitmapTransform(RoundedCorners(radius.toInt()))
    }

    private fun getPlayer(): SinglePlayer {
        return SinglePlayer.get()
    }

    /**
     * Removes listeners and receivers left on the player by earlier plays, so the cover added in
     * playVideo is the only receiver this adapter sets.
     */
    private fun initPlayer() {
        val player: UsualPlayer = SinglePlayer.get()
        player.clearListener()
        player.clearReceivers()
    }

    fun onDestroyCover() {
        mFullScreenCover.onDestroy()
    }

    //视频播放
    fun playVideo(playUrl: String?) {
        // Null or empty URLs return before the player is touched.
        if (playUrl == null || playUrl.isEmpty()) {
            return
        }
        initPlayer()
        // The same URL is set as both the service source and the P2P source.
        mDataSourcePhone.setPlayUrlFromService(playUrl)
        mDataSourcePhone.setPlayUrlFromP2p(playUrl)
        SinglePlayer.get().addReceiver("full", mFullScreenCover)
        SinglePlayer.get().play(mDataSourcePhone, 3, true, true)
    }

    /**
     * A null helper binds nothing. A null item gives a null title, a null image and null values on
     * tap.
     */
    override fun convert(helper: BaseViewHolder?, item: MoreNewArrivalBean.Data?) {
        if (helper != null) {
            //封面图
            val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
            //Title
            val tvTitle = helper.getView<TextView>(R.id.tv_title)
            tvTitle.text = item?.trailer_name
            // The cover is requested at 1280x720 through GlideUtils.getHandleWHUrl.
            val imgWidth = 1280
            val imgHeight = 720
            //封面图
            val url = GlideUtils.getHandleWHUrl(item?.trailer_img, imgWidth, imgHeight)
            GlideUtils.loadImageViewLoadingFitCenter(mContext,
                    url, ivThumb,
                    R.drawable.img_small_video_default,
                    R.drawable.img_small_video_default, mOptions)
            ivThumb.setOnClickListener(View.OnClickListener {
                // The log entry is written before any check, so it is recorded even when playback
                // is refused.
                VCLogGlobal.getInstance().setActionLog("RD20\uff5c" + item?.movie_id)
                //视频播放
                if (BelrafenPipWindow.isRunning()) {
                    ToastUtil.showToast(R.string.pip_playing_tip)
                    return@OnClickListener
                }
                // The cover gets the trailer's id and title, and screenDirectionState is set to
                // true on each tap.
                mFullScreenCover.run {
                    this.setTrailerId(item?.movie_id)
                    this.screenDirectionState = true
                    this.videoTitle = item?.trailer_name
                }
                // A null or empty media URL stops inside playVideo, but the cover fields above are
                // still updated and the host below still resets its player view.
                playVideo(item?.trailer_media_url)

                // resetPlayerView is called only when the host is a MovieDetailAndCommentActivity;
                // other activities skip it.
                if (mActivity is MovieDetailAndCommentActivity) {
                    (mActivity as MovieDetailAndCommentActivity).resetPlayerView()
                }
            })


        }
    }


}
