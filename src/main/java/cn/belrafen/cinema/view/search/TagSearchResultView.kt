package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.adapter.search.TagSearchResultAdapter
import cn.belrafen.cinema.entity.home.TagSearchEntity
import cn.belrafen.cinema.request.TagSearchModel
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil

/**
 * The movies of a tag, three to a row; the next page is asked for near the end of the list, and a
 * tap opens the movie.
 */
class TagSearchResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val model = TagSearchModel()
    private var data: List<TagSearchEntity.DataDTO>? = null
    private val resultAdapter = TagSearchResultAdapter(View.OnClickListener { view ->
        val position = view.tag as? Int ?: return@OnClickListener
        val item = data?.getOrNull(position) ?: return@OnClickListener
        IntentUtil.jumpToMovieDetailAndCommentActivity(
            context, "" + item.movie_id, null, Config.SEARCH_RESULT_ID, null, "X8", 0
        )
    })

    init {
        layoutManager = GridLayoutManager(context, 3)
        adapter = resultAdapter
        model.searchListener = object : TagSearchModel.TagSearchListener {
            override fun onSearchIdChange() {
                show(null)
            }

            override fun onGetTagSearchSuccess(searchResult: MutableList<TagSearchEntity.DataDTO>?) {
                show(searchResult)
            }

            override fun onGetMoreSuccess(searchResult: MutableList<TagSearchEntity.DataDTO>?, moreCount: Int) {
                show(searchResult)
            }
        }
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    model.loadMore()
                }
            }
        })
    }

    private fun show(list: List<TagSearchEntity.DataDTO>?) {
        data = list
        resultAdapter.setData(list)
    }

    /**
     * Shows the movies of the tag with this id (another id starts again from its first page).
     */
    fun onNeedSearchKey(searchId: String) {
        model.onNeedSearchKey(searchId)
    }
}
