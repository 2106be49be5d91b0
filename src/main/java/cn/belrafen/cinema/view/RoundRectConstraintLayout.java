/*
 * Clips a ConstraintLayout and all it draws to a rectangle with rounded corners, either all four
 * corners or one edge's two corners, by mode. draw clips the canvas to a cached path before the
 * superclass draws, and updatePath rebuilds that path only after size, radius or mode changed.
 * setCornerRadius and setRoundMode only store values, so a new shape shows on the next draw.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RoundRectConstraintLayout extends ConstraintLayout {
    /**
     * 0 turns clipping off, 1 rounds every corner, and 2 to 5 round the two corners on the left,
     * top, right or bottom edge.
     */
    public static final int MODE_ALL = 1;
    public static final int MODE_BOTTOM = 5;
    public static final int MODE_LEFT = 2;
    public static final int MODE_NONE = 0;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_TOP = 3;
    private int cornerRadius;
    private Path clipPath;
    private int lastHeight;
    private int lastRadius;
    private int lastWidth;
    private int roundMode;

    public RoundRectConstraintLayout(Context context) {
        super(context);
        this.roundMode = 1;
        init();
    }

    public RoundRectConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.roundMode = 1;
        init();
    }

    private void updatePath() {
        // The path is cached and rebuilt only when width, height or radius differs from the last
        // build, or after setRoundMode.
        if (getWidth() == this.lastWidth && getHeight() == this.lastHeight && this.lastRadius == this.cornerRadius) {
            return;
        }
        // A 200 x 100 view with radius 16 builds once; growing it to 300 wide changes getWidth, so
        // the next draw rebuilds.
        this.lastWidth = getWidth();
        this.lastHeight = getHeight();
        this.lastRadius = this.cornerRadius;
        this.clipPath.reset();
        switch (this.roundMode) {
            case 0:
                return;
            case 1:
                this.clipPath.addRoundRect(new RectF(0.0f, 0.0f, this.lastWidth, this.lastHeight), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
                return;
            case 2:
                // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so
                // this rounds the top-left and bottom-left corners; the modes below pick their
                // pairs the same way.
                this.clipPath.addRoundRect(new RectF(0.0f, 0.0f, this.lastWidth, this.lastHeight), new float[]{this.cornerRadius, this.cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f, this.cornerRadius, this.cornerRadius}, Path.Direction.CW);
                return;
            case 3:
                this.clipPath.addRoundRect(new RectF(0.0f, 0.0f, this.lastWidth, this.lastHeight), new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f}, Path.Direction.CW);
                return;
            case 4:
                this.clipPath.addRoundRect(new RectF(0.0f, 0.0f, this.lastWidth, this.lastHeight), new float[]{0.0f, 0.0f, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, 0.0f, 0.0f}, Path.Direction.CW);
                return;
            case 5:
                this.clipPath.addRoundRect(new RectF(0.0f, 0.0f, this.lastWidth, this.lastHeight), new float[]{0.0f, 0.0f, 0.0f, 0.0f, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius}, Path.Direction.CW);
                return;
            default:
                return;
        }
    }

    private void init() {
        setBackgroundColor(Color.parseColor("#00000000"));
        this.clipPath = new Path();
        this.clipPath.setFillType(Path.FillType.EVEN_ODD);
        setCornerRadius(16);
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.roundMode != 0) {
            int save = canvas.save();
            updatePath();
            canvas.clipPath(this.clipPath);
            // Swallowing an exception here lets restoreToCount still run, so the clip does not
            // carry over to later drawing on the canvas.
            try {
                super.draw(canvas);
            } catch (Exception unused) {
            }
            canvas.restoreToCount(save);
            return;
        }
        super.draw(canvas);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setRoundMode(int mode) {
        this.roundMode = mode;
        // -1 matches no real width, so the next updatePath rebuilds for the new mode even with
        // unchanged size and radius.
        this.lastWidth = -1;
    }
}
