/*
 * Binds home recommendation cards in a horizontal list, building on AbsHomeHorizontalListAdapter,
 * whose bind runs first and whose dataList and shared onClickListener it reuses. Each card has a
 * fixed size, a "more" button tagged with its position, and a not-interested marker shown for
 * items whose like status is -1. Tapping the marker logs the click, passes the movie id to
 * NotCareUtil.cancelNotCare, hides the marker and sets the status to 0 on the entity.
 */
package cn.belrafen.cinema.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.utils.NotCareUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import com.belrafen.basic.view.screen.dp
import com.belrafen.vcinemalibrary.utils.PkLog

class HomeRecommendHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomeRecommendHorizontalListAdapter.HomeHistoryHorizontalItemViewHolder>() {

    class HomeHistoryHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {

        /**
         * Runs once per holder, when it is created, to round the card's corners to 4 dp.
         */
        init {
            (itemView.findViewById(R.id.home_history_horizontal_item_layout) as RoundRectConstraintLayout).setCornerRadius(4.dp)
        }

        var historyMoreBtn = itemView.findViewById(R.id.view_home_history_item_to_more) as View
        //不感兴趣
        var notCare = itemView.findViewById(R.id.rl_not_care) as View

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeHistoryHorizontalItemViewHolder {
        // Inflating with a null parent drops the layout's root params, so a fixed 110x197 dp size
        // is assigned right after.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_recommend_horizontal_item_in_list, null)
        view.layoutParams = ViewGroup.LayoutParams(110.dp, 197.dp)
        return HomeHistoryHorizontalItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: HomeHistoryHorizontalItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (dataList == null) {
            holder.historyMoreBtn.setOnClickListener(null)
        } else {
            // The shared onClickListener does not receive a position, so the position is carried
            // in the view tag.
            holder.historyMoreBtn.tag = position
            holder.historyMoreBtn.setOnClickListener(onClickListener)

            val bean = dataList!![position] as HomeCategoryItemEntity.CatgItemListEntity
            PkLog.d("nihao_zmq", "---position : ${position}    bean.user_movie_like_status  --->${bean.user_movie_like_status}   第0个数据的状态   ${(dataList!![0] as HomeCategoryItemEntity.CatgItemListEntity)!!.user_movie_like_status}")
            // Only status -1 shows the marker. Any other value hides it, which also clears a
            // marker left on a recycled holder.
            if (bean.user_movie_like_status == -1) {
                holder.notCare.visibility = View.VISIBLE
            } else
                holder.notCare.visibility = View.GONE

            holder.notCare.setOnClickListener {
                HomeArrivalLogManager.homeClickUnlike(bean.movie_id, "0")
                // A null or non-numeric movie_id ends the click here, after the log call but
                // before anything else changes.
                var movieId = try {
                    bean.movie_id!!.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@setOnClickListener
                }

                NotCareUtil.cancelNotCare(movieId)
                ToastUtil.showToast("已取消不感兴趣")
                holder.notCare.visibility = View.GONE
                // The entity is updated because the card can be bound again; otherwise its status
                // would stay -1 and the marker would reappear.
                bean.user_movie_like_status = 0
            }
        }
    }
}
