/*
 * Turns touch gestures on a player cover into brightness, volume, seek, long-press and double-tap
 * actions, and leaves the visible feedback to subclasses through abstract callbacks. The first
 * scroll that leaves the touch slop fixes the gesture kind in touchScrollType, and later scroll
 * events are routed on that kind. onEndGesture then finishes the matching action, which for a
 * horizontal swipe is a seek request, resets the start values and schedules hiding the UI. Open
 * enable hooks let subclasses switch off single gestures, and enableGesture gates all of them. The
 * hide timer runs on a main-looper Handler, which is cancelled on each touch down and restarted
 * after each gesture.
 */
@file:JvmName("BaseControlCoverKt")

package cn.belrafen.cinema.player.cover

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.application.AudioInfoRepository
import cn.belrafen.cinema.application.PumpkinApplication
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.touch.OnTouchGestureListener
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import kotlin.math.abs

abstract class BaseControlCover(context: Context) : BaseCover(context), OnTouchGestureListener {
    /**
     * Holds one of the NO_SCROLL, SCROLL_FOR_*, or LONG_PRESS_TYPE constants and stays fixed from
     * classification until onEndGesture, so a swipe cannot turn from volume into brightness
     * halfway through.
     */
    private var touchScrollType = NO_SCROLL
    /**
     * The start values are captured when the gesture is classified, and each update adds the total
     * offset from the down point to them instead of summing per-event distances.
     */
    private var startVolume = 0
    private var startPosition = 0
    private var startBrightness = 0f
    /**
     * Last clamped position from updateProgressScroll, which is sent as the seek target when the
     * gesture ends.
     */
    private var seekTarget = 0

    val TAG: String = "BaseControlCover"

    /**
     * Read from the application singleton during construction, so the application instance must
     * already exist when any cover is built.
     */
    private val audioInfoRepository: AudioInfoRepository =
        PumpkinApplication.getInstance().applicationViewModel.audioInfoRepository
    protected open fun enableLightChangeGesture(): Boolean {
        return true
    }

    protected open fun enableVolumeGesture(): Boolean {
        return true
    }

    protected open fun enableProgressGesture(): Boolean {
        return true
    }

    protected open fun enableLongPress(): Boolean {
        return true
    }

    protected open fun enableDoubleTap(): Boolean {
        return true
    }

    /**
     * When false, every gesture handler here returns at once, including the reset and hide
     * scheduling in onEndGesture.
     */
    protected open fun enableGesture(): Boolean {
        return true
    }

