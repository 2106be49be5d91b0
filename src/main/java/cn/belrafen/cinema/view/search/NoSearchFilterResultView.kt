package cn.belrafen.cinema.view.search

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.advertise.AdvertiseView

/**
 * Shown when no movie meets the chosen filters: a line saying so, and under it the place of an
 * advertisement (id av_search), which the list fills or hides.
 */
class NoSearchFilterResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val density = resources.displayMetrics.density
        setPadding(0, (54 * density).toInt(), 0, (30 * density).toInt())
        addView(TextView(context).apply {
            text = "没有找到符合条件的影片，换个条件试试吧"
            setTextColor(Color.parseColor("#9F9F9F"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
        })
        addView(AdvertiseView(context).apply {
            id = R.id.av_search
            visibility = GONE
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (20 * density).toInt()
        })
    }
}
