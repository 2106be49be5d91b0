/*
 * Binds each trailer row of a feed list and plays the clip inline in a PumpkinSmallVideoView. The
 * click listeners created in convert lead to getMoviePlayUrlAndPlayMovie, which fetches a play
 * source through DataManager, starts playback and then calls recordPlayStart. recordPlayStart
 * bumps the watch count, reports the play, loads the favourite state and fetches a play-end
 * comment. The playing row is tracked through playPosition and playTrailerId, which are shared
 * with the base adapter. convert reads them to keep overlays hidden on the playing row, and
 * resetPlayerUI and onViewDetachedFromWindow release the player when that row is left. collect
 * toggles a favourite in the local LitePal store and sends the new state over MQTT.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.welrafen.entity.PumpkinDataInterface
import cn.welrafen.service.IActionLog
import cn.welrafen.vd.PumpkinMediaManager
import cn.welrafen.view.DispatchTouchRecyclerView
import cn.welrafen.view.PumpkinSmallVideoView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.commentdetail.FindListPlayEndComment
import cn.belrafen.cinema.entity.favorite.Favorite
import cn.belrafen.cinema.entity.favorite.UserFavorite
import cn.belrafen.cinema.entity.favorite.UserFavoriteEntity
import cn.belrafen.cinema.entity.renew.AddPlayCountEntity
import cn.belrafen.cinema.entity.renew.AddPlayCountRequestBody
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkinplayer.service.DataManager
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger
import cn.belrafen.cinema.pumpkinplayer.service.UserActionLog
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.DataUtils
import cn.belrafen.cinema.utils.FindListPlayTimeUtils
import cn.belrafen.cinema.utils.MediaHeadersUtil
import cn.belrafen.cinema.utils.RenewOnlinePlayTimeUtils
import cn.belrafen.cinema.utils.ResumeCheckUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.BaseRenewItemMovieTypeView
import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT

import com.chad.library.adapter.base.BaseViewHolder
import com.welrafen.api.connect.comment.PlayEndCommendModel
import com.welrafen.api.connect.entity.PlayEndCommentEntity
import com.welrafen.api.http.callback.base.BaseEntity
import com.welrafen.api.http.callback.retrofit.DefaultRetrofitObserver
import com.belrafen.vcinemalibrary.request.RequestQueue
import com.belrafen.vcinemalibrary.singleton.PumpkinManager
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.TimeUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.text.DecimalFormat

import org.litepal.LitePal

/**
 * Row data is RenewCategoryDetail, one trailer per item. Only the constructor that takes just a
 * layout id calls initUserAction. With the other two constructors userAction stays null, so
 * convert passes null to addActionLog.
 */
