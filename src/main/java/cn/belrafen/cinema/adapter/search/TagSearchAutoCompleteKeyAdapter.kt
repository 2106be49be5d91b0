/*
 * Binds tag auto-complete suggestions into 60dp rows that show the tag name with a leading # and
 * its movie count. Every row created gets the one shared click listener. Each bind writes the
 * row's adapter position into the view's tag, so the listener can tell from the clicked view which
 * suggestion was tapped.
 */
package cn.belrafen.cinema.adapter.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.home.TagAutoCompleteEntity
import com.belrafen.basic.view.screen.getDp

class TagSearchAutoCompleteKeyAdapter(private val onClickListener: View.OnClickListener) :
    BaseAdapterLibrary<TagSearchAutoCompleteKeyAdapter.NetSearchViewHolder, TagAutoCompleteEntity.DataDTO>() {

    fun getOnClickListener(): View.OnClickListener {
        return onClickListener
    }

    override fun onBindViewHolder(holder: NetSearchViewHolder, position: Int) {
        // A null item returns before anything is bound, so a recycled holder keeps the text it
        // showed before.
        val dto: TagAutoCompleteEntity.DataDTO? = getDataListItem(position) ?: return
        dto?.let {
            holder.titleView.text = "#${it.tag_name}"
            holder.numberView.text = "${it.movie_num}部相关影片"
            holder.itemView.tag = position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetSearchViewHolder {
        // Inflating with a null parent drops the root's layout params from XML, which is why
        // full-width, 60dp params are set explicitly right after.
        val root:View =  LayoutInflater.from(parent.context).inflate(R.layout.view_tag_auto_complete_item, null)
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(60))
        root.setOnClickListener(onClickListener)
        return NetSearchViewHolder(root)
    }

    inner class NetSearchViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var titleView: TextView
        var numberView: TextView

        init {
            titleView = rootView.findViewById(R.id.view_tag_auto_complete_item_tag_text)
            numberView = rootView.findViewById(R.id.view_tag_auto_complete_item_movie_number_text)
        }
    }
}
