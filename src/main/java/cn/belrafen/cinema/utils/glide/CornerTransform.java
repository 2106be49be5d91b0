/*
 * Glide bitmap transformation that center-crops the source to the output's aspect ratio and rounds
 * the chosen corners. transform finds the largest crop of that ratio inside the source and scales
 * the radius to crop pixels. It then paints the crop through a shader as a rounded rectangle and
 * repaints any corner that should stay square. equals, hashCode and updateDiskCacheKey all cover
 * the radius and the four corner flags, so setNeedCorner has to be called before the instance goes
 * into a request.
 */
package cn.belrafen.cinema.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CornerTransform implements Transformation<Bitmap> {

    private static final String className = "cn.belrafen.cinema.utils.glide.CornerTransform";
    /**
     * UTF-8 bytes (Key.CHARSET) of the class name, computed once in the static block and fed first
     * into every disk cache key.
     */
    private static final byte[] classNameBytes;


    private BitmapPool bitmapPool;
    /**
     * The corner flags start as false, so without a call to setNeedCorner all four corners come
     * out square.
     */
    private boolean needLeftTop;
    private boolean needRightTop;
    private boolean needLeftBottom;
    private boolean needRightBottom;

    static {
        classNameBytes = className.getBytes(Key.CHARSET);
    }

    /**
     * Corner radius in output pixels; transform rescales it to the size of the cropped bitmap.
     */
    private float radius;


    /**
     * The bitmap pool comes from the Glide singleton; it supplies the output bitmap and takes back
     * the result resource.
     */
    public CornerTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o) {
        // The radius and the four corner flags take part in equality. Keep equals, hashCode and
        // updateDiskCacheKey in step with each other.
        return o instanceof CornerTransform && radius == ((CornerTransform) o).radius
                && needLeftTop == ((CornerTransform) o).needLeftTop
                && needRightTop == ((CornerTransform) o).needRightTop
                && needLeftBottom == ((CornerTransform) o).needLeftBottom
                && needRightBottom == ((CornerTransform) o).needRightBottom;
    }

    @Override
    public int hashCode() {
        // Combines a fixed seed with the radius and corner flag hashes.
        return Util.hashCode(-1173561602, Util.hashCode(radius, Util.hashCode(needLeftTop,
                Util.hashCode(needRightTop, Util.hashCode(needLeftBottom, Util.hashCode(needRightBottom))))));
    }

    /**
     * 设置四个角圆角，还是直角
     */
    public void setNeedCorner(boolean needLeftTop, boolean needRightTop, boolean needLeftBottom, boolean needRightBottom) {
        // true gives a rounded corner and false a square one. These values feed equals, hashCode
        // and the disk cache key, so set them only before handing the transform to Glide.
        this.needLeftTop = needLeftTop;
        this.needRightTop = needRightTop;
        this.needLeftBottom = needLeftBottom;
        this.needRightBottom = needRightBottom;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Worked example: a 600x600 source with a 300x200 output gives sWidth=600 and
        // sHeight=(int)(600*200/300f)=400, which fits. A 600x300 source with the same output first
        // gives sHeight 400 > 300, so sHeight becomes 300 and sWidth=(int)(300*1.5f)=450.
        int sWidth;
        int sHeight;
        // 宽大于高
        if (outWidth > outHeight) {
            sWidth = source.getWidth();// 宽不变
            sHeight = (int) (source.getWidth() * (outHeight * 1.0f / outWidth)); // 宽*高/长

            if (sHeight > source.getHeight()) {// 算出的高大于原bitmap时，高不变，缩减宽
                sHeight = source.getHeight();
                sWidth = (int) (source.getHeight() * (outWidth * 1.0f / outHeight));// 高*长/高
            }
            // 宽小于高
        } else if (outWidth < outHeight) {
            sHeight = source.getHeight(); // 高不变
            sWidth = (int) (source.getHeight() * (outWidth * 1.0f / outHeight)); // 高*宽/长
            // 算出的宽大于原bitmap时，宽不变，缩减高
            if (sWidth > source.getWidth()) {
                sWidth = source.getWidth();
                sHeight = (int) (source.getWidth() * (outHeight * 1.0f / outWidth));
            }
        } else {  // 正方形
            // For a square output, both sides take the shorter source side.
            sHeight = sWidth = Math.min(source.getWidth(), source.getHeight());
        }

        // Scales the radius by crop height over output height, so the corner spans about radius
        // output pixels once the crop is shown at outHeight; in the first example 400/200 doubles
        // it.
        float radius = this.radius * sHeight * 1.0f / outHeight;

        // Reuses a pooled bitmap of that size, or allocates one if the pool returns null;
        // ARGB_8888 keeps the alpha needed outside the rounded corners.
        Bitmap result = bitmapPool.get( sWidth, sHeight, Bitmap.Config.ARGB_8888 );
        if (result == null) {
            result = Bitmap.createBitmap( sWidth, sHeight, Bitmap.Config.ARGB_8888 );
        }
         Canvas canvas = new Canvas(result);
         Paint paint = new Paint();
         BitmapShader shader = new BitmapShader( source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

         // Offsets that center the crop. For the 600x600 source and 600x400 crop, hO=100, and
         // translating the shader by -100 paints source rows 100 to 499.
         int wO = (source.getWidth() - sWidth) / 2;
         int hO = (source.getHeight() - sHeight) / 2;
        if (wO != 0 || hO != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-wO, -hO);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Fills the whole crop with all corners rounded. The drawRect calls below use the same
        // shader paint, so they put image pixels back into a radius-by-radius square at each
        // corner whose flag is false, which squares it off again.
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radius, radius, paint);
        // 左上角没有圆角
        if (!needLeftTop) {
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if (!needRightTop) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if (!needLeftBottom) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!needRightBottom) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // Wraps the result so Glide can return the bitmap to the same pool when the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds the class name, the radius as 4 float bytes and one byte per corner flag, which
        // matches the fields compared in equals, so each combination of settings gets its own
        // cache entry.
        messageDigest.update( classNameBytes );
        messageDigest.update(ByteBuffer.allocate( 4 ).putFloat( radius ).array());
        messageDigest.update(new byte[] {(byte) (needLeftTop ? 1 : 0), (byte) (needRightTop ? 1 : 0),
                (byte) (needLeftBottom ? 1 : 0), (byte) (needRightBottom ? 1 : 0)});
    }
}
