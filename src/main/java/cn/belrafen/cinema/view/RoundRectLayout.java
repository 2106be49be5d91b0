package cn.belrafen.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;

/**
 * 圆角布局: a RelativeLayout whose content is cut to a rectangle with rounded corners.
 * roundMode tells which corners are round: 0 none, 1 all four, 2 the left two, 3 the top two,
 * 4 the right two, 5 the bottom two. The radius is in px (16 when not given).
 */
public class RoundRectLayout extends RelativeLayout {

    private int cornerRadius = 16;
    private int roundMode = 1;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout);
            cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundRectLayout_corner_radius, cornerRadius);
            roundMode = ta.getInt(R.styleable.RoundRectLayout_round_mode, roundMode);
            ta.recycle();
        }
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * The radius in use, in px.
     */
    public int getRadius() {
        return cornerRadius;
    }

    public int getRoundMode() {
        return roundMode;
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode == 0 || cornerRadius <= 0) {
            super.draw(canvas);
            return;
        }
        float r = cornerRadius;
        float[] radii;
        switch (roundMode) {
            case 2:
                radii = new float[]{r, r, 0, 0, 0, 0, r, r};
                break;
            case 3:
                radii = new float[]{r, r, r, r, 0, 0, 0, 0};
                break;
            case 4:
                radii = new float[]{0, 0, r, r, r, r, 0, 0};
                break;
            case 5:
                radii = new float[]{0, 0, 0, 0, r, r, r, r};
                break;
            default:
                radii = new float[]{r, r, r, r, r, r, r, r};
                break;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
