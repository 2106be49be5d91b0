/*
 * Wraps the comment-related network requests in one stateless singleton: comment lists and
 * details, replies, likes, posting a comment or response, and following a user. Each public method
 * builds a request body or arguments, hands RequestManager an ObserverCallback, and turns the
 * response into calls on the caller's lambdas. Paged methods pass pageNum back unchanged so the
 * caller can tell a first load from a later page. The like and reply paths go through two private
 * senders that show toasts themselves. The like, response, post and follow requests read the
 * current user id from UserInfoGlobal when they are built.
 */
package cn.belrafen.cinema.view.comments.model

import android.text.TextUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.PlayerCommentDetailEntity
import cn.belrafen.cinema.entity.ReplyCommentBody
import cn.belrafen.cinema.entity.ReplyCommentResult
import cn.belrafen.cinema.entity.SimpleEntity
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.toUnit
import com.welrafen.api.connect.entity.MovieCommentEntity
import com.welrafen.api.connect.entity.MovieDtlCommentResult
import com.welrafen.api.connect.entity.NewCommentBean
import com.welrafen.api.connect.entity.NewCommentDetailBean
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 功能描述:评论来源相关网络请求
 */
object CommentsModel {

    /**
     * Sort key sent with both the movie comment list request and the comment response list
     * request.
     */
    private const val SORT_BEST = "best"

    /**
     * Callback arguments in order are the echoed pageNum, the page's comments, the total count,
     * that total as text with a unit, and a has-more flag; onFail receives the raw, possibly null,
     * message.
     */
    fun requestCommentsListData(movieId: String?, pageNum: Int = 0, onDataSuccess: ((Int, List<MovieCommentEntity>, Int, String, Boolean) -> Unit)? = null, onFail: ((String?) -> Unit)? = null) {
        RequestManager.getMovieDetailCommentList(movieId, SORT_BEST, pageNum, object : ObserverCallback<SimpleEntity<MovieDtlCommentResult>>() {
            override fun onFailed(message: String?) {
                onFail?.invoke(message)
            }

            override fun onSuccess(t: SimpleEntity<MovieDtlCommentResult>?) {
                // Null content falls back to an empty list and a total of 0, so a bad response
                // still reaches onDataSuccess instead of onFail.
                val entry = t?.content //整个返回实体
                val mCommentList: List<MovieCommentEntity> = entry?.comment_list ?: mutableListOf() //评论列表
                val commentCount = entry?.total ?: 0 //总共多少条评论
                // The count text comes from the toUnit extension, which is given the placeholder
                // text "抢首评" as its argument.
                val commentCountUnit = commentCount.toUnit("抢首评") //评论数转为带单位的文字

                // The has-more flag is just whether this page held any comments, so the caller
                // keeps asking for pages until one comes back empty.
                onDataSuccess?.invoke(pageNum, mCommentList, commentCount, commentCountUnit, mCommentList.isNotEmpty())
            }
        })
    }

    /**
     * 功能描述: 获取评论详情
     */
    fun requestCommentDetailById(commentId: String?, onDataSuccess: ((MovieCommentEntity) -> Unit)? = null, onFail: ((String) -> Unit)? = null) {
        // A null id is sent as an empty string rather than skipping the request.
        val body = GetCommentDetailBody()
        body.comment_id = commentId ?: ""
        RequestManager.get_criticism_detail(body, object : ObserverCallback<SimpleEntity<NewCommentDetailBean>>() {
            override fun onFailed(message: String) {
                onFail?.invoke(message)
            }

            override fun onSuccess(t: SimpleEntity<NewCommentDetailBean>?) {
                val commentDetailResult = t?.content
                // A missing result or an empty comment_content is reported through onFail("无数据"),
                // so onDataSuccess only ever gets a comment with text.
                if (commentDetailResult == null || TextUtils.isEmpty(commentDetailResult.comment_content)){
                    onFail?.invoke("无数据")
                } else {
                    // Copies the detail fields into a MovieCommentEntity so the caller gets the
                    // same type the list request returns; is_praise is read through the
                    // isIs_praise getter.
                    val commentBean = MovieCommentEntity()
                    commentBean.comment_id = commentDetailResult.comment_id
                    commentBean.comment_content = commentDetailResult.comment_content
                    commentBean.user = commentDetailResult.user
                    commentBean.images_url = commentDetailResult.images_url
                    commentBean.movie = commentDetailResult.movie
                    commentBean.created_at = commentDetailResult.created_at
                    commentBean.response_count = commentDetailResult.response_count
                    commentBean.praise_count = commentDetailResult.praise_count
                    commentBean.is_praise = commentDetailResult.isIs_praise
                    commentBean.comment_color_privilege = commentDetailResult.comment_color_privilege
                    onDataSuccess?.invoke(commentBean)
                }
            }
        })
    }

