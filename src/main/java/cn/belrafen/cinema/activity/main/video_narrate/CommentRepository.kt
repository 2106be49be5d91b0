/*
 * Keeps one video's comment section as a single flat list of Comment rows and publishes every
 * change by assigning a new Page to a LiveData. In that list each root comment is followed by its
 * loaded replies, and the list ends with one placeholder row. Loading comments or replies goes
 * through Retrofit and the parse methods, which also store the raw Gson maps in serverDataList.
 * Likes change both the visible row and its raw map before the request is sent. Comments and
 * replies written here appear only after the server reports success, under ids with the local
 * prefix, and are left out of paging counts. The like, write and reply-expand actions first report
 * an SLS log rebuilt from the raw maps for the rows generateCommentList returns, so that lambda
 * must be assigned before any of them runs.
 */
package cn.belrafen.cinema.activity.main.video_narrate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.entity.ResultServer
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.theme.insert
import cn.belrafen.cinema.theme.replace
import cn.belrafen.cinema.utils.ActionLogExt
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.getInt
import cn.belrafen.cinema.utils.getList
import cn.belrafen.cinema.utils.getString
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.google.gson.internal.LinkedTreeMap
import com.welrafen.api.http.callback.base.BaseEntity
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.util.UUID

import retrofit2.Call
import retrofit2.Response

/**
 * page_is_from_detail is passed unchanged into the page and target fragments of every action log
 * built here.
 */
class CommentRepository(val page_is_from_detail: String) {

    private val slsLogManager = VideoNarrateSlsManager

    /**
     * Supplies the rows that reportSlsLog reports; being lateinit, reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var generateCommentList: () -> List<Comment>

    /**
     * The getter runs on each read, so requests and local rows take the id of whoever is logged in
     * at that moment.
     */
    private val userId
        get() = UserInfoGlobal.getInstance().userId.toString()

    private val userInfo
        get() = LoginUserManager.getInstance().userInfo

    /**
     * Raw root-comment maps as parsed from the server, each holding its replies in a "reply" list.
     * transformCommentToMap copies from here, and the like methods patch counts in place. Only a
     * reset load clears it.
     */
    private val serverDataList = ArrayList<Map<String, Any?>>()

    private val api = getApiServiceInstance()
    /**
     * The single placeholder row matters: parseCommentList drops the last row before appending a
     * page, so the list must never be empty when a page arrives.
     */
    private val initPage = Page(
        pageSize = 10,
        totalSize = 0,
        list = listOf(Comment.EMPTY),
    )
    /**
     * Every update replaces the whole Page through LiveData setValue, which must run on the main
     * thread.
     */
    private val _currentPage = MutableLiveData(initPage)
    val currentPage: LiveData<Page<Comment>> = _currentPage

    /**
     * Set by each comment-list request and reused by requestMoreComment, the action logs and the
     * write requests.
     */
    internal var videoId = ""
    private var videoAuthorId = ""

    /**
     * [requestGetVideoNarrateCommentList]
     * 如果是消息界面过来的，需要传回要打开的评论的评论id和回复id用作接口参数
     */
    private var fromMessage = false

    /**
     * 本地评论和回复都是这个id前缀
     */
    private val localPrefix = "local"

    fun getVideoId() = videoId

    /**
     * Builds one click action log as a brace-wrapped string of JSON fragments: the role, the
     * componentId fragment appended as given, the action type, then the page, target and element
     * fragments. Each optional fragment is appended with a leading comma only when non-empty, so
     * an empty one leaves no stray comma. The element fragment comes from the elementBean lambda,
     * which receives ActionLogExt.ElementBean to build it.
     */
    fun actionVcLog(
        componentId: String,
        type: Int,
        abstractId: String?,
        elementBean: (ActionLogExt.ElementBean) -> String,
        orientation: String,
    ) {
        // Modes 0, 2 and 3 have their own role names; mode 1 and any other value are logged as
        // standard.
        val currentRole = when (ModeManager.getInstance().currentMode) {
            0 -> "ai_mode"
            2 -> "lazy"
            3 -> "teenager"
            else -> "standard"
        }
        val actionLogBuilder = StringBuilder()
        actionLogBuilder.append("{")
        actionLogBuilder.append("\"role_id\": \"${currentRole}\"")
        actionLogBuilder.append(", ${componentId}")
        actionLogBuilder.append(", \"action_type\": \"CLICK\"")
        val pageInfoRecommend = ActionLogExt.PageBean.pageBean(
            "\"page_id\": \"P0111\"",
            ActionLogExt.PageBean.shortVideoId(videoId),
            ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation(orientation),
        )
        if (pageInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${pageInfoRecommend}")
        }
        val targetInfoRecommend = ActionLogExt.PageBean.targetBean(
            "\"page_id\": \"P0111\"",
            ActionLogExt.PageBean.shortVideoId(videoId),
            ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation(orientation),
        )
        if (targetInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${targetInfoRecommend}")
        }
        val elementInfoRecommend = elementBean(ActionLogExt.ElementBean)
        if (elementInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${elementInfoRecommend}")
        }
        actionLogBuilder.append("}")
        VCLogGlobal.getInstance().setActionLog(actionLogBuilder.toString())
    }

    /**
     * Calls getApiServiceInstance again instead of using the api field and hands the call to
     * IgnoreResultCallback, so the caller receives neither a result nor an error.
     */
    fun doLike(videoId: String, status: String) {
        getApiServiceInstance().clickVideoLike(videoId, status).enqueue(IgnoreResultCallback)
    }

