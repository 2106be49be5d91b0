/*
 * Builds an ImageView, sets its drawable, tint and layout params, attaches it to the receiving
 * ViewGroup and returns it.
 */
package cn.belrafen.cinema.theme

import android.content.res.ColorStateList
import android.os.Build
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.DrawableRes

fun ViewGroup.icon(
    @DrawableRes resId: Int? = null,
    colorList: ColorStateList? = null,
    lp: ViewGroup.LayoutParams = ThemeSize.wrapContent
) =
    ImageView(context).apply {
        resId?.let { setImageResource(it) }
        // imageTintList exists only from Lollipop, so on older devices colorList is silently
        // ignored and the icon keeps its own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageTintList = colorList
        }
        layoutParams = lp
        this@icon.addView(this)
    }

fun ViewGroup.image(
    @DrawableRes resId: Int,
    lp: ViewGroup.LayoutParams
) =
    ImageView(context).apply {
        setImageResource(resId)
        layoutParams = lp
        this@image.addView(this)
    }
