/*
 * Gives short vibrations unless the ringer is in silent mode. The vibrator and audio services are
 * fetched once from the application instance when the object is first used. If either service is
 * unavailable, both methods do nothing.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator

import cn.belrafen.cinema.application.PumpkinApplication

object ShakeHelper {
    private val vibrator: Vibrator?
    private val audioManager: AudioManager?

    init {
        val instance = PumpkinApplication.getInstance()
        vibrator = instance.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        audioManager = instance.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * Vibrates for 100 ms.
     */
    fun shake() {
        if (vibrator != null && audioManager != null) {
            if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT)
                vibrator?.vibrate(100)
        }
    }

    /**
     * Vibrates for 300 ms.
     */
    fun shakeLittle() {
        if (vibrator != null && audioManager != null) {
            if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT)
                vibrator.vibrate(300)
        }
    }
}
