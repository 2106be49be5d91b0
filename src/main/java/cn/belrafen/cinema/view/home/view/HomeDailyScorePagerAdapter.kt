package cn.belrafen.cinema.view.home.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.entity.ScoreMovieListEntity

/**
 * Pages of HomeDailyScoreView: an endless loop over the scored movies, or one empty card
 * (load failed / no movies) while the list is empty.
 */
class HomeDailyScorePagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList = ArrayList<ScoreMovieListEntity.ContentBean.DataBean>()
    private var isLoadFail = false

    fun getAllData(): List<ScoreMovieListEntity.ContentBean.DataBean> = dataList

    fun setLoadFail(loadFail: Boolean) {
        isLoadFail = loadFail
    }

    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun setImageUrls(list: List<ScoreMovieListEntity.ContentBean.DataBean>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun addImageUrls(list: List<ScoreMovieListEntity.ContentBean.DataBean>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (dataList.isEmpty()) 1 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = HomeDailyScoreItemView(parent.context)
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView as HomeDailyScoreItemView
        if (dataList.isEmpty()) {
            itemView.showEmpty(isLoadFail)
        } else {
            itemView.hideEmpty()
            itemView.setData(dataList[position % dataList.size])
        }
    }
}
