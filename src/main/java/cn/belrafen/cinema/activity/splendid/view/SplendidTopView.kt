/*
 * Shows a movie's title image above a progress view, both inflated from one layout when the view
 * is built. Assigning data loads that movie's title image through Glide. setMovieTitleImg first
 * fills the image url's size placeholders. Tapping the title image records an action log with the
 * movie id and opens the movie detail and comment screen. setProgress only forwards the time to
 * the inner progress view.
 */
package cn.belrafen.cinema.activity.splendid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.splendid.SplendidPreviewActivity
import cn.belrafen.cinema.entity.PreviewPlayListItemEntity
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.bumptech.glide.Glide

/**
 * 精彩预告top view view
 *
 */
class SplendidTopView : ConstraintLayout, View.OnClickListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    lateinit var splendidProgressView: SplendidProgressView
    lateinit var ivSplendidTitle: ImageView
    var data: PreviewPlayListItemEntity? = null
        set(value) {
            // The image loads before data is stored. A null value or a null movie_name_img
            // loads a null url into the title image.
            setMovieTitleImg(value?.movie_name_img)
            field = value
        }

    init {
        // The init block runs for every secondary constructor, so the children are inflated and
        // bound however the view is created.
        init()
    }

    private fun init() {
        // Inflating with this as root attaches the layout's children here, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.splendid_top_layout, this)
        splendidProgressView = findViewById(R.id.splendid_progress_view)
        ivSplendidTitle = findViewById(R.id.iv_splendid_title)
        ivSplendidTitle.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_splendid_title -> {
                //跳转详情页
                SplendidPreviewActivity.IS_APP_GOING_BACKGROUND = false
                VCLogGlobal.getInstance().setActionLog("JC5|${data?.movie_id}")
                // With no data, toString on the null ids passes the literal text "null" for the
                // movie id and type.
                IntentUtil.jumpMovieDetailAndCommentActivity(context, data?.movie_id.toString(),
                        data?.movie_type.toString(), "",
                        "", "", false)
            }
        }
    }

    /**
     * 设置电影名字图片
     *
     */
    fun setMovieTitleImg(imgUrl: String?) {
        // Each placeholder becomes 150, so "img_<width>_<height>" turns into "img_150_150". A null
        // url stays null, and Glide is still called with it.
        val url = imgUrl?.replace("<width>", "150")?.replace("<height>", "150")
        Glide.with(context).load(url).into(ivSplendidTitle)
    }


    /**
     * 设置进度条
     *
     * @param currentTime
     */
    fun setProgress(currentTime: Int) {
        // Only forwards the value; the progress view decides how it is drawn.
        splendidProgressView.setProgress(currentTime)
    }

}