    /**
     * Rebuilds a server-shaped view of the rows from generateCommentList and passes it to
     * VideoNarrateSlsManager: one map per root comment, each with its replies nested under "reply"
     * in list order. action and keyboardContent default to "1" and empty for taps that carry no
     * typed text.
     */
    fun reportSlsLog(
        targetId: String,
        actionContent: String,
        action: String = "1",
        keyboardContent: String = "",
    ) {
        val commentList = generateCommentList()
        val totalCommentCount = commentList.count { it.isComment }
        // With no root comment among the rows, an empty list is reported even if reply rows are
        // present.
        val formatData = if (totalCommentCount == 0) {
            listOf()
        } else {
            // Holds the last root map added; every reply row that follows is nested under it, so
            // rows must come root first, as they do in currentPage.
            var currentComment: Map<String, Any?>? = null
            buildList<Map<String, Any?>>(capacity = totalCommentCount) {
                commentList.forEach { commentItem ->
                    if (commentItem.isComment) {
                        currentComment = transformCommentToMap(commentItem).also { add(it) }
                    } else {
                        // When the rows begin with replies, their root is looked up in currentPage
                        // and added first; if it is not there either, those replies are left out.
                        // Example: rows [r1, r2, c2] whose root c1 is loaded give [c1{r1, r2},
                        // c2].
                        if (currentComment == null) {
                            currentComment = currentPage.value?.list
                                ?.firstOrNull { it.id == commentItem.rootCommentId }
                                ?.let { transformCommentToMap(it) }
                                ?.also { add(it) }
                        }
                        // The cast relies on the root map holding a mutable "reply" list, which
                        // transformCommentToMap puts into every root copy taken from
                        // serverDataList.
                        currentComment?.let {
                            @Suppress("UNCHECKED_CAST")
                            (it["reply"] as ArrayList<Map<String, Any?>>).add(
                                transformCommentToMap(commentItem)
                            )
                        }
                    }
                }
            }
        }
        slsLogManager.reportCommentPageLog(
            targetId,
            formatData,
            actionContent,
            action,
            keyboardContent,
        )
    }

    /**
     * 把Comment对象转化成最初请求回来评论的map
     * 如果评论在请求回来的数据中，拷贝一份返回
     * 如果本评论是新评论则构建一个新的评论map并返回
     */
    private fun transformCommentToMap(comment: Comment): Map<String, Any?> {
        // A root comment's raw map is searched in serverDataList; a reply's raw map is searched in
        // the "reply" list of its root there. For local rows both lookups give null.
        val serverData = if (comment.isComment) {
            serverDataList
        } else {
            serverDataList.firstOrNull { it.getString("id") == comment.rootCommentId }?.get("reply") as? ArrayList<Map<String, Any?>>
        }?.firstOrNull { it.getString("id") == comment.id }
        // 同一个变量类型不一样，拷贝不了，转成int不然就是变Double类型
        return if (serverData != null) {
            // Copies the map so the report never alters serverDataList. Gson stores every JSON
            // number in an untyped map as a Double, so 3.0 is written back as 3, and the literal
            // string "null" becomes empty.
            val tempMap = HashMap<String, Any?>(serverData.size)
            serverData.forEach { (key, value) ->
                when (value) {
                    is Double -> tempMap[key] = value.toInt()
                    is String -> tempMap[key] = if (value == "null") "" else value
                    else -> tempMap[key] = value
                }
            }
            // The root copy gets a new empty "reply" list, so reportSlsLog nests only the reply
            // rows it is given, not every raw reply of that root.
            if (comment.isComment) tempMap["reply"] =
                ArrayList<Any?>()
            tempMap
        } else {
            // Local rows have no raw map, so the Comment builds its own.
            comment.localCommentGenerateServerData()
        }
    }

