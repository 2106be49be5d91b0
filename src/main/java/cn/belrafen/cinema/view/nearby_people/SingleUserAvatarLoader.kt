/*
 * Loads the single user's photo when only one user is shown, via GlideUtils with the global
 * context, passing R.drawable.userphoto_login for both drawable arguments; width and height are
 * ignored.
 */
package cn.belrafen.cinema.view.nearby_people

import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal

internal val SingleUserAvatarLoader: (imageView: ImageView?, userPhoto: String?, width: Int?, height: Int?) -> Unit =
    { imageView, userPhoto, _, _ ->
        GlideUtils.loadImageView(
            PumpkinGlobal.getInstance().mContext,
            userPhoto,
            imageView,
            R.drawable.userphoto_login,
            R.drawable.userphoto_login
        )
    }
