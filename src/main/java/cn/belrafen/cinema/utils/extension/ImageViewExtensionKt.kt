/*
 * Loads an avatar, a gender style and an optional widget image onto the two avatar view types.
 * Each loadImage sets center-crop on the avatar view and hands the view a loader callback for the
 * avatar. It applies the gender colors only when a gender is given. It then either loads the
 * widget through Glide with a crossfade or calls loadWidget with an empty URL and no loader. The
 * two versions differ in the avatar loader they use and in whether a null avatar URL is accepted.
 */
package cn.belrafen.cinema.utils.extension

import android.widget.ImageView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.WidgetAvatarCopyView
import cn.belrafen.cinema.view.WidgetAvatarView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * 加载头像和挂件
 */
fun WidgetAvatarView.loadImage(url: String, userGender: String?, widgetUrl: String?) {
    getAvatarView().scaleType = ImageView.ScaleType.CENTER_CROP
    loadAvatar(url) { imageView, _, _, _ ->
        imageView ?: return@loadAvatar
        GlideUtil.loadCircleUrl(
            imageView,
            url,
            R.drawable.userphoto_login,
            R.drawable.userphoto_login
        )
    }
    userGender?.let {
        handleGender(
            userGender,
            R.color.color_7dbeff,
            R.color.color_ff64a2
        )
    }
    if (widgetUrl.isNullOrEmpty()) {
        loadWidget("", null)
    } else {
        // The widget is fetched from the URL rewritten by dealImageUrl for the width and height
        // that the view passes to the callback.
        loadWidget(widgetUrl) { imageView, url, width, height ->
            Glide.with(context).load(url.dealImageUrl(width, height))
                .transition(DrawableTransitionOptions().crossFade())
                .into(imageView)

        }
    }
}

/**
 * 加载头像和挂件
 */
fun WidgetAvatarCopyView.loadImage(
    url: String?,
    userGender: String? = null,
    widgetUrl: String? = null
) {
    getAvatarView().scaleType = ImageView.ScaleType.CENTER_CROP
    // A null url skips loadAvatar entirely; otherwise the callback loads the url the view passes
    // back, using the global context rather than the view's.
    url?.let {
        loadAvatar(url) { imageView, url, _, _ ->
            GlideUtils.loadCircleImageView(
                PumpkinGlobal.getInstance().mContext,
                url,
                imageView,
                R.drawable.userphoto_login,
                R.drawable.userphoto_login
            )
        }
    }

    userGender?.let {
        handleGender(
            userGender,
            R.color.color_7dbeff,
            R.color.color_ff64a2
        )
    }
    if (widgetUrl.isNullOrEmpty()) {
        loadWidget("", null)
    } else {
        loadWidget(widgetUrl) { imageView, url, width, height ->
            Glide.with(context).load(url.dealImageUrl(width, height))
                .transition(DrawableTransitionOptions().crossFade())
                .into(imageView)

        }
    }
}
