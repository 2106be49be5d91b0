/*
 * Wraps a RelationAssist and a ReceiverGroup in a base player. Playback, speed, volume,
 * aspect-ratio and receiver calls go straight to the assist. Player, error and receiver events
 * enter through the handle* methods and fan out to every registered SinglePlayerEventListener.
 * Before fan-out, player and error events update screen-on state on the active PumpkinBaseActivity
 * and the TeenagersLooperManager timer. Subclasses must call attachListener() before the assist
 * delivers any events to the forwarders.
 */
package cn.belrafen.cinema.player

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log

import androidx.annotation.FloatRange

import cn.welrafen.teenager.TeenagersLooperManager
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerGoodMovie
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.base.player.assist.RelationAssist
import com.belrafen.base.player.config.AppContextAttach
import com.belrafen.base.player.config.PlayerConfig
import com.belrafen.base.player.event.OnErrorEventListener
import com.belrafen.base.player.event.OnPlayerEventListener
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.IReceiver
import com.belrafen.base.player.receiver.OnReceiverEventListener
import com.belrafen.base.player.receiver.ReceiverGroup
import com.belrafen.base.player.render.AspectRatio
import com.belrafen.client.tv.widget.previewplayer.PlayerErrorEventForwarder
import com.belrafen.client.tv.widget.previewplayer.PlayerEventForwarder
import com.belrafen.client.tv.widget.previewplayer.ReceiverEventForwarder
import com.belrafen.vcinemalibrary.utils.PkLog

abstract class UsualPlayer {
    companion object {
        var forceDisableResume: Boolean = false
    }

    var voice: Float = 0f

    init {
        // Kotlin runs init blocks and property initializers in textual order, so this runs before
        // relationAssist below is constructed; keep it above that declaration.
        PlayerConfig.setDefaultPlanId(4)
    }

    private val receiverGroup = ReceiverGroup()

    private val relationAssist =
        RelationAssist(AppContextAttach.getApplicationContext())

    /**
     * Epoch millis stamped by setDataSourceTime(); 0 means no stamp yet, which skips the
     * first-render measurement.
     */
    var setDataSourceTime = 0L
    var timeStartFromFirstRender = 0L

    /**
     * This block must stay below the relationAssist declaration because it uses it. The timer
     * proxy starts off, and addReceiver turns it on for timer receivers.
     */
    init {
        relationAssist.setRenderType(1)
        relationAssist.setUseTimerProxy(false)
        relationAssist.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
    }

    private val eventListeners = ArrayList<SinglePlayerEventListener>()
    /**
     * The forwarders receive this player while it is still being constructed. They are not
     * connected to relationAssist until attachListener() runs.
     */
    private val playerEventListener: OnPlayerEventListener = PlayerEventForwarder(this)
    private val errorEventListener: OnErrorEventListener = PlayerErrorEventForwarder(this)
    private val receiverEventListener: OnReceiverEventListener = ReceiverEventForwarder(this)

    protected val TAG: String = "HorizontalActivity_test"

    /**
     * 直接使用 or 需要定制时使用
     */
    val mRelationAssist: RelationAssist
        get() = relationAssist

    protected val mReceiverGroup: ReceiverGroup
        get() = receiverGroup

    protected val mEventListener: MutableList<SinglePlayerEventListener>
        get() = eventListeners

    var loop = false

    var isNeedCheckTeenager = true

    fun handleErrorEvent(eventCode: Int, bundle: Bundle?) {
        dispatchErrorEvent(eventCode, bundle)
    }

    fun handlePlayerEvent(eventCode: Int, bundle: Bundle?) {
        dispatchPlayerEvent(eventCode, bundle)
    }

    fun handleReceiverEvent(eventCode: Int, bundle: Bundle?) {
        dispatchReceiverEvent(eventCode, bundle)
    }

    /**
     * Until a subclass calls this, relationAssist has no listeners set, so no player, error or
     * receiver events reach the forwarders.
     */
    protected fun attachListener() {
        relationAssist.setOnPlayerEventListener(playerEventListener)
        relationAssist.setOnErrorEventListener(errorEventListener)
        relationAssist.setOnReceiverEventListener(receiverEventListener)
    }

    private fun dispatchErrorEvent(eventCode: Int, bundle: Bundle?) {
        if (isNeedCheckTeenager) {
            // The teenager timer is paused before the -38 check, so even errors that are dropped
            // below still pause it.
            TeenagersLooperManager.pauseTimingFourthMin()
        }
        // With a null bundle the safe call yields null, which is not -38, so the error is still
        // dispatched.
        if (bundle?.getInt("int_arg1") == -38) {
            return
        }
        // If one listener throws, the error is logged and the rest of the list is still notified.
        synchronized(Unit) {
            for (listener in eventListeners) {
                try {
                    listener.onErrorEvent(eventCode, bundle)
                } catch (e: Throwable) {
                    Log.e(
                        "usualPlayer",
                        "callBackErrorEventListeners: =====================> " + e.message + " " + e.cause?.message
                    )
                }
            }
        }
    }

