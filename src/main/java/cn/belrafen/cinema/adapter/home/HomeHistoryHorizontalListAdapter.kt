/*
 * Binds watch-history cards. The parent bind runs first. This adapter then stores the position in
 * both buttons' tags, so that one shared onClickListener serves every row. It also fills the time
 * text and the progress bar from the entry. With no list it clears the text and both listeners, so
 * recycled views keep no stale handlers. isRenewGuideMode is only stored here and is not read in
 * this adapter.
 */
package cn.belrafen.cinema.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.MovieHistoryProgressView
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import com.belrafen.basic.view.screen.getDp

/**
 * 首页观看历史横向列表 Adapter。
 * 每个表项可点击“更多”按钮，也可点击进入详情。
 */
class HomeHistoryHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomeHistoryHorizontalListAdapter.HomeHistoryHorizontalItemViewHolder>() {

    // 是否处于续费引导模式
    var isRenewGuideMode: Boolean = false

    override fun onBindViewHolder(holder: HomeHistoryHorizontalItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The local copy lets the nullable property be smart-cast and keeps one snapshot for the
        // whole bind.
        val dataList = dataList
        if (dataList == null) {
            holder.contentView.text = ""
            holder.historyMoreBtn.setOnClickListener(null)
            holder.historyToDetailBtn.setOnClickListener(null)
            return
        }

        // The tag holds the position as of this bind. Both buttons share it, so a click handler
        // tells rows apart by tag and tells buttons apart by view.
        holder.historyMoreBtn.tag = position
        holder.historyToDetailBtn.tag = position

        holder.historyMoreBtn.setOnClickListener(onClickListener)
        holder.historyToDetailBtn.setOnClickListener(onClickListener)

        //更新文字信息
        holder.contentView.text = dataList[position].play_time_desc
        //更新进度条信息
        holder.historyProgress.setProgress(dataList[position].playLengthProgress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeHistoryHorizontalItemViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.view_home_history_horizontal_item_in_list, null)
        // The card size is fixed at 110 by 197 dp regardless of the layout file.
        rootView.layoutParams = ViewGroup.LayoutParams(getDp(110), getDp(197))
        return HomeHistoryHorizontalItemViewHolder(rootView)
    }

    class HomeHistoryHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {
        var historyMoreBtn: View
        var historyToDetailBtn: View
        var historyProgress: MovieHistoryProgressView
        var contentView: TextView

        init {
            // Corner rounding is data-independent, so it runs once per holder.
            itemView.findViewById<RoundRectConstraintLayout>(R.id.home_history_horizontal_item_layout).setCornerRadius(getDp(4))
            historyMoreBtn = itemView.findViewById(R.id.view_home_history_item_to_more)
            historyToDetailBtn = itemView.findViewById(R.id.view_home_history_item_to_detail)
            contentView = itemView.findViewById(R.id.view_home_history_content)
            historyProgress = itemView.findViewById(R.id.view_home_history_progress)
        }
    }
}