    /**
     * When false, a horizontal swipe still reports onSeekToForHorizontalScrollEnd but sends no
     * seek request.
     */
    protected open fun enableSeekToForHorizontalScroll(): Boolean {
        return true
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {}

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Removing before posting keeps at most one hide pending, so each call restarts the full 5000
     * ms countdown.
     */
    protected fun hideUiDelay() {
        cancelHideUi()
        handler.postDelayed(hideUiRunnable, HIDE_UI_DELAY_TIME)
    }

    protected fun cancelHideUi() {
        handler.removeCallbacks(hideUiRunnable)
    }

    override fun onDown(event: MotionEvent) {
        if (!enableGesture()) {
            return
        }
        // Controls stay visible while the finger is down, and onEndGesture restarts the timer.
        cancelHideUi()
    }

    override fun onSingleTapUp(event: MotionEvent) {}
    override fun onSingleTapConfirm(event: MotionEvent) {}


    override fun onLongPress(firstDownMotionEvent: MotionEvent) {
        if (!enableGesture()) {
            return
        }
        if (!enableLongPress()) {
            return
        }
        // A long press starts only if no scroll has been classified yet. Because ensureTouchType
        // accepts any type other than NO_SCROLL and onScroll has no long-press branch, later
        // scrolling in the same gesture does nothing.
        if (touchScrollType != NO_SCROLL) {
            return
        }
        touchScrollType = LONG_PRESS_TYPE
        // The midpoint counts as left, and the width is halved with integer division, so on a 1080
        // px screen an x of 540 is left.
        onLongPress(firstDownMotionEvent.x <= ScreenUtilsLibrary.getScreenWidth() / 2)
    }

    override fun onScroll(
        firstDownMotionEvent: MotionEvent,
        currentMotionEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
        if (!enableGesture()) {
            return
        }
        if (!ensureTouchType(firstDownMotionEvent, currentMotionEvent)) {
            return
        }
        when (touchScrollType) {
            SCROLL_FOR_LIGHT -> updateBrightnessScroll(firstDownMotionEvent, currentMotionEvent)
            SCROLL_FOR_VOLUME -> updateVolumeScroll(firstDownMotionEvent, currentMotionEvent)
            SCROLL_FOR_PROGRESS -> updateProgressScroll(firstDownMotionEvent, currentMotionEvent)
        }
    }

    override fun onEndGesture() {
        if (!enableGesture()) {
            return
        }
        LogUtil.d(TAG, "onEndGesture:$")
        // Must run before the reset below, because it reads touchScrollType, seekTarget and
        // startPosition.
        endScrollGesture()
        touchScrollType = NO_SCROLL
        startVolume = 0
        startBrightness = 0f
        startPosition = 0
        seekTarget = 0
        hideUiDelay()
    }

    private fun endScrollGesture() {
        when (touchScrollType) {
            SCROLL_FOR_LIGHT -> {
                if (!enableLightChangeGesture()) {
                    return
                }
                onBrightnessChangeForScrollEnd()
            }

            SCROLL_FOR_VOLUME -> {
                if (!enableVolumeGesture()) {
                    return
                }
                onVolumeChangeForScrollEnd()
            }

            SCROLL_FOR_PROGRESS -> {
                if (!enableProgressGesture()) {
                    return
                }
                if (enableSeekToForHorizontalScroll()) {
                    val bundle = BundlePool.obtain()
                    // The target position travels to the player under the "int_data" key of a
                    // pooled Bundle.
                    bundle.putInt("int_data", seekTarget)
                    requestSeek(bundle)
                }
                // fastForward is true when the target is not behind the start, so a swipe that
                // ends where it began at 60000 still counts as forward.
                onSeekToForHorizontalScrollEnd(seekTarget, seekTarget >= startPosition)
            }
            LONG_PRESS_TYPE -> {
                if (!enableLongPress()) {
                    return
                }
                onLongPressEnd()
            }
        }
    }

    override fun onDoubleTap(event: MotionEvent) {
        if (!enableGesture()) {
            return
        }
        if (!enableDoubleTap()) {
            return
        }
        val isLeftDoubleTap = event.x <= ScreenUtilsLibrary.getScreenWidth() / 2
        onDoubleTap(isLeftDoubleTap)
    }

    private fun ensureTouchType(
        firstDownMotionEvent: MotionEvent,
        currentMotionEvent: MotionEvent
    ): Boolean {
        // The gesture is already classified, so the kind is not checked again.
        if (touchScrollType != NO_SCROLL) {
            return true
        }
        val endX = currentMotionEvent.x
        val endY = currentMotionEvent.y
        val touchDownX = firstDownMotionEvent.x
        val touchDownY = firstDownMotionEvent.y
        val deltaX = abs(endX - touchDownX)
        val deltaY = abs(endY - touchDownY)
        val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
        var result = false
        // A gesture counts only once it leaves the slop on some axis. For example, with a slop of
        // 24 px, deltaX 10 and deltaY 20 returns false and the next scroll event tries again.
        if (deltaX < scaledTouchSlop && deltaY < scaledTouchSlop) {
            touchScrollType = NO_SCROLL
            return false
        } else if (deltaX >= scaledTouchSlop) {
            // A disabled kind leaves the type at NO_SCROLL and does not fall back to another kind,
            // so the scroll is ignored while deltaX stays at or above the slop.
            if (!enableProgressGesture()) {
                return false
            }
            // Without a player state getter, no start position can be read, so the swipe is not
            // classified.
            val stateGetter = playerStateGetter ?: return false
            startPosition = stateGetter.currentPosition
            touchScrollType = SCROLL_FOR_PROGRESS
            onSeekToForHorizontalScrollStart(startPosition)
            result = true
        } else if (touchDownX <= ScreenUtilsLibrary.getScreenWidth() / 2) {
            if (!enableLightChangeGesture()) {
                return false
            }
            startBrightness = currentBrightness
            LogUtil.d(TAG, "mScreenBrightnessTouchDown:$startBrightness")
            touchScrollType = SCROLL_FOR_LIGHT
            onBrightnessChangeForScrollStart(startBrightness)
            result = true
        } else {
            if (!enableVolumeGesture()) {
                return false
            }
            val currentVolume: Int = audioInfoRepository.currentMusicVolume()
            startVolume = currentVolume
            touchScrollType = SCROLL_FOR_VOLUME
            onVolumeChangeForScrollStart(currentVolume)
            result = true
        }
        LogUtil.d(TAG, "ensureTouchType:$touchScrollType")
        return result
    }

    private val currentBrightness: Float
        get() {
            // A context that is not an Activity has no window to read, so the result is 0.
            val activity = context as? Activity ?: return 0f
            var systemBrightness = 0f
            val brightness = activity.window.attributes.screenBrightness
            // A negative window brightness means the window follows the system setting, so the
            // system value is read and scaled into 0..1.
            if (brightness < 0) {
                try {
                    val systemMaxBrightness = 255
                    val screenBrightnessSettingMaximum = "config_screenBrightnessSettingMaximum"
                    // Reads the framework's maximum-brightness integer, with 255 used when the
                    // lookup returns 0. A setting of 128 with a maximum of 255 gives about 0.502.
                    val id = Resources.getSystem().getIdentifier(
                        screenBrightnessSettingMaximum, "integer", "android"
                    )
                    var maxBrightnessInt = systemMaxBrightness
                    if (id != 0) {
                        maxBrightnessInt = Resources.getSystem().getInteger(id)
                    }
                    val systemBrightnessValue = Settings.System.getInt(
                        context.contentResolver, Settings.System.SCREEN_BRIGHTNESS
                    )
                    systemBrightness = systemBrightnessValue / maxBrightnessInt.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                return brightness
            }
            return systemBrightness
        }

    private fun updateBrightnessScroll(
        firstDownMotionEvent: MotionEvent,
        currentMotionEvent: MotionEvent
    ) {
        if (!enableLightChangeGesture()) {
            return
        }
        val touchDownY = firstDownMotionEvent.y
        val endY = currentMotionEvent.y
        // Screen y grows downward, so a swipe upward gives a positive delta. A swipe the full
        // screen height changes brightness by 1.0.
        val deltaY = touchDownY - endY
        val height = ScreenUtilsLibrary.getScreenHeight()
        val activity = context as? Activity ?: return
        // A start of 0.5 and a 480 px upward swipe on a 1920 px screen gives 0.75. The result is
        // clamped to 0.1..1, so the screen never goes fully dark.
        var screenBrightnessResult = startBrightness + deltaY / height
        if (screenBrightnessResult >= 1) {
            screenBrightnessResult = 1f
        }
        if (screenBrightnessResult <= 0.1f) {
            screenBrightnessResult = 0.1f
        }
        LogUtil.d(TAG, "screenBrightnessResult:$screenBrightnessResult")
        val attributes: WindowManager.LayoutParams = activity.window.attributes
        attributes.screenBrightness = screenBrightnessResult
        // Assigning the attributes back to the window is what applies the new brightness.
        activity.window.attributes = attributes
        onBrightnessChangeForScroll(screenBrightnessResult)
    }

    private fun updateProgressScroll(
        firstDownMotionEvent: MotionEvent,
        currentMotionEvent: MotionEvent
    ) {
        if (!enableProgressGesture()) {
            return
        }
        val stateGetter = playerStateGetter ?: return
        val endX = currentMotionEvent.x
        val startX = firstDownMotionEvent.x
        val width = ScreenUtilsLibrary.getScreenWidth()
        val duration = stateGetter.duration
        // One screen width moves a quarter of the duration. With a duration of 7200000, a width of
        // 1080 and a 540 px rightward swipe, the offset is 0.5 × 7200000 × 0.25 = 900000.
        val percent = (endX - startX) / width * duration * PROCESS_SCROLL_SEEK_COEFFICIENT
        var position = startPosition + percent.toInt()
        // Positions at or past the end become duration − 5000, and positions at or below 0 become
        // 500. When the duration is under 5000, the first clamp goes negative and the second turns
        // it into 500.
        position = if (position >= duration) {
            duration - 5000
        } else {
            position
        }
        position = if (position <= 0) {
            500
        } else {
            position
        }
        LogUtil.d(TAG, "seek position:$position,duration:$duration")
        seekTarget = position
        onProgressChangeForScroll(position, duration)
    }

    private fun updateVolumeScroll(
        firstDownMotionEvent: MotionEvent,
        currentMotionEvent: MotionEvent
    ) {
        if (!enableVolumeGesture()) {
            return
        }
        val touchDownY = firstDownMotionEvent.y
        val endY = currentMotionEvent.y
        val deltaY = touchDownY - endY
        val height = ScreenUtilsLibrary.getScreenHeight()
        val maxVolume: Int = audioInfoRepository.musicMaxLevel
        // Same scale as brightness: a swipe the full screen height spans the whole volume range.
        val playerVolumeDelta = deltaY / height
        // The repository applies the change, and its return value is only logged here.
        val volumeResult: Float = audioInfoRepository.changeMusicVolume(
            startVolume,
            playerVolumeDelta
        )
        // The percentage shown is derived separately from the start volume. A start of 5 of 15
        // plus a quarter-height swipe up gives 0.333 + 0.25 = 0.583, clamped to 0..1.
        var volumePercent =
            (startVolume / maxVolume.toFloat()) + playerVolumeDelta
        volumePercent = volumePercent.coerceIn(0f, 1f)
        LogUtil.d(TAG, "volumeResult:$volumeResult, volumePercent:$volumePercent")
        onVolumeChangeForScroll(volumePercent)
    }

    /**
     * Runs on the main looper when the delayed hide fires.
     */
    abstract fun onHideUiActionRun()
    abstract fun onBrightnessChangeForScrollStart(lightnessValue: Float)
    abstract fun onProgressChangeForScroll(seekPosition: Int, duration: Int)
    abstract fun onBrightnessChangeForScroll(lightnessValue: Float)
    abstract fun onBrightnessChangeForScrollEnd()
    abstract fun onVolumeChangeForScrollStart(volumeValue: Int)
    abstract fun onVolumeChangeForScroll(volumePercent: Float)
    abstract fun onVolumeChangeForScrollEnd()
    abstract fun onSeekToForHorizontalScrollStart(seekPosition: Int)
    abstract fun onSeekToForHorizontalScrollEnd(seekPosition: Int, fastForward: Boolean)
    abstract fun onLongPress(isLeft: Boolean)
    abstract fun onLongPressEnd()
    abstract fun onDoubleTap(isLeft: Boolean)

    /**
     * A single Runnable instance is needed so that removeCallbacks matches the one posted in
     * hideUiDelay.
     */
    private val hideUiRunnable: Runnable = Runnable { onHideUiActionRun() }

    protected fun getCurrentVolume(): Int {
        return audioInfoRepository.currentMusicVolume()
    }

    protected fun getCurrentTouchScrollType(): Int {
        return touchScrollType
    }

    /**
     * Setting any type other than NO_SCROLL makes ensureTouchType skip classification until
     * onEndGesture resets it.
     */
    protected fun setCurrentTouchScrollType(type: Int) {
        touchScrollType = type
    }
}

const val HIDE_UI_DELAY_TIME = 5000L
const val LONG_PRESS_TYPE = 4
const val NO_SCROLL = 0

// Share of the full duration that one screen-width horizontal swipe seeks
const val PROCESS_SCROLL_SEEK_COEFFICIENT = 0.25f
const val SCROLL_FOR_LIGHT = 1
const val SCROLL_FOR_PROGRESS = 3
const val SCROLL_FOR_VOLUME = 2
