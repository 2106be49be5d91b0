/*
 * Draws a horizontal bar that fills from the left edge to a fraction of the view's width. It can
 * draw a full-width background track underneath, and in round mode its ends are rounded to half
 * the height. onSizeChanged sets both rectangles' edges, and onDraw then only moves the progress
 * rectangle's right edge, so a draw before the first size change uses zero-sized rectangles.
 * Progress is set either by an animator that drives setWidthProgress from 0 to the target over one
 * second, or directly without animation.
 */
package cn.belrafen.cinema.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;

public class MovieHistoryProgressView extends View
{
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fraction of the width to fill, expected in 0–1; exactly 0 skips drawing the bar.
	 */
	private float widthProgress = 0;
    //是否显示进度条没有到达的背景区域
    private boolean progressBackgroundLine = false;
    private int defaultColorRes = R.color.color_f42c2c;
    /**
     * An already resolved ARGB color, unlike color below.
     */
    private int bgColor = 0;
    /**
     * A color resource id, resolved through getResources().getColor on every draw, so setColor
     * must be passed an id rather than a color value.
     */
    private int color = R.color.color_f42c2c;
    private DecelerateInterpolator interpolator;
    private boolean roundMode = true;
    private RectF backgroundRect = new RectF();
    private RectF progressRect = new RectF();

    public MovieHistoryProgressView(Context context)
	{
		this(context, null);
	}

	public MovieHistoryProgressView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MovieHistoryProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
		init(context, attrs, defStyleAttr);
	}

    private void init(Context context, AttributeSet attrs, int defStyleAttr)
	{
		paint.setStyle(Paint.Style.FILL);
		interpolator = new DecelerateInterpolator();
	}

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieHistoryProgressView);
            // Attributes are read by position in the styleable array: 0 is the background color
            // (default black), 1 is round mode (default true), and 2 is the track flag (default
            // false).
            roundMode = typedArray.getBoolean(1, true);
            progressBackgroundLine = typedArray.getBoolean(2, false);
            bgColor = typedArray.getColor(0, getResources().getColor(R.color.color_black));
            typedArray.recycle();
        }
    }

	public float getWidthProgress()
	{
		return widthProgress;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
        int radius;
        if (roundMode) {
            // Half the height gives fully rounded ends; for example a height of 8 gives a radius
            // of 4 on both axes.
            radius = getHeight() / 2;
        } else {
            radius = 0;
        }
        // The track is drawn before the zero check, so it still shows when progress is 0.
        if (progressBackgroundLine) {
            paint.setColor(bgColor);
            canvas.drawRoundRect(backgroundRect, radius, radius, paint);
        }
        if (widthProgress == 0) {
            return;
        }
        // For example, a width of 300 with progress 0.4 puts the right edge at 120.
        progressRect.right = getWidth() * widthProgress;
        //填充
        paint.setColor(getResources().getColor(color));
        canvas.drawRoundRect(progressRect, radius, radius, paint);
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        backgroundRect.left = 0;
        backgroundRect.top = 0;
        backgroundRect.right = w;
        backgroundRect.bottom = h;
        progressRect.left = 0;
        progressRect.top = 0;
        progressRect.bottom = h;
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
	 * 设置进度
	 * @param progress 进度0-1
	 */
	public void setProgress(float progress)
	{
		// ObjectAnimator finds setWidthProgress by the property name, which is why that setter is
		// kept by @Keep; each call restarts from 0, not from the current progress.
		ObjectAnimator progressDecelerateAnimator = ObjectAnimator.ofFloat(this, "widthProgress", 0.0f, progress);
		progressDecelerateAnimator.setDuration(1000);
		progressDecelerateAnimator.setInterpolator(interpolator);
		progressDecelerateAnimator.start();
	}

	public void setProgressBackgroundLine(boolean isShow) {
		progressBackgroundLine = isShow;
		invalidate();
	}

	public void setProgressWithOutAnimator(float progress) {
        // Turns the background track on as a side effect, even if it was turned off.
        progressBackgroundLine = true;
        widthProgress = progress;
        invalidate();
    }

	public void setRoundMode(boolean roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }

	/**
	 * 设置进度
	 * @param progress 进度0-1
	 */
	@Keep
	public void setWidthProgress(float progress)
	{
		// Called on every animator frame, so each frame triggers a redraw.
		this.widthProgress = progress;
		invalidate();
	}
}
