/*
 * Loads an avatar image for WidgetAvatarView through Glide. On each call, dealImageUrl first
 * rewrites the URL for the requested width and height, and the result is loaded into the given
 * ImageView with the avatar view's context and no placeholder.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import android.widget.ImageView
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.view.WidgetAvatarView

/**
 * Avatar image loader used by [RenewFreeActivity].
 */
internal class InitAvatarLoader(
    private val avatarView: WidgetAvatarView,
) : (ImageView, String, Int, Int) -> Unit {

    override fun invoke(iv: ImageView, url: String, width: Int, height: Int) {
        GlideUtils.loadImageView(
            avatarView.context,
            url.dealImageUrl(width, height),
            iv,
        )
    }
}