    /**
     * 功能描述:评论点赞（取消点赞）
     */
    fun requestCommentLike(commentId: String?, commentUserId: Int?) {
        // The comment-like body fills the movie_comment_* fields with type FILM_COMMENT_LIKE; a
        // null author id is sent as 0, and the liker is the current user.
        val body = GetCommentLikeBody()
        body.movie_comment_id = commentId
        body.type = Config.FILM_COMMENT_LIKE
        body.movie_comment_user_id = commentUserId ?: 0
        body.praise_user_id = UserInfoGlobal.getInstance().userId
        sendCommentLike(body)
    }

    /**
     * 功能描述: 回复点赞（取消点赞）
     */
    fun requestReplyLike(responseId: String?, responseUserId: Int?) {
        // Differs from requestCommentLike only by filling the comment_response_* fields and using
        // type USER_COMMENT_LIKE; both share sendCommentLike, so the caller gets no result
        // callback.
        val body = GetCommentLikeBody()
        body.comment_response_id = responseId
        body.type = Config.USER_COMMENT_LIKE
        body.comment_response_user_id = responseUserId ?: 0
        body.praise_user_id = UserInfoGlobal.getInstance().userId
        sendCommentLike(body)
    }

    /**
     * Loads the responses under one comment; both callbacks get pageNum back, so a failure can be
     * matched to the page that failed.
     */
    fun requestCommentResponseListById(commentId: String?,
                                       pageNum: Int = 0,
                                       onDataSuccess: ((Int, List<NewCommentBean>, Boolean) -> Unit)? = null,
                                       onFail: ((Int, String?) -> Unit)? = null) {
        RequestManager.get_comment_list(commentId, SORT_BEST, pageNum, object : ObserverCallback<SimpleEntity<MutableList<NewCommentBean>>>() {
            override fun onFailed(message: String?) {
                onFail?.invoke(pageNum, message)
            }

            override fun onSuccess(t: SimpleEntity<MutableList<NewCommentBean>>?) {

                val commentList: MutableList<NewCommentBean> = t?.content ?: mutableListOf()
                // An empty first page goes to onFail("无数据") so the caller can show an empty state;
                // an empty later page goes to onDataSuccess with has-more false.
                if (pageNum == 0){
                    if (commentList.isEmpty()){
                        onFail?.invoke(pageNum, "无数据")
                        return
                    }
                }

                onDataSuccess?.invoke(pageNum, commentList, commentList.isNotEmpty())
            }
        })
    }

    /**
     * 功能描述: 获取回复列表
     */
    fun requestReplyList(data: PlayerCommentDetailEntity, pageNum: Int, onDataSuccess: ((List<NewCommentBean.ReplyCommentInfo>, Int, Boolean) -> Unit)? = null, onFail: ((String, Int) -> Unit)? = null) {
        // The user id comes from entityOne's author and becomes an empty string if any link in
        // that chain is null; response_id may be sent as null.
        val userId = data.entityOne?.user?.user_id?.toString() ?: ""
        RequestManager.getReplyList(userId, data.entityOne?.response_id, pageNum, object : ObserverCallback<SimpleEntity<MutableList<NewCommentBean.ReplyCommentInfo>?>>() {
            override fun onFailed(message: String) {
                onFail?.invoke(message, pageNum)
            }

            override fun onSuccess(t: SimpleEntity<MutableList<NewCommentBean.ReplyCommentInfo>?>?) {
                // Unlike the response list, an empty first page here is not treated as a failure;
                // null content simply becomes an empty list.
                val replyCommentDataList = t?.content ?: mutableListOf()
                onDataSuccess?.invoke(replyCommentDataList, pageNum, replyCommentDataList.isNotEmpty())
            }
        })
    }

    /**
     * 回复评论
     */
    fun requestReplyToReview(parentEntity: NewCommentBean?, replyText: String?, onDataSuccess: ((NewCommentBean?, NewCommentBean.ReplyCommentInfo) -> Unit)?) {
        // Replying straight to a response: the target user is the response's author, with 0 and ""
        // when missing, and reply_comment_id stays empty because no earlier reply is being
        // answered.
        val userId = parentEntity?.user?.user_id ?: 0
        val userName = parentEntity?.user?.user_name ?: ""

        val body = ReplyCommentBody()
        body.reply_comment_id = "" //父节点 回复其他人的评论reply_id
        body.reply_user_id = userId //被回复者ID
        body.response_id = parentEntity?.response_id
        body.replyUserName = userName
        body.reply_content = replyText ?: ""
        sendReply(parentEntity, replyText, body, onDataSuccess)
    }

