/*
 * Opens MovieDetailAndCommentActivity with the tapped item's movie id and logs "SS2". All of the
 * work sits in one try block whose catch is empty. A failed cast, a null movie_id or a null
 * activity therefore ends the tap silently, with nothing opened and nothing logged.
 */
package cn.belrafen.cinema.activity

import android.content.Intent
import android.view.View

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.entity.SplendidPrevueListEntity
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class SplendidPrevueItemClickListener(private val activity: SplendidPrevueActivity?) : BaseQuickAdapter.OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        try {
            val bean = adapter.data[position] as SplendidPrevueListEntity.ContentBean
            val intent = Intent(activity, MovieDetailAndCommentActivity::class.java)
            // A null movie_id throws here. The catch below absorbs it before any activity is
            // started.
            intent.putExtra("MOVIE_ID", bean.movie_id!!)
            activity!!.startActivity(intent)
            VCLogGlobal.getInstance().setActionLog("SS2", bean.movie_id.toString())
        } catch (e: Exception) {
        }
    }
}
