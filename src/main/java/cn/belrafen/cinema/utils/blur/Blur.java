/*
 * Produces a frosted-glass backdrop. blur captures a view's drawing cache on the calling thread.
 * On an RxJava io thread it then halves and blurs the capture with RenderScript through blurBitmap
 * and paints a translucent color over it with coverColor. It shows the result in an ImageView on
 * the main thread. The blurred bitmap is half the view's size, so the target is set to FIT_XY to
 * stretch it back. The second blur overload is a standalone full-size blur that blur(View, ...)
 * does not call.
 */
package cn.belrafen.cinema.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.belrafen.cinema.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 毛玻璃
 */
public class Blur {

    /**
     * 缩放系数
     */
    private static final float downscaleRatio = 0.5f;

    /**
     * 截取View的图像，模糊并覆盖一层颜色后展示到target上
     */
    public static void blur(final View view, final ImageView target, final BlurSuccess successListener) {
        final int measuredWidth = view.getMeasuredWidth();
        final int measuredHeight = view.getMeasuredHeight();
        // If ViewSizeValidator rejects the measured size, the method returns without capturing
        // anything and without calling successListener.
        if (ViewSizeValidator.isInvalidSize(measuredWidth, measuredHeight)) {
            return;
        }
        // The capture runs here on the calling thread, before the Observable exists; only the blur
        // and the tint run on the io scheduler.
        final Bitmap screenShot = Blur.getViewScreenShot(view);
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> e) throws Exception {
                Context context = view.getContext();
                int width = measuredWidth;
                int height = measuredHeight;
                MeasuredSize measuredSize = new MeasuredSize();
                measuredSize.width = width;
                measuredSize.height = height;

                Bitmap bitmap = screenShot;
                // If blurBitmap returns null, coverColor throws on it and RxJava routes that
                // exception to onError below.
                bitmap = Blur.blurBitmap(context, bitmap, 25);
                BitmapDrawable bitmapDra = coverColor(context, bitmap, context.getResources().getColor(R.color.color_b3_000000));
                e.onNext(bitmapDra.getBitmap());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()) // 耗时操作，放到子线程去执行
                .observeOn(AndroidSchedulers.mainThread()) // 把执行耗时操作后的结果放到UI线程中去
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        target.setScaleType(ImageView.ScaleType.FIT_XY);
                        target.setImageBitmap(bitmap);
                        successListener.onSuccess();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failure fires the same callback as success, so the listener cannot tell
                        // whether target received a new image.
                        successListener.onSuccess();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface BlurSuccess{
        public void onSuccess();
    }

    /**
     * @param radius  从0到25
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        Bitmap output = null;
        RenderScript rs = null;
        ScriptIntrinsicBlur blur = null;
        Allocation tmpIn = null;
        Allocation tmpOut = null;
        try {
            Class.forName("android.renderscript.ScriptIntrinsicBlur");
            // Clamped into 0..25, e.g. 30 becomes 25 and -3 becomes 0.
            if (radius < 0) radius = 0;
            if (radius > 25) radius = 25;

            // 缩小
            int scaleWidth = Math.round(bitmap.getWidth() * downscaleRatio);
            int scaleHeight = Math.round(bitmap.getHeight() * downscaleRatio);
            // Halving rounds, so 100x60 scales to 50x30, a side of 3 px rounds to 2 and is kept,
            // and a side of 2 px becomes 1 and yields null.
            if (scaleWidth < 2 || scaleHeight < 2) {
                return null;
            }
            Bitmap input = Bitmap.createScaledBitmap(bitmap,
                    scaleWidth,
                    scaleHeight,
                    false);
            // output takes the scaled size of input and later receives the blurred pixels, so the
            // returned bitmap is half the source size.
            output = Bitmap.createBitmap(input);

            //创建RenderScript
            rs = RenderScript.create(context);
            //创建一个ScriptIntrinsicBlur对象，
            //并指定模糊的方式
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            //创建一个带缓冲区的Allocation
            tmpIn = Allocation.createFromBitmap(rs, input);  //入口
            tmpOut = Allocation.createFromBitmap(rs, output);//出口
            //设置模糊半径，范围0f<r<=25f
            blur.setRadius(radius);
            blur.setInput(tmpIn);       //设置输入
            blur.forEach(tmpOut);       //执行
            tmpOut.copyTo(output);      // 结果
        } catch (Exception e) {
            // Any exception returns null, including ClassNotFoundException from the Class.forName
            // probe; the finally block still runs.
            Log.e("Bemboy_Error", "Android版本过低");
            return null;
        } finally {
            // Each resource is destroyed only if it was created, since an early failure leaves the
            // later ones null.
            if (tmpIn != null) {
                tmpIn.destroy();
            }
            if (tmpOut != null) {
                tmpOut.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
            if (rs != null) {
                rs.destroy();     //销毁释放rs资源
            }
        }

        return output;
    }

    /**
     * 在Bitmap上覆盖一层颜色
     *
     * @param coverColor 覆盖的颜色
     */
    public static BitmapDrawable coverColor(Context context, Bitmap bitmap, int coverColor) {
        Paint mCoverPaint = new Paint();
        mCoverPaint.setColor(coverColor);
        // Corner radii of 0 make this a plain rectangle over the whole bitmap; the color's alpha
        // decides how much of the blur shows through.
        RectF mRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The Canvas draws straight into the passed bitmap, so that bitmap is changed in place and
        // must be mutable.
        Canvas mCanvas = new Canvas(bitmap);
        mCanvas.drawRoundRect(mRect, 0, 0, mCoverPaint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 高斯模糊算法
     */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        //创建RenderScript
        RenderScript rs = RenderScript.create(context);
        //创建一个ScriptIntrinsicBlur对象，
        //并指定模糊的方式
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        //创建一个带缓冲区的Allocation
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs,
                input.getType());
        //设置配置选项
        script.setRadius(radius);
        script.setInput(input);

        script.forEach(output);
        // The result overwrites the caller's bitmap, which is then returned; unlike blurBitmap
        // there is no downscale and no radius clamp.
        output.copyTo(bitmap);
        input.destroy();
        rs.destroy();
        return bitmap;
    }


    /**
     * 获取View截图
     */
    public static Bitmap getViewScreenShot(View view) {
        // 开启绘图缓存
        view.setDrawingCacheEnabled(true);
        // 清除旧的绘图缓存
        view.destroyDrawingCache();
        view.setDrawingCacheQuality(524288);
        // 把一个View转换成图片
        return view.getDrawingCache();
    }

}
