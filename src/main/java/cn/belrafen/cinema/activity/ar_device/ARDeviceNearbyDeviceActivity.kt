/*
 * Scans for Bluetooth LE devices that advertise an unpaired state, lists them, connects to the one
 * the user taps and then opens the pair-success screen. Each onResume starts a scan, and its start
 * callback clears the list and schedules a 30-second no-device check on the handler. Each scan
 * result is read for manufacturer data: id 1 holds the pairing flag and id 2 holds the device id.
 * Tapping a listed device calls connect through the adapter's listener. On success, the shared
 * BluetoothReceiveDataParser is given the device id, notifications are set up and a version
 * request is sent. onPause cancels the scan and any pending check, and both back paths clear the
 * parser's connected device and disconnect everything.
 */
package cn.belrafen.cinema.activity.ar_device

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.BleManager
import cn.belrafen.callback.BleGattCallback
import cn.belrafen.callback.BleScanCallback
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.adapter.NearbyDeviceAdapter
import cn.belrafen.cinema.activity.ar_device.dialog.ArLoadingDialog
import cn.belrafen.cinema.utils.BleConstants
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.bluetooth.BluetoothReceiveDataParser
import cn.belrafen.cinema.utils.bluetooth.BluetoothSendMessageUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.data.BleDevice
import cn.belrafen.data.BleScanState
import cn.belrafen.exception.BleException
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.vcinemalibrary.base.BaseActivity
import kotlin.text.Charsets

/**
 * AR设备手机出现设备页面
 */
