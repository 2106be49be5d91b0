package cn.belrafen.cinema.activity.ar_device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.belrafen.BleManager
import cn.belrafen.callback.BleGattCallback
import cn.belrafen.callback.BleScanCallback
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.BleConstants
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.bluetooth.BluetoothReceiveDataParser
import cn.belrafen.cinema.utils.bluetooth.BluetoothSendMessageUtil
import cn.belrafen.data.BleDevice
import cn.belrafen.data.BleScanState
import cn.belrafen.exception.BleException
import com.belrafen.vcinemalibrary.base.BaseActivity

/**
 * AR设备自动配对页面: searches for an unpaired device (manufacturer entry 1 reads "0") and
 * connects to the first one found, as the nearby-device page does by hand. When none shows up
 * within 30 s the search stops and the manual pairing page is offered.
 */
class ARDevicePairingActivity : BaseActivity() {
    private lateinit var mStateText: TextView
    private lateinit var mManualPair: View
    private val handler = Handler(Looper.getMainLooper())
    private var isConnecting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_pairing)
        mStateText = findViewById(R.id.activity_ar_device_pairing_tv_state)
        mManualPair = findViewById(R.id.activity_ar_device_pairing_tv_manual)
        findViewById<View>(R.id.activity_ar_device_pairing_iv_back).setOnClickListener { finish() }
        mManualPair.setOnClickListener {
            IntentUtil.jumpARDeviceNearbyDeviceActivity(this)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        startScan()
    }

    override fun onPause() {
        super.onPause()
        if (BleManager.getInstance().scanSate === BleScanState.STATE_SCANNING) {
            BleManager.getInstance()?.cancelScan()
        }
        handler.removeCallbacksAndMessages(null)
    }

    private fun startScan() {
        mStateText.text = "正在搜索附近的设备"
        mManualPair.visibility = View.GONE
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                handler.postDelayed({
                    if (!isConnecting) {
                        if (BleManager.getInstance().scanSate === BleScanState.STATE_SCANNING) {
                            BleManager.getInstance()?.cancelScan()
                        }
                        mStateText.text = "附近暂无可用设备"
                        mManualPair.visibility = View.VISIBLE
                    }
                }, 30000L)
            }

            override fun onScanning(bleDevice: BleDevice?) {
                val scanRecord = bleDevice?.scanRecord ?: return
                if (isConnecting) return
                val record = BluetoothReceiveDataParser.parserScanRecordData(scanRecord)
                val flag = record.getManufacturerSpecificData(1) ?: return
                if (!TextUtils.equals(String(flag, Charsets.UTF_8), "0")) return
                val idData = record.getManufacturerSpecificData(2) ?: return
                isConnecting = true
                if (BleManager.getInstance().scanSate === BleScanState.STATE_SCANNING) {
                    BleManager.getInstance()?.cancelScan()
                }
                connect(bleDevice, String(idData, Charsets.UTF_8))
            }

            override fun onScanFinished(scanResultList: List<BleDevice>?) {
            }
        })
    }

    private fun connect(bleDevice: BleDevice, deviceId: String) {
        mStateText.text = "正在连接设备"
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                isConnecting = false
                mStateText.text = "连接失败"
                mManualPair.visibility = View.VISIBLE
            }

            @SuppressLint("MissingPermission")
            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                gatt?.getService(BleConstants.SERVICE_UUID)
                    ?.getCharacteristic(BleConstants.CHARACTERISTIC_UUID)
                    ?.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                BluetoothReceiveDataParser.deviceId = deviceId
                BluetoothReceiveDataParser.initBluetoothNotify(bleDevice!!)
                BluetoothSendMessageUtil.sendRequestBluetoothVersion()
                finish()
                IntentUtil.jumpARDevicePairSuccessActivity(this@ARDevicePairingActivity, deviceId)
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                isConnecting = false
            }
        })
    }
}
