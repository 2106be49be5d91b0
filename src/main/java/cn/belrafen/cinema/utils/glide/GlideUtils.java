/*
 * Static helpers that build Glide requests for image views: plain loads, placeholder and error
 * images, center-crop and fit-center, circles, rounded corners, blur, GIFs, thumbnails and fixed
 * sizes, plus filling size placeholders into URLs. Each helper starts from Glide.with on the given
 * context, chains options and ends with into, either on the view itself or on a custom target that
 * sets drawables by hand. Most of them wrap this in a try block that logs any exception through
 * PkLog under logTag instead of throwing it. GlideBlurTransformer supplies the blur for the blur
 * helpers.
 */
package cn.belrafen.cinema.utils.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.RSRuntimeException;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrafen.base.util_lib.glide.GlideUtil;
import cn.belrafen.cinema.utils.ResolutionUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * 图片加载工具类
 */
public class GlideUtils {

    private static final String logTag = "GlideUtils";

    /**
     * 处理图片url
     */
    public static String getHandleWHUrl(String url, int width, int height) {

        if (url == null) {
            return "";
        }

        // Every occurrence of each placeholder is replaced; for example "img_<width>x<height>.jpg"
        // with 300 and 200 becomes "img_300x200.jpg". A url without placeholders comes back
        // unchanged, and a null url gives "".
        if (url.contains("<width>")) {
            url = url.replace("<width>", String.valueOf(width));
        }
        if (url.contains("<height>")) {
            url = url.replace("<height>", String.valueOf(height));
        }

        PkLog.d("GlideUtils getHandleWHUrl >> ", url);
        return url;
    }

    /**
     * 加载bitmap
     */
    public static void loadBitmap(Context mContext, Bitmap bitmap, ImageView mImageView) {

        // Encodes the whole bitmap to PNG in memory and hands Glide the bytes, so Glide decodes
        // its own copy. PNG is lossless, so the quality value 100 has no effect.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG , 100, baos);
        byte[] bitmapByte =  baos.toByteArray();

        Glide.with(mContext).load(bitmapByte)
                .into(mImageView);
    }

    /**
     * 加载模糊图片
     */
    public static void loadBlurImage(Context mContext, String path, final ImageView mImageView) {
        try {
            RequestBuilder requestBuilder = Glide.with(mContext)
                    .load(path)
                    .dontAnimate();
            // Blur radius 100 with sampling 1, so the center-cropped image is blurred at full
            // size. dontAnimate shows it without a transition.
            requestBuilder.apply( RequestOptions.bitmapTransform( new GlideBlurTransformer(mContext, 100, 1)))
                    .into(mImageView);
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    public static void loadBlurImageWithOutWait(Context mContext, String path, final ImageView mImageView, RequestOptions... options) {
        try {
            if (options.length > 0) {
                // The view's current drawable is the placeholder, so the old image stays until the
                // new blurred one cross-fades in. Only options[0] is applied, last in the chain,
                // so any field it sets overrides the earlier ones; further entries are ignored.
                RequestBuilder requestBuilder = Glide.with(mContext)
                        .load(path)
                        .apply( RequestOptions.bitmapTransform( new GlideBlurTransformer(mContext, 100, 1)))
                        .placeholder( mImageView.getDrawable())
                        .transition( new DrawableTransitionOptions().crossFade())
                        .apply(options[0]);
                requestBuilder.into(mImageView);
            } else {
                RequestBuilder requestBuilder = Glide.with(mContext)
                        .load(path)
                        .apply( RequestOptions.bitmapTransform( new GlideBlurTransformer(mContext, 100, 1)))
                        .placeholder( mImageView.getDrawable())
                        .transition( new DrawableTransitionOptions().crossFade());
                requestBuilder.into(mImageView);
            }
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }


    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context mContext, String path, ImageView imageView, int errorImageView) {
        try {
            // circleCrop gives Glide's round crop, and the error resource shows on failure; no
            // placeholder is set.
            RequestBuilder requestBuilder = Glide.with(mContext)
                    .load(path)
                    .circleCrop()
                    .error(errorImageView)
                    .dontAnimate();

            requestBuilder.into(imageView);
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }

    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImageView(Context mContext, String path, CircleImageView view, int loadingImage,  int errorImageView) {
        try {
            // No circle transformation is applied here; the result is only center-cropped before
            // it goes into the view. DiskCacheStrategy.RESOURCE caches only the transformed result
            // on disk, not the downloaded data.
            RequestBuilder requestBuilder = Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The target is bound to the view, so a new request for a reused view cancels the
            // earlier one.
            requestBuilder.into(new DrawableImageViewTarget(view) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // Runs after super, so the loading resource replaces whatever super set as the
                    // placeholder.
                    view.setImageResource(loadingImage);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The error resource is set after super, so it replaces any error drawable
                    // that super set.
                    view.setImageResource(errorImageView);
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Sets the drawable directly and ignores the transition, so the image appears
                    // without animation.
                    view.setImageDrawable(resource);
                }
            });
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    /**
     * Same request as loadCircleImageView, but path may be any model Glide's load(Object) accepts.
     */
    public static void loadCircleImageView2(Context mContext, Object path, final ImageView imageView, int errorImageView) {
        try {
            RequestBuilder requestBuilder =  Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // A SimpleTarget is not attached to the view, so Glide does not cancel this request
            // when the view gets a new one. It also requests the image at its original size
            // instead of the view size.
            requestBuilder.into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    imageView.setImageResource(errorImageView);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    // Only calls super; unlike the view-bound helpers, no loading image is shown.
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    imageView.setImageDrawable(resource);
                }
            });
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }

    }

