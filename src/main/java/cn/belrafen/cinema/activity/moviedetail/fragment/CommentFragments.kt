/*
 * Shows the comment list for one movie inside this fragment and sends new comments or replies. The
 * host calls showComment first. onViewCreated then builds a CommentOnLineView over the fragment's
 * own repository, fetches the movie's related video, and passes that video's id and author id to
 * the view. Comment clicks go to the registered listener, and the repository's page data pushes
 * the total count up to MovieDetailAndCommentActivity.
 */
package cn.belrafen.cinema.activity.moviedetail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.video_narrate.Comment
import cn.belrafen.cinema.activity.main.video_narrate.CommentOnLineView
import cn.belrafen.cinema.activity.main.video_narrate.CommentRepository
import cn.belrafen.cinema.activity.main.video_narrate.isLandscape
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.activity.moviedetail.adapter.VideoRecommendAdapter
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.favorite.Favorite
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 电影详情：评论界面
 */
class CommentFragments(private val repository: CommentRepository? = null) : BaseLogFragment(), VideoRecommendAdapter.onRecyclerItemListener {
    /**
     * Total comment count as text, or empty when the count is zero; for example, totalSize 12
     * gives "12".
     */
    private var pageNum: String? = null
    private var mlistener: onClickCommentListener? = null
    private var movie_id: String? = null
    private var comments: Comment? = null
    private lateinit var mVideoId: String
    private lateinit var mVideoAruthId: String
    private lateinit var mView: View
    private lateinit var commentView: CommentOnLineView
    /**
     * Subscription of the in-flight related-information request, kept so onDestroyView can cancel
     * it.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Backs the comment view and every comment or reply sent from here; the nullable constructor
     * repository is used only for log reporting in showContent.
     */
    private val commentRepository = CommentRepository("0")

    private fun loadCommentData() {
        // If no movie id was set through showComment before the view exists, no request is made
        // and the comment view is never shown.
        val movieId = movie_id ?: return
        RequestManager.getRequest().movieRelatedInformation(movieId, "1", "0")
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadDisposable = it }
            .subscribe(object : ObserverCallback<VideoNarrateResultEntity>() {
                override fun onSuccess(t: VideoNarrateResultEntity?) {
                    // Only the first entry of the result is used; an empty list leaves the comment
                    // view unshown and the video ids unassigned.
                    if (t != null && t.content.data.isNotEmpty()) {
                        val data = t.content.data
                        mVideoId = data[0].video_id
                        mVideoAruthId = data[0].video_author_id
                        // The fragment's root view is cast to FrameLayout, so the inflated
                        // layout's root must be a FrameLayout or this throws.
                        commentView.show(mVideoId, mVideoAruthId, null, null, mView as FrameLayout)
                        commentView.setOnClickCommentListener(object : CommentOnLineView.onClickListener {
                            override fun onCommentClick(comment: Comment) {
                                mlistener?.onCommentClick(comment)
                            }
                        })
                    }
                }

                override fun onFailed(message: String) {}
            })
    }

    fun onClickCommentSend(content: String, comment: Comment? = null) {
        // Orientation picks the last request argument below: landscape sends "0", portrait sends
        // "1".
        var isLandscape = if (requireActivity() is AppCompatActivity) {
            (requireActivity() as? AppCompatActivity)?.isLandscape() == true
        } else false
        // A null comment posts a top-level comment; otherwise the text is sent as a reply to that
        // comment.
        if (comment == null) {
            commentRepository.requestWriteVideoNarrateComment(content, VideoListSource.SOURCE_DEFAULT.type, "", if (isLandscape) "0" else "1")
        } else {
            commentRepository.requestWriteVideoNarrateReply(content, comment, VideoListSource.SOURCE_DEFAULT.type, "", if (isLandscape) "0" else "1")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_comment_detail, container, false)
    }

    override fun onDestroyView() {
        // Cancels a pending load so its callback cannot touch commentView or mView after the view
        // is gone.
        loadDisposable?.dispose()
        loadDisposable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        // Must exist before loadCommentData, because the success callback calls show on it.
        commentView = CommentOnLineView(this, commentRepository)
        loadCommentData()
        // Scoped to the view lifecycle, so updates stop with the view; each one refreshes pageNum
        // and, when the host is MovieDetailAndCommentActivity, its comment count.
        commentRepository.currentPage.observe(viewLifecycleOwner) { data ->
            pageNum = if (data.totalSize > 0) data.totalSize.toString() else ""
            activity.let {
                if (it is MovieDetailAndCommentActivity) {
                    it.updateMovieCommentCount(data.totalSize)
                }
            }
        }
    }

    /**
     * 设置评论点击监听
     *
     * @param mListener onClickCommentListener
     */
    fun setOnClickCommentListener(mListener: onClickCommentListener) {
        mlistener = mListener
    }

    /**
     * Only stores the id, so it has to be called before onViewCreated for the load to use it.
     */
    fun showComment(movie_id: String) {
        this.movie_id = movie_id
    }

    fun showContent(comment: Comment?, content: String, actionContent: String) {
        comments = comment
        // Reports with the comment's id, or with actionContent when there is no comment; nothing
        // is reported when the fragment was built without a repository.
        repository?.reportSlsLog(comment?.id ?: actionContent, actionContent)
    }

    interface onClickCommentListener {
        fun onCommentClick(comment: Comment)
    }

    override fun onItemView(detailEntity: Favorite?, position: Int) {
    }
}
