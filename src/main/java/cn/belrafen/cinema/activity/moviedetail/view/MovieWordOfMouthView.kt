/*
 * Renders a movie's rating card from a MovieDetailEntity: a score, like and dislike percentages
 * with progress bars, the user's own like or dislike mark, and a line of category ranks. init
 * inflates the layout, caches the child views and sets a rounded dark background.
 * setMovieWordOfMouthData then fills the card, handing visibility to setAppraiseVisibility and
 * icon choice to setHasAppraise. Each call overwrites texts and icons rather than clearing them,
 * so data without opinion info leaves the card as it was.
 */
package cn.belrafen.cinema.activity.moviedetail.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity
import cn.belrafen.cinema.utils.Config

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp2Float

/**
 * 影片详情页口碑视图
 */
class MovieWordOfMouthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private var mMovieScore: TextView? = null
    private var mProgressBar: ProgressBar? = null
    private var mProgressBarTread: ProgressBar? = null
    private var mExpectationEvaluation: TextView? = null
    private var mImageLike: ImageView? = null
    private var mImageLikePresent: TextView? = null
    private var mImageTread: ImageView? = null
    private var mImageTreadPresent: TextView? = null
    private var mMovieDescSurpassOther: TextView? = null

    var listener: AskAiAssistantClickListener? = null

    init {
        init(context)
    }

    /**
     * Builds a rounded ring rather than a filled shape. The eight radii give each corner equal x
     * and y radii, and the inset cuts a hole strokeWidth in from every edge. The hole's corners
     * use radius minus strokeWidth, so with radius 8 and stroke 1 the inner corners are 7. The
     * shader is rebuilt on every resize, so the gradient always spans the current width from left
     * to right, with the colors spread evenly because no positions are given.
     */
    private fun gradientStrokeWithFloatArray(colors: IntArray, radius: Float, strokeWidth: Float) =
        ShapeDrawable().apply {
            val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            val inset = RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
            val innerRadius = radius - strokeWidth
            val innerRadii = floatArrayOf(innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius)
            shape = RoundRectShape(radii, inset, innerRadii)
            shaderFactory = object : android.graphics.drawable.ShapeDrawable.ShaderFactory() {

                override fun resize(width: Int, height: Int): Shader {
                    return LinearGradient(
                        0f, 0f, width.toFloat(), 0f,
                        colors,
                        null, Shader.TileMode.CLAMP)
                }


            }
        }


    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_movie_detail_word_of_mouth, this)
        mMovieScore = findViewById(R.id.tv_score)
        mProgressBar = findViewById(R.id.pb_appraise_present)
        mProgressBarTread = findViewById(R.id.pb_appraise_present_tread)
        mExpectationEvaluation = findViewById(R.id.tv_expectation_evaluation)
        mImageLike = findViewById(R.id.image_like)
        mImageLikePresent = findViewById(R.id.tv_like_present)
        mImageTread = findViewById(R.id.image_tread)
        mImageTreadPresent = findViewById(R.id.tv_tread_present)
        mMovieDescSurpassOther = findViewById(R.id.tv_movie_desc_surpass_other)

        background = ShapeFactory.newInstance(8.dp2Float, Color.parseColor("#1C1C1C"))
    }

    /**
     * The like and dislike icons and percentages share one visibility, and the expectation text
     * takes the opposite, so exactly one of the two displays shows. GONE also frees the hidden
     * views' layout space.
     */
    private fun setAppraiseVisibility(isShow: Boolean) {
        mImageLike?.visibility = if (isShow) View.VISIBLE else View.GONE
        mImageLikePresent?.visibility = if (isShow) View.VISIBLE else View.GONE
        mImageTread?.visibility = if (isShow) View.VISIBLE else View.GONE
        mImageTreadPresent?.visibility = if (isShow) View.VISIBLE else View.GONE
        mExpectationEvaluation?.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    fun askAiVisibility(visibility: Boolean) {
    }

    /**
     * Only the three Config states change the icons. Any other value leaves both icons as set by
     * the layout or an earlier call.
     */
    private fun setHasAppraise(appraise: Int) {
        if (appraise == Config.APPRAISE_DEFAULT_STATE) {
            mImageLike?.setImageResource(R.drawable.icon_not_appraise_like)
            mImageTread?.setImageResource(R.drawable.icon_not_appraise_tread)
        } else if (appraise == Config.APPRAISE_LIKE_STATE) {
            mImageLike?.setImageResource(R.drawable.icon_appraise_like)
            mImageTread?.setImageResource(R.drawable.icon_not_appraise_tread)
        } else if (appraise == Config.APPRAISE_TREAD_STATE) {
            mImageLike?.setImageResource(R.drawable.icon_not_appraise_like)
            mImageTread?.setImageResource(R.drawable.icon_appraise_tread)
        }
    }


    interface AskAiAssistantClickListener{
        fun onAiAssistantClick()
    }

    /**
     * 设置影片详情页口碑视图数据
     */
    fun setMovieWordOfMouthData(movieDetailEntity: MovieDetailEntity) {
        // When movie_opinion_info is null, nothing below runs and the card keeps its earlier
        // content.
        movieDetailEntity.movie_opinion_info?.let { info->
            mMovieScore?.text = info.movie_score
            // The percentages arrive as text: "72.6" is parsed to 72.6f and truncated to progress
            // 72. The same text plus "%" later becomes the label.
            mProgressBar?.progress = movieDetailEntity.movie_opinion_info.like_percent.toFloat().toInt()
            mProgressBarTread?.progress = movieDetailEntity.movie_opinion_info.dislike_percent.toFloat().toInt()
            //show_percent_status 为 false 时展示预期评分，为 true 时展示口碑分数
            val show_percent_status = movieDetailEntity.movie_opinion_info.show_percent_status
            setAppraiseVisibility(show_percent_status)
            setHasAppraise(movieDetailEntity.user_movie_like)
            mImageLikePresent?.text = movieDetailEntity.movie_opinion_info.like_percent + "%"
            mImageTreadPresent?.text = movieDetailEntity.movie_opinion_info.dislike_percent + "%"

            // Joins each rank with three trailing spaces and trims the result, so ["A", "B"] gives
            // "A   B" and an empty list gives an empty label.
            val stringBuilder = StringBuilder()

            movieDetailEntity.movie_opinion_info.type_rank_list.forEach {
                stringBuilder.append(it + "   ")
            }

            mMovieDescSurpassOther?.text = if(stringBuilder.toString().trim().isNotEmpty()) stringBuilder.toString().trim() else ""
        }


    }
}
