/*
 * Shows three images, loaded by URL into left, center and right slots of
 * view_ai_download_description. Both constructors inflate the layout and bind the views, so
 * setData may be called right after construction.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.GlideUtil

/**
 * AI 下载的说明界面
 */
class AiDownloadDescriptionView : ConstraintLayout {

    private lateinit var centerImageView: ImageView

    private lateinit var leftImageView: ImageView

    private lateinit var rightImageView: ImageView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    /**
     * Set true by setData and never reset in this class.
     */
    var isHaveSetData = false

    private fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_ai_download_description, this)
        centerImageView = findViewById(R.id.view_ai_download_description_center_image)
        leftImageView = findViewById(R.id.view_ai_download_description_left_image)
        rightImageView = findViewById(R.id.view_ai_download_description_right_image)
    }

    fun setData(leftImageUrl: String?, centerImageUrl: String?, rightImageUrl: String?) {
        isHaveSetData = true
        // Each URL is handed to GlideUtil as given, null included.
        GlideUtil.loadUrl(centerImageView, centerImageUrl)
        GlideUtil.loadUrl(leftImageView, leftImageUrl)
        GlideUtil.loadUrl(rightImageView, rightImageUrl)
    }
}
