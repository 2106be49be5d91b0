package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import cn.belrafen.cinema.R

/**
 * The end of the search results (or their place when there are none): the title given by
 * [getTitleHint], the searched words, the AI search offer, and the button that asks for the
 * movie.
 */
abstract class NoSearchResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbsSearchAIView(context, attrs) {

    abstract fun getTitleHint(): String

    override fun searchTitle(): String = getTitleHint()

    override fun getLayoutResId(): Int = R.layout.view_no_search_result

    override fun getIconViewResId(): Int = R.id.view_no_search_icon_view

    override fun getTextViewResId(): Int = R.id.view_no_search_right_tip_text

    override fun getNorTextStr(): String = "点我求片"

    override fun getClickedTextStr(): String = "已求片"

    override fun getWishSource(): Int = 1

    /**
     * Shows title as the line above the results.
     */
    fun updateResultData(title: String) {
        findViewById<TextView>(R.id.view_no_search_text_tip)?.text = title
    }
}
