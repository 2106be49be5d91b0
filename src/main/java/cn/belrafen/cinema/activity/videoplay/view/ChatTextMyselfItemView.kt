/*
 * Text chat row for the user's own messages: on top of the base row it wires the recall button to
 * the listener and adds a long-press popup. showLongClick logs the press and drops messages past
 * the 120,000 limit. For newer messages it shows the popup INVISIBLE, then posts a Runnable that
 * centres it over the text bubble. Both recall states keep the popup hidden.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 接收自己的消息的ItemView
 */
open class ChatTextMyselfItemView : BaseChatTextItemView {
    lateinit var tv_recall_txt : TextView //撤回两个字
    lateinit var ll_long_cllick_layout : LinearLayout
    /**
     * Pixel value of 68dp. It is the base margin that the popup offset is added to or taken from.
     */
    var messageLeftMargin = dp2px2Int(68)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getResId(): Int {
        return R.layout.item_live_chat_msg_myself_layout_new
    }

    override fun initView(itemView: View) {
        super.initView(itemView)
        tv_recall_txt = itemView.findViewById(R.id.tv_recall_txt)
        ll_long_cllick_layout = itemView.findViewById(R.id.ll_long_cllick_layout)
        // A tap with no bound message does nothing; otherwise only the message id goes to the
        // listener, if one is set.
        tv_recall_txt.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                getMessage()?.let {
                    getBaseChatTextListener()?.recallMessage(it.messageId)
                }
            }
        })
    }

    override fun showRecallSuccess() {
        tv_recall_remind.visibility = VISIBLE
        rl_head.visibility = GONE
        item_live_chat_ll_info.visibility = GONE
        tvContent.visibility = GONE
        // The popup is hidden as well, so a recalled row never keeps it open.
        ll_long_cllick_layout.visibility = GONE
    }

    override fun hideRecallSuccess() {
        tv_recall_remind.visibility = GONE
        rl_head.visibility = VISIBLE
        item_live_chat_ll_info.visibility = VISIBLE
        tvContent.visibility = VISIBLE
        ll_long_cllick_layout.visibility = GONE
    }

    override fun hideTopRemind() {
        super.hideTopRemind()
        ll_long_cllick_layout.visibility = GONE
    }

    override fun showLongClick() {
        super.showLongClick()
        VCLogGlobal.getInstance().setActionLog("FYY97")
        VCLogGlobal.getInstance().setActionLog("LONG_PRESS", "C0614", PageManager.P0096(channelId), PageManager.P0096(channelId), ElementManager.E0413("0",getMessage()?.messageId))
        // Stays 0 when there is no message or no sendTime, which puts such messages past the time
        // limit below.
        var sendTime: Long? = 0L
        try {
            sendTime = getMessage()?.sendTime?.toLong()
        } catch (e: Exception) {
            // 发送时间无法解析时按 0 处理
        }
        // Only messages within 1000*120 = 120,000 of server time get a popup; a message sent
        // 150,000 earlier returns here after logging.
        if (ServerDateUtils.getServerTime() - (sendTime ?: 0L) > 1000L * 120){
            return
        }
        // INVISIBLE still takes part in layout, unlike GONE, so the posted Runnable can read real
        // measured widths.
        ll_long_cllick_layout.visibility = INVISIBLE
        //调整布局位置
        ll_long_cllick_layout.post(object : Runnable{
            override fun run() {
                ll_long_cllick_layout.visibility = VISIBLE
                val layoutParams = ll_long_cllick_layout.layoutParams as ConstraintLayout.LayoutParams
                // Centres popup on bubble: a 300px bubble with a 200px popup gives
                // messageLeftMargin + 50; 100px with 200px gives messageLeftMargin - 50.
                layoutParams.rightMargin = if (tvContent.measuredWidth>ll_long_cllick_layout.measuredWidth){
                    messageLeftMargin + (tvContent.measuredWidth - ll_long_cllick_layout.measuredWidth)/2
                } else {
                    messageLeftMargin - (ll_long_cllick_layout.measuredWidth - tvContent.measuredWidth)/2
                }
                ll_long_cllick_layout.layoutParams = layoutParams
            }
        })
    }
}
