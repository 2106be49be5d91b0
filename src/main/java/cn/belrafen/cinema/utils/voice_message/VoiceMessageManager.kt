/*
 * Holds a process-wide HashMap from string keys to CheckSoundStatusEntity, reached through a
 * lazily created synchronized singleton; init only logs.
 */
package cn.belrafen.cinema.utils.voice_message

import cn.belrafen.cinema.entity.CheckSoundStatusEntity

import com.belrafen.vcinemalibrary.utils.PkLog

import java.util.HashMap

class VoiceMessageManager {

    val TAG = "PlayVoiceUtil"

    /**
     * This map is public and mutable, and HashMap is not synchronized, so callers on different
     * threads must coordinate access themselves.
     */
    var map = HashMap<String, CheckSoundStatusEntity>()

    init {
        init()
    }

    fun init() {
        PkLog.d(TAG, "init")
    }

    companion object {

        private var instance: VoiceMessageManager? = null

        @Synchronized
        fun get(): VoiceMessageManager {
            ensureInstance()
            return instance!!
        }

        private fun ensureInstance() {
            if (instance == null) {
                instance = VoiceMessageManager()
            }
        }
    }

}
