/*
 * Shows one user's movie comments as a paged list and handles the actions offered on each comment
 * card. Pages of 30 come from RequestManager.get_comment_by_user_id. The page index is derived
 * from how many items the adapter already holds, and SmartRefreshLayout's load-more fetches the
 * next page. The adapter's click lambdas lead to detail screens, image preview, sharing, likes,
 * deletion or reporting; those that change data edit the adapter's ContentBean list in place and
 * then notify the adapter. Network callbacks check isAdded before touching views because they can
 * return after the fragment has been detached. otherUserId comes from the arguments in onCreate
 * and decides which page code and action-log code each action sends.
 */
package cn.belrafen.cinema.activity.other

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity
import cn.belrafen.cinema.activity.commentdetail.MovieCommentManager
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity
import cn.belrafen.cinema.activity.other.adater.OtherCommentAdapter
import cn.belrafen.cinema.activity.other.dialog.OtherMovieCommentReportDialog
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody
import cn.belrafen.cinema.entity.commentshare.CommentShareResult
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody
import cn.belrafen.cinema.entity.favorite.Favorite
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository
import cn.belrafen.cinema.entity.reportlog.logenum.MovieCommentPageEnum
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.OtherHomepageActionManager
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.user.bean.MyMovieCommentBean
import cn.belrafen.cinema.user.bean.MyMovieCommentBean.ContentBean
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.DataUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dp2px
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.CommentPopupWindow
import cn.belrafen.cinema.view.MovieAnimationImageView
import cn.belrafen.cinema.view.dividerliner.RecyclerViewItemDecoration
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.chad.library.adapter.base.BaseViewHolder
import com.welrafen.api.connect.comment.BaseCommentModel
import com.welrafen.api.connect.entity.BlackListOperationResultEntity
import com.welrafen.api.connect.entity.MovieCommentEntity
import com.welrafen.api.connect.entity.NewCommentDetailBean
import com.welrafen.api.http.HttpClientUtil
import com.welrafen.api.http.callback.base.BaseEntity
import com.welrafen.api.http.callback.retrofit.DefaultCallBack
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters
import com.belrafen.vcinemalibrary.singleton.PumpkinManager
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.DeviceUtils
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.StringUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import io.reactivex.disposables.Disposable

/**
 * Bundle key for the viewed user's id; OtherLikeFragment uses this constant, while this fragment's
 * newInstance and onCreate use the same text "other_id" as a literal.
 */
const val KEY_OTHER_ID = "other_id"

/**
 * 影评
 */
class OtherFilmReviewFragment : BaseFragment2(){

    /**
     * Stays 0 until onCreate reads it from the arguments; isSelf on this value picks between the
     * own-page and other-page codes (X70/WQ versus X69/QT).
     */
    private var otherUserId = 0
    private lateinit var srlLayout : SmartRefreshLayout
    private lateinit var rvComment : RecyclerView

