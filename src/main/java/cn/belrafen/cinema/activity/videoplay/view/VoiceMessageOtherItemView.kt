/*
 * Voice chat row for messages from other users. A long press is ignored once the translation text
 * is visible. Otherwise it logs the press and shows the popup, first INVISIBLE so it gets
 * measured, then centred over the voice bubble from the left edge.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 接收到消息的语音消息 layout
 *
 */
class VoiceMessageOtherItemView : BaseVoiceMessageItemView {

    constructor(context: Context) : super(context)


    override fun getResId(): Int {
        return R.layout.item_live_chat_voice_msg_layout
    }

    override fun messageLongClick() {

        // Unlike the own-message row there is no status or time check; only a visible translation
        // blocks the popup.
        if (tv_voice_translate_txt.visibility == VISIBLE){
            return
        }
        VCLogGlobal.getInstance().setActionLog("FYY97")
        VCLogGlobal.getInstance().setActionLog("LONG_PRESS", "C0614", PageManager.P0096(messageInfo?.channel_id), PageManager.P0096(messageInfo?.channel_id), ElementManager.E0413("1",messageInfo?.message_id))
        ll_long_cllick_layout.visibility = INVISIBLE
        ll_long_cllick_layout.post(object : Runnable {
            override fun run() {
                ll_long_cllick_layout.visibility = VISIBLE
                val layoutParams = ll_long_cllick_layout.layoutParams as ConstraintLayout.LayoutParams
                // Sets leftMargin instead of rightMargin: a 160px bubble under a 200px popup gives
                // messageLeftMargin - 20.
                layoutParams.leftMargin = if (rl_voice_message.measuredWidth>ll_long_cllick_layout.measuredWidth){
                    messageLeftMargin + (rl_voice_message.measuredWidth - ll_long_cllick_layout.measuredWidth)/2
                } else {
                    messageLeftMargin - (ll_long_cllick_layout.measuredWidth - rl_voice_message.measuredWidth)/2
                }
                ll_long_cllick_layout.layoutParams = layoutParams
            }
        })
    }

}
