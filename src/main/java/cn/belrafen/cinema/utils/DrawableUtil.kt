/*
 * Drawable helpers written as extensions inside an object, so they are only visible within
 * DrawableUtil or where its scope is brought in. They resolve a drawable resource from a possibly
 * null context and put it on one side of a TextView.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

object DrawableUtil {

    fun Context?.obtainDrawable(drawableRes: Int):Drawable? {
        // A null context gives null instead of throwing.
        this?: return null
        return ContextCompat.getDrawable(this, drawableRes)
    }

    fun View?.setDrawableImg(drawable: Drawable?, direction: DrawableDirection) {
        // A null receiver also fails this check, so null views throw too.
        if (this !is TextView) {
            throw RuntimeException("必须是TextView的子类")
        }
        // Each branch fills one side and clears the other three, sizing the drawable to its
        // intrinsic bounds.
        when (direction) {
            DrawableDirection.LEFT -> {
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            DrawableDirection.TOP -> {
                setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
            DrawableDirection.RIGHT -> {
                setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            DrawableDirection.BOTTOM -> {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
            }
        }
    }

    fun View?.setDrawableImgRes(drawableRes: Int, direction: DrawableDirection) {
        // For a null view the context is null, the drawable resolves to null, and setDrawableImg
        // then throws.
        setDrawableImg(this?.context.obtainDrawable(drawableRes),direction)
    }
}
