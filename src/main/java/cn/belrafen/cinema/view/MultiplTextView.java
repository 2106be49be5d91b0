/*
 * Draws its own text with a three-color horizontal gradient and, when scrolling is on, slides that
 * gradient to animate it. Each onDraw rebuilds the gradient, applies the shader and scroll step,
 * and then draws the text shifted so its tight bounds start at the view's top-left corner. When
 * measureToText is set, onMeasure shrinks the view to those tight bounds. Attributes are read only
 * by the constructors that take an AttributeSet; the one-argument constructor leaves the colors at
 * 0 and every flag false.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class MultiplTextView extends AppCompatTextView {
    //开始
    int startColor;
    //中间
    int middleColor;
    //结束
    int endColor;
    /**
     * Rebuilt on every draw, so it always spans the current measured width.
     */
    private LinearGradient gradient;

    private Matrix matrix;
    Paint.FontMetricsInt fontMetrics;
    //开始的位置
    private int scrollOffset;

    //布局的宽高
    int viewWidth = 0;
    int viewHeight = 0;
    //文字的矩形空间
    private Rect textBounds = new Rect();

    //字体
    Typeface typeface;
    //是否滚动
    Boolean scrolling = false;
    /**
     * Attributes
     */
    Boolean measureToText = false;
    /**
     * Font asset's path
     */
    String fontAssetPath = null;
    /**
     * Gradient animation?
     */
    Boolean gradientEnabled = false;
    /**
     * Holds the paint returned by getPaint(), so the shader and typeface set here are set on that
     * paint.
     */
    private Paint textPaint = getPaint();

    public MultiplTextView(Context context) {
        super(context);
    }

    //测量文字
    private String measureText() {
        String out = getText().toString();
        int len = out.length();
        //测量文字边界
        textPaint.getTextBounds(out, 0, len, textBounds);
        // Empty text yields zero width, so measureToText measures a width of 0.
        if (len == 0)
            textBounds.right = textBounds.left;
        return out;
    }

    private void drawTextBounds(Canvas canvas) {
        String txt = measureText();
        // Example: bounds with left 2, top -20 and bottom 5 become bottom 25 after the offset, and
        // the text is drawn at x = -2, y = 25 - 5 = 20, putting the glyphs' top-left at (0, 0).
        int ofx = textBounds.left;
        int ofy = textBounds.bottom;
        textBounds.offset(-textBounds.left, -textBounds.top);
        textPaint.setAntiAlias(true);
        // When a shader is set on the paint, the shader supplies the fill in place of this color.
        textPaint.setColor(getCurrentTextColor());
        canvas.drawText(txt, -ofx, textBounds.bottom - ofy, textPaint);
    }

    //更新 gradient
    private void updateGradient() {
        //开始传进去的颜色渲染
        gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[]{
                startColor, middleColor, endColor}, null, Shader.TileMode.MIRROR);
        // The gradient spans 0 to the measured width with MIRROR tiling, so it repeats, reflected,
        // once translated. A fresh matrix is created here, and runText sets its translation
        // absolutely from scrollOffset.
        matrix = new Matrix();
        PkLog.e("sss", "gradientStartColor:" + startColor + "gradietendColor:" + endColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        //加载资源
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiplTextView);
        //判断是否滚动
        scrolling = typedArray.getBoolean(5, false);
        gradientEnabled = typedArray.getBoolean(0, false);
        measureToText = typedArray.getBoolean(4, false);
        //获取渐变的开始颜色
        startColor = typedArray.getColor(3, getCurrentTextColor());
        middleColor = typedArray.getColor(1, getCurrentTextColor());
        //获取渐变结束颜色
        endColor = typedArray.getColor(2, Color.BLACK);
        //获取字体
        fontAssetPath = typedArray.getString(6);
        // A custom typeface is loaded from assets only when a font path is given.
        if (!TextUtils.isEmpty(fontAssetPath)) {
            //设置字体
            typeface = Typeface.createFromAsset(getResources().getAssets(), fontAssetPath);
            textPaint.setTypeface(typeface);
        }
        //回收资源
        typedArray.recycle();
    }

    //设置特效
    private void applyEffects(Canvas canvas) {
        if (gradientEnabled)
            textPaint.setShader(gradient);
        // runText schedules another draw, so scrolling keeps redrawing about every 100ms for as
        // long as it stays on.
        if (scrolling)
            runText();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //更新渐变颜色
        updateGradient();
        //应用渐变和滚动效果
        applyEffects(canvas);
        //画文字
        drawTextBounds(canvas);
    }

    //测量布局
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are the measure-spec sizes, not the measured sizes. viewWidth sets the scroll
        // step, so a spec size of 0 leaves the gradient still.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (measureToText) {
            measureText();
            // Width is right minus left, and height is bottom minus top, which equals the glyphs'
            // full extent because top is negative above the baseline.
            setMeasuredDimension(textBounds.right - textBounds.left, -textBounds.top + textBounds.bottom);
        }
    }

    //判断布局的大小变化了
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    //移动改变
    public void runText() {
        //判断不为空
        if (matrix != null) {
            // With viewWidth 300 the step is 60: the offset goes 60, 120, …, 600, then 660 exceeds
            // 600 and wraps to -300.
            scrollOffset += viewWidth / 5;
            //判断 是否大于 控件宽度的两倍
            if (scrollOffset > viewWidth * 2) {
                scrollOffset = -viewWidth;
            }
            //移动
            matrix.setTranslate(scrollOffset, 0);
            //重新渲染
            gradient.setLocalMatrix(matrix);
            //调用 postInvalidateDelayed(100) 然后不停的更新布局使用的-结束时会调用 onDraw()
            postInvalidateDelayed(100);
        }
    }

    public MultiplTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MultiplTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
}
