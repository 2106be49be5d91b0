/*
 * Runs the setup flow for pairing an AR device over Bluetooth LE. On each resume it shows a
 * welcome video, then a guide, then requests location and Bluetooth permissions; the user moves on
 * by dismissing each view through the hide-listener callbacks. Once permissions are granted it
 * scans for devices advertising BleConstants.SERVICE_UUID and offers a quick-connect dialog for
 * each match. After a connection succeeds it sets up notifications and has ARDeviceModel verify
 * the device id. isGoNextStep decides where a permission grant leads, and isConnecting stops new
 * scan results from opening dialogs while a connection is in progress.
 */
package cn.belrafen.cinema.activity.ar_device

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.BleManager
import cn.belrafen.callback.BleGattCallback
import cn.belrafen.callback.BleScanCallback
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.dialog.ArLoadingDialog
import cn.belrafen.cinema.activity.ar_device.dialog.DeviceFastConnectDialog
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.utils.BleConstants
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.bluetooth.BluetoothReceiveDataParser
import cn.belrafen.cinema.utils.bluetooth.BluetoothSendMessageUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.ARGuideView
import cn.belrafen.cinema.view.video.ArWelcomeView
import cn.belrafen.data.BleDevice
import cn.belrafen.data.BleScanState
import cn.belrafen.exception.BleException
import cn.belrafen.scan.BleScanRuleConfig
import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.utils.SPUtils
import kotlin.text.Charsets

/**
 * description ：AR 设备准备配对页
 */
class ARDevicePreparePairActivity : PumpkinBaseActivity(), View.OnClickListener, ArWelcomeView.ARWelcomeViewHideListener, ARGuideView.TopARGuideViewHideListener {

    private val REQUEST_CODE_PERMISSION_LOCATION = 0x00002
    private val REQUEST_CODE_OPEN_GPS = 0x00001
    val TAG = "ARDevicePreparePairActivity"

    private lateinit var mARDevicePreparePairBack:ImageView
    private lateinit var mARDevicePreparePairAddNewDevice:ImageView
    private lateinit var mARDeviceOpenPreparePair:TextView
    private lateinit var mARDeviceConnectTips:TextView
    private lateinit var mWelcomeView:ArWelcomeView
    private lateinit var mARGuideView: ARGuideView
    private lateinit var arDeviceModel: ARDeviceModel

    /**
     * When true, a permission grant opens the pairing activity; when false, it starts a scan in
     * this screen.
     */
    private var isGoNextStep:Boolean = false
    private var bottomFastConnectDialog:DeviceFastConnectDialog?=null
    lateinit var loadingDialog:ArLoadingDialog
    private var connectedDevice: BleDevice? = null

