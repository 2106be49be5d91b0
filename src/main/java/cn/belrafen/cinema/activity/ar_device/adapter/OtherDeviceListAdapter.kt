/*
 * Shows ARDeviceEntity rows and marks at most one as selected, by its index in selectPosition.
 * setData replaces the list and setSelect moves the mark, and each redraws. onBindViewHolder draws
 * the icon and background from that index, while a tap only reports the position and entity to
 * selectARDeviceListener.
 */
package cn.belrafen.cinema.activity.ar_device.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ARDeviceEntity
import cn.belrafen.cinema.utils.drawable.ShapeFactory

class OtherDeviceListAdapter(private val context: Context) : RecyclerView.Adapter<OtherDeviceListAdapter.DeviceViewHolder>() {

    private var data = ArrayList<ARDeviceEntity>()              // 设备列表
    /**
     * -1 matches no row, so nothing is marked; assigning this field directly skips the redraw that
     * setSelect does.
     */
    var selectPosition = -1                                     // 选中的条目下标
    var selectARDeviceListener: SelectARDeviceListener? = null  // select listener

    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var otherDeviceName = itemView.findViewById<TextView>(R.id.item_ar_device_tv_device_name)!!
        var otherDeviceId = itemView.findViewById<TextView>(R.id.item_ar_device_tv_device_id)!!
        var selectedIcon = itemView.findViewById<ImageView>(R.id.item_ar_device_select_icon)!!
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Copies into the adapter's own list, so later changes to dataList don't show here;
     * selectPosition is kept.
     */
    fun setData(dataList: List<ARDeviceEntity>) {
        data.clear()
        data.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Passing the current index returns with no redraw; an index past the end marks no row.
     */
    fun setSelect(position: Int) {
        if (position == selectPosition)
            return
        else {
            selectPosition = position
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.otherDeviceName.text = data[position].device_name
        holder.otherDeviceId.text = "最后使用：" + data[position].last_report_time
        holder.selectedIcon.visibility = if(selectPosition == position) View.VISIBLE else View.GONE
        // Rows that are not selected get a null background, so a recycled view drops an old
        // highlight.
        holder.itemView.background = if(selectPosition == position) ShapeFactory.newInstance(0f, Color.parseColor("#1A1A29")) else null
        holder.itemView.setOnClickListener {
            // A tap does not change selectPosition; the mark moves only through setSelect.
            selectARDeviceListener?.onSelectARDevice(position, data[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_ar_device_other_device_item, parent, false)
        return DeviceViewHolder(view)
    }

    interface SelectARDeviceListener {
        fun onSelectARDevice(position: Int, arDeviceEntity: ARDeviceEntity?)
    }

}
