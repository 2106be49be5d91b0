/*
 * Loads an avatar for WidgetAvatarView through Glide. The URL is first sized with dealImageUrl for
 * the given width and height. The userphoto_login drawable is supplied for both of the trailing
 * image arguments.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.view.WidgetAvatarView

/**
 * Avatar image loader with placeholder, used by [RenewFreeActivity].
 */
internal class InitAvatarPlaceholderLoader(
    private val avatarView: WidgetAvatarView,
) : (ImageView, String, Int, Int) -> Unit {

    override fun invoke(iv: ImageView, url: String, width: Int, height: Int) {
        // The same drawable is passed twice, so one image is used for both of the extra image
        // slots.
        GlideUtils.loadImageView(
            avatarView.context,
            url.dealImageUrl(width, height),
            iv,
            R.drawable.userphoto_login,
            R.drawable.userphoto_login,
        )
    }
}
