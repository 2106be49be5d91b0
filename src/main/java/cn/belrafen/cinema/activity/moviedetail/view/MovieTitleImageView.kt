/*
 * Inflates a frame holding one image and loads a title picture into it from a URL template.
 */
package cn.belrafen.cinema.activity.moviedetail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R

/**
 * 影片详情页面顶部图片视图
 */
class MovieTitleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var mTitleImg: ImageView? = null

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_movie_title_image, this)
        mTitleImg = findViewById(R.id.view_movie_title_iv_movie_name)
    }

    fun loadImageUrl(titleUrl: String?) {
        // Fills the size placeholders, so "t_<width>_<height>.png" becomes "t_900_146.png". A null
        // URL becomes an empty string, which is still passed to GlideUtil.
        val url = titleUrl?.replace("<width>","900")?.replace("<height>","146") ?: ""
        if (null != mTitleImg) {
            GlideUtil.loadUrl(mTitleImg!!, url)
        }
    }

}
