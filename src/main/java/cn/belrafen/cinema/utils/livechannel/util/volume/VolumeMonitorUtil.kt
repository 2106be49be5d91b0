/*
 * Watches system volume-change broadcasts and passes call and music stream changes to two optional
 * listeners. Construction registers the receiver on the application and records the current music
 * level, so release() must be called to unregister it. On a music change, the callback gets the
 * level and percentage from VolumeUtil. The listener gets the previous level, the new level and
 * the maximum, and the stored level is then updated.
 */
package cn.belrafen.cinema.utils.livechannel.util.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.text.TextUtils
import cn.belrafen.cinema.application.PumpkinApplication
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * @desc 监听通话和音乐音量的变化
 */
class VolumeMonitorUtil() {

    var volumeChangeCallback: VolumeChangeCallback? = null
    var volumeChangeListener: VolumeChangeListener? = null
    private val tag: String = VolumeMonitorUtil::class.java.simpleName
    private val volumeReceiver = VolumeBroadcastReceiver()
    /**
     * Holds -1 when VolumeUtil has no AudioManager, since getCurrentVolumeMusicValue falls back to
     * -1.
     */
    private var  lastMusicVolume:Int = 0

    init {
        //注册音量变化的监听
        PumpkinApplication.getInstance()?.registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        //获取当前音乐的值
        lastMusicVolume= VolumeUtil.getCurrentVolumeMusicValue()
    }

    /**
     * 释放资源
     */
    fun release() {
        //解除注册监听
        PumpkinApplication.getInstance()?.unregisterReceiver(volumeReceiver)
    }

    /**
     * @description 音量变化的广播接收器，处理通话和音乐的音量变化
     */
    inner class VolumeBroadcastReceiver() : BroadcastReceiver() {
        private val volumeChangeAction = "android.media.VOLUME_CHANGED_ACTION"//监听通话或者媒体的音量变化
        private val streamTypeExtra = "android.media.EXTRA_VOLUME_STREAM_TYPE"//发生变化的音量类型

        override fun onReceive(context: Context, intent: Intent) {
            PkLog.d(tag, "onReceive：" + intent.action)
            // The receiver is registered for this action alone, but other actions are still
            // ignored here.
            if (!TextUtils.equals(intent.action, volumeChangeAction)) {
                return
            }
            // A broadcast without the stream-type extra reads as -1 and falls into the empty else
            // branch.
            when (intent.getIntExtra(streamTypeExtra, -1)) {
                AudioManager.STREAM_VOICE_CALL -> {
                    val volume: Pair<Int, Int> = VolumeUtil.getVolumeCall()
                    volumeChangeCallback?.onChangeCall(volume.first, volume.second)
                }
                AudioManager.STREAM_MUSIC -> {
                    if (volumeChangeCallback != null) {
                        val volume: Pair<Int, Int> = VolumeUtil.getVolumeMusic()
                        volumeChangeCallback?.onChangeMusic(volume.first, volume.second)
                    }

                    val new = VolumeUtil.getCurrentVolumeMusicValue()
                    volumeChangeListener?.onMusicVolumeChanged(lastMusicVolume,new, VolumeUtil.getMaxVolumeMusicValue())
                    // Stored only after notifying, so the listener sees the before/after pair; a
                    // change from 5 to 6 reports (5, 6, max) and then keeps 6.
                    lastMusicVolume=new
                }
                else -> {
                }
            }
        }
    }

    interface VolumeChangeListener {
        fun onMusicVolumeChanged(musicVolumeValueBeforeChange:Int,currentMusicVolumeValue: Int, maxValue: Int)
    }

}
