/*
 * Receives call and music volume changes as a system level plus a 0–100 percentage.
 */
package cn.belrafen.cinema.utils.livechannel.util.volume

/**
 * @desc 音量改变的回调
 */
interface VolumeChangeCallback {

    fun onChangeCall(systemVolume: Int, volumeHundred: Int)

    fun onChangeMusic(systemVolume: Int, volumeHundred: Int)
}
