/*
 * Opens MovieDetailAndCommentActivity for a tapped search result. It passes the movie id, the
 * movie index, the page code "X8" and the search-result category, then logs "SS3" with the movie
 * id.
 */
package cn.belrafen.cinema.activity

import android.content.Intent
import android.view.View

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class SearchResultItemClickListener(private val activity: RenewalSearchActivity?) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // adapter.data must hold ScreenDataResponseBody.ContentBean.DataBean items; any other type throws a
        // ClassCastException here.
        val item = adapter.data[position] as ScreenDataResponseBody.ContentBean.DataBean
        val intent = Intent(activity, MovieDetailAndCommentActivity::class.java)
        intent.putExtra("MOVIE_ID", item.movie_id)
        intent.putExtra("MOVIE_POSITION", item.movie_index)
        intent.putExtra("FROM_PAGE_CODE", "X8")
        intent.putExtra("CATEGORY_ID", Config.SEARCH_RESULT_ID)
        // A null activity throws here, after the intent is built and before the log call runs.
        activity!!.startActivity(intent)
        VCLogGlobal.getInstance().setActionLog("SS3", item.movie_id.toString())
    }
}
