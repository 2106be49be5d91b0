/*
 * Shows a list of GiftEntity items as GiftItemInListView cells, each a quarter of the screen width
 * and 107dp tall. The one click listener passed in is attached to each cell and also handed to its
 * send action together with the position. Each cell's tag is set to its adapter position, which
 * the shared listener can read.
 */
package cn.belrafen.cinema.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.entity.GiftEntity
import cn.belrafen.cinema.utils.getScreenWidth
import cn.belrafen.cinema.view.GiftItemInListView
import com.belrafen.basic.view.screen.getDp

class GiftsAdapter constructor(private var clickListener: View.OnClickListener) :
    RecyclerView.Adapter<GiftsAdapter.GiftViewHolder>() {

    private var giftList: List<GiftEntity>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val giftItemInListView = GiftItemInListView(parent.context)
        // This is integer division, so on a 1080px-wide screen each cell is 270px and four cells
        // span the width.
        val giftItemInLListViewWidth = getScreenWidth() / 4
        val giftItemInListViewHeight = 107.getDp()
        giftItemInListView.layoutParams =
            ViewGroup.LayoutParams(giftItemInLListViewWidth, giftItemInListViewHeight)
        giftItemInListView.setOnClickListener(clickListener)
        return GiftViewHolder(giftItemInListView)
    }

    override fun getItemCount(): Int {
        // Until setData is called the list is null, so no rows are shown.
        val list = giftList ?: return 0
        return list.size
    }

    fun setData(
        list: List<GiftEntity>
    ) {
        giftList = list
        // This is a full refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val giftList = giftList ?: return
        // The cast holds because onCreateViewHolder only ever creates GiftItemInListView holders.
        val giftItemView = holder.itemView as GiftItemInListView
        giftItemView.setData(giftList[position])
        giftItemView.setSendGiftListener(clickListener, position)
        giftItemView.tag = position
    }

    class GiftViewHolder(itemViewView: GiftItemInListView) : RecyclerView.ViewHolder(itemViewView)

}
