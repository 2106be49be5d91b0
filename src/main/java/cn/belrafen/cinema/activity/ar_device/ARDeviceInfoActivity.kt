/*
 * Shows one AR device's details and keeps them current by combining server polling with a
 * Bluetooth fallback. A background HandlerThread posts a refresh message every 15 seconds. Each
 * server answer goes through onARDeviceDetail, which picks one of three states: offline with no
 * Bluetooth link, offline but linked over Bluetooth, or online. When the first answer after
 * initData reports the device offline and unlinked, a connect message starts a chain: permission
 * check, location check, scan, then GATT connect to the device that advertises the current user
 * id. Clicks either send commands such as cache clearing, renaming and factory reset through
 * ARDeviceModel as MQTT messages, or open other screens.
 */
package cn.belrafen.cinema.activity.ar_device

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.belrafen.BleManager
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.thread.ExecutorsBelrafen
import cn.belrafen.callback.BleGattCallback
import cn.belrafen.callback.BleScanCallback
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.dialog.DeviceFactoryResetCompletedDialog
import cn.belrafen.cinema.activity.ar_device.dialog.DeviceFactoryResetDialog
import cn.belrafen.cinema.activity.ar_device.dialog.DeviceLoadingDialog
import cn.belrafen.cinema.activity.ar_device.dialog.DeviceLockDialog
import cn.belrafen.cinema.activity.ar_device.dialog.DeviceUnbindDialog
import cn.belrafen.cinema.activity.ar_device.fragment.BottomModifyARNameDialogFragment
import cn.belrafen.cinema.activity.ar_device.livedata.BluetoothReceiveLiveDataInstance
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.ARDeviceEntity
import cn.belrafen.cinema.entity.ARInfoEntity
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ARLogManager
import cn.belrafen.cinema.utils.BleConstants
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.bluetooth.BluetoothReceiveDataParser
import cn.belrafen.cinema.utils.bluetooth.BluetoothSendMessageUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.video.ArWelcomeView
import cn.belrafen.data.BleDevice
import cn.belrafen.data.BleScanState
import cn.belrafen.exception.BleException
import cn.belrafen.scan.BleScanRuleConfig
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.base.BaseActivity
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.StorageUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import java.util.HashMap
import java.util.UUID
import kotlin.text.Charsets

/**
 * The activity acts as its own click listener, welcome-view hide listener and Handler.Callback, so
 * handleMessage receives both the refresh and the connect messages that mThreadHandler delivers on
 * its background looper.
 */