    public static void loadGif(final Context context , final ImageView imageView, @DrawableRes int gifDrawable) {
        // Returns quietly when the context or view is null. Other failures go to printStackTrace
        // rather than PkLog.
        if (context == null || imageView == null) {
            return;
        }

        try {
            Glide.with(context)
                    .asGif()
                    .load(gifDrawable)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载网络图片
     */
    public static void loadImageView(Context mContext, String path, ImageView mImageView) {
        try {
            // No placeholder, error image or transformation is set, so Glide's defaults apply.
            RequestBuilder requestBuilder = Glide.with(mContext).load(path);
            requestBuilder.into(mImageView);
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    /**
     * 加载网络图片 淡入淡出
     */
    public static void loadImageViewLoading(Context mContext, String path, final ImageView imageView, int lodingImage,  int errorImageView) {
        try {
            RequestBuilder requestBuilder =  Glide.with(mContext)
                    .load(path)
                    .transition( new DrawableTransitionOptions().crossFade());
            // The result is set by a SimpleTarget at original size, and the request is not tied to
            // the view.
            requestBuilder.into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    imageView.setImageDrawable(resource);
                }
            });
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    /**
     * 加载网络图片
     */
    public static void loadImageViewLoadingCenterCrop(Context mContext, String path, ImageView mImageView, int lodingImage,  int errorImageView) {
        try {
            // Shows the loading image while fetching and the error image on failure, and
            // center-crops the result. RESOURCE stores only the cropped result on disk.
            RequestBuilder requestBuilder = Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(lodingImage)
                    .error(errorImageView)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestBuilder.into(mImageView);
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    /**
     * 加载网络图片
     */
    public static void loadImageViewLoadingFitCenter(Context mContext, String path, ImageView mImageView, int lodingImage,  int errorImageView, RequestOptions... options) {
        try {
            // options[0] is applied after placeholder and error, so it can override them. It comes
            // before diskCacheStrategy, so RESOURCE wins over any strategy it sets. Further
            // entries are ignored.
            if (options.length > 0) {
                RequestBuilder requestBuilder = Glide.with(mContext)
                        .load(path)
                        .fitCenter()
                        .dontAnimate()
                        .placeholder(lodingImage)
                        .error(errorImageView)
                        .apply(options[0])
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestBuilder.into(mImageView);
            } else {
                RequestBuilder requestBuilder = Glide.with(mContext)
                        .load(path)
                        .fitCenter()
                        .dontAnimate()
                        .placeholder(lodingImage)
                        .error(errorImageView)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestBuilder.into(mImageView);
            }
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    /**
     * 加载网络图片
     */
    public static void loadImageViewLoadingFitCenterSaveDisk(Context mContext, String path, ImageView mImageView, int lodingImage,  int errorImageView) {
        try {
            // ALL caches both the downloaded data and the fit-centered result, so other sizes or
            // transformations of the same URL can be served from disk.
            RequestBuilder requestBuilder = Glide.with(mContext)
                    .load(path)
                    .fitCenter()
                    .dontAnimate()
                    .placeholder(lodingImage)
                    .error(errorImageView)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(mImageView);
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    /**
     * 加载网络图片
     */
    @SuppressLint("CheckResult")
    public static void loadImageViewLoadingFitCenterState(Context mContext, String path, ImageView mImageView, int lodingImage,  int errorImageView, ImageLoadStateInterface listener, RequestOptions... options) {
        // Passes the error image, the loading image and options[0] (or a new empty RequestOptions)
        // to GlideUtil.loadUrl. listener must not be null, because both callbacks call it
        // directly. Returning false from each lets Glide go on and update the target itself.
        GlideUtil.INSTANCE.loadUrl(mImageView, path, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onLoadState(true);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onLoadState(false);
                return false;
            }
        }, errorImageView, lodingImage, options.length > 0 ? options[0] : new RequestOptions());
    }

    /**
     * 加载网络图片 Priority 优先级
     */
    public static void loadImageViewPriority(Context mContext, String path, ImageView mImageView) {

        // Sets Priority.NORMAL explicitly. There is no try block here, so exceptions reach the
        // caller.
        RequestBuilder requestBuilder =  Glide.with(mContext)
                .load(path)
                .priority(Priority.NORMAL);
        requestBuilder.into(mImageView);
    }

    /**
     * 加载网络图片 设置图片大小
     */
    public static void loadImageViewSize(Context mContext, String path, int width, int height, ImageView mImageView) {
        try {
            RequestBuilder requestBuilder =  Glide.with(mContext)
                    .load(path)
                    .override(width, height);
            requestBuilder.into(mImageView);
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    /**
     * 加载网络图片 略缩图
     */
    public static void loadImageViewThumbnail(Context mContext, String path, ImageView mImageView) {
        // thumbnail(0.1f) first loads the same image at a tenth of the target size and shows it
        // until the full image is ready. There is no try block here.
        Glide.with(mContext)
                .load(path)
                .thumbnail(0.1f)
                .into(mImageView);
    }


    /**
     * 加载网络圆形图片
     */
    public static void loadNetCircleImage(Context context, String url, final ImageView imageView, int width, int color, int lodingImage, int errorImageView) {
        try {
            // width and color become the border width and border colour of GlideCircleTransform,
            // and RESOURCE caches the circular result on disk.
            RequestBuilder requestBuilder = Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .placeholder(lodingImage)
                    .error(errorImageView)
                    .centerCrop()
                    .transform( new GlideCircleTransform(context, width, color))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestBuilder.into(imageView);
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    /**
     * 加载网络圆角图片
     */
    public static void loadNetRoundImage(Context context, String url, final ImageView imageView, int round_dip) {
        try {
            // round_dip is passed unchanged to GlideRoundTransform after the center crop.
            RequestBuilder requestBuilder = Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .transform( new GlideRoundTransform(context, round_dip));
            requestBuilder.into(imageView);
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }

    /**
     * 加载圆角图片
     */
    public static void loadRounderImageView(Context mContext, String path, ImageView imageView, float rounderSize, int errorImageView) {
        try {
            RequestBuilder requestBuilder = Glide.with(mContext)
                    .load(path)
                    .transform( new RoundedCorners(ResolutionUtil.dp2px(mContext, rounderSize)))
                    .error(errorImageView)
                    .dontAnimate();
            requestBuilder.into(imageView);
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }


    /**
     * 加载网络图片
     */
    public static void loadImageView(Context mContext, String path, final ImageView imageView, int loadingImage,  int errorImageView) {
        try {
            // Same chain and target behaviour as the CircleImageView loader: the loading image
            // while fetching, the error image on failure, and the result set without animation.
            RequestBuilder requestBuilder =  Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestBuilder.into(new DrawableImageViewTarget(imageView) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    imageView.setImageResource(loadingImage);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    imageView.setImageResource(errorImageView);
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    imageView.setImageDrawable(resource);
                }
            });
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }
    }


    /**
     * 加载圆形图片
     */
    public static void loadCircleImageView(Context mContext, Object path, final ImageView imageView, int loadingImage,  int errorImageView) {
        try {
            // Overload for any model and any ImageView. The target behaviour is the same as
            // loadImageView, and no circle transformation is applied here either.
            RequestBuilder requestBuilder = Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestBuilder.into(new DrawableImageViewTarget(imageView) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    imageView.setImageResource(loadingImage);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    imageView.setImageResource(errorImageView);
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    imageView.setImageDrawable(resource);
                }
            });
        } catch (Exception e) {
            PkLog.e(logTag, e + "");
        }

    }



    /**
     * 高斯模糊
     */
    public static class GlideBlurTransformer extends BitmapTransformation {
        /**
         * Blur radius passed to RSBlur or FastBlur, and the downscale factor applied before
         * blurring.
         */
        private int radius;
        private int sampling;
        private Context context;

        public GlideBlurTransformer(Context context, int radius, int sampling) {
            this.context = context;
            this.radius = radius;
            this.sampling = sampling;
        }

        /**
         * Example: a 400x300 input with sampling 4 becomes 100x75 before blurring, and sampling 1
         * keeps the size. A sampling of 0 throws ArithmeticException in the integer divisions
         * below.
         */
        private Bitmap blur(BitmapPool pool, Bitmap toTransform) {
            if (toTransform == null) {
                return null;
            }

            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            int scaledWidth = width / sampling;
            int scaledHeight = height / sampling;

            Bitmap result = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            // Scaling the canvas by 1/sampling draws the full source into the smaller bitmap, and
            // FILTER_BITMAP_FLAG smooths the downscale.
            canvas.scale(1 / (float) sampling, 1 / (float) sampling);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(toTransform, 0, 0, paint);
            // Uses the RenderScript blur from API 18 (JELLY_BEAN_MR2) up, and FastBlur when
            // RenderScript throws RSRuntimeException or on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    result = RSBlur.blur(context, result, radius);
                } catch (RSRuntimeException e) {
                    result = FastBlur.blur(result, radius, true);
                }
            } else {
                result = FastBlur.blur(result, radius, true);
            }
            return result;
        }


        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Center-crops to the requested output size first, so only the pixels that will be
            // shown get blurred.
            return blur(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)) ;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // For radius 100 and sampling 1 the key text is "GlideBlurTransformer.100.1", so
            // cached results differ by both settings.
            messageDigest.update(("GlideBlurTransformer." + radius + "." + sampling).getBytes(CHARSET));
        }
    }
}
