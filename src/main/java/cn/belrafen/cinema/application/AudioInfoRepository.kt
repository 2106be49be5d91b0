package cn.belrafen.cinema.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The music stream's volume for the players' volume gestures and sound icons. Changes made
 * here or by the volume keys are published in musicVolume and onMusicChangedLiveData.
 */
class AudioInfoRepository(context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val _musicVolume = MutableLiveData(currentMusicVolume())
    @Volatile
    private var lastPublishedLevel: Int? = _musicVolume.value
    /** The current music volume level. */
    val musicVolume: LiveData<Int> get() = _musicVolume

    private val _onMusicChanged = MutableLiveData<Int?>()
    /** Set to the new level each time the music volume changes. */
    val onMusicChangedLiveData: LiveData<Int?> get() = _onMusicChanged

    /** The highest music volume level. */
    val musicMaxLevel: Int
        get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    init {
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                publish(currentMusicVolume())
            }
        }, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    fun currentMusicVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    /**
     * Sets the music volume to startVolume plus delta (a fraction of the whole range, upward
     * positive), clamped to the range. Returns the new volume as a fraction 0..1.
     */
    fun changeMusicVolume(startVolume: Int, delta: Float): Float {
        val max = musicMaxLevel
        if (max <= 0) return 0f
        val fraction = (startVolume.toFloat() / max + delta).coerceIn(0f, 1f)
        val level = Math.round(fraction * max)
        if (level != currentMusicVolume()) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
            publish(level)
        }
        return fraction
    }

    private fun publish(level: Int) {
        if (lastPublishedLevel != level) {
            lastPublishedLevel = level
            _musicVolume.postValue(level)
            _onMusicChanged.postValue(level)
        }
    }
}
