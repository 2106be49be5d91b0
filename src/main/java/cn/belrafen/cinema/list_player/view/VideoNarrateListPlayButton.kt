/*
 * Shows a movie card (poster, name, year and category, plus one action button) for the item
 * currently held by the narrated-video list player. All data comes from
 * listPlayerCoverView.getContentData(), and updateStatus turns that item's flags into one of five
 * button states. Tapping the button does one of three things: it toggles a reservation, opens the
 * movie detail screen, or toggles a movie request. Both toggles change the item's flag and redraw
 * the card first, then send the request, and restore the flag if the request fails. The
 * constructors inflate the views before anything else runs, and assigning listPlayerCoverView
 * redraws the card at once.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.VideoNarrateDetailActivity
import cn.belrafen.cinema.entity.PostSearchWishEntity
import cn.belrafen.cinema.entity.PostSearchWishResultEntity
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.home.OrderEntity
import cn.belrafen.cinema.list_player.IVideoNarrateListPayerContext
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import org.greenrobot.eventbus.EventBus

class VideoNarrateListPlayButton : LinearLayout , View.OnClickListener{
    /**
     * Passed unchanged to IntentUtil.jumpMovieDetailAndCommentActivity when the detail screen is
     * opened.
     */
    var sourceType : Int? =  null
    private lateinit var playButtonLayout : ConstraintLayout
    private lateinit var movieTypeView : TextView
    private lateinit var movieNameView : TextView
    private lateinit var yearCityView : TextView
    private lateinit var posterView : ImageView
    /**
     * The setter redraws the card as soon as a context is assigned. Assigning null leaves the
     * views as they were, because updateStatus returns early when there is no content data.
     */
    var listPlayerCoverView: IVideoNarrateListPayerContext? = null
        set(value) {
            field = value
            updateStatus()
        }

    /**
     * The five state codes, 0 to 4, are what setLeftStatus switches on. The public HAVE_PREVUE,
     * NOT_PREVUE and similar fields expose the same values so callers can pass them in.
     */
    private val  havePrevueType = 0
    val HAVE_PREVUE  = havePrevueType


    private val  notPrevue = 1
    val NOT_PREVUE  = notPrevue

    private val  normalPlay = 2
    val NORMAL_PLAY  = normalPlay


    private val  haveAskType = 3
    val HAVE_ASK  = haveAskType

    private val  notAsk = 4
    val NOT_ASK  = notAsk

    /**
     * 预约、跳转详情和求片的回调
     */
    var videoNarrateListPlayButtonListener : VideoNarrateListPlayButtonListener? = null

    /**
     * 是否是全屏
     */
    var isFullScreen = false

    /**
     * Called with 0 just before the detail screen is opened and with 1 just before a movie request
     * is toggled. It is not called when a reservation is toggled.
     */
    var onButtonEvent: ((type: Int) -> Unit)? = null


    /**
     * pumpkinHaveStatus, prevueStatus, isHavePrevue and isHaveAsk are copies of the item's flags,
     * refreshed by updateStatus. onClick relies on the first two and postWishMovie relies on
     * isHaveAsk. isHaveAsk is refreshed only when the item is not online.
     */
    var pumpkinHaveStatus = false

    var prevueStatus = false

    /**
     * Forwarded to the detail screen as the item position. -1 means no position was set.
     */
    var pos  = -1

    var isHavePrevue = false

    var isHaveAsk = false

    /**
     * Every constructor calls initViews, so the lateinit views exist before any setter or
     * updateStatus touches them.
     */
    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * 解说用户点我求片，传入对应的movie
     */
    private fun postWishMovie(data : VideoNarrateResultEntity.ContentBean.DataBean) {
        // The request status is chosen from isHaveAsk, meaning the wish state as of the last
        // redraw. Worked example: when isHaveAsk is true, status becomes 0 (cancel) and
        // wish_status becomes false; if the request then fails, wish_status = (0 == 0) = true,
        // which restores it.
        val postSearchWishEntity = PostSearchWishEntity()
        postSearchWishEntity.user_id = UserInfoGlobal.getInstance().getUserId()
        postSearchWishEntity.app_version = AppUtil.getVersion(context)
        postSearchWishEntity.channel = LoginUserManager.getInstance().channel
        postSearchWishEntity.platform = PumpkinParameters.platform
        //解说播放器为2
        postSearchWishEntity.wish_source = 2
        postSearchWishEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId()
        postSearchWishEntity.wish_movie_name = data.movie_name
        if (isHaveAsk) {
            postSearchWishEntity.status = 0
            data.wish_status = false
        } else {
            postSearchWishEntity.status = 1
            data.wish_status = true
        }
        // The listener receives 1 when a request is made and 0 when it is cancelled, before the
        // server answers.
        videoNarrateListPlayButtonListener?.askMovie(postSearchWishEntity.getStatus())
        // The redraw runs before the network call, so the card shows the new state straight away
        // and isHaveAsk is updated for the next tap.
        updateStatus()
        val type = if (data.wish_status) "click_me_forum_selected" else "click_me_forum_cancel"
        listPlayerCoverView?.reportVideoPageLog(type , dataBean = data)
        //点我求片
        RequestManager.add_no_search_movie(postSearchWishEntity,
                object : ObserverCallback<PostSearchWishResultEntity?>() {
                    // On success nothing changes, because the flag was already set before the
                    // request.
                    override fun onSuccess(postSearchWishResultEntity: PostSearchWishResultEntity?) {
                    }

                    override fun onFailed(message: String) {
                        data.wish_status = postSearchWishEntity.status == 0
                        updateStatus()
                        ToastUtil.showToast(message, 2000)
                    }

                    override fun onNetError(message: String?) {
                        data.wish_status = postSearchWishEntity.status == 0
                        updateStatus()
                        message?.let { ToastUtil.showToast(it, 2000) }
                    }
                })
    }

    private fun initViews() {
        // Inflating with this as the root attaches the layout directly to this LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.video_narrate_list_play_button_layout, this)
        playButtonLayout = view.findViewById(R.id.cl_video_narrate_play_button)
        movieTypeView = view.findViewById(R.id.tv_video_narrate_play_movie_type)
        posterView = view.findViewById(R.id.iv_video_narrate_play_moveie)
        movieNameView = view.findViewById(R.id.tv_video_narrate_movie_name)
        yearCityView = view.findViewById(R.id.tv_video_narrate_movie_detail_year_city)
        // Only these two views get the listener, and onClick tells them apart by id.
        playButtonLayout.setOnClickListener(this)
        movieTypeView.setOnClickListener(this)
    }

    /**
     * Flips remind_status first, then sends type 1 to reserve or 0 to cancel. The listener and the
     * redraw see the new state before the server replies.
     */
    private fun toggleRemind(dataBean: VideoNarrateResultEntity.ContentBean.DataBean) {
        dataBean.remind_status = !dataBean.remind_status
        val type = if(dataBean.remind_status) 1 else 0
        videoNarrateListPlayButtonListener?.prevue(type)
        updateStatus()
        RequestManager.add_or_del_reservation(
                dataBean.movie_id,
                type,
                object : ObserverCallback<OrderEntity?>() {
                    // A success only shows the server's result_desc when it is non-empty. The
                    // already flipped flag stays as it is.
                    override fun onSuccess(orderEntity: OrderEntity?) {
                        if (orderEntity != null) {
                            val content = orderEntity.content
                            if (content != null) {
                                val result_desc = content.result_desc
                                if (result_desc != null && result_desc.isNotEmpty()) {
                                    ToastUtil.showToast(orderEntity.content.result_desc, 2000)
                                }
                            }
                        }
                    }

                    // Restores the previous flag. Worked example: a cancel (type 0) that fails
                    // sets remind_status back to true.
                    override fun onFailed(message: String?) {
                        dataBean.remind_status = type == 0
                        updateStatus()
                        message?.let { ToastUtil.showToast(it, 2000) }
                    }

                    // A network error is handled exactly like a failure.
                    override fun onNetError(message: String?) {
                        onFailed(message)
                    }
                })
        // The log event is chosen from the new state, right after the request is sent.
        val s = if (dataBean.remind_status)  "click_movie_subscribe_selected" else  "click_movie_subscribe_cancel"
        listPlayerCoverView?.reportVideoPageLog(s  , dataBean = dataBean)
    }

    /**
     * Picks the source tag passed to the detail screen. Being hosted in VideoNarrateDetailActivity
     * wins over full screen, and full screen wins over lazy mode. Inside the detail activity, an
     * expired membership selects the renewal tag.
     */
    private fun getNarrateSource() : String{
        //判断来源，默认是解说
        val narrateSource  =  when {
            context is VideoNarrateDetailActivity -> {
                //会员过期时使用续费来源
                if (PumpkinAppGlobal.getInstance().isMemberExpired) Config.VIDEO_NARRATE_FULL_SCREEN_VIP_RENEW
                else Config.VIDEO_NARRATE
            }
            isFullScreen -> {
                "-147"
            }
            else -> {
                if (ModeManager.getInstance().isLazyMode()) {
                    "-166"
                } else {
                    Config.VIDEO_NARRATE
                }
            }
        }
        return narrateSource
    }

    /**
     * 具体包含的点击：预约/取消预约、跳转详情、求片/取消求片
     */
    override fun onClick(v: View?) {
        PumpkinAppGlobal.getInstance().isMemberExpired
        val narrateSource = getNarrateSource()
        // With no content data the tap does nothing at all, not even the network check.
        val contentData = listPlayerCoverView?.getContentData() ?: return
        when(v?.id){
            //求片也是走的这个
            R.id.tv_video_narrate_play_movie_type -> {
                // When offline, the toast is shown and the method returns before any state change
                // or EventBus post.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net)
                    return
                }
                // Decision: online and in prevue leads to a reservation toggle; online but not in
                // prevue opens the detail screen; not online toggles the movie request.
                if (pumpkinHaveStatus) {
                    if (prevueStatus) {
                        toggleRemind(contentData)
                    } else {
                        onButtonEvent?.invoke(0)
                        videoNarrateListPlayButtonListener?.jumpDetail()
                        IntentUtil.jumpMovieDetailAndCommentActivity(context,
                                contentData.movie_id, contentData.movie_type.toString(),
                                narrateSource, "", "", contentData.prevue_status, "", pos, sourceType)
                       listPlayerCoverView?.reportVideoPageLog("click_movie_detail"  , dataBean = contentData)
                    }
                } else {
                    onButtonEvent?.invoke(1)
                    postWishMovie(contentData)
                }
                // Posted after all three branches. It carries the same item object, which by now
                // holds any toggled flag, so other views can match the button state.
                val messageEvent = MessageEvent("msg_event_full_button_status")
                messageEvent.setObject(contentData)
                EventBus.getDefault().post(messageEvent)
            }

            //点击整个控件
            R.id.cl_video_narrate_play_button -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net)
                    return
                }
            }
        }
    }

    /**
     * Maps a state code to a background image and a label. Reserved and requested states use the
     * clicked background. Any other code leaves the button unchanged.
     */
    fun setLeftStatus(type : Int){
        when (type) {
            havePrevueType -> {
                movieTypeView.setBackgroundResource(R.mipmap.icon_movie_click_detail)
                movieTypeView.text = "已预约"
            }
            notPrevue -> {
                movieTypeView.setBackgroundResource(R.mipmap.icon_movie_detail)
                movieTypeView.text = "预约"
            }
            normalPlay -> {
                movieTypeView.setBackgroundResource(R.mipmap.icon_movie_detail)
                movieTypeView.text = "查看"
            }
            haveAskType -> {
                movieTypeView.setBackgroundResource(R.mipmap.icon_movie_click_detail)
                movieTypeView.text = "敬请期待"
            }
            notAsk -> {
                movieTypeView.setBackgroundResource(R.mipmap.icon_movie_detail)
                movieTypeView.text = "点我求片"
            }
        }
    }

    /**
     * Redraws the whole card from the current item and refreshes the cached flags that the click
     * handlers read.
     */
    fun updateStatus(){
        val contentData = listPlayerCoverView?.getContentData() ?: return
        // A missing or empty movie name hides the card and skips all further updates, including
        // the poster and the text fields.
        if (contentData.movie_name == null || contentData.movie_name.isEmpty()) {
            playButtonLayout.visibility = GONE
            return
        }
        // The card is hidden by default and shown again only when the item's status is true.
        playButtonLayout.visibility = GONE
        // A seed movie is hidden entirely while the membership is expired.
        if(contentData.isSeed_movie_status() && PumpkinAppGlobal.getInstance().isMemberExpired){
            playButtonLayout.visibility = GONE
            return
        }
        prevueStatus = contentData.prevue_status
        isHavePrevue = contentData.remind_status
        pumpkinHaveStatus = contentData.isOnline_status
        // Worked example: online true, prevue true, remind false selects notPrevue. Online false
        // with wish_status true selects haveAskType.
        if(contentData.status) {
            playButtonLayout.visibility = VISIBLE
            if (pumpkinHaveStatus) {
                if (prevueStatus) {
                    if(isHavePrevue){
                        setLeftStatus(havePrevueType)
                    }else{
                        setLeftStatus(notPrevue)
                    }
                } else {
                    setLeftStatus(normalPlay)
                }
            } else {
                isHaveAsk = contentData.wish_status
                if (isHaveAsk){
                    setLeftStatus(haveAskType)
                }else{
                    setLeftStatus(notAsk)
                }
            }
        }else{
            // The poster, name and year fields below are still filled even though the card stays
            // hidden.
            playButtonLayout.visibility = GONE
        }
        // The poster is center-cropped with corners rounded by 10 pixels.
        Glide.with(context).load(contentData.movie_horizontal_img)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10)))
                .addListener(object : RequestListener<Drawable?> {
                    // Shows the fallback drawable itself and returns true, so Glide applies no
                    // error handling of its own.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        posterView.setImageResource(R.drawable.horizontal_movie_background)
                        return true
                    }
                    // Returning false lets Glide put the loaded image into posterView.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                }).into(posterView)
        movieNameView.text = contentData.movie_name
        val movie_year = contentData.movie_year
        val movie_category = contentData.movie_category
        // Only null counts as absent; empty strings are joined as they are. Worked example: year
        // "2019" and category "Drama" give "2019 | Drama". With just one value, that value is
        // shown alone. With neither, the field is empty.
        if (movie_year != null && movie_category != null) {
            //都不为空
            yearCityView.text = "$movie_year | $movie_category"
        } else if (movie_year == null && movie_category != null) {
            yearCityView.text = movie_category
        } else if (movie_category == null && movie_year != null) {
            yearCityView.text = movie_year
        } else {
            yearCityView.text = ""
        }
    }

    /**
     * Callbacks fire before the matching network request or screen change. prevue and askMovie
     * receive 1 to add and 0 to remove.
     */
    interface VideoNarrateListPlayButtonListener {
        //预约
        fun prevue( type : Int)
        fun jumpDetail()
        //去求片 ， 取消求片
        fun askMovie( type : Int)
    }
}
