/*
 * A cover view that sits over a list player item. Its constructor inflates the layout, finds the
 * title, description, social bar, counter and progress views, and gives them to the list player
 * through an inner view holder. Dragging the bottom progress bar converts a percentage into
 * milliseconds and seeks the shared SinglePlayer. The player context, the manager and a lifecycle
 * callback are supplied after construction. Window attach and detach events update a flag and are
 * passed on to the lifecycle callback when one is set.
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
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.IVideoListPlayerContext
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.list_player.IListPlayerCoverView
import cn.belrafen.cinema.list_player.IListPlayerCoverViewHolder
import cn.belrafen.cinema.list_player.IListPlayerManager
import cn.belrafen.cinema.list_player.IViewLifeCycle
import cn.belrafen.cinema.list_player.ListPlayerBarHandle
import cn.belrafen.cinema.list_player.ListPlayerBarItem
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.view.LimitLineFixEndTextView

class ListPlayerDefaultCoverView : FrameLayout, IListPlayerCoverView {

    /**
     * True from onAttachedToWindow until onDetachedFromWindow.
     */
    private var attached: Boolean = false
    private val socialBar: LinearLayout
    private val movieDetailLayout: LinearLayout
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
    private val barHandle: ListPlayerBarHandle
    /**
     * These three stay null until the bind methods and setViewLifeCycle set them after
     * construction.
     */
    private var playerContext: IVideoListPlayerContext? = null
    private var playerManager: IListPlayerManager? = null
    private var viewLifeCycle: IViewLifeCycle? = null

    private val viewHolder: CollectionViewHolder

    override fun setData(data: VideoNarrateResultEntity.ContentBean.DataBean?, pos: Int) {
    }

    /**
     * Returns the views found in the constructor. It is an inner class so it can read the outer
     * view's fields, and each cover view creates one instance.
     */
    inner class CollectionViewHolder : IListPlayerCoverViewHolder {
        override fun getSocialBar(): View = socialBar
        override fun getListPlayerCoverTitleView() = coverTitleView
        override fun getListPlayerDescView() = coverDescView
        override fun getListPlayerBarHandle() = barHandle
        override fun getListPlayerProgressView() = progressView
    }

    /**
     * The shorter constructors chain down to the three-argument one, so the layout is inflated and
     * the fields are assigned on every path.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflates into this frame with attachToRoot set to true. This has to come before the
        // findViewById calls below, or they would find nothing.
        LayoutInflater.from(context).inflate(R.layout.list_default_player_cover_adapt, this, true)

        socialBar = findViewById(R.id.ll_social_bar)
        movieDetailLayout = findViewById(R.id.ll_movie_detail)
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
        progressView.progressListener = (object : VideoProgressView.ProgressListener {
            // progress is a percentage of the total duration
            override fun onProgress(progress: Float) {
                // Example: progress 25 with a duration of 200000 gives 25 / 100 * 200000 = 50000
                // ms. toInt drops any fraction.
                val targetMillisecond =
                    (progress / 100 * SinglePlayer.get().duration).toInt()
                SinglePlayer.get().seekTo(targetMillisecond)
            }
        })

        // Only the like item gets an icon view; the comment and share items pass null for theirs.
        barHandle = ListPlayerBarHandle(
            ListPlayerBarItem(likeLayout, likeNumView, userLikeIcon),
            ListPlayerBarItem(commentLayout, commentNumView, null),
            ListPlayerBarItem(shareLayout, shareNumView, null)
        )

        // Created last, after every field it returns has been assigned.
        viewHolder = CollectionViewHolder()
    }

    override fun bindPlayerContext(playerContext: IVideoListPlayerContext) {
        this.playerContext = playerContext
    }

    override fun bindPlayerManager(iListPlayerManager: IListPlayerManager) {
        this.playerManager = iListPlayerManager
    }

    override fun getIListPlayerViewHolder(): IListPlayerCoverViewHolder = viewHolder

    override fun getPlayerManager() = playerManager

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // The lifecycle callback is notified only if setViewLifeCycle has been called; otherwise
        // the event is dropped.
        viewLifeCycle?.onAttached();
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        viewLifeCycle?.onDetached()
    }

    /**
     * Queues the runnable on this view's message queue through View.post.
     */
    override fun postRunnable(runnable: Runnable) {
        post(runnable)
    }

    override fun setViewLifeCycle(lifeCycle: IViewLifeCycle) {
        viewLifeCycle = lifeCycle
    }
}