open class BaseFindListServiceAdapterNew : BaseFindListAdapter<RenewCategoryDetail, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<RenewCategoryDetail>?) : super(layoutResId, data) {}

    constructor(data: MutableList<RenewCategoryDetail>?) : super(data) {}

    constructor(layoutResId: Int) : super(layoutResId) {
        initUserAction()
    }

    /**
     * Holds the most recent play-end comment fetched by loadPlayEndComment. It is a single
     * adapter-wide value, so each response replaces the previous one whichever row it was loaded
     * for.
     */
    var findListPlayEndComment: FindListPlayEndComment? = null



    var isClickPlay: Boolean = false



    var isFirstClickPlay: Boolean = true



    /**
     * Set to true on the first successful play-source fetch. Nothing in this class sets it back to
     * false.
     */
    var isHavePlay: Boolean = false

    //上传日志用
    protected var userAction: IActionLog? = null
    @JvmField
    var TAG = "BaseFindListServiceAdapterNew"


    companion object {
        var IS_PLAYING_VIEW = "is_playing_view"
    }

    /**
     * Turns an empty string into "0" and returns any other value unchanged, so callers can test
     * one sentinel. For example "" → "0", "0" → "0", "37" → "37".
     */
    private fun zeroIfEmpty(s1: String): String? {
        return if (TextUtils.isEmpty(s1) || s1 == "0") "0" else s1
    }


    /**
     * The page code is set once here and attached to every player bound in convert.
     */
    private fun initUserAction() {
        userAction = UserActionLog()
                .setPageCode("X9")
    }

    //请求增加播放次数
    fun addPlayCount(clip_id: String?, movie_id: String?) {
        val addPlayCountRequestBody = AddPlayCountRequestBody()
        addPlayCountRequestBody.clip_id = clip_id
        addPlayCountRequestBody.movie_id = movie_id
        addPlayCountRequestBody.type = "1"
        addPlayCountRequestBody.user_id = UserInfoGlobal.getInstance().getUserId().toString()
        RequestManager.add_play_record(addPlayCountRequestBody, object : ObserverCallback<AddPlayCountEntity>() {
            override fun onSuccess(addPlayCountEntity: AddPlayCountEntity?) {

            }

            override fun onFailed(message: String) {

            }
        })
    }

    /**
     * Hides the layout_mb overlay on the row at topPosition and on the last row. Every other row
     * shows it, and that row's mobile-data warning and bottom control bar are hidden so they do
     * not show through the overlay.
     */
    protected fun handleMb(helper: BaseViewHolder?) {
        PkLog.d(TAG, "topPosition = " + topPosition + "POSITION = " + helper?.adapterPosition)
        val layoutMb = helper?.getView<LinearLayout>(R.id.layout_mb)
        if (topPosition == helper?.adapterPosition || helper?.adapterPosition == data.size - 1) {
            layoutMb?.visibility = View.GONE
        } else {
            layoutMb?.visibility = View.VISIBLE
            val pumpkinSmallVideoView = helper?.getView<PumpkinSmallVideoView>(R.id.pumpkinSmallVideoView)

            if (pumpkinSmallVideoView?.getDefaultMobileWarningView() != null) {
                pumpkinSmallVideoView?.getDefaultMobileWarningView()!!.hide()
            }
            pumpkinSmallVideoView?.bottomContainer?.hide()
        }
    }

    /**
     * Rebinds the logger's view source first, then refreshes every row so that convert copies
     * viewSource into each player's fromSource again.
     */
    fun refreshViewSource() {
        PlayerActionLogger.getInstance().bindViewSource(viewSource)
        notifyDataSetChanged()
    }

    /**
     * When a different row is tapped, the previously playing row gets its play button and
     * description back. A playPosition of -1 means no row is playing, so nothing is restored.
     * getViewByPosition returns null for rows that are off screen, which is why each view is
     * checked.
     */
    override fun resetImageViewPlayBtn(clickPosition: Int) {
        PkLog.d(TAG, "resetImageViewPlayBtn")
        if (clickPosition != playPosition && playPosition != -1) {
            val shortPlayImage = getViewByPosition(playPosition, R.id.img_short_play) as ImageView?
            val descriptionView = getViewByPosition(playPosition, R.id.rl_top_description_bg)
            if (shortPlayImage != null) {
                shortPlayImage.visibility = View.VISIBLE
            }
            if (descriptionView != null) {
                descriptionView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Negative positions are ignored. Otherwise the player's network listener is removed and the
     * player released before the request keyed by that row's trailler_id is cancelled. This keeps
     * a late play-source result for the row from being queued after the reset.
     */
    override fun resetPlayerUI(position: Int, isChangedByScroll: Boolean) {
        PkLog.d(TAG, "resetPlayerUI")

        if (position < 0) {
            return
        }

        //停止并释放播放器
        val pumpkinSmallVideoView = getViewByPosition(position, R.id.pumpkinSmallVideoView) as PumpkinSmallVideoView?
        if (pumpkinSmallVideoView != null) {
            pumpkinSmallVideoView.removeNetListener()
            pumpkinSmallVideoView.release()
        }

        //停止播放请求
        RequestQueue.getInstance().cancelRequest(data[position].trailler_id)

        //恢复设置
        val imgGsView = getViewByPosition(position, R.id.img_gs_bg) as ImageView?
        if (imgGsView != null) {
            imgGsView.visibility = View.GONE
        }

        //恢复设置
        val layoutCompleteView = getViewByPosition(position, R.id.layout_complete) as LinearLayout?
        if (layoutCompleteView != null) {
            layoutCompleteView.visibility = View.GONE
        }
    }

    /**
     * Hides the play button, description, watch count and duration before the URL request. On
     * failure the spinner is hidden and the play button, description, watch count and duration are restored.
     */
    internal fun getMoviePlayUrlAndPlayMovie(flag: String, bean: RenewCategoryDetail, holder: BaseViewHolder) {
        val pumpkinSmallVideoView = holder?.getView<PumpkinSmallVideoView>(R.id.pumpkinSmallVideoView)
        val watchCountView = holder?.getView<TextView>(R.id.tv_watch_count)
        val durationView = holder?.getView<TextView>(R.id.tv_video_duration)
        // The spinner is shown and the overlays are hidden at once, before any network result
        // arrives. The fail branch below undoes both steps.
        pumpkinSmallVideoView!!.loadingProgressBar.show()
        val shortPlayView: ImageView = holder.getView(R.id.img_short_play)
        val descriptionView = holder.getView<View>(R.id.rl_top_description_bg)
        shortPlayView.visibility = View.GONE
        descriptionView.visibility = View.GONE
        watchCountView!!.visibility = View.GONE
        durationView!!.visibility = View.GONE

        // DataManager receives the bean together with its class, so it can read the trailer fields
        // from a generic container.
        val videoDataContent = DataManager.VideoDataContent()
        videoDataContent.cla = RenewCategoryDetail::class.java
        videoDataContent.obj = bean

        PkLog.d(TAG, "request flag = $flag")
        // mContext is cast to Activity, so this adapter must be attached to an Activity context.
        DataManager.getInstance().getTrailerPlayUrl(flag, mContext as Activity, videoDataContent, object : DataManager.AbstractGetPlaySourceCallback() {
            override fun success(pumpkinDataInterface: PumpkinDataInterface) {
                // playTrailerId and playPosition are recorded only when a source arrives. convert
                // later compares playPosition with each row's position to decide which row keeps
                // its overlays hidden, and the play-time listeners key on playTrailerId.
                isHavePlay = true
                playTrailerId = flag
                playPosition = holder.adapterPosition
                val thumbImageView = pumpkinSmallVideoView.thumbImageView
                thumbImageView.visibility = View.GONE
                pumpkinSmallVideoView.loadingProgressBar.hide()
                pumpkinSmallVideoView.setHeaders(MediaHeadersUtil.createMediaHeaders())
                pumpkinSmallVideoView.setUp(pumpkinDataInterface.pumpkinDataSource, 1)
                pumpkinSmallVideoView.playVideo()
                // Runs after playVideo, so the watch count, favourite state and end comment are
                // updated only for plays that actually started.
                recordPlayStart(holder, bean)
                PkLog.d(TAG, "playPosition = " + playPosition)
            }

            override fun fail(error_code: Int, message: String, error: Int) {
                // A toast is shown only when the error argument is 2. In every failure the spinner
                // is hidden and all four overlays come back.
                if (error == 2) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                }
                pumpkinSmallVideoView.loadingProgressBar.hide()
                shortPlayView.visibility = View.VISIBLE
                descriptionView.visibility = View.VISIBLE
                watchCountView.visibility = View.VISIBLE
                durationView.visibility = View.VISIBLE
            }
        })


        // The comment text listener is attached when the request is made, whatever its outcome.
        val tvCommitText = holder.getView<TextView>(R.id.tv_comment_text)
        tvCommitText.setOnClickListener(CommentActionClickListener(this, bean))
    }

    override fun convert(helper: BaseViewHolder?, item: RenewCategoryDetail?) {

        // A recycled holder or item may be null. Nothing is bound in that case.
        if (helper == null || item == null) {
            return
        }

        handleMb(helper)

        val playImageView = helper.getView<ImageView>(R.id.img_gs_bg)
        val pumpkinHeaderImageView = helper.getView<ImageView>(R.id.img_small_thumb)
        val pumpkinSmallVideoView = helper.getView<PumpkinSmallVideoView>(R.id.pumpkinSmallVideoView)
        // The players are reused across rows, so the handlers and the source are set again on
        // every bind.
        pumpkinSmallVideoView.addPcdnHandler(PumpkinPcdnManager.getInstance())
        pumpkinSmallVideoView.addPlayerActionManager(PlayerActionLogger.getInstance())
        pumpkinSmallVideoView.addActionLog(userAction)
        pumpkinSmallVideoView.fromSource = viewSource

        pumpkinSmallVideoView.setOnPlayStatusChangeListener(object : PumpkinSmallVideoView.OnPlayStatusChangeListener {
            override fun startPlay() {
                // When checkTag with this TAG and 400 returns true, the start is not passed to
                // FindListPlayTimeUtils. Stops are always recorded.
                if (ResumeCheckUtil.checkTag(TAG, 400)) {
                    return
                }
                FindListPlayTimeUtils.getInstance(categoryName).startPlay(playTrailerId)
            }


            override fun stopPlay(normalPlayOver: Boolean) {
                FindListPlayTimeUtils.getInstance(categoryName).stopPlay(playTrailerId)
            }

        })

        val titleView = helper.getView<TextView>(R.id.tv_movie_description)
        val descriptionView = helper.getView<View>(R.id.rl_top_description_bg)

        // A recycled player that is not playing may still show a progress bar from its previous
        // row, so it is dismissed here.
        if (!pumpkinSmallVideoView.isPlaying) {
            pumpkinSmallVideoView.dismissProgressBar()
        }

        val watchCountView = helper.getView<TextView>(R.id.tv_watch_count)
        //是否是空
        if (TextUtils.isEmpty(item.clip_watch_count)) {
            // The placeholder is written back into the item, not only used for display.
            // recordPlayStart also parses clip_watch_count with Integer.parseInt, which needs a
            // decimal string.
            item.clip_watch_count = "0"
        }
        val formattedWatchCount = Integer.parseInt(item.clip_watch_count)
        watchCountView.text = formatWatchCount(formattedWatchCount)
        val durationView = helper.getView<TextView>(R.id.tv_video_duration)
        //是否是空
        if (item.movie_duration == 0 || TextUtils.isEmpty(zeroIfEmpty(item.movie_duration!!.toInt().toString()))
                || zeroIfEmpty(item.movie_duration!!.toInt().toString()) == "00:00") {
            durationView.text = ""
        } else {
            durationView.text = TimeUtil.formatTimeToColonMs(item.movie_duration!!.toLong() * 1000)
        }

        val lookDot_iv = helper.getView<CircleImageView>(R.id.img_see_dot)
        // The intro avatar and intro text are shown only when both strings are non-empty.
        // Otherwise the avatar is hidden and the title shows movie_title. The avatar image is
        // requested at 36dp square.
        if (!TextUtils.isEmpty(item.movie_introduce_str) && !TextUtils.isEmpty(item.movie_introduce_pic_str)) {
            lookDot_iv.visibility = View.VISIBLE
            titleView.text = item.movie_introduce_str.toString()
            val handleWHUrl = GlideUtils.getHandleWHUrl(
                    item.movie_introduce_pic_str, AppUtil.dp2px(mContext, 36f), AppUtil.dp2px(mContext,
                    36f))
            GlideUtils.loadCircleImageView(mContext, handleWHUrl, lookDot_iv, 0, 0)
        } else {
            lookDot_iv.visibility = View.GONE
            titleView.text = item.movie_title.toString()
        }

        val shortPlayView = helper.getView<ImageView>(R.id.img_short_play)
        shortPlayView.setOnClickListener(StartPlayClickListener(this, pumpkinSmallVideoView, helper, item,
                playImageView, pumpkinHeaderImageView))

        val playGoneView = helper.getView<ImageView>(R.id.img_short_play_gone)
        playGoneView.setOnClickListener(ResumePlayClickListener(this, helper, pumpkinSmallVideoView, item,
                playImageView, pumpkinHeaderImageView))

        // A row rebound while it is the playing row keeps its play button, description, watch
        // count and duration hidden. Without this check, scrolling the playing row back into view
        // would lay those overlays over the video.
        if (playPosition == helper.adapterPosition) {
            shortPlayView.visibility = View.GONE
            descriptionView.visibility = View.GONE
            watchCountView.visibility = View.GONE
            durationView.visibility = View.GONE
        } else {
            shortPlayView.visibility = View.VISIBLE
            descriptionView.visibility = View.VISIBLE
            watchCountView.visibility = View.VISIBLE
            durationView.visibility = View.VISIBLE
            pumpkinSmallVideoView.bottomContainer.hide()
        }

        // Every bind installs new listener objects, so none of them keeps state from the row that
        // previously used this holder.
        pumpkinSmallVideoView.setOnStartListener(PlayStartListener(shortPlayView, watchCountView))

        //为播放器设置各种监听事件
        pumpkinSmallVideoView.setOnClickThumbListener(ThumbClickListener(this, helper, pumpkinSmallVideoView, item,
                playImageView, pumpkinHeaderImageView))

        // Touch control is bound only when the list is a DispatchTouchRecyclerView, and to the
        // ViewPager only when one is set.
        if (recyclerView is DispatchTouchRecyclerView) {
            PkLog.d(TAG, "onFirstStart... bindTouchingControlRecyclerView")
            pumpkinSmallVideoView.bindTouchingControlRecyclerView(recyclerView as DispatchTouchRecyclerView)
        }
        if (viewPager != null) {
            pumpkinSmallVideoView.bindTouchingControlViewPager(viewPager!!)
        }

        val completeLayout = helper.getView<LinearLayout>(R.id.layout_complete)
        val tvRightAction = helper.getView<TextView>(R.id.tv_right_action)
        // These ids are registered as child clicks, so taps on them go to the adapter's item-child
        // click listener and not to listeners set here.
        helper.addOnClickListener(R.id.tv_right_action)
        helper.addOnClickListener(R.id.tv_comments)
        helper.addOnClickListener(R.id.tv_share)

        val tvRePlay = helper.getView<TextView>(R.id.tv_re_play)
        tvRePlay.setOnClickListener(CollectClickListener(this, tvRePlay, helper, item))

        val imgReplay = helper.getView<ImageView>(R.id.img_replay)
        imgReplay.setOnClickListener(PlayTrailerClickListener(this, item, playImageView, completeLayout,
                shortPlayView, watchCountView, durationView, descriptionView, helper, pumpkinSmallVideoView))

        // The horizontal poster is requested at 1280×720 into the player's thumbnail.
        // img_small_video_default is used both while loading and on error.
        GlideUtils.loadImageViewLoadingFitCenter(
                mContext, GlideUtils.getHandleWHUrl(item.movie_horizontal_pic_str, 1280, 720),
                pumpkinSmallVideoView.thumbImageView, R.drawable.img_small_video_default, R.drawable
                .img_small_video_default)

        val tvAction = helper.getView<TextView>(R.id.tv_action)
        var movieName = item.movie_name.toString()
        // Names longer than 10 characters are cut to their first 10 and "..." is appended, so a
        // 14-character name shows as 13 characters.
        if (movieName.length > 10) {
            movieName = movieName.substring(0, 10)
            movieName = "$movieName..."
        }
        tvAction.text = movieName
        helper.addOnClickListener(R.id.tv_action)

        val typeView = helper.getView<BaseRenewItemMovieTypeView>(R.id.item_movie_type_view)
        val typeList = item.movie_category
        // The tag row always holds degree and country, and holds the year only when it is
        // non-empty.
        val mainList = ArrayList<String>()
        mainList.add(item.movie_degree.toString())
        mainList.add(item.movie_country.toString())
        if (!TextUtils.isEmpty(item.movie_year)) {
            mainList.add(item.movie_year!!)
        }
        typeView.setData(mainList)

        val tvCommentMessageNum = helper.getView<TextView>(R.id.find_text_comment_message_num)
        // An empty or "0" count shows the fixed label text in place of a number. The share count
        // below follows the same rule.
        val movieCommentCount =
                if (zeroIfEmpty(item.clip_comment_count) == "0") "评论" else item.clip_comment_count.toString()
        tvCommentMessageNum.text = movieCommentCount//设置评论数

        val tvCommentShareNum = helper.getView<TextView>(R.id.find_text_comment_share_num)
        val shareCount = if (zeroIfEmpty(item.clip_share_count) == "0") "分享" else item.clip_share_count.toString()
        tvCommentShareNum.text = shareCount

        //播放结束后的监听
        pumpkinSmallVideoView.setOnCompleteListener(PlayCompleteHandler(this,
                helper, pumpkinSmallVideoView, titleView, shortPlayView))
    }


    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {

        val view = holder.itemView
        // Rows without a player are ignored.
        val pumpkinSmallVideoView = view.findViewById<PumpkinSmallVideoView>(R.id.pumpkinSmallVideoView) ?: return

        val nowPlayPosition = getNowPlayPosition()
        val adapterPosition = holder.adapterPosition
        //手动点进全屏的情况，回来的时候，不需要 release
        if (!pumpkinSmallVideoView.isClickFullScreen() && adapterPosition == nowPlayPosition && adapterPosition !=
                data.size - 1) {
            PkLog.d(TAG, "释放播放器，子类对象 ")
            if (pumpkinSmallVideoView.isPlaying) {
                RenewOnlinePlayTimeUtils.getInstance().stopPlay(playTrailerId)
            }
            PkLog.d(TAG, "resetPlayerUI current_state = " + pumpkinSmallVideoView.currentState)
            if (pumpkinSmallVideoView.isPlaying) {
                // The scroll-close log reads position and duration from the shared
                // PumpkinMediaManager instance. This happens before onPause and release, while
                // those values still belong to this clip.
                PlayerActionLogger.getInstance().onSmallVideoScrollClose(0, 0, PumpkinMediaManager
                        .instance().pumpkinMediaInterface.currentPosition, PumpkinMediaManager.instance()
                        .pumpkinMediaInterface.duration)
            }

            pumpkinSmallVideoView.onPause()
            pumpkinSmallVideoView.release()

            val shortPlayView = view.findViewById<ImageView>(R.id.img_short_play)
            shortPlayView.visibility = View.VISIBLE
            val descriptionView = holder.getView<View>(R.id.rl_top_description_bg)
            descriptionView.visibility = View.VISIBLE
            // Clearing the now-playing position means later binds and detaches treat no row as
            // playing.
            setNowPlayPosition(-1)
        }
    }

    //播放量加1，并加载收藏状态和播放结束后的评论
    private fun recordPlayStart(holder: BaseViewHolder, item: RenewCategoryDetail) {
        //正常播放加1
        item.clip_watch_count = (Integer.parseInt(item.clip_watch_count) + 1).toString()

        //请求加播放量
        addPlayCount(item.trailler_id, item.movie_id.toString())

        PkLog.d(TAG, "onStart " + item.clip_watch_count)

        // The non-null assertions on movie_id and trailler_id mean both must be set on any item
        // that reaches playback.
        loadFavoriteState(holder, item.movie_id!!)

        loadPlayEndComment(holder, item.trailler_id!!, item.movie_id.toString())
    }

    //将播放量格式化为 万/亿 显示
    private fun formatWatchCount(watchCounts: Int): String {
        val resultCounts: String
        // Between 10,000 and 100,000,000 exclusive the count is shown in 万 with two decimals, e.g.
        // 123456 → 123456 / 10000.0 = 12.3456 → "12.35". Exactly 10000 falls to the raw-number
        // branch, and exactly 100000000 is shown in 亿.
        if (watchCounts > 10000 && watchCounts < 100000000) {
            val df = DecimalFormat("###.00")
            resultCounts = PumpkinGlobal.getInstance().mContext.resources.getString(cn.belrafen.cinema.R.string.already_saw_people_wan, "" + df.format(watchCounts / 10000.0))
        } else if (watchCounts >= 100000000) {
            val df = DecimalFormat("###.00")
            resultCounts = PumpkinGlobal.getInstance().mContext.resources.getString(cn.belrafen.cinema.R.string.already_saw_people_yi, "" + df.format(watchCounts / 100000000.0))
        } else {
            resultCounts = PumpkinGlobal.getInstance().mContext.resources.getString(cn.belrafen.cinema.R.string.already_saw_people, "" + watchCounts)
        }
        return resultCounts
    }

    /**
     * Fetches the comment shown on the play-end panel for this user and trailer. The header and
     * text views are looked up on the holder when the response arrives.
     */
    private fun loadPlayEndComment(holder: BaseViewHolder, trailerId: String, movieId: String) {
        val position = holder.adapterPosition
        val model = PlayEndCommendModel()
        model.getPlayEndCommend(UserInfoGlobal.getInstance().userId, trailerId,
                movieId, object : DefaultRetrofitObserver<PlayEndCommentEntity>() {
            override fun onRequestSuccess(baseEntity: BaseEntity<PlayEndCommentEntity>, entity: PlayEndCommentEntity) {
                // The response fields are copied into a new FindListPlayEndComment, which is
                // stored in the adapter field.
                findListPlayEndComment = FindListPlayEndComment()
                val content = FindListPlayEndComment.ContentBean()
                content.user_id = entity.user_id
                content.comment_desc = entity.comment_desc
                content.comment_id = entity.comment_id
                content.user_gender = entity.user_gender
                content.user_photo = entity.user_photo
                content.status = entity.status
                (findListPlayEndComment as FindListPlayEndComment).content = content
                if (findListPlayEndComment == null || findListPlayEndComment!!.getContent() == null) {
                    return
                } else {

                    findListPlayEndComment = findListPlayEndComment

                }

                val imgHeaderView = holder.getView<CircleImageView>(R.id.img_user_header)
                imgHeaderView.setOnClickListener(OpenCommentUserClickListener(this@BaseFindListServiceAdapterNew))

                val commentTextView = holder.getView<TextView>(R.id.tv_comment_text)
                var contentText = findListPlayEndComment!!.content!!.comment_desc
                // With no comment text, an HTML prompt is shown with the logged-in user's own
                // photo and gender, using userphoto_login as both placeholder and error image.
                if (TextUtils.isEmpty(contentText)) {
                    contentText = "还没有影评哦，快去" + "<font color=\"#FF4C2C\">发一个</font>" + "吧~"
                    commentTextView.text = Html.fromHtml(contentText)
                    //加载用户本人头像，只显示
                    GlideUtils.loadCircleImageView(mContext, LoginUserManager.getInstance().userInfo.user_photo,
                            imgHeaderView, R.drawable.userphoto_login, R.drawable.userphoto_login)
                    imgHeaderView.handleGender(LoginUserManager.getInstance().userInfo.user_gender)
                } else {
                    //如果有status为1 则有自己的头像 否则显示默认头像
                    commentTextView.text = contentText
                    // A status of 1 loads the commenter's photo. Any other status shows the
                    // default photo, and gender styling is applied in both cases.
                    if ((findListPlayEndComment as FindListPlayEndComment).content!!.status == 1) {
                        GlideUtils.loadCircleImageView(mContext, findListPlayEndComment!!.getContent()!!.user_photo,
                                imgHeaderView, R.drawable.userphoto_login, R.drawable.userphoto_login)
                    } else {
                        imgHeaderView.setImageResource(R.drawable.userphoto_login)
                    }
                    imgHeaderView.handleGender((findListPlayEndComment as FindListPlayEndComment).content!!.user_gender)
                }

            }
        })
    }

    //收藏请求
    internal fun collect(collectState: Int, holder: BaseViewHolder, bean: RenewCategoryDetail) {
        // With no network, a toast is shown and nothing changes: no label update, no local write
        // and no MQTT message.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return
        }
        val tvRePlay = holder.getView<TextView>(R.id.tv_re_play)
        PkLog.d(TAG, "mCollectState = $collectState")
        // The global flag is set before the toggle, so it is set even if a later step throws.
        PumpkinGlobal.getInstance().isClickCollect = true

        try {
            val coll_state: Int
            // The new state is the opposite of collectState. An uncollected movie is saved as a
            // Favorite asynchronously. A collected one triggers a load of all Favorite rows, and
            // DeleteFavoriteCallback works with those rows and the bean. Only removal writes the
            // "F18|" action log with the movie id.
            if (collectState == Config.COLLECT_NO_STATE) {
                PkLog.d(TAG, "准备加入片单")
                tvRePlay.text = mContext!!.resources.getString(R.string.collect_deleted)
                coll_state = Config.COLLECT_ALREADY_STATE
                val favoriteSave = DataUtils.getFavorite(bean)
                favoriteSave.saveAsync().listen(SaveFavoriteCallback(this))
            } else {
                PkLog.d(TAG, "准备移出片单")
                tvRePlay.text = mContext!!.resources.getString(R.string.collect_added)
                coll_state = Config.COLLECT_NO_STATE
                LitePal.findAllAsync(Favorite::class.java).listen(DeleteFavoriteCallback<Favorite>(this, bean))
                VCLogGlobal.getInstance().setActionLog("F18|" + bean.movie_id!!)
            }
            //mqtt发送收藏的请求
            val favoriteEntity = UserFavoriteEntity()
            val body = UserFavorite()
            body.movie_id = bean.movie_id
            body.state = coll_state//收藏请求body
            body.user_id = UserInfoGlobal.getInstance().getUserId()
            favoriteEntity.content = body
            favoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId()
            favoriteEntity.msg_type = "collection_movie"
            val favoriteMessage = MqttMessageFormat.collectionMovie(UserInfoGlobal.getInstance().userId.toString(),
                    UserInfoGlobal.getInstance().getmDeviceId(), body.movie_id.toString(),
                    body.state.toString(), AppUtil.getVersion(PumpkinManager.mContext))
            PumpkinGlobal.mMQTT.sendMessage(favoriteMessage, MQTT.message_type.OPERATE)
            PkLog.i(TAG, "favoriteMessage:$favoriteMessage")
        } catch (e: Exception) {
            // Any exception in the toggle or the MQTT send is printed and swallowed, so the label
            // may already show the new state even when the message was not sent.
            e.printStackTrace()
        }

    }

    //加载该影片在本地数据库中的收藏状态
    private fun loadFavoriteState(holder: BaseViewHolder, movie_id: Int) {
        PkLog.d(TAG, "movie_id = $movie_id")
        val tvRePlay = holder.getView<TextView>(R.id.tv_re_play)
        // Every Favorite row is loaded. CollectStateCallback receives the movie id and the
        // tv_re_play label, so it sets the label for this movie.
        LitePal.findAllAsync(Favorite::class.java).listen(CollectStateCallback<Favorite>(this, movie_id, tvRePlay))
    }

    /**
     * This source value is what refreshViewSource binds to the logger and what convert copies into
     * each player's fromSource.
     */
    override fun getViewSource(): String {
        return "-8"
    }
}