    /**
     * Built on first access, which is initView's binding. The item and picture lambdas return
     * early with a toast when there is no network, so nothing is opened or logged offline.
     */
    private val commentAdapter : OtherCommentAdapter by lazy {
        OtherCommentAdapter(
            this,
            itemClick@{ _, item ->
                if (!NetworkUtil.isConnectNetwork(requireContext())) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return@itemClick
                }
                startMovieCommentDetail(item)
                if (UserInfoGlobal.getInstance().isSelf(otherUserId)) {
                    VCLogGlobal.getInstance().setActionLog("WQ2")
                } else {
                    VCLogGlobal.getInstance().setActionLog("QT4")
                }
            },
            picItemClick@{ pos, posInner, item ->
                if (!NetworkUtil.isConnectNetwork(requireContext())) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return@picItemClick
                }
                if (UserInfoGlobal.getInstance().isSelf(otherUserId)) {
                    VCLogGlobal.getInstance().setActionLog("WQ4")
                } else {
                    VCLogGlobal.getInstance().setActionLog("QT6")
                }
                openImagePreview(pos, posInner, item)
            },
            collectClick@{ _, item, mai ->
                collectByMQTT(item, mai)
            },
            operationClick@{ pos, posInner, item ->
                when (pos) {
                    // pos selects the action and posInner is the card's index in the data list: 0
                    // share, 1 open detail, 2 like or unlike, 3 delete or report, 4 open the
                    // movie, 5 open the comment detail through the launcher.
                    0 -> {
                        share(posInner)
                        OtherHomepageActionManager.buriedShare(item._id)
                    }
                    1 -> {
                        startMovieCommentDetail(item)
                        OtherHomepageActionManager.buriedComment(item._id)
                        if (UserInfoGlobal.getInstance().isSelf(otherUserId)) {
                            VCLogGlobal.getInstance().setActionLog("WQ3")
                        } else {
                            VCLogGlobal.getInstance().setActionLog("QT5")
                        }
                    }
                    2 -> {
                        support(posInner, item)
                        OtherHomepageActionManager.buriedLike(item._id)
                    }

                    3 -> {
                        // The check uses the comment's author, not otherUserId, so the current
                        // user's own comments get delete even when they appear on another person's
                        // page.
                        if (UserInfoGlobal.getInstance().isSelf(item.userId)) {
                            // 自己的评论
                            deleteComment(posInner, item)
                        } else {
                            showReportComment(posInner, item)
                        }
                    }
                    4 -> {
                        openMovieDetail(posInner, item)
                    }
                    5 -> {
                        goMovieCommentDetail(item)
                    }
                }
            },
        )
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. goMovieCommentDetail launches through it, and onDestroy
     * unregisters it.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if(result.data != null){
            if (isAdded) {

            }
        }
    }

    /**
     * Both branches build the same CommentDetailActivity intent; only FROM_PAGE_CODE differs, X70
     * when the viewed user is the current user and X69 otherwise.
     */
    private fun goMovieCommentDetail(item : ContentBean) {
        val intent: Intent
        if(UserInfoGlobal.getInstance().isSelf(otherUserId)){
            intent = Intent(requireContext(), CommentDetailActivity::class.java)
            intent.putExtra(
                "JUMP_COMMENT_DETAIL_PAGE",
                createDetailCommentSplendidAndNormalEntity(item)
            )
            //来自大厅页的跳转
            intent.putExtra("FROM_LOBBY_JUMP", true)
            intent.putExtra(
                "FROM_PAGE_CODE",
                "X70"
            )
        }else{
            intent = Intent(requireContext(), CommentDetailActivity::class.java)
            intent.putExtra(
                "JUMP_COMMENT_DETAIL_PAGE",
                createDetailCommentSplendidAndNormalEntity(item)
            )
            //来自大厅页的跳转
            intent.putExtra("FROM_LOBBY_JUMP", true)
            intent.putExtra(
                "FROM_PAGE_CODE",
                "X69"
            )
        }
        launcher.launch(intent)
    }

    /**
     * position is the card index and positionInner the tapped image's index. Null counts are sent
     * as 0, so the preview always receives an integer for each count.
     */
    private fun openImagePreview(position: Int, positionInner: Int, item: ContentBean) {
        val intent = Intent(requireContext(), CommentImagePreviewActivity::class.java)
        intent.putExtra(
            "JUMP_COMMENT_PIC_PREVIEW_PAGE",
            createDetailCommentSplendidAndNormalEntity(item)
        )
        intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", positionInner)
        intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", position)
        intent.putExtra("COMMENT_SHARE_COUNT", item.shareCount ?: 0)
        intent.putExtra("COMMENT_RESPONSE_COUNT", item.responseCount ?: 0)
        intent.putExtra("COMMENT_PRAISE_COUNT", item.praiseCount ?: 0)
        intent.putExtra("COMMENT_PRAISE_STATUS", item.isPraise)
        startActivityForResult(intent, 0)
    }

    /**
     * Unlike goMovieCommentDetail, the page code here depends on whether the comment's author is
     * the current user, not on otherUserId.
     */
    private fun openMovieDetail(pos : Int,item : ContentBean){
        val fromCode = if(UserInfoGlobal.getInstance().isSelf(item.userId)) "X70" else "X69"
        IntentUtil.jumpMovieDetailAndCommentActivity(
            requireActivity(),
            item.movieId.toString(),
            item.movieType.toString(),
            item.contentIndex,
            null,
            fromCode
        )
    }

    /**
     * Copies the list bean into the MovieCommentEntity form, with nested movie and user beans,
     * that the detail and preview screens read from the JUMP_* extras. The shared count and like
     * state travel with it.
     */
    private fun createDetailCommentSplendidAndNormalEntity(item: ContentBean): MovieCommentEntity {
        val details = MovieCommentEntity().also {
            it.is_praise = item.isIs_praise
            it.share_count = item.shareCount
            it.images_url = (item.imagesUrl)
            it.response_count = item.responseCount
            it.comment_content = item.commentContent
            it.comment_color_privilege = item.commentColorPrivilege
            it.share_count = item.shareCount
            it.created_at = item.createDateStr
            it.comment_id = item._id
        }
        val movie = NewCommentDetailBean.CommentMovie().also {
            it.movie_id = item.movieId
            it.movie_name = item.movieNameStr
            it.movie_poster = item.moviePicStr
        }

        val user = NewCommentDetailBean.CommentUser().also {
            it.user_id = item.userId
            it.user_gender = item.userGender
            it.user_level = item.user_level_str
            it.widget_url = item.widgetUrl
            it.widget_id = item.widgetUrl
            it.user_status = item.status.toString() + ""
            it.user_name = item.userNameStr
        }

        details.user = user
        details.movie = movie
        return details
    }

    /**
     * 分享评论
     */
    private fun share(position: Int) {
        // PAGE_OTHER is a constant, so this call takes the first branch and opens
        // MovieCommentManager's share dialog.
        val reportEnum = MovieCommentPageEnum.PAGE_OTHER
        if (reportEnum != null) {

            val commentData = commentAdapter.data
            // An out-of-range position yields null instead of throwing, and that null is passed on
            // to covertToShareCommentCommonBean.
            val commentBean = if (position >= 0 && position < commentData.size) {
                commentData[position]
            } else null
            MovieCommentManager.showShareDialog(
                requireActivity(),
                MovieCommentManager.covertToShareCommentCommonBean(commentBean),
                Config.COMMENT_SHARE_TYPE,
                reportEnum
            )

        } else if (NetworkUtil.isNetworkAvailable(requireActivity())) {
            val commentEntity = commentAdapter.data[position] as ContentBean
            val comment_id = commentEntity._id
            val movieId : String = commentEntity.movieId.toString() + ""
            // The server returns a link template whose <...> placeholders are filled with the
            // user, movie, comment, channel, device, version and platform values before sharing.
            RequestManager.getCommentShareUrl(movieId, comment_id, object : RequestManager.CommentShareListener {
                override fun onResult(linkMovieUrl: String) {
                    if (!TextUtils.isEmpty(linkMovieUrl)) {
                        var url: String? = linkMovieUrl.replace("<user_id>", UserInfoGlobal.getInstance().userId.toString() + "")
                        url = url!!.replace("<movie_id>", commentEntity.movieId.toString() + "")
                        url = url.replace("<comment_id>", commentEntity._id)
                        url = url.replace("<channel>", AppUtil.getChannelNo(PumpkinManager.mContext))
                        url = url.replace("<device_id>", UserInfoGlobal.getInstance().getmDeviceId())
                        url = url.replace("<device_info>", DeviceUtils.getDeviceInfo())
                        url = url.replace("<app_version>", AppUtil.getVersion(PumpkinManager.mContext))
                        url = url.replace("<platform>", PumpkinParameters.platform.toString())
                        url = url.replace("<platform_name>", "APH")
                        // Poster size is one third of the screen width at a 16:9 ratio; for
                        // example, a 1080 px wide screen gives width 360 and height 360*9/16 =
                        // 202.
                        var width: Int = ScreenUtils.getScreenWidth(requireActivity()) / 3
                        var height = width * 9 / 16
                        var picUrl: String? = commentEntity.moviePicStr
                        picUrl = picUrl!!.replace("<width>", width.toString())
                        picUrl = picUrl.replace("<height>", height.toString())
                        // If the sized poster URL comes out empty, the code retries the raw poster
                        // URL with a fixed 80 x 80 size.
                        if (TextUtils.isEmpty(picUrl)) {
                            picUrl = commentEntity.moviePicStr
                            width = 80
                            height = width
                            picUrl = picUrl!!.replace("<width>", width.toString())
                            picUrl = picUrl.replace("<height>", height.toString())
                        }
                        // 如果获取到的链接不为空，就拉取分享界面
                        UMShareUtils.showCommentShareDiaolog(
                            requireActivity(),
                            url,
                            picUrl,
                            commentEntity.userNameStr,
                            commentEntity.movieNameStr,
                            commentEntity.commentContent,
                            "0",
                            0
                        )

                        (requireActivity() as OtherHomepageActivity).startObserveWxShare()
                        // Runs after the share dialog reports a result; the cast on the line above
                        // requires the host activity to be OtherHomepageActivity.
                        UMShareUtils.setOnUMShareResultListener {
                            shareHttp(position)
                        }
                    }
                }
            })
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        }
    }

    /**
     * Records a completed share on the server. On success the bean's string count is incremented
     * through StringUtils.handleContainsW and only that row is redrawn; on failure the count is
     * left unchanged.
     */
    private fun shareHttp(position: Int) {
        val commentEntity = commentAdapter.getData()[position] as ContentBean
        val body = CommitCommentShareBody()
        body.comment_id = commentEntity._id
        body.user_id = UserInfoGlobal.getInstance().getUserId()
        body.type = Config.COMMENT_SHARE_TYPE
        RequestManager.add_share_record(
            body,
            object : ObserverCallback<CommentShareResult?>() {
                override fun onSuccess(result: CommentShareResult?) {
                    if (!isAdded) return
                    commentEntity.shareCount = (StringUtils.handleContainsW(commentEntity.shareCount))
                    commentAdapter.notifyItemChanged(position)
                }

                override fun onFailed(message: String) {

                }
            }
        )
    }

    /**
     * 显示举报评论
     */
    private fun showReportComment(pos : Int,item: ContentBean) {
        // Reuses a dialog already attached under its class's simple name, otherwise creates one.
        // The callback is replaced on every call so that it always acts on the comment just
        // tapped.
        val movieCommentReportDialog = childFragmentManager
            .findFragmentByTag(OtherMovieCommentReportDialog::class.java.simpleName) as? OtherMovieCommentReportDialog ?: OtherMovieCommentReportDialog(1)
        movieCommentReportDialog.reportLogicCallback = object : OtherMovieCommentReportDialog.IReportLogic{
            override fun report() {
                CommentPopupWindow.commentId = item._id
                CommentPopupWindow.commentType = Config.COMMENT_REPORT_TYPE
                // isDelete is 1 only when the logged-in user wrote this comment, and it is passed
                // to the popup as its mode flag.
                val isDelete: Int = if (LoginUserManager.getInstance().userInfo.user_id == item.userId) 1 else 0
                CommentPopupWindow.getInstance().choiceItem(
                    requireActivity(),
                    isDelete,
                    R.string.report_title,
                    R.string.cacel,
                    0,
                    item.userId,
                    false,
                    item.commentColorPrivilege,
                    object : CommentPopupWindow.OnItemClickListener {
                        override fun onConfirmClick() {
                            VCLogGlobal.getInstance().setActionLog("YP14", item._id)

                            IntentUtil.jumpToReportActivity(
                                requireContext(),
                                item._id,
                                item.userNameStr,
                                Config.COMMENT_REPORT_TYPE
                            )
                        }

                        // Blacklists the comment's author. On success with add_status set, the
                        // code shows shield_desc, clears BaseCommentModel's blacklist cache, and
                        // removes every comment by that author from the list.
                        override fun confirmPutBlackList() {
                            HttpClientUtil.getApiServer()
                                .addBlackList(
                                    UserInfoGlobal.getInstance().getUserId().toString() + "",
                                    item.userId.toString() + ""
                                ).enqueue(
                                    object : DefaultCallBack<BlackListOperationResultEntity>() {
                                        override fun onRequestFailure(
                                            code: String,
                                            errorMsg: String
                                        ) {
                                            super.onRequestFailure(code, errorMsg)
                                        }

                                        override fun onRequestSuccess(
                                            result: BaseEntity<BlackListOperationResultEntity>?,
                                            bean: BlackListOperationResultEntity?
                                        ) {
                                            if (!isAdded) return
                                            if (bean != null) {
                                                if (bean.isAdd_status) {
                                                    if (bean.shield_desc != "") {
                                                        ToastUtil.showToast(bean.shield_desc ?: "", 3000)
                                                    }
                                                    BaseCommentModel.resetBlackListCache()
                                                    val commentBean =
                                                        commentAdapter.data[pos] as ContentBean
                                                    val userId = commentBean.userId


                                                    // An explicit iterator lets rows be removed during
                                                    // the loop without a
                                                    // ConcurrentModificationException; all of that
                                                    // author's comments go, not just the tapped one.
                                                    val it: MutableIterator<ContentBean> =
                                                        commentAdapter.data.iterator()
                                                    while (it.hasNext()) {
                                                        val next: ContentBean = it.next()
                                                        if (userId == next.userId) {
                                                            it.remove()
                                                        }
                                                    }
                                                    // If the removal emptied the list, a reload starts;
                                                    // an item count under 30 makes getNextPage return 0,
                                                    // so the first page is fetched again.
                                                    if (commentAdapter.data.size == 0) {
                                                        loadCommentData()
                                                    }
                                                    commentAdapter.notifyDataSetChanged()
                                                }
                                            }
                                        }
                                    })
                        }

                        override fun onCancelClick() {
                            VCLogGlobal.getInstance().setActionLog("YP16")
                        }

                    })
            }

            override fun block() {

            }

            override fun cancel() {

            }

        }
        // Adds the dialog through a child-fragment transaction the first time, and shows the
        // existing instance on later calls.
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        if (!movieCommentReportDialog.isAdded) {
            ft.add(movieCommentReportDialog, OtherMovieCommentReportDialog::class.java.simpleName)
        } else {
            ft.show(movieCommentReportDialog)
        }
        ft.commit()
    }

    fun updateMoviePreview() {
    }


    /**
     * Marks the movie as collected through MovieStatusManager and stores a Favorite built from the
     * comment. saveOrUpdate matches on movie_id, so collecting the same movie twice updates one
     * row instead of adding another. If anything throws, the stack trace is printed and the
     * success animation is skipped.
     */
    private fun collectByMQTT(item : ContentBean,view : MovieAnimationImageView){
        if (!NetworkUtil.isNetworkAvailable(requireContext())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return
        }
        try {
            MovieStatusManager.collectMovie(item.movieId.toString())
            val favorite : Favorite = DataUtils.getCommentFavorite(item)
            favorite.saveOrUpdate("movie_id = ?", favorite.movie_id.toString())
            view.collectSuccess()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests page getNextPage() with a page size of 30; results are appended, so each call
     * extends the list.
     */
    fun loadCommentData(){
        RequestManager.get_comment_by_user_id(
            otherUserId,
            getNextPage(),
            30,
            object : ObserverCallback<MyMovieCommentBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    if (!isAdded) return

                    // The progress dialog appears only for page 0. It is posted with runOnUiThread
                    // because onSubscribe may not run on the main thread.
                    if (requireActivity() is PumpkinBaseActivity){
                        if (getNextPage() == 0){
                            val activity = requireActivity() as PumpkinBaseActivity
                            activity.runOnUiThread {
                                (requireActivity() as PumpkinBaseActivity).showProgressDialog(requireContext())
                            }
                        }

                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isAdded) return
                    if (requireActivity() is PumpkinBaseActivity){
                        val activity = requireActivity() as PumpkinBaseActivity
                        activity.dismissProgressDialog()
                    }

                }

                override fun onSuccess(o: MyMovieCommentBean?) {
                    if (! isAdded) return

                    if(o != null){
                        val nextPage = getNextPage()
                        val commentList: MutableList<ContentBean>? = o.getContent()
                        // An empty first page clears the list, stops further load-more and shows
                        // the empty layout.
                        if (nextPage == 0 && (commentList == null || commentList.isEmpty()) ) {
                            commentAdapter.setNewData(null)
                            srlLayout.setNoMoreData(true)
                            commentAdapter.setEmptyView(R.layout.view_empty_other_movie_preview)
                        } else {
                            commentAdapter.addData(o.getContent())

                            val extraInfo = o.extended_content
                            if(extraInfo != null){
                                // getNextPage() runs after addData here, so it already counts the
                                // new rows. Example: starting empty, 30 rows arrive, the index
                                // becomes 1, and with total_page 1 there is no more data. Any
                                // reply with fewer than 30 rows also ends paging.
                                srlLayout.setNoMoreData(extraInfo.total_page == getNextPage() || (commentList?.size ?: 0) < 30)
                            }
                        }
                    }else{
                        // A null reply only clears the adapter when nothing is shown yet, so rows
                        // already loaded stay visible.
                        if (commentAdapter.itemCount == 0) {
                            commentAdapter.setNewData(null)
                        }
                    }
                    // Always stops the load-more spinner, whether or not rows were added.
                    srlLayout.finishLoadMore()
                }
                override fun onFailed(message: String) {
                    srlLayout.finishLoadMore()
                }

                // Dismisses the dialog that onSubscribe may have shown; onError dismisses it too.
                override fun onComplete() {
                    super.onComplete()
                    if (! isAdded) return
                    if (requireActivity() is PumpkinBaseActivity){
                        val activity = requireActivity() as PumpkinBaseActivity
                        activity.dismissProgressDialog()
                    }
                }
            }
        )
    }


    /**
     * Zero-based page index from the row count: 0–29 rows give 0, 30–59 give 1, 60 gives 2.
     */
    fun getNextPage() : Int{
        return commentAdapter.itemCount / 30
    }

    /**
     * Same extras as goMovieCommentDetail, but started with startActivityForResult using request
     * code 0 instead of the launcher.
     */
    private fun startMovieCommentDetail(item: ContentBean) {
        val intent = Intent(requireContext(), CommentDetailActivity::class.java)
        intent.putExtra(
            "JUMP_COMMENT_DETAIL_PAGE",
            createDetailCommentSplendidAndNormalEntity(item)
        )
        //来自大厅页的跳转
        intent.putExtra("FROM_LOBBY_JUMP", true)
        if (UserInfoGlobal.getInstance().isSelf(otherUserId)) {
            intent.putExtra(
                "FROM_PAGE_CODE",
                "X70"
            )
        } else {
            intent.putExtra(
                "FROM_PAGE_CODE",
                "X69"
            )
        }
        startActivityForResult(intent, 0)
    }

    /**
     * Tells the host to lower its comment total after a delete; any other host activity is left
     * untouched.
     */
    fun updateCommentCount() {
        if (requireActivity() is OtherHomepageActivity) {
            (requireActivity() as? OtherHomepageActivity)?.onDeleteComment()
        }
    }

    /**
     * A missing argument leaves otherUserId at 0, because Bundle.getInt returns 0 for an absent
     * key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            otherUserId = it.getInt("other_id")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        launcher.unregister()
    }

    /**
     * First fetch; with an empty adapter getNextPage() is 0.
     */
    override fun initData() {
        loadCommentData()
    }

    override fun getStateViewRetryView(): View? {
        return null
    }

    override fun retry() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_other_film_review
    }

    /**
     * rvComment and srlLayout are lateinit and assigned only here, so loadCommentData's callbacks
     * need initView to have run before they touch srlLayout.
     */
    override fun initView(view: View?) {
        view?.let {
            rvComment = it.findViewById(R.id.other_fragment_rv_comment)
            rvComment.adapter = commentAdapter
            rvComment.addItemDecoration(RecyclerViewItemDecoration(1f.dp2px().toInt(), Color.parseColor("#2A2A2A"),false))
            commentAdapter.bindToRecyclerView(rvComment)

            /*插件刷新*/
            srlLayout = it.findViewById(R.id.srl_layout)
            //加载更多
            srlLayout.setOnLoadMoreListener {
                loadCommentData()
            }

            // For each touch, the listener finds the row under the finger and its other_mai_cover
            // view. While the finger is inside that view, the list's parents are told not to
            // intercept, so the cover keeps the gesture. Returning false lets the RecyclerView
            // handle the touch as usual.
            rvComment.addOnItemTouchListener(object: RecyclerView.OnItemTouchListener{
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    val targetView = rvComment.findChildViewUnder(e.x,e.y)
                    targetView?.let {
                        val baseViewHolder = rv.getChildViewHolder(it) as BaseViewHolder
                        val maiV : MovieAnimationImageView? = baseViewHolder.getView(R.id.other_mai_cover)
                        maiV?.let {
                            rvComment.requestDisallowInterceptTouchEvent(isTouchInWipeSpace(it,e.rawX,e.rawY))
                        }
                    }
                    return false

                }
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { }
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {  }
            })
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. Example: a
     * view at (100, 500) measuring 200 x 150 accepts x from 100 to 300 and y from 500 to 650.
     */
    fun isTouchInWipeSpace(mWipeView : View,x: Float, y: Float): Boolean {
        val location = IntArray(2)
        mWipeView.getLocationOnScreen(location)
        val w: Int = mWipeView.measuredWidth
        val h: Int = mWipeView.measuredHeight
        return x >= location[0] && x <= location[0] + w && y >= location[1] && y <= location[1] + h
    }

    private fun support(position: Int,bean : ContentBean) {

        // The like state is flipped and the count updated before the server answers; the cancel
        // request's result is ignored, while a failed like is rolled back.
        val isLiked: Boolean = bean.isPraise
        HomeArrivalLogManager.otherHomeCommentPraise(
            "",
            bean._id,
            bean.userId.toString() + "",
            if (isLiked) "0" else "1"
        ) //日志上报
        if (isLiked) {
            getApiServiceInstance().cancelCommentaryPraise(bean._id)
                .enqueue(IgnoreResultCallback)

            bean.setPraise(false)
            bean.setPraiseCount(StringUtils.handleMinusContainsW(bean.getPraiseCount()))



            // position is a data index; when the adapter has a header, the row's adapter position
            // is one higher.
            if (commentAdapter.getHeaderLayoutCount() != 0) {
                commentAdapter.notifyItemChanged(position + 1)
            } else {
                commentAdapter.notifyItemChanged(position)
            }
        } else {
            val likeBody = GetCommentLikeBody()
            likeBody.movie_comment_id = bean._id
            likeBody.type = Config.FILM_COMMENT_LIKE
            likeBody.movie_comment_user_id = bean.userId
            likeBody.praise_user_id = UserInfoGlobal.getInstance().userId

            bean.setPraise(true)
            bean.setPraiseCount(StringUtils.handleContainsW(bean.getPraiseCount()))

            if (commentAdapter.getHeaderLayoutCount() != 0) {
                commentAdapter.notifyItemChanged(position + 1)
            } else {
                commentAdapter.notifyItemChanged(position)
            }

            RequestManager.like_criticism(
                likeBody,
                object : ObserverCallback<CommentLikeResult>() {
                    override fun onSuccess(result: CommentLikeResult?) {
                        if (!isAdded) return
                        // privilege_status 1 shows the server's codeDesc, or a default text when
                        // it is empty.
                        if (result != null
                            && result.content != null
                            && result.content.data != null
                            && result.content.data.privilege_status == 1
                        ) {
                            if (TextUtils.isEmpty(result.content.codeDesc)) {
                                ToastUtil.showToast(R.string.get_comment_power, 2000)
                            } else {
                                ToastUtil.showToast(result.content.codeDesc, 2000)
                            }
                        }
                    }

                    override fun onFailed(message: String?) {
                        revertLike(position, bean)
                    }

                    override fun onNetError(error: String?) {
                        revertLike(position, bean)
                    }
                })
        }
    }

    /**
     * The isPraise guard keeps a second failure callback, or a like the user has already removed,
     * from lowering the count twice.
     */
    private fun revertLike(position: Int, bean: ContentBean) {
        if (!isAdded || !bean.isPraise) return
        bean.setPraise(false)
        bean.setPraiseCount(StringUtils.handleMinusContainsW(bean.getPraiseCount()))
        if (commentAdapter.getHeaderLayoutCount() != 0) {
            commentAdapter.notifyItemChanged(position + 1)
        } else {
            commentAdapter.notifyItemChanged(position)
        }
    }

    /**
     * 删除电影评论
     */
    fun deleteComment(pos : Int,item : ContentBean) {
        CommentPopupWindow.getInstance().choiceItem(
            requireActivity(),
            item.selfStatus,
            R.string.delete,
            R.string.cacel,
            0,
            item.userId,
            false,
            item.commentColorPrivilege,
            object : CommentPopupWindow.OnItemClickListener {
                override fun onConfirmClick() {
                    if (!NetworkUtil.isConnectNetwork(requireActivity())) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000)
                        return
                    }
                    // 点击敲定删除评论按钮
                    CommonReportRepository.reportCommentClickDelete(
                        MovieCommentPageEnum.PAGE_MOVIE_COMMENT_LIST,
                        item._id,
                        item.userId.toString() + ""
                    )
                    val body = GetAddOrDelCommentBody()
                    body._id = (item._id)
                    body.type = (Config.DEL_FILM_COMMENT)
                    RequestManager.add_or_del_content(
                        body,
                        object : ObserverCallback<AddOrDelCommentResult?>() {
                            override fun onSuccess(result: AddOrDelCommentResult?) {
                                if (!isAdded) return
                                if (Config.DEL_FILM_COMMENT == body.type) {
                                    commentAdapter.data.remove(item)
                                    commentAdapter.notifyItemRemoved(pos)
                                }
                                //评论总数需要减一
                                updateCommentCount()
                            }

                            override fun onFailed(message: String?) {

                            }
                        })
                }

                override fun confirmPutBlackList() {
                }

                override fun onCancelClick() {
                }
            })
    }

    /**
     * Stores otherId under "other_id", the key onCreate reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(otherId: Int) =
            OtherFilmReviewFragment().apply {
                arguments = Bundle().apply {
                    putInt("other_id", otherId)
                }
            }
    }

}
