/*
 * Paints a background drawable and, optionally, a gradient border on top of the rounded clip the
 * parent applies. initAttrs reads the attributes once and picks a default drawable when none is
 * given. It creates the border paint and its three colours only for a positive border width.
 * onSizeChanged sizes the drawable and builds the gradient, and onDraw and onDrawForeground paint
 * from that state. The border therefore appears only after the first size change.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import cn.belrafen.cinema.R;

/**
 * Clips like its parent and also paints a background drawable behind the children and, only when a
 * positive border width is set, a rounded gradient stroke in the foreground pass.
 */
public class RoundRectBoredConstraintLayout extends RoundRectConstraintLayout {
    private Drawable background;
    private Paint borderPaint;
    private float borderWidth;
    private int centerColor;
    private int endColor;
    private RectF borderRect;
    /**
     * Corner radius in pixels, shared by the background drawable, the parent's clip path and the
     * border stroke; 16 unless an attribute overrides it.
     */
    int cornerRadius2;
    private int[] gradientColors;
    private LinearGradient gradient;
    private boolean showBackground;
    private int startColor;

    public RoundRectBoredConstraintLayout(Context context) {
        super(context);
        this.borderWidth = 0.0f;
        this.cornerRadius2 = 16;
        this.startColor = 0;
        this.centerColor = 0;
        this.endColor = 0;
        this.showBackground = true;
        this.gradient = null;
        initAttrs(context, null);
    }

    public RoundRectBoredConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.borderWidth = 0.0f;
        this.cornerRadius2 = 16;
        this.startColor = 0;
        this.centerColor = 0;
        this.endColor = 0;
        this.showBackground = true;
        this.gradient = null;
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectBoredConstraintLayout);
            this.background = ta.getDrawable(6);
            this.showBackground = ta.getBoolean(4, true);
            this.cornerRadius2 = ta.getDimensionPixelOffset(0, 16);
            this.startColor = ta.getColor(5, context.getResources().getColor(R.color.white));
            this.centerColor = ta.getColor(1, context.getResources().getColor(R.color.white));
            this.endColor = ta.getColor(2, context.getResources().getColor(R.color.color_33FFFFFF));
            this.borderWidth = ta.getDimension(3, 0.0f);
            ta.recycle();
        }
        // With showBackground false and no drawable attribute, background stays null and onDraw
        // paints nothing.
        if (this.background == null && this.showBackground) {
            this.background = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_view_home_white, null);
        }
        Drawable drawable = this.background;
        // Only a GradientDrawable takes this radius; other drawables keep their own corners and
        // are cut only by the parent's clip.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(this.cornerRadius2);
        }
        // Lets this ViewGroup's draw callbacks, including onDraw, do their drawing.
        setWillNotDraw(false);
        // Overwrites the parent constructor's 16 so the clip corners match the background and
        // border.
        setCornerRadius(this.cornerRadius2);
        if (this.borderWidth > 0.0f) {
            // Paint flag 1 turns on anti-aliasing. onSizeChanged builds a gradient only when
            // gradientColors exists, so a non-null gradient implies this paint exists.
            this.borderPaint = new Paint(1);
            this.borderPaint.setStrokeWidth(this.borderWidth);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.gradientColors = new int[]{this.startColor, this.centerColor, this.endColor};
        }
        this.borderRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs before the children are drawn, so the background drawable stays behind them.
        if (canvas != null && this.background != null) {
            this.background.draw(canvas);
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        if (canvas != null && this.gradient != null) {
            int save = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, 31);
            this.borderPaint.setShader(this.gradient);
            // The stroke is centred on the rect's edge, so a half-width inset keeps it inside the
            // view: a 4 px border on 200 x 100 gives a rect from 2,2 to 198,98, stroked over 0 to
            // 200 and 0 to 100.
            this.borderRect.set(this.borderWidth / 2.0f, this.borderWidth / 2.0f, getWidth() - (this.borderWidth / 2.0f), getHeight() - (this.borderWidth / 2.0f));
            canvas.drawRoundRect(this.borderRect, this.cornerRadius2, this.cornerRadius2, this.borderPaint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        if (this.background != null) {
            this.background.setBounds(0, 0, xNew, yNew);
        }
        if (this.gradientColors != null && this.gradientColors.length > 0) {
            // The gradient runs from the top-left to the bottom-right corner, with the three
            // colours evenly spaced (null positions). It is rebuilt on every size change because
            // its endpoints are absolute pixels.
            this.gradient = new LinearGradient(0.0f, 0.0f, getWidth(), getHeight(), this.gradientColors, (float[]) null, Shader.TileMode.CLAMP);
        }
    }
}
