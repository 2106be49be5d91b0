/*
 * Draws a rounded rectangle over the whole view, filled with a two-color linear gradient running
 * left to right or top to bottom. The gradient and the rectangle are built from the new size in
 * onSizeChanged and only used in onDraw, so color or direction changes made later show from the
 * next size change.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import cn.belrafen.cinema.R

/**
 * 实现带有渐变色的正方形和圆形
 */

class SharedView : View{


    //小方块的size
    var roundValue = 0f

    var horizontalShader = true

    private var shader : Shader? = null

    @ColorInt
    var firstShaderColor = 0
    @ColorInt
    var secondShaderColor = 0


    private val paint = Paint()
    private var roundRect : RectF? = null


    constructor(context: Context) : this(context , null)

    constructor(context: Context, attrs: AttributeSet?) : this(context , attrs , 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context , attrs , defStyleAttr)
        init(context)
    }

    fun init(context: Context){

    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
        // Without attributes the defaults stay: horizontal, with both colors 0, which is fully
        // transparent.
        attrs?: return
        var typedArray: TypedArray? = null
        // A failure while reading is printed and the values read so far are kept, and the array is
        // recycled in every case.
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.SharedView, defStyleAttr, 0)
            horizontalShader = typedArray.getBoolean(R.styleable.SharedView_sharedView_isHorizontal , true)
            firstShaderColor = typedArray.getColor(R.styleable.SharedView_sharedView_firstShader , 0)
            secondShaderColor = typedArray.getColor(R.styleable.SharedView_sharedView_secondShader , 0)
            typedArray.getColor(R.styleable.SharedView_sharedView_selectedShader , 0)
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            typedArray?.recycle()
        }
    }


    override fun onDraw(canvas: Canvas) {
        paint.shader = shader
        // roundValue is used as both corner radii: 0 gives sharp corners, and on a 100 by 100 view
        // a value of 50 draws a circle.
        canvas.drawRoundRect(roundRect!! , roundValue , roundValue , paint)

    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (horizontalShader){
            // The gradient runs along x from 0 to w, so on a 200 px wide view the first color sits
            // at the left edge and the second at x 200, and CLAMP holds the end colors past them.
            shader = LinearGradient(0f , 0f , w.toFloat() , 0f , firstShaderColor , secondShaderColor , Shader.TileMode.CLAMP)
        }else{
            shader = LinearGradient(0f , 0f , 0f , h.toFloat() , firstShaderColor , secondShaderColor , Shader.TileMode.CLAMP)
        }
        roundRect = RectF(0f , 0f ,width.toFloat() , height.toFloat())
    }


}
