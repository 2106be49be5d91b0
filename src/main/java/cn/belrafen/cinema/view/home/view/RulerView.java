/*
 * Draws a horizontal ruler of ticks that scrolls under a fixed centre indicator, letting the user
 * pick a value between minValue and maxValue. A drag converts finger pixels to value at one step
 * per scaleSpacing pixels. On release, one of three things happens: flingRunnable carries the
 * motion on with decaying velocity, animateToStep eases to the nearest step, or a final value is
 * reported at once. Each of these paths writes currentValue, calls invalidate so onDraw repaints,
 * and reports through notifyValueChange. That method keeps lastValue and lastRulerValue to decide
 * which listener callbacks to fire.
 */
package cn.belrafen.cinema.view.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.application.PumpkinApplication;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class RulerView extends View {
    private static final boolean DEBUG = true;

    /**
     * Every callback runs on the UI thread: from touch dispatch, from the fling runnable posted
     * with postOnAnimation, or from the snap animator.
     */
    public interface OnValueChangeListener {
        /**
         * 当手指按在滚动尺上时调用
         */
        void onStartScroll();

        /**
         * 值发生变化时调用
         *
         * @param value        当前值
         * @param isFinalValue 是否是最终值（手指离开滚动尺且完成模拟滑动）
         */
        void onValueChanged(float value, boolean isFinalValue);

        /**
         * 当手指离开滚动尺时调用（嗯，在 ACTION_UP 和 ACTION_CANCEL 情形下都调用了）
         */
        void onStopScroll();

        /**
         * 保留一位小数后的刻度值变化时调用
         */
        void onRulerChange();

    }

    // 默认尺刻度颜色
    private static final int DEFAULT_SCALE_COLOR = Color.parseColor("#d8d8d8");
    // 默认尺刻度高度
    private static final int DEFAULT_SCALE_HEIGHT = AppUtil.dip2px(PumpkinApplication.getInstance(), 8);

    // 默认尺刻度间隔
    private static final int DEFAULT_SCALE_SPACING = AppUtil.dip2px(PumpkinApplication.getInstance(), 8);
    /**
     * Used only by onDraw's fallback line, drawn when no indicator bitmap is loaded.
     */
    private static final int DEFAULT_INDICATOR_COLOR = 0xFFFF0000;
    private static final int DEFAULT_TEXT_SIZE = 36;

    private static final int DEFAULT_BOTTOM_MARGIN = AppUtil.dip2px(PumpkinApplication.getInstance(), 7);;
    /**
     * Multiplies the fling velocity once per frame; 0.9 leaves about 35 percent of the velocity
     * after ten frames.
     */
    private static final float DEFAULT_FRICTION = 0.9f;

    private int scaleColor = DEFAULT_SCALE_COLOR;
    private int scaleHeight = DEFAULT_SCALE_HEIGHT;
    private int scaleSpacing = DEFAULT_SCALE_SPACING;
    private int indicatorColor = DEFAULT_INDICATOR_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private float friction = DEFAULT_FRICTION;
    private boolean snapToScale = true;  // 是否在松手后平滑滑动（或滚动）到最近的尺刻度

    private int bottomMargin = DEFAULT_BOTTOM_MARGIN;
    /**
     * Starts equal to lastValue and lastRulerValue, so the first notification compares against the
     * starting value.
     */
    private float currentValue = 5.0f;
    private float minValue = 0.0f;
    private float maxValue = 10.0f;
    /**
     * One tick is drawn per step, and dragging scaleSpacing pixels moves the value by exactly one
     * step.
     */
    private float step = 0.1f;

    private Bitmap indicatorIcon;
    private Paint scalePaint;
    private Paint textPaint;

    private boolean touching;
    private boolean flinging;
    private long lastTime;
    /**
     * Set in pixels per second from the VelocityTracker on release, then decayed by flingRunnable.
     */
    private float velocityX;
    private float lastTouchX;
    private int iconWidth, iconHeight;
    private float minFlingVelocity;  // 可以计开始滑动的速度
    private float maxFlingVelocity;  // 要计滑动的最大速度
    private VelocityTracker velocityTracker;
    private OnValueChangeListener valueChangeListener;
    /**
     * The raw value last passed to onValueChanged. It is compared against exact currentValue, not
     * the rounded value.
     */
    private float lastValue = 5.0f;

    /**
     * The one-decimal value last reported through onRulerChange.
     */
    private float lastRulerValue = 5.0f;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so init runs exactly once per instance.
     */
    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(this.scaleColor);
        scalePaint.setStrokeWidth(2);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(this.textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 尝试加载默认图标
        try {
            // If this yields no bitmap, iconWidth and iconHeight stay 0 and onDraw falls back to a
            // drawn line.
            indicatorIcon = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("icon_score_line", "drawable", context.getPackageName()));
            if (indicatorIcon != null) {
                iconWidth = indicatorIcon.getWidth();
                iconHeight = indicatorIcon.getHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The thresholds are scaled to screen density; onTouchEvent compares the release velocity
        // with the minimum, and the velocity computation is capped at the maximum.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void notifyValueChange(boolean isFinalValue) {
        if (valueChangeListener != null) {
            // 保留一位小数
            float roundedValue = (float) Math.round(currentValue * 10) / 10;
            PkLog.d("nihao_pager_debug", "currentValue:  " + currentValue + "   lastValue:  " + lastValue + "  ---isFinalValue--->" + isFinalValue);
            // A final value fires even when the moves before it already reported the same value.
            // The literal 0 and 10 cases also fire when the value has not changed.
            if (isFinalValue || (currentValue != lastValue) || ((currentValue == 0) && (lastValue == 0)) || ((currentValue == 10) && (lastValue == 10))) {
                valueChangeListener.onValueChanged(roundedValue, isFinalValue);
                // Recording the raw value here is what suppresses repeated reports of an unchanged
                // value on later moves.
                lastValue = currentValue;
            }
            // This check runs whether or not onValueChanged fired. Moving from 4.26 to 4.31 keeps
            // 4.3 and gives no call, while 4.34 to 4.36 changes 4.3 to 4.4 and triggers one.
            if (lastRulerValue != roundedValue) {
                PkLog.d("nihao_pager_ruler", "currentValue:  " + currentValue + "   lastRulerValue:  " + lastRulerValue + "  ---roundedValue--->" + roundedValue);
                valueChangeListener.onRulerChange();
                lastRulerValue = roundedValue;
            }
        }
    }

    /**
     * Nulling the field makes the next onTouchEvent obtain a fresh tracker instead of using a
     * recycled one.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Rounds to the nearest step and clamps to the range. E.g. 4.26 / 0.1 = 42.6 rounds to 43,
     * giving about 4.3. The animation then runs for 200 ms.
     */
    private void animateToStep() {
        // 使用动画平滑移动到最近的刻度
        float targetValue = Math.round(currentValue / step) * step;
        targetValue = Math.max(minValue, Math.min(maxValue, targetValue));

        ValueAnimator animator = ValueAnimator.ofFloat(currentValue, targetValue);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames only redraw; the listener hears from the animation just once, as the
                // final value when it ends.
                currentValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyValueChange(true); // isFinalValue = true
            }
        });
        animator.start();
    }

    /**
     * The flag keeps a second call from posting a second frame chain. Resetting lastTime makes the
     * first frame measure time from the release.
     */
    private void startFling() {
        if (flinging) {
            return;
        }
        flinging = true;
        lastTime = System.currentTimeMillis();
        postOnAnimation(flingRunnable);
    }

    /**
     * Clearing the flag also stops a run that is already executing before it posts again.
     */
    private void stopFling() {
        flinging = false;
        removeCallbacks(flingRunnable);
    }

    private Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (!flinging) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Example: at 2000 px/s with 16 ms elapsed, deltaX is 32 px. With scaleSpacing 24 px,
            // that lowers the value by 32/24 × 0.1 ≈ 0.13.
            long elapsed = currentTime - lastTime;
            lastTime = currentTime;

            float deltaX = velocityX * elapsed / 1000.0f;
            // Decay is applied per frame, not scaled by elapsed time.
            velocityX *= friction;

            // 如果速度足够慢或者到达边界，则停止滑动
            if (Math.abs(velocityX) < 50 || (currentValue <= minValue && deltaX < 0) || (currentValue >= maxValue && deltaX > 0)) {
                stopFling();
                // 惯性滑动结束后，触发自动滚动到最近刻度
                if (snapToScale) {
                    animateToStep();
                } else {
                    // 即使不吸附到刻度，惯性滑动结束也是一个最终状态
                    notifyValueChange(true); // isFinalValue = true
                }
                return;
            }

            float newValue = currentValue - (deltaX / scaleSpacing) * step;
            if (newValue < minValue) {
                newValue = minValue;
                // Zeroing the velocity at a limit makes the next frame's check end the fling and
                // snap.
                velocityX = 0;
            } else if (newValue > maxValue) {
                newValue = maxValue;
                velocityX = 0;
            }

            // Clamped frames that change nothing produce no redraw and no callback.
            if (currentValue != newValue) {
                currentValue = newValue;
                invalidate();
                // 惯性滑动过程中，值持续变化，isFinalValue == false
                notifyValueChange(false); // isFinalValue = false
            }

            // Reposts itself for the next frame until stopFling clears flinging.
            postOnAnimation(this);
        }
    };

    public int getBottomMargin() {
        return bottomMargin;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public boolean getSnapToScale() {
        return snapToScale;
    }

    /**
     * The indicator bitmap is recycled here, including one passed to setIndicatorIcon, so a caller
     * must not use that bitmap after the view detaches.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFling();
        releaseVelocityTracker();
        if (indicatorIcon != null && !indicatorIcon.isRecycled()) {
            indicatorIcon.recycle();
            indicatorIcon = null;
        }
    }

    /**
     * Ticks are placed so the tick for currentValue lands at centerX. E.g. value 5 with min 0,
     * step 0.1 and spacing 24 puts tick 50 at offset 1200 px, which is exactly centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int centerX = viewWidth / 2;

        // With the defaults 0 to 10 and step 0.1, this gives 100 gaps and 101 ticks.
        int scaleCount = (int) ((maxValue - minValue) / step);
        float currentPosition = (currentValue - minValue) / step * scaleSpacing;

        for (int i = 0; i <= scaleCount; i++) {
            float x = centerX - currentPosition + i * scaleSpacing;
            // Only ticks that fall inside the view are drawn.
            if (x >= 0 && x <= viewWidth) {
                float lineHeight = scaleHeight;
                // Every tenth tick, i.e. each whole value under the defaults, is 1.5 times taller.
                if (i % 10 == 0) {
                    lineHeight = scaleHeight * 1.5f;
                }
                // Ticks grow upward from a baseline bottomMargin above the view's bottom.
                canvas.drawLine(x, viewHeight - bottomMargin, x, viewHeight - bottomMargin - lineHeight, scalePaint);
            }
        }

        if (indicatorIcon != null) {
            // The icon is centred horizontally and its bottom sits on the view's bottom edge.
            canvas.drawBitmap(indicatorIcon, centerX - iconWidth / 2, viewHeight - iconHeight, null);
        } else {
            // A new Paint is allocated on every draw while no icon is set.
            Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(4);
            canvas.drawLine(centerX, viewHeight - (scaleHeight * 1.5f), centerX, viewHeight, indicatorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained lazily and released on ACTION_UP or ACTION_CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        // getAction keeps pointer-index bits, so secondary-pointer events match no case and go to
        // super.
        int action = event.getAction();
        float currentX;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching down catches a running fling at its current value.
                stopFling(); // 停止当前的惯性滑动
                lastTouchX = event.getX();
                touching = true;
                if (valueChangeListener != null) {
                    valueChangeListener.onStartScroll();
                }
                // Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events that
                // follow.
                return true;

            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    currentX = event.getX();
                    float deltaX = currentX - lastTouchX;
                    lastTouchX = currentX;

                    // Dragging right lowers the value, so the ticks follow the finger. E.g. 48 px
                    // right at 24 px spacing subtracts 0.2.
                    float newValue = currentValue - (deltaX / scaleSpacing) * step;

                    newValue = Math.max(minValue, Math.min(maxValue, newValue));

                    if (currentValue != newValue) {
                        currentValue = newValue;
                        invalidate();
                        // 普通滑动过程中，值持续变化，isFinalValue == false
                        notifyValueChange(false); // isFinalValue = false
                        lastValue = currentValue;
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Velocity is in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                velocityX = velocityTracker.getXVelocity();
                // A fast release starts a fling. Otherwise the value snaps when snapToScale is
                // set, or else is reported as final at once.
                if (Math.abs(velocityX) > minFlingVelocity) {
                    startFling(); // startFling 内部会决定回调
                } else if (snapToScale) {
                    animateToStep();
                } else {
                    // 如果没有触发惯性滑动也没有吸附动画，一次触摸事件的手动滑动部分结束，调用 isFinalValue = true
                    notifyValueChange(true);
                    lastValue = currentValue;
                }
                // This runs after the chosen path has started, so after a fling or snap the final
                // onValueChanged arrives after onStopScroll.
                if (valueChangeListener != null) {
                    valueChangeListener.onStopScroll();
                }

                releaseVelocityTracker();
                return true;
        }

        return super.onTouchEvent(event);
    }

    // Setter 方法
    public void setBottomMargin(int margin) {
        this.bottomMargin = margin;
        invalidate();
    }

    /**
     * Clamps the value into range and redraws without calling the listener. lastValue and
     * lastRulerValue are left unchanged.
     */
    public void setCurrentValue(float value) {
        if (value < minValue) {
            value = minValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        this.currentValue = value;
        invalidate();
    }

    /**
     * Clamped to 0..1. At 0 a fling stops on its second frame; at 1 velocity never decays, so a
     * fling above 50 px/s runs until it reaches a limit.
     */
    public void setFriction(float friction) {
        this.friction = Math.max(0, Math.min(1, friction));
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /**
     * A null icon keeps the old sizes, but onDraw then draws the fallback line instead.
     */
    public void setIndicatorIcon(Bitmap icon) {
        this.indicatorIcon = icon;
        if (icon != null) {
            iconWidth = icon.getWidth();
            iconHeight = icon.getHeight();
        }
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setScaleColor(int color) {
        this.scaleColor = color;
        scalePaint.setColor(color);
        invalidate();
    }

    public void setScaleHeight(int height) {
        this.scaleHeight = height;
        invalidate();
    }

    /**
     * Sets both the on-screen tick distance and drag sensitivity, at one step per scaleSpacing
     * pixels.
     */
    public void setScaleSpacing(int spacing) {
        this.scaleSpacing = spacing;
        invalidate();
    }

    public void setSnapToScale(boolean snapToScale) {
        this.snapToScale = snapToScale;
    }

    /**
     * Paint.setTextSize takes pixels, so the value is applied as pixels.
     */
    public void setTextSize(int sizeSp) {
        this.textSize = sizeSp;
        textPaint.setTextSize(sizeSp);
        invalidate();
    }
}
