/*
 * Shows a bottom sheet with another viewer's profile in a private live room, and gives the room
 * owner moderation actions on that viewer. The host builds it with a context, fragment manager and
 * owner id, then calls show(userId, channelId). If the id is the signed-in user's own, that opens
 * the profile page instead; otherwise it fetches the user's info, shows the sheet and stores the
 * result in mUserInfo. initView binds the views and click listeners, and initData fills them and
 * chooses which controls the owner sees. Each network action shows a progress dialog, calls the
 * API and reports the outcome through DialogEventListener, while mIsFollow and mFansCount keep the
 * follow button and fan count in step.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager

import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.privatelive.PrivateLiveEventBusDataEntity
import cn.belrafen.cinema.entity.privatelive.RemoveUserBody
import cn.belrafen.cinema.entity.user.LiveUserInfoV2Entity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.dp2px
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

/**
 * Implements View.OnClickListener itself, so every clickable view in the layout routes through the
 * single onClick below, which switches on the view id.
 */
class PrivateLiveUserInfoBottomDialog() : BaseFixedBottomDialogFragment(), View.OnClickListener {



    /**
     * Its selected state doubles as the current mute flag: checkSpeakTextStatus sets it, and
     * userMuteOrNo reads it to choose between the unmute and mute requests.
     */
    private lateinit var tvSpeak: TextView


    private var dialog_priv_img_close: ImageView? = null                    //关闭
    private var dialog_priv_tv_fans_count: TextView? = null          //粉丝数
    private var dialog_priv_tv_follow_count: TextView? = null
    private var dialog_priv_tv_comment_count: TextView? = null
    private var dialog_priv_tv_level: TextView? = null
    private var dialog_priv_tv_name: TextView? = null
    private var dialog_priv_img_user_out: TextView? = null          //移除用户
    private var dialog_priv_civ_head: CircleImageView? = null        //用户头像
    private var dialog_priv_civ_widget: ImageView? = null          //用户头像框
    private var dialog_priv_tv_follow: TextView? = null             //关注、取消关注
    private var dialog_live_user_info_tv_owner: TextView? = null          //房主标记
    private lateinit var user_head_layout: View      //用户头布局


    /**
     * Set by the host through setDialogEventListener; when it is null, all result callbacks are
     * skipped silently.
     */
    private var mDialogEventListener: DialogEventListener? = null
    /**
     * True when the signed-in user follows the shown user; read by setChangeFollowUI and
     * actionChangeFollow, and flipped after a successful follow request.
     */
    private var mIsFollow = false
    /**
     * True when the signed-in user's id string equals mOwnerId; computed in initData.
     */
    private var mIsRoomOwner = false
    /**
     * Holds the owner-only moderation controls; initData shows it only when mIsRoomOwner is true.
     */
    private lateinit var groupLiveUser:Group
    private lateinit var flReport:FrameLayout
    private lateinit var flPullBack:FrameLayout
    private lateinit var flKickOut:FrameLayout
    private lateinit var flSpeak:FrameLayout

