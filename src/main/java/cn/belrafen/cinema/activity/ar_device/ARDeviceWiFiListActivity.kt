/*
 * Walks the user through choosing a Wi-Fi network for an AR device that is reached over BLE.
 * onResume calls checkPermissions, which leads to onPermissionGranted; that either starts a Wi-Fi
 * listing on an already connected device or scans for one, and connect then requests the device's
 * Bluetooth version. The version reply, or a 3 s handler fallback, calls startWifiScan.
 * startWifiScan either scans locally through mReceiver or asks the device for its list, which
 * comes back through dealBluetoothWifiList. A picked row sends the credentials over BLE and starts
 * a 40 s countdown, and the device's reply arrives in checkWiFiState. The hasScanWifi and
 * hasARScanWifi flags stop scans from overlapping, and delayed mHandler messages serve as
 * timeouts.
 */
package cn.belrafen.cinema.activity.ar_device

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.belrafen.BleManager
import cn.belrafen.callback.BleGattCallback
import cn.belrafen.callback.BleScanCallback
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.adapter.WiFiListAdapter
import cn.belrafen.cinema.activity.ar_device.dialog.ArLoadingDialog
import cn.belrafen.cinema.activity.ar_device.dialog.NoLocationPermissionDialog
import cn.belrafen.cinema.activity.ar_device.fragment.BottomConnectWiFiDialogFragment
import cn.belrafen.cinema.activity.ar_device.livedata.BluetoothReceiveLiveDataInstance
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.ARDeviceEntity
import cn.belrafen.cinema.entity.CustomScanResult
import cn.belrafen.cinema.entity.WiFiScanResultEntity
import cn.belrafen.cinema.entity.WiFiScanResultWrapEntity
import cn.belrafen.cinema.network.UtilString
import cn.belrafen.cinema.utils.BleConstants
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.WifiUtil
import cn.belrafen.cinema.utils.WifiUtilApStateReceiver
import cn.belrafen.cinema.utils.bluetooth.BluetoothReceiveDataParser
import cn.belrafen.cinema.utils.bluetooth.BluetoothSendMessageUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.data.BleDevice
import cn.belrafen.data.BleScanState
import cn.belrafen.exception.BleException
import cn.belrafen.scan.BleScanRuleConfig
import com.welrafen.api.utils.LogUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.base.library.http.interceptor.SessionManager
import com.belrafen.base.library.util.GsonInstance
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import org.json.JSONObject

/**
 *
 * AR设备Wifi列表
 *
 */
class ARDeviceWiFiListActivity : PumpkinBaseActivity(), Handler.Callback {

    /**
     * Created anew in showConnectWifiDialog. The failure paths touch it only while loadingdialog
     * is showing, and that dialog is shown only from this fragment's confirm callback, so it is
     * set by then.
     */
    public lateinit var bottomConnectWiFiDialogFragment: BottomConnectWiFiDialogFragment

    private lateinit var mARDeviceWiFiBack: ImageView

    private lateinit var mMoreInfo: ImageView

    private lateinit var mARDeviceWiFiList: RecyclerView

    private lateinit var mARDeviceWiFiStateLayout: ConstraintLayout

    private lateinit var mARDeviceWiFiStateIv: ImageView

    private lateinit var mARDeviceGetWiFiListDesTv: TextView

    private lateinit var mARDeviceWiFiStateTv: TextView

    /**
     * Shows the seconds left on the 40 s verification countdown. It is visible only from the
     * moment credentials are sent until a reply or the timeout.
     */
    internal lateinit var mARDeviceTimerCount: TextView

    internal lateinit var mWiFiListAdapter: WiFiListAdapter

    /**
     * Animates the trailing dots of the loading text. Removing its update listeners freezes the
     * text while the animator keeps running; addValueAnimator cancels and replaces it.
     */
    public var valueAnimator: ValueAnimator?=null

    private lateinit var mWifiUtil: WifiUtil

    /**
     * Network name used to preselect rows, matched against both SSID and BSSID. It starts from the
     * "wifiName" intent extra and is overwritten by the ssid the device reports in
     * dealBluetoothWifiList and by connectWiFiWithPassword.
     */
    private var wifiName: String? = null

    /**
     * Last password sent. The reconnectWiFi observer resends it together with wifiName.
     */
    private var wifiPassword: String? = null

    /**
     * When this equals "ARDeviceInfoActivity", it changes which success code finishes the screen,
     * limits BLE connects to devices advertising the current user's id, and changes the countdown
     * timeout handling.
     */
    internal var whereFrom: String? = null

    val TAG = "ARDeviceConnect"

    var deviceId: String? = null

    private lateinit var mRefreshLayout: SmartRefreshLayout

    /**
     * Adapter position of the row confirmed in the password sheet. The value -1 clears the
     * selection in WiFiListAdapter.setSelect.
     */
    private var selectPosition: Int = -1

