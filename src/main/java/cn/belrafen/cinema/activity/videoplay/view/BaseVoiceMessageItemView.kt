/*
 * Renders one voice chat message as a row: it inflates the layout chosen by getResId(), and
 * bindData() fills the avatar, widget, level, name and a voice bubble whose width depends on the
 * clip length. A string status code then sets which parts of the row are visible. Tapping the
 * bubble starts or stops playback through PlayVoiceUtil and keeps a GIF animation in step with it.
 * The translate, report, recall and resend actions either act on the row directly or pass the work
 * to RequestManager, CheckVoiceStatusManager or the VoiceMessageListener set by the host.
 * bindData() must run before any tap, because the GIF drawable and messageInfo are only set there.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.CheckSoundStatusEntity
import cn.belrafen.cinema.entity.TransformTextResultEntity
import cn.belrafen.cinema.entity.live.VoiceMessageInfo
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.voice_message.CheckVoiceStatusManager
import cn.belrafen.cinema.utils.voice_message.PlayVoiceUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.belrafen.vcinemalibrary.utils.PkLog

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * Base row for a voice chat message. Subclasses supply the layout through getResId() and may react to
 * long presses through messageLongClick.
 */
open class BaseVoiceMessageItemView : ConstraintLayout {

    /**
     * Every constructor calls init(), so the layout is inflated and the listeners are wired at
     * construction, before any data is bound.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }


    /**
     * All these views are looked up by id in init(), so the layout returned by getResId() must
     * contain each id.
     */
    lateinit var imgHead: CircleImageView
    lateinit var imgWidget: ImageView
    lateinit var tvLevel: TextView
    lateinit var tvName: TextView
    lateinit var tvOwner: TextView//主播标识
    lateinit var item_live_chat_ll_info: LinearLayout//正常的时候整个条目显示的信息
    lateinit var rl_voice_message: RelativeLayout//语音消息布局
    // 设置语音时长和动画
    lateinit var iv_voice_icon: GifImageView// 语音图标
    lateinit var tv_voice_message_length: TextView//语音消息长度
    lateinit var tv_voice_translate_txt: TextView //语音转文字的文本
    lateinit var ll_long_cllick_layout: LinearLayout//语音转文字的文本和举报
    lateinit var rl_head: RelativeLayout//头像
    lateinit var tv_translate_txt: TextView//转成文字的文本
    lateinit var tv_report: TextView//举报
    lateinit var tv_recall_txt: TextView //撤回按钮
    /**
     * Nullable because the layout may lack these views, and every use of send_fail and pb_sending
     * goes through a safe call.
     */
    var send_fail: ImageView? = null
    var pb_sending: ProgressBar? = null
    lateinit var tv_recall_remind: TextView
    var line_report_right: View? = null
    lateinit var line_translate_right: View

    var messageInfo: VoiceMessageInfo? = null

    /**
     * Upper scale for the bubble width bands in bindData(): with 30, each band covers 10 seconds.
     */
    var voice_length: Int = 30

    var listener: VoiceMessageListener? = null
    /**
     * Pixel size passed to GlideUtils so the avatar URL asks for a 46dp square image.
     */
    var headSize = dp2px2Int(46)
    var messageLeftMargin = dp2px2Int(68)

    /**
     * Animation of iv_voice_icon, taken from the icon in bindData(); it is lateinit, so reading it
     * before bindData() throws UninitializedPropertyAccessException.
     */
    lateinit var drawable: GifDrawable

