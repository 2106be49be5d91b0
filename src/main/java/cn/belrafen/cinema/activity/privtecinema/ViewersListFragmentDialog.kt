/*
 * Shows a bottom-sheet list of a channel's online viewers and lets the user open a viewer's
 * profile or follow them. The secondary constructor stores the channel and owner ids. show() fires
 * the viewer-list request, and initView builds the RecyclerView, adapter and OldStateView that the
 * response callbacks later drive between loading, retry, empty and content. Each item tap first
 * stores the tapped row in mViewerInfo, which the follow and profile paths then read. Both paths
 * end by calling changeUserFollowState on the adapter, keyed by user id. Callbacks reach views
 * only through nullable fields, since a response may arrive before or after initView runs.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.adapter.ViewerListAdapter
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.privatelive.ViewerEntity
import cn.belrafen.cinema.entity.privatelive.ViewerInfo
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ResumeCheckUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.DirectionScrollListener
import cn.belrafen.cinema.view.stateview.OldStateView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 在线用户列表
 */
class ViewersListFragmentDialog: BaseFixedBottomDialogFragment, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 目标 fragmentManager
     */
    var mFragmentManager: FragmentManager? = null

    private var mIsOwner = false

    /**
     * Passed on to PrivateLiveUserInfoBottomDialog when a viewer's profile is opened.
     */
    private var mOwnerId = ""
    /**
     * Row from the most recent item-child tap; null when the tapped item is not a ViewerInfo.
     */
    private var mViewerInfo: ViewerInfo ?= null
    var mChannelId: String? = ""
    var mContext: Context? = null
    /**
     * Last successful list response, kept so a rebuilt view can start with the previous rows
     * instead of an empty list.
     */
    private var cacheEntity: ViewerEntity? = null

    private var mViewerListAdapter: ViewerListAdapter ?= null
    private var iv_close: ImageView? = null

    private var rv_viewer_list: RecyclerView? = null
    private var mStateView: OldStateView? = null

    override fun initView(contentView: View) {
        super.initView(contentView)
        // The adapter is created before the RecyclerView so it can be attached in the apply block
        // below.
        mViewerListAdapter = ViewerListAdapter()

        iv_close = contentView.findViewById(R.id.iv_close)
        rv_viewer_list = contentView.findViewById<RecyclerView>(R.id.rv_viewer_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mViewerListAdapter
            addOnScrollListener(ViewerListDirectionScrollListener())
        }

        iv_close?.setOnClickListener(this)
        mViewerListAdapter?.setOnItemChildClickListener(this)
        // Falls back to an empty list so the adapter never receives null when nothing is cached
        // yet.
        mViewerListAdapter?.setNewData(cacheEntity?.content?.data ?: ArrayList<ViewerInfo>())

        // The `!!` requires the layout to contain rv_viewer_list; the state view wraps that list
        // to swap between the state layouts.
        mStateView = OldStateView.inject(rv_viewer_list!!).apply {
            setLoadingResource(R.layout.state_dialog_loading)
            setRetryResource(R.layout.state_dialog_retry)
            setEmptyResource(R.layout.state_dialog_live_viewer_empty)
            // With no cache, the opaque loading layout is used. With cached rows already in the
            // adapter, a transparent one keeps them visible while reloading.
            if (cacheEntity == null) {
                setLoadingResource(R.layout.state_dialog_loading)
            } else {
                setLoadingResource(R.layout.state_dialog_loading_transparent_bg)
            }

            setOnRetryClickListener(object : OldStateView.OnRetryClickListener {
                override fun onLoadingAtFrontRetry() {
                    this@apply.showLoading()
                }

                // Retry logs the action, shows loading again and repeats the same request that
                // show() made.
                override fun onRetryClick() {
                    VCLogGlobal.getInstance().setActionLog("FYY105|${mChannelId}")
                    this@apply.showLoading()
                    requestGetOnlineUserList()
                }
            })
        }
    }

    constructor() : super()

    override fun configFixedHeightPercent(): Float {
        return 0.6f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_viewer_list
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", PageManager.P0201(mChannelId), PageManager.P0096(mChannelId), null)
                this.dismiss()
            }
        }
    }

    /**
     * The count only reaches the host when it is a PrivateLiveActivity; in any other context it is
     * dropped.
     */
    private fun updateExternalView(count: String) {
        if (context is PrivateLiveActivity) {
            (context as PrivateLiveActivity).updateViewerCount(count)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A safe cast, so a non-ViewerInfo item yields null and both follow and profile actions
        // then do nothing.
        mViewerInfo = adapter?.data?.get(position) as? ViewerInfo

        when (view?.id) {
            /**
             * 头像
             */
            R.id.rl_header -> {
                showViewerInfoDialog()
            }

            /**
             * 关注
             */
            R.id.item_viewer_tv_status -> {
                clickFollowBtn()
                VCLogGlobal.getInstance().setActionLog("CLICK", "C0582",
                        PageManager.P0201(mChannelId), PageManager.P0201(mChannelId),
                        ElementManager.E0384(mViewerInfo?.user_id?.toString(), mViewerInfo?.followed_status?.toString(), mViewerInfo?.user_name ?: null))
            }
        }
    }

    fun clickFollowBtn(isFromViewerList: Boolean = true) {
        // Returns early when no row is selected or followed_status is 1, so this path only ever
        // follows, never unfollows.
        if (mViewerInfo == null || mViewerInfo?.followed_status == 1) return

        VCLogGlobal.getInstance().setActionLog("FYY38|${mViewerInfo!!.user_id}|${mChannelId}")
        // The followee is the tapped viewer and the follower is the signed-in user.
        requestFollowOrUnFollowUser(Config.ATTENTION_TYPE, mViewerInfo!!.user_id, UserInfoGlobal.getInstance().getUserId())
    }

    private fun requestFollowOrUnFollowUser(aType: Int, attentionUserId: Int, followerId: Int) {
        // The progress dialog is dismissed in both callbacks. On failure the list is left
        // unchanged and a toast appears only for a non-empty message.
        showProgressDialog()
        val getAttentionBody = GetAttentionBody()
        getAttentionBody.type = aType
        getAttentionBody.be_followed_user_id = attentionUserId.toString()
        getAttentionBody.follow_user_id = followerId
        RequestManager.commit_or_cancel_follow(getAttentionBody, object : ObserverCallback<AttentionResult>() {
            override fun onFailed(message: String) {
                dismissProgressDialog()
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message)
                }
            }

            override fun onSuccess(t: AttentionResult) {
                dismissProgressDialog()
                // Updates the row by user id using the same type that was sent, so the list
                // reflects the server-accepted state.
                mViewerListAdapter?.changeUserFollowState(attentionUserId, aType)
            }
        })
    }

    private fun showViewerInfoDialog() {
        ResumeCheckUtil.checkTag("show user header", 1000L)

        UserInfoGlobal.getInstance().getUserId()

        // Does nothing when no row is selected; otherwise logs and opens the profile dialog for
        // that user.
        mViewerInfo?.let {
            VCLogGlobal.getInstance().setActionLog("FYY37|${it.user_id}|${mChannelId}")
            showOtherUserDetailDialog(it.user_id)

            VCLogGlobal.getInstance().setActionLog("CLICK", "C0581",
                    PageManager.P0201(mChannelId), PageManager.P0219(mChannelId), ElementManager.E0384(it.user_id.toString(), it.followed_status.toString(), it.user_name))
        }
    }

    private fun showOtherUserDetailDialog(userId: Int) {
        // Both checks are needed because requireContext and requireFragmentManager throw when the
        // fragment is detached.
        if (context != null && fragmentManager != null) {
            PrivateLiveUserInfoBottomDialog(requireContext(), requireFragmentManager(), mOwnerId).apply dialog@ {
                setDialogEventListener(
                        object : PrivateLiveUserInfoBottomDialog.DialogEventListener {
                            override fun onEventMuteUser(dealUser: String) {

                            }

                            override fun onEventRemoveUser(dealUser: String) {

                            }

                            override fun onEventBlackUser(dealUser: String) {

                            }

                            /**
                             * 关注、取消关注的操作
                             */
                            override fun onEventFollow(isFollow: Boolean, changeFansCount: Int) {
                                if (!isFollow) {
                                    VCLogGlobal.getInstance().setActionLog("FY47")
                                }
                                // The boolean becomes a type constant. For example, unfollowing in
                                // the profile dialog sends CANCEL_ATTENTION_TYPE, and the list row
                                // for userId flips without reloading.
                                mViewerListAdapter?.changeUserFollowState(userId, if (isFollow) Config.ATTENTION_TYPE else Config.CANCEL_ATTENTION_TYPE)
                            }
                        }
                )

                from("ViewersListFragmentDialog")

                show(userId.toString(), mChannelId)
            }
        }
    }

    /**
     * 显示时请求在线用户列表
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

        // The request starts right after the show transaction is issued, so the callbacks below
        // may run before or after initView has built the views.
        requestGetOnlineUserList()
    }

    fun requestGetOnlineUserList() {
        RequestManager.get_online_users_by_channel(mChannelId, 1, 10, object : ObserverCallback<ViewerEntity>() {
            override fun onFailed(message: String?) {
                mStateView?.showRetry()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mStateView?.showRetry()
            }

            override fun onSuccess(t: ViewerEntity?) {
                // The response is cached even when it is null. If t or its content is null, the
                // state view keeps whatever state it was showing.
                cacheEntity = t
                if (t != null) {
                    t.content?.let {
                        // A missing total_parse counts as "0" both for the host's counter and for
                        // choosing the state below.
                        updateExternalView(it.total_parse ?: "0")

                        val totalParse = it.total_parse ?: "0"
                        // For example, total_parse "3" shows the list with its data, while "0"
                        // shows the empty layout and leaves the old rows in the adapter.
                        if (totalParse.toInt() > 0) {
                            mStateView?.showContent()
                            mViewerListAdapter?.setNewData(it.data)
                        } else {
                            mStateView?.showEmpty()
                        }
                    }
                }

            }

        })
    }

    constructor(context: Context?, fragmentManager: FragmentManager?, channelId: String?, ownerId: String) : this() {
        this.mContext = context
        this.mFragmentManager = fragmentManager
        this.mChannelId = channelId
        this.mOwnerId = ownerId
        // True when the signed-in user's id, as a string, equals ownerId; for example, id 42 with
        // ownerId "42" sets it.
        mIsOwner = if (UserInfoGlobal.getInstance().getUserId().toString() == mOwnerId) true else false
    }

    /**
     * Logs the same action for both scroll directions, so the log does not record which way the
     * list moved.
     */
    private class ViewerListDirectionScrollListener: DirectionScrollListener() {
        override fun onScrollTopFromBottom() {
            super.onScrollTopFromBottom()
            VCLogGlobal.getInstance().setActionLog("FY34")
        }

        override fun onScrollBottomFromTop() {
            super.onScrollBottomFromTop()
            VCLogGlobal.getInstance().setActionLog("FY34")
        }
    }
}
