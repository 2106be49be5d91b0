package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.search.WordsSearchEntity

/**
 * The search history row of the hot search page: a title with a delete icon, and the history
 * words laid out in rows. A word click and the delete icon are passed to listener.
 */
class SearchHistoryView : LinearLayout {

    var listener: SearchHistoryListener? = null

    private lateinit var wordsView: cn.belrafen.cinema.view.SearchHistoryView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.hot_search_history_layout, this)
        wordsView = findViewById(R.id.view_search_history_words)
        findViewById<View>(R.id.iv_search_history_delete).setOnClickListener { listener?.deleteHistory() }
    }

    //设置数据
    fun setData(data: List<WordsSearchEntity>) {
        wordsView.removeAllViews()
        for (item in data) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_new_search_history_layout, wordsView, false)
            itemView.findViewById<TextView>(R.id.item_search_history_tv_title).text = item.movie_name_str
            itemView.setOnClickListener { listener?.clickHistory(item) }
            wordsView.addView(itemView)
        }
    }

    interface SearchHistoryListener {
        fun clickHistory(item: WordsSearchEntity)
        fun deleteHistory()
    }
}
