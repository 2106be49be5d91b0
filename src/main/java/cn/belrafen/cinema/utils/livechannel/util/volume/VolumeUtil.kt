/*
 * Reads and sets the call and music stream volumes through the application's AudioManager,
 * converting between system levels and 0–100 percentages. Getters divide the current or minimum
 * level by the stream maximum and truncate the result. Setters scale a percentage back to a level.
 * The AudioManager is fetched once, when the object is first used, and every call goes through
 * that one reference.
 */
package cn.belrafen.cinema.utils.livechannel.util.volume

import android.content.Context
import android.media.AudioManager
import android.os.Build
import cn.belrafen.cinema.application.PumpkinApplication
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * @description 获取和修改音量的工具类
 */
object VolumeUtil {

    private val tag= VolumeUtil::class.java.simpleName
    /**
     * The safe cast leaves this null if the service is not an AudioManager, and every method then
     * uses its fallback values.
     */
    private val audioManager: AudioManager? = PumpkinApplication.getInstance().applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /**
     * 获取当前音乐音量
     */
    fun getCurrentVolumeMusicValue():Int{ return audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?:-1 }

    /**
     * 获取音乐音量的最大值
     */
    fun getMaxVolumeMusicValue():Int{return audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?:-1}

    /**
     * 获取最小的通话的音量
     */
    fun getVolumeMinCall(): Int {
        var minVolume =0
        // The minimum stream volume can only be read from API 28 on; older devices treat the
        // minimum as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            minVolume =audioManager?.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL) ?:0
        }
        //音量整体的百分比
        val percentage = minVolume.toFloat() / (audioManager?.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)?: 0)
        // Truncated, so a minimum of 1 out of 5 gives 20, and 1 out of 3 gives 33.
        return  (percentage * 100F).toInt()
    }

    /**
     * 获取当前通话对应的音量 范围 [第一个值0-系统最大值；第二个值：百分比0——100] [获取失败时返回(-1,-1)]
     */
    fun getVolumeCall(): Pair<Int, Int> { return getVolumeInfo(AudioManager.STREAM_VOICE_CALL)?:Pair(-1,-1) }

    /**
     * 获取当前音乐的对应音量 范围 [第一个值0-系统最大值；第二个值：百分比0—100] [获取失败时返回(-1,-1)]
     */
    fun getVolumeMusic(): Pair<Int, Int>{ return getVolumeInfo(AudioManager.STREAM_MUSIC)?:Pair(-1,-1) }

    /**
     * 根据通话类型,得到当前的音量信息
     */
    private fun getVolumeInfo(type: Int): Pair<Int, Int>? {
        try {
            val volumeMax = audioManager?.getStreamMaxVolume(type)?:-1///获取当前通话音量最大
            val volumeCurrent = audioManager?.getStreamVolume(type)?:-1 //获取当前系统的通话音量大小
            //计算的音量大小在通话音量的最大百分比
            val percentSize = volumeCurrent.toFloat() / volumeMax
            //计算在当前通话音量的百分比比例
            val percentResult = percentSize * 100
            PkLog.d(tag, "通话音量最大：${volumeMax} , 当前系统的音量大小：$volumeCurrent , 计算音量大小在总音量的百分比：$percentSize, 得到百分制的音量大小: $percentResult")
            // The percentage is truncated, so level 7 out of 15 gives 46.67 and returns (7, 46).
            return Pair(volumeCurrent, percentResult.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 修改当前通话音量
     * @param newVolume 修改通话的音量 范围[0-100]
     */
    fun setVolumeCall(newVolume: Int) {
        setVolumeForStream(AudioManager.STREAM_VOICE_CALL, newVolume)
    }

    /**
     * 修改当前音乐的音量 范围[0-100]
     */
    fun setVolumeMusic(newVolume: Int) {
        // Takes a percentage, not a system level; setVolumeForStream converts it.
        setVolumeForStream(AudioManager.STREAM_MUSIC, newVolume)
    }


    /**
     * 根据通话类型，调节对应的值
     * newVolume: 范围[0-100]
     */
    private fun setVolumeForStream(steamType: Int, newVolume: Int) {
        //当前音量的最大值
        val maxVolume = audioManager?.getStreamMaxVolume(steamType)?:-1
        //计算出设置的音量在百分之多少
        val percentVolume = newVolume / 100f
        //设置的实际的音量大小=最大音量 * 设置音量百分比
        val volume = (maxVolume * percentVolume).toInt()
        // The level is truncated toward zero, so 50 percent of a maximum of 15 gives 7.5 and sets
        // level 7.
        PkLog.d(tag, "设置音量类型：${steamType}, 当前音量最大：${maxVolume} , 设置的音量：$newVolume , 设置音量的百分比：$percentVolume , 最终设置在系统的音量大小：$volume")

        //setStreamVolume 第三个参数是调用的时候，需不需要显示视图，如果不想显示系统的音量UI界面，需要传0
        audioManager?.setStreamVolume(steamType, volume, 0)
    }
}
