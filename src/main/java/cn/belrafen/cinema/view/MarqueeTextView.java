/*
 * Draws one line of text with a Paint and, when the text is wider than the view, moves it left by
 * textSpeed pixels per frame. onMeasure measures the text, resets the scroll position to the left
 * padding and sets the baseline. onDraw draws at the current offset and then calls invalidate to
 * schedule the next frame. Changing the text or its size requests layout, which restarts the text
 * from the left.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 无限滚动的textview,用 Paint 设置颜色等属性，而非原生的textView的setTextColor等属性
 */
public class MarqueeTextView extends View {

    private Context context;
    private Paint textPaint; // 文字画笔
    private float textWidth;// 文字宽度
    private float scrollX;// 文字开始滚动的x坐标
    private float baselineY;// 基线的y坐标
    private float textSpeed = 1f;// 文字滚动的速度
    private String text; // 要显示的字符串
    private boolean scroll = true; // 是否滚动
    /**
     * Size in pixels, used at start-up and whenever setTextSize gets zero or less.
     */
    private final float defaultTextSize = 25f; //默认的字体大小
    private float textSize;
    private int textColor;
    private int measuredWidth;


    public MarqueeTextView(Context context) {
        super(context);
        setup(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * 初始化数据
     */
    private void setup(Context context) {
        this.context = context;
        // text is still null when a constructor calls this, so it becomes the empty string here.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(defaultTextSize);
    }

    /**
     * 测量高度
     */
    private int measureHeight(int heightMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Content height is the text size plus padding. Under AT_MOST the smaller of this and
            // the offered size is used, so the view takes only the height it needs.
            result = (int) textPaint.getTextSize() + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 测量宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Under UNSPECIFIED the full text width plus horizontal padding is used, and under
            // AT_MOST it is clamped. A clamped width narrower than the text is what makes onDraw
            // scroll.
            result = (int) textPaint.measureText(text) + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }


    public float getTextSpeed() {
        return textSpeed;
    }

    public boolean isScroll() {
        return scroll;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(text, scrollX, baselineY, textPaint);
        // The scroll flag is recomputed from the widths on every frame. Example: 300 px of text in
        // a 200 px view scrolls, while in a 400 px view it stays still.
        if (textWidth <= measuredWidth) {
            scroll = false;
        } else {
            scroll = true;
        }


        if (!scroll) {
            return;
        }
        scrollX -= textSpeed;//计算当前滚动需要偏移的位置
        // Once the text has moved fully off the left edge, it restarts at the right edge. Example:
        // textWidth 300 and speed 1, starting from 0, reach -301 after 301 frames and then jump to
        // measuredWidth.
        if (Math.abs(scrollX) > textWidth && scrollX < 0) {
            scrollX = measuredWidth;
        }
        // Invalidating from onDraw keeps the animation running for as long as the text scrolls.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textWidth = textPaint.measureText(text);//文字宽度
        // Every layout pass puts the text back at its start.
        scrollX = getPaddingLeft();
        // The ascent is negative, so its absolute value places the tops of the glyphs at the top
        // padding.
        baselineY = getPaddingTop() + Math.abs(textPaint.ascent());

        measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setScroll(boolean isScroll) {
        this.scroll = isScroll;
        invalidate();
    }

    /**
     * 设置文字内容
     *
     * @param text 文字内容
     */
    public void setText(String text) {
        this.text = text;
        if (TextUtils.isEmpty(this.text)) {
            this.text = "";
        }
        requestLayout();
        invalidate();
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize <= 0 ? defaultTextSize : textSize);
        requestLayout();
        invalidate();
    }

    /**
     * 设置滚动速度，坐标偏移增量
     */
    public void setTextSpeed(float textSpeed) {
        // Negative speeds are clamped to 0, which keeps the text still while frames continue to be
        // drawn.
        if (textSpeed < 0) {
            this.textSpeed = 0;
        } else {
            this.textSpeed = textSpeed;
        }
        invalidate();
    }

}
