/*
 * A bottom-sheet dialog fragment shows a four-column grid of actions for a private live room and
 * carries out the one the user taps. switchOwnerView fills the adapter, which initView creates,
 * with the share items, an effects toggle, and then either the owner's or the guest's actions.
 * onItemClick dispatches on the tapped item's id. Share items request an invite key or a share
 * link from RequestManager before sharing or copying, and ending the showing runs one or two
 * confirmation dialogs before FunClickListener.onDissolveRoom. The effects flag lives in the
 * companion object, so every instance reads and writes the same value.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.adapter.PrivateLiveOtherFunctionAdapter
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity
import cn.belrafen.cinema.entity.privatelive.GetShareKeyBody
import cn.belrafen.cinema.entity.privatelive.InternalShareLinkEntity
import cn.belrafen.cinema.entity.privatelive.PrivateLiveOtherFunctionViewEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment
import cn.belrafen.cinema.utils.share.ShareType
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 *      desc : 小趴菜副屏更多功能选择弹框
 */
class PrivateLiveOtherFunctionBottomDialog : BaseFixedBottomDialogFragment, BaseQuickAdapter.OnItemClickListener {
    var rv_function: RecyclerView? = null
    var mAdapter: PrivateLiveOtherFunctionAdapter? = null
    /**
     * Kept non-null: the setters below turn a null argument into "", and requests and logs read
     * this field at click time, so it must be set before the user taps anything.
     */
    var mChannelId: String = "" //房间id
    var mMovieId: String = "" //电影ID
    var mMovieName: String = "" //影片名
    /**
     * Read only while the item list is built and when the settings dialog is opened, so changing
     * it after initData does not alter a list already shown.
     */
    var isShowPip: Boolean = true //是否显示小窗播放按钮
    var mIsTypeOfPublic: Boolean = true //是否是公共频道
    /**
     * 请求下解散的dialog
     */
    val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Passed to UMShareUtils and to the settings dialog; it stays null when the no-argument
     * constructor is used.
     */
    var mActivity: Activity? = null
    var mIsRoomOwner: Boolean = false //是不是房主
    /**
     * When null, the change-movie and dissolve paths still log and close their dialogs but notify
     * no one.
     */
    var mFunClickListener: FunClickListener? = null

    /**
     * Set only by the exit-room branch so that the generic dismiss log is skipped once; onDismiss
     * clears it again after every dismissal.
     */
    private var mIsNotRunDismissLog: Boolean = false

    /**
     * The framework recreates fragments through a no-argument constructor; an instance made this
     * way keeps the defaults of guest, public channel and null mActivity.
     */
    constructor()

    constructor(activity: Activity?, isRoomOwner: Boolean, isTypeOfPublic: Boolean) {
        mActivity = activity;
        mIsTypeOfPublic = isTypeOfPublic;
        mIsRoomOwner = isRoomOwner;//是否是房主
    }

    override fun initData() {
        super.initData()
        switchOwnerView()
    }

