/*
 * Scales the login background to the screen width, keeping its aspect ratio, and shows it in both
 * preview image views before the activity's background animation starts; a null bitmap is replaced
 * by the bundled preview drawable. The scaled height is stored in the activity's
 * translationDistance, which sizes both views and offsets the second one. Because it changes
 * views, it has to run on the main thread.
 */
package cn.belrafen.cinema.activity.login;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.FrameLayout;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.ScreenUtils;

class BackgroundScaleTask implements Runnable {
    final MultifunctionActivity activity;
    final Bitmap bitmap;

    BackgroundScaleTask(MultifunctionActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Bitmap rawBitmap = bitmap;
        if (bitmap == null) {
            rawBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.login_preview_bg);
        }
        // 获得原图的宽高
        int width = rawBitmap.getWidth();
        int height = rawBitmap.getHeight();

        int screenWidth = ScreenUtils.getScreenWidth(activity);
        ScreenUtils.getScreenHeight(activity);

        // 设置想要的大小
        int newWidth = screenWidth;
        // This is the height that keeps the aspect ratio at screen width. For example, a 1080 px
        // wide screen and a 720x1280 image give 1080*1280/720 = 1920. Multiplying before dividing
        // keeps integer precision.
        activity.translationDistance = newWidth * height / width;
        int newHeight = activity.translationDistance;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(rawBitmap, 0, 0, width, height, matrix, true);
        width = newbm.getWidth();
        height = newbm.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, activity.translationDistance);
        activity.previewBg.setLayoutParams(layoutParams);
        activity.previewBgSecond.setLayoutParams(layoutParams);
        activity.previewBg.setImageBitmap(newbm);
        activity.previewBgSecond.setImageBitmap(newbm);
        // Moves the second view down by one image height almost at once (10 ms), so it sits just
        // below the first before the animation starts.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(activity.previewBgSecond, "translationY", 0, activity.translationDistance);
        translationAnimator.setDuration(10);
        translationAnimator.start();
        activity.startBackgroundAnimation();
    }
}