    /**
     * Appends one server page of root comments after the rows already shown: the old list minus
     * its trailing placeholder, then each new root followed by its inline replies, then the
     * hasMore placeholder. The new raw root maps are also appended to serverDataList, with no
     * check for ids already there. The returned Page keeps the old page size and takes its total
     * from the response's "total".
     */
    private fun parseCommentList(
        tempList: Page<Comment>,
        hasMore: Comment,
        serverData: Map<String, Any?>,
    ): Page<Comment> {
        val serverCommentList = serverData.getList("data")
        serverCommentList.forEach { serverDataList.add(it) }
        // 根据json构建评论列表
        val formatCommentList =
            ArrayList<Comment>(
                tempList.list.size + serverCommentList.sumOf { it.getList("reply").size + 1 },
            )
        formatCommentList.addAll(tempList.list)
        formatCommentList.removeLast() // 去掉末尾的占位
        serverCommentList.forEach { commentServerData ->
            val commentId = commentServerData.getString("id")
            val userId = commentServerData.getString("user_id")
            val userImg = commentServerData.getString("user_img")
            val userName = commentServerData.getString("user_name")
            val widgetUrl = commentServerData.getString("widget_url")
            val commentUser = Comment.CommentUser(userId, userImg, userName, widgetUrl)

            val createTimeDesc = commentServerData.getString("create_time_desc")
            val content = commentServerData.getString("content")
            val replyCount = commentServerData.getInt("reply_count")
            val praiseCount = commentServerData.getInt("praise_count")
            val praiseStatus = commentServerData.getInt("praise_status") == 1
            // Joins the listed ids with commas, so ["12", "15"] becomes "12,15". A missing key or
            // a value that is not a list gives an empty string.
            val ignoreReplyIds = (commentServerData["ignore_reply_ids"] as? ArrayList<*>)?.run {
                joinToString(",")
            } ?: ""
            // A null rootCommentId marks a root row; requestWriteVideoNarrateReply relies on this
            // to tell roots from replies.
            val newComment = Comment(
                id = commentId,
                rootCommentId = null,
                replyUser = null,
                user = commentUser,
                timeDesc = createTimeDesc,
                content = content,
                replyCount = replyCount,
                priseCount = praiseCount,
                selfPrise = praiseStatus,
                ignoreIds = ignoreReplyIds,
            )
            formatCommentList.add(newComment)

            // 接着把配套的回复全加上
            commentServerData.getList("reply").forEach { replyServerData ->
                val repliedUser = if (replyServerData.getString("reply_comment_id").isEmpty()) {
                    null
                } else {
                    // A non-empty reply_comment_id means the reply answers another reply, and the
                    // author it answers is built from the reply_user fields. An empty one answers
                    // the root itself and leaves the replied-to user null.
                    Comment.CommentUser(
                        id = replyServerData.getString("reply_user_id"),
                        avatarUrl = replyServerData.getString("reply_user_img"),
                        nickname = replyServerData.getString("reply_user_name"),
                        widget_url = replyServerData.getString("widget_url"),
                    )
                }
                val replyId = replyServerData.getString("id")
                val rootCommentId = replyServerData.getString("comment_id")
                val replyUser = Comment.CommentUser(
                    id = replyServerData.getString("user_id"),
                    avatarUrl = replyServerData.getString("user_img"),
                    nickname = replyServerData.getString("user_name"),
                    widget_url = replyServerData.getString("widget_url"),
                )
                val createTimeDesc = replyServerData.getString("create_time_desc")
                val content = replyServerData.getString("reply_content")
                val praiseCount = replyServerData.getInt("praise_count")
                val praiseStatus = replyServerData.getInt("praise_status") == 1

                // Replies always carry replyCount 0 and the id of their root comment.
                val newReply = Comment(
                    id = replyId,
                    rootCommentId = rootCommentId,
                    replyUser = repliedUser,
                    user = replyUser,
                    timeDesc = createTimeDesc,
                    content = content,
                    replyCount = 0,
                    priseCount = praiseCount,
                    selfPrise = praiseStatus,
                )
                formatCommentList.add(newReply)
            }
        }
        // hasMore ends the list in the placeholder slot, which the next page will drop again.
        formatCommentList.add(hasMore)
        return Page(tempList.pageSize, serverData.getInt("total"), formatCommentList)
    }


    /**
     * Loads the next page of root comments for videoId and appends it to currentPage. resetData
     * starts over from the placeholder and clears the raw maps; this has to happen before nextPage
     * is counted. commentId and replyId, given when opening from a message, are sent to the
     * server, and the literal string "null" is sent as null.
     */
    fun requestGetVideoNarrateCommentList(
        videoId: String,
        videoAuthorId: String,
        commentId: String?,
        replyId: String?,
        resetData: Boolean,
    ) {
        if (resetData) {
            _currentPage.value = initPage
            serverDataList.clear()
        }
        // The response is parsed onto this snapshot, so the Page it sets is built from the rows
        // present when the request was sent.
        val tempList = currentPage.value ?: return
        this.videoId = videoId
        this.videoAuthorId = videoAuthorId
        // requestMoreComment passes null, which sets this back to false.
        // requestGetVideoNarrateReplyList reads it to decide whether to send the ids of the
        // replies already shown.
        fromMessage = commentId != null
        // Only server comments are counted, so locally posted ones never shift paging. The page is
        // n / 10 + 1, and Kotlin division truncates toward zero: n = 0 or 1 gives page 1, n
        // = 10 or 11 gives page 2, n = 21 gives page 3. The divisor must match the "10" page size sent
        // below.
        val nextPage = (tempList.list.count { it.isComment && !it.id.startsWith(localPrefix) }) / 10 + 1
        api.getVideoNarrateCommentList(
            videoId,
            userId,
            "10",
            nextPage.toString(),
            commentId.takeIf { it != "null" },
            replyId.takeIf { it != "null" },
        ).enqueue(
            object : BaseRetrofitCallBack<BaseEntity<Map<String, Any?>>>() {
                override fun onSuccess(
                    call: Call<BaseEntity<Map<String, Any?>>>,
                    response: Response<BaseEntity<Map<String, Any?>>>,
                    entity: BaseEntity<Map<String, Any?>>,
                ) {
                    entity.content?.run {
                        // next_page is compared with true, so a missing or non-boolean value ends
                        // the list with LAST_NO_MORE.
                        val hasMore =
                            if (get("next_page") == true) Comment.LAST_HAS_MORE else Comment.LAST_NO_MORE
                        // A null entity.content leaves the page as it was.
                        _currentPage.value = parseCommentList(tempList, hasMore, this)
                    }
                }
            },
        )
    }