    /**
     * 功能描述: 评论区回复某条回复
     */
    fun requestReplyToReply(parentEntity: NewCommentBean?, replyText: String?, entity: NewCommentBean.ReplyCommentInfo?, onDataSuccess: ((NewCommentBean?, NewCommentBean.ReplyCommentInfo) -> Unit)?) {
        // Replying to a reply takes the target user, reply_id and response_id from that reply, not
        // from parentEntity; parentEntity is only handed back through onDataSuccess.
        val userId = entity?.user?.user_id ?: 0
        val userName = entity?.user?.user_name ?: ""
        val replyId = entity?.reply_id ?: ""
        val responseId = entity?.response_id ?: ""

        val body = ReplyCommentBody()
        body.reply_comment_id = replyId
        body.reply_user_id = userId
        body.response_id = responseId
        body.replyUserName = userName
        body.reply_content = replyText ?: ""
        sendReply(parentEntity, replyText, body, onDataSuccess)
    }

    /**
     * Nothing is returned to the caller. A failure toasts the message, or "请求失败" when it is null
     * or empty. A success toasts only when privilege_status is 1, using codeDesc or, if that is
     * empty, the get_comment_power string. With privilege_status 0 or missing, the like finishes
     * silently.
     */
    private fun sendCommentLike(body: GetCommentLikeBody) {
        RequestManager.like_criticism(body, object : ObserverCallback<CommentLikeResult>() {
            override fun onFailed(message: String?) {
                ToastUtil.showToast(if (message.isNullOrEmpty()) "请求失败" else message)
            }

            override fun onSuccess(result: CommentLikeResult?) {
                val isToastComment = result?.content?.data?.privilege_status == 1
                var messageStr = result?.content?.codeDesc
                if (messageStr.isNullOrEmpty()) {
                    messageStr = BaseApplication.getContext().getString(R.string.get_comment_power)
                }
                if (isToastComment) {
                    ToastUtil.showToast(messageStr, 2000)
                }
            }
        })
    }

    /**
     * Shared by both reply paths; the failure message falls back to "回复失败" only when it is null,
     * so an empty message gives an empty toast.
     */
    private fun sendReply(parentEntity: NewCommentBean?, textContent: String?, body: ReplyCommentBody, onDataSuccess: ((NewCommentBean?, NewCommentBean.ReplyCommentInfo) -> Unit)?) {
        RequestManager.replyComment(body, object : ObserverCallback<ReplyCommentResult>() {
            override fun onFailed(highMessage: String?) {
                ToastUtil.showToast(highMessage?: "回复失败")
            }

            override fun onSuccess(replyCommentResult: ReplyCommentResult?) {
                val content = replyCommentResult?.content
                // Both ADD_FILM_COMMENT_SUCCESS and ADD_FILM_COMMENT_SUCCESS_CHECK count as
                // success; any other result, or missing content, toasts content.msg and stops.
                if (content == null || (content.result != Config.ADD_FILM_COMMENT_SUCCESS && content.result != Config.ADD_FILM_COMMENT_SUCCESS_CHECK)){
                    ToastUtil.showToast(content?.msg ?: "回复失败")
                    return
                }

                ToastUtil.showToast("回复成功", 2000)
                // Builds the new reply on the device from the result plus the request body: the
                // reply target comes from body, and created_at is set to "现在". This lets the
                // caller insert the reply into its list without loading it again.
                val replyCommentData = content.toReplyCommentInfo(body.response_id, textContent)
                val replyUser = NewCommentBean.ReplyUserInfo()
                replyUser.reply_user_id = body.reply_user_id
                replyUser.reply_user_name = body.replyUserName
                replyCommentData.reply_user = replyUser
                replyCommentData.created_at = "现在"
                onDataSuccess?.invoke(parentEntity, replyCommentData)
            }
        })
    }