    /**
     * With four columns, a guest list of seven items (three share items, effects, report, exit,
     * setting) fills two rows, the second holding three items.
     */
    override fun initView(contentView: View) {
        super.initView(contentView)
        rv_function = contentView.findViewById(R.id.rv_function)

        mAdapter = PrivateLiveOtherFunctionAdapter()
        mAdapter!!.setHasStableIds(true)
        rv_function?.let {
            rv_function!!.layoutManager = GridLayoutManager(it.context, 4)
            rv_function!!.adapter = mAdapter
        }
        // The dialog itself handles taps, so every item goes through onItemClick.
        mAdapter!!.onItemClickListener = this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Exit room has its own log call, so its dismissal is not logged twice.
        if (!mIsNotRunDismissLog)
            ActionLogManager.liveOtherFunDialogDismiss(mChannelId, mMovieId, mMovieName)
        mIsNotRunDismissLog = false
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?, view: View?,
        position: Int
    ) {
        // The adapter's data is cast to the entity type, and the item's id, not its position,
        // chooses the branch below.
        val entity: PrivateLiveOtherFunctionViewEntity =
            adapter!!.data[position] as PrivateLiveOtherFunctionViewEntity

        when (entity.id) {
            ID_SHARE_WX -> {
                VCLogGlobal.getInstance().setActionLog("FY17")
                getInviteKey(ID_SHARE_WX)
            }
            ID_SHARE_FRIEND -> {
                VCLogGlobal.getInstance().setActionLog("FY18")
                getInviteKey(ID_SHARE_FRIEND)
            }
            ID_SHARE_STATION -> {
                VCLogGlobal.getInstance().setActionLog("FY19")
                getInternalShareLink()
            }
            ID_SHARE_COPY -> {
                VCLogGlobal.getInstance().setActionLog("FY22")
                getInviteKey(ID_SHARE_COPY)
            }
            // Flips the shared flag, updates the effects item's icon and label, then logs FYY84
            // when effects are turned on and FYY83 when they are turned off.
            ID_FUN_SPECIAL_EFFECTS -> {
                isOpenGift = !isOpenGift
                mAdapter?.updateUISpecialEffectsState(isOpenGift)
                dismiss()
                if (isOpenGift) {
                    VCLogGlobal.getInstance().setActionLog("FYY84")
                } else {
                    VCLogGlobal.getInstance().setActionLog("FYY83")
                }
                ActionLogManager.liveOtherFunDialogIsOpenGift(
                    mChannelId,
                    mMovieId,
                    mMovieName,
                    isOpenGift
                )
            }
            ID_FUN_CHANGE_MOVIE -> {
                dismiss()
                // The listener is notified only if the hosting activity is a PrivateLiveActivity
                // whose openPlayHelper call returns true; otherwise the tap just closes the sheet.
                if (requireActivity() is PrivateLiveActivity) {
                    val openPlayHelper =
                        (requireActivity() as PrivateLiveActivity).openPlayHelper(7)
                    if (openPlayHelper) {
                        mFunClickListener?.onChangeMoive()
                    }
                }
            }
            ID_FUN_STOP_PLAY -> {
                VCLogGlobal.getInstance().setActionLog("FY12")
                // helperStatus 1 takes the two-step path, showDissolveRoomDialog then
                // showDissolveDialog; any other status goes straight to the final confirmation.
                if (requireActivity() is PrivateLiveActivity) {
                    if ((requireActivity() as PrivateLiveActivity).helperStatus == 1) {//认证
                        ActionLogManager.liveOtherFunDialogPlayEndAssistant(
                            mChannelId,
                            mMovieId,
                            mMovieName
                        )
                        showDissolveRoomDialog()
                    } else {
                        ActionLogManager.liveOtherFunDialogPlayEnd(
                            mChannelId,
                            mMovieId,
                            mMovieName
                        )
                        showDissolveDialog(requireContext())
                    }
                }
                // The sheet closes after the confirmation is requested, since
                // showDissolveRoomDialog reads this fragment's context and showDissolveDialog
                // receives the context before dismiss runs.
                dismiss()
            }
            ID_FUN_EXIT_ROOM -> {
                VCLogGlobal.getInstance().setActionLog("FY11")
                ActionLogManager.liveOtherFunDialogExitRoom(
                    mChannelId,
                    mMovieId,
                    mMovieName
                )
                // Set before dismiss so that onDismiss sees it whenever it runs.
                this@PrivateLiveOtherFunctionBottomDialog.mIsNotRunDismissLog = true
                dismiss()
                finishDontOpenPipFun()
            }
            ID_FUN_REPORT -> {
                VCLogGlobal.getInstance().setActionLog("FY6")
                ActionLogManager.liveOtherFunDialogReport(
                    mChannelId,
                    mMovieId,
                    mMovieName
                )
                dismiss()
                // The activity is told before the report screen opens, as leaving it would
                // otherwise follow its usual path.
                setIsDontOpenPipFun()
                IntentUtil.jumpReportPvtLiveActivity(
                    context,
                    mChannelId,
                    mMovieId,
                    mMovieName
                )
            }
            ID_FUN_SETTING -> {
                VCLogGlobal.getInstance().setActionLog("FYY91")
                dismiss()
                ActionLogManager.liveOtherFunDialogSetting(
                    mChannelId,
                    mMovieId,
                    mMovieName
                )
                // If the fragment manager is null, the settings dialog is not shown; otherwise it
                // receives the same room, movie and pip state as this dialog.
                fragmentManager?.let {
                    PrivateLiveSettingBottomDialog(
                        mActivity, mIsRoomOwner,
                        mIsTypeOfPublic, mChannelId, mMovieId, mMovieName, isShowPip
                    ).show(
                        it
                    )
                }
            }
        }
    }

