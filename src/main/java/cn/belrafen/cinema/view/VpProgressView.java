/*
 * Draws a horizontal progress bar: a full-size background rectangle, with a filled rectangle on
 * top whose width is progress percent of the view width. setProgress does not redraw directly.
 * Instead it starts a 500 ms integer animation from the current progress to the new value, with
 * the updates going to VpProgressAnimatorListener.
 */
package cn.belrafen.cinema.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/*******
 * viewpager 进度的progressView
 */
public class VpProgressView extends View {
    private Paint paint;// 简单的画笔

    private int viewWidth;

    private int viewHeight;

    private PaintFlagsDrawFilter drawFilter;

    private RectF rect = new RectF();
    /**
     * onDraw reads this as a percentage of the width: 0 draws no fill, and 100 fills the whole
     * width.
     */
    int progress = 0;

    public VpProgressView(Context context) {
        super(context);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filter applies anti-aliasing and bitmap filtering to everything drawn on this
        // canvas, not only to this paint.
        canvas.setDrawFilter(drawFilter);
        viewWidth = this.getWidth();    // 获取宽度
        viewHeight = this.getHeight();  // 获取高度
        rect.set(0, 0, viewWidth, viewHeight);
        paint.setColor(Color.parseColor("#3e3e3e"));
        canvas.drawRect(rect, paint);

        paint.setColor(Color.parseColor("#efc68e"));
        // The fill width is truncated to whole pixels: width 401 at progress 25 gives 100.25,
        // drawn as 100.
        rect.set(0, 0, (int) (viewWidth * ((double) progress / 100)), viewHeight);
        canvas.drawRect(rect, paint);
    }

    public void setProgress(int progress) {
        // The animation starts from the field's current value, so a call made during a running
        // animation begins from wherever progress stands at that moment.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(this.progress, progress);
        progressAnimator.setDuration(500);
        progressAnimator.addUpdateListener(new VpProgressAnimatorListener(this));
        progressAnimator.start();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);               // 抗锯齿
        paint.setFilterBitmap(true);            // 对位图进行滤波处理
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public VpProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VpProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

}
