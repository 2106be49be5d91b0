/*
 * Draws a horizontal progress bar as a filled rectangle from the left edge, whose width is
 * progress times the view width, in the progressBackground colour.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class PlaySimpleProgressView: View {

    private val paint: Paint
    private val rect: Rect
    /**
     * Read as a fraction of the width, so on a 300 px view 0.5 fills 0..150. Both setters
     * invalidate so that the bar redraws.
     */
    var progress: Float = 0F
        set(value) {
            field = value
            invalidate()
        }
    var progressBackground: Int = 0
        set(value) {
            field = value
            invalidate()
        }


    constructor(context: Context?) : super(context) {
        paint = Paint()
        paint.color = progressBackground
        paint.isAntiAlias = true;
        paint.style = Paint.Style.FILL;
        rect = Rect()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        paint = Paint()
        paint.color = progressBackground
        paint.isAntiAlias = true;
        paint.style = Paint.Style.FILL;
        rect = Rect()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        paint = Paint()
        paint.color = progressBackground
        paint.isAntiAlias = true;
        paint.style = Paint.Style.FILL;
        rect = Rect()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The colour is read again on every draw, because the constructors copy only the initial
        // value 0.
        paint.color = progressBackground
        // left and top stay 0 from the Rect constructor, so only right and bottom change.
        rect.right = (width * progress).toInt()
        rect.bottom = height
        canvas?.drawRect(rect , paint)
    }
}