    /**
     * Set when the user confirms the quick-connect dialog and cleared by either connect outcome;
     * onScanning ignores results while it is true.
     */
    var isConnecting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_prepare_pair)
        // The manager is initialised with the application context before it is configured, and
        // both happen before any scan or connect call in this class.
        BleManager.getInstance().init(PumpkinApplication.getInstance())
        // Reconnect is set to 5 attempts at 3000 ms, the connect timeout to 20000 ms and the
        // operation timeout to 5000 ms.
        BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(5, 3000)

            .setConnectOverTime(20000)
            .setOperateTimeout(5000)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the parser's shared device reference and drops every connection, so nothing stays
        // connected once this screen is gone.
        BluetoothReceiveDataParser.connectedDevice = null
        BleManager.getInstance().disconnectAllDevice()
        // Uses the same preference check as onResume, so the welcome video is stopped only when it
        // could have been started.
        if(!SPUtils.getInstance().getBoolean("DEVICE_WELCOME_VIDEO",false)){
            mWelcomeView.stopPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // Picks one of three paths: welcome video not yet seen, then play it; guide not yet seen,
        // then show it; otherwise go straight to the permission check and scan. The check runs
        // again on every resume, so coming back from another screen starts a new scan.
        val welcomeVideo = SPUtils.getInstance().getBoolean("DEVICE_WELCOME_VIDEO", false)
        //启动 AR 欢迎页面
        if(!welcomeVideo){
            VCLogGlobal.getInstance().setActionLog("AR55")
            mWelcomeView.visibility = View.VISIBLE
            mWelcomeView.startPlay()
        }else{
            //指示页面
            val guideVideoShow = SPUtils.getInstance().getBoolean("DEVICE_WELCOME_GUIDE", false)
            if(!guideVideoShow){
                mARGuideView.visibility = View.VISIBLE
                VCLogGlobal.getInstance().setActionLog("AR57")
            }else{
                // Reset so that a grant leads to scanning, even if the add-device button had set
                // it earlier.
                isGoNextStep = false
                checkPermission()
            }
        }
    }
    override fun onPause() {
        super.onPause()
        // Stops the scan while the screen is hidden, so scan hits cannot open dialogs in the
        // background.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance()?.cancelScan()
        }
    }

    private fun initView() {
        mARDevicePreparePairBack = findViewById(R.id.activity_ar_device_prepare_pair_iv_back)
        mARDevicePreparePairAddNewDevice = findViewById(R.id.iv_ar_device_add_new_device)
        mARDeviceOpenPreparePair = findViewById(R.id.iv_ar_device_open_pair)
        mARDeviceConnectTips = findViewById(R.id.tv_connect_tips)
        mWelcomeView = findViewById(R.id.ar_welcome_view)
        mARGuideView = findViewById(R.id.ar_guide_view)

        findViewById<View>(R.id.activity_ar_device_prepare_pair_iv_more_info)
            .setOnClickListener(this@ARDevicePreparePairActivity)
        mARDevicePreparePairBack.setOnClickListener(this@ARDevicePreparePairActivity)
        mARDevicePreparePairAddNewDevice.setOnClickListener(this@ARDevicePreparePairActivity)
        // Created once here and reused for every connection attempt.
        loadingDialog = ArLoadingDialog.get(this)
        arDeviceModel = ARDeviceModel()
        mWelcomeView.mARWelcomeViewHideListener = this
        mARGuideView.mTopARGuideViewHideListener = this
    }

    override fun onBackPress() {
        this@ARDevicePreparePairActivity!!.finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_ar_device_add_new_device -> {
                VCLogGlobal.getInstance().setActionLog("AR1")
                // Marks this request so that onGranted opens the pairing activity instead of
                // scanning.
                isGoNextStep = true
                checkPermission()
            }
            //更多指南信息
            R.id.activity_ar_device_prepare_pair_iv_more_info -> {
                VCLogGlobal.getInstance().setActionLog("AR53")
                val arDeviceUrl = SPUtils.getInstance().getString("AR_OFFICIAL_WEBSITE_FAQS_URL")
                IntentUtil.jumpWebView(this@ARDevicePreparePairActivity,arDeviceUrl)

            }
            R.id.activity_ar_device_prepare_pair_iv_back -> {
                VCLogGlobal.getInstance().setActionLog("AR11")
                // Does the same cleanup as onDestroy before finishing.
                BluetoothReceiveDataParser.connectedDevice = null
                BleManager.getInstance().disconnectAllDevice()
                this@ARDevicePreparePairActivity!!.finish()
            }
        }
    }

    /**
     * 定位及蓝牙权限申请
     */
    private fun checkPermission() {
        // From Android 12 (API 31) onward, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
        // permissions; older versions only need location to scan.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        mPermissionUtils.checkPermissions(
            permissions,
            R.drawable.img_location_ar_permission_tip,
            "·用于家庭影院功能"
        )
    }

    override fun onGranted(permissionName: String?) {
        if(isGoNextStep){
            IntentUtil.jumpARDevicePairingActivity(this@ARDevicePreparePairActivity)
        }else{
            onPermissionGranted()
        }
    }
    /**
     * Turns Bluetooth on if it is off, limits the scan to the AR service UUID with a 20-second
     * timeout, and starts scanning. The connect-failure path also calls this to scan again.
     */
    private fun onPermissionGranted() {
        if (!BleManager.getInstance().isBlueEnable) {
            BleManager.getInstance().enableBluetooth()
        }
        val serviceUUids = arrayOf(BleConstants.SERVICE_UUID)
        val scanOptions = BleScanRuleConfig.Builder()
            .setServiceUuids(serviceUUids) // 只扫描指定的服务的设备，可选
            .setScanTimeOut(20 * 1000L) // 扫描超时时间，可选
            .build()
        BleManager.getInstance().initScanRule(scanOptions)
        // If starting the scan throws, for example because a permission is missing, the user is
        // told and the screen closes.
        try {
            startScan()
        } catch (e: Exception) {
            ToastUtil.showToast("请手动开启附近设备权限后再试")
            finish()
        }
    }
    private fun startScan() {
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
            }

            override fun onLeScan(bleDevice: BleDevice?) {
                super.onLeScan(bleDevice)
            }

            override fun onScanning(bleDevice: BleDevice?) {
                LogUtil.d(TAG,bleDevice?.name)
                // Skips every result while a connection is in progress, so no second dialog
                // appears during a connect.
                if(isConnecting)return
                val scanRecord =
                    BluetoothReceiveDataParser.parserScanRecordData(bleDevice?.scanRecord!!)
                // Manufacturer data entry 1 must decode as UTF-8 to "0" and entry 2 gives the
                // device id. For example, bytes "0" and "ABC" give deviceId "ABC". If either entry
                // is missing, the result is ignored.
                val firstIdentify :String = String(scanRecord.getManufacturerSpecificData(1) ?: return,Charsets.UTF_8)
                if(!TextUtils.equals(firstIdentify,"0")){
                    return
                }
                val deviceId :String = String(scanRecord.getManufacturerSpecificData(2) ?: return,Charsets.UTF_8)

                //蓝牙设备是否已经连接
                //如果已经连接就做这个逻辑不处理默认连接后的逻辑了
                if(BleManager.getInstance().isConnected(BluetoothReceiveDataParser.connectedDevice)){
                    IntentUtil.jumpARDevicePairSuccessActivity(this@ARDevicePreparePairActivity,deviceId)
                    return
                }

                // Each new matching result replaces the previous dialog, so only the latest device
                // is offered.
                if(bottomFastConnectDialog!=null && bottomFastConnectDialog!!.isShowing){
                    bottomFastConnectDialog!!.dismiss()
                }

                // A device with a null name is shown as an empty string. Confirming sets
                // isConnecting, shows the loading dialog, starts the connect and closes the
                // dialog.
                bottomFastConnectDialog = DeviceFastConnectDialog(this@ARDevicePreparePairActivity,bleDevice!!.name ?: "",{
                    VCLogGlobal.getInstance().setActionLog("AR2|${bleDevice.name}")
                    isConnecting = true;
                    loadingDialog.show()
                    connect(bleDevice,deviceId)
                    it.dismiss();
                })
                // The dismiss listener stops the scan, so confirming, cancelling or replacing a
                // dialog all end the current scan.
                bottomFastConnectDialog?.setOnDismissListener {
                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                        BleManager.getInstance()?.cancelScan()
                    }
                }
                bottomFastConnectDialog?.show()
            }
            override fun onScanFinished(scanResultList: List<BleDevice?>?) {
            }
        })
    }

    /**
     * Connects to the chosen device; the result arrives only through the callback below.
     */
    fun connect(bleDevice: BleDevice, deviceId: String){

            BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
                override fun onStartConnect() {
                }

                // Clears the flag, hides the loading dialog and rescans so the user can try again.
                override fun onConnectFail(bleDevice1: BleDevice?, exception: BleException?) {
                    isConnecting = false
                    ToastUtil.showToast("连接失败")
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    onPermissionGranted()
                }

                override fun onConnectSuccess(
                    bleDevice: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    isConnecting = false
                    // Stops any scan still running so it cannot open dialogs after the connection.
                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                        BleManager.getInstance()?.cancelScan()
                    }
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    // Stores the id on the parser so code outside this class can read it.
                    BluetoothReceiveDataParser.deviceId = deviceId
                    val service = gatt?.getService(BleConstants.SERVICE_UUID)
                    val character =
                        service?.getCharacteristic(BleConstants.CHARACTERISTIC_UUID)
                    // WRITE_TYPE_DEFAULT means writes wait for an acknowledgement. If the service
                    // or characteristic is missing, the safe calls skip this step.
                    character?.writeType =
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    connectedDevice = bleDevice
                    // Notifications are set up before the version request, so the device's reply
                    // can be received.
                    BluetoothReceiveDataParser.initBluetoothNotify(connectedDevice!!)
                    BluetoothSendMessageUtil.sendRequestBluetoothVersion()

                    //校验设备，通过后进入 WiFi 列表
                    arDeviceModel.arDeviceVerify(deviceId,{
                        if(it){
                            IntentUtil.jumpARDeviceWiFiListActivity(this@ARDevicePreparePairActivity, from = "ARDevicePreparePairActivity")
                        }
                    },{
                        if(TextUtils.equals("350500000000",it)){
                            IntentUtil.jumpARDeviceSecurityActivity(this@ARDevicePreparePairActivity,2,deviceId)
                        }else if(TextUtils.equals("350110000000",it)){
                            IntentUtil.jumpARDeviceSecurityActivity(this@ARDevicePreparePairActivity,3,deviceId)
                        }
                    })

                }

                // Disconnects are not handled here; the user stays on the current screen.
                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                }
            })

    }

    /**
     * Leaving the guide starts the scan path, the same as the third branch of onResume.
     */
    override fun onTopARGuideViewHide() {
        mARGuideView.visibility = View.GONE
        isGoNextStep = false
        checkPermission()
    }

    /**
     * If the guide has already been seen, nothing more happens here; scanning starts only on the
     * next resume.
     */
    override fun onWelcomeViewHide() {
        mWelcomeView.visibility = View.GONE
        VCLogGlobal.getInstance().setActionLog("AR56")
        //指示页面
        val guideVideoShow = SPUtils.getInstance().getBoolean("DEVICE_WELCOME_GUIDE", false)
        if(!guideVideoShow){
            mARGuideView.visibility = View.VISIBLE
            VCLogGlobal.getInstance().setActionLog("AR57")
        }
    }
    /**
     * A denied permission gets no response on this screen; neither denial path notifies the user.
     */
    override fun onDenied(permissionName: String?) {
    }

    override fun onDeniedNever(permissionName: String?) {
    }

}
