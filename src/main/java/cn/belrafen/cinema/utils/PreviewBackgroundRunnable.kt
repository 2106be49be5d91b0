package cn.belrafen.cinema.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.widget.FrameLayout

import cn.belrafen.cinema.R

import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * Fits a background picture to the screen width and shows it in the two preview image views kept
 * by OneKeyLoginUtil, then starts their preview animation. A null bitmap is replaced by the
 * drawable login_preview_bg. The scaled height is stored in OneKeyLoginUtil.newHeight, and the
 * layout and the slide both use it. With mIsLogin set, the activity is also finished with no
 * transition. Because it touches views, it must run on the main thread.
 */
internal class PreviewBackgroundRunnable(private val mBitmap: Bitmap?,private val mActivity: Activity,private val mIsLogin : Boolean) : Runnable {

    override fun run() {
        //获取bitmap 的原始尺寸
        var bitmap: Bitmap?
        bitmap = if (mBitmap == null) {
            BitmapFactory.decodeResource(mActivity.resources, R.drawable.login_preview_bg)
        } else {
            mBitmap
        }
        // Neither this nor BitmapFactory's result is checked for null, so a resource that fails to
        // decode throws here.
        val bitmapWidth = bitmap!!.width
        val bitmapHeight = bitmap.height
        //计算是否需要 缩放 / 或其他转换
        val screenWidth: Int = ScreenUtils.getScreenWidth(mActivity)
        val screenHeight: Int = ScreenUtils.getScreenHeight(mActivity)

        //计算需要放大的比例
        val sx = screenWidth / bitmapWidth.toFloat()
        //根据宽度放大计算出 新的高度
        val newHeight = screenWidth * bitmapHeight / bitmapWidth.toFloat()
        //根据新的高度 计算出高度缩放比例
        val sy = newHeight / bitmapHeight.toFloat()
        // Both scale factors equal screenWidth / bitmapWidth, so the aspect ratio is kept.
        // Example: a 720x1280 picture on a 1080-wide screen gives sx = sy = 1.5 and newHeight =
        // 1080*1280/720 = 1920.
        OneKeyLoginUtil.newHeight = newHeight
        val matrix = Matrix()
        //缩放图片动作根据新的比例 进行缩放
        matrix.postScale(sx, sy)
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
        val width = bitmap.width
        val height = bitmap.height

        // Both views are sized to the screen width and to newHeight truncated to Int, so 1920.7
        // becomes 1920. The screen height is not used for sizing.
        val params = FrameLayout.LayoutParams(screenWidth, OneKeyLoginUtil.newHeight.toInt())
        OneKeyLoginUtil.iv_preview_bg.layoutParams = params
        OneKeyLoginUtil.iv_preview_bg_second.layoutParams = params
        OneKeyLoginUtil.iv_preview_bg.setImageBitmap(bitmap)
        OneKeyLoginUtil.iv_preview_bg_second.setImageBitmap(bitmap)
        // Moves the second copy down by one picture height within 10 ms, so it sits directly below
        // the first before startPreviewAnimation runs.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(OneKeyLoginUtil.iv_preview_bg_second, "translationY", 0f, OneKeyLoginUtil.newHeight)
        animator.duration = 10
        animator.start()
        OneKeyLoginUtil.startPreviewAnimation()
        if (mIsLogin){
            mActivity.finish()
            mActivity.overridePendingTransition(0, 0)
        }
    }


}
