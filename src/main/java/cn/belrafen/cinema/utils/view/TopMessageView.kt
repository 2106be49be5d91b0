/*
 * Shows one pushed top message as a two-text banner and turns touches on it into either a swipe-up
 * or a click, logging both as actions. setData stores the TopMessage and fills the left and right
 * text views, which init has already looked up. The click and swipe handlers later read that
 * stored message, so setData should run before the user touches the view. dispatchTouchEvent
 * records where a gesture starts and then, from later events, calls handleMessageClick or the
 * listener's moveUp. Every log goes through sendActionLog, which fixes the source page and
 * component codes and takes the target page per case.
 */
package cn.belrafen.cinema.utils.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.entity.TopMessage
import cn.belrafen.cinema.entity.UpdateUnreadMessageStatusEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ActionLogTransform
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import kotlin.math.abs

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class TopMessageView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var llContentView: LinearLayout? = null
    /**
     * Message last passed to setData, null until then; the swipe-up and click logging dereference
     * it with !!, so those paths need it set.
     */
    var topMessage: TopMessage? = null
    /**
     * Optional receiver of the swipe-up; when it is null the swipe is still logged but nothing
     * else happens.
     */
    var topMessageViewListener: TopMessageViewListener? = null
    /**
     * Latches once a swipe-up has fired in the current gesture, so repeated ACTION_MOVE events
     * report it only once; ACTION_DOWN clears it.
     */
    var isTouching = false
    /**
     * Position of the last ACTION_DOWN, the origin for both the swipe and the click thresholds.
     */
    var downY: Float = 0F
    var downX: Float = 0F

    init {
        init()
    }

    /**
     * Inflates the layout with this view as root, so the ids below are found among its own
     * children, and assigns the two lateinit text views before any setData call can read them.
     */
    fun init(){
        LayoutInflater.from(context).inflate(cn.belrafen.cinema.R.layout.top_message_view_layout, this)
        llContentView = findViewById(cn.belrafen.cinema.R.id.ll_content)
        llContentView?.setBackgroundResource(cn.belrafen.cinema.R.drawable.bg_system)
        tv_top_message_left_txt = findViewById(cn.belrafen.cinema.R.id.tv_top_message_left_txt)
        tv_top_message_right_txt = findViewById(cn.belrafen.cinema.R.id.tv_top_message_right_txt)
        tv_top_message_right_txt.text = "去捧场"
    }

    /**
     * Both texts are reset first because setTextOrHtml skips empty strings: with an empty tip_word
     * the left side ends blank instead of keeping the previous message, and with an empty
     * guide_word the right side shows the default label again.
     */
    fun setData(data: TopMessage){
        this.topMessage = data
        tv_top_message_left_txt.text = ""
        tv_top_message_right_txt.text = "去捧场"
        setTextOrHtml(tv_top_message_left_txt, data.content.tip_word)
        setTextOrHtml(tv_top_message_right_txt, data.content.guide_word)
    }

    /**
     * Called once per gesture when the user swipes up over the banner, after the swipe has been
     * logged.
     */
    interface TopMessageViewListener{
        fun moveUp()
    }

    /**
     * Reports the swipe with target page id P0158, the same id sendActionLog always uses as the
     * source page.
     */
    private fun logMoveUp() {
        sendActionLog("UP", buildComponentElement(topMessage!!), buildPageMap("P0158"))
    }

    //消息的点击事件
    private fun handleMessageClick(){
        // Both values come from the stored message; a missing terminal_code becomes an empty
        // string, while resource_value may stay null and is passed on as is.
        var resource_value = topMessage?.content?.resource_value
        var terminalCode = topMessage?.content?.terminal_code ?: ""
        // Each listed msg_type sends a click log with its own target page id and jumps using
        // terminal_code and resource_value; an unlisted or null type, including a click before
        // setData, does nothing.
        when (topMessage?.msg_type) {
            "remind_top_live_open",
            "remind_top_live_lottery",
            "remind_top_live_change",
            "remind_top_live_gift", -> {
                sendActionLog("CLICK", buildComponentElement(topMessage!!), buildPageMap("P0096"))
                CodeJumpUtils.jumpActivity(terminalCode, resource_value)
            }
            "remind_top_commentary_reply",
            "remind_top_commentary_like" -> {
                sendActionLog("CLICK", buildComponentElement(topMessage!!), buildPageMap("P0110"))
                CodeJumpUtils.jumpActivity(terminalCode, resource_value)
            }
            "remind_top_comment_like",
            -> {
                sendActionLog("CLICK", buildComponentElement(topMessage!!), buildPageMap("P0160"))
                CodeJumpUtils.jumpActivity(terminalCode, resource_value)
            }
            "remind_top_comment_reply" -> {
                sendActionLog("CLICK", buildComponentElement(topMessage!!), buildPageMap("P0160"))
                CodeJumpUtils.jumpActivity(terminalCode, resource_value)
            }
            "remind_top_fans" -> {
                sendActionLog("CLICK", buildComponentElement(topMessage!!), buildPageMap("P0161"))
                CodeJumpUtils.jumpActivity(terminalCode, resource_value)
            }
            "remind_top_message" -> {
                sendActionLog("CLICK", buildComponentElement(topMessage!!), buildPageMap("P0159"))
                CodeJumpUtils.jumpActivity(terminalCode, resource_value)
            }
            "remind_top_asset" -> {
                sendActionLog("CLICK", buildComponentElement(topMessage!!), buildPageMap("P0025"))
                CodeJumpUtils.jumpActivity(terminalCode, resource_value)
            }
            "remind_top_seed" -> {
                sendActionLog("CLICK", buildComponentElement(topMessage!!), buildPageMap("P0024"))
                CodeJumpUtils.jumpActivity(terminalCode, resource_value)
            }
            "remind_top_system_message" -> {
                // This branch and the next two jump before logging, so their log is sent after the
                // navigation call returns.
                CodeJumpUtils.jumpActivity(topMessage?.content?.terminal_code ?: "",topMessage?.content?.resource_value)
                sendActionLog(
                    "CLICK",
                    buildComponentElement(topMessage!!),
                    buildPageMap("P0260")
                )
            }
            "remind_to_ai_page" -> {
                CodeJumpUtils.jumpActivity(topMessage?.content?.terminal_code ?: "",topMessage?.content?.resource_value)
                sendActionLog(
                    "CLICK",
                    buildComponentElement(topMessage!!),
                    buildPageMap("P0469")
                )
            }
            "remind_top_customer" -> {
                CodeJumpUtils.jumpActivity(topMessage?.content?.terminal_code ?: "",topMessage?.content?.resource_value)
                sendActionLog(
                    "CLICK",
                    buildComponentElement(topMessage!!),
                    buildPageMap("P0070")
                )
            }
            "remind_top_ai_group_chat" -> {
                // This type navigates without sending a click log.
                CodeJumpUtils.jumpActivity(
                    topMessage?.content?.terminal_code ?: "",
                    topMessage?.content?.resource_value
                )
            }
        }
    }

    /**
     * Builds the action log JSON with the fixed component code C0477 and a source page map set to
     * P0158, then hands it to the VCLogGlobal singleton; only the action type, element map and
     * target page vary between callers.
     */
    private fun sendActionLog(action_type: String, component_element: HashMap<String, String>, targetPageMap: HashMap<String, String>) {
        var pageMap = HashMap<String, String>()
        pageMap["page_id"] = "P0158"
        VCLogGlobal.getInstance().setActionLog(
            ActionLogTransform.createActionLogJson(
                action_type, component_element, "C0477",
                pageMap, targetPageMap
            )
        )
    }

    /**
     * Wraps one page id in the single-key map that sendActionLog passes to the log builder.
     */
    private fun buildPageMap(page_id: String): HashMap<String, String> {
        var pageMap = HashMap<String, String>()
        pageMap["page_id"] = page_id
        return pageMap
    }

    // 按类型从消息的 resource_value JSON 中取出日志字段
    private fun fillPayloadMap(type: Int, map: HashMap<String, String>): HashMap<String, String> {
        var json = JSONObject(topMessage?.content?.resource_value)
        when (type) {
            0 -> {
                map["id"] = optStringSafe("channel_id", json)
            }
            1 -> {
                map["contact_user_id"] = optStringSafe("user_id", json)
                map["user_nickname"] = optStringSafe("user_nickname", json)
            }
            3 -> {
                var videoId = optStringSafe("video_id", json)
                var commentId = optStringSafe("comment_id", json)
                var replyId = optStringSafe("reply_id", json)
                var notifyId = optStringSafe("notify_id", json)
                map["video_id"] = videoId
                map["comment_id"] = commentId
                map["reply_id"] = replyId
                markNotifyRead(notifyId)
            }
            2 -> {
                var commentId = optStringSafe("comment_id", json)
                var notifyId = optStringSafe("notify_id", json)
                map["id"] = commentId
                markNotifyRead(notifyId)
            }
            4 -> {
                map["id"] = optStringSafe("other_user_id", json)
            }
            5 -> {
                map["id"] = optStringSafe("channel_id", json)
                map["lottery_id"] = optStringSafe("lottery_id", json)
            }
        }
        return map
    }

    private fun markNotifyRead(id: String) {
        var teenagerModelApiText = SharedUtils.getTeenagerModelApiText()
        getApiServiceInstance().updateNotifyRead(UserInfoGlobal.getInstance().userId.toString(), id,teenagerModelApiText)
                .enqueue(object : BaseRetrofitCallBack<UpdateUnreadMessageStatusEntity>() {
                    override fun onSuccess(call: Call<UpdateUnreadMessageStatusEntity>, response: Response<UpdateUnreadMessageStatusEntity>, entity: UpdateUnreadMessageStatusEntity) {
                        PkLog.d("VideoListActivity_", "---更新未读消息结果--->" + entity.content.isStatus)
                    }
                })
    }

    private fun optStringSafe(key: String, bean: JSONObject): String = try {
        bean.optString(key)
    } catch (e: Exception) {
        ""
    }

    /**
     * Describes the message for the log with element code E0268 plus its type, guide word, show
     * time and tip word, leaving the title empty; content must be present because its fields are
     * read directly.
     */
    private fun buildComponentElement(topMessage: TopMessage): HashMap<String, String> {
        var map = HashMap<String, String>()
        map["element_id"] = "E0268"
        map["app_notify_msg_type"] = topMessage.msg_type
        map["app_notify_guide_word"] = topMessage.content.guide_word
        map["app_notify_show_time"] = topMessage.content.show_time
        map["app_notify_title"] = ""
        map["app_notify_subtitle"] = topMessage.content.tip_word
        return map
    }

    /**
     * Assigned in init, which runs from the constructor, so they are set before setData or
     * setTextOrHtml can use them.
     */
    lateinit var tv_top_message_left_txt: TextView
    lateinit var tv_top_message_right_txt: TextView


    /*
    * 设置左右文字，兼容 HTML 格式的字符串
    * */
    private fun setTextOrHtml(textView: TextView?, text: String) {
        // Null or empty text leaves the view unchanged, so an empty guide_word keeps the default
        // set before this call. Only strings containing a closing font tag are parsed as HTML.
        if (textView != null && !text.isNullOrEmpty()) {
            if (text.contains("</font>")) {
                textView.text = Html.fromHtml(text)
            } else {
                textView.text = text
            }
        }
    }

    /**
     * Judging the gesture at dispatch level covers the whole banner, including the area over its
     * children. Returning true on ACTION_DOWN without calling super makes this view the target for
     * the rest of the gesture, while the children never receive the down event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        PkLog.d("nihao_zmq_test", "---hhhhhhh--->" + ev?.x)
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                // A swipe-up fires when the finger rises more than 50 pixels above the down point,
                // e.g. down at y=300 and a move to y=240 gives 60 > 50; sideways movement is not
                // checked here.
                if (downY - ev!!.y > 50 && !isTouching) {
                    isTouching = true
                    logMoveUp()
                    topMessageViewListener?.moveUp()
                }
            }
            MotionEvent.ACTION_DOWN -> {
                isTouching = false
                downY = ev.y
                downX = ev.x
                return true
            }
            MotionEvent.ACTION_UP -> {
                // A click needs the up point within 50 pixels of the down point on both axes, e.g.
                // down (100,300) and up (130,320) give 30 and 20 and count, while an up more than
                // 50 pixels above the down point is not taken as a click.
                if (abs(downY - ev.y) < 50 && abs(downX - ev.x) < 50) {
                    handleMessageClick()
                }

            }
        }
        // Move and up events reach the default dispatch after the checks above.
        return super.dispatchTouchEvent(ev)
    }

}
