/*
 * Sizes the avatar URL with dealImageUrl and loads it into the given ImageView through GlideUtils,
 * using the context of the wrapped WidgetAvatarView. The userphoto_login drawable is used for both
 * trailing image arguments, so the view is never left without an image.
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
internal class ResumeAvatarPlaceholderLoader(
    private val avatarView: WidgetAvatarView,
) : (ImageView, String, Int, Int) -> Unit {

    override fun invoke(iv: ImageView, url: String, width: Int, height: Int) {
        GlideUtils.loadImageView(
            avatarView.context,
            url.dealImageUrl(width, height),
            iv,
            R.drawable.userphoto_login,
            R.drawable.userphoto_login,
        )
    }
}
