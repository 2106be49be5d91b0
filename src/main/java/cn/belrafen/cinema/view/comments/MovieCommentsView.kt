/*
 * Shows a movie's comment panel on the playback screen, on top of a base layout that manages child
 * views. It supplies the popup background and layout, creates the comments list on the first
 * request and reuses it afterwards, and closes all child views when the hosting activity is
 * destroyed. Dismissing the panel also closes every send-comment dialog held in the shared
 * collection.
 */
package cn.belrafen.cinema.view.comments

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.comments.base.BaseChildViewManagerLayout
import cn.belrafen.cinema.view.comments.dialog.playerCommentSendDialogManager
import cn.belrafen.cinema.view.comments.page.CommentsListView

/**
 * 播放页面--视频评论view
 */
@Suppress("CAST_NEVER_SUCCEEDS")
class MovieCommentsView: BaseChildViewManagerLayout {

    private val tag = MovieCommentsView::class.java.simpleName

    private var commentsListView: CommentsListView? = null

    //影片ID
    var movieId: String = ""

    override fun initBackgroundDrawable(): Drawable? {
        return ContextCompat.getDrawable(mContext, R.drawable.bg_play_popup)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initLayoutId() = R.layout.view_movie_comments

    override fun initTransparency() = 0f

    override fun View.initView() {

    }

    override fun initData() {
        (context as? AppCompatActivity)?.apply {
            // The observer is registered only when the context is an AppCompatActivity.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    finishViewAll()
                }
            })
        }
    }

    fun onFirstListData(onSendCommentSuccessListener: CommentsListView.OnCommentCountUpdateInterface? = null) {
        if (commentsListView == null) {
            // The list view is created once; later calls only replace the listener and reload
            // data.
            commentsListView = startView(CommentsListView::class.java) as CommentsListView
        }
        commentsListView?.onCommentCountUpdateInterface = onSendCommentSuccessListener
        // Loads starting from 0 with the current movieId, so set movieId before calling.
        commentsListView?.requestMovieCommentsData(movieId,0)
    }

    override fun dismiss() {
        super.dismiss()
        for (item in playerCommentSendDialogManager) {
            item.dismiss()
        }
        // Emptied after dismissing so that later dismiss calls do not revisit dialogs that are
        // already closed.
        playerCommentSendDialogManager.clear()
    }

    override fun onDestroy() {

    }
}
