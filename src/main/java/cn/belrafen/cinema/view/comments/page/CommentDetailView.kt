/*
 * Shows one movie comment with its paged replies inside a child layout, with like, reply, back and
 * close controls. show() binds the given comment and starts an auto-refresh. Each refresh fetches
 * the full detail by comment id, rebinds the header, then reloads the replies from page 0.
 * Load-more fetches the next page. commentEntity and pageNum hold the shared state: every request
 * uses commentEntity's comment_id, and pageNum tracks the next page to fetch. Liking updates the
 * checkbox and count right away and sends the request without using its result.
 */
package cn.belrafen.cinema.view.comments.page

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.utils.stringNumAdd
import cn.belrafen.cinema.utils.stringNumMinus
import cn.belrafen.cinema.utils.toUnit
import cn.belrafen.cinema.view.comments.adapter.PlayerCommentDetailAdapter
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.backViewChild
import cn.belrafen.cinema.view.comments.base.dismissParent
import cn.belrafen.cinema.view.comments.dialog.PlayerCommentSendDialog
import cn.belrafen.cinema.view.comments.model.CommentsModel
import com.welrafen.api.connect.entity.MovieCommentEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable

class CommentDetailView constructor(context: Context, attrs: AttributeSet? = null) : BaseChildViewLayout(context, attrs), View.OnClickListener{

	/**
	 * Holds the index of the next reply page to request. It is reset to 0 on refresh and
	 * incremented after each successful page.
	 */
	private var pageNum: Int = 0
	private var backView: ImageView? = null
	private var commentBtn: TextView? = null
	private var likeBtn: AppCompatCheckBox? = null
	/**
	 * Holds the comment whose id drives the praise, reply and detail requests. It is set only
	 * through bindEntity.
	 */
	private var commentEntity: MovieCommentEntity? = null
	private var refreshLayout: SmartRefreshLayout? = null
	var recyclerView: RecyclerView? = null
	var adapter = PlayerCommentDetailAdapter()
	private var closeView: ImageView? = null

	/**
	 * Detaches the listener before setting isChecked, so restoring the bound praise state does not
	 * send a like or cancel request. The listener is reattached afterwards with the new entity.
	 */
	private fun bindEntity(entity: MovieCommentEntity?) {
		commentEntity = entity
		likeBtn?.setOnCheckedChangeListener(null)
		likeBtn?.isChecked = entity != null && entity.is_praise
		likeBtn?.text = entity?.praise_count?.toUnit("点赞")
		adapter.updateDetailData(entity)
		likeBtn?.setOnCheckedChangeListener(OnLikeChangeListener(entity))
	}