    private fun finishDontOpenPipFun() {
        // The is-check is false for a null activity, so nothing happens when the fragment is
        // detached.
        getActivity().let {
            if (it is PrivateLiveActivity) {
                (it as PrivateLiveActivity).finishDontOpenPip()
            }
        }
    }

    private fun setIsDontOpenPipFun() {
        getActivity().let {
            if (it is PrivateLiveActivity) {
                (it as PrivateLiveActivity).setIsDontOpenPipFun()
            }
        }
    }

    /**
     * Requests a link for the channel and opens it in the web view when the wrapped response is
     * successful; a failed result shows its message for 3000 ms, and every outcome closes the
     * sheet.
     */
    private fun getInternalShareLink() {
        RequestManager.get_internal_share_link(
            mChannelId,
            object : ObserverCallback<InternalShareLinkEntity>() {
                override fun onFailed(msg: String?) {
                    ToastUtil.showToast(msg, 3000)
                    dismiss()
                }

                override fun onSuccess(data: InternalShareLinkEntity?) {
                    // A null body gives no toast and no navigation; only the sheet is closed.
                    if (null != data) {
                        val searchCallback = SearchCallback(data)
                        if (searchCallback.isSuccessful()) {
                            val bean: InternalShareLinkEntity =
                                searchCallback.t as InternalShareLinkEntity
                            IntentUtil.jumpToWebViewActivity(context, bean.content)
                        } else {
                            ToastUtil.showToast(searchCallback.msg, 3000)
                        }
                    }
                    dismiss()
                }
            })
    }

    /**
     * 去申请邀请key
     * 1000 微信好友
     * 1001 微信朋友圈
     * 1002 内部分享链接
     * 1003 复制邀请链接
     */
    private fun getInviteKey(shareType: Int = ID_SHARE_COPY) {
        // The sheet closes before the request, so the progress dialog is the only feedback, and
        // both callbacks close it. shareType defaults to ID_SHARE_COPY.
        dismiss()
        showProgressDialog()
        //创建直播成员邀请key
        RequestManager.getChannelShareKey(
            GetShareKeyBody(
                mMovieId, "", "", mChannelId, "LIVE", UserInfoGlobal.getInstance().userId.toString(), ""
            ),
            object : ObserverCallback<ChannelInviteKeyEntity>() {
                override fun onFailed(msg: String?) {
                    dismissProgressDialog()
                    ToastUtil.showToast(msg, 3000)
                }

                override fun onSuccess(data: ChannelInviteKeyEntity?) {
                    if (null != data) {
                        // A response without content is a failure, and its error text is shown.
                        val searchCallback = if (data.content == null) SearchCallback.failed<ChannelInviteKeyEntity>(data.error_info) else SearchCallback(data)
                        if (searchCallback.isSuccessful()) {
                            // The key is copied to the clipboard for every share type, not only
                            // the copy item.
                            AppUtil.copyTextToClipBoard(BaseApplication.getContext(), data.content.key)
                            // Example: ID_SHARE_WX (1000) shares the key to WeChat and
                            // ID_SHARE_FRIEND (1001) to the moments feed, while ID_SHARE_COPY
                            // (1003) or any other value only shows the link-copied toast, the copy
                            // itself having already happened.
                            when (shareType) {
                                ID_SHARE_WX -> {
                                    UMShareUtils.shareContent(
                                        mActivity, ShareType.Wechat,
                                        data.content.key
                                    )
                                }
                                ID_SHARE_FRIEND -> {
                                    UMShareUtils.shareContent(
                                        mActivity, ShareType.WxCircle,
                                        data.content.key
                                    )
                                }
                                else -> {
                                    ToastUtil.showToast(
                                        R.string.dialog_pvt_live_share_link_copy_completed,
                                        3000
                                    )
                                }
                            }
                            // Logged after every successful key request, whatever the share type,
                            // with the key included.
                            ActionLogManager.liveOtherFunDialogShare(
                                mChannelId, mMovieId, mMovieName, shareType, data.content.key
                            )
                        } else {
                            ToastUtil.showToast(searchCallback.msg)
                        }
                    }
                    // Runs even when the body is null, so the progress dialog never stays open
                    // after a response.
                    dismissProgressDialog()
                }
            }
        )
    }


