/*
 * Callbacks from a recognizer for listening start, partial and final text, volume, finish and
 * error.
 */
package cn.belrafen.cinema.utils.speech

/**语音识别器回调的接口*/
interface OnSpeechStateChangeListener {
    fun onStartListen()

    fun onListenFinish()

    fun onListening(currentText: String)

    fun onListenEnd(endText: String)

    fun onListenError()

    fun onVolumePercent(volume: String)
}