    /**
     * Looks up every view in the inflated layout and registers this dialog as their click
     * listener; the lateinit fields must be assigned here before initData or onClick touch them.
     */
    override fun initView(contentView: View) {
        super.initView(contentView)
        dialog_priv_img_close = contentView.findViewById<ImageView>(R.id.dialog_priv_img_close)
        dialog_priv_tv_fans_count = contentView.findViewById<TextView>(R.id.dialog_priv_tv_fans_count)
        dialog_priv_tv_follow_count = contentView.findViewById<TextView>(R.id.dialog_priv_tv_follow_count)
        dialog_priv_tv_comment_count = contentView.findViewById<TextView>(R.id.dialog_priv_tv_comment_count)
        dialog_priv_tv_level = contentView.findViewById<TextView>(R.id.dialog_priv_tv_level)
        dialog_priv_tv_name = contentView.findViewById<TextView>(R.id.dialog_priv_tv_name)
        dialog_priv_img_user_out = contentView.findViewById<TextView>(R.id.dialog_priv_img_user_out)
        dialog_priv_civ_head = contentView.findViewById<CircleImageView>(R.id.dialog_priv_civ_head)
        dialog_priv_civ_widget = contentView.findViewById<ImageView>(R.id.dialog_priv_civ_widget)
        dialog_priv_tv_follow = contentView.findViewById<TextView>(R.id.dialog_priv_tv_follow)
        dialog_live_user_info_tv_owner = contentView.findViewById<TextView>(R.id.dialog_live_user_info_tv_owner)
        user_head_layout = contentView.findViewById<View>(R.id.user_head_layout)

        groupLiveUser = contentView.findViewById(R.id.group_user)
        flReport = contentView.findViewById(R.id.fl_report)
        contentView.findViewById<FrameLayout>(R.id.fl_kick_out)
            .setOnClickListener(this)

        // Each FrameLayout is kept in a field and registered for clicks in the same apply block,
        // with the outer class named explicitly because this inside apply means the view.
        flPullBack = contentView.findViewById<FrameLayout>(R.id.fl_pull_back)
            .apply { setOnClickListener(this@PrivateLiveUserInfoBottomDialog) }

        flKickOut = contentView.findViewById<FrameLayout>(R.id.fl_kick_out)
            .apply { setOnClickListener(this@PrivateLiveUserInfoBottomDialog) }

        flSpeak = contentView.findViewById<FrameLayout>(R.id.fl_speak)
            .apply { setOnClickListener(this@PrivateLiveUserInfoBottomDialog) }
        // Only the label is kept here; clicks on the speak control arrive through flSpeak.
        tvSpeak = contentView.findViewById(R.id.tv_speak)


        // Without these registrations the matching branches in onClick would never fire.
        dialog_priv_img_user_out?.setOnClickListener(this)
        dialog_priv_img_close?.setOnClickListener(this)

        dialog_priv_tv_follow?.setOnClickListener(this)
        dialog_priv_civ_head?.setOnClickListener(this)
        flReport.setOnClickListener(this)
        user_head_layout.setOnClickListener(this)
    }

    /**
     * Fills the views from mUserInfo and mOwnerId, both of which must already be set; when
     * mUserInfo is null, only the owner-dependent visibility is applied.
     */
    override fun initData() {
        super.initData()
        /**
         * 是否是房主
         */
        mIsRoomOwner = TextUtils.equals(mOwnerId,UserInfoGlobal.getInstance().userId.toString())

        // Owner and viewer layouts are mutually exclusive: the owner sees the moderation group but
        // not the report button, and everyone else sees the opposite.
        groupLiveUser.visibility = if(mIsRoomOwner){
            View.VISIBLE
        }else{
            View.GONE
        }

        flReport.visibility = if(mIsRoomOwner){
            View.GONE
        }else{
            View.VISIBLE
        }

        // The owner badge is shown when the displayed user's id matches the room owner id, so
        // opening the owner's own card marks it.
        if (mUserInfo != null) {
            dialog_priv_tv_name?.text = mUserInfo?.user_base_info?.user_name ?: ""
            dialog_priv_tv_level?.text = mUserInfo?.user_base_info?.user_level ?: ""
            dialog_priv_civ_head?.handleGender(mUserInfo?.user_base_info?.user_gender ?: "1")
            dialog_live_user_info_tv_owner?.visibility =
                if (TextUtils.equals(mOwnerId, mUserInfo?.user_base_info?.user_id)) View.VISIBLE else View.GONE
            // A null speak_status counts as not muted, because only an explicit true selects the
            // label.
            checkSpeakTextStatus(mUserInfo?.speak_status == true)
        }

        if (mUserInfo != null && mUserInfo?.user_base_info != null) {
            dialog_priv_tv_follow_count?.text = mUserInfo?.user_base_info?.user_follow_count.toString()
            dialog_priv_tv_comment_count?.text = mUserInfo?.user_base_info?.comment_count.toString()
            if (context != null && dialog_priv_civ_head != null) {
                // The avatar URL is asked for at mHeadImgSize on both sides (80 dp), and the frame
                // URL below at mHeadWidgetImgSize (120 dp).
                var userHeadImg = GlideUtils.getHandleWHUrl(mUserInfo?.user_base_info?.user_img, mHeadImgSize, mHeadImgSize);
                GlideUtils.loadCircleImageView(
                    context, userHeadImg, dialog_priv_civ_head,
                    R.drawable.userphoto_login, R.drawable.userphoto_login
                )
            }

            if (context != null && dialog_priv_civ_widget != null) {
                var widgetImgUrl = mUserInfo?.user_base_info?.widget_url
                widgetImgUrl = GlideUtils.getHandleWHUrl(widgetImgUrl, mHeadWidgetImgSize, mHeadWidgetImgSize);
                GlideUtils.loadImageView(context, widgetImgUrl, dialog_priv_civ_widget)
            }

            // Any follow_status other than Config.USER_HAVE_FOLLOW, including null, is treated as
            // not following.
            mIsFollow = mUserInfo?.user_base_info?.follow_status == Config.USER_HAVE_FOLLOW
            // Seeds the local counter that setChangeFollowUI later moves by one on each follow
            // change; a null count starts at 0.
            mFansCount = mUserInfo?.user_base_info?.user_fans_count ?: 0
            // Called with changeFansCount 0, so it only shows the seeded count and follow state
            // without changing them.
            setChangeFollowUI()
        }
    }

