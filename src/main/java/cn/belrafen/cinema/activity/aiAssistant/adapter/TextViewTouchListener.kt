/*
 * Makes ClickableSpans inside a TextView react to touch by turning the touch point into a
 * character offset and looking up a clickable span at that offset in the held spannable. On a down
 * event it selects the span's range, and on an up event it calls the span's onClick; both return
 * true to consume the event. The offsets come from the view's layout, so they only match when
 * spannable is the text the view shows.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class TextViewTouchListener(var spannable: Spannable): View.OnTouchListener{
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action: Int = event.action
        // Only down and up are handled, so moves and cancels return false and reach the view's own
        // handling.
        if (v !is TextView || !(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN))
            return false
        v.let {
            val x: Int = event.x.toInt()
            val y:Int =  event.y.toInt()
            var text: TextView = v
            // Removing the total padding and adding the scroll turns view coordinates into layout
            // coordinates, so x 50 with padding 10 and scrollX 0 gives 40.
            var layoutX: Int = x - text.getTotalPaddingLeft()
            var layoutY:Int =  y - text.getTotalPaddingTop()
            layoutX = layoutX + text.getScrollX()
            layoutY = layoutY + text.getScrollY()
            val layout:Layout = text.getLayout()
            val off:Int = layout.getOffsetForHorizontal(layout.getLineForVertical(layoutY), layoutX.toFloat())
            val links: Array<ClickableSpan> = spannable.getSpans(off, off, ClickableSpan::class.java)
            // With no span at the offset, the selection is cleared and false lets the view handle
            // the touch.
            if (links.size == 0) {
                Selection.removeSelection(spannable)
                return false
            }
            if (action == MotionEvent.ACTION_UP) {
                // When several spans cover the offset, only the first one is used.
                links[0].onClick(v)
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(spannable, spannable.getSpanStart(links[0]), spannable.getSpanEnd(links[0]))
            }
            return true
        }
    }

}
