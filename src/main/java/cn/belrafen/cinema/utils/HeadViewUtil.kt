/*
 * Two extensions with nullable receivers, one for WidgetAvatarCopyView and one for
 * WidgetAvatarView, fill the view with the logged-in user's photo and widget frame from
 * LoginUserManager. Each replaces the "<width>"/"<height>" placeholders in the stored URLs and
 * hands the actual loading to GlideUtil. Both bodies are the same, so any change has to be made to
 * both.
 */
package cn.belrafen.cinema.utils

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.WidgetAvatarCopyView
import cn.belrafen.cinema.view.WidgetAvatarView
import com.belrafen.basic.view.screen.getDp

fun WidgetAvatarCopyView?.dealSelfLoadHead() {
    val userInfo: UserInfo? = LoginUserManager.getInstance().userInfo
    // The photo URL gets a fixed 80x80, so "w=<width>&h=<height>" becomes "w=80&h=80". A missing
    // user or photo gives an empty string.
    val resultPic = userInfo?.user_photo?.replace("<width>", "80")?.replace("<height>", "80") ?: ""
    // The widget URL gets getDp(68) for both sides, the pixel value of 68dp on this screen.
    val widget = (userInfo?.widgetUrl?.replace("<width>", getDp(68).toString())?.replace("<height>", getDp(68).toString()) ?: "")
    // A null view skips all loading, though the user info is still read above.
    this?.apply {
        // A missing user or gender falls back to "1".
        handleGender(userInfo?.user_gender ?: "1")
        // userphoto_login serves as both placeholder and error image; the callback's other three
        // arguments are ignored.
        loadAvatar(resultPic) { imageView, _, _, _ ->
            GlideUtil.loadUrl(imageView, resultPic, R.drawable.userphoto_login, R.drawable.userphoto_login)
        }
        // The widget is loaded with no placeholder or error image.
        loadWidget(widget) { imageView, _, _, _ ->
            GlideUtil.loadUrl(imageView, widget)
        }
    }
}

/**
 * Same steps as the WidgetAvatarCopyView version above, for WidgetAvatarView.
 */
fun WidgetAvatarView?.dealSelfLoadHead() {
    val userInfo: UserInfo? = LoginUserManager.getInstance().userInfo
    val resultPic = userInfo?.user_photo?.replace("<width>", "80")?.replace("<height>", "80") ?: ""
    val widget = (userInfo?.widgetUrl?.replace("<width>", getDp(68).toString())?.replace("<height>", getDp(68).toString()) ?: "")
    this?.apply {
        handleGender(userInfo?.user_gender ?: "1")
        loadAvatar(resultPic) { imageView, _, _, _ ->
            GlideUtil.loadUrl(imageView, resultPic, R.drawable.userphoto_login, R.drawable.userphoto_login)
        }
        loadWidget(widget) { imageView, _, _, _ ->
            GlideUtil.loadUrl(imageView, widget)
        }
    }
}
