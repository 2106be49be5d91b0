/*
 * Lists nearby BLE devices, keeping each BleDevice and its id string in two parallel lists that
 * share indexes. addDevice replaces any earlier entry with the same key and appends the new one,
 * then redraws. The removal and clear methods edit both lists together. Each row reads its
 * connection state from BleManager when bound, and a tap passes the row's device and id to
 * connectDeviceListener.
 */
package cn.belrafen.cinema.activity.ar_device.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.BleManager
import cn.belrafen.cinema.R
import cn.belrafen.data.BleDevice

class NearbyDeviceAdapter(private val context: Context) : RecyclerView.Adapter<NearbyDeviceAdapter.DeviceViewHolder>() {

    /**
     * Index i here always pairs with index i in deviceIdList, because every add and remove changes
     * both lists.
     */
    private val bleDeviceList = ArrayList<BleDevice>()
    private val deviceIdList = ArrayList<String>()
    var connectDeviceListener: ConnectDeviceListener? = null

    /**
     * @description ViewHolder
     */
    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var deviceName = itemView.findViewById<TextView>(R.id.item_ar_device_tv_device_name)!!
        var deviceState = itemView.findViewById<TextView>(R.id.tem_ar_device_tv_device_state)!!
    }

    override fun getItemCount(): Int {
        return bleDeviceList.size
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.deviceName.text = bleDeviceList[position].device.name
        // The state label shows only while BleManager reports the device connected; it is read at
        // bind time, so it changes only when the row is bound again.
        holder.deviceState.visibility = if (BleManager.getInstance().isConnected(bleDeviceList[position])) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // Both lists are read at the bound position, so the device and id sent to the listener
            // come from the same index.
            connectDeviceListener?.connectDevice(bleDeviceList[position], deviceIdList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_ar_device_nearby_device_item, parent, false)
        return DeviceViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addDevice(bleDevice: BleDevice, deviceId: String) {
        // Dropping any entry with the same key first keeps a rescanned device from being listed
        // twice and moves it to the end: re-adding B to A,B,C gives A,C,B.
        removeDevice(bleDevice)
        bleDeviceList.add(bleDevice)
        deviceIdList.add(deviceId)
        notifyDataSetChanged()
    }

    /**
     * Matches on key rather than object identity, and does not call notifyDataSetChanged itself.
     */
    fun removeDevice(bleDevice: BleDevice) {
        // walk backwards so removals don't shift entries not yet visited; ids stay aligned with devices
        for (i in bleDeviceList.size - 1 downTo 0) {
            val mDevice = bleDeviceList[i]
            if (bleDevice.key == mDevice.key) {
                bleDeviceList.removeAt(i)
                deviceIdList.removeAt(i)
            }
        }
    }

    fun clearConnectedDevice() {
        for (i in bleDeviceList.size - 1 downTo 0) {
            val mDevice = bleDeviceList[i]
            if (BleManager.getInstance().isConnected(mDevice)) {
                bleDeviceList.removeAt(i)
                deviceIdList.removeAt(i)
            }
        }
    }

    fun clearScanDevice() {
        for (i in bleDeviceList.size - 1 downTo 0) {
            val mDevice = bleDeviceList[i]
            if (!BleManager.getInstance().isConnected(mDevice)) {
                bleDeviceList.removeAt(i)
                deviceIdList.removeAt(i)
            }
        }
    }

    /**
     * Removes the connected entries first, then those not connected, so a call normally leaves
     * both lists empty.
     */
    fun clear() {
        clearConnectedDevice()
        clearScanDevice()
    }

    /**
     * 判断是否有数据
     */
    fun hasData(): Boolean {
        return bleDeviceList.size != 0
    }

    interface ConnectDeviceListener {
        fun connectDevice(bleDevice: BleDevice, deviceId: String)
    }
}
