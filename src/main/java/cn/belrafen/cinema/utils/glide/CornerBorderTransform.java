package cn.belrafen.cinema.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture, rounds its corners by radius pixels and draws a
 * borderWidth-pixel border of borderColor along the rounded edge.
 */
public class CornerBorderTransform extends BitmapTransformation {

    private static final String ID = "cn.belrafen.cinema.utils.glide.CornerBorderTransform";
    private final int radius;
    private final int borderWidth;
    private final int borderColor;

    public CornerBorderTransform(int radius, int borderWidth, int borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap rounded = TransformationUtils.roundedCorners(pool, cropped, radius);
        if (borderWidth > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            float half = borderWidth / 2f;
            RectF rect = new RectF(half, half, rounded.getWidth() - half, rounded.getHeight() - half);
            new Canvas(rounded).drawRoundRect(rect, radius, radius, paint);
        }
        return rounded;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerBorderTransform)) {
            return false;
        }
        CornerBorderTransform other = (CornerBorderTransform) o;
        return other.radius == radius && other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ((ID.hashCode() * 31 + radius) * 31 + borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(12).putInt(radius).putInt(borderWidth).putInt(borderColor).array());
    }
}
