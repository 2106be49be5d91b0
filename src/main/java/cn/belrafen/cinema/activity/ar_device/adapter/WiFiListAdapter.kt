/*
 * Lists scanned Wi-Fi networks in a RecyclerView, where an entry without a scan result is shown as
 * a "其他..." row. setData copies entries into the adapter's own list and takes the selected index
 * from their select flags; setSelect moves the selection and can mark it as loading, which spins
 * the row's icon. Binding picks corner rounding from the position and the null check, and picks
 * the lock, unlock or loading icon from the selection state. Taps go to connectWiFiListener with
 * the row's position and scan result.
 */
package cn.belrafen.cinema.activity.ar_device.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.CustomScanResult
import cn.belrafen.cinema.entity.WiFiScanResultWrapEntity
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

class WiFiListAdapter(private val context: Context) :
        RecyclerView.Adapter<WiFiListAdapter.DeviceViewHolder>() {
    /**
     * Owned copy filled by setData, so later changes to the caller's list are not seen.
     */
    private val scanWiFiResult = mutableListOf<WiFiScanResultWrapEntity>()

    var connectWiFiListener: ConnectWiFiListener? = null


    private var loadingState = false
    /**
     * Index of the selected row, -1 for none; loadingState only affects the row at this index.
     */
    private var selectPosition = -1

    private fun loadingAnimation(view: View) {
        val rotateAnimation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        )
        // This repeats forever, one full turn around the view's centre every 1000 ms, until the
        // not-loading or unselected branch in onBindViewHolder calls clearAnimation.
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.duration = 1000
        view.startAnimation(rotateAnimation)
    }

    override fun getItemCount(): Int {
        return scanWiFiResult.size
    }

    /**
     * 设置数据
     * */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(scanWiFiResult: MutableList<WiFiScanResultWrapEntity>) {
        this.scanWiFiResult.clear()
        this.scanWiFiResult.addAll(scanWiFiResult)
        // The last entry with select set wins; if none is set, selectPosition keeps its previous
        // value.
        for ((index, value) in scanWiFiResult.withIndex()) {
            if (value.select) selectPosition = index
        }
        notifyDataSetChanged()
    }

    /**
     * 选中
     * */
    fun setSelect(position: Int, loading: Boolean = false) {
        // Asking for the already selected position returns at once and leaves loadingState
        // unchanged; a new position rebinds every row so the old row loses its icon state.
        if (position == selectPosition) {
            return
        }
        selectPosition = position
        loadingState = loading
        notifyDataSetChanged()

    }


    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // A real network shows its SSID and Wi-Fi icon; the null entry shows "其他..." with no icon.
        scanWiFiResult[position].scanResult?.let {
            holder.wifiName.text = scanWiFiResult[position].scanResult?.SSID
            holder.wiFiIcon.visibility = View.VISIBLE
            // Only position 0 puts 20dp into the first four array entries; other real rows get all
            // zeros.
            val radius =
                    if (position == 0) {
                        20.getDp2Float()
                    } else 0f
            holder.itemView.background = ShapeFactory.newInstanceWithFloatArray(
                    floatArrayOf(
                            radius, radius, radius, radius, 0f, 0f, 0f, 0f
                    ),
                    Color.parseColor("#323142")
            )
        } ?: let {
            holder.wifiName.text = "其他..."
            holder.wiFiIcon.visibility = View.GONE
            val radius = 20.getDp2Float()
            holder.itemView.background = ShapeFactory.newInstanceWithFloatArray(
                    floatArrayOf(
                            0f, 0f, 0f, 0f, radius, radius, radius, radius
                    ),
                    Color.parseColor("#323142")
            )
        }


        // Selected and loading shows a spinning loading icon, selected and not loading the unlock
        // icon, any other row the lock icon. In the non-loading cases the last row hides it: with
        // 6 entries, position 5 gets GONE. clearAnimation stops a spin left on a recycled view.
        if (selectPosition == position) {
            if (loadingState) {
                holder.wiFiLockIcon.visibility = View.VISIBLE
                holder.wiFiLockIcon.setImageResource(R.drawable.icon_loading_anim)
                loadingAnimation(holder.wiFiLockIcon)
            } else {
                holder.wiFiLockIcon.setImageResource(R.drawable.icon_ar_devce_unlock)
                holder.wiFiLockIcon.clearAnimation()
                holder.wiFiLockIcon.visibility = if (position == scanWiFiResult.size - 1) View.GONE else View.VISIBLE
            }
        } else {
            holder.wiFiLockIcon.setImageResource(R.drawable.icon_ar_device_lock)
            holder.wiFiLockIcon.clearAnimation()
            holder.wiFiLockIcon.visibility = if (position == scanWiFiResult.size - 1) View.GONE else View.VISIBLE
        }

        // Passes the position bound here and that entry's scanResult, which is null for the
        // "其他..." row.
        holder.itemView.setOnClickListener {
            connectWiFiListener?.connectWiFi(position, scanWiFiResult[position].scanResult)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.adapter_ar_device_wifi_item, parent, false)
        return DeviceViewHolder(inflate)
    }


    /**
     * Looks up the three row views once when the holder is created.
     */
    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var wifiName = itemView.findViewById<View>(R.id.item_ar_device_tv_wifi_name) as TextView

        var wiFiLockIcon = itemView.findViewById<View>(R.id.item_ar_device_wifi_lock) as ImageView

        var wiFiIcon = itemView.findViewById<View>(R.id.item_ar_device_wifi_icon) as ImageView
    }

    /**
     * 连接回调
     * */
    interface ConnectWiFiListener {
        fun connectWiFi(position: Int, scanResult: CustomScanResult?)
    }
}
