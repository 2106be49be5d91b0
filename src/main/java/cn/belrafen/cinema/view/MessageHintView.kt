/*
 * Shows a message count as text and hides the view (GONE) when the count string is null or empty.
 * The Int overload formats its value through toFormatMsgCount and then takes the same path.
 */
package cn.belrafen.cinema.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cn.belrafen.cinema.utils.extension.toFormatMsgCount

class MessageHintView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @SuppressLint("SetTextI18n")
    fun setMsgCount(count: String?) {
        // Visibility follows the string, so a formatter that returns empty for a given Int hides
        // the badge.
        visibility = if (count.isNullOrEmpty()) View.GONE else View.VISIBLE
        text = String.format("%s", count)
    }

    fun setMsgCount(count: Int?) {
        setMsgCount(count.toFormatMsgCount())
    }

}
