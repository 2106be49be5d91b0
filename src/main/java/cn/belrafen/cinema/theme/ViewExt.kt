package cn.belrafen.cinema.theme

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Clicks closer than this to the previous accepted one are dropped. */
private const val SAFE_CLICK_INTERVAL = 500L

/** A click listener that ignores quick repeated taps. */
fun View.onSafeClick(action: (View?) -> Unit) {
    setOnClickListener(object : SafeOnClickListener(SAFE_CLICK_INTERVAL) {
        override fun onSafeClick(v: View?) = action(v)
    })
}

/** Lays the view out at (x, y) with its measured size. */
fun View.layout(x: Int, y: Int) {
    layout(x, y, x + measuredWidth, y + measuredHeight)
}

/** Left edge of relative in the coordinates this view is laid out in (0 for the parent itself). */
private fun View.originX(relative: View) = if (relative === parent) 0 else relative.left

private fun View.originY(relative: View) = if (relative === parent) 0 else relative.top

/** Centres the view horizontally on relative (its parent or a sibling), top at offsetY. */
fun View.centerHorizontal(relative: View, offsetY: Int = 0) {
    layout(originX(relative) + (relative.measuredWidth - measuredWidth) / 2, offsetY)
}

/** Centres the view vertically on relative (its parent or a sibling), left at offsetX. */
fun View.centerVertical(relative: View, offsetX: Int = 0) {
    layout(offsetX, originY(relative) + (relative.measuredHeight - measuredHeight) / 2)
}

/** Centres the view on relative both ways. */
fun View.centerView(relative: View) {
    layout(
        originX(relative) + (relative.measuredWidth - measuredWidth) / 2,
        originY(relative) + (relative.measuredHeight - measuredHeight) / 2
    )
}

/** Changes the given margins (the others stay) and lays the view out again. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.setMargins(left ?: lp.leftMargin, top ?: lp.topMargin, right ?: lp.rightMargin, bottom ?: lp.bottomMargin)
    layoutParams = lp
}

/**
 * Makes a hot spot of view clickable. The spot is given in the design's units: the design is
 * designWidth x designHeight, the spot starts at (left, top) and is width x height; it scales
 * with the view's real size. A tap that ends inside runs action.
 */
fun setRectClick(
    view: View, designWidth: Float, designHeight: Float,
    left: Float, top: Float, width: Float, height: Float, action: () -> Unit
) {
    view.setOnTouchListener { v, event ->
        val sx = v.width / designWidth
        val sy = v.height / designHeight
        val inside = event.x >= left * sx && event.x <= (left + width) * sx &&
                event.y >= top * sy && event.y <= (top + height) * sy
        if (inside && event.action == MotionEvent.ACTION_UP) {
            action()
        }
        inside
    }
}

/** A rounded solid background: one radius for all corners. */
fun View.setSimpleBackground(color: Int, radius: Float) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }
}

/** A solid background with its own radius per corner (top-left, top-right, bottom-right, bottom-left). */
fun View.setSimpleBackground(color: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadii = floatArrayOf(
            topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
        )
    }
}

/** Puts an icon at one side of the text, padding pixels away from it. */
@JvmName("setIcon")
fun TextView.setTextViewIcon(@DrawableRes iconRes: Int, position: TextViewIconPosition, padding: Int) {
    setTextViewIcon(this, iconRes, position, padding)
}

fun setTextViewIcon(textView: TextView, @DrawableRes iconRes: Int, position: TextViewIconPosition, padding: Int) {
    val icon: Drawable? = ContextCompat.getDrawable(textView.context, iconRes)
    icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    textView.setCompoundDrawables(
        if (position == TextViewIconPosition.LEFT) icon else null,
        if (position == TextViewIconPosition.TOP) icon else null,
        if (position == TextViewIconPosition.RIGHT) icon else null,
        if (position == TextViewIconPosition.BOTTOM) icon else null
    )
    textView.compoundDrawablePadding = padding
}
