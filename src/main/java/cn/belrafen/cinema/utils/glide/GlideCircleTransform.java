/*
 * Glide transformation that crops the middle square of a bitmap, paints it as a filled circle and
 * strokes a border ring on top. The output size depends only on the source; outWidth and outHeight
 * are not used.
 */
package cn.belrafen.cinema.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {

  private Paint borderPaint;
  private float borderWidth;

  /**
   * Defaults to a 1-pixel border in the R.color.transparent colour.
   */
  public GlideCircleTransform(Context context) {
    this(context, 1, ContextCompat.getColor(context, R.color.transparent));
  }

  public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
    this.borderWidth = borderWidth;
    borderPaint = new Paint();
    borderPaint.setDither(true);
    borderPaint.setAntiAlias(true);
    borderPaint.setColor(borderColor);
    // STROKE draws the ring centered on the circle's path, which is why makeCircle pulls the
    // border radius in by half the width.
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(this.borderWidth);
  }

  @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return makeCircle(pool, toTransform);
  }

  private Bitmap makeCircle(BitmapPool pool, Bitmap source) {
    if (source == null) {
      return null;
    }

    // Example: a 200x300 source with border 1 gives size=(int)(200-0.5)=199, x=(200-199)/2=0 and
    // y=(300-199)/2=50.
    int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;

    Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

    Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);

    if (borderPaint != null) {
      // Shrinking by half the stroke width keeps the whole ring inside the size-by-size bitmap,
      // drawn over the circle's edge.
      float borderRadius = r - (borderWidth / 2);
      canvas.drawCircle(r, r, borderRadius, borderPaint);
    }

    return result;
  }

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
  }
}
