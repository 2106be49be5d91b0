/*
 * Builds the cover overlay for one list-player item that belongs to a video collection, inflating
 * its layout once and exposing the inner views to list-player code through CollectionViewHolder.
 * The host must call bindPlayerContext (and bindPlayerManager) before the logging callbacks and
 * the collection click do anything, because each reads playerContext or playerManager. setData
 * then fills the collection title and description and decides whether the play button shows.
 * Progress-bar drags seek the shared SinglePlayer, long-press speed callbacks swap two view
 * groups, and attach and detach events are forwarded to the IViewLifeCycle set by
 * setViewLifeCycle.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.video_narrate.VideoNarrateSlsManager
import cn.belrafen.cinema.activity.moviedetail.IVideoListPlayerContext
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.list_player.IListPlayerCoverView
import cn.belrafen.cinema.list_player.IListPlayerCoverViewHolder
import cn.belrafen.cinema.list_player.IListPlayerManager
import cn.belrafen.cinema.list_player.IVideoNarrateListPayerContext
import cn.belrafen.cinema.list_player.IViewLifeCycle
import cn.belrafen.cinema.list_player.ListPlayerBarHandle
import cn.belrafen.cinema.list_player.ListPlayerBarItem
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.LimitLineFixEndTextView

import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

class ListPlayerCollectionCoverView : FrameLayout, IListPlayerCoverView, IVideoNarrateListPayerContext,
    LongPressSpeedListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Every view field is a non-null val read by findViewById in init, so the inflated layout must
     * contain each id or construction fails.
     */
    private val socialBar: LinearLayout
    private val movieDetailLayout: LinearLayout
    private val playButton: VideoNarrateListPlayButton
    private val coverTitleView: TextView
    private val coverDescView: LimitLineFixEndTextView
    private val likeLayout: ViewGroup
    private val commentLayout: ViewGroup
    private val shareLayout: ViewGroup
    private val likeNumView: TextView
    private val commentNumView: TextView
    private val shareNumView: TextView
    private val userLikeIcon: ImageView

    private val progressView: VideoProgressView
    private val videoTitleView: TextView

    private val speedGroup: Group
    private val longPressGroup: Group

    private val barHandle: ListPlayerBarHandle
    /**
     * Stays null until bindPlayerContext runs, and every method that reads it does nothing while
     * it is null.
     */
    private var playerContext: IVideoListPlayerContext? = null
    private var contentData: VideoNarrateResultEntity.ContentBean.DataBean? = null
    private var playerManager: IListPlayerManager? = null
    private var viewLifeCycle: IViewLifeCycle? = null

    private val collectionDescView: TextView

    /**
     * Inflation must come before any findViewById call, because the views only exist once the
     * layout is attached to this FrameLayout.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.list_collection_player_cover_adapt, this, true)
        socialBar = findViewById(R.id.ll_social_bar)
        movieDetailLayout = findViewById(R.id.ll_movie_detail)
        playButton = findViewById(R.id.video_play_button)
        playButton.videoNarrateListPlayButtonListener = (object :
            VideoNarrateListPlayButton.VideoNarrateListPlayButtonListener {
            override fun askMovie(type: Int) {
                // The type argument is ignored, and both log pages come from the same context, so
                // pages[0] and pages[1] describe the same page.
                getLogPages()?.let { pages ->
                    VCLogGlobal.getInstance().setActionLog(
                        PumpkinLogUitls.createLog(
                            pages[0],
                            pages[1],
                            "C0360",
                            null,
                            "CLICK"
                        )
                    )
                }
            }

            // Logs a click from the current page to page P0066, with an empty movie_id when no
            // data has been set.
            override fun jumpDetail() {
                playerContext?.let { playerContext ->
                    VCLogGlobal.getInstance().setActionLog(
                        PumpkinLogUitls.createLog(
                            playerContext.createPageLog(),
                            PumpkinLogPage().apply {
                                page_id = "P0066"
                                movie_id = contentData?.movie_id ?: ""
                            },
                            "C0352",
                            null,
                            "CLICK"
                        )
                    )
                }
            }

            // Records type as the subscribe_status of the E0199 element.
            override fun prevue(type: Int) {
                getLogPages()?.let { pages ->
                    VCLogGlobal.getInstance().setActionLog(
                        PumpkinLogUitls.createLog(
                            pages[0],
                            pages[1],
                            "C0334",
                            PumpkinLogComponentElement().apply {
                                element_id = "E0199"
                                subscribe_status = type.toString()
                            },
                            "CLICK"
                        )
                    )
                }
            }

        })
        coverTitleView = findViewById(R.id.tv_list_player_cover_title)
        coverDescView = findViewById(R.id.tv_list_player_cover_content)
        likeLayout = findViewById(R.id.ll_list_player_cover_like)
        commentLayout = findViewById(R.id.ll_list_player_cover_comment)
        shareLayout = findViewById(R.id.ll_list_player_cover_share)
        likeNumView = findViewById(R.id.tv_list_player_cover_like_num)
        commentNumView = findViewById(R.id.tv_list_player_cover_comment_num)
        shareNumView = findViewById(R.id.tv_list_player_cover_share_num)
        userLikeIcon = findViewById(R.id.iv_list_player_user_like)
        progressView = findViewById(R.id.bottom_progress_bar)
        videoTitleView = findViewById(R.id.tvVideoTitle)
        collectionDescView = findViewById(R.id.tvCollectionDesc)
        progressView.progressListener = (object : VideoProgressView.ProgressListener {
            override fun onProgress(progress: Float) {
                // progress is a percentage, so with a duration of 120000 and progress 25 the
                // target is 120000 * 0.25 = 30000, truncated toward zero by toInt.
                val targetPosition = (SinglePlayer.get().duration * (progress / 100)).toInt()
                SinglePlayer.get().seekTo(targetPosition)
            }

        })
        // Only sets showCollectionData to true on the bound view model, and does nothing if no
        // context is bound.
        findViewById<View>(R.id.llCollection).onSafeClick {
            playerContext?.getVM()?.showCollectionData?.value = true
        }
        speedGroup = findViewById(R.id.group_speed)
        longPressGroup = findViewById(R.id.group_long_press)
        // Only the like item has an icon, so the comment and share items pass null for it.
        barHandle = ListPlayerBarHandle(
            ListPlayerBarItem(likeLayout, likeNumView, userLikeIcon),
            ListPlayerBarItem(commentLayout, commentNumView, null),
            ListPlayerBarItem(shareLayout, shareNumView, null)
        )
    }

    /**
     * Returns null when no context is bound, which makes every caller skip its log; otherwise it
     * builds two separate page objects from the same context.
     */
    private fun getLogPages(): Array<PumpkinLogPage>? {
        val playerContext = this.playerContext ?: return null
        return arrayOf(
            playerContext.createPageLog(),
            playerContext.createPageLog()
        )
    }

    /**
     * Fills the page log from the context's current position, the list data, the scroll flag, the
     * page type and the abstract id held by the view model.
     */
    private fun IVideoListPlayerContext.createPageLog(): PumpkinLogPage =
        ListPlayerView.commonCreatePumpkinLogPage(
            position = getCurrentPosition(),
            data = getVM().getVideoListData(),
            isPageCanScroll = isCanScroll(),
            pageType = getVM().getPageType(),
            abstractId = getVM().getAbstractId()
        )

    override fun bindPlayerContext(playerContext: IVideoListPlayerContext) {
        this.playerContext = playerContext
        playButton.sourceType = playerContext.getVM().getPageType()
        // Posting defers the centering until after layout, because before that the title's top and
        // height are still zero and the offset would be wrong.
        videoTitleView.post {
            centerTitleInBackRect(playerContext, this)
        }
    }

    override fun bindPlayerManager(iListPlayerManager: IListPlayerManager) {
        this.playerManager = iListPlayerManager
    }

    override fun getContentData(): VideoNarrateResultEntity.ContentBean.DataBean? = contentData

    override fun getPlayerManager(): IListPlayerManager? = playerManager

    /**
     * Null data is dropped, and valid data is posted to the view's queue, so the log is sent later
     * on the UI thread, not inside this call.
     */
    override fun reportVideoPageLog(
        actionContent: String,
        action: String,
        dataBean: VideoNarrateResultEntity.ContentBean.DataBean?
    ) {
        dataBean?.let {
            post {
                sendVideoPageLog(actionContent, action, it)
            }
        }
    }

    override fun filterCondition(): Boolean {
        // True only while no PiP window is running and either the network is Wi-Fi or the
        // IS_SHOW_MOBILE_REMIND preference is true (default false).
        return !BelrafenPipWindow.isRunning() && // pip 没开
                (NetworkUtil.isWifi(context)
                        || SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)
                        )
    }

    private fun sendVideoPageLog(
        actionContent: String,
        action: String,
        videoNarrateData: VideoNarrateResultEntity.ContentBean.DataBean
    ) {
        // Gives "10" only when video_id is an empty string; a null or non-empty video_id gives
        // "11".
        val abstractId = when {
            videoNarrateData.video_id?.isEmpty() == true -> "10"
            else -> "11"
        }
        VideoNarrateSlsManager.reportVideoPageLog(
            abstractId,
            videoNarrateData,
            actionContent,
            action
        )
    }

    override fun setData(data: VideoNarrateResultEntity.ContentBean.DataBean?, pos: Int) {
        this.contentData = data
        // The play button keeps a back-reference to this view, which is refreshed on each bind.
        playButton.listPlayerCoverView = this

        // The play button is shown only if movie_name is not equal to "" and isShowInfoCard is
        // true; a null movie_name is not equal to "", so it passes the first check.
        if (!contentData?.movie_name.equals("")
            && contentData?.videoListSource?.sourceConfig?.isShowInfoCard == true
        ) {
            playButton.visibility = View.VISIBLE
        } else {
            playButton.visibility = View.GONE
        }

        val collection = data?.collection
        val collectName = collection?.collection_name ?: ""
        // Names longer than 14 characters are cut to their first 14, so a 20-character name keeps
        // characters 0 to 13 before collection_coord is added in parentheses.
        val tempName = if (collectName.length > 14) {
            collectName.substring(0, 14)
        } else {
            collectName
        }
        videoTitleView.text = "$tempName (${collection?.collection_coord})"

        // Unlike the title, the description uses the full name, followed by the update text in
        // full-width parentheses.
        collectionDescView.text =
            "${collection?.collection_name}（${collection?.collection_update_str}）"
    }

    /**
     * Always returns the one CollectionViewHolder created with this view.
     */
    override fun getIListPlayerViewHolder(): IListPlayerCoverViewHolder = viewHolder

    /**
     * While speeding, the speed group shows and the long-press group stays invisible but keeps its
     * space.
     */
    override fun onStartSpeed() {
        speedGroup.visibility = View.VISIBLE
        longPressGroup.visibility = View.INVISIBLE
    }

    /**
     * Reverses onStartSpeed, bringing back the long-press group once speeding ends.
     */
    override fun onEnd() {
        speedGroup.visibility = View.INVISIBLE
        longPressGroup.visibility = View.VISIBLE
    }

    override fun onPressed() {

    }

    /**
     * Lets callers queue work on this view's UI message queue.
     */
    override fun postRunnable(runnable: Runnable) {
        post(runnable)
    }

    /**
     * Tracks whether the view is attached; only the two window callbacks below change it.
     */
    private var attachedToWindow = false

    override fun setViewLifeCycle(lifeCycle: IViewLifeCycle) {
        this.viewLifeCycle = lifeCycle
    }

    /**
     * The lifecycle listener is told after the framework's own attach handling has run.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        viewLifeCycle?.onAttached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
        viewLifeCycle?.onDetached()
    }

    private val viewHolder = CollectionViewHolder()

    /**
     * Declared inner so it can return the outer view's private fields without copying them.
     */
    inner class CollectionViewHolder : IListPlayerCoverViewHolder {
        override fun getSocialBar(): View = socialBar

        override fun getListPlayerBarHandle(): ListPlayerBarHandle = barHandle

        override fun getListPlayerCoverTitleView(): TextView = coverTitleView

        override fun getListPlayerDescView(): LimitLineFixEndTextView = coverDescView

        override fun getListPlayerProgressView(): VideoProgressView = progressView
    }

    companion object {
        /**
         * 将视频标题垂直居中对齐到 backRect 的中心
         */
        private fun centerTitleInBackRect(
            playerContext: IVideoListPlayerContext,
            view: ListPlayerCollectionCoverView
        ) {
            // Does nothing when backRect is null. Otherwise it moves the title's vertical center
            // onto the rect's center using integer math: with backRect top 100 and bottom 200, the
            // center is 150; with a title top of 40 and height 20, the title's center is 50; so
            // translationY is 100.
            playerContext.getVM().backRect?.let { backRect ->
                val targetTranslationY =
                    backRect.top + (backRect.bottom - backRect.top) / 2 - (view.videoTitleView.top + view.videoTitleView.height / 2)

                view.videoTitleView.translationY = targetTranslationY.toFloat()
            }
        }
    }
}