    /**
     * Handles a tap on a reply row: it either collapses the replies of that row's root or loads
     * five more below the row. It walks up from the row to the root comment, counting loaded
     * server replies and local ones. It collapses when the root's replyCount is at most the number
     * of server replies shown. An action log and an SLS log are recorded before either step.
     */
    fun requestGetVideoNarrateReplyList(reply: Comment, type: Int, abstractId: String?, orientation: String) {
        val tempList = currentPage.value ?: return
        val currentReplyIndex = tempList.list.indexOf(reply)
        val insertIndex = currentReplyIndex + 1
        // Starts with the tapped reply itself, then gains each server reply above it; these ids
        // are sent only when fromMessage is set.
        val parseIgnoreIds = ArrayList<Comment>()
        parseIgnoreIds.add(reply)
        // 查找已经加载了的回复，避免重复请求
        var repeatCount = 0
        // When the walk stops, index is the distance from the root down to the tapped row, and
        // repeatCount is how many rows in between are local.
        var isClose = false
        var index = 1
        run {
            while (true) {
                val label = currentReplyIndex - index
                // 已经找到列表顶部
                if (label < 0) {
                    // Reaching the top of the list without finding a root never leads to a
                    // collapse.
                    isClose = false
                    break
                }
                val comment = tempList.list[label]
                if (comment.isComment) {
                    val ignoreIds = comment.ignoreIds
                    // Example: a root with replyCount 7 and rows root, local L, s1, s2, s3
                    // (tapped). The walk stops with index 4 and repeatCount 1, so 3 server replies
                    // count as shown; 7 <= 3 is false, so the replies expand.
                    isClose = comment.replyCount <= index - repeatCount
                    break
                }
                // Local replies stay out of the id list and are counted apart, so they do not
                // count as loaded server replies.
                if (!comment.id.startsWith(localPrefix)) {
                    parseIgnoreIds.add(comment)
                } else {
                    repeatCount++
                }
                ++index
            }
        }
        val currentRole = when (ModeManager.getInstance().currentMode) {
            0 -> "ai_mode"
            2 -> "lazy"
            3 -> "teenager"
            else -> "standard"
        }
        val actionLogBuilder = StringBuilder()
        actionLogBuilder.append("{")
        actionLogBuilder.append("\"role_id\": \"${currentRole}\"")
        actionLogBuilder.append(", \"component_id\": \"C0383\"")
        actionLogBuilder.append(", \"action_type\": \"CLICK\"")
        val pageInfoRecommend = ActionLogExt.PageBean.pageBean(
            "\"page_id\": \"P0111\"",
            ActionLogExt.PageBean.shortVideoId(videoId),
            ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation(orientation),
        )
        if (pageInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${pageInfoRecommend}")
        }
        val targetInfoRecommend = ActionLogExt.PageBean.targetBean(
            "\"page_id\": \"P0111\"",
            ActionLogExt.PageBean.shortVideoId(videoId),
            ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation(orientation),
        )
        if (targetInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${targetInfoRecommend}")
        }
        val elementInfoRecommend = ActionLogExt.ElementBean.elementBean(
            "\"element_id\": \"E0208\"",
            ActionLogExt.ElementBean.allUnFoldOrPickUp(isClose),
            ActionLogExt.ElementBean.commentId(reply.rootCommentId ?: ""),
        )
        if (elementInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${elementInfoRecommend}")
        }
        actionLogBuilder.append("}")
        VCLogGlobal.getInstance().setActionLog(actionLogBuilder.toString())

        // Collapsing sends no request; it only rebuilds the visible list.
        if (isClose) {
            reportSlsLog(reply.rootCommentId ?: "", "click_comment_item_close")
            val replyToRemove = ArrayList<Comment>()
            // startIndex is the row just after the root comment. Leading local replies, which are
            // inserted right after the root when posted, are removed. The first server reply
            // stays, as on first load, so its row keeps the expand control; every row after it
            // down to reply inclusive is removed, local ones too.
            val startIndex = currentReplyIndex - index + 1
            var reCheckLocal = true // local评论置顶
            for (i in startIndex..currentReplyIndex) {
                val item = tempList.list[i]
                if (!reCheckLocal) {
                    replyToRemove.add(item)
                } else if (item.id.startsWith(localPrefix)) {
                    replyToRemove.add(item)
                } else {
                    reCheckLocal = false
                }
            }
            // Rows are dropped by equality. totalSize and serverDataList are left unchanged.
            val filterList = arrayListOf<Comment>()
            tempList.list.forEach { if (!replyToRemove.contains(it)) filterList.add(it) }
            _currentPage.value = Page(tempList.pageSize, tempList.totalSize, filterList)
            return
        }
        reportSlsLog(reply.rootCommentId ?: "", "click_comment_item_open")
        // Five replies per page, counted over server replies only: 3 shown gives page 1, 5 gives
        // page 2 and 12 gives page 3. The divisor must match the "5" sent below.
        val nextPage = (index - repeatCount) / 5 + 1
        val userId = userId
        // A root comment row has no rootCommentId, so tapping one stops here after both logs have
        // been sent, with no request.
        val rootCommentId = reply.rootCommentId ?: return
        // The ids are in order: the tapped reply first, then the server replies above it from
        // nearest to farthest.
        val replyIds = if (fromMessage) parseIgnoreIds.joinToString(",") { it.id } else ""
        api.getVideoNarrateReplyList(
            rootCommentId,
            userId,
            "5",
            nextPage.toString(),
            replyIds,
        )
            .enqueue(object : BaseRetrofitCallBack<BaseEntity<Map<String, Any?>>>() {
                override fun onSuccess(
                    call: Call<BaseEntity<Map<String, Any?>>>,
                    response: Response<BaseEntity<Map<String, Any?>>>,
                    entity: BaseEntity<Map<String, Any?>>,
                ) {
                    entity.content?.run {
                        // The new replies go in right after the tapped row, at the index taken
                        // when the request was sent. A null content changes nothing.
                        _currentPage.value = parseReplyList(insertIndex, tempList, this)
                    }
                }
            })
    }

