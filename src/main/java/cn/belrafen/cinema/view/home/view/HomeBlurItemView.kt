package cn.belrafen.cinema.view.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A row of the home category list (over the blurred page): the chosen entry is large, bold and
 * white, the others smaller and grey.
 */
class HomeBlurItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        changeStatus(false)
    }

    fun changeStatus(selected: Boolean) {
        isSelected = selected
        setTextColor(if (selected) Color.WHITE else Color.parseColor("#9F9F9F"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected) 20f else 16f)
        typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
