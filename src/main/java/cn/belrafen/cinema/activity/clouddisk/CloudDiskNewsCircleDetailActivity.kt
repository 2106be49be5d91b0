/*
 * Shows one cloud-disk news post with its paged comments, and lets the user like it, comment on
 * it, reply to a comment, open the poster's page or open the shared file or folder. initView puts
 * the post views in a header of the comment adapter, initData reads the "info_id" extra and starts
 * a refresh, and onRefresh asks the view model for page 1 of comments and for the post details.
 * The observers bind the post into the header through putDataToUi and replace or extend the
 * comment list. The post kept in entity is the shared state that every click handler reads, and
 * likes, comments and replies update the screen right after the request is sent, without waiting
 * for a reply.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskNewsCircleCommentAdapter
import cn.belrafen.cinema.activity.clouddisk.dialog.NewsCircleInputDialog
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil
import cn.belrafen.cinema.activity.clouddisk.util.picAddressToWH
import cn.belrafen.cinema.activity.clouddisk.view.home.RefreshHeadRecyclerViewLayout
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskNewsCircleViewModel
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleCommentListEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleDetailEntity
import cn.belrafen.cinema.pumpkin_log.pds.PdsNewsLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ResolutionUtilForPhone
import cn.belrafen.cinema.utils.SingleLiveEvent
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.WidgetAvatarView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.vcinemalibrary.utils.SoftInputUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 功能描述： 网盘资讯的详情页
 */