    /**
     * 插入评论和回复的方法，列表比较改版，抽出来封装一遍
     */
    private fun parseReplyList(insertIndex: Int, targetList: Page<Comment>, serverData: Map<String, Any?>): Page<Comment> {
        // Records the fetched raw replies under their root in serverDataList, skipping ids already
        // there, so that later SLS reports and reply likes can find them. It then converts the
        // same replies to Comment rows and inserts them at insertIndex. totalSize is kept.
        val serverReplyList = serverData.getList("data")
        // 先把拿到的数据放进数据结构的回复列表里
        serverReplyList.forEach { serverReply ->
            val id = serverReply.getString("id")
            val rootCommentId = serverReply.getString("comment_id")
            // 找到对应的评论添加回复
            (serverDataList.firstOrNull { it.getString("id") == rootCommentId }?.getList("reply") as? ArrayList<Map<String, Any?>>)?.let { replys ->
                val canInsert = !replys.any { it.getString("id") == id }
                // If the root is not in serverDataList, or its "reply" is not an ArrayList,
                // nothing is recorded, but the replies are still shown.
                if (canInsert) {
                    replys.add(serverReply)
                }
            }
        }
        // Uses the same field mapping as the inline replies in parseCommentList, with replyCount 0
        // for every row.
        val formatReplyList = serverReplyList.map { replyServerData ->
            val repliedUser = if (replyServerData.getString("reply_comment_id").isEmpty()) {
                null
            } else {
                Comment.CommentUser(
                    id = replyServerData.getString("reply_user_id"),
                    avatarUrl = replyServerData.getString("reply_user_img"),
                    nickname = replyServerData.getString("reply_user_name"),
                    widget_url = replyServerData.getString("widget_url"),
                )
            }
            val replyId = replyServerData.getString("id")
            val rootCommentId = replyServerData.getString("comment_id")
            val replyUser = Comment.CommentUser(
                id = replyServerData.getString("user_id"),
                avatarUrl = replyServerData.getString("user_img"),
                nickname = replyServerData.getString("user_name"),
                widget_url = replyServerData.getString("widget_url"),
            )
            val createTimeDesc = replyServerData.getString("create_time_desc")
            val content = replyServerData.getString("reply_content")
            val praiseCount = replyServerData.getInt("praise_count")
            val praiseStatus = replyServerData.getInt("praise_status") == 1
            Comment(
                replyId,
                rootCommentId,
                repliedUser,
                replyUser,
                createTimeDesc,
                content,
                0,
                praiseCount,
                praiseStatus,
            )
        }
        val formatCommentList =
            targetList.list.insert(insertIndex, formatReplyList)
        return Page(targetList.pageSize, targetList.totalSize, formatCommentList)
    }

    /**
     * Fetches the next page for the stored video without a reset. Because commentId is null, this
     * also clears fromMessage.
     */
    fun requestMoreComment() {
        requestGetVideoNarrateCommentList(videoId, videoAuthorId, null, null, false)
    }

