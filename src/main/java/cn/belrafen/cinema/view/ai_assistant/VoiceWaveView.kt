/*
 * Draws a small live amplitude meter. Callers push samples through addData, and the view keeps
 * only the latest five magnitudes. Each one is painted as a vertical bar centred on a baseline
 * across the middle of the view. Attributes read during construction set the colours, stroke
 * width, bar spacing, starting amplitude scale and redraw throttle. The paints are then built and
 * five zero samples are queued, so a flat line shows before any input. The scale only grows as
 * louder samples arrive, and clear empties the bars without resetting it.
 */
package cn.belrafen.cinema.view.ai_assistant

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R

class VoiceWaveView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var viewWidth: Float = 0f //view宽度
    private var viewHeight: Float = 0f //view高度
    private val samples = ArrayList<Short>()
    /**
     * Divisor for bar height; only addData changes it, and only ever raises it.
     */
    private var maxAmplitude = 2000.toShort()
    private var barSpacing = 1f
    private var barPaint: Paint? = null
    private var baselinePaint: Paint? = null
    private var barColor = Color.WHITE
    private var baselineColor = Color.BLACK
    private var strokeWidth = 4f
    /**
     * Minimum gap in milliseconds between redraws requested by addData; the default 0 still skips
     * calls that fall within the same millisecond.
     */
    private var refreshInterval = 0
    private var lastInvalidateTime: Long = 0

    init {
        readAttributes(attrs, defStyleAttr)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
    }

    private fun drawBaseline(canvas: Canvas) {
        canvas.drawLine(0f, 0f, viewWidth, 0f, baselinePaint!!)
    }

    private fun drawBars(canvas: Canvas) {
        val size = samples.size
        for (i in 0 until size) {
            // The newest sample sits at the highest index and gets the smallest x: with five
            // samples, index 4 lands at 2 × barSpacing and the oldest at 6 × barSpacing.
            val posX = (size + 1 - i) * barSpacing
            // Height is scaled to the current maximum: a sample of 1000 with maxAmplitude 2000 in
            // a 100 px tall view gives halfH 25, a bar from -25 to 25 around the translated
            // centre.
            val halfH = samples[i] / maxAmplitude.toFloat() * viewHeight / 2
            var barLinePaint = barPaint!!
            barLinePaint.color = barColor
            canvas.drawLine(
                posX, -halfH, posX, halfH, barLinePaint!!
            )
        }
    }

    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        // WaveView 样式属性按下标读取
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyle, 0)
        barColor = array.getColor(4, barColor)
        baselineColor = array.getColor(0, baselineColor)
        strokeWidth = array.getDimension(5, strokeWidth)
        maxAmplitude = array.getInt(2, maxAmplitude.toInt()).toShort()
        refreshInterval = array.getInt(1, refreshInterval)
        barSpacing = array.getDimension(3, barSpacing)
        array.recycle()
        // Paints must be built after the attributes are read, because they copy the colour and
        // stroke width fields only when created.
        initPaints()
        addDefaultLine()
    }

    private fun initPaints() {
        barPaint = Paint()
        barPaint!!.color = barColor
        barPaint!!.strokeWidth = strokeWidth
        barPaint!!.isAntiAlias = true
        barPaint!!.isFilterBitmap = true
        barPaint!!.strokeCap = Paint.Cap.ROUND
        barPaint!!.style = Paint.Style.FILL
        baselinePaint = Paint()
        baselinePaint!!.color = baselineColor
        baselinePaint!!.strokeWidth = 1f
        baselinePaint!!.isAntiAlias = true
        baselinePaint!!.isFilterBitmap = true
        baselinePaint!!.style = Paint.Style.FILL
    }

    /**
     * 外部接口: 输入一个振幅更新图中的点,并重绘
     * 输入的数字可能是负数,因为振幅可能是有正负的
     */
    fun addData(data: Short) {
        var _data = data
        // -32768 is clamped to 32767, so the stored value is never negative.
        if (_data < 0) _data = (-_data).coerceAtMost(Short.MAX_VALUE.toInt()).toShort() //如果振幅是负数
        if (_data > maxAmplitude) maxAmplitude = _data //如果输入的数据超过范围,则更新范围
        // Once five samples are held, each new one drops the oldest, so the list never grows past
        // five.
        if (samples.size > 4) {
            synchronized(this) {
                samples.removeAt(0)
                samples.add(_data)
            }
        } else {
            samples.add(_data)
        }
        if (System.currentTimeMillis() - lastInvalidateTime > refreshInterval) {
            invalidate()
            lastInvalidateTime = System.currentTimeMillis()
        }
    }

    /**
     * 添加 5 个振幅为 0 的默认数据
     */
    fun addDefaultLine() {
        var index = 0
        while (index < 5) {
            addData(0)
            index++
        }
    }

    /**
     * 外部接口: 清空数据
     */
    fun clear() {
        samples.clear()
        invalidateNow()
    }

    /**
     * 外部接口: 重新加载画笔并重绘
     */
    fun invalidateNow() {
        initPaints()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Moves the origin to the vertical middle, so the baseline drawn at y = 0 and the
        // symmetric bars are centred.
        canvas.translate(0f, viewHeight / 2)
        drawBaseline(canvas)
        drawBars(canvas)
    }
}
