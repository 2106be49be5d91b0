/*
 * Wraps Glide loads into an ImageView behind shared guards. Each loader returns without a request
 * when the view's Activity is finishing or destroyed, or when the URL is missing. It then builds
 * RequestOptions from the nonzero error and placeholder resource IDs and starts a request tied to
 * the view, fragment or activity. loadImgThenLoadGif chains requests: it shows a static bitmap
 * first, then calls loadGifUrl from a posted callback, and that load falls back to the static URL
 * if the animated one fails. preLoadUrl only warms Glide's caches, using the application instance
 * instead of a view.
 */
package cn.belrafen.cinema.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.fragment.app.Fragment

import cn.belrafen.base.util_lib.glide.GlideCustomModule
import cn.belrafen.cinema.application.PumpkinApplication

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import java.io.InputStream

/**
 * @description : glide 的工具类
 */
object GlideUtil {

    private val TAG = GlideUtil::class.java.simpleName
    @JvmOverloads
    fun loadGifUrl(imageView: ImageView, url: String?, staticImageUrl: String?,
                   errorRes: Int = 0, placeHolder: Int = 0, loopCount: Int = 0) {
        val context = imageView.context
        // Contexts that are not an Activity, such as an application context, pass this guard with
        // no lifecycle check.
        if (context != null) {
            //判断activity 是否已经销毁了
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
        } else {
            return
        }

        // A null or empty GIF URL ends the call before any request, so the static fallback is not
        // tried either.
        if (url == null || url.isEmpty()) return
        val options = RequestOptions()
        // Zero means "no resource", so only nonzero IDs are set on the options.
        if (errorRes != 0) {
            options.error(errorRes)
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        // If the GIF request fails, Glide starts the error request for staticImageUrl with the
        // same options; errorRes is shown only when that fallback also fails.
        Glide.with(imageView)
                .load(url)
                .apply(options)
                .error(Glide.with(context)
                        .asDrawable()
                        .load(staticImageUrl)
                        .apply(options))
                .into(imageView)
    }

    /**
     * @param staticImageUrl 静态的 Placeholder 图片
     * @param gifUrl 动态的 Gif 图片
     * @param errorRes 如果动态图加载失败，替换的图片
     */
    @JvmOverloads
    fun loadImgThenLoadGif(imageView: ImageView, staticImageUrl: String?, gifUrl: String? = null, errorRes: Int = 0, staticImageLoadListener: (() -> Unit)? = null) {
        val context = imageView.context
        if (context != null) {
            //判断activity 是否已经销毁了
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
        } else {
            return
        }

        // Unlike loadUrl, an empty static URL returns without showing errorRes and without trying
        // gifUrl.
        if (staticImageUrl == null || staticImageUrl.isEmpty()) return
        val options = RequestOptions()
        // errorRes is both the error and the placeholder image for the static load.
        if (errorRes != 0) {
            options.error(errorRes)
            options.placeholder(errorRes)
        }
        Glide.with(imageView)
                .asBitmap()
                .load(staticImageUrl)
                .apply(options)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // Returning false still lets Glide put the bitmap into the view; post
                        // defers the GIF load until after this callback returns, on the view's
                        // thread.
                        imageView.post { notifyAndLoadGif(resource, staticImageLoadListener, imageView, staticImageUrl, gifUrl, errorRes) }
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // A failed static load still tries the GIF, but the caller's listener is
                        // not called.
                        imageView.post { reloadGif(imageView, staticImageUrl, gifUrl, errorRes) }
                        return false
                    }

                    private fun notifyAndLoadGif(bitmap: Bitmap?, function: (() -> Unit)?, imageView: ImageView, staticImageUrl: String?, gifUrl: String?, errorRes: Int) {
                        // The listener runs only when a non-null bitmap arrived; if gifUrl is null
                        // or empty, loadGifUrl returns and the static image stays.
                        if (bitmap != null && function != null) {
                            function()
                        }
                        loadGifUrl(imageView, gifUrl, staticImageUrl, errorRes, errorRes)
                    }

                    private fun reloadGif(imageView: ImageView, staticImageUrl: String?, gifUrl: String?, errorRes: Int) {
                        loadGifUrl(imageView, gifUrl, staticImageUrl, errorRes, errorRes)
                    }

                }).into(imageView)
    }

    /**
     * 加载 普通 URL 图片
     */
    @JvmOverloads
    fun loadUrl(imageView: ImageView, url: String?, errorRes: Int = 0, placeHolder: Int = 0) {
        if (url == null)
            return
        // A null URL does nothing. An empty URL with errorRes set shows that resource with no
        // request. An empty URL with errorRes 0 goes on to Glide.
        if ("" == url && errorRes != 0) {
            imageView.setImageResource(errorRes)
            return
        }

        val context = imageView.context
        if (context != null) {
            //判断activity 是否已经销毁了
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
        } else {
            return
        }

        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes)
            options.placeholder(errorRes)
        }
        // This overrides the errorRes placeholder: with errorRes=R1 and placeHolder=R2, R2 shows
        // while loading and R1 on failure.
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        //设置http 的请求
        Glide.get(imageView.context).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(GlideCustomModule.okHttpClient))
        Glide.with(imageView)
                .load(url)
                .apply(options)
                .into(imageView)
    }

    /**
     * 加载 普通 URL 图片
     */
    @JvmOverloads
    fun loadUrlAndCache(imageView: ImageView, url: String?, listener: RequestListener<Drawable>, errorRes: Int = 0, placeHolder: Int = 0, options: RequestOptions = RequestOptions()) {
        if (url == null)
            return

        val context = imageView.context
        if (context != null) {
            //判断activity 是否已经销毁了
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
        } else {
            return
        }
        // These calls change the options object passed in, so a caller-supplied instance keeps the
        // error and placeholder afterwards.
        if (errorRes != 0) {
            options.error(errorRes)
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        // ALL caches both the source data and the decoded result. Because options is applied
        // afterwards, a disk strategy set in options wins. The listener's return value decides
        // whether Glide still sets the image.
        Glide.with(imageView)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .apply(options)
                .into(imageView)

    }

    /**
     * 加载 普通 URL 图片
     */
    @JvmOverloads
    fun loadUrlAsBitmap(imageView: ImageView, url: String?, errorRes: Int = 0, placeHolder: Int = 0) {
        // Only null returns early; an empty string still starts a request.
        if (url == null)
            return
        val context = imageView.context
        if (context != null) {
            //判断activity 是否已经销毁了
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
        } else {
            return
        }

        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes)
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        // asBitmap decodes a single frame, so an animated source shows as a still image.
        Glide.with(imageView)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView)
    }

    fun preLoadUrl(url: String?){
        if(url == null || url.isEmpty()){
            return
        }
        // Using the application instance ties the preload to no screen's lifecycle; LOW priority
        // lets visible loads go first.
        Glide.with(PumpkinApplication.getInstance())
                .load(url)
                .priority(Priority.LOW)
                .preload()
    }
    /**
     * 使用 Fragment 进行加载图片
     */
    @JvmOverloads
    fun loadUrl(fragment: Fragment, imageView: ImageView, url: String?, errorRes: Int = 0, placeHolder: Int = 0) {
        //如果 url 是null 返回
        if (url == null)
            return
        if ("" == url && errorRes != 0) {
            imageView.setImageResource(errorRes)
            return
        }

        val context = imageView.context
        if (context != null) {
            //判断activity 是否已经销毁了
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
        } else {
            return
        }

        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes)
            options.placeholder(errorRes)
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        // The request follows the fragment's lifecycle, while the destroyed-Activity check above
        // still uses the view's own context.
        Glide.with(fragment)
                .load(url)
                .apply(options)
                .into(imageView)
    }

    /**
     * 使用 Activity 进行加载图片
     */
    @JvmOverloads
    fun loadUrl(activity: Activity, imageView: ImageView, url: String?, errorRes: Int = 0, placeHolder: Int = 0) {
        //如果 url 是null 返回
        if (url == null)
            return
        if ("" == url && errorRes != 0) {
            imageView.setImageResource(errorRes)
            return
        }

        val context = imageView.context
        if (context != null) {
            //判断activity 是否已经销毁了
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
        } else {
            return
        }

        val options = RequestOptions()
        if (errorRes != 0) {
            options.error(errorRes)
            options.placeholder(errorRes)
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        // Only the view's context is checked above; the activity passed in is used only to scope
        // the request's lifecycle.
        Glide.with(activity)
                .load(url)
                .apply(options)
                .into(imageView)
    }


    /**
     * 加载 普通 URL 图片
     */
    @JvmOverloads
    fun loadUrl(imageView: ImageView, url: String?, listener: RequestListener<Drawable>, errorRes: Int = 0, placeHolder: Int = 0, options: RequestOptions = RequestOptions()) {
        if (url == null)
            return

        val context = imageView.context
        if (context != null) {
            //判断activity 是否已经销毁了
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
        } else {
            return
        }
        if (errorRes != 0) {
            options.error(errorRes)
        }
        if (placeHolder != 0) {
            options.placeholder(placeHolder)
        }
        // Works like loadUrlAndCache but keeps Glide's default disk cache strategy unless options
        // sets one.
        Glide.with(imageView)
                .load(url)
                .listener(listener)
                .apply(options)
                .into(imageView)

    }

}