    /**
     * @param comment 要被操作的评论
     */
    fun requestPraiseVideoNarrateComment(
        comment: Comment,
        type: Int,
        abstractId: String?,
        orientation: String,
    ) {
        // Toggles the like on a root comment, sending the SLS log first in every case. A liked
        // comment is unliked at once. An unliked server comment is liked after an action log,
        // while a local one only gets a toast. The visible row and its raw map change before the
        // request is sent. The request goes to IgnoreResultCallback, and nothing here reverts the
        // change.
        reportSlsLog(comment.id, "click_comments_praise_selected")
        if (comment.selfPrise) { // 点点赞之前的状态，先取消赞
            val tempCommentId = comment.id
            val userId = userId
            val tempList = currentPage.value ?: return
            // Example: 4 likes, liked becomes 3 likes, unliked; replace swaps this row in a new
            // list.
            val newComment = comment.copy(
                priseCount = comment.priseCount.minus(1),
                selfPrise = false,
            )
            _currentPage.value = Page(
                pageSize = tempList.pageSize,
                totalSize = tempList.totalSize,
                list = tempList.list.replace(comment, newComment),
            )
            (serverDataList.firstOrNull { it.getString("id") == newComment.id } as? LinkedTreeMap<String, Any?>)
                ?.apply {
                    // Patches the raw root map so that later SLS reports show the new count. The
                    // cast limits the patch to Gson's LinkedTreeMap, and local comments have no
                    // raw map to patch.
                    put("praise_count", newComment.priseCount)
                    put("praise_status", if (newComment.selfPrise) 1 else 0)
                }
            api.cancelPraiseVideoNarrateComment(tempCommentId).enqueue(IgnoreResultCallback)
            return
        } else { // 点钱没点赞，点赞
            if (comment.id.startsWith(localPrefix)) { // 选中的是本地的，toast提醒
                ToastUtil.showToast("审核中", 3000)
                return
            }
            val currentRole = when (ModeManager.getInstance().currentMode) {
                0 -> "ai_mode"
                2 -> "lazy"
                3 -> "teenager"
                else -> "standard"
            }
            val actionLogBuilder = StringBuilder()
            actionLogBuilder.append("{")
            actionLogBuilder.append("\"role_id\": \"${currentRole}\"")
            actionLogBuilder.append(", \"component_id\": \"C0002\"")
            actionLogBuilder.append(", \"action_type\": \"CLICK\"")
            val pageInfoRecommend = ActionLogExt.PageBean.pageBean(
                "\"page_id\": \"P0111\"",
                ActionLogExt.PageBean.shortVideoId(videoId),
                ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
                ActionLogExt.PageBean.videoNarrateType(type),
                ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
                ActionLogExt.PageBean.screenOrientation(orientation),
            )
            if (pageInfoRecommend.isNotEmpty()) {
                actionLogBuilder.append(", ${pageInfoRecommend}")
            }
            val targetInfoRecommend = ActionLogExt.PageBean.targetBean(
                "\"page_id\": \"P0111\"",
                ActionLogExt.PageBean.shortVideoId(videoId),
                ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
                ActionLogExt.PageBean.videoNarrateType(type),
                ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
                ActionLogExt.PageBean.screenOrientation(orientation),
            )
            if (targetInfoRecommend.isNotEmpty()) {
                actionLogBuilder.append(", ${targetInfoRecommend}")
            }
            val elementInfoRecommend = ActionLogExt.ElementBean.elementBean(
                "\"element_id\": \"E0204\"",
                ActionLogExt.ElementBean.commentId(comment.id),
                ActionLogExt.ElementBean.likedStatus(true),
            )
            if (elementInfoRecommend.isNotEmpty()) {
                actionLogBuilder.append(", ${elementInfoRecommend}")
            }
            actionLogBuilder.append("}")
            VCLogGlobal.getInstance().setActionLog(actionLogBuilder.toString())
            val tempId = comment.id
            val userId = userId
            val tempList = currentPage.value ?: return
            val newComment = comment.copy(
                priseCount = comment.priseCount.plus(1),
                selfPrise = true,
            )
            _currentPage.value = Page(
                pageSize = tempList.pageSize,
                totalSize = tempList.totalSize,
                list = tempList.list.replace(comment, newComment),
            )
            (serverDataList.firstOrNull { it.getString("id") == newComment.id } as? LinkedTreeMap<String, Any?>)
                ?.apply {
                    put("praise_count", newComment.priseCount)
                    put("praise_status", if (newComment.selfPrise) 1 else 0)
                }
            // The like request carries the user id; the cancel request sends only the comment id.
            api.praiseVideoNarrateComment(tempId, userId).enqueue(IgnoreResultCallback)
        }
    }

    /**
     * @param reply 要被操作的回复
     */
    fun requestPraiseVideoNarrateReply(
        reply: Comment,
        type: Int,
        abstractId: String?,
        orientation: String,
    ) {
        // Same toggle as for root comments, but the raw map is found in the "reply" list of the
        // reply's root in serverDataList. The action log element E0205 carries both the root id
        // and the reply id.
        reportSlsLog(reply.id, "click_reply_comments_praise_selected")
        if (reply.selfPrise) { // 点点赞之前的状态，先取消赞
            val tempId = reply.id
            val userId = userId
            val tempList = currentPage.value ?: return
            val newReply = reply.copy(
                priseCount = reply.priseCount - 1,
                selfPrise = false,
            )
            _currentPage.value = Page(
                pageSize = tempList.pageSize,
                totalSize = tempList.totalSize,
                list = tempList.list.replace(reply, newReply),
            )
            ((serverDataList.firstOrNull { it.getString("id") == newReply.rootCommentId } as? LinkedTreeMap<String, Any?>)
                ?.get("reply") as? ArrayList<Any?>)
                ?.firstOrNull { (it as Map<String, Any?>).getString("id") == newReply.id }
                ?.let { (it as? LinkedTreeMap<String, Any?>) }
                ?.apply {
                    // Only a reply stored as a LinkedTreeMap under a root in serverDataList is
                    // patched; local replies have none.
                    put("praise_count", newReply.priseCount)
                    put("praise_status", if (newReply.selfPrise) 1 else 0)
                }
            api.cancelPraiseVideoNarrateReply(tempId).enqueue(IgnoreResultCallback)
        } else { // 点钱没点赞，点赞
            if (reply.id.startsWith(localPrefix)) { // 选中的是本地的，toast提醒
                ToastUtil.showToast("审核中", 3000)
                return
            }
            val currentRole = when (ModeManager.getInstance().currentMode) {
                0 -> "ai_mode"
                2 -> "lazy"
                3 -> "teenager"
                else -> "standard"
            }
            val actionLogBuilder = StringBuilder()
            actionLogBuilder.append("{")
            actionLogBuilder.append("\"role_id\": \"${currentRole}\"")
            actionLogBuilder.append(", \"component_id\": \"C0002\"")
            actionLogBuilder.append(", \"action_type\": \"CLICK\"")
            val pageInfoRecommend = ActionLogExt.PageBean.pageBean(
                "\"page_id\": \"P0111\"",
                ActionLogExt.PageBean.shortVideoId(videoId),
                ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
                ActionLogExt.PageBean.videoNarrateType(type),
                ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
                ActionLogExt.PageBean.screenOrientation(orientation),
            )
            if (pageInfoRecommend.isNotEmpty()) {
                actionLogBuilder.append(", ${pageInfoRecommend}")
            }
            val targetInfoRecommend = ActionLogExt.PageBean.targetBean(
                "\"page_id\": \"P0111\"",
                ActionLogExt.PageBean.shortVideoId(videoId),
                ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
                ActionLogExt.PageBean.videoNarrateType(type),
                ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
                ActionLogExt.PageBean.screenOrientation(orientation),
            )
            if (targetInfoRecommend.isNotEmpty()) {
                actionLogBuilder.append(", ${targetInfoRecommend}")
            }
            val elementInfoRecommend = ActionLogExt.ElementBean.elementBean(
                "\"element_id\": \"E0205\"",
                ActionLogExt.ElementBean.commentId(reply.rootCommentId ?: ""),
                ActionLogExt.ElementBean.likedStatus(true),
                ActionLogExt.ElementBean.replyId(reply.id),
            )
            if (elementInfoRecommend.isNotEmpty()) {
                actionLogBuilder.append(", ${elementInfoRecommend}")
            }
            actionLogBuilder.append("}")
            VCLogGlobal.getInstance().setActionLog(actionLogBuilder.toString())
            val tempId = reply.id
            val userId = userId
            val tempList = currentPage.value ?: return
            val newReply = reply.copy(
                priseCount = reply.priseCount + 1,
                selfPrise = true,
            )
            _currentPage.value = Page(
                pageSize = tempList.pageSize,
                totalSize = tempList.totalSize,
                list = tempList.list.replace(reply, newReply),
            )
            ((serverDataList.firstOrNull { it.getString("id") == newReply.rootCommentId } as? LinkedTreeMap<String, Any?>)
                ?.get("reply") as? ArrayList<Any?>)
                ?.firstOrNull { (it as Map<String, Any?>).getString("id") == newReply.id }
                ?.let { (it as? LinkedTreeMap<String, Any?>) }
                ?.apply {
                    put("praise_count", newReply.priseCount)
                    put("praise_status", if (newReply.selfPrise) 1 else 0)
                }
            api.praiseVideoNarrateReply(tempId, userId).enqueue(IgnoreResultCallback)
        }
    }