    private fun dispatchPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // first frame rendered
            -99015 -> {
                if (setDataSourceTime > 0) {
                    // The elapsed time is measured from the last stamp. For example, a stamp at
                    // 1000 and a first frame at 1750 give 750 ms. The stamp is not cleared, so a
                    // later first frame measures from the same mark.
                    timeStartFromFirstRender = System.currentTimeMillis() - setDataSourceTime
                }
            }
            -99006,
            -99004 -> {
                // Codes -99006 and -99004 turn the screen on for the active activity, but only if
                // it is a PumpkinBaseActivity, and then restart the teenager timer.
                val activeActivity = ActivityManagerBelrafen.activeActivity
                if (activeActivity != null && activeActivity is PumpkinBaseActivity) {
                    activeActivity.screenAllOn()
                }
                if (isNeedCheckTeenager) {
                    TeenagersLooperManager.startTimingFourthMin()
                }

            }
            -99005 -> {
                val activeActivity = ActivityManagerBelrafen.activeActivity
                if (activeActivity != null && activeActivity is PumpkinBaseActivity) {
                    activeActivity.screenAllOff()
                }
                if (isNeedCheckTeenager) {
                    TeenagersLooperManager.pauseTimingFourthMin()
                }

            }
            -99016,
            -99009 -> {
                // Same effect as -99005, except the timer is paused before the screen is turned
                // off.
                if (isNeedCheckTeenager) {
                    TeenagersLooperManager.pauseTimingFourthMin()
                }
                val activeActivity = ActivityManagerBelrafen.activeActivity
                if (activeActivity != null && activeActivity is PumpkinBaseActivity) {
                    activeActivity.screenAllOff()
                }
            }
            // debug info
            -99054 -> {
                // The log is sent only when the bundle is present and DEBUG is off; listeners
                // still get this event either way.
                if (bundle != null && !VCLogGlobal.DEBUG) {
                    VCLogGlobal.sendPlayerLog(bundle.getString("string_data"))
                }
            }
        }
        // A throwing listener does not stop delivery to the listeners after it.
        for (listener in eventListeners) {
            try {
                listener.onPlayerEvent(eventCode, bundle)
            } catch (e: Exception) {
                Log.e("usualPlayer", "callBackPlayerEventListeners: " + e.message)
            }
        }
    }

    private fun dispatchReceiverEvent(eventCode: Int, bundle: Bundle?) {
        // There is no try/catch in this loop. An exception from one listener skips the rest and
        // propagates to the caller.
        for (listener in eventListeners) {
            listener.onReceiverEvent(eventCode, bundle)
        }
    }


    @JvmOverloads
    fun setSpeed(@FloatRange(from = 0.0, to = 2.0) speed: Float, isSetDefault: Boolean = true): Boolean {
        // For example, setSpeed(1.5f) stores 1.5 as defaultSpeed and applies it, while
        // setSpeed(2f, false) applies 2 and leaves defaultSpeed unchanged. @JvmOverloads gives
        // Java callers both signatures.
        if (isSetDefault) {
            defaultSpeed = speed
        }
        return relationAssist.setSpeed(speed)
    }

    fun setAutoFullScreen() {
        relationAssist.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
    }

    fun setFullScreen() {
        relationAssist.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)
    }

    fun setVolume(left: Float, right: Float) {
        // Only the left value is kept in voice; right goes only to the assist.
        voice = left
        relationAssist.setVolume(left, right)
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        relationAssist.setAspectRatio(aspectRatio)
    }

    var defaultSpeed: Float = 1.0f
    var currentDecoderId: Int = -1

    fun switchDecoder(decoderPlanId: Int): Boolean {
        // The id is recorded before the switch, so it changes even if switchDecoder returns false.
        currentDecoderId = decoderPlanId
        return relationAssist.switchDecoder(decoderPlanId);
    }

    fun setStartPosition(msc: Int) {
        relationAssist.setStartPosition(msc);
    }


    var changeRateLookTime = 0

    fun addChangeRateLookTime() {
        // The current assist look time is folded into the accumulator. lookTime then adds the
        // assist's current value on top: an accumulator of 30 plus a current 12 gives 42.
        changeRateLookTime += relationAssist.getLookTime()
    }

    fun clearChangeRateLookTime() {
        changeRateLookTime = 0
        // Resets both this accumulator and the one held by PlayRecordManagerGoodMovie.
        PlayRecordManagerGoodMovie.getInstance().clearChangeRateLookTime()
    }

    val lookTime: Int
        get() = relationAssist.getLookTime() + changeRateLookTime

    fun clearListener() {
        for (listener in eventListeners) {
            // Each listener is marked not added before the list is emptied, so its own flag
            // matches its removal.
            listener.isAdded = false
        }
        eventListeners.clear()
    }

    fun addReceiver(key: String, receiver: IReceiver) {
        // Any receiver implementing OnTimerUpdateListener switches the timer proxy on.
        if (receiver is OnTimerUpdateListener) {
            relationAssist.setUseTimerProxy(true)
        }
        receiverGroup.addReceiver(key, receiver)
    }

    @Deprecated("用另一个默认是false的方法吧")
    fun removeReceiver(key: String, stopTimerUpdate: Boolean = true) {
        // With the default true, the proxy is switched off whatever kind of receiver is removed.
        if (stopTimerUpdate) {
            relationAssist.setUseTimerProxy(false)
        }
        receiverGroup.removeReceiver(key)
    }

    fun removeReceiverV2(key: String, stopTimerUpdate: Boolean = false) {
        if (stopTimerUpdate) {
            relationAssist.setUseTimerProxy(false)
        } else {
            // The receiver is looked up before removeReceiver below, since it can no longer be
            // found afterwards; the proxy is turned off only for a timer receiver.
            val receiver = receiverGroup.getReceiver(key)
            if (receiver is OnTimerUpdateListener) {
                relationAssist.setUseTimerProxy(false)
            }
        }
        receiverGroup.removeReceiver(key)
    }

    fun findReceiverById(key: String): IReceiver? {
        return receiverGroup.getReceiver(key)
    }

    fun clearReceivers() {
        // With no receivers left, the timer proxy is turned off as well.
        relationAssist.setUseTimerProxy(false)
        receiverGroup.clearReceivers()
    }

    fun setLooping(looping: Boolean) {
        loop = looping;
        relationAssist.setLooping(looping)
    }

    val currentPosition: Int
        @JvmName("currentPositionValue") get() = relationAssist.getCurrentPosition()

    fun getCurrentPosition(): Int = currentPosition

    val duration: Long
        @JvmName("durationValue") get() = relationAssist.getDuration()

    fun getDuration(): Long = duration

    val bitmapByPlayer: Boolean
        get() = relationAssist.snapShotByPlayer()

    val bitmap: Bitmap
        get() = relationAssist.snapShotByRender()

    fun setUseTimerProxy(use: Boolean) {
        relationAssist.setUseTimerProxy(use)
    }

    val state: Int
        @JvmName("stateValue") get() = relationAssist.getState()

    fun getState(): Int = state

    fun seekTo(msc: Int) {
        relationAssist.seekTo(msc)
    }

    fun clearLookTime() {
        relationAssist.clearLookTime()
    }

    fun setDataSourceTime() {
        setDataSourceTime = System.currentTimeMillis()
    }

    fun rePlay() {
        // Replay goes through SinglePlayer rather than this instance's relationAssist. It seeks to
        // 0, resumes, and only then clears the look time.
        val singlePlayer = SinglePlayer
        singlePlayer.seekTo(0)
        SinglePlayer.get().resume()
        singlePlayer.clearLookTime()
        PlayerLogCreater.startPlayLogNumber0("usualPlayer  rePlay")
    }

    /**
     * 区别于rePlay，这个是一定是seek到固定位置播放
     */
    fun rePlayToPosition(position: Int) {
        val singlePlayer = SinglePlayer
        singlePlayer.seekTo(position)
        SinglePlayer.get().resume()
        singlePlayer.clearLookTime()
        PlayerLogCreater.startPlayLogNumber0("usualPlayer  rePlay")
    }

    //目标是停下来
    @JvmOverloads
    fun pause(tag: String = "") {
        LogUtil.d("pumpkin_log_for_debug_user", "single player .pausePlay---->" + tag)
        relationAssist.pause()
    }

    //目标是继续播放
    fun resume() {
        // The flag lives in the companion, so setting it blocks resume() on every UsualPlayer
        // instance.
        if (!forceDisableResume) {
            LogUtil.d("HomeFragmentMain_PLAY", "single player .resume:")
            relationAssist.resume()
        }
    }

    fun isPlaying(): Boolean {
        return relationAssist.isPlaying()
    }

    // 3 is the playing state
    fun isPlayingState(): Boolean {
        return state == 3
    }

    @JvmOverloads
    fun stop(tag: String = "") {
        PkLog.d(TAG, "---stop--->" + tag)
        relationAssist.stop()
    }

    fun reset() {
        relationAssist.reset()
    }

    var isListPlayerPlaying = false;

    fun destroy() {
        // Only listeners are cleared; stopping or resetting playback needs a separate stop() or
        // reset() call.
        clearListener()
    }

    /**
     * for test
     */
    fun test(): ReceiverGroup {
        return receiverGroup
    }

}
