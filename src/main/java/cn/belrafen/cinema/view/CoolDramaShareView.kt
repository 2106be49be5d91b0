/*
 * Builds a bottom-sheet share panel for a short drama episode, with a title, a close icon and a
 * row of share items that it measures and lays out itself. show() writes the episode key and
 * current user id into the shared request map and, for a non-zero user, opens the panel in a
 * dimmed bottom window. Tapping a share icon passes a network check and a 500 ms repeat guard,
 * then requests a share key. On success the key is copied to the clipboard, passed to the share
 * utility for the chosen target, logged, and the panel is dismissed.
 */
package cn.belrafen.cinema.view

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.CoolDramaLogManager
import cn.belrafen.cinema.theme.centerHorizontal
import cn.belrafen.cinema.theme.centerVertical
import cn.belrafen.cinema.theme.dismissFromDialog
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.theme.icon
import cn.belrafen.cinema.theme.layout as layoutView
import cn.belrafen.cinema.theme.setSimpleBackground
import cn.belrafen.cinema.theme.showToDialog
import cn.belrafen.cinema.theme.text
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.share.ShareType
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

/**
 * 短剧分享弹窗SharedView类，用于弹窗内容
 */
class CoolDramaShareView(context: Context) : ViewGroup(context) {
    /**
     * 分享弹窗关闭监听
     */
    var onDismissListener: OnDismissListener? = null

    private val titleView = text("请选择分享方式").apply {
        textSize = 16f
        setTextColor(-0x101011)
    }

    /**
     * The close icon calls onDismissListener before dismissing, so the listener runs on a manual
     * close; a successful share dismisses without calling it.
     */
    private val closeIcon = icon(R.drawable.v_round_close, null, LayoutParams(28.dp, 28.dp)).apply {
        setOnClickListener {
            onDismissListener?.onDismissListener()
            this@CoolDramaShareView.dismissFromDialog()
        }
    }

    /**
     * One LayoutParams instance is shared by every share icon, so changing it resizes all of them
     * at once.
     */
    private val iconLayoutParams = LayoutParams(52.dp, 77.dp)

    /**
     * Each pair holds an icon and its caption. onLayout spaces icons by the number of pairs, so
     * adding an entry here adds a column with no other layout change.
     */
    private val shareItems = listOf(
        createShareItem(R.drawable.img_activity_share_wo_wx, "微信"),
        createShareItem(R.drawable.img_activity_share_wo_pyq, "朋友圈")
    )

    init {
        setSimpleBackground(-0xe3e3e4, 15f.dp, 15f.dp, 0f, 0f)
    }

    private var shareLabel = ""

    /**
     * The drawable id is stored as the icon's tag, and clickListener switches on that tag to pick
     * the share target, so these ids must match its branches.
     */
    private fun createShareItem(iconRes: Int, label: String): Pair<View, View> {
        val icon = icon(iconRes, null, iconLayoutParams).apply {
            setPadding(0, 0, 0, 25.dp)
            tag = iconRes
            setOnClickListener { clickListener.onClick(it) }
        }
        val text = text(label).apply {
            textSize = 12f
            setTextColor(-0x101011)
        }
        return icon to text
    }

    /**
     * Request body for the share-key call; show() overwrites the two Unit entries with the episode
     * key and user id.
     */
    private val shareParams = mutableMapOf<String, Any>(
        "playlet_episode_key" to Unit,
        "share_type" to "PLAYLET",
        "share_user_id" to Unit
    )

    private var lastClickTime = 0L

    private val clickListener = View.OnClickListener {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return@OnClickListener
        }
        // Taps less than 500 ms after the last accepted one are dropped: a tap at 10,300 ms after
        // one at 10,000 ms is ignored and lastClickTime stays 10,000.
        val dif = SystemClock.elapsedRealtime()
        if (dif - lastClickTime < 500) {
            return@OnClickListener
        }
        lastClickTime = dif

        getApiServiceInstance().getVideoNarrateShareKey(shareParams).enqueue(object : BaseRetrofitCallBack<ChannelInviteKeyEntity>() {
            override fun onSuccess(call: Call<ChannelInviteKeyEntity>, response: Response<ChannelInviteKeyEntity>, entity: ChannelInviteKeyEntity) {
                // The view's context is cast to Activity so it can be passed to the share utility.
                val activity = context as Activity
                val url = entity.content.key

                // The key is copied to the clipboard before the branch runs, for every target, so
                // the copy-link toast reports a copy that has already happened.
                AppUtil.copyTextToClipBoard(BaseApplication.getContext(), url)
                // The tag set in createShareItem selects the target and yields the value sent to
                // the log; any other tag logs an empty string.
                val shareTypeLog = when (it.tag as Int) {
                    R.drawable.img_activity_share_wo_wx -> {
                        shareLabel = "微信分享"
                        UMShareUtils.shareContent(activity, ShareType.Wechat, url)
                        "WECHAT_FRIENDS"
                    }
                    R.drawable.img_activity_share_wo_pyq -> {
                        shareLabel = "朋友圈分享"
                        UMShareUtils.shareContent(activity, ShareType.WxCircle, url)
                        "WECHAT_CIRCLE"
                    }
                    R.drawable.ic_act_pvt_share_link -> {
                        shareLabel = "复制链接"
                        ToastUtil.showToast("分享链接已复制", 3000)
                        ""
                    }
                    else -> {
                        ""
                    }
                }
                CoolDramaLogManager.coolDramaShareClickShare(shareTypeLog)
                dismissFromDialog()
            }
        })
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleView.centerHorizontal(this, 16.dp)
        closeIcon.centerVertical(titleView, measuredWidth - closeIcon.measuredWidth - 14.dp)

        val itemTop = 65.dp
        // Icons get equal gaps at both edges and between them: with a 1080 px width and two 156 px
        // icons the gap is (1080 - 312) / 3 = 256, placing icons at 256 and 668.
        val iconMargin = (measuredWidth - shareItems.sumOf { it.first.measuredWidth }) / (shareItems.size + 1)
        var l = iconMargin
        shareItems.forEach {
            it.first.layoutView(l, itemTop)
            // Each caption is centered under its icon with its bottom on the icon's bottom edge,
            // inside the 25 dp bottom padding set in createShareItem.
            it.second.centerHorizontal(it.first, it.first.bottom - it.second.measuredHeight)
            l += it.first.measuredWidth + iconMargin
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children are measured with the parent's own specs so onLayout can read their measured
        // sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Width -1 is MATCH_PARENT; the height is fixed at 208 dp, anchored to the bottom with a 50%
     * dim behind the panel.
     */
    private val windowLp by lazy {
        val width = -1
        val height = 208.dp
        WindowManager.LayoutParams(
            width,
            height,
            WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.START
            dimAmount = 0.5f
            windowAnimations = R.style.BottomDialogAnimation
        }
    }

    fun show(playlet_episode_key: String) {
        val userId = UserInfoGlobal.getInstance().userId
        // Parameters are stored before the user id check, so a zero id still updates the map but
        // never shows the panel.
        shareParams["playlet_episode_key"] = playlet_episode_key
        shareParams["share_user_id"] = userId
        if (userId == 0) {
            return
        }
        showToDialog(windowLp)
        // A share-result listener is registered on every show, routing results to onShareFinished.
        UMShareUtils.setOnUMShareResultListener {
            onShareFinished()
        }
    }

    private fun onShareFinished() {
    }

    interface OnDismissListener {
        fun onDismissListener()
    }
}
