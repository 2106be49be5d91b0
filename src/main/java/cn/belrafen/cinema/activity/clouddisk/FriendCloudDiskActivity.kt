/*
 * Shows another user's shared cloud-disk file list under a profile header, and lets the viewer
 * follow or message that user, search the disk, and long-press to multi-select files to collect,
 * uncollect or unload them. initData reads the "pageBundle" extras and passes the owner and share
 * ids to FriendCloudDiskViewModel and the IndexSwitchLimitLayout. initView wires views, animators
 * and listeners, and initObserver turns the view model's LiveData into header text, limit-layout
 * switches and pages handed to PdsFileManager. Selection callbacks slide the top and bottom bars
 * in and out, closeOptMode undoes all multi-select UI, and finish reports a changed follow state
 * back to the caller.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil
import cn.belrafen.cinema.activity.clouddisk.util.PayHandler
import cn.belrafen.cinema.activity.clouddisk.view.CommonNewStateView
import cn.belrafen.cinema.activity.clouddisk.view.friend.IndexSwitchLimitLayout
import cn.belrafen.cinema.activity.clouddisk.view.friend.manager.OnLimitLayoutInterface
import cn.belrafen.cinema.activity.clouddisk.vm.FriendCloudDiskViewModel
import cn.belrafen.cinema.activity.pds.adapter.PdsFileListAdapter
import cn.belrafen.cinema.activity.pds.dialog.PdsSortSelectDialog
import cn.belrafen.cinema.activity.pds.dialog.UnloadFileSelectDialog
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.CollectRmindBottomView
import cn.belrafen.cinema.activity.pds.ui.PdsFileListView
import cn.belrafen.cinema.activity.pds.utils.IPdsFileManager
import cn.belrafen.cinema.activity.pds.utils.PdsFileManager
import cn.belrafen.cinema.activity.pds.utils.SortManager
import cn.belrafen.cinema.entity.AddFileToCollectBodyEntity
import cn.belrafen.cinema.entity.CloudDiskMakeHotResultEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeNewDynamicEntity
import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitStateEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.pukpds.PaymentGoods
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.pumpkin_log.index.Log687LogManager
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UrlUtils
import cn.belrafen.cinema.utils.extension.containsBit
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.res.ResDecoder
import cn.belrafen.cinema.view.RoundRectLayout
import cn.belrafen.cinema.view.sticky.StickyHeadersLinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import cn.belrafen.cinema.view.IconAndTextView
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.util.ArrayList

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Response

/**
 * One onClick handles every button in the header and the select bar, and the refresh layout calls
 * onRefresh and onLoadMore on this activity.
 */
