/*
 * Callbacks for the start, finish and failure of speech synthesis.
 */
package cn.belrafen.cinema.utils.speech

/**语音合成器回调的接口*/
interface OnSpeechSynthesizerListener {
    fun onSpeechStart(speechContent: String?)

    fun onSpeechFinish(utteranceId: String?)

    fun onSpeechError()
}
