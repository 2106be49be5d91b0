/*
 * Voice chat row for the user's own messages. A long press works only when the message status is
 * "0". It logs the press and hides the recall button past the 120,000 limit. It then picks whether
 * to offer translate, recall or both, and shows the popup centred over the voice bubble once
 * measured.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 自己发送的语音消息 layout
 *
 */
class VoiceMessageMyselfItemView(context: Context) : BaseVoiceMessageItemView(context) {

    override fun getResId(): Int {
        return R.layout.item_live_chat_voice_msg_myself_layout
    }

    //长按监听
    override fun messageLongClick() {
        //消息状态不为 "0" 时直接返回
        if (messageInfo?.messageStatus != "0"){
            return
        }
        VCLogGlobal.getInstance().setActionLog("FYY97")
        VCLogGlobal.getInstance().setActionLog("LONG_PRESS", "C0614", PageManager.P0096(messageInfo?.channel_id), PageManager.P0096(messageInfo?.channel_id), ElementManager.E0413("1",messageInfo?.message_id))
        // A missing start_time counts as 0, which puts the message past the limit.
        if (ServerDateUtils.getServerTime() - (messageInfo?.start_time ?: 0L) > 1000L * 120){
            tv_recall_txt.visibility = GONE
        }
        // With the translation already shown the translate option is dropped; if recall is hidden
        // too, nothing is left to offer and no popup opens.
        if (tv_voice_translate_txt.visibility == VISIBLE){
            if (tv_recall_txt.visibility == GONE) {
                return
            }
            line_translate_right.visibility = GONE
            tv_translate_txt.visibility = GONE
        } else {
            line_translate_right.visibility = VISIBLE
            tv_translate_txt.visibility = VISIBLE
            // The divider right of translate stays only while a recall button follows it.
            if (tv_recall_txt.visibility == GONE){
                line_translate_right.visibility = GONE
            } else {
                line_translate_right.visibility = VISIBLE
            }
        }
        ll_long_cllick_layout.visibility = INVISIBLE
        ll_long_cllick_layout.post(object : Runnable {
            override fun run() {
                ll_long_cllick_layout.visibility = VISIBLE
                val layoutParams = ll_long_cllick_layout.layoutParams as ConstraintLayout.LayoutParams
                // Same centring as the text row, measured on the voice bubble: a 240px bubble
                // under a 200px popup gives messageLeftMargin + 20.
                layoutParams.rightMargin = if (rl_voice_message.measuredWidth>ll_long_cllick_layout.measuredWidth){
                    messageLeftMargin + (rl_voice_message.measuredWidth - ll_long_cllick_layout.measuredWidth)/2
                } else {
                    messageLeftMargin - (ll_long_cllick_layout.measuredWidth - rl_voice_message.measuredWidth)/2
                }
                ll_long_cllick_layout.layoutParams = layoutParams
            }
        })

    }

}
