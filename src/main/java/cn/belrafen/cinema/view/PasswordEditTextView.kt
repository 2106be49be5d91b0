/*
 * Draws a row of rounded square boxes, one per digit of a fixed-length code, and fills them from
 * left to right as digit keys arrive through its key listener. A tap focuses the view and shows a
 * numeric soft keyboard. handleKey appends or deletes a digit, keeps filledCount and the digits
 * array in step, redraws and notifies the OperationListener, hiding the keyboard once the last box
 * is filled. onMeasure may resize the boxes, and both drawing passes read that width.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float

/**
 * 密码输入框
 */
class PasswordEditTextView(context: Context, attributeSet: AttributeSet? = null) : View(context, attributeSet) {
    private var passwordLength: Int = 4
    private var textColor: Int = 0
    private var boxColor: Int = 0
    private var textSize: Float = 34.dp2Float
    private var boxSpacing: Int = 11.dp
    private var boxWidth: Int = 75.dp
    private val mask:String = "•"
    /**
     * When true, each filled box shows the bullet instead of its digit, while getTextContent still
     * returns the real digits.
     */
    private var masked:Boolean = false

    private val boxPaint: Paint = Paint()
    private val textPaint: Paint = Paint()
    private var digits: Array<String?> = arrayOfNulls(passwordLength)
    private val textBounds: Rect = Rect()
    /**
     * Count of leading filled entries in digits; every entry from this index on is null.
     */
    private var filledCount: Int = 0
    private var listener: OperationListener? = null

    private val inputManager: InputMethodManager by lazy { this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    private val keyListener = View.OnKeyListener { view, keyCode, event ->
        handleKey(view, keyCode, event)
    }

    interface OperationListener {
        fun deleteOperationCallBack()
        fun inputOperationCallBack()
        fun completeOperationCallBack()
    }

    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.PasswordEditTextView, 0, 0)
        array.apply {
            passwordLength = getInt(R.styleable.PasswordEditTextView_password_length, 4)
            textColor = getInt(R.styleable.PasswordEditTextView_pet_text_color, Color.parseColor("#C7C7D8"))
            boxColor = getInt(R.styleable.PasswordEditTextView_pet_box_color, Color.parseColor("#323142"))
            masked = getBoolean(R.styleable.PasswordEditTextView_masked, false)
            recycle()
        }
        // 按配置的密码长度重建输入数组
        digits = arrayOfNulls(passwordLength)
        boxPaint.isAntiAlias = true
        boxPaint.style = Paint.Style.FILL
        boxPaint.color = boxColor
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER
        this.setOnKeyListener(this.keyListener)
        setFocusableInTouchMode(true)
    }

    private fun drawBoxes(canvas: Canvas) {
        for (i in 0 until digits.size) {
            // Box i starts at paddingLeft + i * (boxWidth + boxSpacing): with boxWidth 75 and
            // spacing 11, box 2 spans 172 to 247 px past the padding.
            val left = paddingLeft.toFloat() + (boxWidth * i + boxSpacing * i)
            val right = paddingLeft.toFloat() + (boxWidth * (i + 1) + boxSpacing * i)
            canvas.drawRoundRect(RectF(left, paddingTop.toFloat(), right, (paddingTop + boxWidth).toFloat()), 13f, 13f, boxPaint)
        }
    }

    private fun drawDigits(canvas: Canvas) {
        for (i in 0 until digits.size) {
            val text = digits[i] ?: continue
            val textToDraw = if (masked) mask else text
            textPaint.getTextBounds(textToDraw, 0, textToDraw.length, textBounds)
            // Bounds top is negative above the baseline, so subtracting the midpoint of top and
            // bottom puts the glyph's visual centre, not its baseline, on the box centre.
            val textHeightOffset = (textBounds.top + textBounds.bottom) / 2
            canvas.drawText(textToDraw, (paddingLeft + boxWidth * i + boxSpacing * i + boxWidth / 2).toFloat(), (paddingTop + boxWidth / 2).toFloat() - textHeightOffset, textPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawBoxes(canvas)
        drawDigits(canvas)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val desired = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> {
                val parentSize = MeasureSpec.getSize(widthMeasureSpec)
                // With an exact width the boxes stretch to fill it: 360 px wide, no padding,
                // spacing 12 and four boxes gives (360 - 36) / 4 = 81 px each.
                boxWidth = (parentSize - paddingLeft - paddingRight - boxSpacing * (passwordLength - 1)) / passwordLength
                parentSize
            }
            // Without an exact width the preset boxWidth is kept, and the width is that of the
            // boxes and gaps alone, without padding.
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> boxWidth * passwordLength + boxSpacing * (passwordLength - 1)
            else -> 0
        }
        // Height equals boxWidth plus vertical padding, so each box is square.
        setMeasuredDimension(desired, boxWidth + paddingTop + paddingBottom)
    }

    private fun handleKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val stringValue: String
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Only key-down events are acted on; key-up events fall through to return false.
            return if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Delete on an empty row is still consumed, so nothing else handles it.
                if (filledCount == 0) {
                    true
                } else {
                    digits[filledCount - 1] = null
                    filledCount--
                    postInvalidate()
                    listener?.deleteOperationCallBack()
                    true
                }
            } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                if (filledCount == passwordLength) {
                    return true
                }
                // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 yields "7".
                stringValue = (keyCode - KeyEvent.KEYCODE_0).toString()
                digits[filledCount] = stringValue
                filledCount++
                postInvalidate()
                listener?.inputOperationCallBack()
                // Completion fires when the last box fills; later digits are swallowed by the
                // check above until a delete or clear frees a box.
                if (filledCount == passwordLength) {
                    listener?.completeOperationCallBack()
                    inputManager.hideSoftInputFromWindow(windowToken, 0)
                }
                true
            } else {
                false
            }
        }
        return false
    }

    fun setOperationListener(operationListener: OperationListener) {
        listener = operationListener
    }

    fun clear() {
        // Resets the entry without calling the listener's delete callback.
        digits = arrayOfNulls(passwordLength)
        filledCount = 0
        postInvalidate()
    }

    fun getTextContent(): String {
        val builders = StringBuilder()
        // Because boxes fill in order, this returns the first filledCount digits, or an empty
        // string when nothing has been entered.
        digits.filterNotNull().forEach {
            builders.append(it)
        }
        return builders.toString()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        // Asks the keyboard for a numeric layout; the connection is not a full editor, as the view
        // keeps no editable text buffer.
        return BaseInputConnection(this, false)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            // Taking focus on ACTION_DOWN lets the key listener receive the keyboard's keys, and
            // consuming the event keeps the tap from going further.
            inputManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Hides the keyboard whenever the window loses focus, for example when a dialog on top
        // takes it.
        if (!hasWindowFocus)
            inputManager.hideSoftInputFromWindow(windowToken, 0)
    }
}
