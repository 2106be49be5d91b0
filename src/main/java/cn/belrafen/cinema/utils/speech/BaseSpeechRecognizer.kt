/*
 * Common contract for speech recognizers: SDK setup, listener registration, starting, stopping or
 * cancelling a dialog, and release.
 */
package cn.belrafen.cinema.utils.speech

import android.app.Application

/**语音识别器抽象类*/
abstract class BaseSpeechRecognizer {
    abstract fun addOnSpeechStateChangeListener(listener: OnSpeechStateChangeListener?)

    abstract fun initSDK(context: Application)

    abstract fun startDialog()

    abstract fun stopDialog()

    abstract fun cancelDialog()

    abstract fun release()
}
