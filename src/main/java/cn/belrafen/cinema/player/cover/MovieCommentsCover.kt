/*
 * Hosts the movie comments panel as a player cover and keeps other receivers told of the comment
 * count label. Receiver event 3000 opens the panel, sends event 1000 and logs the open with the
 * current movie id. Player event -99016 closes the panel. updateCommentsData must be called for
 * each movie: it closes the panel, hands the id to the view and loads the first page. The count
 * text that the load reports is stored and broadcast as event 1002. Event 3001 re-sends the stored
 * text on request.
 */
package cn.belrafen.cinema.player.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.view.comments.MovieCommentsView
import cn.belrafen.cinema.view.comments.page.CommentsListView
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.utils.PkLog

class MovieCommentsCover(context: Context) : BaseCover(context) {

    private val tag = this::class.java.simpleName

    private var commentsView: MovieCommentsView? = null

    /**
     * Starts as an empty string and is replaced by each updateCommentsData call. It may become
     * null, and the open log in event 3000 receives it unchanged.
     */
    private var movieId: String? = ""

    /**
     * Default label sent if event 3001 arrives before any first-page load has reported a count.
     * Afterwards it holds whatever onSuccess passed, null included.
     */
    private var commentCountText: String? = "抢首评"

    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cover_movie_comments, null)
        initView(view)
        initData()
        return view
    }

    private fun initView(view: View) {
        commentsView = view.findViewById(R.id.cover_movie_comments_layout)
    }

    private fun initData() {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // 收起评论弹层
            -99016 -> {
                commentsView?.dismiss()
            }
        }
    }


    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // 显示评论列表
            3000 -> {
                commentsView?.show()
                // PeopleNearbyCover sends the same code 1000 when its panel opens.
                notifyReceiverEvent(1000, null)
                ActionLogManager.playerCommentOpen(movieId)
            }

            // 通知评论数文字
            3001 -> {
                notifyCommentCount()
            }
        }
    }

    /**
     * Builds a fresh bundle on every call, so a stored label is never shared between events.
     */
    private fun notifyCommentCount() {
        val bundle = Bundle()
        bundle.putString("comment_count_text", commentCountText)
        notifyReceiverEvent(1002, bundle)
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    fun updateCommentsData(movieId: String?) {
        this.movieId = movieId

        PkLog.d(tag, "影片id：" + movieId)
        // Closes any panel left open for the previous movie before its data is swapped out.
        commentsView?.dismiss()
        // The view is given an empty string instead of null.
        commentsView?.movieId = movieId ?: ""
        commentsView?.onFirstListData(object : CommentsListView.OnCommentCountUpdateInterface {
            override fun onSuccess(commentCountText: String?) {
                // Each successful first-page load overwrites the stored label and broadcasts it
                // right away.
                this@MovieCommentsCover.commentCountText = commentCountText
                notifyCommentCount()
            }

        })
    }
}
