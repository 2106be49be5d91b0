/*
 * Loads a circle-cropped avatar through GlideUtils.loadCircleImageView. The URL is first sized by
 * dealImageUrl for the requested width and height. The context comes from the wrapped
 * WidgetAvatarView, and userphoto_login is passed for both fallback image arguments.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.view.WidgetAvatarView

/**
 * Circular avatar image loader used by [RenewFreeActivity].
 */
internal class ResumeCircleAvatarLoader(
    private val avatarView: WidgetAvatarView,
) : (ImageView, String, Int, Int) -> Unit {

    override fun invoke(iv: ImageView, url: String, width: Int, height: Int) {
        GlideUtils.loadCircleImageView(
            avatarView.context,
            url.dealImageUrl(width, height),
            iv,
            R.drawable.userphoto_login,
            R.drawable.userphoto_login,
        )
    }
}
