/*
 * Draws a circular progress ring with centred text. setData clamps progress to maxProgress and
 * animates from 0 to that value over one second, and each animation frame sets sweepAngle and
 * redraws. onLayout works out the centre and the arc rectangle from the view's size. onDraw draws
 * a full background ring, rotates the canvas so the arc starts at the top, draws the progress arc,
 * then rotates back before placing the text.
 */
package cn.belrafen.cinema.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ResolutionUtil;

public class CircleTimeView extends View {

    // 控件的宽度
    private int viewWidth;
    // 控件的高度
    private int viewHeight;
    // 圆弧颜色
    private int arcColor;
    // 中心坐标
    int centerX;
    int centerY;
    // 圆弧的半径
    private int radius;
    // 画笔粗细 像素
    private int strokeWidth;
    // 文字画笔
    Paint textPaint;
    // 画布抗锯齿过滤器
    private PaintFlagsDrawFilter drawFilter;
    // 扫过弧度数，即圆弧的大小（2条半径重合时为0）
    int sweepAngle;
    // 总进度，即开启进度动画时的最大总进度
    private int maxProgress = 100;
    // 进度字符
    private String text = "";
    // 分辨率转换工具
    private ResolutionUtil resolutionUtil;
    // 圆弧背景颜色
    private int bgColor;
    // 绘制圆形的矩形对象
    RectF arcRect = new RectF();

    /**
     * This constructor reads no attributes, so arcColor and bgColor stay 0 (transparent) unless
     * set another way.
     */
    public CircleTimeView(Context context) {
        super(context);
        initPaint();
    }

    public CircleTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyleAttrs(context, attrs);
        initPaint();
    }

    /**
     * Angle 0 in drawArc points to the right, so rotating by -90 starts the arc at the top and
     * runs it clockwise; 360 as the start angle is the same as 0. onDraw undoes the rotation
     * before drawing the text.
     */
    private void drawProgressArc(Canvas canvas) {
        //进度条画笔
        Paint progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(arcColor);
        progressPaint.setAntiAlias(true);
        // 旋转画布
        canvas.rotate(-90, centerX, centerY);
        // 画圆弧
        canvas.drawArc(arcRect, 360, sweepAngle, false, progressPaint);
    }

    private void drawBackgroundArc(Canvas canvas) {
        // 背景圆弧画笔
        Paint bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        // 画圆弧
        canvas.drawArc(arcRect, 360, 360, false, bgPaint);
    }

    private void readStyleAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleTimeView);
        // Indexes 0 and 1 are positions in the CircleTimeView styleable array, and white is the
        // fallback when an attribute is absent. The TypedArray has to be recycled after use.
        arcColor = typedArray.getColor(0, Color.WHITE);
        bgColor = typedArray.getColor(1, Color.WHITE);
        typedArray.recycle();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);// 抗锯齿
        // 以下三行是为了去除锯齿
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        resolutionUtil = ResolutionUtil.getInstance(getContext());
    }

    /**
     * 进度动画
     * @param progress
     * @param duration
     */
    private void animateProgress(float progress,float start, long duration) {
        // progress and start are on the same 0–100 scale as setData, and duration is in
        // milliseconds.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, progress);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                // The division by 100 assumes a 0–100 value, which matches maxProgress. For
                // example, 25 gives 90 degrees and 25.5 gives 91.8, which the cast truncates to
                // 91.
                sweepAngle = (int) ((value / 100) * 360);
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);// 设置画布去除锯齿属性
        drawBackgroundArc(canvas);      // 画背景圆弧
        drawProgressArc(canvas);        // 画进度圆弧
        canvas.rotate(90, centerX, centerY);
        textPaint.setColor(Color.parseColor("#9f9f9f"));// 画笔颜色
        textPaint.setTextSize(ResolutionUtil.sp2px(getContext(), 14));// 画笔的字体大小
        // 测量字符的基线的x y坐标
        float x = viewWidth / 2 - textPaint.measureText(text) / 2;
        float y = viewHeight / 2 - ((textPaint.ascent() + textPaint.descent()) / 2);
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The stroke is a fixed 20 pixels and is not scaled for screen density.
        strokeWidth = 20;
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        radius = (this.getWidth() - strokeWidth) / 2;
        // 初始化矩形对象
        arcRect.set(strokeWidth / 2, strokeWidth / 2, this.getWidth() - strokeWidth / 2, this.getHeight() - strokeWidth / 2);
    }

    /**
     * 设置动画所需的数据
     * @param progress
     * @param text
     */
    public void setData(float progress, String text) {
        this.text = text;
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        // Example: progress 150 is clamped to 100 and gives 360 degrees, while 50 gives 180.
        // Negative values are not clamped.
        double temp = (progress / (maxProgress * 1.0)) * 360;
        sweepAngle = (int) temp;
        // Each call restarts the animation from 0, so the ring refills even when the new value is
        // close to the old one.
        animateProgress(progress,0, 1000);
    }

}
