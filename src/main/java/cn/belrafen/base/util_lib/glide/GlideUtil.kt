/*
 * Wraps Glide image loading in helpers that build a request from a model such as a URL, a resource
 * id or another object. Each helper adds a placeholder, an error image, a cache strategy or
 * transformations, then sends the result to an ImageView or a SimpleTarget, or preloads it into
 * the caches. Most helpers return without loading when the view, context or URL is missing, and
 * several also skip an Activity that is finishing or destroyed. Callers can adjust a request
 * through an options object, a listener, or the beforeAop/aop lambdas, which run after the
 * helper's own settings so their values win. A blur transformation, a URL size-template helper and
 * a static-then-GIF chain complete the set.
 */
package cn.belrafen.base.util_lib.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.renderscript.RSRuntimeException
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import cn.belrafen.base.util_lib.UtilLibrary
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.glide.GlideCircleTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.security.MessageDigest
import jp.wasabeef.glide.transformations.internal.FastBlur
import jp.wasabeef.glide.transformations.internal.RSBlur
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object GlideUtil {

    private val TAG = GlideUtil::class.java.simpleName

    /**
     * Loads url, decoded as a Bitmap, into imageView. An explicit context wins over the view's own
     * context, so the request follows that context's lifecycle. Settings are applied in this
     * order: placeholder and error, then options, then listener, then aop. As a result, options
     * override the two ids and aop has the last word.
     */
    @JvmStatic
    @JvmOverloads
    fun loadBitmapUrl(
        context: Context?,
        imageView: ImageView?,
        url: String?,
        errorRes: Int = 0,
        placeHolder: Int = 0,
        options: RequestOptions? = null,
        listener: RequestListener<Bitmap>? = null,
        aop: ((RequestBuilder<Bitmap>) -> Unit)? = null
    ) {
        if (imageView == null) {
            return
        }
        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(context ?: imageView.context).asBitmap().load(url)
            .placeholder(placeHolder)
            .error(errorRes)
        if (options != null) {
            requestBuilder.apply(options)
        }
        if (listener != null) {
            requestBuilder.listener(listener)
        }
        if (aop != null) {
            aop(requestBuilder)
        }
        requestBuilder.into(imageView)
    }

    /**
     * Loads url center-cropped with dontAnimate, so there is no crossfade. diskCacheStrategy is
     * set only when it is passed. The error image is set after the cache strategy, just before the
     * load starts.
     */
    @JvmStatic
    @JvmOverloads
    fun loadCircleUrl(imageView: ImageView?, url: String?, errorRes: Int = 0, placeHolder: Int = 0, diskCacheStrategy: DiskCacheStrategy? = null) {
        if (imageView == null) {
            return
        }
        val requestBuilder = Glide.with(imageView.context).load(url)
            .placeholder(placeHolder)
            .dontAnimate()
            .centerCrop()
        if (diskCacheStrategy != null) {
            requestBuilder.diskCacheStrategy(diskCacheStrategy)
        }
        requestBuilder.error(errorRes)
            .into(imageView)
    }

    /**
     * url is typed Any, so it is passed to Glide's load(Object) as is. A null url returns before
     * any request is made.
     */
    @JvmStatic
    @JvmOverloads
    fun loadCommonGifUrl(
        imageView: ImageView,
        url: Any?,
        errorRes: Int = 0,
        placeHolder: Int = 0,
        loopCount: Int = 0
    ) {

        val context = imageView.context
        // Activity.isDestroyed exists only from API 17, so on older versions only isFinishing is
        // checked. Glide throws when a load is started for a destroyed Activity, and this guard
        // returns before that can happen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) {
                return
            }
        } else if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        if (url == null) {
            return
        }
        // A fresh RequestOptions is built on each call and filled only with the non-zero ids. A
        // zero argument leaves that slot unset.
        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes);
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        // Glide.with(imageView) ties the request to the Fragment or Activity that hosts the view,
        // so the request is paused and cleared together with that host.
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /**
     * Loads url scaled with fitCenter. diskCacheStrategy is applied only when it is non-null, and
     * errorRes is set last, just before into.
     */
    @JvmStatic
    @JvmOverloads
    fun loadFitCenterUrl(imageView: ImageView?, url: String?, errorRes: Int = 0, placeHolder: Int = 0, diskCacheStrategy: DiskCacheStrategy? = null) {
        if (imageView == null) {
            return
        }
        val requestBuilder = Glide.with(imageView.context).load(url)
            .placeholder(placeHolder)
            .centerCrop()
            .fitCenter()
        if (diskCacheStrategy != null) {
            requestBuilder.diskCacheStrategy(diskCacheStrategy)
        }
        requestBuilder.error(errorRes)
            .into(imageView)
    }

    /**
     * Because the vararg comes before diskCacheStrategy, Kotlin callers can only pass
     * diskCacheStrategy by name. It defaults to RESOURCE, which caches only the decoded,
     * transformed result. Only options[0] is used, and any later entries are ignored. Any
     * exception thrown while building or starting the request is printed and swallowed, so the
     * view keeps its current image.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImageViewLoadingFitCenter(
        imageView: ImageView?,
        url: String?,
        placeHolder: Int,
        errorRes: Int,
        vararg options: RequestOptions,
        diskCacheStrategy: DiskCacheStrategy? = DiskCacheStrategy.RESOURCE
    ) {
        if (imageView == null) {
            return
        }
        try {
            val request = Glide.with(imageView.context).load(url).placeholder(placeHolder).dontAnimate().fitCenter()
            if (diskCacheStrategy != null) {
                request.diskCacheStrategy(diskCacheStrategy)
            }
            // Inside Kotlin's apply block, apply(it) resolves to the member RequestBuilder.apply,
            // so the caller's options merge into request. Any fields they set override the
            // placeholder, fitCenter and cache strategy above. errorRes is set on the next line,
            // after the merge, so it wins over the options.
            request.apply {
                if (options.isNotEmpty()) {
                    options[0]?.let {
                        apply(it)
                    }
                }
            }
            request.error(errorRes).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs both context and imageView, and loads with a crossfade. error and placeholder are set
     * after options, so they replace any error or placeholder id that options carried.
     */
    @JvmStatic
    @JvmOverloads
    fun loadOldUrl(context: Context?, imageView: ImageView?, url: Any?, options: RequestOptions? = null, errorRes: Int = 0, placeHolder: Int = 0) {
        if (context == null) {
            return
        }
        if (imageView == null) {
            return
        }
        val glide = Glide.with(context).load(url)
        if (options != null) {
            glide.apply(options)
        }
        glide.transition(DrawableTransitionOptions().crossFade())
            .error(errorRes)
            .placeholder(placeHolder)
            .into(imageView)
    }

    /**
     * rounderSize is in dp. ResolutionUtil.dp2px converts it for the view's context, because
     * RoundedCorners takes a radius in pixels. The transform and dontAnimate are wrapped in one
     * RequestOptions and applied together.
     */
    @JvmStatic
    @JvmOverloads
    fun loadRounderUrl(imageView: ImageView?, url: String?, rounderSize: Float, errorRes: Int = 0, placeHolder: Int = 0) {
        if (imageView == null) {
            return
        }
        Glide.with(imageView.context).load(url)
            .placeholder(placeHolder)
            .apply(
                RequestOptions()
                    .dontAnimate()
                    .transform(
                        RoundedCorners(
                            ResolutionUtil.dp2px(
                                imageView.context,
                                rounderSize
                            )
                        )
                    )
            )
            .error(errorRes)
            .into(imageView)
    }

    /**
     * Sends the decoded Bitmap to a SimpleTarget instead of a view, so the caller receives it in
     * the target's callbacks. With a null context the method returns before any request exists, so
     * the target is never called. options, listener and aop are applied in that order, the same as
     * in loadBitmapUrl.
     */
    @JvmStatic
    @JvmOverloads
    fun loadSimpleBitmap(context: Context?, target: SimpleTarget<Bitmap>, url: Any?, options: RequestOptions? = null, listener: RequestListener<Bitmap>? = null, aop: ((RequestBuilder<Bitmap>) -> Unit)? = null) {
        if (context == null) {
            return
        }
        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(context).asBitmap().load(url)
        if (options != null) {
            requestBuilder.apply(options)
        }
        if (listener != null) {
            requestBuilder.listener(listener)
        }
        if (aop != null) {
            aop(requestBuilder)
        }
        requestBuilder.into(target)
    }

    /**
     * Loads url center-cropped with no animation into a Drawable SimpleTarget. context is non-null
     * here, so there is no early return. placeholder and error are set after the cache strategy,
     * just before into(target).
     */
    @JvmStatic
    @JvmOverloads
    fun loadSimpleCircleUrl(target: SimpleTarget<Drawable>, context: Context, url: String?, errorRes: Int = 0, placeHolder: Int = 0, diskCacheStrategy: DiskCacheStrategy? = null) {
        val requestBuilder = Glide.with(context).load(url)
        requestBuilder.centerCrop().dontAnimate()
        if (diskCacheStrategy != null) {
            requestBuilder.diskCacheStrategy(diskCacheStrategy)
        }
        requestBuilder.placeholder(placeHolder)
            .error(errorRes)
            .into(target)
    }

    /**
     * With a null context nothing loads and simpleTarget is never notified. placeholder and error
     * are set first, so options can override them, and aop runs last.
     */
    @JvmStatic
    @JvmOverloads
    fun loadSimpleUrl(context: Context?, simpleTarget: SimpleTarget<Drawable>, url: Any?, errorRes: Int = 0, placeHolder: Int = 0, options: RequestOptions? = null, aop: ((RequestBuilder<Drawable>) -> Unit)? = null) {
        if (context == null) {
            return
        }
        val requestBuilder = Glide.with(context).load(url).placeholder(placeHolder).error(errorRes)
        if (options != null) {
            requestBuilder.apply(options)
        }
        if (aop != null) {
            aop(requestBuilder)
        }
        requestBuilder.into(simpleTarget)
    }

    /**
     * This is the main Drawable loader for views. It falls back to the view's context when context
     * is null. It applies placeholder and error, then options, then aop, so later steps override
     * earlier ones.
     */
    @JvmStatic
    @JvmOverloads
    fun loadUrl(context: Context?, imageView: ImageView?, url: Any?, errorRes: Int = 0, placeHolder: Int = 0, options: RequestOptions? = null, aop: ((RequestBuilder<Drawable>) -> Unit)? = null) {
        if (imageView == null) {
            return
        }
        val request: RequestBuilder<Drawable> = Glide.with(context ?: imageView.context).load(url).placeholder(placeHolder).error(errorRes)
        if (options != null) {
            request.apply(options)
        }
        if (aop != null) {
            aop(request)
        }
        request.into(imageView)
    }

    /**
     * Loads url with a crossfade. An exception thrown while building or starting the request is
     * printed and swallowed.
     */
    @JvmStatic
    fun loadUrlLoading(imageView: ImageView?, url: String?) {
        if (imageView == null) {
            return
        }
        try {
            val request = Glide.with(imageView.context).load(url).transition(DrawableTransitionOptions().crossFade())
            // The result is set through a target bound to the view, so it loads at the view's size
            // and a new load on the same view replaces the earlier one.
            request.into(DrawableImageViewTarget(imageView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * DiskCacheStrategy.ALL keeps both the downloaded source data and the decoded,
     * fitCenter-scaled result on disk. A later load of the same URL at another size can then
     * decode from disk instead of fetching again.
     */
    @JvmStatic
    @JvmOverloads
    fun loadUrlWithSaveDisk(imageView: ImageView?, url: String?, placeHolder: Int = 0, errorRes: Int = 0) {
        if (imageView == null) {
            return
        }
        Glide.with(imageView.context).load(url).fitCenter().dontAnimate()
            .placeholder(placeHolder).error(errorRes).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }

    /**
     * Fetches url as a Bitmap into Glide's caches without showing it. preload() with no size loads
     * at the image's original size. A null or empty url returns at once. The RequestManager comes
     * from view, else context, else the application from UtilLibrary.getApp(), and that choice
     * decides which lifecycle can pause or clear the preload. beforeAop receives the
     * RequestManager before asBitmap, so changes made there apply to the request built from it.
     */
    @JvmStatic
    @JvmOverloads
    fun preBitmapLoadUrl(
        view: View?,
        url: String?,
        priority: Priority? = null,
        listener: RequestListener<Bitmap>? = null,
        options: RequestOptions? = null,
        beforeAop: ((RequestManager) -> Unit)? = null,
        aop: ((RequestBuilder<Bitmap>) -> Unit)? = null,
        context: Context? = null
    ) {
        if (url == null || url.isEmpty()) {
            return
        }
        val request = when {
            view != null -> {
                Glide.with(view)
            }
            context != null -> {
                Glide.with(context)
            }
            else -> {
                Glide.with(UtilLibrary.getApp())
            }
        }
        if (beforeAop != null) {
            beforeAop(request)
        }
        val builder = request.asBitmap().load(url)
        // Order matters here: priority first, then listener, then options, whose set fields
        // override priority. aop runs last and sees the fully configured builder.
        priority?.let { builder.priority(it) }
        listener?.let { builder.listener(it) }
        options?.let { builder.apply(it) }
        aop?.let { it(builder) }
        builder.preload()
    }

    /**
     * Works the same way as preBitmapLoadUrl but yields a Drawable and has no context parameter.
     * Without a view, the request is always bound to the application from UtilLibrary.getApp().
     */
    @JvmStatic
    @JvmOverloads
    fun preLoadUrl(
        view: View?,
        url: String?,
        priority: Priority? = null,
        listener: RequestListener<Drawable>? = null,
        options: RequestOptions? = null,
        beforeAop: ((RequestManager) -> Unit)? = null,
        aop: ((RequestBuilder<Drawable>) -> Unit)? = null
    ) {
        if (url == null || url.isEmpty()) {
            return
        }
        val request = when {
            view != null -> {
                Glide.with(view)
            }
            else -> {
                Glide.with(UtilLibrary.getApp())
            }
        }
        if (beforeAop != null) {
            beforeAop(request)
        }
        val builder = request.load(url)
        priority?.let { builder.priority(it) }
        listener?.let { builder.listener(it) }
        options?.let { builder.apply(it) }
        aop?.let { it(builder) }
        builder.preload()
    }

    /**
     * 处理自适应 width ，height 尺寸
     */
    fun getHandleWHUrl(url: String?, width: Int, height: Int): String? {
        // A null url yields "" rather than null, so callers get a non-null string even though the
        // return type is nullable.
        if (null == url) {
            return ""
        }
        // For example, "img_<width>x<height>.jpg" with width 300 and height 200 becomes
        // "img_300x200.jpg". replace swaps every occurrence of a token, and a URL with no tokens
        // comes back unchanged.
        var handleUrl = url
        //处理宽
        if (handleUrl.contains("<width>")) {
            handleUrl = handleUrl.replace("<width>", width.toString())
        }
        //处理高
        if (handleUrl.contains("<height>")) {
            handleUrl = handleUrl.replace("<height>", height.toString())
        }
        return handleUrl
    }

    /**
     * Uses GlideBlurTransformer with radius 100 and sampling 1. The image is center-cropped to the
     * view's size and then blurred at full resolution, with no downscale. There is no animation,
     * and exceptions are printed and swallowed.
     */
    fun loadBlurImage(imageView: ImageView?, url: String?) {
        if (imageView == null) {
            return
        }
        try {
            Glide.with(
                imageView.context
            ).load(url)
                .dontAnimate()
                .apply(
                    RequestOptions
                        .bitmapTransform(
                            GlideBlurTransformer(
                                imageView.context,
                                100,
                                1
                            )
                        )
                ).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //加载模糊图，以当前图片作为占位图
    fun loadBlurImageWithOutWait(context:Context?,url:String?,imageView: ImageView, vararg options: RequestOptions){
        // Uses the view's current drawable as the placeholder, so the old image stays on screen
        // until the blurred one crossfades in. context goes only to the blur transformer for its
        // RenderScript path, while the request itself is bound to imageView.context. When options
        // are given, options[0] merges after the transform, placeholder and transition, so its set
        // fields override those.
        try {
            if(options.isNotEmpty()){
                Glide.with(imageView.context).load(url)
                    .apply(
                        RequestOptions
                            .bitmapTransform(
                                GlideBlurTransformer(
                                    context,
                                    100,
                                    1
                                )
                            )
                    )
                    .placeholder(imageView.drawable)
                    .transition(DrawableTransitionOptions().crossFade())
                    .apply {
                        options[0]?.let { apply(it) }
                    }
                    .into(imageView)
            }else{
                Glide.with(imageView.context).load(url)
                    .apply(
                        RequestOptions
                            .bitmapTransform(
                                GlideBlurTransformer(
                                    context,
                                    100,
                                    1
                                )
                            )
                    )
                    .placeholder(imageView.drawable)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadColorBorderUrl(imageView: ImageView?,
                                        url: String?,
                                        width:Int,
                                        @ColorInt borderColor:Int,
                                        placeHolder: Int = 0,
                                        errorRes: Int = 0) {
        if (imageView == null) {
            return
        }
        Glide.with(imageView.context)
            .load(url)
            .dontAnimate()
            .placeholder(placeHolder)
            .error(errorRes)
            .centerCrop()
            .transform(
                GlideCircleTransform(
                    imageView.context,
                    width,
                    borderColor
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(imageView)
    }

    /**
     * A BitmapTransformation that blurs. sampling is an integer downscale factor applied before
     * the blur, radius is handed to the blur routines, and context is used only by the
     * RenderScript path.
     */
    class GlideBlurTransformer(private val context: Context?, private val radius: Int, private val sampling: Int) : BitmapTransformation() {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        }

        /**
         * Draws source into a pooled ARGB_8888 bitmap shrunk by sampling, then blurs it. For
         * example, 1080x720 with sampling 4 gives a 270x180 bitmap, and the 0.25 canvas scale
         * makes the source drawn at 0,0 fill it exactly. sampling must not be zero, or the integer
         * division throws. The result is returned at the reduced size and is not scaled back up.
         */
        private fun blur(pool: BitmapPool, source: Bitmap?): Bitmap? {
            if (source == null) {
                return null
            }
            val width = source.width
            val height = source.height
            val scaledWidth = width / sampling
            val scaledHeight = height / sampling
            var bitmap = pool[scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888]

            if (bitmap == null) {
                return null
            }

            val canvas = Canvas(bitmap)
            canvas.scale(1 / sampling.toFloat(), 1 / sampling.toFloat())
            val paint = Paint()
            // FILTER_BITMAP_FLAG makes the scaled draw use bilinear filtering, so the shrunk image
            // is smoothed rather than built from dropped pixels.
            paint.flags = Paint.FILTER_BITMAP_FLAG
            canvas.drawBitmap(source, 0f, 0f, paint)

            // RenderScript is tried from API 18. If it throws RSRuntimeException, FastBlur is used
            // instead, as it always is on older versions. The true argument lets FastBlur work on
            // the pooled bitmap directly rather than on a copy.
            bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    RSBlur.blur(context, bitmap, radius)
                } catch (e: RSRuntimeException) {
                    FastBlur.blur(bitmap, radius, true)
                }
            } else {
                FastBlur.blur(bitmap, radius, true)
            }

            return bitmap
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
            // Glide calls this with the target size. The image is center-cropped to outWidth x
            // outHeight first, so the blur covers exactly the area that will be shown.
            return blur(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight))
        }
    }

    /**
     * 加载GIF图
     * @param imageView ImageView
     * @param url String
     */
    @JvmOverloads
    fun loadGifUrl(
        imageView: ImageView,
        url: String?,
        errorRes: Int = 0,
        placeHolder: Int = 0,
        loopCount: Int = 0
    ) {
        // Has the same guards as loadCommonGifUrl, but an empty url also returns. No asGif is
        // used, so Glide picks the decoder from the data, and a static image loads as well.
        val context = imageView.context
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) {
                return
            }
        } else if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        if (url == null || url.isEmpty()) {
            return
        }

        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes);
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /**
     * 加载静态图片成功时才开始加载GIF图
     * @param imageView ImageView
     * @param staticImageUrl String
     * @param gifUrl String
     */
    @JvmOverloads
    fun loadImgThenLoadGif(
        imageView: ImageView,
        staticImageUrl: String?,
        gifUrl: String? = null,
        errorRes: Int = 0,
        staticImageLoadListener: (() -> Unit)? = null
    ) {
        val context = imageView.context
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) {
                return
            }
        } else if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        if (staticImageUrl == null || staticImageUrl.isEmpty()) {
            return
        }
        // errorRes serves as both the placeholder and the error image. Both are left unset when
        // errorRes is 0.
        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes);
            options.placeholder(errorRes)
        }
        Glide.with(imageView)
            .asBitmap()
            .load(staticImageUrl)
            .apply(options)
            .listener(object : RequestListener<Bitmap> {
                // Returning false lets Glide go on to show the error image. The GIF step is
                // skipped, and staticImageLoadListener is not called.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                // Runs when the static bitmap is ready, before Glide puts it in the view.
                // Returning false lets Glide still set it. The caller's callback fires first, and
                // then the GIF load is queued.
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    staticImageLoadListener?.invoke()
                    if (!gifUrl.isNullOrEmpty()) {
                        // Glide does not allow starting a new load on the same target inside its callbacks
                        imageView.post {
                            // The third argument is an Int, so this resolves to the first
                            // loadGifUrl overload. The queued load re-checks the Activity state
                            // when it runs.
                            loadGifUrl(imageView, gifUrl, errorRes)
                        }
                    }
                    return false
                }
            })
            .into(imageView);
    }

    @JvmOverloads
    fun loadUrl(
        imageView: ImageView,
        url: String?,
        errorRes: Int = 0,
        placeHolder: Int = 0
    ) {
        // A null url leaves the view untouched. An empty url with an errorRes shows that resource
        // directly, without Glide. An empty url without an errorRes still goes on to Glide.
        if (url == null) {
            return
        }
        if (url == "" && errorRes != 0) {
            imageView.setImageResource(errorRes)
            return
        }
        val context = imageView.context
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) {
                return
            }
        } else if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes);
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /**
     * Has the same guards as loadUrl but decodes with asBitmap, so an animated GIF shows only its
     * first frame.
     */
    @JvmOverloads
    fun loadUrlAsBitmap(
        imageView: ImageView,
        url: String?,
        errorRes: Int = 0,
        placeHolder: Int = 0
    ) {
        if (url == null) {
            return
        }
        val context = imageView.context
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) {
                return
            }
        } else if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes);
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        Glide.with(imageView).asBitmap().load(url).apply(options).into(imageView);
    }

    /**
     * 加载GIF图
     * @param imageView ImageView
     * @param url String
     * @param staticImageUrl String
     */
    @JvmOverloads
    fun loadGifUrl(
        imageView: ImageView,
        url: String?,
        staticImageUrl: String?,
        errorRes: Int = 0,
        placeHolder: Int = 0,
        loopCount: Int = 0
    ) {
        // With a null context nothing happens. If the GIF url fails, the error builder loads
        // staticImageUrl with the same options instead. That fallback request is bound to context
        // rather than to the view.
        val context = imageView.context
        if (context != null) {
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                return
            }
            if (url == null || url.isEmpty()) {
                return
            }
            val options = RequestOptions()
            if (errorRes != 0) {
                options.error(errorRes);
            }
            if (placeHolder != 0) {
                options.placeholder(placeHolder)
            }
            // The request passed to error(...) starts only after the main load fails. If it fails
            // too, its own copy of options shows errorRes when that is set.
            Glide.with(imageView)
                .load(
                    url
                ).apply(
                    options
                ).error(
                    Glide.with(context)
                        .asDrawable()
                        .load(
                            staticImageUrl
                        ).apply(
                            options
                        )
                )
                .into(imageView);
        }
    }

    @JvmOverloads
    fun loadGifRes(
        imageView: ImageView,
        gifRes: Int,
        errorRes: Int = 0,
        placeHolder: Int = 0,
        loopCount: Int = 0
    ) {
        val context = imageView.context
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) {
                return
            }
        } else if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes);
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        // asGif accepts only GIF data, so a resource that is not a GIF fails and shows errorRes
        // instead of a still image.
        Glide.with(imageView).asGif().load(gifRes).apply(options).into(imageView);
    }

    @JvmOverloads
    fun loadUrl(
        imageView: ImageView,
        url: String?,
        listener: RequestListener<Drawable>,
        errorRes: Int = 0,
        placeHolder: Int = 0,
        options: RequestOptions = RequestOptions()
    ) {
        // Works like the plain loadUrl overload, but adds the listener and the caller's options,
        // and has no special case for an empty url. A non-zero errorRes or placeHolder overrides
        // the matching setting in options.
        if (url == null) {
            return
        }
        val context = imageView.context
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) {
                return
            }
        } else if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        // errorRes and placeHolder are written into a copy of the options, so the object passed
        // in by the caller is left as it is.
        val requestOptions = options.clone()
        if (errorRes != 0) {
            requestOptions.error(errorRes);
        }
        if (placeHolder != 0) {
            requestOptions.placeholder(placeHolder)
        }

        Glide.with(imageView).load(url).listener(listener).apply(requestOptions).into(imageView);
    }

}