class FriendCloudDiskActivity : PumpkinBaseActivityVM<FriendCloudDiskViewModel>(
    R.layout.activity_cloud_disk_friend_page
), View.OnClickListener, OnRefreshLoadMoreListener {
    private var mTitleBackBtn: ImageView? = null
    private var mTitleText: TextView? = null
    /**
     * Switches between the file content and a limited-access state from the values of
     * visitStateLiveData, and reports pay and follow results back through onLimitLayoutListener.
     */
    private var mSwitchContentLayoutLimit: IndexSwitchLimitLayout? = null
    private var mDataLayout: View? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mFileListView: PdsFileListView? = null

    /**
     * The select-all toggle in the top bar; updateChooseStatus sets its text from the list's
     * current selection.
     */
    lateinit var file_tv_choose: TextView
    /**
     * The compact follow or message entry in the title bar, faded in by the app-bar offset
     * listener once the large follow button scrolls out of view.
     */
    private lateinit var tvAttention: TextView
    /**
     * The bottom action bar. It rests translated down by its own height and bottomAnimation slides
     * it in and out.
     */
    lateinit var collect_remind_bottom_view: CollectRmindBottomView
    private lateinit var payHandler: PayHandler
    /**
     * Hidden while multi-select is active and shown again by closeOptMode.
     */
    lateinit var topView: View
    lateinit var iv_cancel_all_choose: View
    private lateinit var llTitle: LinearLayout
    private lateinit var ivSearch: ImageView
    private lateinit var tvSendMessage: TextView
    private lateinit var tvOtherNickname: TextView
    private lateinit var clvAvatar: CircleImageView
    private lateinit var groupUser: Group
    private lateinit var ablLayout: AppBarLayout
    private lateinit var tvAttentionNum: TextView
    private lateinit var tvFansNum: TextView
    /**
     * Made visible by a long press so the header is covered during multi-select, and hidden by
     * closeOptMode.
     */
    private lateinit var vTopMask: View
    private lateinit var rrclLayout: RoundRectLayout
    private lateinit var btnAttention: IconAndTextView
    /**
     * The top select bar. It rests translated up by its own height until topAnimator brings it
     * down to 0.
     */
    lateinit var flAllChooseLayout : RelativeLayout
    /**
     * Built in initView from mFileListView, so it exists only after initView has run. Observers
     * and the bottom-bar callbacks use it.
     */
    internal lateinit var pdsFileManager: IPdsFileManager
    /**
     * When true and no fileId was passed, checkIsHaveJump closes the page after the view model
     * reports visit state "0".
     */
    var isNeedFinish: Boolean = false
    /**
     * Position of this user in the calling list. A negative value stops finish from returning a
     * result.
     */
    private var currentIndex: Int = -1 // 使用 Int 类型，默认为 -1
    /**
     * The follow state when the page opened. It is null only when no bundle was passed; a missing
     * key reads as false.
     */
    private var currentState: Boolean? = null
    /**
     * First set in initData from ownerUserId, then recomputed from share_user_id whenever user
     * info arrives.
     */
    private var isOwner = false //是否为自己的云盘
    var shareInfo : JumpSharePreviewFileEntity ?= null
    /**
     * The fileId, fileName, parentFileId and category fields describe a file to open
     * automatically. An empty fileId means no jump.
     */
    var fileId:String = ""
    var fileName:String = ""
    var parentFileId:String = ""
    var category:String = ""
    var jumpData : CloudDiskHomeNewDynamicEntity.LatestUpdatesData.FileData ?= null
    var shareFileId: String = ""

    // 处理AI搜索跳转过来的信息
    var isFromAiSearch = false

    /**
     * Reads every extra from the "pageBundle" Bundle. A missing bundle or key falls back to "",
     * false or -1, and the ids go to the view model and the limit layout.
     */
    override fun initData() {
        val bundle = intent?.getBundleExtra("pageBundle")
        val searchResultFileId = bundle?.getString("searchResultFileId")
        val ownerUserId = bundle?.getString("ownerUserId")
        val shareId = bundle?.getString("shareId")
        isFromAiSearch = bundle?.getBoolean("isFromAiSearch", false) ?: false //是否是AI搜索过来的，需要处理跳转
        fileId = bundle?.getString("fileId") ?: ""
        fileName = bundle?.getString("fileName") ?: ""
        parentFileId = bundle?.getString("parentFileId") ?: ""
        category = bundle?.getString("category") ?: ""
        isNeedFinish = bundle?.getBoolean("isNeedFinish", false) ?: false

        currentIndex = bundle?.getInt("current_index", -1) ?: -1
        currentState = bundle?.getBoolean("follow_status")

        // The current user's id is compared as a string, so a null ownerUserId always counts as
        // not the owner.
        isOwner = UserInfoGlobal.getInstance().userId.toString() == ownerUserId
        // Any value stored under "shareInfo" must be a JumpSharePreviewFileEntity, because the
        // unchecked cast throws for any other Serializable.
        bundle?.getSerializable("shareInfo")?.let {
            shareInfo = it as JumpSharePreviewFileEntity
        }
        mViewModel?.initUserInfo(ownerUserId, "", shareId, searchResultFileId)
        // The safe call reaches the limit layout only if initView has already assigned
        // mSwitchContentLayoutLimit.
        mSwitchContentLayoutLimit?.initData(ownerUserId, "", shareId, false)
    }


    /**
     * Looks up all views, sets the app-bar scroll effects, positions the sliding bars off screen,
     * and attaches the list, sort, pay and limit-layout callbacks. It also builds pdsFileManager,
     * which later calls rely on.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        mTitleBackBtn = findViewById(R.id.left_button)
        mTitleText = findViewById(R.id.top_title_content)
        mSwitchContentLayoutLimit = findViewById(R.id.activity_cloud_disk_friend_page_content_layout)
        mDataLayout = findViewById(R.id.activity_cloud_disk_friend_page_data_layout)
        mRefreshLayout = findViewById(R.id.activity_cloud_disk_friend_page_refresh_layout)
        mFileListView = findViewById(R.id.activity_cloud_disk_friend_page_refresh_file_list)
        iv_cancel_all_choose = findViewById(R.id.iv_cancel_all_choose)
        file_tv_choose = findViewById(R.id.file_tv_choose)
        llTitle = findViewById(R.id.activity_cloud_disk_friend_ll_title)
        tvAttention = findViewById(R.id.activity_cloud_disk_friend_tv_attention)
        ivSearch = findViewById(R.id.activity_cloud_disk_friend_iv_search)
        tvSendMessage = findViewById(R.id.tv_send_message)
        tvOtherNickname = findViewById(R.id.other_nickname)
        clvAvatar = findViewById(R.id.clv_avatar)
        groupUser = findViewById(R.id.group_user)
        ablLayout = findViewById(R.id.abl_layout)
        tvAttentionNum = findViewById(R.id.tv_attention_num)
        tvFansNum = findViewById(R.id.tv_fans_num)
        vTopMask = findViewById(R.id.v_top_mask)
        // On every app-bar offset, this first sets the card's corner radius, then slides the title
        // and fades the title-bar follow entry according to how far the follow button has
        // scrolled.
        ablLayout.addOnOffsetChangedListener(OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val absOffset = abs(verticalOffset)
            // Once the app bar has collapsed fully (|offset| >= its height), the card drops its
            // rounded corners. Otherwise 14dp is restored, and invalidate runs only when the
            // radius actually differs.
            if (absOffset >= appBarLayout.height) {
                rrclLayout.cornerRadius = 0
                rrclLayout.invalidate()
            } else {
                if (rrclLayout.radius != 14.dp) {
                    rrclLayout.cornerRadius = 14.dp
                    rrclLayout.invalidate()
                }
            }
            // The title animation runs only when the user group is visible, which means the viewer
            // is not looking at their own disk.
            if (groupUser.visibility != View.VISIBLE) return@OnOffsetChangedListener
            // finalTop is the follow button's top edge after scrolling. For example, with top 300,
            // height 100 and offset -350, finalTop is -50, percent is -0.5, the title moves half
            // of llMaxOffset to the left, and tvAttention shows at alpha 0.5.
            val finalTop = verticalOffset + btnAttention.top
            val showHeight = -btnAttention.height
            // llMaxOffset is the gap between the back button's right edge and the title's left
            // edge. It is the farthest the title can slide left.
            val llMaxOffset = llTitle.left - (mTitleBackBtn?.right ?: 0)
            // The follow button still lies fully below the top, so the title returns to its place
            // and the compact entry is hidden.
            if (finalTop > 0) {
                llTitle.translationX = 0f
                tvAttention.visibility = View.GONE
                tvAttention.alpha = 0f
            } else if (finalTop >= showHeight) {
                val percent = 1f * finalTop / btnAttention.height
                llTitle.translationX = llMaxOffset * percent
                tvAttention.visibility = View.VISIBLE
                tvAttention.alpha = abs(percent)
            } else {
                llTitle.translationX = -llMaxOffset.toFloat()
                tvAttention.visibility = View.VISIBLE
                tvAttention.alpha = 1f
            }

        })
        // btnAttention and rrclLayout are assigned after the offset listener is registered. They
        // must be set before the app bar reports its first offset, because the listener reads
        // them.
        btnAttention = findViewById(R.id.btn_attention)
        btnAttention.setOnClickListener(this)
        rrclLayout = findViewById(R.id.rrcl_layout)
        rrclLayout.roundMode = 3
        rrclLayout.cornerRadius = 14.dp
        tvSendMessage.setOnClickListener(this)
        ivSearch.setOnClickListener(this)
        tvAttention.setOnClickListener(this)
        topView = findViewById(R.id.top_rl)
        collect_remind_bottom_view = findViewById(R.id.collect_remind_bottom_view)
        flAllChooseLayout = findViewById(R.id.my_file_fl_all_choose_layout)
        // The post runs after layout, so the height is measured. For example, a 48px bar is moved
        // to -48 and topAnimator gets the range -48 to 0.
        flAllChooseLayout.post{
            flAllChooseLayout.translationY = (-(flAllChooseLayout.height)).toFloat()
            topAnimator.setFloatValues(
                (-(flAllChooseLayout.height)).toFloat(),
                0f
            )
        }
        // The same setup for the bottom bar: it is pushed below by its height, and bottomAnimation
        // runs from that height to 0.
        collect_remind_bottom_view.post {
            collect_remind_bottom_view.translationY = collect_remind_bottom_view.height.toFloat()
            bottomAnimation.setFloatValues(
                collect_remind_bottom_view.height.toFloat(),
                0f
            )
        }
        collect_remind_bottom_view.collectListener = object :
            CollectRmindBottomView.CollectListener {
            // Clears the choose-all state first. Unload status 1 or 2 shows a toast and stops. Any
            // other status needs the view model's unloadPayFile; it logs the click and asks the
            // view model for the pay status.
            override fun unloadClick() {
                pdsFileManager.cancelChooseAllStatus()
                val unloadPayFile = mViewModel?.unloadPayFile
                val unloadStatus = mViewModel?.uploadStatusObserver?.value
                if (unloadStatus == 1) ToastUtil.showToast(
                    ResDecoder.getStringRes(
                        R.string.hint_single_unload_file
                    )
                ) else if (unloadStatus == 2) ToastUtil.showToast(
                    ResDecoder.getStringRes(
                        R.string.cant_open_unload
                    )
                ) else {
                    // A null unloadPayFile shows the generic process error toast instead of
                    // continuing.
                    if (unloadPayFile == null) ToastUtil.showToast(R.string.process_error) else {
                        PdsUnloadLogManager.reportClickUnloadBtn(
                            1,
                            mViewModel?.mOwnerUserId,
                            unloadPayFile.getFileId()
                        )
                        mViewModel?.getPayStatus(unloadPayFile)
                    }
                }
            }

            // collect and unCollect both go through actionOperationCollectFile: false means add to
            // collection and true means remove.
            override fun collect() {
                actionOperationCollectFile(false)
            }

            override fun unCollect() {
                actionOperationCollectFile(true)
            }
        }

        // The default title, replaced once friend user info arrives.
        mTitleText?.text = "好友的云盘"
        mTitleBackBtn?.visibility = View.VISIBLE
        //开始放置列表的东西
        mFileListView?.setLayoutManager(StickyHeadersLinearLayoutManager(this))
        mFileListView?.pdsFileActionListener = fileListListener
        mFileListView?.modeChangeListener = ModeChangeListener()
        // Opens the sort dialog from the list's filter row. Clicks are ignored during
        // multi-select.
        mFileListView?.pdsFileAdapter?.onItemClickEvent = object :
            PdsFileListAdapter.OnItemClicked {
            override fun onFilterItemClicked(position: Int, action: IPdsFileAction) {
                //开始筛选
                if (isEditMode()) return
                Log687LogManager.reportShowSortDialog(true)
                PdsSortSelectDialog().apply {
                    clickOutDismissFunc = FilterClosedLogAction
                    sortParamsChangedListener = SortParamsListener()
                    show(this@FriendCloudDiskActivity, "pdsSortSelectDialog", false)
                }
            }
        }
        mFileListView?.pdsFileAdapter
        mRefreshLayout?.setOnRefreshLoadMoreListener(this)
        mTitleBackBtn?.setOnClickListener(this)
        iv_cancel_all_choose.setOnClickListener(this)
        file_tv_choose.setOnClickListener(this)
        // A change of sort key reloads the list from the first page. A change of sort params only
        // updates the adapter's sort display, with the first value converted to Int.
        SortManager.getInstance().apply {
            sortKeyObserve.observe(this@FriendCloudDiskActivity) {
                onRefresh(mRefreshLayout)
            }
            sortParamsLiveData.observe(this@FriendCloudDiskActivity) {
                mFileListView?.pdsFileAdapter?.refreshSort(
                    it.first.toInt(),
                    it.second
                )
            }
        }
        // Connects the pay dialogs to the view model. goPay forwards the file and goods,
        // paySuccess reports a completed unload payment, and payFail does nothing.
        payHandler = PayHandler(this, lifecycle, object : PayHandler.IPayHandler {
            override fun goPay(pair: Pair<IPdsFileAction, PaymentGoods>, payType: String) {
                mViewModel?.goPay(pair.first, pair.second, payType)
            }

            override fun paySuccess() {
                mViewModel?.unloadPaySuccess()
            }

            override fun payFail() {

            }

            override fun getOwnerId(): String? {
                return mViewModel?.mOwnerUserId
            }
        })
        // The !! throws if the layout has no file list view. Every later pdsFileManager call
        // depends on this assignment.
        pdsFileManager = PdsFileManager(mFileListView!!)

        // Each of the four pay and follow callbacks reloads the first page of the friend's files.
        // Other error codes are ignored.
        mSwitchContentLayoutLimit?.onLimitLayoutListener = object : OnLimitLayoutInterface {
            override fun onPaySuccess(
                currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?,
                payType: String
            ) {
                mViewModel?.requestFriendFileList(true, "", isNeedMultiItem = true)
            }

            override fun onPayAndFollowFail() {
                mViewModel?.requestFriendFileList(true, "", isNeedMultiItem = true)
            }

            override fun onPayAndFollowSuccess(
                currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?,
                payType: String
            ) {
                mViewModel?.requestFriendFileList(true, "", isNeedMultiItem = true)
            }

            override fun onFollowSuccess(currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?) {
                mViewModel?.requestFriendFileList(true, "", isNeedMultiItem = true)
            }

            override fun onOtherErrorCode(errorCode: String?) {
            }

        }
    }

    /**
     * The isRegistered guard keeps a repeated call from registering twice, which EventBus rejects
     * with an exception. onDestroy unregisters.
     */
    override fun initListener() {
        EventBus.getDefault().let {
            if (!it.isRegistered(this)) {
                it.register(this)
            }
        }
    }

    /**
     * Sets the list's bottom margin to the bottom bar's height so the last rows stay above the
     * bar. The post lets the bar be measured first.
     */
    fun setTopMargin() {
        mFileListView?.post {
            val params = mFileListView?.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = collect_remind_bottom_view.height
            mFileListView?.layoutParams = params
        }
    }

    /**
     * Clears the bottom margin set by setTopMargin.
     */
    fun hideTopMargin() {
        mFileListView?.post {
            val params = mFileListView?.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 0
            mFileListView?.layoutParams = params
        }
    }

    /**
     * Joins s1 and s2 and applies a textSize in dp to s2 only. For example, ("关注 ", "12", 14)
     * gives "关注 12" with "12" at 14dp and the label at the view's own size.
     */
    private fun spanText(s1: String, s2: String, textSize: Int): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(s1)
        spannableStringBuilder.append(s2)
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(textSize, true), s1.length,
            spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return spannableStringBuilder
    }

    /**
     * Connects each view model LiveData to the UI. Each list-state observer first ends the refresh
     * and load-more spinners so they stop whatever the result is.
     */
    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        super.initObserver()

        mViewModel?.friendUserInfoLiveData?.observe(this) {
            it?.let {
                // An empty or null user_name falls back to "好友" in the title only. The nickname
                // view still receives the raw value.
                val userName = if (TextUtils.isEmpty(it.user_name)) "好友" else it.user_name!!
                // Names longer than 5 characters are cut to their first 4 plus "...". For example,
                // "abcdefg" becomes "abcd...的云盘", while a 5-character name stays whole.
                mTitleText?.text = "${if (userName.length > 5) "${userName.substring(0, 4)}..." else userName}的云盘"
                tvOtherNickname.text = it.user_name
                Glide.with(this@FriendCloudDiskActivity).load(it.user_avatar ?: "")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.userphoto_login)
                    .error(R.drawable.userphoto_login)
                    .into(clvAvatar)
                // A null is_followed counts as not followed for the button state and its text.
                val isFollowed = it.is_followed == true
                btnAttention.isChecked = isFollowed
                btnAttention.isSelected = isFollowed
                btnAttention.setTextString(if (isFollowed) "已关注" else "关注")
                isOwner = it.share_user_id == UserInfoGlobal.getInstance().userId.toString()
                // INVISIBLE keeps the header's layout space while hiding follow and message
                // controls on the viewer's own disk.
                groupUser.visibility = if (isOwner) View.INVISIBLE else View.VISIBLE
                tvAttentionNum.text = spanText("关注 ", (it.user_follow_count ?: 0).toString(), 14)
                tvFansNum.text = spanText("粉丝 ", (it.user_fans_count ?: 0).toString(), 14)
                // The title-bar entry reads " · 私信" when followed and " · 关注" otherwise. The white
                // span covers only the three-character separator, and onClick for tvAttention
                // branches the same way.
                val msgStr = if (it.is_followed == true) "私信" else "关注"
                val attentionText = SpannableStringBuilder()
                attentionText.append(" · ")
                    .setSpan(ForegroundColorSpan(resources.getColor(R.color.white)), 0, 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                attentionText.append(msgStr)
                tvAttention.text = attentionText
            }
        }

        mViewModel?.visitStateLiveData?.observe(this) {
            // The first value "0" triggers the pending file jump or auto-close. Both values are
            // then handed to the limit layout to choose its display.
            val (first, second) = it
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
            if (first == "0") {
                checkIsHaveJump()
            }
            mSwitchContentLayoutLimit?.actionSwitchContentLayoutMode(first, second)
        }
        
        // An invalid share token empties the list, shows a load-failure view that asks the user to
        // pull to refresh, and turns off load-more until onRefresh turns it back on.
        mViewModel?.shareTokenInvalidStateEmptyLiveData?.observe(this) {
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
            groupUser.visibility = if (isOwner) View.INVISIBLE else View.VISIBLE
            // The old rows are cleared and the adapter notified only when there is something to
            // remove.
            val hasOldList = mFileListView?.pdsFileAdapter?.data?.isNotEmpty() == true
            if (hasOldList) {
                mFileListView?.pdsFileAdapter?.data?.clear()
                mFileListView?.pdsFileAdapter?.notifyDataSetChanged()
            }
            mRefreshLayout?.setNoMoreData(true)
            val tipview = CommonNewStateView(this, R.drawable.icon_cloud_disk_load_fail, "加载失败，请下拉刷新重试")

            mFileListView?.pdsFileAdapter?.setEmptyView(
                tipview
            )
            mRefreshLayout?.setEnableLoadMore(false)
        }

        // Same handling as an invalid token, but with the default empty view.
        mViewModel?.listStateEmptyLiveData?.observe(this) {
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
            val hasOldList = mFileListView?.pdsFileAdapter?.data?.isNotEmpty() == true
            if (hasOldList) {
                mFileListView?.pdsFileAdapter?.data?.clear()
                mFileListView?.pdsFileAdapter?.notifyDataSetChanged()
            }
            groupUser.visibility = if (isOwner) View.INVISIBLE else View.VISIBLE
            mRefreshLayout?.setNoMoreData(true)
            mFileListView?.pdsFileAdapter?.setEmptyView(
                CommonNewStateView(this)
            )
            mRefreshLayout?.setEnableLoadMore(false)
        }

        mViewModel?.listStateNoLoadMoreLiveData?.observe(this) {
            mRefreshLayout?.setNoMoreData(true)
            mRefreshLayout?.setEnableLoadMore(false)
        }

        // A null pair counts as page 1 with an empty list. Page 1 or less replaces the list, and
        // any later page is appended; for example, (1, list) calls newData and (3, list) calls
        // addData. Load-more is turned back on for every page.
        mViewModel?.fileListLiveData?.observe(this) {
            mRefreshLayout?.setEnableLoadMore(true)
            ivSearch.visibility = View.VISIBLE
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
            val pageNumber = it?.first ?: 1
            val list = it?.second ?: arrayListOf()
            if (pageNumber <= 1) {
                pdsFileManager.newData(list)
            } else {
                pdsFileManager.addData(list)
            }
        }

        // Only status 0 lets the bottom bar offer unload. unloadClick reads the same value to
        // choose its toast.
        mViewModel?.uploadStatusObserver?.observe(this) {
                collect_remind_bottom_view.canUnload = it == 0
        }

        // Any emission opens the unload target dialog; the emitted value itself is not used.
        mViewModel?.uploadSelectPosition?.observe(this) {
            UnloadFileSelectDialog().apply {
                moveToCallback = UnloadMoveToCallback(this@FriendCloudDiskActivity)
                show(this@FriendCloudDiskActivity, "unload_select_dialog")
            }
        }

        mViewModel?.payObserver?.observe(this) {
            payHandler.showPayDialog(it)
        }

        mViewModel?.unloadSuccess?.observe(this) {
            if (it) {
                closeOptMode()
            }
        }

        // Unlike unloadSuccess, this also closes every dialog that PayHandler has open.
        mViewModel?.closeModeObserve?.observe(this) {
            if (it) {
                closeOptMode()
                payHandler.closeAllDialog()
            }
        }
    }

    /**
     * Reverses everything a long press turns on. The mode returns to 1 only if it is exactly 16,
     * the header buttons and topView come back, the mask is hidden, and both bars slide out.
     */
    private fun closeOptMode() {
        if (mFileListView?.mode == 16) {
            mFileListView?.mode = 1
        }
        tvSendMessage.isEnabled = true
        btnAttention.isEnabled = true
        vTopMask.visibility = View.INVISIBLE
        hideBottomControl()
        hideTopBar()
        topView.visibility = View.VISIBLE
    }

    /**
     * Multi-select is detected by bit 16 of the list mode. A missing list view counts as not
     * editing.
     */
    private fun isEditMode(): Boolean {
        return mFileListView?.let {
            it.mode.containsBit(16)
        } == true
    }

    /**
     * Attached to mFileListView in initView. Long press, item and image clicks and selection
     * changes are forwarded, and clickSelect does nothing.
     */
    val fileListListener : PdsFileListView.PdsFileListActionListener = object :
        PdsFileListView.PdsFileListActionListener {
        override fun onLongClickAllArea(
            position: Int,
            type: String?,
            category: String?,
            any: IPdsFileAction?
        ) {
            listenerOnLongClickAllArea(false,position, type, category, any)
        }

        override fun clickSelect(
            position: Int,
            type: String?,
            category: String?,
            any: IPdsFileAction?
        ) {
        }

        override fun clickImg(position: Int, type: String?, category: String?, any: IPdsFileAction?) {
            listenerClickImg(position, type, category, any)
        }

        override fun clickAllArea(
            position: Int,
            type: String?,
            category: String?,
            any: IPdsFileAction?
        ) {
            listenerClickAllArea(position, type, category, any)
        }

        override fun selectedChanged(
            count: Int,
            pdsFileList: List<IPdsFileAction>
        ) {
            listenerSelectedChanged(false, count, pdsFileList)
        }


    }
    /**
     * Passes the current selection to the view model for unload status, then shows or hides the
     * bottom bar and refreshes the select-all text.
     */
    private fun listenerSelectedChanged(
        isShareView: Boolean,
        count: Int,
        pdsFileList: List<IPdsFileAction>
    ) {
        mViewModel?.setUploadStatus(pdsFileList)
        if (count >= 1) {
            showBottomControl()
            // Collect status is 1 only if every selected file is already collected. For example,
            // if the second of three files is not collected, the loop stops there and status 0 is
            // set, so the bar offers collect.
            var isAllCollected = true
            for (item in pdsFileList) {
                if (!item.getPDSFileCollect()) isAllCollected = false
                if (!isAllCollected) break
            }

            if (!isAllCollected) {
                collect_remind_bottom_view.setCollectStatus(0)
            } else {
                collect_remind_bottom_view.setCollectStatus(1)
            }

        } else {
            hideBottomControl()
        }
        updateChooseStatus()
    }

    private fun updateChooseStatus() {
        file_tv_choose.text = if (mFileListView?.isAllSelected() == true) "取消全选" else "全选"
    }

    /**
     * Performs the same two calls as listenerClickImg: open or act on the file, then log the
     * preview.
     */
    private fun listenerClickAllArea(
        position: Int,
        type: String?,
        category: String?,
        any: IPdsFileAction?
    ) {
        mViewModel?.actionFileOperation(type, category, any, isFromAiSearch = isFromAiSearch)
        mViewModel?.logPreviewRelevant(type, category, any)

    }

    /**
     * Starts multi-select from a long press. It first clears the choose-all state unless
     * everything is selected, then disables the header buttons and shows the mask.
     */
    private fun listenerOnLongClickAllArea(
        isShareView: Boolean,
        position: Int,
        type: String?,
        category: String?,
        any: IPdsFileAction?
    ) {
        val isAllSelcted = mFileListView?.isAllSelected() == true;
        if (!isAllSelcted) pdsFileManager.cancelChooseAllStatus(false)
        //长按进入多选，禁用顶部按钮并显示遮罩
        tvSendMessage.isEnabled = false
        btnAttention.isEnabled = false
        vTopMask.visibility = View.VISIBLE

        // The mode changes to 16 only from a mode with bit 1 set. A long press made while already
        // in mode 16 skips this block and only selects the item.
        if (mFileListView?.let {
                it.mode.containsBit(1)
            } == true
        ) {
            mFileListView?.mode = 16
            PdsOptLogManager.pdsLongClickFile()
            showBottomControl()

            topView.visibility = View.INVISIBLE
        }
        //将位置选中
        mFileListView?.selectItem(position, true)
        // showTopAnimation returns early if the bar is already down, so repeated long presses do
        // not replay it.
        showTopAnimation()
    }

    /**
     * Forwards clicks and selection like fileListListener but ignores long presses. Only state
     * changes marked as user-made are copied onto mFileListView.
     */
    val shareFileListListener: PdsFileListView.PdsFileListActionListener =
        object : PdsFileListView.PdsFileListActionListener {

            override fun clickSelect(
                position: Int,
                type: String?,
                category: String?,
                any: IPdsFileAction?
            ) {
            }

            override fun onLongClickAllArea(
                position: Int,
                type: String?,
                category: String?,
                any: IPdsFileAction?
            ) {
            }

            override fun clickImg(
                position: Int,
                type: String?,
                category: String?,
                any: IPdsFileAction?
            ) {
                listenerClickImg(position, type, category, any)
            }

            override fun clickAllArea(
                position: Int,
                type: String?,
                category: String?,
                any: IPdsFileAction?
            ) {
                listenerClickAllArea(position, type, category, any)
            }

            override fun selectedChanged(
                count: Int,
                pdsFileList: List<IPdsFileAction>
            ) {
                listenerSelectedChanged(true, count, pdsFileList)
            }

            override fun stateChangedList(isFromUser: Boolean, pdsFileList: List<IPdsFileAction>) {
                super.stateChangedList(isFromUser, pdsFileList)
                if (isFromUser && mFileListView != null) {
                    updateShareAndListFile(pdsFileList, mFileListView!!)
                }
            }

            override fun onLoadMoreClicked() {
                super.onLoadMoreClicked()
            }

            override fun onFeedbackClicked() {
                super.onFeedbackClicked()
            }

            override fun selectedChanged(isAllSelected: Boolean, size: Int, any: List<IPdsFileAction>) {
                super.selectedChanged(isAllSelected, size, any)
            }
        }


    /**
     * Copies the item states in changeList onto targetListView.
     */
    private fun updateShareAndListFile(
        changeList: List<IPdsFileAction>,
        targetListView: PdsFileListView

    ) {
        targetListView.copyStatusList(changeList)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> {
                finish()
            }

            // Ignored during multi-select. Otherwise the search page receives the owner, share,
            // parent folder and drive ids held by the view model.
            R.id.activity_cloud_disk_friend_iv_search -> {
                if (isEditMode()) return
                CloudDiskLogManager.reportFriendHomeToSearchPage()
                val shareEntity = JumpSharePreviewFileEntity(
                    mViewModel?.mOwnerUserId,
                    mViewModel?.mOwnerUserName,
                    mViewModel?.mShareId,
                    mViewModel?.mFileParentId,
                    mViewModel?.mDriverId
                )
                IntentUtil.jumpToFriendCloudDiskSearchActivity(
                    this@FriendCloudDiskActivity, shareEntity)
            }

            // The selected ids are logged before closeOptMode exits multi-select.
            R.id.iv_cancel_all_choose -> {
                PdsOptLogManager.cancelLongClickChoose(mFileListView?.getSelectFileId().toString())
                closeOptMode()
            }

            // Toggles between selecting all and clearing all, based on whether everything is
            // currently selected.
            R.id.file_tv_choose -> {
                val isAllSelected = mFileListView?.isAllSelected() == true

                pdsFileManager.changeChooseAllStatus(!isAllSelected)
            }

            R.id.tv_send_message -> {
                // Does nothing until friend user info has loaded.
                mViewModel?.friendUserInfoLiveData?.value ?: return
                PdsUnloadLogManager.reportClickMessageBtn(mViewModel?.mOwnerUserId)
                UrlUtils.jumpToCloudChat(this, mViewModel?.mOwnerUserId ?: "", mViewModel?.friendUserInfoLiveData?.value?.user_name?: "")
            }

            R.id.btn_attention -> {
                // A null is_followed returns without a request. Otherwise the request type flips
                // the current state, and logging happens only when share_user_id is known.
                val isFollowed = mViewModel?.friendUserInfoLiveData?.value?.is_followed?: return
                mViewModel?.requestFollowUser(if (isFollowed) Config.CANCEL_ATTENTION_TYPE else Config.ATTENTION_TYPE)
                val shareUserId = mViewModel?.friendUserInfoLiveData?.value?.share_user_id
                if (shareUserId != null) {
                    if (isFollowed) {
                        PdsUnloadLogManager.buriedCancelAttention(shareUserId)
                    } else {
                        PdsUnloadLogManager.buriedAttention(shareUserId)
                    }
                }
            }

            // This entry opens the chat when the user is already followed and sends a follow
            // request otherwise.
            R.id.activity_cloud_disk_friend_tv_attention -> {
                val isFollowed = mViewModel?.friendUserInfoLiveData?.value?.is_followed?: return
                if (isFollowed) {
                    UrlUtils.jumpToCloudChat(this, mViewModel?.mOwnerUserId?: "", mViewModel?.friendUserInfoLiveData?.value?.user_name?: "")
                    PdsUnloadLogManager.buriedTopPrivateLetter(mViewModel?.mOwnerUserId?: "")
               } else {
                   PdsUnloadLogManager.buriedTopAttention(mViewModel?.mOwnerUserId?: "")
                   mViewModel?.requestFollowUser(Config.ATTENTION_TYPE)
               }
            }
        }
    }

    private fun listenerClickImg(position: Int, type: String?, category: String?, any: IPdsFileAction?) {
        mViewModel?.actionFileOperation(type, category, any, isFromAiSearch = isFromAiSearch)
        mViewModel?.logPreviewRelevant(type, category, any)
    }

    /**
     * Requests more items without the refresh flag.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        mViewModel?.requestFriendFileList(isNeedMultiItem = true)
    }

    /**
     * Undoes the no-more-data and load-more locks that the empty and no-more observers set, then
     * requests a fresh first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        mRefreshLayout?.setNoMoreData(false)
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        mViewModel?.requestFriendFileList(isRefresh = true, isNeedMultiItem = true)
    }

    /**
     * Its value range comes from the post in initView. start moves the top bar from -height down
     * to 0, and reverse moves it back. Each frame also makes the bar visible.
     */
    private val topAnimator : ValueAnimator by lazy {
        ValueAnimator().apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val animatedValue = it.animatedValue
                if (animatedValue is Float) {
                    flAllChooseLayout.visibility = View.VISIBLE
                    flAllChooseLayout.translationY = animatedValue
                }
            }
        }
    }

    /**
     * Its value range also comes from initView: start slides the bottom bar from its height up to
     * 0, and reverse slides it back down.
     */
    private val bottomAnimation : ValueAnimator by lazy {
        ValueAnimator().apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val animatedValue = it.animatedValue
                if (animatedValue is Float) {
                    collect_remind_bottom_view.translationY = animatedValue
                }
            }
            addListener(BottomAnimationListener(this@FriendCloudDiskActivity))
        }
    }

    /**
     * A translationY of 0 or more means the bar is already down. A running animation is cancelled
     * before start replays the range from its beginning.
     */
    fun showTopAnimation(){
        if (flAllChooseLayout.translationY >= 0) return
        if (topAnimator.isRunning) {
            topAnimator.cancel()
        }
        topAnimator.start()
    }


    fun showBottomControl() {
        // A translationY of 0 or less means the bottom bar is already fully shown.
        if (collect_remind_bottom_view.translationY <= 0) return
        if (bottomAnimation.isRunning) {
            bottomAnimation.cancel()
        }
        bottomAnimation.start()
    }


    fun hideBottomControl() {
        // A translationY at or beyond the bar's height means it is already hidden. Otherwise the
        // animation reverses toward that height.
        if (collect_remind_bottom_view.translationY >= collect_remind_bottom_view.height) return
        if (bottomAnimation.isRunning) {
            bottomAnimation.cancel()
        }
        bottomAnimation.reverse()
    }


    fun hideTopBar() {
        // The bar is already hidden once translationY reaches -height.
        if (flAllChooseLayout.translationY <= -flAllChooseLayout.height) return

        if (topAnimator.isRunning) {
            topAnimator.cancel()
        }
        topAnimator.reverse()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * 处理是否要跳转到文件
     */
    private fun checkIsHaveJump(){
        // Runs each time the view model reports visit state "0". A non-empty fileId builds a
        // FileData and opens that file, and this page then closes unless the category is "image".
        // With no fileId, the page closes only when isNeedFinish is set.
        if(fileId.isNotEmpty()){
            jumpData = CloudDiskHomeNewDynamicEntity.LatestUpdatesData.FileData()
            jumpData?.file_id = fileId
            jumpData?.parent_file_id = parentFileId
            jumpData?.category = category
            jumpData?.name = fileName
            // 调用跳转
            FileListJumpUtil().actionJump(true, "file", category, jumpData, shareInfo, isFromAiSearch)
            if(category != "image") {
                finish()
            }
        } else{
            // 单纯处理关闭逻辑
            if(isNeedFinish) {
                finish()
            }
        }
    }

    /**
     * 关注状态有变化时回传给上一页
     */
    override fun finish() {
        // Every close path goes through here, including checkIsHaveJump and the EventBus message.
        // A result is set only when the current is_followed, currentIndex >= 0 and currentState
        // are all known and the state has changed. For example, opened with index 3 and false,
        // then followed, it returns index 3 with true. Otherwise the caller gets the default
        // cancelled result.
        val mem = mViewModel
        // 判定是否关注状态【云盘好友】
        val obj =  mem?.friendUserInfoLiveData?.value

        val currFollowState:Boolean? = obj?.is_followed
        if (currFollowState != null && currentIndex >= 0 && currentState != null) {
            if(currFollowState != currentState){ // 关注状态不相同，进行处理
                val result = Intent()
                result.putExtra("current_index", currentIndex)
                result.putExtra("follow_status", currFollowState)
                setResult(RESULT_OK, result)
            }
        }
        super.finish()
    }


    /**
     * Sends every file id, paired with the owner's id, in one request. Removal is handled inline,
     * and adding goes through CollectFileCallBack with the same list and listener.
     */
    fun collectFile(isCancelCollect: Boolean, fileList: List<IPdsFileAction>, listener: () -> Unit) {
        val array = ArrayList<AddFileToCollectBodyEntity.FileEntity>()
        fileList.forEach {
            array.add(AddFileToCollectBodyEntity.FileEntity(mViewModel?.mOwnerUserId, it.getFileId()))
        }

        val entity = AddFileToCollectBodyEntity(array)
        if (isCancelCollect) {
            getApiServiceInstance()
                .removeFileFromCollect(entity)
                .enqueue(object : BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
                    override fun onSuccess(
                        call: Call<CloudDiskMakeHotResultEntity>,
                        response: Response<CloudDiskMakeHotResultEntity>,
                        entity: CloudDiskMakeHotResultEntity
                    ) {
                        // The choose-all state is cleared before the result is checked, so it is
                        // cleared for both outcomes.
                        pdsFileManager.cancelChooseAllStatus()
                        // Only a true action_result marks each file uncollected and runs listener.
                        // A false result shows the failure toast and leaves multi-select open.
                        if (entity.isAction_result) {
                            fileList.forEach {
                                it.setPDSFileCollectStatus(false)
                            }
                            ToastUtil.showToast("已取消收藏")
                            listener()
                        } else {
                            ToastUtil.showToast("操作失败，请稍后再试")
                        }
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<CloudDiskMakeHotResultEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        ToastUtil.showToast("操作失败，请稍后再试")
                        pdsFileManager.cancelChooseAllStatus()
                    }
                })
        } else {
            getApiServiceInstance()
                .addFileToCollect(entity)
                .enqueue(CollectFileCallBack(fileList, listener, this))
        }
    }


    /**
     * isDelete true removes the selected files from the collection. The !! throws if the list view
     * has no selection result. closeOptMode runs only through the success listener.
     */
    private fun actionOperationCollectFile(isDelete : Boolean) {
        val selectList = mFileListView?.selectResult
        PdsOptLogManager.otherFileClickCollect(mFileListView?.getSelectFileId().toString(), if (isDelete) "0" else "1")

        collectFile(isDelete, selectList!!) { closeOptMode() }
    }

    /**
     * 处理 EventBus 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // Handled on the main thread. A reward-payment success message sends a follow request, a
        // finish message closes the page through finish, and any other message is ignored.
        val msg = messageEvent.message
        if ("CLOUD_DISK_REWARD_PAY_SUCCESS" == msg) {
            mViewModel?.requestFollowUser(Config.ATTENTION_TYPE)
        } else if ("FRIEND_CLOUD_DISK_FINISH" == msg) {
            finish()
        }
    }


}