    /**
     * Sends the blacklist request for one user in this room; called only after the confirmation in
     * moveUserToBlackList.
     */
    fun requestMoveUserBlackList(blackListUserId: String) {
        showProgressDialog()
        val tokenId = LoginUserManager.getInstance().userInfo.user_id
        // The room owner id is sent as hall_user_id, and the signed-in user as charge_user_id.
        val houseId = mOwnerId ?: return
        val params: HashMap<String, Any?> = HashMap()
        params["channel_id"] = this@PrivateLiveUserInfoBottomDialog.mChannelId!!
        params["hall_user_id"] =houseId
        params["charge_user_id"] = tokenId
        params["be_charge_user_id"] = blackListUserId
        getApiServiceInstance().moveUserToBlackList(params)
            .enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
                override fun onSuccess(call: Call<StatusEntity>, response: Response<StatusEntity>, entity: StatusEntity) {
                    dismissProgressDialog()
                    // On a true status the sheet closes and the listener receives the blacklisted
                    // id; otherwise the sheet stays open with a failure toast.
                    if (entity.isStatus) {
                        dismiss()
                        ToastUtil.showToast("该用户已被拉黑", 3000)
                        mDialogEventListener?.onEventBlackUser(blackListUserId)
                    } else {
                        ToastUtil.showToast("拉黑失败", 3000)
                    }
                }

                // The base callback handles the error itself; this override only removes the
                // progress dialog.
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<StatusEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    dismissProgressDialog()
                }
            })
    }

    /**
     * 用户是否禁言
     */
    private fun checkSpeakTextStatus(isNoSpeak: Boolean) {
        // Maps the flag to both the selected state and the label text, so the label always
        // reflects what a tap will do next (unmute when selected, mute otherwise).
        tvSpeak.apply {
            isSelected = isNoSpeak
            if (isSelected) {
                setText("解禁")
            } else {
                setText("禁言")
            }
        }
    }


    /**
     * 用户禁言
     * 先判断当前禁言的状态
     */
    private fun userMuteOrNo() {
        // Chooses the API from tvSpeak.isSelected: selected means the user is currently muted, so
        // this unmutes; otherwise it mutes.
        val tokenId = LoginUserManager.getInstance().userInfo.user_id
        // Returns before the progress dialog is shown when no target user id has been set.
        val userID = mUserId ?: return
        showProgressDialog()

        // The page id depends on from: "PrivateLiveActivity" selects P0096 and any other value
        // selects P0201. The element carries "0" for an unmute and "1" for a mute.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0717",
           PageManager.P0152(),
           if (TextUtils.equals("PrivateLiveActivity", from)) PageManager.P0096(mChannelId) else PageManager.P0201(
                mChannelId
            ),
            ElementManager.E0483(mUserId,if (tvSpeak.isSelected) "0" else "1")
        )

        // Here hall_user_id is the signed-in user's id, not mOwnerId as in the blacklist request.
        if (tvSpeak.isSelected) {
            //解禁
            var params: HashMap<String, Any?> = HashMap();
            params.put("channel_id", mChannelId!!);
            params.put("hall_user_id", tokenId)
            params.put("user_id", userID)
            getApiServiceInstance().removeMuteUser(params)
                .enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
                    override fun onSuccess(
                        call: Call<StatusEntity>,
                        response: Response<StatusEntity>,
                        entity: StatusEntity
                    ) {
                        dismissProgressDialog()
                        if (entity.isStatus) {
                            ToastUtil.showToast("解禁成功", 5000)
                            dismiss()
                        } else {
                            ToastUtil.showToast("解禁失败", 5000)
                        }
                        // Success clears the muted state and failure keeps it, so the label stays
                        // accurate whenever the sheet remains open.
                        checkSpeakTextStatus(!entity.isStatus)
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<StatusEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        dismissProgressDialog()
                    }
                })
        } else {
            //禁言
            var params: HashMap<String, Any?> = HashMap();
            params.put("channel_id", mChannelId!!);
            params.put("hall_user_id", tokenId)
            params.put("user_id", userID)
            getApiServiceInstance().newAddMuteUser(params)
                .enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
                    override fun onSuccess(
                        call: Call<StatusEntity>,
                        response: Response<StatusEntity>,
                        entity: StatusEntity
                    ) {
                        dismissProgressDialog()
                        if (entity.isStatus) {
                            ToastUtil.showToast("本场放映该用户已被禁言", 5000)
                            // Only a successful mute notifies the listener; an unmute has no
                            // callback.
                            mDialogEventListener?.onEventMuteUser(userID)
                            dismiss()
                        } else {
                            ToastUtil.showToast("禁言失败", 5000)
                        }
                        // The mirror of the unmute branch: success marks the user as muted.
                        checkSpeakTextStatus(entity.isStatus)
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<StatusEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        dismissProgressDialog()
                    }
                })
        }

    }

    /**
     * The listener receives follow, remove, blacklist and mute results.
     */
    fun setDialogEventListener(dialogEventListener: DialogEventListener) {
        mDialogEventListener = dialogEventListener
    }

    /**
     * Target user id, set by show() and sent in every request about that user.
     */
    var mUserId: String? = ""
    /**
     * Locally tracked fan count; only setChangeFollowUI changes it after initData seeds it.
     */
    private var mFansCount: Int = 0
    /**
     * Filled from the info request in show(); null until that succeeds, and several actions return
     * early while it is null.
     */
    private var mUserInfo: LiveUserInfoV2Entity.Content? = null
    var mChannelId: String? = ""
    private var mContext: Context? = null
    private var mParentFragmentManager: FragmentManager? = null
    /**
     * Room owner id from the constructor; compared with user ids to decide owner-only UI and the
     * owner badge.
     */
    private var mOwnerId: String? = ""

    /**
     * Caller tag used only to choose between page ids P0096 and P0201 in the action logs.
     */
    var from: String? = ""

    fun from(from: String) {
        this.from = from
    }


    /**
     * The framework recreates fragments through the no-argument primary constructor; this one only
     * fills in the plain fields mContext, mParentFragmentManager and mOwnerId.
     */
    constructor(
        context: Context?,
        parentFragmentManager: FragmentManager?, ownerId: String?
    ) : this() {
        mContext = context
        mParentFragmentManager = parentFragmentManager
        mOwnerId = ownerId
    }

    //显示
    fun show(userId: String?, channelId: String?) {
        // Stored before any branch, so the request, logs and click handlers all read the same ids.
        mUserId = userId
        mChannelId = channelId
        // The ids are compared as strings: tapping one's own entry opens the profile page, and the
        // sheet is not shown.
        if (TextUtils.equals(mUserId, UserInfoGlobal.getInstance().userId.toString())) {
            IntentUtil.jumpFriendsInfoActivity(mContext, UserInfoGlobal.getInstance().userId)
        } else {
            //请求用户信息
            requestGetOtherUserInfo(userId, channelId)
        }
    }

    /**
     * Recomputed in dp2px on every read; used as the requested avatar width and height.
     */
    private val mHeadImgSize: Int
        private get() = dp2px(80.0f).toInt()
    private val mHeadWidgetImgSize: Int
        private get() = dp2px(120.0f).toInt()

    /**
     * Layout inflated by the base class and handed to initView.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_private_user_info
    }


    /**
     * 网络请求
     */
    private fun requestGetOtherUserInfo(userId: String?, channelId: String?) {
        // Uses the constructor's context because the sheet is not yet attached when this runs.
        showProgressDialog(mContext)
        RequestManager.getLiveUserInfoV2(userId,
            channelId, object : ObserverCallback<LiveUserInfoV2Entity>() {
                override fun onSuccess(liveUserInfoV2Entity: LiveUserInfoV2Entity?) {
                    dismissProgressDialog()
                    // The sheet is shown whenever the request succeeds, even if the response is
                    // null or reports failure; mUserInfo is assigned after showDialog is called,
                    // inside the same callback.
                    if (mParentFragmentManager != null) {
                        showDialog(mParentFragmentManager!!)
                    }
                    if (liveUserInfoV2Entity != null) {
                        val searchCallback =
                            SearchCallback<LiveUserInfoV2Entity?>(liveUserInfoV2Entity)
                        // SearchCallback decides success from the response; on failure only a
                        // non-empty message is shown.
                        if (searchCallback.isSuccessful) {
                            mUserInfo = liveUserInfoV2Entity.content
                        } else if (!TextUtils.isEmpty(searchCallback.msg)) {
                            ToastUtil.showToast(searchCallback.msg)
                        }
                    }
                }

                override fun onFailed(message: String?) {
                    dismissProgressDialog()
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(message)
                    }
                }

                override fun onNetError(message: String?) {
                    super.onNetError(message)
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Does nothing while mIsFollow is true, so a request is sent only when the user is not already
     * followed.
     */
    private fun requestFollowOrUnFollowUser() {
        if (mIsFollow) {
            return
        }
        showProgressDialog()
        // With the early return above, mIsFollow is false at this point.
        val type = if (mIsFollow) Config.CANCEL_ATTENTION_TYPE else Config.ATTENTION_TYPE
        var getAttentionBody = GetAttentionBody()
        getAttentionBody.type = type
        getAttentionBody.be_followed_user_id = mUserId
        getAttentionBody.follow_user_id = UserInfoGlobal.getInstance().userId
        RequestManager.commit_or_cancel_follow(getAttentionBody, object : ObserverCallback<AttentionResult>(){
            override fun onSuccess(attentionResult: AttentionResult) {
                dismissProgressDialog()
                // Flipped before actionChangeFollow, which reads the new value to choose the sign
                // of the fan change, and before the log, whose last element field is "1" for
                // followed.
                mIsFollow = !mIsFollow
                actionChangeFollow()
                VCLogGlobal.getInstance().setActionLog(
                    "CLICK",
                    "C0359",
                    PageManager.P0152(),
                    PageManager.P0152(),
                    ElementManager.E0159(
                        mUserId,
                        if (mIsFollow) "1" else "0"
                    )
                )
            }

            override fun onFailed(message: String) {
                dismissProgressDialog()
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message)
                }
            }
        })
    }

    /**************************************************事件处理*************************************************************************** */
    /**
     * 关注状态发送变化
     * @param pChangeFansCount
     */
    private fun actionChangeFollow(pChangeFansCount: Int = 1) {
        // Turns the new follow state into a signed change: the default 1 stays +1 after a follow
        // and becomes -1 after an unfollow. The UI is updated first, then the listener gets the
        // same signed value.
        var changeFansCount = pChangeFansCount
        if (!mIsFollow) {
            changeFansCount = -changeFansCount
        }
        setChangeFollowUI(changeFansCount = changeFansCount)
        mDialogEventListener?.onEventFollow(mIsFollow, changeFansCount)
    }

    /**
     * 操作后改变关注UI
     * @param isFollow
     * @param changeFansCount
     */
    fun setChangeFollowUI(isFollow: Boolean = mIsFollow, changeFansCount: Int = 0) {
        // Only the sign of changeFansCount matters. For example, with mFansCount 10, any positive
        // value gives 11, any negative value gives 9, and 0 keeps 10. The stored count is updated
        // too, so repeated calls build on each other.
        var changeFansCount = changeFansCount
        changeFansCount = when {
            changeFansCount > 0 -> mFansCount + 1
            changeFansCount < 0 -> mFansCount - 1
            else -> mFansCount
        }
        mFansCount = changeFansCount
        dialog_priv_tv_fans_count?.text = mFansCount.toString()
        // The text and the selected state both follow isFollow, which defaults to the current
        // mIsFollow.
        dialog_priv_tv_follow?.setText(if (isFollow) R.string.already_follow else R.string.follow)
        dialog_priv_tv_follow?.setSelected(isFollow)
    }

    /**
     * The page id is built once per click and shared by the kick-out and close logs.
     */
    override fun onClick(v: View?) {
        val pageId = PageManager.P0219(
            mChannelId
        )
        when (v?.id) {
            R.id.fl_kick_out -> {
                // Every action that ends in a request checks the network first and only shows a
                // toast when offline.
                if (!isNetConnected) {
                    ToastUtil.showToast("请检查您的网络", 3000)
                    return
                }
                VCLogGlobal.getInstance().setActionLog("FY42")
                VCLogGlobal.getInstance().setActionLog(
                    "CLICK",
                    "C0616",
                    pageId,
                    PageManager.P0219(mChannelId),
                    ElementManager.E0417(
                        mUserInfo?.user_base_info?.user_name ?: "",
                        mUserInfo?.user_base_info?.user_id ?: ""
                    )

                )

                // removeUser shows its confirmation dialog through the context and may return
                // early; this sheet is dismissed right after, whichever choice the user makes.
                removeUser()
                dismiss()

            }
            R.id.fl_pull_back -> {
                if (!isNetConnected) {
                    ToastUtil.showToast("请检查您的网络", 3000)
                    return
                }
                VCLogGlobal.getInstance().setActionLog(
                    "CLICK",
                    "C0716",
                    PageManager.P0152(),
                    PageManager.P0280(),
                    ElementManager.E0482(mUserId)
                )

                //拉入黑名单
                moveUserToBlackList()
                // Same pattern as kick-out: the blacklist confirmation is shown, then this sheet
                // closes.
                dismiss()
            }
            R.id.fl_speak -> {
                if (!isNetConnected) {
                    ToastUtil.showToast("请检查您的网络", 3000)
                    return
                }
                userMuteOrNo()
            }
            R.id.fl_report -> {
                if (!isNetConnected) {
                    ToastUtil.showToast("请检查您的网络", 3000)
                    return
                }

                // Reporting silently does nothing when the channel, user or owner id is missing.
                val curChannelId = mChannelId ?: return
                val userId = mUserId ?: return
                val ownerId = mOwnerId ?: return

                // The signed-in user is passed as the reporter, and the shown user as the one
                // reported.
                val reportId = LoginUserManager.getInstance().userInfo.user_id//举报人Id
                val entry = PageManager.P0152()


                VCLogGlobal.getInstance().setActionLog(
                    "CLICK", "C0715", entry,
                    PageManager.P0213(curChannelId),
                    ElementManager.E0485("$userId")
                )

                IntentUtil.jumpReportPvtLiveActivityForUserReport(
                    context,
                    curChannelId, ownerId,
                    reportId.toString(), "$userId"
                )
                dismiss()
            }
            R.id.dialog_priv_img_close ->              //取消
            {
                VCLogGlobal.getInstance().setActionLog("FY46")
                val cPageId =
                    PageManager.P0096(
                        mChannelId
                    )
                // The close action writes two logs: the short FY46 tag and a CLICK entry from
                // P0219 to P0096.
                VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", pageId, cPageId, null)
                dismiss()
            }

            R.id.dialog_priv_tv_follow ->               //关注、取消关注
            {
                if (!isNetConnected) {
                    ToastUtil.showToast("请检查您的网络", 3000)
                    return
                }
                requestFollowOrUnFollowUser()
            }
            R.id.dialog_priv_civ_head ->             //用户头像
            {
                // The profile page takes a numeric id, so the string id is converted; a null id
                // skips the jump, but the log and the dismiss still run.
                val uId = mUserId
                if (uId != null) {
                    //跳到个人详情
                    IntentUtil.jumpFriendsInfoActivityWithPageID(
                        context,
                        uId.toInt(),
                        "P0152"
                    )
                }

                //用户大头像
                val pPageId =
                    PageManager.P0161()
                val cPageId =
                    PageManager.P0152()
                val elementId =
                    ElementManager.E0383(
                        mUserId,
                        mUserInfo?.user_base_info?.user_name ?: ""
                    )
                VCLogGlobal.getInstance().setActionLog("CLICK", "C0720", cPageId, pPageId, elementId)
                dismiss()
            }
            // A tap anywhere on the head area simply closes the sheet.
            R.id.user_head_layout -> {
                dismiss()
            }
        }
    }

    /**
     * 请求移除用户的接口
     * @param removeUserId
     */
    fun requestRemoveUser(removeUserId: Int) {
        // Sends the remove request with the signed-in user, the channel id as a string and the
        // target id; called from the confirmation in removeUser.
        showProgressDialog()
        val removeBody = RemoveUserBody(
            LoginUserManager.getInstance().userInfo.user_id,
            mChannelId.toString() + "",
            removeUserId
        )
        RequestManager.remove_user(
            removeBody,
            object : ObserverCallback<SendMovieMessageEntity?>() {
                override fun onSuccess(sendMovieMessageEntity: SendMovieMessageEntity?) {
                    dismissProgressDialog()
                    try {
                        val searchCallback =
                            SearchCallback<SendMovieMessageEntity?>(sendMovieMessageEntity)
                        var isSuccess = false
                        // Success here means only that the response object is non-null; a missing
                        // message falls back to a fixed success text.
                        isSuccess = sendMovieMessageEntity != null
                        if (isSuccess) {
                            val content = if (TextUtils.isEmpty(sendMovieMessageEntity!!.message)) "移除成功" else sendMovieMessageEntity.message
                            ToastUtil.showToast(content, 3000)
                            // The listener receives the removed id as a string, matching the other
                            // DialogEventListener callbacks.
                            mDialogEventListener?.onEventRemoveUser("" + removeUserId)
                        } else {
                            ToastUtil.showToast(searchCallback.msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailed(message: String?) {
                    dismissProgressDialog()
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(message)
                    }
                }
            })
    }

    /**
     * Implemented by the host so that its own list and counters can follow the actions taken in
     * this sheet.
     */
    interface DialogEventListener {
        fun onEventFollow(isFollow: Boolean, changeFansCount: Int)
        fun onEventRemoveUser(dealUser: String)
        fun onEventBlackUser(dealUser: String)
        fun onEventMuteUser(dealUser: String)
    }
    /**
     * When the event bus carries PRIVATE_LIVE_USER_INFO_FANS_COUNT, the follow state comes from
     * the event payload.
     */
    override fun onEventBusReceive(messageEvent: MessageEvent) {
        super.onEventBusReceive(messageEvent)
        when (messageEvent.message) {
            "PRIVATE_LIVE_USER_INFO_FANS_COUNT" -> {
                // Unlike a click, this path sets the state from the payload instead of toggling
                // it, then moves the fan count and notifies the listener just as a local follow
                // change does.
                mIsFollow = (messageEvent.getObject()as PrivateLiveEventBusDataEntity).isUpdateFansCount
                actionChangeFollow()
            }
        }
    }

    /**
     * Queried again on every read, so each click checks the connection at that moment.
     */
    private val isNetConnected: Boolean
        get() {
            return NetworkUtil.isNetWorkConnected()
        }

    /**
     * 放入黑名单
     */
    private fun moveUserToBlackList() {
        // Needs an attached context for the confirmation dialog and loaded user info; without them
        // nothing happens.
        if (context == null || mUserInfo == null) {
            return
        }
        // Captured once so that both dialog callbacks log and act on the same id.
        val blackListUserId = mUserId ?: return
        val dialogUtils =
            DialogUtils.getInstance(context).init(0)
        dialogUtils.setOnclickListener(object : DialogUtils.OnClickListener {
            // Confirming closes the prompt, logs C0401 with element flag "1", then starts the
            // request.
            override fun enter() {
                dialogUtils.dismiss()
                //进入黑名单埋点
                val pPageId =
                    if (TextUtils.equals("PrivateLiveActivity", from)) PageManager.P0096(
                        mChannelId
                    ) else PageManager.P0201(
                        mChannelId
                    )
                VCLogGlobal.getInstance().setActionLog(
                    "CLICK", "C0401",
                    PageManager.P0280(),
                    pPageId,
                    ElementManager.E0487(
                        blackListUserId,
                        "1"
                    )
                )
                requestMoveUserBlackList(blackListUserId)
            }

            // Cancelling only logs C0288 with element flag "0" and closes the prompt; no request
            // is sent.
            override fun cancel() {
                val pPageId =
                    if (TextUtils.equals("PrivateLiveActivity", from)) PageManager.P0096(
                        mChannelId
                    ) else PageManager.P0201(
                        mChannelId
                    )
                VCLogGlobal.getInstance().setActionLog(
                    "CLICK",
                    "C0288",
                    PageManager.P0280(),
                    pPageId,
                    ElementManager.E0488(
                        blackListUserId,
                        "0"
                    )
                )
                dialogUtils.dismiss()
            }
        })
        // The buttons are passed cancel first and confirm second, which matches the cancel and
        // enter callbacks.
        dialogUtils.show(
            "提示", "该用户将无法进入您的放映厅及向您私信\n" +
                    "解除拉黑，请前往【更多-设置-账号与安全-黑名单】下进行操作", "取消", "确定"
        )
    }

    /**
     * 移除用户
     */
    private fun removeUser() {
        // Same guards as moveUserToBlackList: a context and loaded user info are required.
        if (context == null || mUserInfo == null) {
            return
        }
        val entryId =
            PageManager.P0219(
                mChannelId
            )

        val dialogUtils =
            DialogUtils.getInstance(context).init(0)
        dialogUtils.setOnclickListener(object : DialogUtils.OnClickListener {
            override fun enter() {
                VCLogGlobal.getInstance().setActionLog("FY44")
                dialogUtils.dismiss()
                // The id is converted to an Int for RemoveUserBody; a null mUserId skips the
                // request, but the log below still runs.
                mUserId?.toInt()?.let {
                    requestRemoveUser(it)
                }
                val cPageId =
                    PageManager.P0096(
                        mChannelId
                    )
                VCLogGlobal.getInstance().setActionLog("CLICK", "C0060", entryId, cPageId, null)
            }

            // Both choices log C0060 from the same entry page; only the child page differs (P0219
            // here, P0096 on confirm).
            override fun cancel() {
                dialogUtils.dismiss()
                VCLogGlobal.getInstance().setActionLog("FY43")
                val pPageId =
                    PageManager.P0219(
                        mChannelId
                    )
                VCLogGlobal.getInstance().setActionLog("CLICK", "C0060", entryId, pPageId, null)
            }
        })
        // The prompt text is a string resource formatted with the user's name, or with an empty
        // string when the name is missing.
        dialogUtils.show(
            "提示",
            resources.getString(R.string.dialog_pvt_remove_user_text, mUserInfo?.user_base_info?.user_name?:""),
            "取消", "确定"
        )
    }
}