    /**
     * 发送评论，提交成功后要在本地显示出来
     * 本地评论放到列表的第一条
     */
    fun requestWriteVideoNarrateComment(
        content: String,
        type: Int,
        abstractId: String?,
        orientation: String,
    ) {
        // Posts a root comment for the current video. The typed content goes into both the SLS log
        // and the action log before the request. Nothing is shown until the server returns status
        // true.
        reportSlsLog("", "click_keyboard_send", keyboardContent = content)
        val currentRole = when (ModeManager.getInstance().currentMode) {
            0 -> "ai_mode"
            2 -> "lazy"
            3 -> "teenager"
            else -> "standard"
        }
        val actionLogBuilder = StringBuilder()
        actionLogBuilder.append("{")
        actionLogBuilder.append("\"role_id\": \"${currentRole}\"")
        actionLogBuilder.append(", \"component_id\": \"C0384\"")
        actionLogBuilder.append(", \"action_type\": \"CLICK\"")
        val pageInfoRecommend = ActionLogExt.PageBean.pageBean(
            "\"page_id\": \"P0111\"",
            ActionLogExt.PageBean.shortVideoId(videoId),
            ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation(orientation),
        )
        if (pageInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${pageInfoRecommend}")
        }
        val targetInfoRecommend = ActionLogExt.PageBean.targetBean(
            "\"page_id\": \"P0111\"",
            ActionLogExt.PageBean.shortVideoId(videoId),
            ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation(orientation),
        )
        if (targetInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${targetInfoRecommend}")
        }
        val elementInfoRecommend = ActionLogExt.ElementBean.elementBean(
            "\"element_id\": \"E0209\"",
            ActionLogExt.ElementBean.commentContent(content),
        )
        if (elementInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${elementInfoRecommend}")
        }
        actionLogBuilder.append("}")
        VCLogGlobal.getInstance().setActionLog(actionLogBuilder.toString())
        val userId = userId
        // videoId is sent as commentary_id and videoAuthorId as video_author_id, both from the
        // last comment-list request, so that request has to run first.
        val params = mapOf(
            "video_author_id" to videoAuthorId,
            "user_id" to userId,
            "commentary_id" to videoId,
            "content" to content,
        )
        api.writeVideoNarrateComment(params)
            .enqueue(object : BaseRetrofitCallBack<BaseEntity<ResultServer>>() {
                override fun onSuccess(
                    call: Call<BaseEntity<ResultServer>>,
                    response: Response<BaseEntity<ResultServer>>,
                    entity: BaseEntity<ResultServer>,
                ) {
                    // Only a status of true adds a row; a null content also falls through to the
                    // message toast.
                    if (entity.content?.status == true) { // 提交成功
                        val tempList = currentPage.value ?: return
                        // The local prefix keeps this row out of paging counts and blocks likes on
                        // it until the list is reloaded.
                        val newComment = Comment(
                            id = localPrefix + UUID.randomUUID(),
                            rootCommentId = null,
                            replyUser = null,
                            user = Comment.CommentUser(
                                id = this@CommentRepository.userId,
                                avatarUrl = userInfo?.user_photo,
                                nickname = userInfo?.user_nickname ?: "",
                                widget_url = userInfo?.widgetUrl ?: "",
                            ),
                            timeDesc = "刚刚",
                            content = content,
                            replyCount = 0,
                            priseCount = 0,
                            selfPrise = false,
                        )
                        val tempCommentList =
                            ArrayList<Comment>(tempList.list.size + 1).apply {
                                addAll(tempList.list)
                                // Index 0 puts it above all loaded rows. totalSize grows by one
                                // here, unlike for a local reply.
                                add(0, newComment)
                            }
                        _currentPage.value =
                            Page(
                                pageSize = tempList.pageSize,
                                totalSize = tempList.totalSize + 1,
                                list = tempCommentList,
                            )
                    } else { // 提交失败，不需要额外操作，弹toast就行
                        ToastUtil.showToast(entity.message, 3000)
                    }
                }
            })
    }


