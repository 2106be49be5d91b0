/*
 * Shows a bottom share sheet as a dialog window attached to the activity, with one tappable
 * icon-and-label pair per share target. show() stores the item, fills the request map with video
 * id and user id, then opens the window. Tapping an icon asks the server for a share key, copies
 * it to the clipboard, passes it to the share utility for the chosen target, logs the click and
 * closes the sheet. Layout is manual: onMeasure measures every child and onLayout spreads the
 * icons evenly across the width. dataBean is lateinit, so show() must run before any logging.
 */
package cn.belrafen.cinema.activity.main.video_narrate

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.theme.centerHorizontal
import cn.belrafen.cinema.theme.centerVertical
import cn.belrafen.cinema.theme.dismissFromDialog
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.icon
import cn.belrafen.cinema.theme.layout
import cn.belrafen.cinema.theme.setSimpleBackground
import cn.belrafen.cinema.theme.showToDialog
import cn.belrafen.cinema.theme.text
import cn.belrafen.cinema.utils.ActionLogExt
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.share.ShareType
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

class VideoShareView(context: Context,val pageIsFromDetail:String,private  val type:Int,private val abstractId:String?):ViewGroup(context) {

    /**
     * Set only in show(); clickLog reads dataBean.video_id, so logging before show() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataBean: VideoNarrateResultEntity.ContentBean.DataBean
    //是否为片段列表进来的
    private var  fragmentIdList  = false
    /**
     * Time of the last accepted tap, used to ignore repeat taps within 500 ms.
     */
    private var lastClickTime = 0L
    private val  title =  text("分享").apply {
        textSize = 16f
        setTextColor(0xffefefef.toInt())
    }
    private val closeIcon = icon(R.drawable.v_round_close,null, ViewGroup.LayoutParams(getDp(28),getDp(28))).apply {
        setOnClickListener { dismissFromDialog() }
    }

    /**
     * One LayoutParams instance shared by every share icon; the 77dp height leaves room for the
     * label inside the icon's 25dp bottom padding.
     */
    private val shareIconLp = ViewGroup.LayoutParams(getDp(52),getDp(77))

    /**
     * List order sets the left-to-right order in onLayout.
     */
    private val shareIconList = listOf(
        generateShareIcon(R.drawable.img_activity_share_wo_wx,"微信"), //微信
        generateShareIcon(R.drawable.img_activity_share_wo_pyq,"朋友圈") //朋友圈

    )

    /**
     * Unit marks a value that show() has not filled yet, which is why the map takes mixed value
     * types.
     */
    private val requestParams = mutableMapOf("video_id" to Unit,"share_type" to "COMMENTARY","share_user_id" to Unit)
    /**
     * Set by the click handler just before clickLog, so the logged element carries the chosen
     * share target.
     */
    var shareScene = ""

