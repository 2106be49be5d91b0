/*
 * Share panel for a narrated video. show fills the request parameters and opens the panel, and
 * each share button then fetches a share key from the API. On success the key is copied to the
 * clipboard, handed to UMShareUtils for the two WeChat buttons and logged as a click, and the
 * panel closes; on failure it only closes. Fields set by show are read later by onClick and
 * logShareAction, and dismiss cancels a request still in flight.
 */
package cn.belrafen.cinema.list_player.view

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.video_narrate.VideoNarrateSlsManager
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ActionLogExt
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.share.ShareType
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.comments.base.BaseFullAnimPopupLayout
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

class ShareView(
    context: Context,
    attrs: AttributeSet?
) : BaseFullAnimPopupLayout(context, attrs), View.OnClickListener {


    override fun initData() {
    }

    override fun initLayoutId(): Int {
        return R.layout.view_video_share
    }

    /**
     * The close icon and the guide area only dismiss; the four share buttons all go to onClick,
     * which tells them apart by id.
     */
    override fun View.initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.guide).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_wechat_share).setOnClickListener(this@ShareView)
        findViewById<View>(R.id.tv_circle_share).setOnClickListener(this@ShareView)
        findViewById<View>(R.id.tv_sina_share).setOnClickListener(this@ShareView)
        findViewById<View>(R.id.tv_copy_link_share).setOnClickListener(this@ShareView)
    }

    override fun initTransparency(): Float {
        return 1F
    }

    /**
     * Clicks within 500 ms of the last accepted one are dropped; elapsedRealtime is monotonic, so
     * wall-clock changes do not affect this.
     */
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        val now: Long = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 500) return
        lastClickTime = now
        // Both keys hold Unit until show(dataBean, ...) fills them, so clicks before that send no
        // request.
        if (shareParams["video_id"] == Unit && shareParams["share_user_id"] == Unit) return

        // Stored in a field so dismiss can cancel it.
        inviteKeyCall = getApiServiceInstance().getVideoNarrateShareKey(shareParams)
        inviteKeyCall?.enqueue(object : BaseRetrofitCallBack<ChannelInviteKeyEntity>() {
            override fun onSuccess(
                call: Call<ChannelInviteKeyEntity>,
                response: Response<ChannelInviteKeyEntity>,
                entity: ChannelInviteKeyEntity
            ) {
                // Needs the view's context to be an Activity; any other context throws here.
                val context = context as Activity
                val shareUrl = entity.content.key
                // Every button copies the link first, so the copy-link branch only has to show the
                // toast.
                AppUtil.copyTextToClipBoard(BaseApplication.getContext(), shareUrl)
                var elementId: String? = null
                // Sets the scene label that logShareAction reads; Weibo sets only the label and
                // leaves elementId null, so it makes no share call and sends no SLS report.
                when (v.id) {
                    R.id.tv_wechat_share -> {
                        shareSceneLabel = "微信分享"
                        UMShareUtils.shareContent(context, ShareType.Wechat, shareUrl)
                        elementId = "click_share_wechat"
                    }
                    R.id.tv_circle_share -> {
                        shareSceneLabel = "朋友圈分享"
                        UMShareUtils.shareContent(context, ShareType.WxCircle, shareUrl)
                        elementId = "click_share_circle"
                    }
                    R.id.tv_sina_share -> {
                        shareSceneLabel = "微博分享"
                    }
                    R.id.tv_copy_link_share -> {
                        shareSceneLabel = "复制链接"
                        ToastUtil.showToast("分享链接已复制", 3000)
                        elementId = "click_share_link"
                    }
                    else -> {}
                }
                // The element_id fragment is passed as elementId, and the per-button id is passed
                // as actionContent.
                logShareAction(elementId = "\"element_id\": \"E0210\"", actionContent = elementId)
                dismiss()
            }

            override fun onFailure(call: Call<ChannelInviteKeyEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                dismiss()
            }
        })
    }

    /**
     * Returns without showing when the user id is 0; otherwise it stores the video and user ids in
     * shareParams, keeps the logging context and opens the panel.
     */
    fun show(
        dataBean: VideoNarrateResultEntity.ContentBean.DataBean,
        fragmentIdList: Boolean,
        pageFromDetail: String,
        abstractId: String
    ) {
        val userId = UserInfoGlobal.getInstance().userId
        if (userId == 0) {
            return
        }
        shareParams["video_id"] = dataBean.video_id
        shareParams["share_user_id"] = userId
        this.narrateData = dataBean
        this.fragmentIdList = fragmentIdList
        this.pageFromDetail = pageFromDetail
        this.abstractId = abstractId
        show()
    }

    /**
     * 上报日志
     */
    private fun logShareAction(
        elementId: String,
        actionContent: String? = null
    ) {
        // Nothing is logged before show has set narrateData.
        if (narrateData != null) {

            // Modes 0, 2 and 3 map to their own role ids; every other mode logs as standard.
            val roleId = when (ModeManager.getInstance().currentMode) {
                0 -> "ai_mode"
                2 -> "lazy"
                3 -> "teenager"
                else -> "standard"
            }
            // Builds the action log as a JSON object by hand; each ActionLogExt fragment is
            // appended after a comma only when it is non-empty.
            val builder = StringBuilder("{")
            builder.append("\"role_id\": \"$roleId\"")
            builder.append(", \"component_id\": \"C0267\"")
            //操作方式
            val actionType = "CLICK"
            builder.append(", \"action_type\": \"$actionType\"")
            //所在页面
            val pageId = "P0113"
            val pageBean = ActionLogExt.PageBean.pageBean(
                "\"page_id\": \"$pageId\"",
                ActionLogExt.PageBean.page_is_from_detail(pageFromDetail ?: ""),
                ActionLogExt.PageBean.videoNarrateType(narrateType),
                ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
                ActionLogExt.PageBean.screenOrientation("0")
            )
            if (pageBean.isNotEmpty()) {
                builder.append(", $pageBean")
            }
            //目标页面
            val targetBean = ActionLogExt.PageBean.targetBean(
                "\"page_id\": \"$pageId\"",
                ActionLogExt.PageBean.page_is_from_detail(pageFromDetail ?: ""),
                ActionLogExt.PageBean.videoNarrateType(narrateType),
                ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
                ActionLogExt.PageBean.screenOrientation("0")
            )
            if (targetBean.isNotEmpty()) {
                builder.append(", $targetBean")
            }
            //操作目标
            val elementBean = ActionLogExt.ElementBean.elementBean(
                elementId,
                ActionLogExt.ElementBean.shortVideoId(narrateData!!.video_id),
                ActionLogExt.ElementBean.shareScene(shareSceneLabel)
            )
            if (elementBean.isNotEmpty()) {
                builder.append(", $elementBean")
            }
            builder.append("}")
            VCLogGlobal.getInstance().setActionLog(builder.toString())
            // The SLS source is 10 when fragmentIdList is true and 11 otherwise; the report is
            // skipped when actionContent is null.
            val fromSource = if (fragmentIdList) "10" else "11"
            actionContent?.let {
                VideoNarrateSlsManager.reportVideoPageLog(fromSource, narrateData!!, it)
            }
        }
    }

    private var narrateData: VideoNarrateResultEntity.ContentBean.DataBean? = null
    /**
     * Request body for the share key; share_type is fixed.
     */
    private val shareParams = mutableMapOf<String, Any>(
        "video_id" to Unit,
        "share_type" to "COMMENTARY",
        "share_user_id" to Unit,
    )
    private var fragmentIdList = false
    private var pageFromDetail: String? = ""
    private var abstractId: String? = ""
    private var inviteKeyCall: Call<ChannelInviteKeyEntity>? = null
    private var shareSceneLabel = ""
    private var narrateType = 0

    /**
     * Cancels a request that is still pending, so onSuccess cannot share or log after the panel
     * has closed.
     */
    override fun dismiss() {
        super.dismiss()
        inviteKeyCall?.run {
            if (!isCanceled) {
                inviteKeyCall?.cancel()
            }
        }
    }

}
