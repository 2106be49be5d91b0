/*
 * Supplies the fixed-size cards for the home page's default horizontal list. Every position
 * reports the same view type. Each holder rounds its card's corners once, when it is created.
 * onCreateViewHolder inflates the card layout and forces a 110 by 160 dp item size, and binding is
 * left to the parent adapter.
 */
@file:JvmName("HomeDefaultHorizontalListAdapterKt")

package cn.belrafen.cinema.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.RoundRectLayout
import com.belrafen.basic.view.screen.getDp

class HomeDefaultHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomeDefaultHorizontalListAdapter.HomeDefaultHorizontalItemViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return HOME_DEFAULT_LIST_ITEM_TYPE
    }

    class HomeDefaultHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {
        init {
            // The radius does not depend on row data, so it is set once per holder rather than on
            // every bind.
            itemView.findViewById<RoundRectLayout>(R.id.home_default_horizontal_item_layout).cornerRadius = getDp(4)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDefaultHorizontalItemViewHolder {
        // With a null root, the layout's own root layout_ attributes are ignored, so the next line
        // must supply the size.
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.view_home_default_horizontal_item_in_list, null)
        rootView.layoutParams = RecyclerView.LayoutParams(getDp(110), getDp(160))
        return HomeDefaultHorizontalItemViewHolder(rootView)
    }
}

/**
 * The single view type reported for every position of this adapter.
 */
const val HOME_DEFAULT_LIST_ITEM_TYPE = 1324
