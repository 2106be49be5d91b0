/*
 * Declares the callback pair an adapter uses to ask its host for another page of a group's movies
 * and to receive the rows back.
 */
package cn.belrafen.cinema.activity.other

import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieInfo

interface OnPreloadData {
    fun onPreloadData(type: String, currentPage: Int, parentPos: Int, callback: LoadDataResult)
    interface LoadDataResult {
        fun loadResultCallback(hasNext: Boolean, data: MutableList<CommentChooseMovieInfo>?)
    }
}
