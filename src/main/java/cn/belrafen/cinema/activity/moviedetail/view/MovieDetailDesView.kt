/*
 * Composite header view that inflates its layout into itself and caches three child views. Each
 * setter then pushes text or an image URL into one of those children.
 */
package cn.belrafen.cinema.activity.moviedetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R

/**
 * 电影详情页面电影名字和电影简介view
 */
class MovieDetailDesView : ConstraintLayout {

    private lateinit var layoutMovieDetailIvMovieName: MovieTitleImageView
    private lateinit var layoutMovieDetailTvMovieYearCountry: TextView
    private lateinit var layoutMovieDetailTvOnlineTime: TextView


    constructor(context: Context):this(context,null)
    /**
     * Both constructors end here, so the views are inflated and looked up whether the view is
     * created in code or from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }


    private fun init(context: Context) {
        LayoutInflater
            .from(context)
            .inflate(R.layout.layout_movie_name_and_des, this)
        // These lookups must follow the inflate call, or findViewById finds nothing and the
        // setters fail.
        layoutMovieDetailIvMovieName = findViewById(R.id.layout_movie_detail_iv_movie_name)
        layoutMovieDetailTvMovieYearCountry = findViewById(R.id.layout_movie_detail_tv_movie_year_country)
        layoutMovieDetailTvOnlineTime = findViewById(R.id.layout_movie_detail_tv_online_time)

    }


    /**
     * 设置电影年份和国家
     */
    fun setMovieDetailMovieYearAndCountry(movieYearAndCountry: String?) {
        layoutMovieDetailTvMovieYearCountry.text = movieYearAndCountry
    }


    /**
     * 设置电影上线时间
     */
    fun setMovieDetailOnlineTime(movieOnlineTime: String?) {
        layoutMovieDetailTvOnlineTime.text = movieOnlineTime
    }


    /**
     * 设置电影名字图片
     */
    fun setMovieNameImage(titleUrl:String?){
        // Loading is delegated to MovieTitleImageView with the URL, which may be null.
        layoutMovieDetailIvMovieName.loadImageUrl(titleUrl)
    }

}
