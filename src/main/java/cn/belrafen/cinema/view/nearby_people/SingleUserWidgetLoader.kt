/*
 * Used for the widget when only one user is shown: runs the URL and sizes through dealImageUrl,
 * then loads the result with GlideUtils using the global context; null width or height makes !!
 * throw.
 */
package cn.belrafen.cinema.view.nearby_people

import android.widget.ImageView

import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal

internal val SingleUserWidgetLoader: (imageView: ImageView?, userPhoto: String, width: Int?, height: Int?) -> Unit =
    { imageView, userPhoto, width, height ->
        GlideUtils.loadImageView(
            PumpkinGlobal.getInstance().mContext,
            dealImageUrl(
                userPhoto,
                width!!,
                height!!
            ),
            imageView
        )
    }
