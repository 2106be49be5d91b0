package com.belrafen.base.player.assist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.belrafen.base.player.config.AppContextAttach
import com.belrafen.base.player.event.OnErrorEventListener
import com.belrafen.base.player.event.OnPlayerEventListener
import com.belrafen.base.player.log.PLog
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.IReceiver
import com.belrafen.base.player.receiver.OnReceiverEventListener
import com.belrafen.base.player.receiver.ReceiverGroup
import com.belrafen.base.player.render.AspectRatio

/**
 * A player of the library: one [RelationAssist] with its [ReceiverGroup], whose player, error and
 * receiver events go to the added [SinglePlayerEventListenerLibrary] list once [attachListener]
 * has run.
 */
abstract class UsualPlayerLibrary {

    /** The tag the library's steps are logged under. */
    abstract fun getEventTag(): String

    protected val handler = Handler(Looper.getMainLooper())

    val mRelationAssist: RelationAssist = RelationAssist(AppContextAttach.getApplicationContext())

    protected val mReceiverGroup = ReceiverGroup()

    private val eventListeners = ArrayList<SinglePlayerEventListenerLibrary>()

    /** The volume last set (left channel). */
    var volume: Float = 1f
        private set

    private val playerEventListener = OnPlayerEventListener { eventCode, bundle ->
        for (listener in ArrayList(eventListeners)) listener.onPlayerEvent(eventCode, bundle)
    }
    private val errorEventListener = OnErrorEventListener { eventCode, bundle ->
        for (listener in ArrayList(eventListeners)) listener.onErrorEvent(eventCode, bundle)
    }
    private val receiverEventListener = OnReceiverEventListener { eventCode, bundle: Bundle? ->
        for (listener in ArrayList(eventListeners)) listener.onReceiverEvent(eventCode, bundle)
    }

    init {
        mRelationAssist.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
    }

    /**
     * Logs a step of the library: 1 attaching to a container, 2 playing a source.
     */
    protected fun sendEvent(event: Int) {
        val step = when (event) {
            1 -> "attach"
            2 -> "play"
            else -> "event $event"
        }
        PLog.d(getEventTag(), step)
    }

    protected fun attachListener() {
        mRelationAssist.setOnPlayerEventListener(playerEventListener)
        mRelationAssist.setOnErrorEventListener(errorEventListener)
        mRelationAssist.setOnReceiverEventListener(receiverEventListener)
    }

    fun addEventListener(listener: SinglePlayerEventListenerLibrary) {
        if (!listener.isAdded) {
            listener.isAdded = true
            eventListeners.add(listener)
        }
    }

    fun clearListener() {
        for (listener in eventListeners) {
            listener.isAdded = false
        }
        eventListeners.clear()
    }

    /**
     * Adds a receiver; one that wants timer updates turns the timer on.
     */
    fun addReceiver(key: String, receiver: IReceiver) {
        if (receiver is OnTimerUpdateListener) {
            mRelationAssist.setUseTimerProxy(true)
        }
        mReceiverGroup.addReceiver(key, receiver)
    }

    fun clearReceivers() {
        mRelationAssist.setUseTimerProxy(false)
        mReceiverGroup.clearReceivers()
    }

    fun setSpeed(speed: Float): Boolean = mRelationAssist.setSpeed(speed)

    fun setVolume(left: Float, right: Float) {
        volume = left
        mRelationAssist.setVolume(left, right)
    }

    fun setLooping(looping: Boolean) {
        mRelationAssist.setLooping(looping)
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        mRelationAssist.setAspectRatio(aspectRatio)
    }

    fun setRenderType(renderType: Int) {
        mRelationAssist.setRenderType(renderType)
    }

    fun pause() {
        mRelationAssist.pause()
    }

    fun resume() {
        mRelationAssist.resume()
    }

    val state: Int
        get() = mRelationAssist.getState()

    fun getCurrentPosition(): Int = mRelationAssist.getCurrentPosition()

    /** Milliseconds the current source has played. */
    fun getLookTime(): Int = mRelationAssist.getLookTime()
}
