/*
 * Pager adapter that mixes two page kinds, a daily page and a close friends page, chosen per entry
 * by its viewType. With more than one entry it reports Int.MAX_VALUE pages and maps every position
 * back into the data with a modulo, so swiping wraps around endlessly. With zero or one entry the
 * real count is used. Only daily pages report clicks, through onItemClick.
 */
package cn.belrafen.cinema.adapter.home

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.cinema.entity.HomeDailyEntity
import cn.belrafen.cinema.entity.home.HomeCloseFriendsEntity
import cn.belrafen.cinema.entity.home.HomeDailyCloseFriend
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.view.home.view.HomeCloseFriendView
import cn.belrafen.cinema.view.home.view.HomeDailyView

class HomeDailyViewPagerAdapter : BaseAdapterLibrary<RecyclerView.ViewHolder, HomeDailyCloseFriend>() {

    var onItemClick: OnItemClick? = null

    /**
     * viewType 0 builds a daily page with 12dp side margins; any other value builds a full size
     * close friends page.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val view = HomeDailyView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    marginStart = 12.dp
                    marginEnd = 12.dp
                }
            }
            holder = HomeDailyViewHolder(view)
        } else {
            val view = HomeCloseFriendView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
            holder = CloseFriendViewHolder(view)
        }
        return holder
    }

    class HomeDailyViewHolder(itemView: HomeDailyView) : RecyclerView.ViewHolder(itemView)
    class CloseFriendViewHolder(itemView: HomeCloseFriendView) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        /**
         * The base count is the real number of data entries, before the looping count is applied.
         */
        val itemCount = super.getItemCount()
        // more than one page: loop endlessly
        return if (itemCount > 1) Int.MAX_VALUE else itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 3 entries, position 7 maps to 7 % 3 = 1, so entry 1 decides the type; a
        // missing entry falls back to the daily type 0.
        return getDataListItem(position % super.getItemCount())?.viewType ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeDailyViewHolder) {
            // If the item view is not the expected type, binding stops silently instead of
            // throwing.
            val v: HomeDailyView = holder.itemView as? HomeDailyView ?: return
            v.setOnClickListener {
                onItemClick?.onItemClick()
            }
            // The entry is cast to the concrete daily entity, and an entry of another type passes
            // null to setData.
            v.setData(getDataListItem(position % super.getItemCount()) as? HomeDailyEntity)
        } else if (holder is CloseFriendViewHolder) {
            val v: HomeCloseFriendView = holder.itemView as? HomeCloseFriendView ?: return
            v.setData(getDataListItem(position % super.getItemCount()) as? HomeCloseFriendsEntity)
        }
    }

    /**
     * The callback takes no arguments, so the receiver is not told which page was clicked.
     */
    interface OnItemClick {
        fun onItemClick()
    }
}
