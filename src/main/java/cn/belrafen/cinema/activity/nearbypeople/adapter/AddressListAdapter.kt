/*
 * Binds map point-of-interest results into a single-choice address list. Each row shows the title,
 * then the straight-line distance from currentPoint (formatted by formatDistance) and a detail
 * text. A check mark appears on the row at currentIndex. Tapping another row moves currentIndex,
 * redraws the old and new rows, and passes the item to onItemClicked.
 */
package cn.belrafen.cinema.activity.nearbypeople.adapter

import android.view.View
import cn.belrafen.cinema.R
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItemV2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AddressListAdapter(val onItemClicked: ((PoiItemV2) -> Unit)? = null): BaseQuickAdapter<PoiItemV2, BaseViewHolder>(R.layout.item_location_desc) {

    var currentIndex: Int = 0
    var currentPoint: LatLng?= null

    override fun convert(helper: BaseViewHolder?, item: PoiItemV2?) {
        if (helper!=null) {

            if (item != null) {
                helper.setText(R.id.tv_address,item.title)
                // Every row measures its distance from currentPoint, so a new point only shows
                // once rows are rebound.
                val distance = AMapUtils.calculateLineDistance(currentPoint, LatLng(
                    item.latLonPoint.latitude,
                    item.latLonPoint.longitude
                ))
                // Items whose poiId is "regeo" show only the snippet, while others put cityName
                // and adName before it.
                val detail = if (item.poiId=="regeo") item.snippet else item.cityName + item.adName + item.snippet
                helper.setText(R.id.tv_address_detail,formatDistance(distance.toInt())+" | "+detail)
                helper.getView<View>(R.id.iv_selected).visibility = if (helper.layoutPosition == currentIndex) View.VISIBLE else View.INVISIBLE
                helper.itemView.setOnClickListener {
                    // Tapping the row that is already selected does nothing, so the callback never
                    // fires for a repeat tap.
                    if (currentIndex == helper.layoutPosition) return@setOnClickListener
                    val old = currentIndex
                    currentIndex = helper.layoutPosition
                    // Both rows are rebound so the mark moves; going from 0 to 3 redraws rows 0
                    // and 3.
                    notifyItemChanged(old)
                    notifyItemChanged(currentIndex)
                    onItemClicked?.invoke(item)
                }
            }
        }
    }
}
