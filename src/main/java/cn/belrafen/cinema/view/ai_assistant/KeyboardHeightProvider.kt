/*
 * Measures the soft keyboard with a zero-width, full-height PopupWindow. Because the popup resizes
 * when the input method appears, its visible frame shrinks. On each global layout, the gap between
 * the real screen bottom and that frame bottom is sent to a KeyboardHeightObserver. Call start
 * once the activity's content view has a window token, set an observer, and call close to detach
 * it and dismiss the popup.
 */
package cn.belrafen.cinema.view.ai_assistant

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {
    /**
     * Activity 的内容根 View，作为弹窗显示的锚点
     */
    private val parentView: View

    /**
     * 键盘监听对象
     */
    private var heightObserver: KeyboardHeightObserver? = null

    /**
     * 横屏时的键盘高度
     */
    private var landscapeKeyboardHeight = 0

    /**
     * 竖屏时的键盘高度
     */
    private var portraitKeyboardHeight = 0

    /**
     * 忽略view
     */
    val ignoreView: View

    init {
        val localView = View(activity)
        ignoreView = localView
        localView.setBackgroundResource(android.R.color.transparent)
        contentView = localView
        // ADJUST_RESIZE with INPUT_METHOD_NEEDED makes the popup's window shrink above the
        // keyboard, which is what handleLayoutChange measures.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        parentView = activity.findViewById(android.R.id.content)
        // A width of 0 keeps the popup from covering content, while the MATCH_PARENT height lets
        // its frame span the screen so the bottom edge can be compared.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        ignoreView.viewTreeObserver?.addOnGlobalLayoutListener { onGlobalLayout(this) }
    }

    private fun onGlobalLayout(provider: KeyboardHeightProvider) {
        provider.handleLayoutChange()
    }

    private fun currentOrientation() = activity.resources.configuration.orientation

    /**
     * 计算当前键盘状态和高度
     */
    private fun handleLayoutChange() {
        // 获取真实屏幕尺寸
        val point = Point()
        activity.windowManager.defaultDisplay.getRealSize(point)
        val rect = Rect()
        ignoreView.getWindowVisibleDisplayFrame(rect)
        val orientation = currentOrientation()
        // 计算键盘的当前高度
        val keyboardSize = point.y - rect.bottom
        // Values below 200 are also reported, negated, as a bottom height before the keyboard
        // callback. For example, 0 gives onVirtualBottomHeight(0) and then
        // onKeyboardHeightChanged(0, orientation), and 800 triggers only the keyboard callback.
        if (keyboardSize < 200) {
            heightObserver?.onVirtualBottomHeight(-keyboardSize)
        }
        if (keyboardSize == 0) {
            notifyHeightChanged(0, orientation)
        } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Every orientation other than portrait is treated as landscape, and the latest height
            // is stored for that orientation.
            landscapeKeyboardHeight = keyboardSize
            notifyHeightChanged(keyboardSize, orientation)
        } else {
            portraitKeyboardHeight = keyboardSize
            notifyHeightChanged(keyboardSize, orientation)
        }
    }

    /**
     * 键盘高度变化
     *
     * @param height      键盘高度
     * @param orientation 横向还是竖向
     */
    private fun notifyHeightChanged(height: Int, orientation: Int) {
        heightObserver?.onKeyboardHeightChanged(height, orientation)
    }

    /**
     * 设置键盘监听对象
     */
    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        heightObserver = observer
    }

    /**
     * 结束
     */
    fun close() {
        heightObserver = null
        dismiss()
    }

    /**
     * 开始
     */
    fun start() {
        // This does nothing if the popup is already showing or the content view is not yet
        // attached to a window; showing earlier would have no window token to anchor to, so the
        // caller must call start again later.
        if (!isShowing && parentView.windowToken != null) {
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }
}