    /**
     * inflate() with this as root attaches the layout to the view and returns the view itself, so
     * the lookups below search this row.
     */
    fun init() {
        val top_bottom_itemView = LayoutInflater.from(context).inflate(getResId(), this)
        tvLevel = top_bottom_itemView.findViewById(R.id.item_live_chat_my_tv_level)
        tvName = top_bottom_itemView.findViewById(R.id.item_live_chat_my_tv_name)
        imgHead = top_bottom_itemView.findViewById(R.id.item_live_chat_my_img_heads)
        tvOwner = top_bottom_itemView.findViewById(R.id.item_live_chat_tv_owner)
        imgWidget = top_bottom_itemView.findViewById(R.id.item_live_chat_my_img_widget)
        item_live_chat_ll_info = top_bottom_itemView.findViewById(R.id.item_live_chat_ll_info)
        rl_voice_message = top_bottom_itemView.findViewById(R.id.rl_voice_message)
        iv_voice_icon = top_bottom_itemView.findViewById(R.id.iv_voice_icon)
        tv_voice_message_length = top_bottom_itemView.findViewById(R.id.tv_voice_message_length)
        tv_voice_translate_txt = top_bottom_itemView.findViewById(R.id.tv_voice_translate_txt)
        ll_long_cllick_layout = top_bottom_itemView.findViewById(R.id.ll_long_cllick_layout)
        pb_sending = top_bottom_itemView.findViewById(R.id.pb_sending)
        rl_head = top_bottom_itemView.findViewById(R.id.rl_head)
        tv_translate_txt = top_bottom_itemView.findViewById(R.id.tv_translate_txt)
        tv_report = top_bottom_itemView.findViewById(R.id.tv_report)
        tv_recall_txt = top_bottom_itemView.findViewById(R.id.tv_recall_txt)
        send_fail = top_bottom_itemView.findViewById(R.id.send_fail)
        tv_recall_remind = top_bottom_itemView.findViewById(R.id.tv_recall_remind)
        line_report_right = top_bottom_itemView.findViewById(R.id.line_report_right)
        line_translate_right = top_bottom_itemView.findViewById(R.id.line_translate_right)

        tv_translate_txt.setOnClickListener(onclickListener)
        tv_report.setOnClickListener(onclickListener)
        tv_recall_txt.setOnClickListener(onclickListener)
        send_fail?.setOnClickListener(onclickListener)
        // A tap first toggles this row's playback, then lets the host stop animations running in
        // other rows.
        rl_voice_message.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                //下面播发语音
                clickVoiceAnim()
                //关闭其他音视频的播放
                listener?.stopOtherAnim()
            }
        })
        // Returning true consumes the long press, so no click fires after it.
        rl_voice_message.setOnLongClickListener(object : OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                messageLongClick()
                //关闭其他消息的长按事件
                listener?.stopOtherLongClick()
                return true
            }
        })
    }

    /**
     * Hook for subclasses, typically to show ll_long_cllick_layout; it does nothing by default.
     */
    open fun messageLongClick() {
    }

    /**
     * Whether audio is playing is read from the GIF state rather than from the player, so the
     * animation and the playback must stay in step for the toggle to choose the right branch.
     */
    private fun clickVoiceAnim() {
        //播放或停止语音动画
        if (drawable != null) {
            if (drawable.isPlaying) {
                PlayVoiceUtil.get().stop()
                stopVoicePlayAnim()
            } else {
                startPlayVoice()
                startVoicePlayAnim()
            }
        }
    }

    /**
     * Sets SinglePlayer's volume to zero so the voice clip is not mixed with video sound. A null
     * URL is passed on as an empty string.
     */
    private fun startPlayVoice() {
        VCLogGlobal.getInstance().setActionLog("FYY90")

        SinglePlayer.get().setVolume(0f, 0f)
        PlayVoiceUtil.get().start(messageInfo?.phonetics_url ?: "", object : PlayVoiceUtil.PlayerStatusListener {
            override fun playComplete() {
                stopVoicePlayAnim()
            }

            override fun playError(e: Exception) {
                stopVoicePlayAnim()
            }

        })
    }

    /**
     * After a recall, only the recall notice stays visible and every other part of the row is
     * hidden.
     */
    fun showRecallSuccess() {
        rl_head.visibility = GONE
        item_live_chat_ll_info.visibility = GONE
        rl_voice_message.visibility = GONE
        send_fail?.visibility = GONE
        pb_sending?.visibility = GONE
        ll_long_cllick_layout.visibility = GONE
        tv_voice_translate_txt.visibility = GONE
        tv_recall_remind.visibility = VISIBLE
    }


    /**
     * Send or check failed: the row shows with the retry icon and without the spinner, and the
     * menu and translation are hidden.
     */
    private fun checkFailedStatus() {
        rl_head.visibility = VISIBLE
        item_live_chat_ll_info.visibility = VISIBLE
        rl_voice_message.visibility = VISIBLE
        send_fail?.visibility = VISIBLE
        pb_sending?.visibility = GONE
        ll_long_cllick_layout.visibility = GONE
        tv_voice_translate_txt.visibility = GONE
        tv_recall_remind.visibility = GONE
    }

    /**
     * Sending or checking: the spinner shows in place of the retry icon.
     */
    private fun checkingStatus() {
        rl_head.visibility = VISIBLE
        item_live_chat_ll_info.visibility = VISIBLE
        rl_voice_message.visibility = VISIBLE
        send_fail?.visibility = GONE
        pb_sending?.visibility = VISIBLE
        ll_long_cllick_layout.visibility = GONE
        tv_voice_translate_txt.visibility = GONE
        tv_recall_remind.visibility = GONE
    }

    /**
     * Normal state: the row shows with neither the retry icon nor the spinner.
     */
    private fun normalStatus() {
        rl_head.visibility = VISIBLE
        item_live_chat_ll_info.visibility = VISIBLE
        rl_voice_message.visibility = VISIBLE
        send_fail?.visibility = GONE
        pb_sending?.visibility = GONE
        ll_long_cllick_layout.visibility = GONE
        tv_voice_translate_txt.visibility = GONE
        tv_recall_remind.visibility = GONE
    }


    /**
     * Closes the long-press menu after any of its actions.
     */
    fun hideTopRemind() {
        ll_long_cllick_layout.visibility = GONE
    }

    /**
     * One listener handles every menu view and the retry icon, and dispatches on the view id.
     */
    var onclickListener: View.OnClickListener = OnClickListener {
        when (it?.id) {
            R.id.tv_translate_txt -> {
                // The translation is cached in tv_voice_translate_txt. bindData() fills it from
                // phonetics_text, so the network is only called when that text is empty.
                var showText = tv_voice_translate_txt.text
                if (showText == null || showText.length == 0) {
                    //请求语音转文字
                    RequestManager.transform_to_text(messageInfo?.message_id, object : ObserverCallback<TransformTextResultEntity>() {
                        override fun onSuccess(t: TransformTextResultEntity?) {
                            // Only non-empty text is shown. A failed or empty response changes
                            // nothing, and the menu stays open.
                            if (t != null && t.content != null && t.content?.phonetics_text != null && t.content?.phonetics_text?.length != 0) {
                                tv_voice_translate_txt.text = t.content?.phonetics_text
                                tv_voice_translate_txt.visibility = VISIBLE
                                listener?.scrollToBottom()
                                hideTopRemind()
                            }
                        }

                        override fun onFailed(message: String?) {
                        }

                    })
                } else {
                    tv_voice_translate_txt.visibility = VISIBLE
                    listener?.scrollToBottom()
                    hideTopRemind()
                }
                // These log calls run on every translate tap, whether the text came from the cache
                // or from a request that has not finished yet.
                VCLogGlobal.getInstance().setActionLog("FYY89")
                val channel_pkg_element = PageManager.P0096(messageInfo?.channel_id);
                val groupPageManagerMap = PageManager.P0096(messageInfo?.channel_id);
                val groupElementManagerMap = ElementManager.E0418(messageInfo?.message_id);
                VCLogGlobal.getInstance().setActionLog("CLICK", "C0614", channel_pkg_element, groupPageManagerMap, groupElementManagerMap)
            }
            R.id.tv_report -> {//举报
                hideTopRemind()
            }
            R.id.tv_recall_txt -> {//撤回
                hideTopRemind()
                // start_time is in milliseconds and the limit is 2*60*1000 = 120000 ms, so a
                // message sent 121 s ago gets the toast and is not recalled. The !! throws if
                // messageInfo or start_time is null.
                if (System.currentTimeMillis() - messageInfo?.start_time!! > 2 * 60 * 1000) {
                    ToastUtil.showToast("已超过时限，无法撤回", 3000)
                    return@OnClickListener
                }
                listener?.recallMessage(messageInfo?.message_id ?: "")
                VCLogGlobal.getInstance().setActionLog("FYY88")
            }
            // Status "4" queues the message again for a status check and shows the spinner. Status
            // "5" is marked "3" (sending) and handed back to the host to send again. Any other
            // status, including "2", only asks the user to record again.
            R.id.send_fail -> {
                //重发
                if (messageInfo?.messageStatus == "4") {
                    checkingStatus()
                    var entity = CheckSoundStatusEntity()
                    entity.message_id = messageInfo?.message_id
                    entity.task_id = messageInfo?.task_id
                    entity.voice_length = messageInfo?.phonetics_length.toString()
                    CheckVoiceStatusManager.getInstance().addMessage(messageInfo?.message_id, entity)
                } else if (messageInfo?.messageStatus == "5") {
                    messageInfo?.messageStatus = "3"
                    listener?.resendMessage(messageInfo)
                } else {
                    ToastUtil.showToast("发送失败，请重新录制", 3000)
                }
            }
        }
    }

    /**
     * Starts the animation only if it is idle, so a second call does not restart it.
     */
    fun startVoicePlayAnim() {
        if (drawable != null) {
            if (!drawable.isPlaying) {
                drawable.start()
            }
        }
    }

    /**
     * Rewinds to frame 0 before stopping, so the next start begins from the first frame.
     */
    fun stopVoicePlayAnim() {
        if (drawable != null) {
            if (drawable.isPlaying) {
                drawable.seekTo(0)
                drawable.stop()
            }
        }
    }

    /**
     * 消息
     */
    fun bindData(info: VoiceMessageInfo) {
        // Stored first, because the click handlers and setMessageStatus read messageInfo rather
        // than info.
        messageInfo = info
        // -1 is the ARGB int for opaque white; it stays the translation color when the color
        // string is null or cannot be parsed.
        var color = -1
        try {
            color = Color.parseColor(info.color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //头像
        val handleWHUrl = GlideUtils.getHandleWHUrl(info.headPortrait, headSize, headSize)
        GlideUtils.loadCircleImage(context, handleWHUrl, imgHead, R.drawable.userphoto_login)
        imgHead.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                listener?.clickedUserHead(info.send_user_id, info.name)
            }
        })

        imgHead.setOnLongClickListener(object : OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                listener?.onLongClick(info.name)
                return true
            }
        })

        //挂件
        var size = context.resources.getDimension(R.dimen.base_dimen_136).toInt()
        // The <width> and <height> placeholders in the widget URL are replaced with the pixel size
        // from base_dimen_136. With no URL the widget is made INVISIBLE, so it still takes up its
        // space.
        val widgetUrl = info.widgetUrl
        if (!TextUtils.isEmpty(widgetUrl)) {
            imgWidget.visibility = View.VISIBLE
            val newUrl = widgetUrl.replace("<width>", "" + size, false)
                    .replace("<height>", "" + size, false)
            Glide.with(context).load(newUrl).transition(DrawableTransitionOptions().crossFade())
                    .into(imgWidget)
        } else {
            imgWidget.visibility = View.INVISIBLE
        }
        tvLevel.text = "Lv" + info.userLevel

        tvName.text = info.name

        tv_voice_translate_txt.setTextColor(color)
        tv_voice_translate_txt.text = info.phonetics_text

        // Adds a '' mark after the length, for example 7 becomes 7''.
        tv_voice_message_length.text = info.phonetics_length.toString() + "''"

        if (info.isRoomOwner) {
            tvOwner.visibility = VISIBLE
        } else {
            tvOwner.visibility = GONE
        }
        val gender = info.gender
        imgHead.handleGender(gender.toString())
        // Applies the visibility for the status; a null status counts as "0", the normal state.
        setMessageStatus(messageInfo?.messageStatus ?: "0")
        var lp = iv_voice_icon.layoutParams
        // With voice_length 30 the bands are 0..10 (33dp, short icon), 11..20 (70dp, medium) and
        // anything else, including negative lengths, 105dp long.
        val one_length_by_three = voice_length / 3
        PkLog.d("nihao_voice_length", " one_length_by_three  :    " + one_length_by_three
                + "      voice_length    :   " + voice_length + " ")
        if (info.phonetics_length >= 0 && info.phonetics_length <= one_length_by_three) {
            lp.width = dp2px2Int(33)
            iv_voice_icon.setImageResource(R.drawable.icon_voice_short)
        } else if (info.phonetics_length >= one_length_by_three + 1 && info.phonetics_length <= one_length_by_three * 2) {
            lp.width = dp2px2Int(70)
            iv_voice_icon.setImageResource(R.drawable.icon_voice_medium)
        } else {
            lp.width = dp2px2Int(105)
            iv_voice_icon.setImageResource(R.drawable.icon_voice_long)
        }
        iv_voice_icon.layoutParams = lp

        // The cast needs the icon resource to load as a GIF into the GifImageView, and throws
        // ClassCastException otherwise. stop() keeps the new GIF still until the bubble is tapped.
        drawable = iv_voice_icon.drawable as GifDrawable
        drawable.stop()

        tv_recall_remind.text = (messageInfo?.name ?: null) + " 撤回了一条消息"
    }

    /**
     * Returns 0 here, so every subclass must override it with a layout holding all the ids looked
     * up in init().
     */
    open fun getResId(): Int {
        return 0
    }

    /**
     * Maps status codes to states: "0" normal, "1" recalled, "2"/"4"/"5" failed, "3" sending; any
     * unknown code also shows the spinner.
     */
    fun setMessageStatus(status: String) {
        when (status) {
            "0" -> {//正常
                normalStatus()
            }
            "1" -> {//撤回成功
                showRecallSuccess()
            }
            "2", "4", "5" -> {//检测失败或者失败
                checkFailedStatus()
            }
            "3" -> {
                checkingStatus()
            }
            else -> {
                checkingStatus()
            }
        }
    }

    /**
     * Implemented by the host list, which coordinates the rows: it stops other rows' playback and
     * menus, scrolls to a revealed translation, and performs recall and resend.
     */
    interface VoiceMessageListener {
        fun onLongClick(user_name: String?)
        fun clickedUserHead(user_id: String?, user_name: String?)
        fun stopOtherAnim()
        fun stopOtherLongClick()
        fun scrollToBottom()
        fun recallMessage(message_id: String)
        fun resendMessage(messageInfo: VoiceMessageInfo?)
    }

}
