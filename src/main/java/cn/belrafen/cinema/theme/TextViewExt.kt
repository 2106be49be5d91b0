/*
 * Creates a TextView from a string or string resource, applies layout params, adds it to the
 * receiving ViewGroup and returns it.
 */
package cn.belrafen.cinema.theme

import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes

fun ViewGroup.text(
    text: String,
    lp: ViewGroup.LayoutParams = ThemeSize.wrapContent
) =
    TextView(context).apply {
        layoutParams = lp
        this.text = text
        this@text.addView(this)
    }

fun ViewGroup.text(
    @StringRes textRes: Int,
    lp: ViewGroup.LayoutParams = ThemeSize.wrapContent
) =
    TextView(context).apply {
        layoutParams = lp
        text = this@text.resources.getString(textRes)
        this@text.addView(this)
    }