    /**
     * These setters are the only places in this class that assign the room and movie fields after
     * construction.
     */
    fun setChannelId(channelId: String?) {
        mChannelId = channelId ?: ""
    }

    fun setMoiveId(movieId: String?) {
        mMovieId = movieId ?: ""
    }

    fun setMovieName(movieName: String?) {
        mMovieName = movieName ?: ""
    }

    /**
     * 切换房主还是房客的UI
     */
    private fun switchOwnerView(isRoomOwner: Boolean = mIsRoomOwner) {
        // Order: three share items, the effects toggle, then for an owner change movie, stop play
        // and settings (six items in all), and for a guest report, exit and, if isShowPip is set,
        // settings (five or six items).
        val list = ArrayList<PrivateLiveOtherFunctionViewEntity>()
        list.addAll(getMShareData())
        list.add(
            PrivateLiveOtherFunctionViewEntity(
                ID_FUN_SPECIAL_EFFECTS,
                R.drawable.icon_live_special_effects_open,
                R.drawable.icon_live_special_effects_close,
                "开启特效", "关闭特效", isOpenGift
            )
        )
        if (isRoomOwner) {
            list.add(
                PrivateLiveOtherFunctionViewEntity(
                    ID_FUN_CHANGE_MOVIE,
                    R.drawable.ic_pvt_live_opt_change_movie, 0,
                    "更换影片", null, false
                )
            )
            list.add(
                PrivateLiveOtherFunctionViewEntity(
                    ID_FUN_STOP_PLAY,
                    R.drawable.ic_pvt_live_opt_exit, 0,
                    "结束放映", null, false
                )
            )
            list.add(
                PrivateLiveOtherFunctionViewEntity(
                    ID_FUN_SETTING,
                    R.drawable.ic_pvt_live_opt_setting, 0,
                    "设置", null, false
                )
            )
        } else {
            list.add(
                PrivateLiveOtherFunctionViewEntity(
                    ID_FUN_REPORT,
                    R.drawable.ic_pvt_live_opt_report, 0,
                    "举报房间", null, false
                )
            )
            list.add(
                PrivateLiveOtherFunctionViewEntity(
                    ID_FUN_EXIT_ROOM,
                    R.drawable.ic_pvt_live_opt_exit, 0,
                    "退出房间", null, false
                )
            )
            // For a guest, settings appears only when isShowPip is true; an owner always gets it.
            if (this.isShowPip) {
                list.add(
                    PrivateLiveOtherFunctionViewEntity(
                        ID_FUN_SETTING,
                        R.drawable.ic_pvt_live_opt_setting, 0,
                        "设置", null, false
                    )
                )
            }
        }

        // Replaces the whole list; if the adapter does not exist yet, nothing is shown.
        mAdapter?.setNewData(list)
    }

    /**
     * Builds a new list on each call, holding only WeChat friend, moments and copy link; the
     * internal-share item is not included.
     */
    fun getMShareData(): ArrayList<PrivateLiveOtherFunctionViewEntity> {

        return arrayListOf(
            PrivateLiveOtherFunctionViewEntity(
                ID_SHARE_WX,
                R.drawable.ic_act_pvt_share_wechat_friend, 0,
                "微信分享", null, false
            ),
            PrivateLiveOtherFunctionViewEntity(
                ID_SHARE_FRIEND,
                R.drawable.ic_act_pvt_share_moment, 0,
                "朋友圈", null, false
            ),
            PrivateLiveOtherFunctionViewEntity(
                ID_SHARE_COPY,
                R.drawable.ic_act_pvt_share_link, 0,
                "复制链接", null, false
            )
        )
    }
    /**
     * 业务员解散提示框
     */
    private fun showDissolveRoomDialog() {
        // With no context nothing is shown and the stop-play tap ends with the sheet closed.
        var mContext: Context? = context
        if (null != mContext) {
            val dialogUtil: DialogUtils = DialogUtils.getInstance(mContext).init(0)
            dialogUtil.setOnclickListener(object : DialogUtils.OnClickListener {
                // The cancel callback is the one that logs the confirmation and moves on to the
                // final dissolve dialog; enter only logs a cancellation and closes.
                override fun cancel() {
                    ActionLogManager.liveOtherFunDialogDissolveSure(mChannelId)
                    // mContext was checked for null above and is not reassigned, so the assertion
                    // holds.
                    showDissolveDialog(mContext!!)
                    dialogUtil.dismiss()
                }

                override fun enter() {
                    dialogUtil.dismiss()
                    ActionLogManager.liveOtherFunDialogDissolveCancel(mChannelId)
                }
            })
            dialogUtil.show(
                R.string.common_dialog_title_tips_text,
                R.string.dialog_live_helper_dissolve_text,
                R.string.confirm_dissolve,
                R.string.cacel
            )
        }
    }