    internal lateinit var loadingdialog: ArLoadingDialog

    /**
     * True from the start of a local Wi-Fi scan until mReceiver consumes the first scan-results
     * broadcast. It makes mReceiver ignore broadcasts it did not ask for and makes startWifiScan a
     * no-op while a scan is pending.
     */
    private var hasScanWifi = false

    /**
     * True while waiting for the device's own Wi-Fi list. It is cleared by dealBluetoothWifiList
     * or by the MSG_GET_ARWIFI_LIST timeout, and it blocks startWifiScan in the meantime.
     */
    private var hasARScanWifi = false

    /**
     * The 40 s verification timer started after credentials are sent. It is cancelled on every
     * reply code except "1" and "3", on a new confirm, and in onDestroy.
     */
    private var mCountDownTimer: CountDownTimer? = null

    private val REQUEST_CODE_PERMISSION_LOCATION = 2

    private val REQUEST_CODE_OPEN_GPS = 1

    /**
     * Dot suffixes cycled by valueAnimator. The animated value 0..4 is taken modulo the four
     * entries.
     */
    private val dotText = arrayOf("", ".", "..", "...")

    private var isConnecting = false

    /**
     * Posted 3 s after a BLE connect succeeds, so startWifiScan still runs if no Bluetooth version
     * reply arrives. The bleVersion observer removes it.
     */
    private val MSG_BLEVERSION = 100

    /**
     * Posted 20 s after asking the device for its Wi-Fi list, or at once if the reply cannot be
     * parsed. It turns the screen into the no-Wi-Fi state.
     */
    private val MSG_GET_ARWIFI_LIST = 101

    /**
     * Posted 30 s after a BLE scan starts. Either connect callback removes it; otherwise
     * handleMessage disconnects and shows the timeout text.
     */
    private val MSG_CONNECT_BLE = 102

    /**
     * Runs on the main thread and dispatches to this activity's handleMessage, so the timeouts may
     * touch views directly.
     */
    @JvmField val mHandler = Handler(Looper.getMainLooper(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_wifi_list)
        // The property is declared further down, but properties are initialised at construction,
        // before onCreate, so it already exists here.
        mWifiUtilApStateReceiver.init(this)
        // initView must run before initData, because initData attaches the adapter to the
        // RecyclerView found here.
        initView()
        initData()
    }