	/**
	 * Keeps the entity it was created with. Counts change on that object, while requests take
	 * their ids from commentEntity.
	 */
	inner class OnLikeChangeListener(var entity: MovieCommentEntity?) : CompoundButton.OnCheckedChangeListener {

		override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
			updatePraiseState(entity, isChecked)
			ActionLogManager.playerCommentDetailPraise("",entity?.comment_id,pk_user_id = entity?.user?.user_id?.toString(),like_status = if (isChecked) "1" else "0")
		}
	}

	/**
	 * 点赞和取消点赞
	 */
	private fun updatePraiseState(entity: MovieCommentEntity?, isChecked: Boolean) {
		// Unchecking cancels the praise and decrements the count string. Checking requests a like
		// and increments it. Either way the text is redrawn at once, without waiting for the
		// server.
		if (!isChecked) {
			getApiServiceInstance().cancelCommentaryPraise(commentEntity?.comment_id).enqueue(IgnoreResultCallback)
			entity?.is_praise = isChecked
			entity?.praise_count = entity?.praise_count?.stringNumMinus()
			likeBtn?.text = entity?.praise_count?.toUnit("点赞")
			likeBtn?.isChecked = isChecked
		} else {
			CommentsModel.requestCommentLike(commentEntity?.comment_id, commentEntity?.user?.user_id)
			entity?.is_praise = isChecked
			entity?.praise_count = entity?.praise_count?.stringNumAdd()
			likeBtn?.text = entity?.praise_count?.toUnit("点赞")
		}

	}

	init {
		val contentView = LayoutInflater.from(context).inflate(R.layout.view_player_comments_detail, this)
		initViews(contentView)
	}

	private fun initViews(view: View?) {
		refreshLayout = view?.findViewById(R.id.player_comments_detail_refresh)
		recyclerView = view?.findViewById(R.id.player_comments_detail_data)
		backView = view?.findViewById(R.id.player_comments_detail_title_back)
		closeView = view?.findViewById(R.id.player_comments_detail_title_close)
		likeBtn = view?.findViewById(R.id.player_comments_detail_like_btn)
		commentBtn = view?.findViewById(R.id.player_comments_detail_comment_btn)

		recyclerView?.adapter = adapter
		recyclerView?.layoutManager = LinearLayoutManager(context)
		refreshLayout?.setEnableRefresh(true)
		refreshLayout?.setEnableLoadMore(true)
		refreshLayout?.setOnRefreshLoadMoreListener(RefreshListener())

		backView?.setOnClickListener(this)
		closeView?.setOnClickListener(this)
		commentBtn?.setOnClickListener(this)
	}

	private inner class RefreshListener : OnRefreshLoadMoreListener {
		override fun onLoadMore(refreshLayout: RefreshLayout?) {
			loadComments(false)
		}

		override fun onRefresh(refreshLayout: RefreshLayout?) {
			getDetailByCommentId()
		}
	}

	/**
	 * Example: refresh sets pageNum to 0. If page 0 succeeds, the list is replaced with the header
	 * plus its replies and pageNum becomes 1. The next load-more then requests page 1 and appends
	 * it.
	 */
	private fun loadComments(isRefresh: Boolean) {
		if (isRefresh) {
			pageNum = 0
		}
		CommentsModel.requestCommentResponseListById(commentEntity?.comment_id, pageNum, { page, data, hasNext ->
			refreshLayout?.setEnableLoadMore(hasNext)
			// Uses the page number returned by the callback, not pageNum, to choose between
			// replacing and appending.
			if (page == 0) {
				adapter.setNewData(commentEntity, data)
			} else {
				adapter.addData(newData = data)
			}
			// Shows the no-more footer only when the list is non-empty and this was the last page.
			if (adapter.datas.size > 0 && !hasNext) {
				adapter.setNoMoreData()
			}
			pageNum++
			refreshLayout?.finishLoadMore()
			refreshLayout?.finishRefresh()
		}, { code, msg ->
			if (code == 0) {
				refreshLayout?.finishLoadMore()
				refreshLayout?.finishRefresh()
				adapter.setNoMoreData()
			} else {
				refreshLayout?.finishLoadMore()
				refreshLayout?.finishRefresh()
				ToastUtil.showToast(if (TextUtils.isEmpty(msg)) "请求失败" else msg)
			}
		})
	}

	override fun onClick(v: View?) {
		// Reads the movie id once, for the back-button log.
		val movieId = commentEntity?.movie?.movie_id?.toString()
		when (v?.id) {
			R.id.player_comments_detail_title_back -> {
				this.backViewChild()
				ActionLogManager.playerCommentDetailBack(commentEntity?.comment_id,movie_id = movieId,pk_user_id = commentEntity?.user?.user_id?.toString())
			}

			R.id.player_comments_detail_title_close -> {
				this.dismissParent()
				ActionLogManager.playerCommentDetailClose(movie_id = commentEntity?.movie?.movie_id?.toString())
			}

			R.id.player_comments_detail_comment_btn -> {
				actionReplyComment()
				ActionLogManager.playerCommentClickComment(comment_id = commentEntity?.comment_id,pk_user_id = commentEntity?.user?.user_id?.toString())
			}
		}
	}

	private fun actionReplyComment() {
		val dialog = PlayerCommentSendDialog(context, 5)
		dialog.setOnClickSendListener(object : PlayerCommentSendDialog.OnClickSendInterface {
			override fun onClickSend(text: String?) {
				// Replies to the shown comment and its author. On success the new reply is
				// inserted at adapter position 2 and the list scrolls there.
				CommentsModel.requestReviewToComment(text, commentEntity?.user?.user_id, commentEntity?.comment_id,
					{ _, data -> adapter.addData(position = 2, data = data)
						recyclerView?.scrollToPosition(2)
					})
				ActionLogManager.playerCommentDetailClickSendCommentBtn(commentEntity?.comment_id, pk_user_id = commentEntity?.user?.user_id?.toString())
			}
		})
		dialog.show(false, commentEntity?.user?.user_name)
	}

	private fun getDetailByCommentId() {
		// The header is rebound with the fetched detail and the replies restart from page 0 only
		// after the detail request succeeds. The detail carries no follow state, so the one shown
		// is kept.
		CommentsModel.requestCommentDetailById(commentEntity?.comment_id, {
			it.is_follow = commentEntity?.is_follow == true
			bindEntity(it)
			loadComments(true)
		})
	}

	/**
	 * Ignores any data that is not a MovieCommentEntity. Auto-refresh triggers onRefresh, which
	 * fetches the detail and then the first page of replies.
	 */
	override fun show(data: Serializable?) {
		if (data !is MovieCommentEntity) return

		bindEntity(data)
		refreshLayout?.autoRefresh()
	}

	override fun dismiss() {

	}


}
