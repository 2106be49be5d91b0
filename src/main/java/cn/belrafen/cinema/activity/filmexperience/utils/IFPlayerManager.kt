/*
 * Defines the operations a player manager for these rows must offer: setup, seek, play by id,
 * pause, resume, attaching to a view group, listeners, covers, sound and a pause/resume hook.
 * Extending LifecycleEventObserver lets an implementation react to lifecycle events.
 */
package cn.belrafen.cinema.activity.filmexperience.utils

import android.view.ViewGroup
import androidx.lifecycle.LifecycleEventObserver
import cn.belrafen.cinema.player.SinglePlayerEventListener
import com.belrafen.base.player.receiver.IReceiver

interface IFPlayerManager : LifecycleEventObserver {
    //获取当前状态
    fun getState(): Int

    //初始化播放器
    fun initPlayer()
    fun seekTo(pos: Int)
    fun replay()
    fun pausePlay()

    //切换视频
    fun play(playId: String)

    //恢复视频
    fun resumePlay()

    fun attachView(playView: ViewGroup)
    fun detachView(playView: ViewGroup)
    fun getAttachView(): ViewGroup?

    //移除当前自己成员变量的监听，和添加成员变量监听
    fun removeListener(listener: SinglePlayerEventListener)
    fun addEventListener(listener: SinglePlayerEventListener)
    //获取总时间
    fun getTotalTime(): Long

    fun addCover(key : String, cover : IReceiver)
    /**
     * Callers that omit isTimeCancel pass true.
     */
    fun removeCover(key : String, isTimeCancel : Boolean = true)
    //改变静音状态
    fun changeSoundState(isOn: Boolean)
    fun setPauseAndResumeHook(pauseAndResultHook: FecePlayerManager.PauseAndResultHook)
}
