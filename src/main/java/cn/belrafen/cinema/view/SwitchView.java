/*
 * A toggle drawn as a pill-shaped track with a circular thumb. A click flips checked, animates the
 * thumb by driving progress from 0 to 1 or back through an ObjectAnimator on the "value" property,
 * and can notify a listener. The track colour follows checked at once, while the thumb position
 * follows progress. Colours and the initial state come from XML attributes.
 */
package cn.belrafen.cinema.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import cn.belrafen.cinema.R;

public class SwitchView extends View implements OnClickListener {
    private static final String TAG = "SwitchView";

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private OnStatusChangeListener statusListener;
    private Path backgroundPath = new Path();
    private Paint paint = new Paint();
    private RectF leftRect = new RectF();
    private RectF rightRect = new RectF();
    private boolean checked = false;
    /**
     * Thumb position as a fraction: 0 draws it at the left stop, 1 at the right stop.
     */
    private float progress = 0f;
    /**
     * All three colours stay 0 when the view is built without attributes, since readAttributes
     * then sets nothing.
     */
    @ColorInt private int thumbColor = 0;
    @ColorInt private int uncheckedColor = 0;
    @ColorInt private int checkedColor = 0;

    private LinearInterpolator interpolator = new LinearInterpolator();

    private void init(Context context, AttributeSet attrs, int defStyle) {
        readAttributes(context, attrs);
        paint.setAntiAlias(true);
        setOnClickListener(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = null;
            try {
                array = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
                // Attributes are read by position in the SwitchView styleable array, so these
                // indexes must match the declared attribute order.
                thumbColor = array.getColor(2, getResources().getColor(R.color.color_white));
                uncheckedColor = array.getColor(0, getResources().getColor(R.color.color_444444));
                checkedColor = array.getColor(1, getResources().getColor(R.color.color_f42c2c));
                checked = array.getBoolean(3, false);
                // Progress is matched to the initial state so the thumb starts at rest.
                progress = checked ? 1f : 0f;
            } finally {
                if (array != null) {
                    array.recycle();
                }
            }
        }
    }

    /**
     * The direction comes from checked before reversalStatus flips it, so the thumb moves from its
     * old side to the new one over 200 ms at constant speed.
     */
    private void animateToggle() {
        ObjectAnimator animator;

        // "value" drives setValue(float) via reflection
        if (checked) {
            animator = ObjectAnimator.ofFloat(this, "value", 1f, 0f);
        } else {
            animator = ObjectAnimator.ofFloat(this, "value", 0f, 1f);
        }

        animator.setDuration(200L);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View view) {
        reversalStatus(true);
    }

    /**
     * Track: a left semicircle from 90 to 270 degrees, a line along the top, a right semicircle,
     * and a line back along the bottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int radius = height / 2;

        leftRect.left = 0;
        leftRect.top = 0;
        leftRect.right = height;
        leftRect.bottom = height;

        rightRect.left = width - height;
        rightRect.top = 0;
        rightRect.right = width;
        rightRect.bottom = height;

        backgroundPath.reset();
        backgroundPath.addArc(leftRect, 90, 180);
        backgroundPath.lineTo(width - radius, 0);
        backgroundPath.addArc(rightRect, 270, 180);
        backgroundPath.lineTo(radius, height);

        // The colour follows checked, not progress, so it switches at the start of the animation.
        if (checked) {
            paint.setColor(checkedColor);
        } else {
            paint.setColor(uncheckedColor);
        }
        canvas.drawPath(backgroundPath, paint);

        // For width 100 and height 40: the thumb radius is 16 and the margin 4, giving stops at 20
        // and 80, so progress 0.5 puts the centre at 50.
        int circleRadius = height * 2 / 5;
        int marginLeft = width * 4 / 100;

        paint.setColor(thumbColor);

        float startX = marginLeft + circleRadius; //圆左停点
        float endX = width - circleRadius - marginLeft; //圆右停点
        canvas.drawCircle(startX + (endX - startX) * progress, height / 2, circleRadius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Animates from the current state, then flips it; the listener receives the new state, and
     * only when isNeedNotify is true.
     */
    public void reversalStatus(boolean isNeedNotify) {
        animateToggle();
        checked = !checked;

        if (isNeedNotify && statusListener != null) {
            statusListener.onStatusChange(this, checked);
        }
    }

    /**
     * Jumps straight to the state, with no animation and no listener call.
     */
    public void setChecked(boolean status) {
        checked = status;

        if (status) {
            progress = 1.0f;
        } else {
            progress = 0.0f;
        }

        invalidate();
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.statusListener = onStatusChangeListener;
    }

    /**
     * The animator's target for the "value" property, found by name, so its name and float
     * parameter must stay as they are.
     */
    public void setValue(float value) {
        progress = value;
        invalidate();
    }

    public interface OnStatusChangeListener {
        void onStatusChange(SwitchView switchView, boolean status);
    }
}
