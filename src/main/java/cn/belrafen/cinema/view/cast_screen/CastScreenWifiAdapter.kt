/*
 * Binds each cast device's name into a list row and, for the vertical row layout only, toggles the
 * row's divider.
 */
package cn.belrafen.cinema.view.cast_screen

import android.view.View

import cn.belrafen.cinema.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.projectionscreen.bean.DeviceInfo

class CastScreenWifiAdapter(layoutResId: Int) : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder?, entity: DeviceInfo?) {
        holder?.setText(R.id.cast_screen_wifi_name, entity?.name)
        if (mLayoutResId == R.layout.item_cast_screen_wifi_device_vertiacal) {
            // The divider shows whenever the holder's absolute position is below the item count,
            // with a null holder counted as position 0.
            holder?.getView<View>(R.id.lineview)?.visibility = if ((holder?.absoluteAdapterPosition ?: 0) < data.size) View.VISIBLE else View.GONE
        }

    }
}
