/*
 * Glide BitmapTransformation that redraws a bitmap with its own four corner radii. The radii go
 * through dp2px once in init and then serve both drawing and equals/hashCode, while the disk cache
 * key comes from ID, built from the raw constructor values. transform draws the source through a
 * clamped BitmapShader into a rounded path on a pooled ARGB_8888 bitmap, so pixels outside the
 * path stay transparent.
 */
package cn.belrafen.cinema.imagecache

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import cn.belrafen.cinema.utils.dp2px
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 专用来做圆角的Glide类
 * @param leftTop 左上角圆角大小
 * @param rightTop 右上角圆角大小
 * @param leftBottom 左下角圆角大小
 * @param rightBottom 右下角圆角大小
 */
class RoundCorner
/**
 * Arguments are positional in the order top-left, top-right, bottom-right, bottom-left, so
 * RoundCorner(1f, 2f, 3f, 4f) gives bottom-right 3 and bottom-left 4.
 */
constructor(leftTop: Float = 0F, rightTop: Float = 0F, rightBottom: Float = 0F, leftBottom: Float = 0F) : BitmapTransformation() {

    /**
     * 四个角使用同一个圆角大小
     */
    constructor(r: Float) : this(r, r, r, r)

    // Class name plus the four raw floats concatenated, e.g. RoundCorner(8f) yields the class name
    // followed by "8.08.08.08.0"; its bytes feed updateDiskCacheKey.
    private val ID: String = RoundCorner::class.java.name + leftTop + rightTop + leftBottom + rightBottom
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    private val topLeftRadius: Float
    private val topRightRadius: Float
    private val bottomLeftRadius: Float
    private val bottomRightRadius: Float

    init {
        topLeftRadius = dp2px(leftTop)
        topRightRadius = dp2px(rightTop)
        bottomRightRadius = dp2px(rightBottom)
        bottomLeftRadius = dp2px(leftBottom)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is RoundCorner) return false
        return topLeftRadius == other.topLeftRadius
                && topRightRadius == other.topRightRadius
                && bottomLeftRadius == other.bottomLeftRadius
                && bottomRightRadius == other.bottomRightRadius
    }

    override fun hashCode(): Int {
        return ID.hashCode() + topLeftRadius.toBits() + topRightRadius.toBits() + bottomLeftRadius.toBits() + bottomRightRadius.toBits()
    }

    // Uses the source's own width and height, not outWidth/outHeight. Glide's BitmapPool.get hands
    // back a bitmap of only transparent pixels, and setHasAlpha keeps that transparency, so the
    // corners cut off by the path stay clear.
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height

        // 从缓存池中得到一个Bitmap对象
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        // 建立绘画对象
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        //设置用toTransform构造一个bitmap_shader
        val bitmapShader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = bitmapShader
        //按左上、右上、右下、左下的顺序设置四个角的圆角半径
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Path.addRoundRect expects eight values, an x and y radius per corner, starting top-left
        // and going clockwise; each corner here uses equal x and y.
        val floatArray = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        val path = Path()
        path.addRoundRect(rectF, floatArray, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