class ARDeviceNearbyDeviceActivity : BaseActivity() {
    private lateinit var mARDeviceManualPairBack: ImageView;
    private lateinit var mARDeviceNearbyDeviceLayout: ConstraintLayout;
    private lateinit var mARDeviceNearbyDeviceIv: ImageView;
    private lateinit var mARDeviceNearbyDeviceTv: TextView;
    private lateinit var mARDeviceNearbyDevice: RecyclerView;
    /**
     * Drives the "searching" dots, for example a value of 2 shows "..". It is cancelled by the
     * 30-second no-device check or in onDestroy.
     */
    var valueAnimator: ValueAnimator? = null
    lateinit var mDeviceAdapter: NearbyDeviceAdapter
    var loadingDialog: ArLoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_nearby_device)
        mARDeviceManualPairBack = findViewById(R.id.activity_ar_device_nearby_device_iv_back)
        mARDeviceNearbyDevice = findViewById(R.id.activity_ar_device_rv_nearby_device_list)
        mARDeviceNearbyDeviceLayout = findViewById(R.id.activity_ar_device_nearby_search)
        mARDeviceNearbyDeviceIv = findViewById(R.id.activity_ar_device_nearby_search_iv)
        mARDeviceNearbyDeviceTv = findViewById(R.id.activity_ar_device_nearby_search_tv)
        mDeviceAdapter = NearbyDeviceAdapter(this)
        mARDeviceNearbyDevice.layoutManager =
            LinearLayoutManager(this)
        mARDeviceNearbyDevice.adapter = mDeviceAdapter
        mARDeviceNearbyDevice.background = ShapeFactory.newInstance(20f, Color.parseColor("#323142"))
        mDeviceAdapter.connectDeviceListener = object:NearbyDeviceAdapter.ConnectDeviceListener{
            override fun connectDevice(bleDevice: BleDevice, deviceId: String) {
                VCLogGlobal.getInstance().setActionLog("AR9|"+bleDevice.name)
                connect(bleDevice,deviceId)
            }
        }
        mARDeviceNearbyDeviceLayout.visibility = View.VISIBLE
        mARDeviceNearbyDeviceIv.setImageResource(R.drawable.icon_ar_device_front)
        if(valueAnimator == null){
            // ofInt(0, 4) yields values 0 through 4 each second and repeats forever, so five
            // values map onto four dot strings.
            valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000)
            valueAnimator!!.repeatCount = ValueAnimator.INFINITE
            valueAnimator!!.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int
                // The modulo keeps the index in range: a value of 4 gives index 0 and shows no
                // dots, the same as 0.
                mARDeviceNearbyDeviceTv.setText(
                    "正在搜索附近设备" + dotText[animatedValue % dotText.size]
                )
            }
        }
        valueAnimator!!.start()
        mARDeviceManualPairBack.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR10")
            // Clears the parser's connected device and drops every BLE connection before leaving,
            // so no link from this screen outlives it.
            BluetoothReceiveDataParser.connectedDevice = null
            BleManager.getInstance().disconnectAllDevice()
            finish()
        }
        loadingDialog = ArLoadingDialog.get(this)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, giving the system back key the same cleanup as the back
        // icon.
        BluetoothReceiveDataParser.connectedDevice = null
        BleManager.getInstance().disconnectAllDevice()
    }
    override fun onPause() {
        super.onPause()
        // Cancels only while a scan is running, and removing the handler callbacks drops a pending
        // 30-second check so it cannot run while the screen is paused.
        if (BleManager.getInstance().scanSate === BleScanState.STATE_SCANNING) {
            BleManager.getInstance()?.cancelScan()
        }
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Restarting the scan on every resume also clears the list, through onScanStarted.
        startScan()
    }

    override fun onDestroy() {
        valueAnimator?.removeAllUpdateListeners()
        valueAnimator?.cancel()
        super.onDestroy()
    }
    /**
     * Four entries, indexed by the animator value modulo 4.
     */
    private val dotText = arrayOf("", ".", "..", "...")
    private val handler = Handler(Looper.getMainLooper())



    /**
     * 连接设备
     */
    private fun connect(bleDevice: BleDevice, deviceId: String) {
        // The dialog stays up until either onConnectFail or onConnectSuccess dismisses it.
        loadingDialog?.show()
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                loadingDialog?.dismiss()
                ToastUtil.showToast("连接失败")
            }


            @SuppressLint("MissingPermission")
            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                // The safe-call chain skips the write-type setting without error if the service or
                // characteristic is absent.
                gatt?.getService(BleConstants.SERVICE_UUID)
                    ?.getCharacteristic(BleConstants.CHARACTERISTIC_UUID)
                    ?.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                // The device id is stored before notifications are set up and the version request
                // is sent. The !! throws if the callback passes a null device.
                BluetoothReceiveDataParser.deviceId = deviceId
                BluetoothReceiveDataParser.initBluetoothNotify(bleDevice!!)
                //发送获取设备蓝牙版本相关信息
                BluetoothSendMessageUtil.sendRequestBluetoothVersion()
                loadingDialog?.dismiss()
                //跳转到连接成功的页面
                finish()
                // Finishing first means back from the success screen does not return to this list.
                IntentUtil.jumpARDevicePairSuccessActivity(this@ARDeviceNearbyDeviceActivity, deviceId)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                // A device that disconnects is taken out of the list. With a null device, nothing
                // changes.
                bleDevice?.let {
                    mDeviceAdapter.removeDevice(it)
                    mDeviceAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    // 开始蓝牙扫描
    private fun startScan() {
        BleManager.getInstance().scan(object : BleScanCallback() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onScanStarted(success: Boolean) {
                // Every scan start clears the previous results, so devices found in earlier scans
                // disappear until they are seen again.
                mDeviceAdapter.clearScanDevice()
                mDeviceAdapter.notifyDataSetChanged()
                // Thirty seconds after the scan starts, if the adapter is still empty, the
                // animation stops, the "no devices" icon and text appear and a running scan is
                // cancelled. If any device was listed, nothing happens.
                handler.postDelayed({
                    if (!mDeviceAdapter.hasData()) {
                        valueAnimator?.cancel()
                        mARDeviceNearbyDeviceLayout.visibility = View.VISIBLE
                        mARDeviceNearbyDeviceIv.setImageResource(R.drawable.icon_ar_device_front_none)
                        mARDeviceNearbyDeviceTv.text = "附近暂无可用设备"
                        if (BleManager.getInstance().scanSate === BleScanState.STATE_SCANNING) {
                            BleManager.getInstance()?.cancelScan()
                        }
                    }
                }, 30000L)
            }

            override fun onLeScan(bleDevice: BleDevice?) {
                super.onLeScan(bleDevice)
            }

            override fun onScanning(bleDevice: BleDevice?) {
                // The !! throws if the result or its scan record is null.
                val parserScanRecordData =
                    BluetoothReceiveDataParser.parserScanRecordData(bleDevice?.scanRecord!!)
                val manufacturerSpecificData =
                    parserScanRecordData.getManufacturerSpecificData(1) ?: return
                val flag = String(manufacturerSpecificData, Charsets.UTF_8) //设备配对状态 0:未配对
                // Only the exact flag "0" (unpaired) is listed. For example, data decoding to "1"
                // is skipped.
                if (TextUtils.equals(flag, "0")) {
                    //获取设备ID
                    val manufacturerSpecificData1 =
                        parserScanRecordData.getManufacturerSpecificData(2) ?: return
                    val deviceId =
                        String(manufacturerSpecificData1, Charsets.UTF_8)
                    // The searching panel is hidden as soon as the first unpaired device is added.
                    mARDeviceNearbyDeviceLayout.visibility = View.GONE
                    mDeviceAdapter.addDevice(bleDevice, deviceId)
                }
            }

            override fun onScanFinished(scanResultList: List<BleDevice>?) {
            }
        })
    }
}
