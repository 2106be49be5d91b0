/*
 * Reveals a string one character per TypeWriterLooper tick while a loading indicator blinks after
 * the last line. Callers feed text through updateTextBuffer or updateTextBufferAppend, and both
 * restart the looper at a speed set by how many characters remain. Each tick appends the next
 * character to the view's text. After stop, the remaining characters finish, then the listener
 * reports completion, the optional callback runs, and the looper, animator and text are cleared. A
 * ValueAnimator drives the indicator's alpha, and onMeasure and onDraw make room for and draw the
 * indicator only while it runs.
 */
package cn.belrafen.cinema.view.typewriter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import com.welrafen.api.utils.LogUtil
import com.belrafen.basic.view.screen.dp2Float

/**
 * describe :  打字效果自定义TextView
 */
class TypeWriterTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    private val logTag = TypeWriterTextView::class.java.simpleName

    //待显示的文字缓冲
    private var textBuffer: String = ""

    //当前已显示到的字符下标
    private var indexOfStart = -1

    //记录最后的游标位置
    private var loadingX = 0f

    //记录最后的游标位置
    private var loadingY = 0f

    //获取文本的边界，主要是为了画出游标的位置
    private var lineBounds: Rect = Rect()

    //画笔
    private val paint = Paint()

    //画笔的宽度
    private val strokeWidth = 1.dp2Float

    //游标高度
    private var cursorHeight = textSize

    //画笔颜色
    private var textColor = ContextCompat.getColor(context, R.color.white)

    //游标闪烁动画时长
    private var animationDuration = 600L

    //加载的间距
    private var loadingGap = 3.dp2Float

    private val loadingText = "！！！！"

    private var loadingType = TypeWriterLoadingTypeEnum.TYPE_CURSOR

    /**
     * Sends the indicator paint's alpha from 0 to 255 and back forever, redrawing on each frame,
     * so the indicator blinks with one sweep per animationDuration.
     */
    private val valueAnimator = ValueAnimator.ofInt(0, 255).apply {
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        duration = animationDuration
        addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            updateAlpha(this@TypeWriterTextView, it)
        })
    }

    //是否结束更新文字
    private var mIsEndUpdateTextBuffer = false
    /**
     * Clears the end flag so the looper waits for more text instead of finishing, then starts the
     * ticks and the blinking indicator.
     */
    fun start(typeWriterStateListener: TypeWriterStateInterface? = null) {
        this.mTypeWriterStateInterface = typeWriterStateListener
        mIsEndUpdateTextBuffer = false
        reStartLooper()
        if (!valueAnimator.isRunning) {
            valueAnimator.start()
        }
    }

    //停止更新文字
    fun stop(
        onStopWriterCompleteCallback: (() -> Unit)? = null
    ) {
        // Only raises the end flag; ticks keep running until every buffered character is shown,
        // and then the callback runs once.
        this.mOnStopWriterCompleteCallback = onStopWriterCompleteCallback
        mIsEndUpdateTextBuffer = true
    }

    //强制立刻停止游标
    fun stopForce() {
        // Unlike stop, this ends the looper and animator now and wipes the text, and passing null
        // means no completion callback runs.
        stop(null)
        TypeWriterLooper.stop()
        valueAnimator.end()
        reset()
    }

    /**
     * isReset 为 true 时清空当前显示，从头开始显示 textBuffer
     * 否则将 textBuffer 追加到现有文字缓冲之后
     */
    fun updateTextBufferAppend(textBuffer: String?,isReset:Boolean=false) {
        if (isReset){
            //如果是从头开始进行文字拼接时候需要重置这个attr
            indexOfStart = -1
            setText("")
            this.textBuffer = textBuffer ?: ""
        }else{
            // Appending leaves indexOfStart alone, so characters already shown are not repeated; a
            // null argument adds nothing.
            this.textBuffer += textBuffer ?: ""
        }

        LogUtil.d("bbbb","mTextBuffer：" + this.textBuffer+" >> textBuffer :"+textBuffer)
        reStartLooper()
    }
    fun updateTextBuffer(newTextBuffer: String?) {

        if (newTextBuffer == null || newTextBuffer.isEmpty()) {
            return
        }
        // An empty old buffer is a prefix of any string, so the first call also keeps the current
        // progress.
        val isContendOldTxt = newTextBuffer.startsWith(textBuffer)
        LogUtil.d(logTag, "是否包含老的字符串：$isContendOldTxt")
        if (!isContendOldTxt) {
            indexOfStart = -1
            setText("")
        }
        textBuffer = newTextBuffer
        reStartLooper()
    }



    private fun reStartLooper() {
        //初始化定时器
        val resultSpeed = actionReCalcTextSpeed()
        LogUtil.d(logTag, "resultSpeed: $resultSpeed --> TIME_SEND_CYCLE:${TypeWriterLooper.TIME_SEND_CYCLE}")
        // TypeWriterLooper.start ignores calls while it is running, so a changed speed only takes
        // effect after stopping the looper first.
        if (resultSpeed != TypeWriterLooper.TIME_SEND_CYCLE) {
            TypeWriterLooper.stop()
        }

        TypeWriterLooper.start(resultSpeed) {
            //step 1
            val isEndUpdateTextBuffer = mIsEndUpdateTextBuffer
            // While not ended and every character is shown, the tick idles and waits for more
            // text. Once ended, the index advances on every tick, and the bounds check below keeps
            // it from reading past the buffer.
            if (!isEndUpdateTextBuffer && indexOfStart >= textBuffer.length-1) {
                LogUtil.d(logTag, "等待中，不进行累加文字")
            } else {
                //step 2
                val nextIndex = indexOfStart + 1
                indexOfStart = nextIndex

                //关键显示字符内容
                if (indexOfStart >= 0 && indexOfStart < textBuffer.length) {
                    LogUtil.d(
                        logTag,
                        "mTextBuffer:${textBuffer} || textBufferLength: ${textBuffer.length} || " +
                                "mIndexOfStart:${indexOfStart} || mTextBuffer[mIndexOfStart]：${textBuffer[indexOfStart]}"
                    )
                    this.text = "${this@TypeWriterTextView.text}${textBuffer[indexOfStart]}"
                }
            }

            //step 3 状态同步
            LogUtil.d(
                logTag, "mIsEndUpdateTextBuffer: ${mIsEndUpdateTextBuffer} || " +
                        "isWriterComplete():${isWriterComplete()}"
            )
            // Reported on every tick, so a listener sees false until the last character has been
            // shown after stop.
            mTypeWriterStateInterface?.onAction(this, isWriterComplete())
            //step 4
            if (isWriterComplete()) {
                // The callback runs before the buffer and text are cleared, so it can still read
                // getTextContent.
                mOnStopWriterCompleteCallback?.invoke()
                indexOfStart = -1
                TypeWriterLooper.stop()
                valueAnimator.end()
                //本地数据清理，准备下一次文字的显示
                textBuffer = ""
                this@TypeWriterTextView.text = ""
            }
        }

    }

    private fun isWriterComplete(): Boolean {
        // True only after stop, with a non-empty buffer whose last index has been reached; e.g.
        // buffer "abc" completes at indexOfStart 2.
        return mIsEndUpdateTextBuffer && textBuffer.isNotEmpty() && indexOfStart >= textBuffer.length-1
    }

    private fun updateAlpha(view: TypeWriterTextView, animation: ValueAnimator) {
        val alpha = animation.animatedValue as Int
        // This is the indicator paint declared in this class, not the TextView's text paint, so
        // only the indicator fades.
        view.paint.alpha = alpha
        view.invalidate()
    }


    private fun updateLoadingPosition() {
        if (layout == null) {
            return
        }
        val lineCount = layout.lineCount
        val maxLineIndex = lineCount - 1
        // X sits past the right edge of the last line, plus the right padding and the gap; Y is
        // the top of line lineCount, which is the bottom of the last line.
        val loadLeft = layout.getLineRight(maxLineIndex) + paddingRight + loadingGap
        val loadTop = layout.getLineTop(lineCount) * 1f
        //这是当一行能够放得下loading的情况
        loadingX = loadLeft
        loadingY = loadTop

        val loadingWidth = getLoadingTypeWidth()
        // If the measured width plus the indicator stays under maxWidth, onMeasure widens the
        // view, so the indicator keeps its place after the last line.
        if ((this.measuredWidth + loadingWidth) < this.maxWidth) {
            this@TypeWriterTextView.requestLayout()
            return
        } else if (this.measuredWidth - layout.getLineRight(maxLineIndex) - paddingRight < loadingWidth) {
            //大于最大宽度，就是像下面移动一行
            loadingX = paddingLeft * 1f
            // When the space left after the last line is narrower than the indicator, the
            // indicator moves to the left padding one textSize lower, and onMeasure then adds
            // height for it.
            loadingY = loadingY + textSize
        }
        this@TypeWriterTextView.requestLayout()

    }


    private fun getLoadingTypeHeight(): Float {
        return when (loadingType) {
            TypeWriterLoadingTypeEnum.TYPE_TEXT -> textSize

            TypeWriterLoadingTypeEnum.TYPE_BIG_SPOT, TypeWriterLoadingTypeEnum.TYPE_CURSOR -> cursorHeight
        }
    }


    private fun getLoadingTypeWidth(): Float {
        return when (loadingType) {
            TypeWriterLoadingTypeEnum.TYPE_TEXT -> paint.measureText(loadingText)

            TypeWriterLoadingTypeEnum.TYPE_BIG_SPOT, TypeWriterLoadingTypeEnum.TYPE_CURSOR -> strokeWidth
        }

    }


    /**
     * Base delay per character in ms; the getter shortens it as more characters remain.
     */
    private var paintDuration: Long = 60
        get() {
            //剩余多少文字要显示
            val remainingWordNum = (textBuffer.length - indexOfStart)
            LogUtil.d(logTag, "剩余长度：$remainingWordNum")
            // Remaining is length minus index, so at index -1 it counts one extra. E.g. 45
            // remaining gives 60 / 3 = 20 ms, 25 gives 40 ms, and 12 gives 60 ms.
            return when (remainingWordNum) {
                in 0..19 -> field
                in 20..29 -> (field / 1.5).toLong()
                in 30..39 -> field / 2
                else -> field / 3
            }
        }

    /**
     * 确定文字输出速度
     * 基础文字输出速度 60ms/字，剩余文字越多输出越快
     */
    fun actionReCalcTextSpeed(): Long {
        return paintDuration
    }

    fun getTextContent(): String {
        return text.toString().trim()
    }


    private var mOnStopWriterCompleteCallback: (() -> Unit)? = null
    private var mTypeWriterStateInterface: TypeWriterStateInterface? = null


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The indicator is drawn only while the blink animator runs, and both stopForce and
        // completion end it.
        if (!valueAnimator.isRunning) {
            return
        }

        updateLoadingPosition()
        when (loadingType) {
            // Text mode draws with its baseline half a text size below loadingY.
            TypeWriterLoadingTypeEnum.TYPE_TEXT -> canvas.drawText(
                loadingText, loadingX, loadingY + textSize / 2, paint
            )

            TypeWriterLoadingTypeEnum.TYPE_BIG_SPOT -> {
                //实心点
                canvas.drawCircle(loadingX + strokeWidth, loadingY + lineHeight / 2f - cursorHeight / 2f, strokeWidth, paint)
            }

            TypeWriterLoadingTypeEnum.TYPE_CURSOR -> {
                //竖线
                getLineBounds(lineCount - 1, lineBounds)
                // The cursor spans the bounds of the last line, at the x chosen in
                // updateLoadingPosition.
                canvas.drawLine(loadingX, lineBounds.top * 1f, loadingX, lineBounds.bottom * 1f, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!valueAnimator.isRunning) {
            return
        }
        //如果一行能够放得下
        val loadingWidth = getLoadingTypeWidth()
        if ((measuredWidth + loadingWidth) < maxWidth) {
            val finalWidth = (measuredWidth + loadingWidth).toInt()
            setMeasuredDimension(finalWidth, measuredHeight)
            return
        }
        // loadingX at or left of the left padding means the indicator wrapped to a new line, so
        // one indicator height is added.
        if (loadingX <= paddingLeft) {
            //需要新增一行
            val finalHeight: Int = (measuredHeight + getLoadingTypeHeight()).toInt()
            setMeasuredDimension(measuredWidth, finalHeight)
        } else {
            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }

    /**
     * Clears the buffer and text and puts the index back at -1, without touching the looper, the
     * animator or the end flag.
     */
    fun reset() {
        indexOfStart = -1
        textBuffer = ""
        this@TypeWriterTextView.text = ""
    }


    init {
        // The indicator paint copies the view's text size at construction, so a later text size
        // change does not reach it.
        paint.color = textColor
        paint.strokeWidth = strokeWidth
        paint.textSize = textSize

    }

}
