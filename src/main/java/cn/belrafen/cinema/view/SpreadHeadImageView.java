/*
 * Draws the view's drawable as a circle filled by a bitmap shader, ringed by a pulsing outer ring
 * that grows while it fades, plus a solid border ring when needWidget is false. onMeasure derives
 * imageSize, radius and a content-relative center from the smaller content side. onDraw rebuilds
 * the shader and paints the circles around that center, shifted by padding and border. A
 * ValueAnimator started in the constructor feeds alpha and ringOffset each frame and invalidates;
 * it is cancelled on detach and restarted on attach.
 */
package cn.belrafen.cinema.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.DipUtil;

public class SpreadHeadImageView extends AppCompatImageView {
    public int borderWidth;
    /**
     * Fraction of the content size used as the image radius before 20 px are subtracted; 0.5 makes
     * the circle span the content side.
     */
    private float ratio = 0.5f;
    /**
     * Set in onMeasure relative to the content origin; onDraw adds padding and border back.
     */
    private int radius, centerX, centerY;
    private int imageSize;
    private Paint bitmapPaint;
    private Paint ringPaint;
    private Matrix shaderMatrix;
    private int borderColor;

    /**
     * The solid border ring is drawn only while this is false.
     */
    private boolean needWidget = true;
    private float alpha = 1.0f;
    /**
     * Pixels the pulsing ring sits beyond radius, from 0 up to 20.
     */
    private float ringOffset =0;
    private ValueAnimator alphaAnimator;

    public SpreadHeadImageView(Context context) {
        this(context, null);
    }

    public SpreadHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        this.bitmapPaint = new Paint();
        this.ringPaint = new Paint();
        this.shaderMatrix = new Matrix();

        this.bitmapPaint.setAntiAlias(true);
        this.ringPaint.setAntiAlias(true);

    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * 获取个配置变量
     */
    private void init(Context context, AttributeSet attrs) {
        borderColor = 0xFFFF0000; //默认红色

        borderWidth = 4;  //默认边框宽度

        // The listener's first update arrives on a later frame, after the constructor has created
        // the paints used by onDraw.
        startAnimation();
    }


    /**
     * Default is 60dp; UNSPECIFIED and AT_MOST add padding and ignore the spec size, while EXACTLY
     * takes the spec size but never below 60dp, so an exact 40dp still yields 60dp in px.
     */
    private int measureHeight(int measureSpec) {
        int result = DipUtil.dip2px(getContext(), 60);
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result += getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.AT_MOST:
                result += getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize < result ? result : specSize;
                break;
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = DipUtil.dip2px(getContext(), 60);
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result += getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.AT_MOST:
                result += getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize < result ? result : specSize;
                break;
        }
        return result;
    }

    private void updateShader() {
        Drawable drawable = getDrawable(); // 获取drawable
        Bitmap b = toBitmap(drawable);

        Shader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Scales so the bitmap's shorter side fills imageSize, e.g. 200x300 with imageSize 100
        // gives 0.5, i.e. 100x150, then shifts it to the content origin inside padding and border.
        float scale = (imageSize * 1f) / Math.min(b.getWidth(), b.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(getPaddingLeft() + borderWidth, getPaddingTop() + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
    }

    private void startAnimation() {
        alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.setDuration(1000);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (float) animation.getAnimatedValue();
                // As alpha eases from 1 to 0, the offset grows from 0 to 20 px, so the ring
                // expands while fading.
                ringOffset = (1 - alpha) * 20;
                invalidate();
            }
        });
        alphaAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check skips an animator that is still running; after cancel on detach it reports not
        // started, so reattaching restarts it.
        if (alphaAnimator != null && !alphaAnimator.isStarted()) {
            alphaAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }


    @SuppressLint("ResourceType")
    public void handleGender(String gender) {
        // Null, empty or "0" leave the color unchanged; "1" selects color_7dbeff and any other
        // value color_ff64a2.
        if (!TextUtils.isEmpty(gender) && !"0".equals(gender)) {
            if (gender.equals("1")) {
                setBorderColor(ContextCompat.getColor(getContext(), R.color.color_7dbeff));
            } else {
                setBorderColor(ContextCompat.getColor(getContext(), R.color.color_ff64a2));
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable(); // 获取drawable
        if (drawable == null) {
            return;
        }

        // Rebuilt on every draw, so a newly set drawable is picked up without extra calls.
        updateShader();

        float leftPadding = getPaddingLeft();
        float topPadding = getPaddingTop();

        // These locals shadow the fields and turn the content-relative center into view
        // coordinates.
        float centerX = this.centerX + borderWidth + leftPadding;
        float centerY = this.centerY + borderWidth + topPadding;


        canvas.drawCircle(centerX, centerY, radius, bitmapPaint);
        if (!needWidget) {
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(borderWidth);
            ringPaint.setColor(borderColor);
            // Integer division: a width of 4 gives radius + 2, so the centered stroke lies just
            // outside the image circle.
            canvas.drawCircle(centerX, centerY, radius + borderWidth / 2, ringPaint);
        }


        ringPaint.setStyle(Paint.Style.STROKE);
        float radius = this.radius + ringOffset;
        // With a width of 4 the stroke is about 2.67 px, drawn at radius plus ringOffset plus
        // about 2.67.
        ringPaint.setStrokeWidth((float) (borderWidth / 1.5));
        ringPaint.setColor(borderColor);
        // Maps alpha 1..0 to paint alpha 255..0.
        ringPaint.setAlpha((int) (255 * alpha));
        canvas.drawCircle(centerX, centerY, (float) (radius + borderWidth / 1.5), ringPaint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: EXACTLY 200 px height, 10 px padding each side and border 4 give 200 - 20 - 8 =
        // 172, so radius = 172 * 0.5 - 20 = 66 and center = 86.
        int size = measureHeight(heightMeasureSpec) - getPaddingTop() - getPaddingBottom() - borderWidth * 2;
        int size2 = measureWidth(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - borderWidth * 2;
        if (size < size2) {
            imageSize = size;
            radius = (int) (size * ratio - 20);
            centerX = centerY = size / 2;
        } else {
            imageSize = size2;
            radius = (int) (size2 * ratio - 20);
            centerX = centerY = size2 / 2;
        }
        // The measured size keeps padding; only the image geometry above excludes it.
        int widthS = measureWidth(widthMeasureSpec);
        int heightS = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthS, heightS);
    }

    /**
     * The value is passed straight to Paint.setColor, so callers such as handleGender pass a
     * resolved color int; it shows on the next frame the animator triggers.
     */
    public void setBorderColor(@ColorRes int borderColor) {
        this.borderColor = borderColor;
    }

    public void setNeedWidget(boolean needWidget) {
        this.needWidget = needWidget;
        invalidate();
    }

    /**
     * No remeasure here; the new ratio applies at the next onMeasure.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

}
