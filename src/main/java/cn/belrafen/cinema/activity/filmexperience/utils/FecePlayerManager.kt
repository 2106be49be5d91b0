/*
 * Wraps the shared SinglePlayer engine behind IFPlayerManager, so film screens can attach a
 * container view, play a movie by numeric ID, pause, resume, seek and mute. Before a pause or
 * resume, the manager asks an optional PauseAndResultHook, which can veto either one. On
 * construction it registers itself on the given lifecycle and adds a separate observer to the host
 * activity. When the activity pauses while finishing, that observer closes play-record tracking
 * and then releases the player.
 */
package cn.belrafen.cinema.activity.filmexperience.utils

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.welrafen.service.ChipRateManager
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerGoodMovie
import com.belrafen.base.player.receiver.IReceiver

/**
 * 播放控制器
 * */
class FecePlayerManager(
    private val fragmentActivity: FragmentActivity,
    lifecycle: Lifecycle
) : IFPlayerManager {
    //播放引擎
    private val singlePlayer: SinglePlayer by lazy {
        // The engine is fetched on first use, so constructing the manager alone does not touch it.
        SinglePlayer.get()
    }
    //额外暂停和恢复控制钩子
    private var pauseAndResultHook: PauseAndResultHook? = null
    //当前播放器依附的View
    private var _attachView: ViewGroup? = null

    override fun getAttachView(): ViewGroup? {
        return _attachView
    }

    /**
     * The activity observer below reacts only to ON_PAUSE while isFinishing is true. It then
     * updates history and stops record upload before the final release, and it does not consult
     * the hook.
     */
    init {
        //添加生命周期观察者
        lifecycle.addObserver(this)
        //添加宿主场页面生命周期观察者
        fragmentActivity.lifecycle.addObserver(object : LifecycleEventObserver {
            //监听宿主界面的生命周期state变化
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                //如果Activity正在finish 释放播放器
                if (event == Lifecycle.Event.ON_PAUSE && fragmentActivity.isFinishing) {
                    //停止播放自动播放日志
                    PlayerLogCreater.stopPlayLogNumber4()
                    //更新播放历史
                    PlayRecordManagerGoodMovie.getInstance().updateHistory()
                    //结束播放历史记录的上传
                    PlayRecordManagerGoodMovie.getInstance().stopListenPlayRecord()
                    //切换前台播放的时候要把这个值归零
                    PlayRecordManagerGoodMovie.getInstance().setmBackgroundTotalTime(0)
                    //释放播放器
                    singlePlayer.releasePointer(TAG)
                }
            }

        })
    }

    //播放器暂停
    private fun actPause() {
        //根据状态暂停
        if (fragmentActivity.isFinishing) {
            // A finishing activity gets a release instead of a pause.
            singlePlayer.releasePointer(TAG)
        } else if (canPause()) {
            singlePlayer.pause(TAG)
        }
    }

    //根据状态恢复
    private fun actResume() {
        if (singlePlayer.getState() == 4 && canResume()) {
            singlePlayer.resume()
        }
    }

    //是否可以暂停
    private fun canPause(): Boolean {
        // Pausing is allowed when no hook is set or the hook answers true; only an explicit false
        // blocks it.
        if (pauseAndResultHook != null) {
            if (pauseAndResultHook?.canPause() == false) {
                return false
            }
        }
        return true
    }

    //是否可以恢复播放
    private fun canResume(): Boolean {
        if (pauseAndResultHook != null) {
            if (pauseAndResultHook?.canResume() == false) {
                return false
            }
        }
        return true
    }

    override fun addCover(key: String, cover: IReceiver) {
        singlePlayer.addReceiver(key, cover)
    }

    override fun addEventListener(listener: SinglePlayerEventListener) {
        singlePlayer.addEventListener(listener)
    }

    override fun attachView(playView: ViewGroup) {
        singlePlayer.attachContainer(playView)
        // The view is stored so getAttachView can return it. detachView does not clear this field,
        // so the last attached view is still returned afterwards.
        _attachView = playView
    }

    override fun changeSoundState(isOn: Boolean) {
        // Volume is set to full on both channels when on and to zero on both when off.
        if (isOn) {
            //设置开启声音
            SinglePlayer.setVolume(1f, 1f)
        } else {
            //设置静音
            SinglePlayer.setVolume(0f, 0f)
        }
    }

    override fun detachView(playView: ViewGroup) {
        singlePlayer.detachContainer(playView)
    }

    override fun getState(): Int {
        return singlePlayer.getState()
    }

    override fun getTotalTime(): Long {
        // This is truncating division: a duration of 90500 gives 90.
        return singlePlayer.getDuration() / 1000
    }

    override fun initPlayer() {
        singlePlayer.setUseTimerProxy(true)
        singlePlayer.setAutoFullScreen()
    }

    override fun pausePlay() {
        // Nothing happens while the engine reports state code 4 or the hook vetoes. Otherwise
        // actPause may release instead of pausing if the activity is finishing.
        if (singlePlayer.getState() != 4 && canPause()) {
            actPause()
        }
    }

    override fun play(playId: String) {
        // A non-numeric ID such as 12a yields null, and the call returns without playing anything.
        val movieId = playId.toIntOrNull()
        movieId?.let { id ->
            val dataSource = DataSourcePhone()
            dataSource.movieId = id
            //需要记录比特率
            dataSource.rate = ChipRateManager().getDefaultResolution()
            //通过SinglePlayer来进行播放
            SinglePlayer.get().play(dataSource, 5, true)
        }
    }

    override fun removeCover(key: String, timeCancel: Boolean) {
        // Only existing receivers are removed, so an unknown key does nothing.
        if (singlePlayer.findReceiverById(key) != null) {
            singlePlayer.removeReceiver(key, false)
        }
    }

    override fun removeListener(listener: SinglePlayerEventListener) {
        singlePlayer.removeListener(listener)
    }

    override fun replay() {
        singlePlayer.rePlay()
    }

    override fun resumePlay() {
        if (canResume()) {
            singlePlayer.resume()
        }
    }

    override fun seekTo(pos: Int) {
        // Positions at or past the duration are dropped: with a duration of 5000, seekTo(5000)
        // does nothing.
        if (pos < singlePlayer.getDuration()) {
            singlePlayer.seekTo(pos)
        }
    }

    override fun setPauseAndResumeHook(pauseAndResultHook: PauseAndResultHook) {
        // This replaces any earlier hook; only one is held at a time.
        this.pauseAndResultHook = pauseAndResultHook
    }

    /**
     * Events from the lifecycle passed to the constructor arrive here but cause no action.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

    }

    //额外暂停和恢复控制钩子
    interface PauseAndResultHook {
        /**
         * Returning false makes pausePlay and resumePlay's pause counterpart do nothing for this
         * manager's pause path.
         */
        fun canPause(): Boolean

        fun canResume(): Boolean
    }

    //构建常用伴生对象
    companion object {
        private const val TAG = "film_experience"
    }
}