class ARDeviceInfoActivity : BaseActivity(), View.OnClickListener,
    ArWelcomeView.ARWelcomeViewHideListener, Handler.Callback {
    val TAG = "ARDeviceInfoActivity"
    private lateinit var mARDeviceInfoBack: ImageView//返回
    private lateinit var mARDeviceInfoAdd: ImageView//添加设备
    lateinit var mARDeviceInfoDeviceName: TextView//设备名称
    private lateinit var mARDeviceInfoDeviceID: TextView//设备ID
    private lateinit var mARDeviceInfoDeviceStatus: TextView//设备状态
    private lateinit var mARDeviceInfoDeviceRelConnectWiFi: RelativeLayout//设备wifi连接
    private lateinit var mARDeviceInfoDeviceRelRemoteControl: RelativeLayout//APP遥控器连接
    private lateinit var mARDeviceInfoDeviceConnectWiFiName: TextView//设备连接的wifi名称
    private lateinit var mARDeviceInfoDeviceInfo: LinearLayout//设备信息
    private lateinit var mARDeviceInfoDeviceElectricQuantity: TextView//设备电量
    private lateinit var mARDeviceInfoDeviceMemory: TextView//设备内存
    private lateinit var mARDeviceInfoDeviceRelCache: RelativeLayout//设备缓存
    private lateinit var mARDeviceInfoDeviceCache: TextView//设备缓存显示
    private lateinit var mARDeviceInfoDeviceRelDownload: RelativeLayout//已下载内容
    private lateinit var mARDeviceInfoDeviceRelHomeLayout: RelativeLayout//首页布局
    private lateinit var mARDeviceInfoDeviceRelQuestion: RelativeLayout//常见问题
    private lateinit var mARDeviceInfoDeviceSecurityAndName: LinearLayout//名称与安全内容
    private lateinit var activityArDeviceInfoDeleteDeviceSecurityAndName: LinearLayout//名称与安全内容
    private lateinit var mWelcomeView: ArWelcomeView//欢迎界面
    private lateinit var mARDeviceInfoDeviceWifiInfo: LinearLayout//wifi信息
    private var isNewDevice: Boolean? = false
    private lateinit var mARDeviceInfoDeviceSName: RelativeLayout//设备名称
    private lateinit var mARDeviceInfoDeviceSDName: TextView//设备名称
    private lateinit var mARDeviceInfoDeviceDownload: TextView//已下载集数查看
    private lateinit var mARDeviceInfoDeviceSecurity: RelativeLayout//设备安全
    private lateinit var mARDeviceInfoDeviceOtherDevice: RelativeLayout//其他设备
    private lateinit var mARDeviceInfoDeviceDeleteDevice: RelativeLayout//解绑设备
    private lateinit var mARDeviceInfoDeviceReset: RelativeLayout//恢复出厂设置
    private lateinit var keyEventTextView: TextView
    lateinit var remoteControl: TextView


    /**
     * Created anew in each initData call, and every query and command of this screen goes through
     * it. Its listener properties are reassigned by each request, so a reply is handled by
     * whichever listener was set most recently.
     */
    lateinit var arDeviceModel: ARDeviceModel

    /**
     * Read from the launching intent. When null, refreshDetail does nothing, but the null is still
     * passed to the list, unbind, MQTT and navigation calls.
     */
    var deviceId: String? = null
    /**
     * Used for the single batched request in checkPermissions and checked again in
     * onRequestPermissionsResult.
     */
    private val REQUEST_CODE_PERMISSION_LOCATION = 2
    /**
     * Checked in onActivityResult when the user returns from the system location settings.
     */
    private val REQUEST_CODE_OPEN_GPS = 1
    /**
     * Created lazily by startLoopTimerExecutor and torn down by release. Both message types run on
     * this thread's looper, not on the main thread.
     */
    private var mHandlerThread: HandlerThread? = null
    private var mThreadHandler: Handler? = null

    // 轮询时长，默认15s
    private var mIntervalBetweenTwoRefresh = 15000L
    /**
     * Two values of Message.what. REFRESH_DEVICE_INFO re-posts itself after every run.
     * DEVICE_CONNECT is posted by onARDeviceDetail and again after each failed scan.
     */
    private val REFRESH_DEVICE_INFO = 1001//轮询设备接口
    private val DEVICE_CONNECT = 1002//设备蓝牙连接

    //连接成功时返回的对象
    private var connectedDevice: BleDevice? = null

    /**
     * Incremented at each scan start and never reset in this class. The retry limit in
     * onScanFinished therefore counts every scan of this activity instance, including scans after
     * onNewIntent.
     */
    private var reconnectCount: Int = 0//连接次数
    /**
     * Set when onARDeviceDetail queues the first connect; only initData clears it again.
     */
    private var isConnectingBluetooth = false//是否在连接蓝牙
    /**
     * Set once scan retries run out. While true, onARDeviceDetail no longer queues a connect.
     */
    private var isTryConnectBluetooth = false//是否尝试连接蓝牙
    /**
     * Cleared by the first server answer that reaches any branch, so only that first answer can
     * trigger the automatic connect.
     */
    private var isFirstConnectBluetooth = true//是否是进入页面第一次连接蓝牙
    /**
     * Copied only in the online branch of onARDeviceDetail. Until the first online answer it stays
     * null, so the cache and rename clicks show the offline toast; those clicks also require
     * exactly "ONLINE".
     */
    private var onlineStatus: String? = null//当前设备状态
    /**
     * Shown after a CLEAR_CACHE send. It is closed only when a later server answer falls into the
     * online branch.
     */
    private var deviceCacheLoadingDialog: DeviceLoadingDialog? = null//缓存状态弹框
    /**
     * Closed after the unbind in showResetLoading, or earlier if an online answer arrives first.
     */
    var deviceResetLoadingDialog: DeviceLoadingDialog? = null//恢复出厂设置弹框
    /**
     * Fallback name used when the detail answer has no device_name. It is filled from the device
     * list in initData and onResume.
     */
    private var deviceName: String = ""
    /**
     * Passed to the Wi-Fi list screen; updated from the Bluetooth LiveData and from online detail
     * answers.
     */
    private var wifiName: String? = null

    // 是否可删除设备标志位默认为0
    private var lockStatus = 0

    /**
     * Binds every view, registers the click handlers, sets the initial disconnected icon and
     * starts the Bluetooth LiveData observer. It must run before initData, which touches
     * mWelcomeView and the status text.
     */
    private fun initView() {
        mARDeviceInfoBack = findViewById<View>(R.id.activity_ar_device_info_iv_back) as ImageView
        mARDeviceInfoAdd = findViewById<View>(R.id.activity_ar_device_info_iv_add) as ImageView
        mARDeviceInfoDeviceName =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_name) as TextView
        mARDeviceInfoDeviceID =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_id) as TextView
        mARDeviceInfoDeviceStatus =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_status) as TextView
        mARDeviceInfoDeviceRelConnectWiFi =
            findViewById<View>(R.id.activity_ar_device_info_rel_device_wifi_connect) as RelativeLayout//设备wifi连接
        mARDeviceInfoDeviceRelRemoteControl =
            findViewById<View>(R.id.activity_ar_device_info_rel_device_remote_connect) as RelativeLayout//APP遥控器连接
        mARDeviceInfoDeviceConnectWiFiName =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_wifi_connect) as TextView
        mARDeviceInfoDeviceInfo =
            findViewById<View>(R.id.activity_ar_device_info_ll_device_info) as LinearLayout
        mARDeviceInfoDeviceElectricQuantity =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_electric_quantity) as TextView
        mARDeviceInfoDeviceMemory =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_memory) as TextView
        mARDeviceInfoDeviceRelCache =
            findViewById<View>(R.id.activity_ar_device_info_rel_device_cache) as RelativeLayout
        mARDeviceInfoDeviceCache =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_cache) as TextView
        mARDeviceInfoDeviceRelDownload =
            findViewById<View>(R.id.activity_ar_device_info_rel_device_download) as RelativeLayout
        mARDeviceInfoDeviceRelHomeLayout =
            findViewById<View>(R.id.activity_ar_device_info_rel_device_home_layout) as RelativeLayout
        mARDeviceInfoDeviceRelQuestion =
            findViewById<View>(R.id.activity_ar_device_info_rel_question) as RelativeLayout
        mARDeviceInfoDeviceSecurityAndName =
            findViewById<View>(R.id.activity_ar_device_info_ll_device_security_and_name) as LinearLayout
        activityArDeviceInfoDeleteDeviceSecurityAndName =
            findViewById<View>(R.id.activity_ar_device_info_delete_device_security_and_name) as LinearLayout
        mWelcomeView = findViewById<View>(R.id.ar_welcome_view) as ArWelcomeView
        mARDeviceInfoDeviceWifiInfo =
            findViewById<View>(R.id.activity_ar_device_info_ll_wifi_info) as LinearLayout
        mARDeviceInfoDeviceSName =
            findViewById<View>(R.id.activity_ar_device_info_rel_device_name) as RelativeLayout
        mARDeviceInfoDeviceSDName =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_sname) as TextView
        mARDeviceInfoDeviceDownload =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_download) as TextView
        mARDeviceInfoDeviceSecurity =
            findViewById<View>(R.id.activity_ar_device_info_rel_security) as RelativeLayout
        mARDeviceInfoDeviceOtherDevice =
            findViewById<View>(R.id.activity_ar_device_info_rel_other_device) as RelativeLayout
        mARDeviceInfoDeviceDeleteDevice =
            findViewById<View>(R.id.activity_ar_device_info_rel_delete_device) as RelativeLayout
        mARDeviceInfoDeviceReset =
            findViewById<View>(R.id.activity_ar_device_info_rel_reset) as RelativeLayout
        keyEventTextView = findViewById<View>(R.id.activity_ar_device_info_key_event) as TextView

        remoteControl =
            findViewById<View>(R.id.activity_ar_device_info_tv_device_remote_connect) as TextView

        // Gives the status badge a rounded background with a 16dp corner.
        mARDeviceInfoDeviceStatus.background = ShapeFactory.newInstance(
            getDp2Float(16),
            Color.parseColor("#323142")
        )

        mARDeviceInfoBack.setOnClickListener(this)
        mARDeviceInfoDeviceRelRemoteControl.setOnClickListener(this)
        mARDeviceInfoAdd.setOnClickListener(this)
        mARDeviceInfoDeviceRelConnectWiFi.setOnClickListener(this)
        mARDeviceInfoDeviceRelCache.setOnClickListener(this)
        mARDeviceInfoDeviceRelDownload.setOnClickListener(this)
        mARDeviceInfoDeviceRelHomeLayout.setOnClickListener(this)
        mARDeviceInfoDeviceSName.setOnClickListener(this)
        mARDeviceInfoDeviceSecurity.setOnClickListener(this)
        mARDeviceInfoDeviceOtherDevice.setOnClickListener(this)
        mARDeviceInfoDeviceReset.setOnClickListener(this)
        mARDeviceInfoDeviceDeleteDevice.setOnClickListener(this)
        mARDeviceInfoDeviceRelQuestion.setOnClickListener(this)
        mWelcomeView.mARWelcomeViewHideListener = this
        // The badge shows the disconnected icon until the first server answer or Bluetooth link
        // changes it.
        setDrawableLeft(
            mARDeviceInfoDeviceStatus,
            R.drawable.bg_ar_device_state_disconnect_shape
        )
        // Called once per activity creation, so there is a single observer no matter how many new
        // intents arrive.
        dealReceiveBluetoothData()
    }

    /**
     * Runs from onCreate and again from onNewIntent. Polling is not started here; both callers
     * start it after this returns.
     */
    private fun initData(intent: Intent?) {
        // Resetting the three flags lets the next server answer decide again whether to
        // auto-connect.
        isConnectingBluetooth = false
        isTryConnectBluetooth = false
        isFirstConnectBluetooth = true
        // The welcome video plays whenever this preference flag is false; nothing in this class
        // writes the flag.
        if (!SPUtils.getInstance().getBoolean("DEVICE_WELCOME_VIDEO", false)) {
            VCLogGlobal.getInstance().setActionLog("AR55")
            mWelcomeView.visibility = View.VISIBLE
            mWelcomeView.startPlay()
        }

        connectedDevice = intent?.getParcelableExtra("connectedDevice")
        deviceId = intent?.getStringExtra("deviceId")
        isNewDevice = intent?.getBooleanExtra("isNewDevice", false)

        // A fresh model per call, so listeners from before a new intent belong to the replaced
        // instance.
        arDeviceModel = ARDeviceModel()
        // Hands the device id to the Bluetooth parser, which later Bluetooth traffic uses.
        BluetoothReceiveDataParser.deviceId = deviceId//设置设备id
        // The listener keeps lock_status and device_name of the entry whose device_id equals
        // deviceId. If several entries match, the last one wins; if none match, the old values
        // stay.
        arDeviceModel.arListUserARDevice(deviceId)
        arDeviceModel.mARDeviceInfoListListener = object : ARDeviceModel.ARDeviceInfoListListener {
            override fun onARDeviceInfoResp(respList: MutableList<ARDeviceEntity>) {
                for (item in respList) {
                    if (item.device_id.equals(deviceId)) {
                        lockStatus = item.lock_status
                        deviceName = item.device_name
                    }
                }

            }

            override fun onARDeviceInfoRespError() {
            }
        }
        // With a link already open, the badge goes straight to the no-network state. Otherwise
        // BleManager is configured, but scanning waits for a DEVICE_CONNECT message.
        if (BleManager.getInstance()
                .isConnected(BluetoothReceiveDataParser.connectedDevice)
        ) {//蓝牙已连接时
            mARDeviceInfoDeviceStatus.text = "设备无网络"

            setDrawableLeft(
                mARDeviceInfoDeviceStatus,
                R.drawable.bg_ar_device_state_disconnect_wifi_shape
            )
        } else {
            initBluetooth()
        }
    }

    /**
     * 重置系统
     */
    internal fun resetSystem() {
        // Second confirmation of the factory-reset flow, reached from the reset click after
        // arLockStatus answers. Only a successful FACTORY_RESET send moves on to the loading step;
        // on failure the dialog stays open.
        var name = mARDeviceInfoDeviceName.text.toString()
        val dialog = DeviceFactoryResetDialog(this, name) { factoryResetDialog ->
            var msgMap = HashMap<String, Any?>()
            msgMap["target_device_id"] = deviceId
            msgMap["mqtt_msg_type"] = "FACTORY_RESET"
            arDeviceModel.arSendMQTT(msgMap)
            arDeviceModel.mARDeviceMQTTSendListener = object :
                ARDeviceModel.ARDeviceMQTTSendListener {
                override fun onARDeviceSendMQTT(status: Boolean) {
                    if (status) {
                        showResetLoading(factoryResetDialog)
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * 设置相应图片
     */
    private fun setDrawableLeft(textView: TextView, @DrawableRes id: Int) {
        // setCompoundDrawables draws with the drawable's own bounds, hence the setBounds call to
        // its minimum size. The !! throws if the resource cannot be loaded.
        val drawableLeft = ContextCompat.getDrawable(this, id)
        drawableLeft!!.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
        textView.setCompoundDrawables(drawableLeft, null, null, null)
    }

    /***处理接受的蓝牙数据***/
    private fun dealReceiveBluetoothData() {
        BluetoothReceiveLiveDataInstance.run {
            // Bound to the activity lifecycle, so updates stop once the activity is destroyed.
            connectWiFiName.observe(this@ARDeviceInfoActivity, {
                wifiName = it
                mARDeviceInfoDeviceConnectWiFiName.text = it
                // A new Wi-Fi name cancels any pending refresh and fetches details at once, then
                // polling resumes every 15 seconds.
                startLoopTimerExecutor()
            })
        }
    }

    /**
     * Configures BleManager: up to 3 reconnects 1000 ms apart, a 10 s connect timeout and a 5 s
     * operation timeout. The scan rule keeps only devices offering SERVICE_UUID and stops scanning
     * after 15 s. No scan starts here.
     */
    private fun initBluetooth() {
        val permissions: Array<String>
        permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//Android 12及以上需要蓝牙权限
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this@ARDeviceInfoActivity, permission) ==
                PackageManager.PERMISSION_GRANTED
            ) {
            }
        }
        BleManager.getInstance().init(PumpkinApplication.getInstance())
        BleManager.getInstance()
            .enableLog(true) //开启日志
            .setReConnectCount(3, 1000L)
            .setConnectOverTime(10000L)
            .setOperateTimeout(5000)
        val serviceUuids: Array<UUID> = arrayOf(
            BleConstants.SERVICE_UUID
        )
        val scanRuleConfig: BleScanRuleConfig = BleScanRuleConfig.Builder()
            .setServiceUuids(serviceUuids) // 只扫描指定的服务的设备，可选
            .setScanTimeOut(15000L) // 扫描超时时间
            .setAutoConnect(true)
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
        // 开启蓝牙
        if (!BleManager.getInstance().isBlueEnable) {
            BleManager.getInstance().enableBluetooth()
        }

    }

    /**
     * Returns early when no thread exists, so a second call does nothing. If a connect is still
     * pending, it logs an action event before clearing the queue.
     */
    private fun release() {
        if (mHandlerThread == null) {
            return
        }
        val mHandler = mThreadHandler ?: return
        if (mHandler.hasMessages(DEVICE_CONNECT)) {
            VCLogGlobal.getInstance().setActionLog("AR71")
        }
        // Clearing every pending message first keeps a queued refresh or connect from running as
        // the looper quits.
        mHandler.removeCallbacksAndMessages(null)
        mHandlerThread!!.quit()
        // Nulling both fields lets a later startLoopTimerExecutor build a fresh thread.
        mHandlerThread = null
        mThreadHandler = null
    }

    /**
     * @param deviceInfo 当前设备详情
     */
    private fun onARDeviceDetail(deviceInfo: ARInfoEntity) {

        //设备id
        mARDeviceInfoDeviceID.text = "设备ID：" + (deviceInfo.device_id ?: deviceId)

        //设备名称
        mARDeviceInfoDeviceName.text = deviceInfo.device_name ?: deviceName
        // First branch: the server reports "UNUNITED" and no Bluetooth link exists. Any other
        // status, null included, goes to the online branch at the end.
        if (TextUtils.equals(
                "UNUNITED",
                deviceInfo.online_status
            ) && !BleManager.getInstance()
                .isConnected(BluetoothReceiveDataParser.connectedDevice)
        ) {//当前设备离线时,离线也是无网络状态
            mARDeviceInfoDeviceInfo.visibility = View.GONE
            mARDeviceInfoDeviceRelRemoteControl.visibility = View.GONE
            mARDeviceInfoDeviceSName.visibility = View.GONE
            mARDeviceInfoDeviceReset.visibility = View.GONE
            setDrawableLeft(
                mARDeviceInfoDeviceStatus,
                R.drawable.bg_ar_device_state_disconnect_shape
            )
            // Example: the first answer after entry is offline and unlinked, so the connect is
            // queued and the badge says connecting. Later offline answers show not connected, even
            // while the scan runs, because isConnectingBluetooth stays true.
            if (!isConnectingBluetooth && !isTryConnectBluetooth && isFirstConnectBluetooth) {//当前没有连接蓝牙的情况下
                // refreshDetail is called only from handleMessage, so the handler normally exists
                // here. The !! throws if release has already cleared it.
                val msg = mThreadHandler?.obtainMessage(DEVICE_CONNECT)
                mThreadHandler?.sendMessage(msg!!)//连接蓝牙
                isConnectingBluetooth = true
                isFirstConnectBluetooth = false
                mARDeviceInfoDeviceStatus.text = "连接中"
            } else {
                mARDeviceInfoDeviceStatus.text = "未连接"
            }
        } else if (TextUtils.equals(
                "UNUNITED",
                deviceInfo.online_status
            ) && BleManager.getInstance().isConnected(BluetoothReceiveDataParser.connectedDevice)
        ) {//当前设备离线时,已经连接上蓝牙时也是无网络状态
            // Linked but offline: the remote-control row stays usable over Bluetooth, while the
            // server-driven rows are hidden.
            mARDeviceInfoDeviceInfo.visibility = View.GONE
            mARDeviceInfoDeviceRelRemoteControl.visibility = View.VISIBLE
            mARDeviceInfoDeviceSName.visibility = View.GONE
            mARDeviceInfoDeviceReset.visibility = View.GONE
            mARDeviceInfoDeviceStatus.text = "设备无网络"
            setDrawableLeft(
                mARDeviceInfoDeviceStatus,
                R.drawable.bg_ar_device_state_disconnect_wifi_shape
            )
            // Clearing the flag here means a link that drops later will not trigger the automatic
            // connect.
            isFirstConnectBluetooth = false
        } else {//当设备在线时
            isFirstConnectBluetooth = false
            var downloadNum: Int = 0
            // Both download lists are fetched one after the other on a pool thread, and a null
            // body counts as zero. For example, 3 finished plus 2 in progress shows "5部" on the UI
            // thread.
            ExecutorsBelrafen.submitToCacheThreadPool {
                val arDownloadedList =
                    getApiServiceInstance().ar_download_finish_list(deviceId).execute().body()
                val arDownloadingList =
                    getApiServiceInstance().ar_download_in_progress_list(deviceId).execute().body()
                if (arDownloadedList != null) {
                    downloadNum += arDownloadedList.size
                }
                if (arDownloadingList != null) {
                    downloadNum += arDownloadingList.size
                }
                runOnUiThread {
                    mARDeviceInfoDeviceDownload.text = "${downloadNum}部"
                }
            }
            // Any online answer closes the cache and reset loading dialogs if they are showing.
            deviceCacheLoadingDialog?.dismiss()
            deviceResetLoadingDialog?.dismiss()
            mARDeviceInfoDeviceInfo.visibility = View.VISIBLE
            mARDeviceInfoDeviceRelConnectWiFi.visibility = View.VISIBLE
            mARDeviceInfoDeviceReset.visibility = View.VISIBLE
            mARDeviceInfoDeviceSName.visibility = View.VISIBLE
            mARDeviceInfoDeviceRelRemoteControl.visibility = View.VISIBLE
            wifiName = deviceInfo.wifi_name
            // Used memory below is 34359738368, which is 32×1024³ bytes, minus available_size. For
            // example, 8589934592 bytes free gives 25769803776 used, formatted by fmtSpace against
            // "32G". A null available_size throws at the !!.
            onlineStatus = deviceInfo.online_status
            //设备缓存量
            mARDeviceInfoDeviceCache.text = deviceInfo.cache_size

            //WIFI名称
            mARDeviceInfoDeviceConnectWiFiName.text = deviceInfo.wifi_name

            //电池百分比
            mARDeviceInfoDeviceElectricQuantity.text =
                "${deviceInfo.battery_percent_age}%"

            //内存显示，总容量32G
            mARDeviceInfoDeviceMemory.text = resources.getString(
                R.string.ar_memory_reminder,
                StorageUtils.fmtSpace(34359738368L - deviceInfo.available_size!!),
                "32G"
            );
            mARDeviceInfoDeviceStatus.text = "在线"
            setDrawableLeft(
                mARDeviceInfoDeviceStatus,
                R.drawable.bg_ar_device_state_online_shape
            )
        }
    }

    /**
     * Reached from handleMessage on the background thread, and on the main thread after a
     * permission result or a return from location settings. Only when every permission is granted
     * does the flow go on to onPermissionGranted.
     */
    private fun checkPermissions() {
        val permissions: Array<String>
        permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//Android 12及以上需要蓝牙权限
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // Granted permissions are passed to onPermissionGranted only once all are granted, but only
        // ACCESS_FINE_LOCATION acts there. All denied ones are requested together under
        // REQUEST_CODE_PERMISSION_LOCATION.
        val permissionDeniedList: MutableList<String> = java.util.ArrayList()
        for (permission in permissions) {
            val permissionCheck = ContextCompat.checkSelfPermission(this, permission)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
                    onPermissionGranted(permission) //获取定位权限后开始搜索
                }
            } else {
                permissionDeniedList.add(permission)
            }
        }
        // When the user grants the request, onRequestPermissionsResult calls this method again, so
        // the scan starts only on that second pass.
        if (!permissionDeniedList.isEmpty()) {
            val deniedPermissions = permissionDeniedList.toTypedArray()

            ActivityCompat.requestPermissions(
                this, deniedPermissions,
                REQUEST_CODE_PERMISSION_LOCATION
            )
        }
    }

    /**
     * 开启搜索功能
     * */
    private fun startScan() {
        // Scans with the rule set in initBluetooth. The callbacks drive retries through
        // DEVICE_CONNECT and connect to the first advertiser carrying the current user id.
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {//开始查找
                // Each scan start counts as one attempt in the retry limit below.
                reconnectCount++
                VCLogGlobal.getInstance().setActionLog("AR69|$reconnectCount")
            }

            override fun onScanFinished(scanResultList: List<BleDevice?>?) {
                if (BleManager.getInstance()
                        .isConnected(BluetoothReceiveDataParser.connectedDevice)
                ) {
                } else {
                    // Trace from a fresh activity: scans 1, 2 and 3 each finish without a link and
                    // queue another connect; scan 4 sets the count to 4, so the retry stops. That
                    // makes four scans at most.
                    if (reconnectCount <= 3) {//失败后连接3次
                        val msg =
                            mThreadHandler?.obtainMessage(DEVICE_CONNECT)
                        msg?.let {
                            mThreadHandler?.sendMessage(it)
                        }
                    } else {
                        // Drops any queued connect and sets isTryConnectBluetooth, which also
                        // stops onARDeviceDetail from queueing a new one.
                        mThreadHandler?.removeMessages(DEVICE_CONNECT)
                        mARDeviceInfoDeviceStatus.text = "未连接"
                        isTryConnectBluetooth = true
                    }
                }
            }

            override fun onScanning(bleDevice: BleDevice?) {
                // The !! throws if the library reports a null device.
                LogUtil.d(TAG, bleDevice!!.name ?: "")
                val scanRecord =
                    BluetoothReceiveDataParser.parserScanRecordData(bleDevice.scanRecord!!)
                // The advertisement's manufacturer entry with id 1 is decoded as UTF-8 and
                // compared with the current user id as text. Devices without that entry are
                // skipped.
                val userId: ByteArray = scanRecord.getManufacturerSpecificData(1) ?: return
                val getMessage = String(userId, Charsets.UTF_8)
                if (TextUtils.equals(
                        getMessage,
                        UserInfoGlobal.getInstance().getUserId().toString()
                    )
                ) {
                    // Cancels the still-running scan before connecting, so no further onScanning
                    // matches trigger more connects.
                    if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
                        BleManager.getInstance()?.cancelScan()
                    }
                    connect(bleDevice)
                }
            }
        })
    }

    private fun onPermissionGranted(permission: String) {
        when (permission) {
            // Only the fine-location permission does work here. On Android 6 and later with GPS
            // off, a dialog that cannot be cancelled appears: cancel closes the activity, and the
            // settings button returns through onActivityResult.
            Manifest.permission.ACCESS_FINE_LOCATION -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("当前手机扫描蓝牙需要打开定位功能。")
                    .setNegativeButton("取消") { _, _ -> finish() }
                    .setPositiveButton("前往设置") { _, _ ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, REQUEST_CODE_OPEN_GPS)
                    }
                    .setCancelable(false)
                    .show()
            } else {
                //已经打开
                if (!BleManager.getInstance().isBlueEnable) {
                    BleManager.getInstance().enableBluetooth()
                }
                // An existing link makes the scan unnecessary.
                if (BleManager.getInstance()
                        .isConnected(BluetoothReceiveDataParser.connectedDevice)
                ) {
                    return
                }
                startScan()
            }
        }
    }


    /**
     * Only the GPS provider is checked, so location that is on through the network alone counts as
     * off.
     */
    private fun checkGPSIsOpen(): Boolean {
        val locationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Re-runs the whole check only if every requested permission was granted; any denial ends
        // the flow with no message.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            checkPermissions()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from settings with GPS still off does nothing further.
        if (requestCode == REQUEST_CODE_OPEN_GPS && checkGPSIsOpen()) {
            checkPermissions()
        }
    }

    /**
     * The error callback is empty, so a failed fetch leaves the screen as it was and the next poll
     * tries again.
     */
    private fun refreshDetail() {
        deviceId?.let {
            arDeviceModel.arDeviceDetail(it, this::onARDeviceDetail) {
            }
        }
    }

    /**
     * On success, the characteristic's write type is set, notifications are set up, a version
     * request is sent, and the screen moves to the linked-but-offline state.
     */
    private fun connect(bleDevice: BleDevice) {
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {//开始连接的回调
            }

            // Only the badge text changes; no new scan is queued from here.
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {//连接失败的回调
                mARDeviceInfoDeviceStatus.text = "未连接"
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                //连接成功的回调，可以在其中进行初始化操作
                val service = gatt?.getService(BleConstants.SERVICE_UUID)
                val bluetoothGattCharacteristic = service?.getCharacteristic(
                    BleConstants.CHARACTERISTIC_UUID
                )
                // Sets WRITE_TYPE_DEFAULT on the characteristic; the ?. chain skips this if the
                // service or characteristic is missing.
                bluetoothGattCharacteristic?.writeType =
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                // Notifications are set up before the version request goes out. The !! throws if
                // the callback gives a null device.
                BluetoothReceiveDataParser.initBluetoothNotify(bleDevice!!)
                BluetoothSendMessageUtil.sendRequestBluetoothVersion()//获取版本号
                VCLogGlobal.getInstance().setActionLog("AR70|${deviceId}")
                // Same state as the second branch of onARDeviceDetail: the badge shows no network
                // and the remote-control row shows connected.
                mARDeviceInfoDeviceStatus.text = "设备无网络"
                setDrawableLeft(
                    mARDeviceInfoDeviceStatus,
                    R.drawable.bg_ar_device_state_disconnect_wifi_shape
                )
                mARDeviceInfoDeviceRelRemoteControl.visibility = View.VISIBLE
                remoteControl.text = "已连接"
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                //连接断开的回调
            }
        })
    }

    /**
     * 开启轮训
     * @param delayMillis 延迟多长时间后开启执行
     */
    internal fun startLoopTimerExecutor(delayMillis: Long = 0) {
        // Creates the thread and handler on first use. Later calls cancel the pending refresh, so
        // only one is ever queued. Example: a 2000 ms delay after clearing the cache gives a
        // refresh 2 s later, then every 15 s.
        if (mHandlerThread == null) {
            val name: String = ARDeviceInfoActivity::class.java.simpleName
            mHandlerThread = HandlerThread(name)
            mHandlerThread!!.start()
            mThreadHandler = Handler(mHandlerThread!!.looper, this)
        } else {
            mThreadHandler?.removeMessages(REFRESH_DEVICE_INFO)
        }
        //发送空通知，开始倒计时，
        val msg = mThreadHandler?.obtainMessage(REFRESH_DEVICE_INFO)
        mThreadHandler?.sendMessageDelayed(msg!!, delayMillis)
    }

    /**
     * Runs on the HandlerThread. Returning true marks each message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            REFRESH_DEVICE_INFO -> {
                refreshDetail()
                // Removing any duplicate before re-posting keeps exactly one refresh queued. The
                // 15 s interval counts from the start of each refresh, not from its answer.
                mThreadHandler?.removeMessages(REFRESH_DEVICE_INFO)
                val refreshMsg = mThreadHandler?.obtainMessage(REFRESH_DEVICE_INFO)
                refreshMsg?.let {
                    mThreadHandler?.sendMessageDelayed(it, mIntervalBetweenTwoRefresh)
                }
            }
            DEVICE_CONNECT -> {//蓝牙连接状态
                checkPermissions()
                // Clears extra connect messages queued in the meantime, so one check does not lead
                // to back-to-back rescans.
                mThreadHandler?.removeMessages(DEVICE_CONNECT)
            }
        }
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.activity_ar_device_info_iv_back -> {//返回
                VCLogGlobal.getInstance().setActionLog("AR20")
                finish()
            }
            R.id.activity_ar_device_info_rel_device_cache -> {//设备缓存
                VCLogGlobal.getInstance().setActionLog("AR24")
                // Cache clearing needs the last online answer to have said exactly "ONLINE".
                if (!TextUtils.equals("ONLINE", onlineStatus)) {
                    ToastUtil.showToast("设备已离线，请稍后重试！")
                    return
                }
                val msgMap = HashMap<String, Any?>()
                msgMap["target_device_id"] = deviceId
                msgMap["mqtt_msg_type"] = "CLEAR_CACHE"
                arDeviceModel.arSendMQTT(msgMap)

                arDeviceModel.mARDeviceMQTTSendListener = object :
                    ARDeviceModel.ARDeviceMQTTSendListener {
                    // The loading dialog appears whatever the send result. Only a successful send
                    // brings the next refresh forward to 2 s, and the online answer from that
                    // refresh closes the dialog.
                    override fun onARDeviceSendMQTT(mqttStatus: Boolean) {
                        deviceCacheLoadingDialog =
                            DeviceLoadingDialog(this@ARDeviceInfoActivity, "device_cache")
                        deviceCacheLoadingDialog!!.show()
                        if (mqttStatus) {
                            startLoopTimerExecutor(2000)
                        }
                    }
                }
            }
            R.id.activity_ar_device_info_iv_add -> {//添加
                // Forgets the parser's device and drops every Bluetooth link before pairing
                // starts.
                BluetoothReceiveDataParser.connectedDevice = null
                BleManager.getInstance().disconnectAllDevice()
                IntentUtil.jumpARDevicePairingActivity(this)
                VCLogGlobal.getInstance().setActionLog("AR21")

            }
            R.id.activity_ar_device_info_rel_device_wifi_connect -> {//设备连接wifi
                VCLogGlobal.getInstance().setActionLog("AR22")
                IntentUtil.jumpARDeviceWiFiListActivity(
                    this,
                    wifiName,
                    "ARDeviceInfoActivity"
                )
            }
            R.id.activity_ar_device_info_rel_device_download -> {//已下载内容
                VCLogGlobal.getInstance().setActionLog("AR25")
                IntentUtil.jumpARDeviceDownloadActivity(this@ARDeviceInfoActivity, deviceId)
            }
            R.id.activity_ar_device_info_rel_device_home_layout -> {//首页布局
                // Checks the phone's own network, not the device's.
                if (!NetworkUtils.isNetworkConnected(this@ARDeviceInfoActivity)) {
                    ToastUtil.showToast("当前无网络")
                    return
                }
                ARLogManager.clickToChangeARHomeBtn()
                IntentUtil.jumpARDeviceChangeHomeLayoutActivity(
                    this@ARDeviceInfoActivity,
                    deviceId
                )
            }
            R.id.activity_ar_device_info_rel_question -> {//常见问题
                // The FAQ address comes from preferences; it is passed on unchecked.
                val url: String =
                    SPUtils.getInstance().getString("AR_OFFICIAL_WEBSITE_FAQS_URL")
                IntentUtil.jumpWebView(
                    this,
                    url
                )
            }
            R.id.activity_ar_device_info_rel_device_name -> {//设备名称
                VCLogGlobal.getInstance().setActionLog("AR26")
                if (!TextUtils.equals("ONLINE", onlineStatus)) {
                    ToastUtil.showToast("设备已离线，请稍后重试！")
                    return
                }
                var name = mARDeviceInfoDeviceName.text.toString()
                val fragment = BottomModifyARNameDialogFragment(name)
                fragment.confirmModifyARNameListener = object :
                    BottomModifyARNameDialogFragment.ConfirmModifyARNameListener {
                    override fun onClick(deviceName: String) {
                        val msgMap = HashMap<String, Any?>()
                        msgMap["target_device_id"] = deviceId
                        msgMap["new_device_name"] = deviceName
                        msgMap["mqtt_msg_type"] = "MODIFY_DEVICE_NAME"
                        arDeviceModel.arSendMQTT(msgMap)
                        // Set after the send call; a successful reply writes the new name on
                        // screen and closes the sheet, while a failed one leaves the sheet open.
                        arDeviceModel.mARDeviceMQTTSendListener = object :
                            ARDeviceModel.ARDeviceMQTTSendListener {
                            override fun onARDeviceSendMQTT(status: Boolean) {
                                if (status) {
                                    mARDeviceInfoDeviceName.text = deviceName
                                    fragment.dismiss()
                                }
                            }
                        }
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }
            R.id.activity_ar_device_info_rel_security -> {//设备安全
                VCLogGlobal.getInstance().setActionLog("AR29")

                IntentUtil.jumpARDeviceSecurityActivity(this, 1, deviceId)
            }

            R.id.activity_ar_device_info_rel_other_device -> {//其他设备
                VCLogGlobal.getInstance().setActionLog("AR34")
                IntentUtil.jumpARDeviceOtherDeviceActivity(this, deviceId)
            }
            R.id.activity_ar_device_info_rel_delete_device -> {//解绑设备
                VCLogGlobal.getInstance().setActionLog("AR37")
                val name = mARDeviceInfoDeviceName.text.toString()
                val dialog = DeviceUnbindDialog(this, name) { unbindDialog ->
                    if (lockStatus != 0) {
                        // lockStatus comes from the device list. Any nonzero value blocks
                        // unbinding: a lock dialog offers the security screen and the unbind
                        // dialog closes. When it is zero, a successful unbind closes this
                        // activity.
                        val dialog = DeviceLockDialog(this@ARDeviceInfoActivity) {
                            IntentUtil.jumpARDeviceSecurityActivity(
                                this@ARDeviceInfoActivity,
                                1,
                                deviceId
                            )
                        }
                        dialog.show()
                        unbindDialog.dismiss()
                    } else {
                        arDeviceModel.arUnbind(deviceId) {
                            finish()
                        }
                    }
                }
                dialog.show()

            }
            R.id.activity_ar_device_info_rel_reset -> {//恢复出厂设置
                VCLogGlobal.getInstance().setActionLog("AR31")
                var name = mARDeviceInfoDeviceName.text.toString()
                val dialog = DeviceFactoryResetDialog(this, name) { factoryResetDialog ->
                    arDeviceModel.arLockStatus(deviceId) {
                        factoryResetDialog.dismiss()
                        resetSystem()
                    }

                }
                dialog.show()
            }
            R.id.activity_ar_device_info_rel_device_remote_connect -> {//APP是否控制
                VCLogGlobal.getInstance().setActionLog("AR23")
                IntentUtil.jumpRemoteControl(
                    this@ARDeviceInfoActivity,
                    BluetoothReceiveDataParser.connectedDevice, null
                )
            }
        }
    }

    /**
     * 隐藏初始欢迎界面
     */
    override fun onWelcomeViewHide() {
        // Only hides the view and logs an action event; the preference flag is not changed here.
        mWelcomeView.visibility = View.GONE
        VCLogGlobal.getInstance().setActionLog("AR56")
    }

    /**
     * Order matters: views first, then intent data, then polling with no delay, so the first
     * detail request goes out at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_info)
        initView()
        initData(intent)
        startLoopTimerExecutor()
    }

    /**
     * release stops polling and any pending connect before the welcome video is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        release()
        //欢迎界面显示时，退出时停止播放
        if (!SPUtils.getInstance()
                .getBoolean("DEVICE_WELCOME_VIDEO", false)
        ) {
            // Stopped under the same preference check that started it in initData.
            mWelcomeView.stopPlay()
        }
    }

    /**
     * 重置成功弹框显示
     */
    internal fun showResetCompletedDialog() {
        // Closes itself after 2 s. On dismiss it reloads the device list and closes the activity
        // when the list arrives; if the list request fails, the activity stays open.
        val dialog = DeviceFactoryResetCompletedDialog(this)
        dialog.setOnDismissListener {
            arDeviceModel.arListUserARDevice()
            arDeviceModel.mARDeviceInfoListListener = object :
                ARDeviceModel.ARDeviceInfoListListener {
                override fun onARDeviceInfoResp(respList: MutableList<ARDeviceEntity>) {
                    finish()
                }

                override fun onARDeviceInfoRespError() {
                }
            }
        }
        dialog.show()
        mARDeviceInfoDeviceReset.postDelayed({ dialog.dismiss() }, 2000)
    }

    /**
     * 显示重置Loading弹框
     */
    internal fun showResetLoading(factoryResetDialog: DeviceFactoryResetDialog) {
        // Waits 5 s after the loading dialog appears before unbinding. The completion dialog
        // appears only if the unbind callback runs.
        deviceResetLoadingDialog = DeviceLoadingDialog(this, "device_reset")
        deviceResetLoadingDialog!!.show()
        factoryResetDialog.dismiss()
        mARDeviceInfoDeviceReset.postDelayed({
            arDeviceModel.arUnbind(deviceId) {
                deviceResetLoadingDialog?.dismiss()
                showResetCompletedDialog()
            }
        }, 5000)
    }

    /**
     * Re-reads the intent and restarts polling at once. Because the flags are reset, the next
     * offline answer can trigger an automatic connect again, while reconnectCount keeps its
     * earlier count.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData(intent)
        startLoopTimerExecutor()
    }

    /**
     * The connected or not-connected text reflects the link each time the screen returns. The
     * device list is fetched again so lockStatus and deviceName stay current for the unbind and
     * detail paths.
     */
    override fun onResume() {
        super.onResume()
        val isConnectBluetooth =
            BleManager.getInstance().isConnected(BluetoothReceiveDataParser.connectedDevice)
        if (isConnectBluetooth) {
            remoteControl.text = "已连接"
        } else {
            remoteControl.text = "未连接"
        }
        arDeviceModel.arListUserARDevice(deviceId)
        arDeviceModel.mARDeviceInfoListListener = object : ARDeviceModel.ARDeviceInfoListListener {
            override fun onARDeviceInfoResp(respList: MutableList<ARDeviceEntity>) {
                for (item in respList) {
                    if (item.device_id.equals(deviceId)) {
                        lockStatus = item.lock_status
                        deviceName = item.device_name
                    }
                }

            }

            override fun onARDeviceInfoRespError() {
            }
        }
    }

}
