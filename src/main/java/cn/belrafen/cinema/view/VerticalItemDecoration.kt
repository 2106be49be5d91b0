/*
 * Paints a horizontal divider strip under each visible child of a RecyclerView. It runs in
 * onDrawOver, so the strip lies on top of item content. The height and both margins are dp values,
 * converted to pixels with getDp2Float on every draw.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.basic.view.screen.getDp2Float

class VerticalItemDecoration(
    context: Context, private val dividerHeight: Float,
    private val marginStart: Float = 0f, private val marginEnd: Float = 0f,
    @ColorInt color: Int
) : RecyclerView.ItemDecoration() {

    private val dividerPaint: Paint = Paint().apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i).apply {
                // Assumes each child carries RecyclerView.LayoutParams.
                val params = layoutParams as RecyclerView.LayoutParams
                // The horizontal extent is inset by the parent's padding plus the start and end
                // margins.
                val left = parent.paddingLeft + getDp2Float(marginStart)
                val right = parent.width - parent.paddingRight - getDp2Float(marginEnd)
                // bottom is the child's own. Example: bottom 300, bottomMargin 10 and a 1dp
                // divider at density 3 give a rect from 310 to 313.
                val top: Float = bottom + params.bottomMargin.toFloat()

                canvas.drawRect(left, top, right, top + getDp2Float(dividerHeight), dividerPaint)
            }
        }
    }
}