    /**
     * Posts a reply to a root comment or to one of its replies and, on success, shows it as a
     * local row right after the root. Tapping a root sends an empty reply_comment_id with the
     * root's id as comment_id. Tapping a reply sends that reply's id and its root's id.
     */
    fun requestWriteVideoNarrateReply(
        replyContent: String,
        comment: Comment,
        type: Int,
        abstractId: String?,
        orientation: String,
    ) {
        val replyCommentId: String // 被回复评论/回复的id
        val rootCommentId: String? // 根评论id
        if (comment.rootCommentId == null) {
            replyCommentId = ""
            rootCommentId = comment.id
        } else {
            replyCommentId = comment.id
            rootCommentId = comment.rootCommentId
        }
        // Unlike a new comment, this SLS log names the row being replied to.
        reportSlsLog(comment.id, "click_keyboard_send", keyboardContent = replyContent)
        val currentRole = when (ModeManager.getInstance().currentMode) {
            0 -> "ai_mode"
            2 -> "lazy"
            3 -> "teenager"
            else -> "standard"
        }
        val actionLogBuilder = StringBuilder()
        actionLogBuilder.append("{")
        actionLogBuilder.append("\"role_id\": \"${currentRole}\"")
        actionLogBuilder.append(", \"component_id\": \"C0382\"")
        actionLogBuilder.append(", \"action_type\": \"CLICK\"")
        val pageInfoRecommend = ActionLogExt.PageBean.pageBean(
            "\"page_id\": \"P0111\"",
            ActionLogExt.PageBean.shortVideoId(videoId),
            ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation(orientation),
        )
        if (pageInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${pageInfoRecommend}")
        }
        val targetInfoRecommend = ActionLogExt.PageBean.targetBean(
            "\"page_id\": \"P0111\"",
            ActionLogExt.PageBean.shortVideoId(videoId),
            ActionLogExt.PageBean.page_is_from_detail(page_is_from_detail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation(orientation),
        )
        if (targetInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${targetInfoRecommend}")
        }
        val elementInfoRecommend = ActionLogExt.ElementBean.elementBean(
            "\"element_id\": \"E0207\"",
            ActionLogExt.ElementBean.replyType(replyCommentId.isNotEmpty()),
        )
        if (elementInfoRecommend.isNotEmpty()) {
            actionLogBuilder.append(", ${elementInfoRecommend}")
        }
        actionLogBuilder.append("}")
        VCLogGlobal.getInstance().setActionLog(actionLogBuilder.toString())
        val userId = userId
        val params = mapOf(
            "reply_content" to replyContent,
            "user_id" to userId,
            "reply_comment_id" to replyCommentId,
            "commentary_id" to videoId,
            "comment_id" to rootCommentId,
        )
        api.writeVideoNarrateReply(params)
            .enqueue(object : BaseRetrofitCallBack<BaseEntity<ResultServer>>() {
                override fun onSuccess(
                    call: Call<BaseEntity<ResultServer>>,
                    response: Response<BaseEntity<ResultServer>>,
                    entity: BaseEntity<ResultServer>,
                ) {
                    if (entity.content?.status == true) { // 提交成功
                        val tempList = currentPage.value ?: return
                        // replyUser is the author of the tapped row, whether that row is the root
                        // or a reply.
                        val newReply = Comment(
                            id = localPrefix + UUID.randomUUID(),
                            rootCommentId = rootCommentId,
                            replyUser = comment.user,
                            user = Comment.CommentUser(
                                id = userId,
                                avatarUrl = userInfo?.user_photo,
                                nickname = userInfo?.user_nickname ?: "",
                                widget_url = userInfo?.widgetUrl ?: "",
                            ),
                            timeDesc = "刚刚",
                            content = replyContent,
                            replyCount = 0,
                            priseCount = 0,
                            selfPrise = false,
                        )
                        // 本地回复插到根评论的下一条
                        val tempReplyList =
                            ArrayList<Comment>(
                                tempList.list.size
                                    + 1,
                            ).apply {
                                addAll(tempList.list)
                                // If the root is no longer in the list, indexOfFirst gives -1 and
                                // the reply goes to index 0. totalSize is not changed for replies.
                                add(
                                    tempList.list.indexOfFirst { it.id == rootCommentId } + 1,
                                    newReply,
                                )
                            }
                        _currentPage.value =
                            Page(
                                tempList.pageSize,
                                tempList.totalSize,
                                tempReplyList,
                            )
                    } else { // 提交失败，不需要额外操作，弹toast就行
                        ToastUtil.showToast(entity.message, 3000)
                    }
                }
            })
    }

}