    /**
     * Switches the page to the loading state and restarts the dot animation. It runs on page
     * creation and on each pull-to-refresh.
     */
    private fun addValueAnimator() {
        mARDeviceGetWiFiListDesTv.visibility = View.VISIBLE

        mARDeviceWiFiStateTv.visibility = View.GONE

        switchPageState(true)
        mARDeviceWiFiStateIv.setImageResource(R.drawable.icon_ar_device_wifi)
        valueAnimator?.cancel()
        // Counts 0 to 4 over one second and repeats without end.
        valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000)
        valueAnimator!!.repeatCount = ValueAnimator.INFINITE
        valueAnimator!!.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            // The value 4 wraps to the first suffix: 0→"", 1→".", 2→"..", 3→"...", 4→"".
            val text = "Wi-Fi列表获取中" + dotText[value % dotText.size]
            mARDeviceGetWiFiListDesTv.text = text
        }
        (valueAnimator)!!.start()
    }

    private val mWifiUtilApStateReceiver = WifiUtilApStateReceiver()

    /**
     * 广播接收器
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Only the scan-results action is acted on. Other registered actions fall through the
            // when with no effect.
            when (intent.action) {
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    if (!hasScanWifi) return
                    // Cleared straight away so later scan broadcasts, including ones the system
                    // sends on its own, are ignored until startWifiScan asks again.
                    hasScanWifi = false
                    LogUtil.d(TAG, "获取本地的wifi列表")
                    val mWiFiList = mWifiUtil.wifiList
                    // Drops blank SSIDs and groups access points by SSID, keeping first-seen
                    // order. For example, two "Home" access points and one "Office" access point
                    // give two rows.
                    val nameList = mWiFiList?.filter { !it.SSID.isNullOrBlank() }?.groupBy {
                        it.SSID
                    }
                    val dataList = ArrayList<WiFiScanResultWrapEntity>()
                    // Nothing usable was found, so the animation is frozen and the no-Wi-Fi state
                    // is shown instead of the list.
                    if (nameList.isNullOrEmpty()) {
                        mARDeviceGetWiFiListDesTv.visibility = View.GONE
                        mARDeviceWiFiStateTv.visibility = View.VISIBLE
                        switchPageState(true)
                        mARDeviceWiFiStateIv.setImageResource(R.drawable.icon_ar_device_wifi_disable)
                        valueAnimator?.removeAllUpdateListeners()
                        mARDeviceWiFiStateTv.text = "未获取到附近可用Wi-Fi"
                        return
                    }
                    switchPageState(false)
                    for ((key, value) in nameList) {
                        // Only the first access point of each name is kept. Its BSSID is the one
                        // stored in the row.
                        val first = value.firstOrNull()
                        if (first != null) {
                            // A row is preselected if its SSID or its BSSID equals the current
                            // wifiName.
                            val isSelect =
                                TextUtils.equals(first.SSID, wifiName) || TextUtils.equals(
                                    first.BSSID,
                                    wifiName
                                )
                            dataList.add(
                                WiFiScanResultWrapEntity(
                                    CustomScanResult(
                                        first.SSID,
                                        first.BSSID
                                    ), isSelect
                                )
                            )
                        }
                    }
                    // One extra entity without a scan result follows the networks.
                    // dealBluetoothWifiList appends the same.
                    dataList.add(WiFiScanResultWrapEntity())
                    mWiFiListAdapter.setData(dataList)
                    VCLogGlobal.getInstance().setActionLog("AR72|local")
                }
            }
        }
    }

    /**
     * 权限请求
     */
    private fun checkPermissions() {
        // From Android 12 (API 31), the Bluetooth scan and connect runtime permissions are also
        // required.
        val needPermissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.CHANGE_WIFI_STATE,
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE,
            )
        }
        val deniedPermission = arrayListOf<String>()
        for (string in needPermissions) {
            val permissionResultCode = ContextCompat.checkSelfPermission(this, string)
            // Each granted permission is handed to onPermissionGranted right away, and only fine
            // location starts the flow there. Because onResume and pull-to-refresh both call this
            // method, the whole flow restarts after returning from settings or a permission
            // prompt.
            if (permissionResultCode == PermissionChecker.PERMISSION_GRANTED) {
                onPermissionGranted(string)
            } else {
                deniedPermission.add(string)
            }
        }
        // All denied permissions go into one request. The result is checked in
        // onRequestPermissionsResult.
        if (deniedPermission.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                deniedPermission.toTypedArray(),
                REQUEST_CODE_PERMISSION_LOCATION
            )
        }
    }

    @SuppressLint("NewApi")
    private fun initData() {
        mWiFiListAdapter = WiFiListAdapter(this)
        // Tapping a row logs the SSID and opens the password sheet for that position.
        mWiFiListAdapter.connectWiFiListener = object : WiFiListAdapter.ConnectWiFiListener {
            override fun connectWiFi(position: Int, scanResult: CustomScanResult?) {
                VCLogGlobal.getInstance().setActionLog("AR3|" + scanResult?.SSID)
                showConnectWifiDialog(scanResult, position)
            }
        }
        mARDeviceWiFiList.layoutManager = LinearLayoutManager(this)
        mARDeviceWiFiList.adapter = mWiFiListAdapter
        // 注册广播接收器
        val filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        registerReceiver(mReceiver, filter)

        wifiName = intent.getStringExtra("wifiName")
        whereFrom = intent.getStringExtra("whereFrom")
        mWifiUtil = WifiUtil(this)

        // The device reports connection progress as JSON whose "state" string selects a branch in
        // checkWiFiState. A malformed payload is only printed.
        BluetoothReceiveLiveDataInstance.receiveWifiConnectState.observe(this) {
            try {
                it?.let {
                    Log.d("ARDeviceConnect","连接状态数据：${it}")
                    val jsonObject = JSONObject(it)
                    val state = jsonObject.getString("state")
                    checkWiFiState(state)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        BluetoothReceiveLiveDataInstance.reconnectWiFi.observe(this) {
            // Resends the last credentials. Both wifiName and wifiPassword must already be set,
            // which connectWiFiWithPassword does.
            connectWiFiWithPassword(wifiName!!, wifiPassword!!)
        }
        BluetoothReceiveLiveDataInstance.reconnectWiFiList.observe(this) {
            dealBluetoothWifiList(it)
        }

        // The version reply makes the 3 s fallback unnecessary. If both fire, the flags in
        // startWifiScan keep the second call from starting another scan.
        BluetoothReceiveLiveDataInstance.bleVersion.observe(this) {
            mHandler.removeMessages(MSG_BLEVERSION)
            startWifiScan()
        }

        // With a device already connected, BleManager is neither re-initialised nor given a scan
        // rule.
        if (BleManager.getInstance().isConnected(BluetoothReceiveDataParser.connectedDevice)) {
            return
        }
        BleManager.getInstance()
            .init(PumpkinApplication.getInstance())
        // The library will retry a connect 5 times, 3000 ms apart, gives up a connect after 20000
        // ms, and times out single operations after 5000 ms.
        BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(5, 3000)
            .setConnectOverTime(20000)
            .setOperateTimeout(5000)
        val serviceUuids = arrayOf(BleConstants.SERVICE_UUID)
        // Only devices advertising SERVICE_UUID are reported, and a scan stops itself after 20000
        // ms.
        val scanRuleConfig =
            BleScanRuleConfig.Builder().setServiceUuids(serviceUuids).setScanTimeOut(20000)
                .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    /**
     * Acts on the state code from the device. Unknown codes do nothing, and the countdown keeps
     * running until another code or its own end.
     */
    private fun checkWiFiState(wifiConnectState: String) {
        when (wifiConnectState) {
            "1" -> {
//                连接成功
                if (TextUtils.equals(
                        whereFrom,
                        "ARDeviceInfoActivity"
                    )) {
                    mWiFiListAdapter.setSelect(selectPosition)
                    BluetoothReceiveLiveDataInstance.connectWiFiName.postValue(wifiName)
                    finish()
                }
            }
            "2" -> {
//                    密码错误
                mCountDownTimer?.cancel()
                ToastUtil.showToast("Wi-Fi密码错误")
                mARDeviceTimerCount.visibility = View.GONE
                mWiFiListAdapter.setSelect(-1)
                // The password sheet is reopened only if the loading dialog was still up, meaning
                // the credentials were sent from this screen.
                if (loadingdialog.isShowing) {
                    loadingdialog.dismiss()
                    bottomConnectWiFiDialogFragment.showDialog(supportFragmentManager)
                }
            }
            "3"->{
//                    成功连接到账号
                if (!TextUtils.equals(
                        whereFrom,
                        "ARDeviceInfoActivity"
                    )) {
                    deviceId = BluetoothReceiveDataParser.deviceId
                    finishStepActivity()
                    IntentUtil.jumpARDeviceInfoActivity(
                        this@ARDeviceWiFiListActivity,
                        deviceId
                    )
                }
            }
            "4" -> {
                // Code "4" resets the selection but, unlike code "2", does not reopen the password
                // sheet.
                ToastUtil.showToast("Wi-Fi无网络")
                mCountDownTimer?.cancel()
                mARDeviceTimerCount.visibility = View.GONE
                if (loadingdialog.isShowing) {
                    loadingdialog.dismiss()
                }
                mWiFiListAdapter.setSelect(-1)
            }
            "5" -> {
                // Code "5" ends this screen rather than allowing another attempt.
                ToastUtil.showToast("设备已配对其他账号")
                mCountDownTimer?.cancel()
                mARDeviceTimerCount.visibility = View.GONE
                if (loadingdialog.isShowing) {
                    loadingdialog.dismiss()
                }
                finish()
            }
        }
    }

    /**
     * 连接wifi
     */
    private fun connectWiFiWithPassword(wifiName: String, wifiPassword: String) {
        // Stored so the reconnectWiFi observer can resend them.
        this.wifiName = wifiName
        this.wifiPassword = wifiPassword
        // Network credentials are sent together with the user id, the stored client id and the
        // session id in one BLE message. The reply comes back asynchronously through
        // receiveWifiConnectState.
        var userId = UserInfoGlobal.getInstance().userId.toString()
        var clientId = SPUtils.getInstance().getString("client_id")

        var sessionId = SessionManager.getSessionId()
        BluetoothSendMessageUtil.sendWifiAndUserInfo(
            wifiName,
            wifiPassword,
            userId,
            clientId,
            sessionId
        )
    }

    private fun initView() {
        mARDeviceWiFiBack = findViewById(R.id.activity_ar_device_wifi_iv_back)
        mMoreInfo = findViewById(R.id.activity_ar_device_ar_device_wifi_iv_more_info)
        mARDeviceWiFiList = findViewById(R.id.activity_ar_device_rv_wifi_list)
        mARDeviceWiFiStateLayout = findViewById(R.id.activity_ar_device_wifi_state)
        mARDeviceWiFiStateIv = findViewById(R.id.activity_ar_device_iv_wifi_state)
        mARDeviceGetWiFiListDesTv = findViewById(R.id.activity_ar_device_tv_get_wifi_list)
        mARDeviceWiFiStateTv = findViewById(R.id.activity_ar_device_tv_wifi_state)
        mARDeviceTimerCount = findViewById(R.id.tv_timer_count)
        mRefreshLayout = findViewById(R.id.activity_ar_device_wifi_refresh_layout)
        // Leaving through the back icon drops every BLE connection before closing.
        mARDeviceWiFiBack.setOnClickListener {
            BleManager.getInstance().disconnectAllDevice()
            finish()
        }
        mMoreInfo.setOnClickListener {
            // The help page address is read from shared preferences and opened in a web view.
            val faqsWebsiteUrl = SPUtils.getInstance().getString("AR_OFFICIAL_WEBSITE_FAQS_URL")
            IntentUtil.jumpWebView(this@ARDeviceWiFiListActivity, faqsWebsiteUrl)
        }
        // A refresh restarts the loading animation and the permission check, which in turn
        // restarts the scan path.
        mRefreshLayout.setOnRefreshListener {
            valueAnimator?.removeAllUpdateListeners()
            addValueAnimator()
            checkPermissions()
        }
        addValueAnimator()
        // Created here so onDestroy and the reply handlers can always test isShowing.
        loadingdialog = ArLoadingDialog.get(this@ARDeviceWiFiListActivity)
    }

    /**
     * Wi-Fi未开启时显示无可用Wi-Fi的状态
     */
    private fun isWiFiDontEnable(): Boolean {
        // With Wi-Fi off, it shows the no-Wi-Fi state and ends any refresh, then returns true so
        // callers skip starting a local scan. The scan flags stay false, so a later refresh can
        // try again.
        if (!mWifiUtil.isWifiEnabled()) {
            mARDeviceGetWiFiListDesTv.visibility = View.GONE
            mARDeviceWiFiStateTv.visibility = View.VISIBLE
            switchPageState(true)
            mARDeviceWiFiStateIv.setImageResource(R.drawable.icon_ar_device_wifi_disable)
            valueAnimator?.removeAllUpdateListeners()
            mARDeviceWiFiStateTv.text = "未获取到附近可用Wi-Fi"
            mRefreshLayout.finishRefresh()
            return true
        }
        return false
    }

    /**
     * 权限授权成功
     *
     * @param permission permission
     */
    private fun onPermissionGranted(permission: String) {
        // Only fine location drives the flow. Other granted permissions are ignored here.
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                //若Android6.0+,需要打开系统GPS
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    // When GPS is off, the dialog opens the location settings. On return, onResume
                    // runs checkPermissions again, so the flow continues once GPS is on.
                    NoLocationPermissionDialog(
                        this
                    ) { dialog ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(
                            intent,
                            REQUEST_CODE_OPEN_GPS
                        )
                        dialog.dismiss()
                    }.show()
                } else {
                    //蓝牙未开启时提示并请求开启
                    if (!BleManager.getInstance().isBlueEnable) {
                        Toast.makeText(this, "请先开启此手机的蓝牙", Toast.LENGTH_SHORT).show()
                        BleManager.getInstance().enableBluetooth()
                    }
                    // 已连接设备，获取wifi列表
                    if (BleManager.getInstance().isConnected(BluetoothReceiveDataParser.connectedDevice)) {
                        startWifiScan()
                    } else {
                        // 蓝牙未连接设备，扫描蓝牙设备
                        try {
                            startScan()
                        } catch (e: Exception) {
                            ToastUtil.showToast("请手动开启附近设备权限后再试")
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查GPS是否打开
     *
     * @return true 表示开启
     */
    private fun checkGPSIsOpen(): Boolean {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. Network location alone counts as off.
        return locationManager.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        )
    }

    /**
     * 点击连接wifi
     *
     * @param scanResult 要连接的wifi
     * @param position   position
     */
    private fun showConnectWifiDialog(scanResult: CustomScanResult?, position: Int) {
        // A new sheet is made for each tap, and the later failure paths reopen this same instance.
        bottomConnectWiFiDialogFragment = BottomConnectWiFiDialogFragment(scanResult?.SSID)
        bottomConnectWiFiDialogFragment.confirmConnectWiFiListener = object :
            BottomConnectWiFiDialogFragment.ConfirmConnectWiFiListener {
            override fun onClick(wifiName: String?, wifiPassword: String) {
                // Stops any countdown from an earlier attempt before a new one.
                mCountDownTimer?.cancel()
                VCLogGlobal.getInstance().setActionLog("AR4|")
                selectPosition = position
                mWiFiListAdapter.setSelect(selectPosition, true)
                // If the link dropped, only a reconnect to the stored device is started and
                // nothing is sent. The sheet stays open for another confirm.
                if (!BleManager.getInstance()
                        .isConnected(BluetoothReceiveDataParser.connectedDevice)
                ) {
                    Toast.makeText(
                        this@ARDeviceWiFiListActivity,
                        "蓝牙未连接，正在重连",
                        Toast.LENGTH_SHORT
                    ).show()
                    BluetoothReceiveDataParser.connectedDevice?.let { connect(it) }
                } else{
                    connectWiFiWithPassword(wifiName!!, wifiPassword)
                    loadingdialog.show()
                    mARDeviceTimerCount.visibility = View.VISIBLE
                    mCountDownTimer =
                        object : CountDownTimer(40000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                mARDeviceTimerCount.text =
                                    "正在校验 " + (millisUntilFinished / 1000).toInt() + "s"
                            }

                            override fun onFinish() {
                                mARDeviceTimerCount.visibility = View.GONE
                                // When opened from ARDeviceInfoActivity, a timeout counts as
                                // failure straight away. The toast is skipped if the screen is
                                // already gone.
                                if (TextUtils.equals(
                                        whereFrom,
                                        "ARDeviceInfoActivity"
                                    )){
                                    if (!isDestroyed && !isFinishing) {
                                        ToastUtil.showToast("无法加入该Wi-Fi网络")
                                    }
                                    if (loadingdialog.isShowing) {
                                        loadingdialog.dismiss()
                                        bottomConnectWiFiDialogFragment.showDialog(supportFragmentManager)
                                    }
                                    mWiFiListAdapter.setSelect(-1)
                                    return
                                } else {
                                    // In the pairing flow, the server is asked whether the device
                                    // is now bound to the user. A non-empty list counts as success
                                    // even without a reply code, and the info screen opens for the
                                    // first entry.
                                    var model = ARDeviceModel()
                                    model.arListUserARDevice(BluetoothReceiveDataParser.deviceId)
                                    model.mARDeviceInfoListListener = object :
                                        ARDeviceModel.ARDeviceInfoListListener {
                                        override fun onARDeviceInfoResp(arDeviceEntities: MutableList<ARDeviceEntity>) {
                                            if (arDeviceEntities.isNotEmpty()){
                                                finishStepActivity()
                                                IntentUtil.jumpARDeviceInfoActivity(
                                                    this@ARDeviceWiFiListActivity,
                                                    arDeviceEntities[0].device_id
                                                )
                                            } else{
                                                ToastUtil.showToast("无法加入该Wi-Fi网络")
                                                if (loadingdialog.isShowing) {
                                                    loadingdialog.dismiss()
                                                    bottomConnectWiFiDialogFragment.showDialog(supportFragmentManager)
                                                }
                                                mWiFiListAdapter.setSelect(-1)
                                            }
                                        }

                                        override fun onARDeviceInfoRespError() {
                                            ToastUtil.showToast("无法加入该Wi-Fi网络")
                                            if (loadingdialog.isShowing) {
                                                loadingdialog.dismiss()
                                                bottomConnectWiFiDialogFragment.showDialog(supportFragmentManager)
                                            }
                                            mWiFiListAdapter.setSelect(-1)
                                        }
                                    }
                                }

                            }

                        }
                    mCountDownTimer!!.start()
                    // The sheet closes only after the timer has started, and the failure paths
                    // reopen it.
                    bottomConnectWiFiDialogFragment.dismiss()
                }
            }
        }
        bottomConnectWiFiDialogFragment.showDialog(supportFragmentManager)
    }

    private fun startScan() {
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanFinished(scanResultList: List<BleDevice>?) {
            }

            override fun onLeScan(bleDevice: BleDevice?) {
                super.onLeScan(bleDevice)
            }

            // The 30 s timeout is posted whether or not the scan started successfully.
            override fun onScanStarted(success: Boolean) {
                val message = Message.obtain()
                message.what = MSG_CONNECT_BLE
                mHandler.sendMessageDelayed(message, 30000)
            }

            override fun onScanning(result: BleDevice?) {
                LogUtil.d(TAG, result?.name)
                // A result with no scan record is skipped. Missing or non-numeric manufacturer
                // data for id 1 never matches the user's id below.
                val scanRecord = result?.scanRecord ?: return
                var manufacturerSpecificData =
                    BluetoothReceiveDataParser.parserScanRecordData(scanRecord)
                        .getManufacturerSpecificData(1)
                var userId = manufacturerSpecificData?.let { String(it) }
                if (TextUtils.equals(
                        whereFrom,
                        "ARDeviceInfoActivity"
                    )
                ){
                    // From ARDeviceInfoActivity, only a device whose advertised id equals the
                    // current user id is connected. Otherwise the first result passing the service
                    // UUID rule is connected.
                    if (userId?.toIntOrNull() == UserInfoGlobal.getInstance().userId.toInt()){
                        connect(result)
                    }
                } else{
                    connect(result)
                }
            }
        })
    }

    /**
     * Parses BleConstants.BLE_VERSION as an integer. A non-numeric value gives 0, which
     * startWifiScan treats as the oldest protocol.
     */
    fun getBleVersion(): Int{
        return try {
            BleConstants.BLE_VERSION.toIntOrNull() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    private fun connect(bleDevice: BleDevice?) {
        // Scanning is stopped before connecting so the scan does not run alongside the connect.
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            BleManager.getInstance()?.cancelScan()
        }
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {

            }

            // The 30 s scan timeout is dropped here, since this shows the same timeout text
            // itself.
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                mARDeviceGetWiFiListDesTv.visibility = View.GONE
                mARDeviceWiFiStateTv.visibility = View.VISIBLE
                switchPageState(true)
                mHandler.removeMessages(MSG_CONNECT_BLE)
                mARDeviceWiFiStateIv.setImageResource(R.drawable.icon_ar_device_wifi_disable)
                valueAnimator?.removeAllUpdateListeners()
                mARDeviceWiFiStateTv.text = "连接超时，请将设备开机并靠近此手机"
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                isConnecting = false
                mHandler.removeMessages(MSG_CONNECT_BLE)
                val service: BluetoothGattService? =
                    gatt?.getService(BleConstants.SERVICE_UUID)
                val bluetoothGattCharacteristic = service?.getCharacteristic(
                    BleConstants.CHARACTERISTIC_UUID
                )
                // The service and characteristic are looked up null-safely. If either is missing,
                // this step is skipped.
                bluetoothGattCharacteristic?.writeType =
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT

                // Notifications are set up before the version request so the reply can reach the
                // bleVersion LiveData.
                BluetoothReceiveDataParser.initBluetoothNotify(bleDevice!!)
                BluetoothSendMessageUtil.sendRequestBluetoothVersion()
                // Fallback: if no version reply arrives within 3 s, handleMessage calls
                // startWifiScan anyway.
                var msg = Message.obtain()
                msg.what = MSG_BLEVERSION
                mHandler.sendMessageDelayed(msg, 3000)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {

            }
        })
    }

    /**
     * The loading or status panel and the list are shown alternately. Only leaving the loading
     * state ends a pull-to-refresh.
     */
    private fun switchPageState(isLoading: Boolean) {
        if (isLoading) {
            mARDeviceWiFiStateLayout.visibility = View.VISIBLE
        } else {
            mARDeviceWiFiStateLayout.visibility = View.GONE
            mRefreshLayout.finishRefresh()
        }
    }

    fun finishStepActivity() {
        // Finishes every pairing-step activity still in the application's list, this screen
        // included. It is called just before opening the device info screen so back navigation
        // skips the flow.
        for (mActivity in BaseApplication.activities) {
            when (mActivity) {
                is ARDevicePairSuccessActivity ->{
                    mActivity.finish()
                }
                is ARDevicePairingActivity ->{
                    mActivity.finish()
                }
                is ARDevicePreparePairActivity ->{
                    mActivity.finish()
                }
                is ARDeviceManualPairActivity ->{
                    mActivity.finish()
                }
                is ARDeviceNearbyDeviceActivity ->{
                    mActivity.finish()
                }
                is ARDeviceOtherDeviceActivity ->{
                    mActivity.finish()
                }
                is ARDeviceSecurityActivity ->{
                    mActivity.finish()
                }
                is ARDeviceWiFiListActivity ->{
                    mActivity.finish()
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private fun dealBluetoothWifiList(wifiListData : String){
        try {
            hasARScanWifi = false
            LogUtil.d(TAG, "APH接收到的内容：" + wifiListData)
            // The reply arrived, so the 20 s timeout is cancelled.
            mHandler.removeMessages(MSG_GET_ARWIFI_LIST)
            val wifiScanResultEntity =
                GsonInstance.getGson().fromJson(wifiListData, WiFiScanResultEntity::class.java)
            // The Base64-decoded ssid sent by the device replaces wifiName and is used to
            // preselect a matching row.
            wifiName = String(UtilString.Base64.decode(wifiScanResultEntity.ssid))
            // An empty list falls back to a local scan. A null list takes the else branch and
            // yields only the trailing extra entity.
            if (wifiScanResultEntity.data?.isEmpty() == true){
                LogUtil.d(TAG,"接受到的列表为空，开始执行本地wifi列表搜索")
                //为0，则发本地Wi-Fi列表
                if (isWiFiDontEnable()) return
                hasScanWifi = true
                mWifiUtil.startScan()
            } else{
                LogUtil.d(TAG,"使用AR端的wifi列表：" + wifiScanResultEntity.data?.size)
                switchPageState(false)
                val dataList = ArrayList<WiFiScanResultWrapEntity>()
                wifiScanResultEntity.data?.forEach {
                    // Each SSID and BSSID arrives Base64-encoded. A missing value is decoded from
                    // an empty input.
                    val ssid = String(UtilString.Base64.decode(it.SSID ?: ""))
                    val bssid = String(UtilString.Base64.decode(it.BSSID ?: ""))
                    val isSelect = TextUtils.equals(ssid, wifiName)
                                || TextUtils.equals(bssid, wifiName)
                    val scanResult = CustomScanResult(ssid, bssid)
                    dataList.add(WiFiScanResultWrapEntity(scanResult, isSelect))
                }
                dataList.add(WiFiScanResultWrapEntity())
                mWiFiListAdapter.setData(dataList)
                VCLogGlobal.getInstance().setActionLog("AR72|AR")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mHandler.sendEmptyMessage(MSG_GET_ARWIFI_LIST)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-running the permission check on every resume is what starts or resumes the flow. The
        // scan flags keep repeated resumes from stacking requests.
        checkPermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a denied Bluetooth scan permission closes the screen. The value -1 is
        // PackageManager.PERMISSION_DENIED. A denied location permission simply never starts the
        // flow.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            var i = 0
            while (i < permissions.size) {
                if (permissions[i] == Manifest.permission.BLUETOOTH_SCAN) {
                    if (grantResults[i] == -1) {
                        ToastUtil.showToast("请手动开启附近设备权限后再试")
                        finish()
                    }
                }
                ++i
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mReceiver)
        // Pending timeouts are dropped so none of them touch views after destroy. The BLE link is
        // not closed here.
        mHandler.removeCallbacksAndMessages(null)
        if (loadingdialog.isShowing) {
            loadingdialog.dismiss()
        }
        mCountDownTimer?.cancel()
        valueAnimator?.cancel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The stored device is forgotten and all links are dropped, so the next entry into the
        // flow starts from an unconnected state.
        BluetoothReceiveDataParser.connectedDevice = null
        BleManager.getInstance().disconnectAllDevice()
    }

    override fun handleMessage(msg: Message): Boolean {
        // Only MSG_GET_ARWIFI_LIST reports itself as handled. Returning false for the others lets
        // Handler fall back to its own handleMessage, which does nothing.
        var isDeal = false
        when(msg.what){
            MSG_BLEVERSION ->{
                startWifiScan()
            }
            MSG_GET_ARWIFI_LIST ->{
                isDeal = true
                // When the device list never arrived, the flag is cleared. Both branches end in
                // the no-Wi-Fi state; the Wi-Fi-off branch also ends the refresh.
                hasARScanWifi = false
                if (!isWiFiDontEnable()){
                    mARDeviceGetWiFiListDesTv.visibility = View.GONE
                    mARDeviceWiFiStateTv.visibility = View.VISIBLE
                    switchPageState(true)
                    mARDeviceWiFiStateIv.setImageResource(R.drawable.icon_ar_device_wifi_disable)
                    valueAnimator?.removeAllUpdateListeners()
                    mARDeviceWiFiStateTv.text = "未获取到附近可用Wi-Fi"
                }
            }
            MSG_CONNECT_BLE ->{
                mARDeviceGetWiFiListDesTv.visibility = View.GONE
                mARDeviceWiFiStateTv.visibility = View.VISIBLE
                // A connect attempt still pending after 30 s is abandoned and the timeout text is
                // shown.
                BleManager.getInstance().disconnectAllDevice()
                switchPageState(true)
                mARDeviceWiFiStateIv.setImageResource(R.drawable.icon_ar_device_wifi_disable)
                valueAnimator?.removeAllUpdateListeners()
                mARDeviceWiFiStateTv.text = "连接超时，请将设备开机并靠近此手机"
            }
        }
        return isDeal
    }

    fun startWifiScan(){
        // Does nothing while a local scan or a device-list request is pending.
        if (hasScanWifi) return
        if (hasARScanWifi) return
        LogUtil.d(TAG,"蓝牙版本:" + getBleVersion())
        // Devices below version 1 cannot send their own list, so the phone scans locally.
        if (getBleVersion() < 1){
            LogUtil.d(TAG,"蓝牙版本<1，开始执行本地wifi列表搜索")
            if (isWiFiDontEnable()) return
            hasScanWifi = true
            mWifiUtil.startScan()
        } else {
            LogUtil.d(TAG,"是否未开启wifi:" + !mWifiUtil.isWifiEnabled())
            LogUtil.d(TAG,"是否开启热点：" + mWifiUtil.isWifiApEnabled)
            LogUtil.d(TAG,"是否没有连接wifi：" + !PumpkinVideoViewUtils.isWifiConnected(this))
            // The device is asked for its list when the phone runs a hotspot, has Wi-Fi off, or is
            // not on Wi-Fi. Otherwise the phone's own scan is used. For example, version 1 with
            // Wi-Fi on and connected and the hotspot off scans locally.
            if (mWifiUtil.isWifiApEnabled || (!mWifiUtil.isWifiEnabled() || !PumpkinVideoViewUtils.isWifiConnected(this))) {
                hasARScanWifi = true
                //蓝牙版本大于等于1的话，需要发消息让AR扫描wifi
                //发广播让AR开始扫描wifi
                BluetoothSendMessageUtil.sendNotificationARGetWifiList()
                // The device has 20 s to reply before handleMessage shows the no-Wi-Fi state.
                val message = Message.obtain()
                message.what = MSG_GET_ARWIFI_LIST
                mHandler.sendMessageDelayed(message, 20000)
            } else {
                if (isWiFiDontEnable()) return
                hasScanWifi = true
                mWifiUtil.startScan()
            }
        }
    }
}
