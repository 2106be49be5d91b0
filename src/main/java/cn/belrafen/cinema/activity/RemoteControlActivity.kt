/*
 * Shows a remote-control screen that sends key presses to a Bluetooth LE device over the app's
 * shared BleManager connection. onResume runs the permission check. When every permission is
 * granted and location is on, it switches Bluetooth on and starts a scan. A scan result whose
 * manufacturer data matches the logged-in user's ID stops the scan and starts a connection. On
 * success the connection sets up notifications and requests the device's version. Button taps send
 * a key constant only while connected; otherwise they start a reconnect. The loading dialog is
 * shared by the scan and connect callbacks and shown or dismissed by each.
 */
package cn.belrafen.cinema.activity

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.belrafen.BleManager
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.callback.BleGattCallback
import cn.belrafen.callback.BleScanCallback
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.dialog.ArLoadingDialog
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.utils.BleConstants
import cn.belrafen.cinema.utils.bluetooth.BluetoothReceiveDataParser
import cn.belrafen.cinema.utils.bluetooth.BluetoothSendMessageUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.data.BleDevice
import cn.belrafen.data.BleScanState
import cn.belrafen.exception.BleException
import cn.belrafen.scan.BleScanRuleConfig

import com.belrafen.vcinemalibrary.base.BaseActivity
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.util.UUID

/**
 * 蓝牙连接
 * 遥控器
 */
class RemoteControlActivity : BaseActivity(), View.OnClickListener {

    /**
     * Used as the log tag for each scanned device name.
     */
    val TAG = "RemoteControlActivity"

    /**
     * Passed when opening location settings; returning from settings triggers onResume, which
     * checks again.
     */
    private val REQUEST_CODE_OPEN_GPS = 1
    /**
     * The only request code that onRequestPermissionsResult looks at.
     */
    private val REQUEST_CODE_PERMISSION_LOCATION = 2
    private lateinit var vibrator : Vibrator

    /**
     * Filled from the "connectedDevice" intent extra; every connection check uses
     * BluetoothReceiveDataParser.connectedDevice instead.
     */
    private var connectedDevice: BleDevice? = null
    private var deviceAddress: String? = null
    private var isConnecting = false
    /**
     * Set when the last permission request came back with any denial or an empty result; onResume
     * clears it and skips one check, so the request is not repeated straight away.
     */
    private var isPermissionDenied = false
    /**
     * Created in onCreate only when no device is connected yet; otherwise it stays null, and every
     * use is null-guarded, so no dialog appears.
     */
    private var loadingDialog: ArLoadingDialog? = null


