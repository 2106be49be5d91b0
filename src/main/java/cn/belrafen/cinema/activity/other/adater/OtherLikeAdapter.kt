/*
 * Shows one section per movie category, each with its title and a nested list of that category's
 * movies. A fresh OtherMovieListAdapter is built on every bind. A movie tap reaches onItemClick
 * with the position the inner adapter reports, the category and the movie.
 */
package cn.belrafen.cinema.activity.other.adater

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.other.OnPreloadData
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieEntity
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OtherLikeAdapter(
    private val onPreloadData: OnPreloadData,
    private val onItemClick: (position: Int, categoryItem: CommentChooseMovieEntity, movieItem: CommentChooseMovieInfo) -> Unit
) : BaseQuickAdapter<CommentChooseMovieEntity, BaseViewHolder>(R.layout.item_other_movie_like) {

    override fun convert(holder: BaseViewHolder, item: CommentChooseMovieEntity?) {
        if (item == null) return
        holder.setText(R.id.item_movie_tv_title,item.category_name)
        val rvMovieList = holder.getView<RecyclerView>(R.id.item_other_movie_rv_list)
        // With nested scrolling off, the inner list does not take part in the outer list's nested
        // scrolling.
        rvMovieList.isNestedScrollingEnabled = false
        val movieListAdapter = OtherMovieListAdapter({ _, _ ->

        }, { position, subItem ->
            if (subItem != null) onItemClick(position, item, subItem)
        })
        rvMovieList.adapter = movieListAdapter
        // The inner adapter is new, so each bind replaces the whole movie list with item.contents.
        movieListAdapter.setNewData(item.contents)
    }

}
