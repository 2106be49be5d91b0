/*
 * Draws 16 red rounded bars in a row over a translucent background, with a new random height for
 * each bar on every draw. doit starts a background timer whose ticks ask for redraws, so the bars
 * keep changing until onDetachedFromWindow stops the timer.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import cn.belrafen.cinema.utils.dp2px2Int
import com.belrafen.vcinemalibrary.utils.PkLog
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 说明:声音可视化图表
 */
class VoiceVolumShowView:View {

    lateinit var paint: Paint
    val item_width:Int = dp2px2Int(2)
    val item_between:Int = dp2px2Int(2)
    var item_height:Int = dp2px2Int(10)
    var startX:Float = 0f
    var startY:Float = 0f
    var endX : Float =0f
    var endY: Float = 0f
    val item_size = 16
    /**
     * Kept so that a later doit call and detaching can both shut the task down.
     */
    private var timer: ScheduledExecutorService? = null
    constructor(context: Context?) : super(context){
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        init()
    }

    private fun init(){
        setBackgroundColor(Color.parseColor("#80aaa123"))
        paint = Paint()
        paint.color = Color.RED
    }

    fun doit(){
        // Redraws first at once, then every 500 ms, until the view is detached. A timer already
        // running is stopped first.
        timer?.shutdownNow()
        timer = Executors.newScheduledThreadPool(10)
        timer?.scheduleAtFixedRate({
            // The task runs on an executor thread, which is why postInvalidate is used rather than
            // invalidate.
            postInvalidate()
        },0,500,TimeUnit.MILLISECONDS)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.shutdownNow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        (1..item_size).forEach {
            // Math.random is in [0, 1), so each height falls between 0 and just under 50 dp.
            item_height = (dp2px2Int(50)*Math.random()).toInt()
            PkLog.d("nihao_voice","index   :   " + it)
            // Bar n starts after n gaps and n-1 widths: bar 1 spans 2–4 dp, bar 2 spans 6–8 dp,
            // and bar 16 ends at 64 dp.
            startX = (item_between*it + ((it-1) * item_width)).toFloat()
            endX = startX + item_width
            val mrect:RectF = RectF()
            // startY is never changed, so every bar hangs down from the top edge.
            endY = startY+item_height
            mrect.set(startX,startY,endX,endY)
            canvas?.drawRoundRect(mrect,2f,2f,paint)
        }
    }
}
