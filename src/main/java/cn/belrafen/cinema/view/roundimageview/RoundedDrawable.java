/*
 * A Drawable that paints a bitmap through a BitmapShader into a rounded rectangle or an oval, with
 * an optional stroked border. Each bounds or scale type change runs updateShaderMatrix, which lays
 * out borderRect and fillRect and a shader matrix that places the bitmap as the ImageView scale
 * types do; draw fills fillRect with the shader paint and strokes borderRect. Static helpers turn
 * other drawables into this type by drawing them into a bitmap, converting LayerDrawable layers
 * one by one. The border color follows the drawable state through a ColorStateList.
 */
package cn.belrafen.cinema.view.roundimageview;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class RoundedDrawable extends Drawable {
    public static final String TAG = "RoundedDrawable";

    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    /**
     * The drawable's current bounds, copied in onBoundsChange.
     */
    private final RectF boundsRect = new RectF();
    /**
     * Area filled with the bitmap; updateShaderMatrix sets it equal to borderRect.
     */
    private final RectF fillRect = new RectF();
    /**
     * The bitmap's own size at the origin, used as the source rectangle of each setRectToRect.
     */
    private final RectF imageRect = new RectF();
    /**
     * The line the border stroke is centered on, inset by half the border width so the stroke
     * stays inside the area the image is placed in.
     */
    private final RectF borderRect = new RectF();

    private final Paint bitmapPaint;
    private final Paint borderPaint;

    private final BitmapShader bitmapShader;

    private final int bitmapWidth;
    private final int bitmapHeight;

    /**
     * Maps bitmap pixels into drawable coordinates; the shader reads it through setLocalMatrix.
     */
    private final Matrix shaderMatrix = new Matrix();

    private float cornerRadius = 0;
    private boolean oval = false;
    private float borderWidth = 0;
    private ColorStateList borderColors = ColorStateList
            .valueOf(DEFAULT_BORDER_COLOR);

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public RoundedDrawable(Bitmap bitmap) {
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        imageRect.set(0, 0, bitmapWidth, bitmapHeight);

        // CLAMP repeats the bitmap's edge pixels wherever the shape reaches beyond the mapped
        // bitmap.
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(shaderMatrix);

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(bitmapShader);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        // The border color starts from the state the drawable has at construction.
        borderPaint.setColor(borderColors.getColorForState(getState(), DEFAULT_BORDER_COLOR));
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Rebuilds borderRect, fillRect and the shader matrix from boundsRect, the bitmap size,
     * borderWidth and scaleType.
     */
    private void updateShaderMatrix() {

        float scale;
        float dx;
        float dy;

        switch (scaleType) {

            // No scaling, only a centering shift rounded to whole pixels; example: a 100 px wide
            // border rect and a 60 px bitmap give (40 * 0.5 + 0.5) = 20.5, cast to 20.
            case CENTER:

                borderRect.set(boundsRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.set(null);
                shaderMatrix.setTranslate((int) ((borderRect.width() - bitmapWidth) * 0.5f + 0.5f),
                        (int) ((borderRect.height() - bitmapHeight) * 0.5f + 0.5f));

                break;

            // Comparing the cross products compares aspect ratios without dividing; example: a
            // 200x100 bitmap in a 100x100 rect gives 20000 > 10000, so scale = 100 / 100 = 1 and
            // dx = (100 - 200) * 0.5 = -50, cropping both sides.
            case CENTER_CROP:

                borderRect.set(boundsRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.set(null);

                dx = 0;
                dy = 0;

                if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
                    scale = borderRect.height() / (float) bitmapHeight;
                    dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = borderRect.width() / (float) bitmapWidth;
                    dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
                }
                shaderMatrix.setScale(scale, scale);
                // Adds half the border width because borderRect was inset by that much while the
                // matrix works from the bounds' origin.
                shaderMatrix
                        .postTranslate(
                                (int) (dx + 0.5f) + borderWidth / 2,
                                (int) (dy + 0.5f) + borderWidth / 2);

                break;

            // Scales only when the bitmap is larger than the bounds; example: 400x200 in 100x100
            // gives min(0.25, 0.5) = 0.25, a 100x50 image with dy = 25.
            case CENTER_INSIDE:

                shaderMatrix.set(null);

                if (bitmapWidth <= boundsRect.width() && bitmapHeight <= boundsRect.height()) {
                    scale = 1.0f;
                } else {
                    scale = Math.min(boundsRect.width() / (float) bitmapWidth,
                            boundsRect.height() / (float) bitmapHeight);
                }

                dx = (int) ((boundsRect.width() - bitmapWidth * scale) * 0.5f + 0.5f);
                dy = (int) ((boundsRect.height() - bitmapHeight * scale) * 0.5f + 0.5f);

                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(dx, dy);

                // The placed image rect becomes the border rect, then the matrix is rebuilt to
                // fill it after the inset, so the bitmap shrinks to stay inside the stroke.
                borderRect.set(imageRect);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(imageRect, borderRect, Matrix.ScaleToFit.FILL);

                break;

            case FIT_CENTER:

                // Maps the image through a centered fit to find its placement, insets that for the
                // border, then refits the bitmap to fill the inset rect.
                borderRect.set(imageRect);
                shaderMatrix.setRectToRect(imageRect, boundsRect, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(imageRect, borderRect, Matrix.ScaleToFit.FILL);

                break;

            // As FIT_CENTER but aligned to the right or bottom edge.
            case FIT_END:

                borderRect.set(imageRect);
                shaderMatrix.setRectToRect(imageRect, boundsRect, Matrix.ScaleToFit.END);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(imageRect, borderRect, Matrix.ScaleToFit.FILL);

                break;

            // As FIT_CENTER but aligned to the left or top edge.
            case FIT_START:

                borderRect.set(imageRect);
                shaderMatrix.setRectToRect(imageRect, boundsRect, Matrix.ScaleToFit.START);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(imageRect, borderRect, Matrix.ScaleToFit.FILL);

                break;

            // Stretches the bitmap to the inset bounds on both axes, without keeping its aspect
            // ratio.
            case FIT_XY:

                borderRect.set(boundsRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.set(null);
                shaderMatrix.setRectToRect(imageRect, borderRect, Matrix.ScaleToFit.FILL);

                break;

            // Other scale types are laid out as FIT_CENTER.
            default:

                borderRect.set(imageRect);
                shaderMatrix.setRectToRect(imageRect, boundsRect, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(imageRect, borderRect, Matrix.ScaleToFit.FILL);

                break;
        }

        // The fill shares the border's rectangle, so the stroke, centered on it, covers the outer
        // half stroke width of the bitmap.
        fillRect.set(borderRect);
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    /**
     * A BitmapDrawable gives back its own bitmap; any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size, and null comes back when that fails.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;

        // Intrinsic sizes are -1 for drawables without one, so each side is raised to at least 1
        // pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);

        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // This sets the passed drawable's bounds to the bitmap size, replacing whatever bounds
            // it had.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * A null bitmap yields null instead of a drawable.
     */
    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            return new RoundedDrawable(bitmap);
        } else {
            return null;
        }
    }

    /**
     * Returns a RoundedDrawable unchanged, converts a LayerDrawable's layers in place and returns
     * the same LayerDrawable, and otherwise rasterizes the drawable; null, or a bitmap that cannot
     * be made, returns the argument itself.
     */
    public static Drawable fromDrawable(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof RoundedDrawable) {

                return drawable;
            } else if (drawable instanceof LayerDrawable) {
                LayerDrawable ld = (LayerDrawable) drawable;

                int num = ld.getNumberOfLayers();

                for (int i = 0; i < num; i++) {
                    Drawable d = ld.getDrawable(i);
                    // Each layer is replaced through its layer id with its converted form,
                    // recursing into nested layer drawables.
                    ld.setDrawableByLayerId(ld.getId(i), fromDrawable(d));
                }

                return ld;
            }

            Bitmap bm = drawableToBitmap(drawable);

            if (bm != null) {
                return new RoundedDrawable(bm);
            } else {
                PkLog.w(TAG, "Failed to create bitmap from drawable!");
            }
        }

        return drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (oval) {
            if (borderWidth > 0) {
                canvas.drawOval(fillRect, bitmapPaint);
                canvas.drawOval(borderRect, borderPaint);
            } else {
                canvas.drawOval(fillRect, bitmapPaint);
            }
        } else {
            if (borderWidth > 0) {
                // With a border, a negative corner radius is raised to 0 for the fill, while the
                // stroke uses the radius as given.
                canvas.drawRoundRect(fillRect, Math.max(cornerRadius, 0),
                        Math.max(cornerRadius, 0), bitmapPaint);
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius,
                        bitmapPaint);
            }
        }
    }

    /**
     * Returns the color for the default state, not the color painted for the current state.
     */
    public int getBorderColor() {
        return borderColors.getDefaultColor();
    }

    public ColorStateList getBorderColors() {
        return borderColors;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isOval() {
        return oval;
    }

    /**
     * The drawable reacts to state changes only when the border color list does.
     */
    @Override
    public boolean isStateful() {
        return borderColors.isStateful();
    }

    /**
     * Any new bounds recompute the layout, so size changes need no separate call.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsRect.set(bounds);
        updateShaderMatrix();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // States the list has no entry for give color 0; returning true asks for a redraw only
        // when the color really changes.
        int newColor = borderColors.getColorForState(state, 0);

        if (borderPaint.getColor() != newColor) {
            borderPaint.setColor(newColor);
            return true;
        } else {
            return super.onStateChange(state);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the bitmap paint gets the alpha; the border keeps its own.
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    public RoundedDrawable setBorderColor(int color) {
        return setBorderColor(ColorStateList.valueOf(color));
    }

    /**
     * The rects keep the old inset until the next bounds or scale type change runs
     * updateShaderMatrix.
     */
    public RoundedDrawable setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        return this;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    /**
     * Read on each draw; no layout is recomputed.
     */
    public RoundedDrawable setCornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    @Override
    public void setDither(boolean dither) {
        bitmapPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        bitmapPaint.setFilterBitmap(filter);
        invalidateSelf();
    }

    /**
     * Read on each draw, choosing between drawOval and drawRoundRect.
     */
    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        // Null falls back to FIT_CENTER, and the layout is recomputed only when the type actually
        // changes.
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateShaderMatrix();
        }

        return this;
    }

    public Bitmap toBitmap() {
        // This drawable is not a BitmapDrawable, so it is drawn into a bitmap of its bitmap's
        // size, and setBounds moves its own bounds to that size.
        return drawableToBitmap(this);
    }

    @Override
    public int getOpacity() {
        // Rounded corners and ovals leave transparent pixels, so the drawable reports itself as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        // Null becomes a single-color list of 0, which is transparent, so no border shows.
        if (colors == null) {
            colors = ColorStateList.valueOf(0);
        }

        borderColors = colors;

        borderPaint.setColor(borderColors.getColorForState(getState(), DEFAULT_BORDER_COLOR));

        return this;
    }
}