    fun setFunClickListener(funClickListener: FunClickListener) {
        mFunClickListener = funClickListener
    }

    /**
     * Implemented by the host: onChangeMoive follows a successful openPlayHelper call, and
     * onDissolveRoom follows the final confirmation, with the current channel id.
     */
    interface FunClickListener {
        fun onChangeMoive()
        fun onDissolveRoom(chanelId:String?)
    }
    //显示解散房间确认弹框
    fun showDissolveDialog(ctx: Context) {
        // The dialog is built in a message posted to the main looper, so it appears after the
        // current tap handling and the sheet's dismissal have finished, and this method may be
        // called from any thread.
        mHandler.post(java.lang.Runnable {
            val dialogUtil: DialogUtils = DialogUtils.getInstance(ctx).init(0)
            dialogUtil.setOnclickListener(object : DialogUtils.OnClickListener {
                // As in showDissolveRoomDialog, the cancel callback is the dissolving path: it
                // logs FY13, closes the dialog and then asks the listener to dissolve the room.
                override fun cancel() {
                    VCLogGlobal.getInstance().setActionLog("FY13")
                    dialogUtil.dismiss()
                    ActionLogManager.liveOtherFunDialogDissolveCancelSecond(
                        mChannelId,
                        mMovieId,
                        mMovieName
                    )
                    mFunClickListener?.onDissolveRoom(mChannelId)
                }

                // Enter only logs FY14 and closes; the room is left as it is.
                override fun enter() {
                    VCLogGlobal.getInstance().setActionLog("FY14")
                    dialogUtil.dismiss()
                    ActionLogManager.liveOtherFunDialogDissolveSureSecond(
                        mChannelId,
                        mMovieId,
                        mMovieName
                    )
                }
            })
            dialogUtil.show(
                R.string.common_dialog_title_tips_text,
                R.string.dialog_pvt_dissolve_text,
                R.string.dialog_pvt_btn_dissolve_text,
                R.string.cacel
            )
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_private_live_other_function
    }

    override fun onResume() {
        super.onResume()
        // Closes any dialog UMShareUtils left open when the user comes back, for example from the
        // share target.
        UMShareUtils.closeDialog()
    }

    companion object {
        /**
         * Shared by all instances and kept after the dialog closes, so a reopened dialog shows the
         * last chosen effects state; it starts as true.
         */
        var isOpenGift: Boolean = true //是否开启特效

        /**
         * The share ids serve as adapter item ids for onItemClick, as the shareType argument of
         * getInviteKey, and as a value in the share log.
         */
        const val ID_SHARE_WX = 1000 //微信好友
        const val ID_SHARE_FRIEND = 1001 //微信朋友圈
        const val ID_SHARE_STATION = 1002 //内部分享
        const val ID_SHARE_COPY = 1003 //复制邀请链接

        /**
         * These ids appear only as adapter item ids and are matched in onItemClick.
         */
        const val ID_FUN_SPECIAL_EFFECTS = 2000 //开启特效
        const val ID_FUN_CHANGE_MOVIE = 2002 //换影片
        const val ID_FUN_STOP_PLAY = 2003 //结束放映
        const val ID_FUN_EXIT_ROOM = 2004 //退出房间
        const val ID_FUN_REPORT = 2005 //举报房间
        const val ID_FUN_SETTING = 2006 //设置
    }
}
