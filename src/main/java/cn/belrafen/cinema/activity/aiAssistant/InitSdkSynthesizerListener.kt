/*
 * Keeps recognition off while an answer is read out: it stops when speech starts and, in dialogue
 * mode, restarts after speech ends.
 */
package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.utils.speech.OnSpeechSynthesizerListener

//语音合成回调
class InitSdkSynthesizerListener(
    private val activity: AiAssistantActivity
) : OnSpeechSynthesizerListener {
    override fun onSpeechStart(speechContent: String?) {
        // The recognizer may never have been set up.
        if (!activity.isSpeechRecognizerInitialized()) {
            return
        }
        //停止识别
        activity.speechEngineRecognizer.stopDialog()
    }

    override fun onSpeechFinish(utteranceId: String?) {
        if (activity.mIsDialogue) {
            //语音合成结束后，再开启语音识别
            activity.mHandler.sendMessage(activity.mHandler.obtainMessage(activity.DIALOGUE_MODE))
        }
    }

    /**
     * A speech error does not restart listening.
     */
    override fun onSpeechError() {
    }
}
