package cn.belrafen.cinema.view.home.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.view.RoundImageView
import com.bumptech.glide.Glide

/**
 * An advertisement in the home page's ad row: its 105dp picture with rounded corners and its name
 * under it.
 */
class HomeAdItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var imageView: ImageView? = null
        private set
    private val nameView = TextView(context)

    init {
        orientation = VERTICAL
        val density = resources.displayMetrics.density
        val size = (105 * density).toInt()
        imageView = RoundImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        addView(imageView, LayoutParams(size, size))
        nameView.setTextColor(Color.parseColor("#CCCCCC"))
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        nameView.maxLines = 1
        nameView.ellipsize = TextUtils.TruncateAt.END
        addView(nameView, LayoutParams(size, LayoutParams.WRAP_CONTENT).apply { topMargin = (6 * density).toInt() })
    }

    fun setData(entity: HomeCategoryItemEntity.CatgItemListEntity) {
        val image = if (TextUtils.isEmpty(entity.ad_img)) entity.img else entity.ad_img
        imageView?.let { Glide.with(it).load(image).into(it) }
        nameView.text = if (TextUtils.isEmpty(entity.ad_name)) entity.movie_name else entity.ad_name
    }
}
