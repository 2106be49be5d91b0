/*
 * Detects the soft keyboard showing and hiding by placing a transparent, zero-width, full-height
 * popup over the activity's content view, which the input method resizes. On each global layout of
 * that popup's view, the code measures the gap between the display height and the bottom of the
 * visible window frame. The first gap seen becomes the baseline, and any later gap that differs
 * from it counts as keyboard visible. listenVisible must be called to register the callback and
 * show the popup, and close dismisses it.
 */
package cn.belrafen.cinema.activity.main.video_narrate

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

/**
 * 监听软键盘可见性
 */
class KeyboardListener(context: Context) : PopupWindow(context) {

    private val ignoreView: View = View(context)
    private var keyboardVisibleListener: KeyboardVisibleListener? = null

    private var keyboardVisible = false

    /**
     * Int.MIN_VALUE means no baseline has been captured yet; the first layout pass stores the
     * resting gap here.
     */
    private var keyboardHeight = Int.MIN_VALUE

    private val screenSize: Point = Point()
    private val rect: Rect = Rect()

    interface KeyboardVisibleListener {
        fun onVisibleChanged(visible: Boolean)
    }

    init {
        ignoreView.setBackgroundResource(android.R.color.transparent)
        contentView = ignoreView
        // ADJUST_RESIZE lets the popup window shrink when the keyboard opens, so the visible
        // frame's bottom moves.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup from covering the activity's content.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        ignoreView.viewTreeObserver.addOnGlobalLayoutListener { handleOnGlobalLayout() }
        keyboardHeight = Int.MIN_VALUE//重置键盘高度
    }

    private fun handleOnGlobalLayout() {
        val wm = ContextCompat.getSystemService(contentView.context, WindowManager::class.java) ?: return
        wm.defaultDisplay.getSize(screenSize)
        ignoreView.getWindowVisibleDisplayFrame(rect)
        //键盘的高度=屏幕高度-有效的高度
        val keyboardHeight = screenSize.y - rect.bottom
        // Example: screen 2000, baseline gap 0; keyboard moves rect.bottom to 1200, gap 800 ≠ 0 →
        // visible; back to 0 → hidden. The listener fires only on a change.
        if (this.keyboardHeight == Int.MIN_VALUE)
            this.keyboardHeight = keyboardHeight
        else {
            if (this.keyboardHeight == keyboardHeight) {
                if (keyboardVisible) {
                    keyboardVisible = false
                    keyboardVisibleListener?.onVisibleChanged(false)
                }
            } else if (!keyboardVisible) {
                keyboardVisible = true
                keyboardVisibleListener?.onVisibleChanged(true)
            }
        }
    }

    fun getKeyboardVisible(): Boolean {
        return keyboardVisible
    }

    fun close() {
        dismiss()
    }

    fun listenVisible(activity: Activity, keyboardVisibleListener: KeyboardVisibleListener) {
        this.keyboardVisibleListener = keyboardVisibleListener
        // A repeat call only swaps the listener.
        if (isShowing)
            return
        showAtLocation(activity.findViewById<FrameLayout>(android.R.id.content), Gravity.NO_GRAVITY, 0, 0)
    }

}