    /**
     * 对评论进行回复
     */
    fun requestReviewToComment(textContent: String?, commentUserId: Int?, commentId: String?, onDataSuccess: ((AddOrDelReviewResult.ContentBean.DataBean, NewCommentBean) -> Unit)?, onFail: ((String) -> Unit)? = null) {
        // The comment id fills both _id and comment_id; type ADD_COMMENT_RESPONSE marks this as
        // adding a response, and the author is the current user.
        val body = CommitAddOrDelReviewBody()
        body._id = commentId
        body.comment_user_id = commentUserId ?: 0
        body.comment_id = commentId
        body.response_content = textContent ?: ""
        body.type = Config.ADD_COMMENT_RESPONSE
        body.user_id = UserInfoGlobal.getInstance().userId
        RequestManager.add_or_del_review(body, object : ObserverCallback<AddOrDelReviewResult>() {
            // The failure path both calls onFail and shows a toast, so a caller's onFail should
            // not show the same message again.
            override fun onFailed(message: String?) {
                val errorMessage = message ?: "发布失败"
                onFail?.invoke(errorMessage)
                ToastUtil.showToast(errorMessage)
            }

            override fun onSuccess(reviewResult: AddOrDelReviewResult?) {

                val mReviewResult = reviewResult?.content
                // Uses the same two success codes as sendReply; on rejection the message comes
                // from the outer result's message field, not from content.
                if (mReviewResult == null || (mReviewResult.code != Config.ADD_FILM_COMMENT_SUCCESS && mReviewResult.code != Config.ADD_FILM_COMMENT_SUCCESS_CHECK)){
                    val errorMessage = reviewResult?.message ?: "评论失败"
                    onFail?.invoke(errorMessage)
                    ToastUtil.showToast(errorMessage)
                    return
                }

                ToastUtil.showToast("评论成功", 2000)
                val responseData = mReviewResult.data
                // The server's data is converted into a NewCommentBean with created_at "现在" so it
                // can be shown at once; both the raw data and the converted bean are passed on.
                val replyCommentData = responseData?.toNewCommentBean()
                replyCommentData?.created_at = "现在"
                if (responseData != null && replyCommentData != null) {
                    onDataSuccess?.invoke(responseData, replyCommentData)
                }
            }

        })
    }

    /**
     * 功能描述: 发布评论
     */
    fun requestSendCommentText(movieId: String?, textContent: String?, onDataSuccess: ((MovieCommentEntity) -> Unit)? = null, onFail: ((String) -> Unit)? = null) {
        val body = GetAddOrDelCommentBody()
        // The current user id is turned into a string before it is sent.
        body.user_id = UserInfoGlobal.getInstance().userId.toString() + ""
        // The movie id falls back in order: the argument, then the movieId of SinglePlayer's
        // current data source, then an empty string.
        body.movie_id = movieId ?: SinglePlayer.get().mDataSource?.movieId?.toString() ?: "" //传入的id为空时，需要调用播放器的id写入
        body.comment_content = textContent ?: ""
        // Sent with an empty image list and the colour privilege "DEFAULT_COLOR", so this method
        // only posts text comments.
        body.images_url = arrayListOf()
        body.type = Config.ADD_FILM_COMMENT
        body.comment_color_privilege = "DEFAULT_COLOR"

        RequestManager.add_or_del_content(body, object : ObserverCallback<AddOrDelCommentResult>() {
            override fun onFailed(message: String?) {
                val errorMessage = message ?: "发布失败"
                onFail?.invoke(errorMessage)
                ToastUtil.showToast(errorMessage)
            }

            override fun onSuccess(addOrDelCommentResult: AddOrDelCommentResult?) {

                val myCommentBean = addOrDelCommentResult?.content
                // Uses the same success and success-pending-check codes as the other posting
                // calls; any other code, or missing content, goes to onFail with a toast.
                if (myCommentBean == null || (myCommentBean.code != Config.ADD_FILM_COMMENT_SUCCESS && myCommentBean.code != Config.ADD_FILM_COMMENT_SUCCESS_CHECK)){
                    val errorMessage = addOrDelCommentResult?.message ?: "发布失败"
                    onFail?.invoke(errorMessage)
                    ToastUtil.showToast(errorMessage)
                    return
                }

                ToastUtil.showToast(R.string.comment_success, 2000)

                val myCommentDataBean = myCommentBean.data
                // The returned data is converted with a null argument and marked created_at "现在",
                // so the caller can prepend it to the comment list.
                val commentBean = myCommentDataBean?.toMovieCommentEntity(null)
                commentBean?.created_at = "现在"
                if (commentBean != null) {
                    onDataSuccess?.invoke(commentBean)
                }
            }
        })
    }

    /**
     * A null userId leaves be_followed_user_id null; the follower is the current user, and type
     * comes from Config.ATTENTION_TYPE.
     */
    fun requestFollowUser(userId: Int?, onDataSuccess: (() -> Unit)?, onFail: ((String) -> Unit)?) {
        val body = GetAttentionBody()
        body.type = Config.ATTENTION_TYPE
        body.be_followed_user_id = userId?.toString()
        body.follow_user_id = UserInfoGlobal.getInstance().userId
        RequestManager.commit_or_cancel_follow(body, object : ObserverCallback<AttentionResult>() {
            override fun onFailed(message: String) {
                // An empty or null failure message is replaced with "关注失败"; this method shows no
                // toast, so the caller decides how to report it.
                onFail?.invoke(if (TextUtils.isEmpty(message)) "关注失败" else message)
            }

            override fun onSuccess(attentionResult: AttentionResult?) {
                // Success only needs a non-null content object; no code inside it is checked
                // before onDataSuccess runs.
                if (attentionResult == null || attentionResult.content == null){
                    onFail?.invoke("关注失败")
                } else {
                    onDataSuccess?.invoke()
                }
            }
        })
    }

}
