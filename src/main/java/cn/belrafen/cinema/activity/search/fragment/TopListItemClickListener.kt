/*
 * Opens the detail page for a clicked ranking row. When the row's adapter item is a ContentEntity,
 * it logs an action with that entity's id and starts TopMovieDetailActivity with the id under
 * TOP_LIST_ID. The RecyclerView supplies the Intent's context.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.activity.search.TopMovieDetailActivity
import cn.belrafen.cinema.entity.SearchBroadListResult
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseQuickAdapter

internal class TopListItemClickListener(private val recyclerView: RecyclerView, private val fragment: TopListFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val obj: Any? = adapter.data[i]
        // Null items and items of any other type are ignored.
        if (obj != null && obj is SearchBroadListResult.ContentEntity) {
            val contentEntity: SearchBroadListResult.ContentEntity = obj
            VCLogGlobal.getInstance().setActionLog("Q34|" + contentEntity.id)
            //点击 也须跳转 电影详情页
            fragment.startActivity(
                    Intent(recyclerView.getContext(),
                        TopMovieDetailActivity::class.java
                ).putExtra("TOP_LIST_ID", contentEntity.id)
            )
        }
    }

}
