/*
 * Passes recognizer events to the activity: volume feeds the wave view, final text is asked as a
 * question, and errors restart listening in dialogue mode. Start, partial-text and finish events
 * are ignored.
 */
package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.utils.speech.OnSpeechStateChangeListener

/**
 * 语音识别状态回调
 */
class InitSdkRecognizerListener(
    private val activity: AiAssistantActivity
) : OnSpeechStateChangeListener {
    /**
     * 开始语音识别
     */
    override fun onStartListen() {
    }

    override fun onListening(currentText: String) {
    }

    override fun onVolumePercent(volume: String) {
        //语音数据音量
        val voiceData: Short = (volume.toDouble() * 1000).toInt().toShort()
        activity.mVoiceWaveView.addData(voiceData)
    }

    /**
     * 识别结束
     */
    override fun onListenEnd(endText: String) {
        //语音数据录制结束，返回最终文本数据
        activity.actionSendAsk(endText)
    }

    override fun onListenError() {
        if (activity.mIsDialogue) {
            activity.mHandler.sendMessage(activity.mHandler.obtainMessage(activity.DIALOGUE_MODE))
        }
    }

    override fun onListenFinish() {
    }
}
