/*
 * Callback contract for a bottom control bar: show or hide changes, camera, recording and
 * speech-to-text switches passed with their CompoundButton and new state, plus scene and exit
 * clicks.
 */
package cn.belrafen.cinema.activity.loverfriends.view.control_bottom

import android.widget.CompoundButton

@Deprecated("废")
interface OnLoverControlBottomEventCallback {
    /**
     * 是否显示
     */
    fun onShowOrHide(isShow: Boolean)

    /**
     * 摄像头开关
     */
    fun onSwitchCamera(view: CompoundButton, isOpen: Boolean)

    /**
     * 录音开关
     */
    fun onSwitchAudio(view: CompoundButton, isOpen: Boolean)

    /**
     * 语音转文字开关
     */
    fun onSwitchAudioToText(view: CompoundButton, isOpen: Boolean)

    /**
     * 场景开关
     */
    fun onClickScene()

    /**
     * 退出
     */
    fun onClickExit()
}
