/*
 * Vertical LinearLayout that pads its content away from the status bar and can paint one color
 * behind the status-bar strip and another behind the content below it. Each constructor installs
 * an insets listener that stores the latest WindowInsetsCompat and asks for layout. The overridden
 * requestLayout then turns the inset height into top padding in portrait, or left padding
 * otherwise, depending on keepSafeArea. Until insets arrive, the height comes from the platform
 * status_bar_height dimension. onDraw fills the two ColorDrawables, whose colors are set through
 * setStatusBarBackgroundColor and setContentBackgroundColor.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class SafeAreaLayout : LinearLayout {
    /**
     * Last insets received by the listener; while null, statusBarHeight falls back to the resource
     * value.
     */
    private var windowInsets: WindowInsetsCompat? = null
    private val statusBarBackgroundDrawable = ColorDrawable(Color.TRANSPARENT)
    private val contentBackgroundDrawable = ColorDrawable(Color.TRANSPARENT)
    private var keepSafeArea = true
    /**
     * Top system-window inset in pixels, or the resource value when no insets have been received;
     * either can be 0.
     */
    private val statusBarHeight: Int
        get() = windowInsets?.let { it.systemWindowInsetTop } ?: statusBarHeightCompat

    private val statusBarHeightCompat: Int
        get() {
            var result = 0
            try {
                val resources = context.applicationContext.resources
                // Looks up the framework dimension by name; getIdentifier returns 0 when it is
                // absent, so the result stays 0, as it does on any exception.
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    result = resources.getDimensionPixelSize(resourceId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

    /**
     * Padding is recomputed only inside requestLayout, so calling it applies the new setting.
     */
    fun keepSafeArea(keep: Boolean) {
        keepSafeArea = keep
        requestLayout()
    }

    constructor(context: Context) : super(context) {
        // A LinearLayout skips onDraw by default; this lets the two background drawables be
        // painted.
        setWillNotDraw(false)
        // Lets the drawables invalidate this view when their state changes.
        statusBarBackgroundDrawable.callback = this
        contentBackgroundDrawable.callback = this
        // Stores the insets, re-pads through requestLayout and asks to lay out behind the status
        // bar; the insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, platformWindowInsets ->
            windowInsets = platformWindowInsets
            requestLayout()
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            platformWindowInsets
        }
        orientation = VERTICAL
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWillNotDraw(false)
        statusBarBackgroundDrawable.callback = this
        contentBackgroundDrawable.callback = this
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, platformWindowInsets ->
            windowInsets = platformWindowInsets
            requestLayout()
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            platformWindowInsets
        }
        orientation = VERTICAL
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)
        statusBarBackgroundDrawable.callback = this
        contentBackgroundDrawable.callback = this
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, platformWindowInsets ->
            windowInsets = platformWindowInsets
            requestLayout()
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            platformWindowInsets
        }
        orientation = VERTICAL
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        setWillNotDraw(false)
        statusBarBackgroundDrawable.callback = this
        contentBackgroundDrawable.callback = this
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, platformWindowInsets ->
            windowInsets = platformWindowInsets
            requestLayout()
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            platformWindowInsets
        }
        orientation = VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When no insets are stored yet, asks for them to be dispatched again so the listener can
        // fill them in.
        if (windowInsets == null) {
            ViewCompat.requestApplyInsets(this)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // With a height of 0 there is no strip to split off, and content color goes through the
        // view background instead.
        if (canvas == null || statusBarHeight <= 0) {
            return
        }
        // The strip covers the top statusBarHeight pixels; the content drawable covers the rest
        // down to bottom.
        statusBarBackgroundDrawable.setBounds(0, 0, width, statusBarHeight)
        statusBarBackgroundDrawable.draw(canvas)
        contentBackgroundDrawable.setBounds(0, statusBarHeight, width, bottom)
        contentBackgroundDrawable.draw(canvas)
    }

    override fun requestLayout() {
        // Example: in portrait a 72 px inset gives top padding 72; otherwise the same 72 goes to
        // the left padding and the top keeps its value. The other sides keep their current values.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (keepSafeArea) {
                setPadding(paddingStart, statusBarHeight, paddingEnd, paddingBottom)
            } else {
                setPadding(paddingStart, 0, paddingEnd, paddingBottom)
            }
        } else {
            if (keepSafeArea) {
                setPadding(statusBarHeight, paddingTop, paddingEnd, paddingBottom)
            } else {
                setPadding(0, paddingTop, paddingEnd, paddingBottom)
            }
        }
        super.requestLayout()
    }

    fun setContentBackgroundColor(@ColorInt color: Int) {
        // With a known status-bar height on Lollipop or later, only the area below the strip gets
        // the color; otherwise the whole view background is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarHeight > 0) {
            contentBackgroundDrawable.color = color
            invalidate()
        } else {
            setBackgroundColor(color)
        }
    }

    fun setStatusBarBackgroundColor(@ColorInt color: Int) {
        // Without a status-bar height, or before Lollipop, the call has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarHeight > 0) {
            statusBarBackgroundDrawable.color = color
            invalidate()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (statusBarHeight <= 0) {
            return
        }

        // Only VISIBLE shows the drawables; INVISIBLE and GONE both hide them. setVisible runs
        // only on a change, with restart false.
        val newVisibility = visibility == View.VISIBLE
        if (statusBarBackgroundDrawable.isVisible != newVisibility) {
            statusBarBackgroundDrawable.setVisible(newVisibility, false)
        }
        if (contentBackgroundDrawable.isVisible != newVisibility) {
            contentBackgroundDrawable.setVisible(newVisibility, false)
        }
    }
}