    /**
     * 检测GPS是否打开
     * @return true 表示开启
     */
    private fun checkGPSIsOpen(): Boolean {
        val locationManager : LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Only the GPS provider is tested, so location that runs on network sources alone counts
        // as off here.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }


    private fun checkPermissions() {
        // On Android 12 and later, scanning and connecting also need the runtime Bluetooth
        // permissions; older versions need fine location only.
        val need = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

        val deniedPermissionList = ArrayList<String>()
        // Granted permissions are handled only once every needed permission is granted. Only
        // ACCESS_FINE_LOCATION leads to any action, so scanning starts only then.
        for (permission in need) {
            val deniedPermission = ContextCompat.checkSelfPermission(this@RemoteControlActivity, permission)
            if (deniedPermission != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission)
            }
        }
        if (deniedPermissionList.isNotEmpty()) {
            // Only the missing permissions are requested, and the answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this@RemoteControlActivity,
                deniedPermissionList.toTypedArray(),
                REQUEST_CODE_PERMISSION_LOCATION
            )
        } else {
            for (permission in need) {
                onPermissionGranted(permission)
            }
        }
    }

    private fun onPermissionGranted(permission: String) {
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                // Below Android 6 the GPS test is skipped and scanning goes ahead at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("当前手机扫描蓝牙需要打开定位功能。")
                        .setNegativeButton("取消") { _, _ ->  finish() }
                        .setPositiveButton("前往设置") { _, _ ->
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            // When settings closes, onResume runs checkPermissions again, which
                            // tests GPS anew.
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS)
                        }
                        .setCancelable(false)
                        .show()
                } else {
                    // Bluetooth is switched on if it is off, and scanning follows right after.
                    if (!BleManager.getInstance().isBlueEnable()) {
                        BleManager.getInstance().enableBluetooth()
                    }
                    // 已连接则不再扫描
                    if (BleManager.getInstance().isConnected(BluetoothReceiveDataParser.connectedDevice)) {
                        return
                    }

                    startScan()
                }
            }
        }
    }

    private fun startScan() {
        // The dialog stays up until the scan ends, fails to start or is matched, or until the
        // connect callbacks dismiss it.
        loadingDialog?.show()
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanFinished(scanResultList: List<BleDevice>?) {
                // Also fires when the 15-second scan timeout set in initBluetooth runs out without
                // a match.
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog?.dismiss()
                }
            }

            override fun onScanning(result: BleDevice?) {//扫描到设备回调
                if (result == null) {
                    return
                }
                LogUtil.d(TAG, result.name ?: "")
                //比较广播中的厂商数据与当前用户ID

                val scanRecord = result.scanRecord ?: return
                // Only manufacturer-specific data under ID 1 is read; devices without it are
                // skipped.
                val manufacturerData = BluetoothReceiveDataParser.parserScanRecordData(scanRecord).getManufacturerSpecificData(1) ?: return

                // The raw bytes are decoded as a string and compared as text: for user ID 12345
                // the device must advertise the bytes of "12345".
                if (TextUtils.equals(String(manufacturerData),UserInfoGlobal.getInstance().getUserId().toString())) {
                    // The scan is stopped before connecting, so later results cannot start a
                    // second connection.
                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                        BleManager.getInstance()?.cancelScan()
                    }
                    connect(result)
                }
            }

            override fun onLeScan(result: BleDevice?) {
                super.onLeScan(result)
            }


            override fun onScanStarted(success: Boolean) {// 扫描开始
                // A failed start never reaches onScanFinished, so the dialog is dismissed here.
                if (!success) {
                    if (loadingDialog != null && loadingDialog!!.isShowing) {
                        loadingDialog?.dismiss()
                    }
                }
            }

        })
    }

    override fun onClick(v: View) {
        // The back button is checked first, so leaving works without a connection.
        if (v.id == R.id.activity_ar_device_prepare_pair_iv_back) {
            finish()
            return
        }
        // While disconnected, any other button only starts a reconnect; no key is sent and there
        // is no vibration.
        if (!BleManager.getInstance().isConnected(BluetoothReceiveDataParser.connectedDevice)) {
            Toast.makeText(this@RemoteControlActivity,"蓝牙未连接，正在重连",Toast.LENGTH_SHORT).show()
            /**
             * 未连接重连一下，并且主动去扫
             */
            // step1: 先开启蓝牙，
            if (!BleManager.getInstance().isBlueEnable()) {
                BleManager.getInstance().enableBluetooth()
            }
            // 没有已连接过的设备就扫描，否则直接重连
            if (BluetoothReceiveDataParser.connectedDevice == null) {
                // With no remembered device, a fresh scan starts 100 ms later, posted through the
                // view.
                v.postDelayed({
                    //扫描
                    startScan()
                }, 100L)
            }else {
                // A device already stored by the parser is reconnected directly, with no scan.
                BluetoothReceiveDataParser.connectedDevice?.let {
                    //连接
                    connect(it)
                }
            }
            return
        }
        when(v.id) {
            /**
             * 左
             */
            R.id.activity_remote_control_left -> {
                // Each direction button logs its own action code, then sends its key constant.
                VCLogGlobal.getInstance().setActionLog("AR44")
                BluetoothSendMessageUtil.sendRemoteControl(BleConstants.KEY_EVENT_DPAD_LEFT)
            }

            /**
             * 右
             */
            R.id.activity_remote_control_right -> {
                VCLogGlobal.getInstance().setActionLog("AR45")
                BluetoothSendMessageUtil.sendRemoteControl(BleConstants.KEY_EVENT_DPAD_RIGHT)
            }

            /**
             * 上
             */
            R.id.activity_remote_control_top -> {
                VCLogGlobal.getInstance().setActionLog("AR42")
                BluetoothSendMessageUtil.sendRemoteControl(BleConstants.KEY_EVENT_DPAD_TOP)
            }
            /**
             * 下
             */
            R.id.activity_remote_control_bottom -> {
                VCLogGlobal.getInstance().setActionLog("AR43")
                BluetoothSendMessageUtil.sendRemoteControl(BleConstants.KEY_EVENT_DPAD_BOTTOM)
            }
            /**
             * 中间
             */
            R.id.activity_remote_control_center -> {
                VCLogGlobal.getInstance().setActionLog("AR46")
                BluetoothSendMessageUtil.sendRemoteControl(BleConstants.KEY_EVENT_DPAD_CENTER)
            }
            /**
             * back
             */
            R.id.activity_remote_control_back -> {
                VCLogGlobal.getInstance().setActionLog("AR47")
                BluetoothSendMessageUtil.sendRemoteControl(BleConstants.KEY_EVENT_DPAD_BACK)
            }
            /**
             * menu
             */
            R.id.activity_remote_control_menu -> {
                VCLogGlobal.getInstance().setActionLog("AR48")
                BluetoothSendMessageUtil.sendRemoteControl(BleConstants.KEY_EVENT_DPAD_MENU)
            }
            R.id.sb_volume_add->{
                VCLogGlobal.getInstance().setActionLog("AR40")
                BluetoothSendMessageUtil.sendRemoteControl(BleConstants.KEY_EVENT_VOLUME_UP)
            }
            R.id.sb_volume_min->{
                VCLogGlobal.getInstance().setActionLog("AR41")
                BluetoothSendMessageUtil.sendRemoteControl(BleConstants.KEY_EVENT_VOLUME_DOWN)

            }
        }
        // Runs after any send while connected, giving a 100 ms vibration for each handled tap and
        // for any other view ID that reaches here.
        vibrator.vibrate(100L)
    }

    private fun connect(connectedDevice: BleDevice) {
        BleManager.getInstance().connect(connectedDevice, object :
            BleGattCallback() {
            override fun onStartConnect() {
                // Reconnects triggered from onDisConnected also come here, and the guard stops the
                // dialog from being shown twice.
                if (loadingDialog != null && !loadingDialog!!.isShowing) {
                    loadingDialog?.show()
                }
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                if (loadingDialog != null) {
                    if (loadingDialog != null && loadingDialog!!.isShowing) {
                        loadingDialog?.dismiss()
                    }
                }
                // The same message is shown for every failure; the exception is not inspected.
                Toast.makeText(this@RemoteControlActivity,"连接超时，请将设备开机并靠近此手机",Toast.LENGTH_SHORT).show()
            }

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                isConnecting = false
                // If the service or characteristic is missing, the safe calls leave the write type
                // unset, but notify setup still runs.
                val service: BluetoothGattService? = gatt?.getService(BleConstants.SERVICE_UUID)
                val characteristic: BluetoothGattCharacteristic? = service?.getCharacteristic(BleConstants.CHARACTERISTIC_UUID)
                characteristic?.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                // Throws if the callback delivers a null device; the parser keeps this device as
                // connectedDevice for later checks.
                BluetoothReceiveDataParser.initBluetoothNotify(bleDevice!!)
                // The version request is sent only after notifications are set up.
                BluetoothSendMessageUtil.sendRequestBluetoothVersion()
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog?.dismiss()
                }
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                // Only passive disconnects while the screen is alive reconnect; an active
                // disconnect or a closing screen ends the reconnect chain.
                if (!isActiveDisConnected && !this@RemoteControlActivity.isFinishing && !this@RemoteControlActivity.isDestroyed) {
                    //断开后重新连接
                    if (bleDevice != null) {
                        connect(bleDevice)
                    }
                }
            }

        })
    }

    /**
     * Returning true opts this screen into the base class's quick-click handling.
     */
    override fun isNeedListenerQuickClick(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_remote_control)
        findViewById<View>(R.id.activity_ar_device_prepare_pair_iv_back).setOnClickListener(this)

        findViewById<View>(R.id.activity_remote_control_top).setOnClickListener(this)
        findViewById<View>(R.id.activity_remote_control_left).setOnClickListener(this)
        findViewById<View>(R.id.activity_remote_control_right).setOnClickListener(this)
        findViewById<View>(R.id.activity_remote_control_bottom).setOnClickListener(this)
        findViewById<View>(R.id.activity_remote_control_center).setOnClickListener(this)
        findViewById<View>(R.id.activity_remote_control_back).setOnClickListener(this)
        findViewById<View>(R.id.activity_remote_control_menu).setOnClickListener(this)
        findViewById<View>(R.id.sb_volume_add).setOnClickListener(this)
        findViewById<View>(R.id.sb_volume_min).setOnClickListener(this)
        connectedDevice = intent.getParcelableExtra("connectedDevice")
        deviceAddress = intent.getStringExtra("deviceAddress")
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // When already connected, BleManager setup, scan rules and the loading dialog are all
        // skipped.
        if (BleManager.getInstance().isConnected(BluetoothReceiveDataParser.connectedDevice)) {
            return
        }
        initBluetooth()
        loadingDialog = ArLoadingDialog.get(this)
        // Built after initBluetooth, so it exists before onResume can start a scan.
        loadingDialog?.canQuit(true)
    }

    private fun initBluetooth() {
        // Initialised with the application instance rather than this activity.
        BleManager.getInstance().init(PumpkinApplication.getInstance())
        // Sets a reconnect count of 3 with 1000 ms, a 10 s connect timeout and a 5 s operation
        // timeout for the shared manager.
        BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(3, 1000)
            .setConnectOverTime(10000)//设置连接超时
            .setOperateTimeout(5000)

        val serviceUuids: Array<UUID> = arrayOf(BleConstants.SERVICE_UUID)
        // Scans report only devices advertising SERVICE_UUID and stop after 15 s, which ends in
        // onScanFinished.
        val scanRuleConfig: BleScanRuleConfig = BleScanRuleConfig.Builder()
            .setServiceUuids(serviceUuids)      // 只扫描指定的服务的设备，可选
            .setScanTimeOut(15000)        // 扫描超时时间
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            // An empty result, as from an interrupted request, counts as a denial.
            isPermissionDenied = grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, including from location settings and a
        // granted permission dialog, until a device is connected.
        if (BleManager.getInstance().isConnected(BluetoothReceiveDataParser.connectedDevice)) {
            return
        }
        // The flag is cleared here, so the resume after a denial skips checking once and the next
        // resume asks again.
        if (isPermissionDenied) {
            isPermissionDenied = false
            return
        }
        checkPermissions()
    }

}
