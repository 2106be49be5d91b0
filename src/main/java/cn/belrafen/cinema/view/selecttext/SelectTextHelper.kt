package cn.belrafen.cinema.view.selecttext

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

/**
 * Long press on a text selects part of it (selectTextLength chars from the pressed one, or all of
 * it) in the selected colour and shows a menu of items above it; [reset] takes the selection
 * away. What happens is told to the [OnSelectListener].
 */
class SelectTextHelper private constructor(private val builder: Builder) {

    private val textView: TextView = builder.textView
    private val selectionSpan = BackgroundColorSpan(builder.selectedColor)
    private var listener: OnSelectListener? = null
    private var popup: PopupWindow? = null
    private var selecting = false
    private var touchX = 0f
    private var touchY = 0f

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        if (selecting && !builder.scrollShow) {
            listener?.onScrolling()
            dismissPop()
        }
    }

    init {
        textView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchX = event.x
                touchY = event.y
            }
            false
        }
        textView.setOnLongClickListener { v ->
            select()
            listener?.onLongClick(v)
            true
        }
        textView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    fun setSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    /**
     * Takes the selection and its menu away.
     */
    fun reset() {
        (textView.text as? Spannable)?.removeSpan(selectionSpan)
        dismissPop()
        if (selecting) {
            selecting = false
            listener?.onReset()
        }
    }

    private fun dismissPop() {
        if (popup?.isShowing == true) {
            popup?.dismiss()
            listener?.onDismiss()
        }
        popup = null
    }

    private fun select() {
        reset()
        val text = textView.text
        if (text.isNullOrEmpty()) return
        val spannable = text as? Spannable ?: SpannableString(text).also {
            textView.setText(it, TextView.BufferType.SPANNABLE)
        }
        val all = builder.selectAll
        val start = if (all) 0 else textView.getOffsetForPosition(touchX, touchY).coerceIn(0, spannable.length - 1)
        val end = if (all) spannable.length else (start + builder.selectTextLength).coerceAtMost(spannable.length)
        (textView.text as Spannable).setSpan(selectionSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        selecting = true
        listener?.onTextSelected(textView.text.subSequence(start, end))
        val wholeText = start == 0 && end == spannable.length
        if (wholeText && builder.selectedAllNoPop) {
            listener?.onSelectAllShowCustomPop()
            return
        }
        textView.postDelayed({ if (selecting) showPop(start) }, builder.popDelay.toLong())
    }

    private fun showPop(start: Int) {
        val context = textView.context
        val density = context.resources.displayMetrics.density
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
        val menu = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            if (builder.popBgResId != 0) setBackgroundResource(builder.popBgResId)
            val pad = (8 * density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        var row: LinearLayout? = null
        builder.items.forEachIndexed { index, item ->
            if (index % builder.popSpanCount == 0) {
                row = LinearLayout(context).also { menu.addView(it) }
            }
            row?.addView(TextView(context).apply {
                text = item.title
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                gravity = Gravity.CENTER
                compoundDrawablePadding = (4 * density).toInt()
                if (item.drawableId != 0) setCompoundDrawablesWithIntrinsicBounds(0, item.drawableId, 0, 0)
                val pad = (8 * density).toInt()
                setPadding(pad, 0, pad, 0)
                setOnClickListener { item.listener?.onClick() }
            })
        }
        column.addView(menu)
        if (builder.popArrowResId != 0) {
            column.addView(ImageView(context).apply { setImageResource(builder.popArrowResId) })
        }
        val window = PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        window.isClippingEnabled = false
        if (builder.popAnimationStyle != 0) window.animationStyle = builder.popAnimationStyle
        column.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        textView.getLocationInWindow(location)
        val layout = textView.layout
        val x: Int
        val y: Int
        if (layout != null) {
            val line = layout.getLineForOffset(start)
            x = location[0] + textView.paddingLeft + layout.getPrimaryHorizontal(start).toInt()
            y = location[1] + textView.paddingTop + layout.getLineTop(line) - column.measuredHeight
        } else {
            x = location[0]
            y = location[1] - column.measuredHeight
        }
        window.showAtLocation(textView, Gravity.NO_GRAVITY, x, y.coerceAtLeast(0))
        popup = window
    }

    internal class PopItem(@DrawableRes val drawableId: Int, val title: String, val listener: Builder.onSeparateItemClickListener?)

    class Builder(val textView: TextView) {
        internal var cursorHandleColor = Color.parseColor("#FF4081")
        internal var selectedColor = Color.parseColor("#55FF4081")
        internal var cursorHandleSizeInDp = 24f
        internal var selectAll = true
        internal var scrollShow = true
        internal var selectedAllNoPop = false
        internal var magnifierShow = true
        internal var selectTextLength = 2
        internal var popDelay = 100
        internal var popAnimationStyle = 0
        internal var popSpanCount = 5
        internal var popBgResId = 0
        internal var popArrowResId = 0
        internal val items = ArrayList<PopItem>()

        fun setCursorHandleColor(@ColorInt color: Int) = apply { cursorHandleColor = color }
        fun setSelectedColor(@ColorInt color: Int) = apply { selectedColor = color }
        fun setCursorHandleSizeInDp(size: Float) = apply { cursorHandleSizeInDp = size }
        fun setSelectAll(selectAll: Boolean) = apply { this.selectAll = selectAll }
        fun setScrollShow(scrollShow: Boolean) = apply { this.scrollShow = scrollShow }
        fun setSelectedAllNoPop(noPop: Boolean) = apply { selectedAllNoPop = noPop }
        fun setMagnifierShow(show: Boolean) = apply { magnifierShow = show }
        fun setSelectTextLength(length: Int) = apply { selectTextLength = maxOf(1, length) }
        fun setPopDelay(delay: Int) = apply { popDelay = delay }
        fun setPopAnimationStyle(@StyleRes style: Int) = apply { popAnimationStyle = style }
        fun addItem(@DrawableRes drawableId: Int, title: String, listener: onSeparateItemClickListener) =
            apply { items.add(PopItem(drawableId, title, listener)) }
        fun setPopSpanCount(count: Int) = apply { popSpanCount = maxOf(1, count) }
        fun setPopStyle(@DrawableRes bgResId: Int, @DrawableRes arrowResId: Int) = apply {
            popBgResId = bgResId
            popArrowResId = arrowResId
        }

        fun build() = SelectTextHelper(this)

        @Suppress("ClassName")
        interface onSeparateItemClickListener {
            fun onClick()
        }
    }

    interface OnSelectListener {
        fun onClick(v: View?, originalContent: CharSequence?)
        fun onLongClick(v: View?)
        fun onTextSelected(content: CharSequence?)
        fun onDismiss()
        fun onClickUrl(url: String?)
        fun onSelectAllShowCustomPop()
        fun onReset()
        fun onDismissCustomPop()
        fun onScrolling()
    }
}
