/*
 * Shows one third-party search hit from a SearchThirdResult.SearchThirdContent as a poster image
 * and a description, while the overrides give the AbsSearchAIView base its text and icon ids,
 * labels, layout and wish source. The constructor binds the three child views, so setData can be
 * called any time afterwards. Each setData call first resets those views, then fills them from
 * youku_movie if that entry has a description, otherwise from pumpkin_movie. Tapping the poster of
 * a youku_movie hit logs an action and opens its play_url in a web view.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.search.SearchThirdResult
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 搜索第三方标识的View
 */
class SearchResultThirdSignView : AbsSearchAIView {
    private lateinit var movieDesc: TextView
    private lateinit var imageView: ImageView
    private lateinit var ivSearchNoResultLeftAndTop: ImageView


    override fun getTextViewResId(): Int = R.id.view_no_search_right_tip_text

    override fun getIconViewResId(): Int = R.id.view_no_search_icon_view

    override fun isSetBg(): Boolean = false

    /**
     * The normal and clicked states use the same label, so the text stays the same after a click.
     */
    override fun getNorTextStr(): String = "点我求片"

    override fun getClickedTextStr(): String = "点我求片"

    override fun getLayoutResId(): Int = R.layout.view_search_result_third_sign
    override fun getWishSource(): Int = 1

    constructor(context: Context) : this(context, null)

    /**
     * initViews runs only after super returns, so the child lookups depend on the base having the
     * layout from getLayoutResId in place by then; the one-argument constructor delegates here
     * with null attrs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    /**
     * 初始化View
     */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        imageView = findViewById(R.id.view_search_result_third_sign_movie_image)
        movieDesc = findViewById(R.id.view_search_result_third_sign_movie_desc)
        ivSearchNoResultLeftAndTop = findViewById(R.id.iv_search_no_result_left_and_top)
    }

    /**
     * 显示第三方搜索结果，优酷结果优先
     */
    fun setData(noResultData: SearchThirdResult.SearchThirdContent?) {
        // Every view is reset first, so a reused view shows nothing stale, and a null argument
        // leaves it blank with no click handler.
        movieDesc.text = ""
        imageView.setImageResource(R.color.transparency)
        imageView.setOnClickListener(null)
        ivSearchNoResultLeftAndTop.visibility = View.GONE
        if (noResultData == null) return

        // 优酷搜索结果
        val youYouData = noResultData.youku_movie
        // youku_movie wins whenever its desc is non-null, even if that desc is empty; the return
        // keeps the pumpkin_movie branch from overwriting it.
        if (youYouData?.desc != null) {
            movieDesc.text = youYouData.desc
            GlideUtil.loadUrl(imageView, youYouData.movie_image, R.drawable.serial_default, R.drawable.serial_default)
            imageView.setOnClickListener {
                jumpToPlayUrl(youYouData)
            }
            return
        }

        // 南瓜电影搜索结果
        val melonData = noResultData.pumpkin_movie
        // This branch sets no click listener, so the poster stays inert after the reset above; the
        // corner badge is shown only when movie_icon is non-empty.
        if (melonData?.desc != null) {
            movieDesc.text = melonData.desc
            GlideUtil.loadUrl(imageView, melonData.movie_image, R.drawable.serial_default, R.drawable.serial_default)
            val leftAndBottomTipText = melonData.movie_icon
            if (leftAndBottomTipText.isNullOrEmpty()) {
                ivSearchNoResultLeftAndTop.visibility = View.GONE
            } else {
                ivSearchNoResultLeftAndTop.visibility = View.VISIBLE
                GlideUtil.loadUrl(ivSearchNoResultLeftAndTop, melonData.icon)
            }
        }
    }

    /*** 点击条目跳转至播放页*/
    private fun jumpToPlayUrl(result: SearchThirdResult.YouKuSearchResult) {
        // The action log is written before the web view activity is started with the result's
        // play_url.
        VCLogGlobal.getInstance().setActionLog("Q35")
        IntentUtil.jumpToWebViewActivity(context, result.play_url)
    }

}
