/*
 * Shows the episodes of one season and tracks the selected one by seriesId, with curSelectedPos as
 * its index. curSeasonId is set from outside and passed along to seriesClickCallback. Taps on
 * viewClickContainer notify the callback only for a different episode, then select the tapped row.
 * convert styles each row from the stored id, giving the selected one a red label and an animated
 * playing indicator, and showing a VIP tag wherever hasVipTag is true.
 */
package cn.belrafen.cinema.activity.filmexperience.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.filmexperience.protocal.ISeriesEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SeriesSelectedAdapter : BaseQuickAdapter<ISeriesEntity, BaseViewHolder>(
    R.layout.item_series_selecte
) {

    var seriesClickCallback: SeriesClickCallback? = null
    var curSeasonId: String? = null

    init {
        setOnItemChildClickListener { _, _, position ->
            if (position != -1) {
                val item = getItem(position)
                if (item != null && item.seriesId != curSelectSeriesId) {
                    seriesClickCallback?.selectedSeries(curSeasonId, item)
                }
                selectedPos(position)
            }
        }
    }

    private var curSelectSeriesId: String? = null

    private var curSelectedPos = -1

    /**
     * Resets only the index; the stored series id still decides which row convert highlights.
     */
    fun clearSelect() {
        curSelectedPos = -1
    }


    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        holder.addOnClickListener(R.id.viewClickContainer)
        return holder
    }

    fun selectedPos(pos: Int) {
        // Out-of-range positions leave the selection unchanged.
        if (pos in 0 until data.size) {
            val item = data.getOrNull(pos)
            curSelectSeriesId = item?.seriesId
            curSelectedPos = pos
            notifyDataSetChanged()
        }
    }

    fun getCurSelectedPos() = curSelectedPos

    override fun convert(helper: BaseViewHolder, item: ISeriesEntity?) {
        helper.setText(R.id.tvSeries, "${item?.seriesText ?: ""}")
        helper.setVisible(R.id.viewVip, item?.hasVipTag() == true)
        val curSelected = curSelectSeriesId == item?.seriesId
        helper.setVisible(R.id.viewSelected, curSelected)
        helper.setTextColor(
            R.id.tvSeries,
            ContextCompat.getColor(mContext, if (curSelected) R.color.color_f42c2c else R.color.color_cccccc)
        )
        // Only the selected row loads the GIF; other rows just hide the indicator view.
        if (curSelected) {
            Glide
                .with(mContext)
                .asGif()
                .load(R.drawable.icon_good_movie_playing)
                .into(helper.getView<View>(R.id.viewSelected) as ImageView)
        }
    }


    interface SeriesClickCallback {
        fun selectedSeries(seasonId: String?, entity: ISeriesEntity)
    }

    /**
     * The return inside forEachIndexed exits the whole method after the first match. Without a
     * match, the id is still stored with curSelectedPos at -1, so no row highlights until data
     * containing that id is bound, for example after a new list is set.
     */
    fun setSelectSeriesId(seriesId: String?) {
        curSelectedPos = -1
        data.forEachIndexed { index, iSeriesEntity ->
            if (iSeriesEntity.seriesId == seriesId) {
                selectedPos(index)
                return
            }
        }
        curSelectSeriesId = seriesId
        notifyDataSetChanged()
    }
}