    /**
     * Built on the first show(): full width, fixed 208dp height, pinned to the bottom, dimming the
     * content behind to half.
     */
    private val windowLp by lazy {
        WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,//View宽高
            getDp(208),
            WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, //子窗口类型,此处为dialog，依附于activity
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            PixelFormat.TRANSLUCENT //透明背景
        ).apply {
            gravity = Gravity.START or Gravity.BOTTOM
            dimAmount = 0.5F
            windowAnimations =  R.style.BottomDialogAnimation
        }
    }

    /**
     * Builds the action-log JSON by hand. When actionContent is given, it also sends a page
     * report.
     */
    fun clickLog(elementId: String,actionContent: String? = null){
        val builder = StringBuilder()
        builder.append("{")
        // Any mode other than 0, 2 or 3 (for example 1) is logged as "standard".
        val mode = when(ModeManager.getInstance().currentMode){
            0 -> "ai_mode"
            2 ->"lazy"
            3 -> "teenager"
            else -> "standard"
        }

        builder.append("\"role_id\": \"${mode}\"")
        builder.append(", ").append("\"component_id\": \"C0267\"")
        builder.append(", ").append("\"action_type\": \"CLICK\"")
        //page
        val page = ActionLogExt.PageBean.pageBean("\"page_id\": \"P0113\"",
            ActionLogExt.PageBean.page_is_from_detail(pageIsFromDetail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation("1"))

        // Appends each fragment only when non-empty, so no stray comma ends up in the JSON.
        if (page.isNotEmpty()) builder.append(", $page")


        //target
        val target = ActionLogExt.PageBean.targetBean("\"page_id\": \"P0113\"",ActionLogExt.PageBean.page_is_from_detail(pageIsFromDetail),
            ActionLogExt.PageBean.videoNarrateType(type),
            ActionLogExt.PageBean.videoNarrateAbstract(abstractId),
            ActionLogExt.PageBean.screenOrientation("1"))
        if (target.isNotEmpty()) builder.append(", $target")


        //element
        val element = ActionLogExt.ElementBean.elementBean(elementId,ActionLogExt.ElementBean.shortVideoId(dataBean.video_id),ActionLogExt.ElementBean.shareScene(shareScene))
        if (element.isNotEmpty()) builder.append(", $element")
        builder.append("}")
        VCLogGlobal.getInstance().setActionLog(builder.toString())
        // "10" when the sheet was opened from the fragment list, otherwise "11".
        val pageID = if (fragmentIdList) "10" else "11"
        if (actionContent != null)VideoNarrateSlsManager.reportVideoPageLog(pageID,dataBean,actionContent)
    }
    /**
     * The drawable id stored in tag is what the click handler switches on to know which target was
     * tapped.
     */
    private fun generateShareIcon(resId:Int, text:String):Pair<View,View>{
        val icon = icon(resId,null,shareIconLp).apply {
            setPadding(0,0,0,getDp(25))
            tag = resId
            // The lambda reads iconClickEvent at tap time, after construction, even though that
            // property is declared below and is not yet set while shareIconList is built.
            setOnClickListener { iconClickEvent.onClick(it) }
        }
        val label = text(text).apply {
            textSize = 12f
            setTextColor(0xffefefef.toInt())
        }
        return Pair(icon,label)
    }
    private val iconClickEvent = object : OnClickListener{
        override fun onClick(v: View) {
            // elapsedRealtime is monotonic. Taps at 1000 ms and 1300 ms: 300 < 500, so the second
            // is dropped and lastClickTime stays at 1000.
            val thisClickTime = SystemClock.elapsedRealtime()
            if(thisClickTime - lastClickTime < 500){
                return
            }
            lastClickTime = thisClickTime
            // Skips the request only while both ids are still the Unit placeholder.
            if(requestParams["video_id"] == Unit && requestParams["share_user_id"] == Unit) return
            getApiServiceInstance().getVideoNarrateShareKey(requestParams).enqueue(object : BaseRetrofitCallBack<ChannelInviteKeyEntity>() {
                override fun onSuccess(
                    call: Call<ChannelInviteKeyEntity>,
                    response: Response<ChannelInviteKeyEntity>,
                    entity: ChannelInviteKeyEntity
                ) {
                    // The view must be built with an Activity context, otherwise this cast throws.
                    val activity = context as Activity
                    val key = entity.content.key
                    // The key is copied first, so it stays on the clipboard whichever share target
                    // is then used.
                    AppUtil.copyTextToClipBoard(BaseApplication.getContext(),key)
                    var actionContent:String? = null
                    when(v.tag as Int){
                        R.drawable.img_activity_share_wo_wx->{
                            shareScene = "微信分享"
                            UMShareUtils.shareContent(activity, ShareType.Wechat,key)
                            actionContent = "click_share_wechat"
                        }

                        R.drawable.img_activity_share_wo_pyq->{
                            shareScene = "朋友圈分享"
                            UMShareUtils.shareContent(activity, ShareType.WxCircle,key)
                            actionContent = "click_share_circle"
                        }

                        R.drawable.ic_act_pvt_share_link->{
                            shareScene = "复制链接"
                            ToastUtil.showToast("分享链接已复制",3000)
                            actionContent = "click_share_link"
                        }

                    }

                    // Logs E0210 with the action tag chosen above, then closes the sheet.
                    clickLog("\"element_id\": \"E0210\"",actionContent)
                    dismissFromDialog()
                }
            })
        }

    }

    init {
        // Rounds the top corners by 15dp and leaves the bottom corners square.
        setSimpleBackground(0xff1c1c1c.toInt(),getDp(15f), getDp(15f),0.0f, 0.0f)
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        title.centerHorizontal(this,getDp(16))
        closeIcon.centerVertical(title,(measuredWidth - closeIcon.measuredWidth - getDp(14)))
        val iconsTop = getDp(65)
        val spaceX = measuredWidth
        // Equal gaps around and between icons, using integer division. Example: width 1080 with
        // two 156px icons gives (1080 - 312) / 3 = 256, so the icons start at x = 256 and x = 668.
        val dividerX = (spaceX - shareIconList.sumBy { it.first.measuredWidth })/(shareIconList.size + 1)
        var leftX = dividerX
        shareIconList.forEach { pairs ->
            val (icon,label) = pairs
            icon.layout(leftX,iconsTop)
            // Puts the label's bottom edge on the icon's bottom edge, inside the icon's padded
            // area.
            label.centerHorizontal(icon,icon.bottom - label.measuredHeight)

            leftX += (icon.measuredWidth + dividerX)

        }

    }

    /**
     * measureChildren applies this view's specs to every child, each limited by its own
     * LayoutParams.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec,heightMeasureSpec)
    }
    fun show(dataBean:VideoNarrateResultEntity.ContentBean.DataBean,fragmentIdList: Boolean){
        this.dataBean = dataBean
        this.fragmentIdList = fragmentIdList
        val userId = UserInfoGlobal.getInstance().userId
        // A userId of 0 returns without opening the sheet, but dataBean has already been set.
        if (userId == 0)return
        requestParams["video_id"] = dataBean.video_id
        requestParams["share_user_id"] = userId
        showToDialog(windowLp)
        // Registered again on every show(); the share-result callback logs E0206 with no
        // actionContent, so only the action log is written.
        UMShareUtils.setOnUMShareResultListener {  clickLog("\"element_id\": \"E0206\"") }
    }
}
