/*
 * Title bar for the cloud home page, built in code as a horizontal LinearLayout holding one bold,
 * white, single-line TextView. The text is set later through setTitleText.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R

import com.belrafen.basic.view.screen.getDp

/**
 * 新版云盘标题头部
 */
class CloudHomeTitleView @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private var mTitleView: TextView? = null

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        mTitleView = TextView(context).apply {

            // Width 0 with weight 1 makes the text take all horizontal space left in the row,
            // after a start margin of 14 dp.
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                weight = 1f
                marginStart = getDp(14)
            }

            // The single-argument setTextSize treats 19 as scaled pixels, so it follows the user's
            // font scale.
            setTextSize(19f)
            gravity = Gravity.CENTER_VERTICAL
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(ContextCompat.getColor(context, R.color.white))
            // Long titles stay on one line instead of increasing the bar's height.
            maxLines = 1
        }

        addView(mTitleView)
    }

    fun setTitleText(title: String?) {
        // A null title shows as empty text instead of leaving the previous title in place.
        mTitleView?.text = title ?: ""
    }
}
