package cn.belrafen.cinema.utils.drawable

import android.content.Context
import android.graphics.drawable.StateListDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Builds two-state backgrounds in code.
 */
object SelectorFactory {

    /** checkedRes while the view is checked or selected, normalRes otherwise. */
    @JvmStatic
    fun newInstanceWithBitmap(context: Context, @DrawableRes checkedRes: Int, @DrawableRes normalRes: Int): StateListDrawable =
        StateListDrawable().apply {
            val checked = ContextCompat.getDrawable(context, checkedRes)
            addState(intArrayOf(android.R.attr.state_checked), checked)
            addState(intArrayOf(android.R.attr.state_selected), checked)
            addState(intArrayOf(), ContextCompat.getDrawable(context, normalRes))
        }
}
