/*
 * Lists special-film entries as SpecialFilmView items and adds one blank spacer View after them.
 * The entries are held by BaseAdapterLibrary; the item count is the base count plus one, and the
 * view type is chosen by position so the last position is the spacer. Every SpecialFilmView
 * created gets the listener passed to the constructor. On bind, the view's alpha is reset and the
 * entry's index is set to its position before the entry is handed to the view.
 */
@file:JvmName("SpecialFilmDetailAdapterKt")

package cn.belrafen.cinema.activity.special.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.cinema.entity.specialfilm.SpecialFilmEntity
import cn.belrafen.cinema.view.home.view.special.SpecialFilmListener
import cn.belrafen.cinema.view.home.view.special.SpecialFilmView
import com.belrafen.basic.view.screen.getDp

class SpecialFilmDetailAdapter(private val specialFilmVoiceListener: SpecialFilmListener) : BaseAdapterLibrary<RecyclerView.ViewHolder, SpecialFilmEntity>() {

    // 末尾额外追加一个留白项
    override fun getItemCount(): Int {
        return super.getItemCount()+1
    }

    /**
     * With 3 entries itemCount is 4: positions 0 to 2 give SPECIAL_FILM_DEFAULT_TYPE and position
     * 3 gives SPACE_TYPE; with no entries the single position 0 is the spacer.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position<itemCount-1){
            SPECIAL_FILM_DEFAULT_TYPE
        } else{
            SPACE_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The spacer has no data, so nothing is bound for it.
        if(getItemViewType(position)==SPECIAL_FILM_DEFAULT_TYPE){
            val view = holder.itemView as SpecialFilmView
            val item =
                getDataListItem(position) ?: return
            view.resetAlpha()
            // The index is written into the entity itself, so the entry carries its row position
            // into the view.
            item.index = position
            view.setData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType== SPECIAL_FILM_DEFAULT_TYPE){
            val view = SpecialFilmView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                specialFilmListener = specialFilmVoiceListener
            }
            SpecialFilmDetailViewHolder(view)
        } else{
            val view = View(parent.context).apply {
                // The spacer's height is 200 passed through getDp, and its width matches the
                // parent.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,200.getDp())
            }
            SpaceTypeViewHolder(view)
        }
    }

    class SpecialFilmDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class SpaceTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/**
 * These two values only need to differ from each other so that getItemViewType and
 * onCreateViewHolder agree on the kind of item.
 */
const val SPECIAL_FILM_DEFAULT_TYPE = 1001
const val SPACE_TYPE = 1002