class CloudDiskNewsCircleDetailActivity :
        PumpkinBaseActivityVM<CloudDiskNewsCircleViewModel>
    (R.layout.activity_cloud_disk_news_circle_detail), View.OnClickListener, OnRefreshLoadMoreListener {

    //资讯的id
    lateinit var info_id: String
    /**
     * Decides where a tap on the shared item leads; used only by actionFileOrFolderToDetail.
     */
    private val mFileListJumpUtil = FileListJumpUtil()

    //userid
    val user_id = UserInfoGlobal.getInstance().userId.toString()

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mCloudDiskNewsBackButton: ImageView
    private lateinit var mCloudDiskNewsCricleDetailRefreshLayout: RefreshHeadRecyclerViewLayout
    private lateinit var mNewsCircleDetailUserPhoto: WidgetAvatarView
    private lateinit var mNewsCircleDetailUserName: TextView
    private lateinit var mNewsCircleDetailUserContext: TextView
    private lateinit var mItemNewsCircleShardFileIv: ImageView
    private lateinit var mItemNewsCircleShardFileText: TextView
    private lateinit var mItemNewsCircleShardFileLayout: LinearLayout
    private lateinit var mNewsCircleDetailLoveIv: ImageView
    private lateinit var mNewsCircleDetailLoveNumber: TextView
    /**
     * Comment list adapter; initView gives it the post header and a footer, and local comments are
     * inserted at data index 0.
     */
    lateinit var mAdapter: CloudDiskNewsCircleCommentAdapter

    //刷新
    private lateinit var mSmartRefresh: SmartRefreshLayout

    //页数
    private var pageNumber = 1

    //评论的外层布局
    private lateinit var commentlayout: ViewGroup

    //有关评论的内容
    private lateinit var mNewsCircleDetailCommentSend: ImageView
    /**
     * Comment input; its text is read and then cleared on send, and its window token is used to
     * hide the keyboard on send and on pause.
     */
    private lateinit var mNewsCircleDetailCommentEdit: EditText

    /**
     * Binds a post into the header and keeps it in entity, so later clicks act on the last loaded
     * post; each details response calls it again.
     */
    private fun putDataToUi(it: CloudDiskNewsCircleDetailEntity) {
        this.entity = it
        mNewsCircleDetailUserName.text = it.user_name
        // The avatar URL is passed through picAddressToWH for a 55dp by 55dp image, and widget_url
        // goes along as the third argument.
        mNewsCircleDetailUserPhoto.loadImage(
            it.user_avatar.picAddressToWH(55.getDp(), 55.getDp()), null, it.widget_url
        )
        mNewsCircleDetailUserPhoto.visibility = View.VISIBLE
        mNewsCircleDetailLoveIv.visibility = View.VISIBLE
        mNewsCircleDetailUserContext.text = it.content_text
        //先判断是否要显示分享的内容
        if (!TextUtils.isEmpty(it.share_info?.share_id)) {//如果分享文件 或者分享文件夹信息的id不为空
            // Runs only when share_info has a non-empty share_id; the row is made visible and
            // filled from share_info's fields through apply.
            val shareFileInfo = it.share_info
            shareFileInfo?.apply {
                mItemNewsCircleShardFileLayout.visibility = View.VISIBLE
                // A "folder" type gets the fixed folder icon; any other type loads its thumbnail,
                // sized for 23dp and with corners rounded by 3dp converted to pixels.
                if (type.equals("folder")) {//如果是文件夹
                    Glide.with(this@CloudDiskNewsCircleDetailActivity)
                        .load(R.drawable.icon_cloud_disk_news_circle_folder)
                        .into(
                            mItemNewsCircleShardFileIv
                        )
                } else {//如果是文件
                    Glide.with(this@CloudDiskNewsCircleDetailActivity)
                        .load(
                            thumbnail.picAddressToWH(23.getDp(), 23.getDp())
                        ).transform(
                            RoundedCorners(
                                ResolutionUtilForPhone.dp2px(
                                    this@CloudDiskNewsCircleDetailActivity,
                                    3f
                                )
                            )
                        ).into(
                            mItemNewsCircleShardFileIv
                        )
                }
                //文件的名字
                mItemNewsCircleShardFileText.text = name
            }
        }
        // The praise flag chooses the filled or empty heart; onClick swaps the same two drawables
        // when the user toggles.
        if (it.praise) {//如果是已经点过赞了
            Glide.with(this@CloudDiskNewsCircleDetailActivity)
                .load(R.drawable.icon_cloud_disk_news_circle_love)
                .into(
                    mNewsCircleDetailLoveIv
                )
        } else {//如果是没有点过赞的
            Glide.with(this@CloudDiskNewsCircleDetailActivity)
                .load(R.drawable.icon_cloud_disk_news_circle_unlove)
                .into(
                    mNewsCircleDetailLoveIv
                )
        }
        // A count of 0 shows the "点赞" label instead of a number, the same rule onClick applies
        // after a toggle.
        if (it.praise_num == 0) {
            mNewsCircleDetailLoveNumber.text = "点赞"
        } else {
            mNewsCircleDetailLoveNumber.text = "${it.praise_num}"
        }
    }

    /**
     * The "info_id" extra must be present, since the !! throws otherwise; autoRefresh then runs
     * the refresh that ends in onRefresh and loads the page.
     */
    override fun initData() {
        //获取上一个页面传递过来的需要显示的id
        info_id = intent.getStringExtra("info_id")!!
        mSmartRefresh.autoRefresh()
    }

    /**
     * Back, like, send, avatar, name and shared-file row all go to the one onClick; a tap on a
     * comment row opens the reply dialog.
     */
    override fun initListener() {
        mCloudDiskNewsBackButton.setOnClickListener(this)
        mSmartRefresh.setOnRefreshLoadMoreListener(this)
        mNewsCircleDetailLoveIv.setOnClickListener(this)
        mNewsCircleDetailCommentSend.setOnClickListener(this)
        mNewsCircleDetailUserPhoto.setOnClickListener(this)
        mItemNewsCircleShardFileLayout.setOnClickListener(this)
        mNewsCircleDetailUserName.setOnClickListener(this)
        //条目的点击监听事件
        mAdapter.setOnItemClickListener { adapter, view, position ->
            //先判断接口返回的考拉点是审核还是不审核

            //如果是0
            if (mAdapter.data[position].audit_status == 0) {
                // A comment with audit_status 0 cannot be replied to yet; the dialog does not
                // open.
                ToastUtil.showToast("处理中，请稍后再试")
                return@setOnItemClickListener
            }
            if (!NetworkUtils.isNetworkConnected(this@CloudDiskNewsCircleDetailActivity)) {
                ToastUtil.showToast("当前无网络，请检查后重试")
                return@setOnItemClickListener
            }
            // The dialog callback gets the typed reply as it; the reply is logged, sent through
            // the view model, then shown at once as a local item.
            NewsCircleInputDialog(this) {
                //回复评论
                PdsNewsLogManager.NewsDetailReplyComment(
                    info_id,
                    mAdapter.data[position].id
                )
                mViewModel?.requestReplyComment(
                    it,
                    this@CloudDiskNewsCircleDetailActivity.user_id,
                    mAdapter.data[position]
                        .publish_user_id,
                    info_id,
                    mAdapter.data[position].id
                )
                // The Item arguments, including data[position], are read before the insert at 0,
                // so target_user_name is the author of the tapped comment. status 2 marks this
                // local reply, while a top-level comment posted from onClick uses 1.
                mAdapter.addData(
                    0,
                    CloudDiskNewsCircleCommentListEntity.Item(
                        content_text = it,
                        publish_user_name = LoginUserManager.getInstance()
                            .getUserInfo().user_nickname,
                        status = 2,
                        target_user_name = mAdapter.data[position]
                            .publish_user_name
                    )
                )
                mAdapter.notifyDataSetChanged()
            }.apply {
                // Sets the author being replied to on the dialog before show is called.
                setReply(mAdapter.data[position].publish_user_name)
            }.show(this)
        }
    }

    /**
     * Null until the first details response reaches putDataToUi; onClick and
     * actionFileOrFolderToDetail read it.
     */
    private var entity: CloudDiskNewsCircleDetailEntity? = null
    override fun initObserver() {
        super.initObserver()
        // Each details result rebinds the header.
        mViewModel?.newsCircleDetailLiveData?.observe(this){
            putDataToUi(it)
        }
        // A refresh result replaces the whole list, so stale comments and local inserts are
        // dropped; an empty items list leaves it empty.
        mViewModel?.newsCircleCommentsLiveData?.observe(this) {
            mAdapter.data.clear()
            if (it.items.size != 0){
                mAdapter.addData(it.items)
            }
            mAdapter.notifyDataSetChanged()
            //设置是否可以加载更多
            mSmartRefresh.setEnableLoadMore(it.next_page)
            // Ends the spinner started by autoRefresh or by a pull.
            mSmartRefresh.finishRefresh()
        }
        // A load-more result is appended; next_page then allows or stops further loading.
        mViewModel?.newsCircleCommentsMoreLiveData?.observe(this) {
            mAdapter.addData(it.items)
            mAdapter.notifyDataSetChanged()
            mSmartRefresh.setEnableLoadMore(it.next_page)
            mSmartRefresh.finishLoadMore()
        }

        mViewModel?.apply {
            // The post is gone: after the toast, "" is posted to the companion event for any
            // observer of that list, and this screen closes.
            newsCircleInfoNotExistLiveData?.observe(this@CloudDiskNewsCircleDetailActivity) {
                ToastUtil.showToast("该资讯已删除")
                newsCircleRefreshListLiveData.postValue("")
                finish()
            }
        }
    }

    /**
     * The post views live in an inflated header view, so they are found through
     * header.findViewById, while the back button, input bar, list and refresh layout come from the
     * activity layout.
     */
    override fun initView() {
        mCloudDiskNewsBackButton = findViewById(R.id.cloud_disk_news_back_button)
        val header =
            View.inflate(this, R.layout.header_cloud_disk_news_circle_detail, null)
        //头部中的控件
        mNewsCircleDetailUserPhoto = header.findViewById(R.id.news_circle_detail_user_photo)
        mNewsCircleDetailUserName = header.findViewById(R.id.news_circle_detail_user_name)
        mNewsCircleDetailUserContext = header.findViewById(R.id.news_circle_detail_user_context)
        mItemNewsCircleShardFileIv = header.findViewById(R.id.item_news_circle_shard_file_iv)
        mItemNewsCircleShardFileText = header.findViewById(R.id.item_news_circle_shard_file_text)
        mItemNewsCircleShardFileLayout =
            header.findViewById(R.id.item_news_circle_shard_file_layout)
        mNewsCircleDetailLoveIv = header.findViewById(R.id.news_circle_detail_love_iv)
        mNewsCircleDetailLoveNumber = header.findViewById(R.id.news_circle_detail_love_number)
        //评论输入
        mNewsCircleDetailCommentSend = findViewById(R.id.news_circle_detail_comment_send)
        mNewsCircleDetailCommentEdit = findViewById(R.id.news_circle_detail_comment_edit)
        commentlayout = findViewById(R.id.news_circle_detail_comment_layout)

        mRecyclerView = findViewById(R.id.cloud_disk_news_cricle_detail_rv)
        mSmartRefresh = findViewById(R.id.cloud_disk_news_cricle_detail_refresh_smart)
        mAdapter = CloudDiskNewsCircleCommentAdapter()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The header sits above the comment rows and the footer below them, inside the same
        // RecyclerView.
        mAdapter.addHeaderView(header)
        val footer =
            View.inflate(this, R.layout.layout_news_detail_foot, null)
        mAdapter.addFooterView(footer)
    }

    /**
     * 界面的点击事件
     */
    override fun onClick(v: View?) {
        // v may be null; a null id matches no branch, so nothing happens.
        when (v?.id) {
            //界面回退
            R.id.cloud_disk_news_back_button -> {
                PdsNewsLogManager.NewsDetailClickBack()
                finish()
            }
            //打开用户的信息
            R.id.news_circle_detail_user_photo, R.id.news_circle_detail_user_name -> {
                // entity!! throws if the avatar or name is tapped before the details have loaded.
                PdsNewsLogManager.NewsDetailClickHead(entity?.user_id!!)
                IntentUtil.jumpToFriendCloudDiskActivity(
                    this,
                    entity?.user_id
                )
            }
            //点赞按钮
            R.id.news_circle_detail_love_iv -> {
                //先判断接口返回的考拉点是审核还是不审核

                //如果是0
                if (entity != null && entity!!.audit_status == 0) {
                    // A post with audit_status 0 cannot be liked yet.
                    ToastUtil.showToast("处理中，请稍后再试")
                    return
                }
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast("当前无网络，请检查后重试")
                    return
                }

                //取消点过赞
                if (entity != null) {
                    //如果是点过赞，那可以取消了
                    if (entity!!.praise){
                        // "0" logs an unlike and "1" a like. For example, praise true with
                        // praise_num 1 sends the cancel request, shows the empty heart, makes the
                        // count 0 and praise false, and the label reads "点赞".
                        PdsNewsLogManager.NewsDetailClickPraise(info_id, "0")
                        mViewModel?.requestCloudDiskNewsCircleCancelPraise(
                            user_id,
                            entity!!.id
                        )
                        //取消点赞
                        Glide.with(this)
                            .load(R.drawable.icon_cloud_disk_news_circle_unlove)
                            .into(
                                mNewsCircleDetailLoveIv
                            )
                        // The count changes only on the screen; the next details response
                        // overwrites it with the server value.
                        entity!!.praise_num = entity!!.praise_num-1
                    }else{
                        //如果是没点过
                        //进行点赞
                        PdsNewsLogManager.NewsDetailClickPraise(info_id, "1")
                        mViewModel?.requestCloudDiskNewsCirclePraise(
                            user_id,
                            entity!!.id
                        )
                        Glide.with(this)
                            .load(R.drawable.icon_cloud_disk_news_circle_love)
                            .into(
                                mNewsCircleDetailLoveIv
                            )
                        entity!!.praise_num = entity!!.praise_num+1
                    }
                    // Flipped after both branches, so each branch above chose its action from the
                    // old value.
                    entity!!.praise = !entity!!.praise
                    if (entity!!.praise_num == 0) {
                        mNewsCircleDetailLoveNumber.text = "点赞"
                    } else {
                        mNewsCircleDetailLoveNumber.text = "${entity!!.praise_num}"
                    }
                }
            }
            //发送一级评论
            R.id.news_circle_detail_comment_send -> {
                //软键盘隐藏
                SoftInputUtil.hideSoftInput(this, mNewsCircleDetailCommentEdit.windowToken)
                //保证输入的内容不能为空
                if (TextUtils.isEmpty(mNewsCircleDetailCommentEdit.text.trim())) {
                    // Whitespace-only input counts as empty and is kept in the box.
                    ToastUtil.showToast("发送内容不能为空")
                } else {
                    //再判断输入框中的内容不能超过30个
                    if (mNewsCircleDetailCommentEdit.text.length > 30) {
                        // The length check uses the untrimmed text, so 31 characters including
                        // spaces are rejected and the whole input is cleared.
                        ToastUtil.showToast("评论内容不能超过30字")
                        mNewsCircleDetailCommentEdit.text.clear()
                    } else {
                        //先判断接口返回的考拉点是审核还是不审核

                        //如果是0
                        if (entity == null || entity!!.audit_status == 0) {
                            // Unlike the like button, sending also stops when the post has not
                            // loaded, because entity!!.user_id is needed below.
                            ToastUtil.showToast("处理中，请稍后再试")
                            return
                        }
                        if (!NetworkUtils.isNetworkConnected(this@CloudDiskNewsCircleDetailActivity)) {
                            ToastUtil.showToast("当前无网络，请检查后重试")
                            return
                        }
                        //发送评论
                        PdsNewsLogManager.NewsDetailClickComment(info_id)
                        // The comment is addressed to the post author's user_id and tied to
                        // info_id.
                        mViewModel?.requestCloudDiskNewsCirclePostComment(
                            mNewsCircleDetailCommentEdit.text.toString(),
                            this@CloudDiskNewsCircleDetailActivity.user_id,
                            entity!!.user_id,
                            info_id
                        )
                        // The text is read for this local item before the clear at the end;
                        // clearing first would insert an empty comment.
                        mAdapter.addData(
                            0,
                            CloudDiskNewsCircleCommentListEntity.Item(
                                content_text = mNewsCircleDetailCommentEdit.text.toString(),
                                publish_user_name = LoginUserManager.getInstance()
                                    .getUserInfo().user_nickname,
                                status = 1
                            )
                        )
                        mAdapter.notifyDataSetChanged()
                        mNewsCircleDetailCommentEdit.clearFocus()
                        mNewsCircleDetailCommentEdit.text.clear()
                    }
                }
            }
            //分享的内容
            R.id.item_news_circle_shard_file_layout -> {
                // Both ids are read with !!, so a tap before the details load throws.
                PdsNewsLogManager.NewsDetailClickFile(
                    entity?.share_id!!,
                    entity?.user_id!!
                )
                // The share row is shown from share_info in putDataToUi, but the jump reads
                // share_file_info from the same entity.
                actionFileOrFolderToDetail()
            }
        }
    }

    /**
     * 进行文件或者文件夹的跳转
     */
    private fun actionFileOrFolderToDetail() {
        // Every value below is null when entity or share_file_info is null; they are passed on as
        // they are.
        val shareFileInfo = entity?.share_file_info

        val userObjectId =
            shareFileInfo?.owner_user_id //分享用户的id
        val userName = shareFileInfo?.user_name //分享用户的名字
        val shareId = shareFileInfo?.share_id //分享id
        val driveId = shareFileInfo?.drive_id //driveid
        val parentFileId = shareFileInfo?.parent_file_id //父级id
        val file_id = shareFileInfo?.file_id //当前文件的id

        val shareFileType = shareFileInfo?.type
        val fileCategory = shareFileInfo?.category
        // This entity points at the parent location through parentFileId, while the callback
        // builds a second one with file_id for the item itself.
        val jumpSharePreviewFileEntity = JumpSharePreviewFileEntity(
            userObjectId,
            userName,
            shareId,
            parentFileId,
            driveId
        )
        // The type and category go with both entities to the jump util; the lambda runs only when
        // the util calls it back.
        mFileListJumpUtil.actionJump(
            true,
            shareFileType,
            fileCategory,
            entity,
            jumpSharePreviewFileEntity
        ) { folderTitleHierarchyList, action ->
            val jumpToChild = JumpSharePreviewFileEntity(
                userObjectId,
                userName,
                shareId,
                file_id,
                driveId
            )
            // Opens the child file list with the title taken from action, which may be null.
            IntentUtil.jumpToFriendCloudDiskChildFileListActivity(
                this,
                action?.getPDSFileTitle(),
                jumpToChild
            )
        }
    }

    /**
     * 刷新加载更多评论
     *
     * @param refreshLayout
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // The page number goes up before the request, so the first load more asks for page 2.
        pageNumber++
        mViewModel?.getCloudDiskNewsCircleCommentList(user_id, info_id, pageNumber, true)
    }

    /**
     * 隐藏软键盘
     */
    override fun onPause() {
        // Hides the keyboard when the screen leaves the foreground, so it does not stay open over
        // the next screen.
        super.onPause()
        SoftInputUtil.hideSoftInput(this, mNewsCircleDetailCommentEdit.windowToken)
    }

    /**
     * 加载更多和刷新同用一个接口请求
     *
     * @param refreshLayout
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Resets paging so that the next load more asks for page 2 again, then reloads the first
        // page and the post details together.
        pageNumber = 1
        mViewModel?.getCloudDiskNewsCircleCommentList(user_id, info_id, pageNumber, false)
        mViewModel?.requestCloudDiskNewsCircleDetail(user_id, info_id)
    }

    companion object {
        /**
         * A single event shared by all instances of this screen, posted with "" when the shown
         * post no longer exists.
         */
        val newsCircleRefreshListLiveData = SingleLiveEvent<String>()
    }
}
