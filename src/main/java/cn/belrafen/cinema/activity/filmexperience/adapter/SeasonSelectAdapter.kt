/*
 * Shows the season list and tracks one selection by season id, with curSelectedPos kept alongside
 * as its index. A tap on tvSeason is registered per holder in onCreateDefViewHolder and reaches
 * the child click listener. That listener tells selectSeasonCallback only when the tapped season
 * differs from the current one, then selects it either way. convert marks the matching row
 * selected on each bind.
 */
package cn.belrafen.cinema.activity.filmexperience.adapter

import android.view.View
import android.view.ViewGroup
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.filmexperience.protocal.ISeasonEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SeasonSelectAdapter : BaseQuickAdapter<ISeasonEntity, BaseViewHolder>(
    R.layout.item_season_selecte
) {
    var selectSeasonCallback: SelectSeasonCallback? = null

    init {
        // Runs only after construction, so reading curSelectSeasonId, which is declared below, is
        // fine.
        setOnItemChildClickListener { _, _, position ->
            if (position != -1) {
                val item = getItem(position)
                if (item != null && item.seasonId != curSelectSeasonId) {
                    selectSeasonCallback?.selectedSeason(position, item)
                }
                selectedPos(position)
            }
        }
    }

    var curSelectSeasonId: String? = null

    private var curSelectedPos = -1

    /**
     * Resets only the index; curSelectSeasonId and the highlighted row stay as they are, and
     * nothing is redrawn.
     */
    fun clearSelect() {
        curSelectedPos = -1
    }


    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        holder.addOnClickListener(R.id.tvSeason)
        return holder
    }

    fun selectedPos(pos: Int) {
        // Out-of-range positions are ignored; a valid one stores the season id, which is what
        // convert compares, and redraws every row.
        if (pos in 0 until data.size) {
            curSelectedPos = -1
            val item = data.getOrNull(pos)
            curSelectSeasonId = item?.seasonId
            curSelectedPos = pos
            notifyDataSetChanged()
        }
    }

    fun getCurSelectedPos() = curSelectedPos

    override fun convert(helper: BaseViewHolder, item: ISeasonEntity?) {
        helper.getView<View?>(R.id.tvSeason)
            ?.apply {
                isSelected = item?.seasonId == curSelectSeasonId
            }
        helper.setText(R.id.tvSeason, item?.seasonText)
    }


    interface SelectSeasonCallback {
        fun selectedSeason(seasonIndex: Int, seasonEntity: ISeasonEntity)

        fun showNewDialog()
    }

}
