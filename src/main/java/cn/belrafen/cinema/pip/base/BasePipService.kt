/*
 * Keeps a floating picture-in-picture player running as a service, tied to screen and network
 * events. onCreate enters the foreground on Android O and above, registers the instance in
 * ServiceManager and registers one receiver for screen-off, unlock and connectivity broadcasts. It
 * also gets the window helper from the subclass. onStartCommand then shows that window, or stops
 * every service when neither the main activity nor a RenewActivity exists. Screen-off pauses
 * SinglePlayer and stops play-record listening, and unlock restarts listening with the accumulated
 * locked time. A lost network starts a delayed check, then a ten-second countdown that ends the
 * service, and stopSelfService and onDestroy close the play logging.
 */
package cn.belrafen.cinema.pip.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.renew.RenewActivity
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.pip.base.BasePipWindowHelper
import cn.belrafen.cinema.view.pip.util.PipWindowUtil

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * Subclasses supply the window helper and may override the open hooks to show or hide the
 * no-network countdown and to react to unlocking.
 */
abstract class BasePipService : Service() {

    /**
     * Milliseconds the screen has been off, summed over all lock/unlock cycles of this instance
     * and never reset here; off at 1000 and unlock at 4000 adds 3000, and the total is handed to
     * PlayRecordManagerNewPlayer on each unlock.
     */
    private var backgroundTotalTime: Long = 0L

    /**
     * Written only by the connectivity branch; the delayed check posted by notifyNetDown reads it
     * five seconds later to decide whether the drop lasted.
     */
    private var netConnected = false
    /**
     * Guards registerReceiverScreen so one instance registers the receiver at most once.
     */
    private var receiverRegistered = false
    /**
     * Reset to 999 on every drop, so the first wifi or mobile connection afterwards differs from
     * it and runs the handler that cancels the countdown.
     */
    private var lastNetType = 999 // 上次网络链接类型 初始值999 没有网络
    /**
     * True between screen-off and unlock; onDestroy reads it to close the play logging when the
     * service ends while locked.
     */
    private var screenLocked = false

    /**
     * Timestamp of the last screen-off, subtracted from the unlock time.
     */
    private var screenOffTime: Long = 0

    var mNetManager: ConnectivityManager? = null

    /**
     * Bound to the looper of the thread constructing the service; all its posts are removed in
     * onDestroy.
     */
    val mHandler = Handler()

    var mDataSourcePhone: DataSourcePhone? = null

    /**
     * Assigned in onCreate from initWindowHelper; the unlock branch and onStartCommand read it.
     */
    lateinit var mPipWindowHelper: BasePipWindowHelper

    /**
     * Screen size is read once in onCreate and not refreshed afterwards.
     */
    var mScreenWidth = 0
    var mScreenHeight = 0

    /**
     * 没有网络倒计时
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * 解锁开屏后调用
     */
    open fun openSystemScreen() {
    }

    /**
     * 无网络倒计时
     */
    open fun noNetState(countDownTime: Long) {}

    /**
     * 取消无网络倒计时
     */
    open fun noNetStateCancel() {}

    /**
     * 锁屏、开屏及网络变化广播
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A null action ends handling; screen-on and close-system-dialogs broadcasts are
            // registered but match no branch.
            when (intent.action ?: return) {
                Intent.ACTION_SCREEN_OFF -> { // 锁屏
                    screenOffTime = System.currentTimeMillis()
                    // Ends the current timing at the player position and stops record listening
                    // before pausing; the unlock branch restarts listening.
                    PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
                    PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord()
                    SinglePlayer.pause("BasePipService_ACTION_SCREEN_OFF")
                    screenLocked = true
                }
                Intent.ACTION_USER_PRESENT -> { // 用户解锁 手机开屏
                    val currentTimeMillis = System.currentTimeMillis()
                    // Adds the locked interval, e.g. off at 1000 and unlock at 4000 adds 3000 ms.
                    backgroundTotalTime += (currentTimeMillis - screenOffTime)
                    PkLog.d("nihao_pip_back", "mIntoBackgroundTime：$backgroundTotalTime")
                    PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(backgroundTotalTime)
                    PlayRecordManagerNewPlayer.getInstance().startListenPlayRecord(SinglePlayer.get()) // 开启监听
                    PkLog.d("nihao_pip", "开屏时service中画中画是否还在显示：" + PipWindowUtil.isAddWindow(mPipWindowHelper.mWindowManager, mPipWindowHelper.mWindowLayout))

                    screenLocked = false
                    openSystemScreen()
                }
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    val activeNetInfo = mNetManager?.activeNetworkInfo
                    // A missing, not connected or unavailable network counts as a drop: the type
                    // resets and the five-second check is scheduled.
                    if (activeNetInfo == null || NetworkInfo.State.CONNECTED != activeNetInfo.state || !activeNetInfo.isAvailable) {
                        lastNetType = 999
                        netConnected = false
                        notifyNetDown()
                        return@onReceive
                    }
                    if (activeNetInfo.isConnected) {
                        // A repeat broadcast for the same type changes nothing; after a drop
                        // lastNetType is 999, so returning to wifi passes this check and cancels
                        // the countdown.
                        if (activeNetInfo.type == lastNetType) {
                            return@onReceive
                        }
                        if (activeNetInfo.type == ConnectivityManager.TYPE_WIFI) {
                            nowNetIsWifi()
                        } else if (activeNetInfo.type == ConnectivityManager.TYPE_MOBILE) {
                            nowNetIsMobile()
                        }
                        netConnected = true
                        lastNetType = activeNetInfo.type
                    } else {
                        lastNetType = 999
                        netConnected = false
                        notifyNetDown()
                    }
                }
            }
        }
    }

    /**
     * 这个页面中断网了
     */
    fun notifyNetDown() {
        // Each call posts its own check; if the network is back within 5000 ms nothing happens,
        // otherwise netChange(false) starts the ten-second countdown, so the service stops about
        // 15 s after the drop.
        mHandler.postDelayed({
            // 5秒后检查网络是否恢复
            if (!netConnected) {
                netChange(false)
            }
        }, 5000)
    }

    /**
     * 切换成 wifi 网络
     */
    fun nowNetIsWifi() {
        PkLog.d("nihao_pip", "是否有网络：wifi")
        cancelNetCountDown()
    }

    /**
     * 切换成 移动网络
     */
    fun nowNetIsMobile() {
        PkLog.d("nihao_pip", "是否有网络：mobile")
        cancelNetCountDown()
    }

    /**
     * 切换网络是否有网
     */
    fun netChange(available: Boolean) {
        PkLog.d("nihao_pip", "是否有网络：" + available)
        if (!available) {
            // Cancelling first means repeated drops restart the count at ten seconds instead of
            // running two timers.
            countDownTimer?.cancel()
            // Ticks every 1000 ms over 10000 ms; onTick passes whole seconds left, so 9999 ms
            // gives 9.
            countDownTimer = object : CountDownTimer(10000, 1000) {
                override fun onFinish() {
                    // If the pip window is no longer running, both callbacks do nothing and the
                    // service is not stopped by the timer.
                    if (!BelrafenPipWindow.isRunning()) return
                    PkLog.d("nihao_pip", "pip网络断开，倒计时结束 ")
                    // Uses the default isReleasePointerPlayer, so closeTimeLog takes the onBack
                    // path and the message is shown as a toast.
                    stopSelfService(getString(R.string.your_net_is_no_good))
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (!BelrafenPipWindow.isRunning()) return
                    val countDownTime = millisUntilFinished / 1000
                    noNetState(countDownTime)
                    PkLog.d("nihao_pip", "pip网络断开，倒计时：$countDownTime")
                }
            }.start()
        } else {
            cancelNetCountDown()
        }
    }

    /**
     * 取消网络锁 倒计时
     */
    fun cancelNetCountDown() {
        // noNetStateCancel is called only when a timer existed, so subclasses get a cancel only
        // after a countdown started.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
            noNetStateCancel()
        }
    }

    /**
     * 画中画Window打开
     */
    abstract fun initWindowHelper(): BasePipWindowHelper


    /**
     * 开启时间记录
     */
    fun openTimeLog(playType: Int) {
        PlayRecordManagerNewPlayer.getInstance().startListenPlayRecord(SinglePlayer) //开启监听
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("handleInitResult")
        PlayRecordManagerNewPlayer.getInstance().setPlayModel(playType)
    }


    /**
     * 设置播放或暂停
     */
    fun setPlayStatus(isPlay: Boolean) {
        if (isPlay) {
            SinglePlayer.resume()
        } else {
            SinglePlayer.pause("BasePipService_setPlayStatus")
        }
    }

    /**
     * Exactly one logger path runs: isComplete wins over isReleasePointerPlayer, and with both
     * false only the timing is ended. Afterwards record listening stops and the background time
     * sent to the record manager resets to 0.
     */
    fun closeTimeLog(isComplete: Boolean = false, isReleasePointerPlayer: Boolean = false) {
        PkLog.d("nihao_closeTimeLog", "isComplete  :  $isComplete")
        /**关闭时间计数器*/
        if (isComplete) {
            PlayerActionLoggerNewPlayer.getInstance()
                .onComplete(0, 0, SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
            PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
        } else if (isReleasePointerPlayer) {
            PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
        } else {
            PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
        }
        PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord()//调用onComplete()后再调用此方法
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("stopSelfService")
        PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0)
    }

    /**
     * With the defaults, logging goes through onBack and an empty tipMsg shows no toast; stopSelf
     * only requests stopping, and onDestroy follows later.
     */
    open fun stopSelfService(tipMsg: String = "", isComplete: Boolean = false, isReleasePointerPlayer: Boolean = true) {
        closeTimeLog(isComplete, isReleasePointerPlayer)
        screenLocked = false
        if (!TextUtils.isEmpty(tipMsg)) {
            ToastUtil.showToast(tipMsg)
        }
        stopSelf()
        PkLog.d("nihao_pip", "画中画，关闭service：stopSelfServic")
    }

    /**
     * 前台服务通知id
     */
    private val notificationId = 1
    override fun onCreate() {
        super.onCreate()

        PkLog.d("nihao_pip", "PipService：onCreate")
        // After startForegroundService, which startServiceCompatibility uses on O and above, the
        // service must call startForeground; below O it runs without a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification = createNotification()
            startForeground(notificationId, notification)
        }
        mNetManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Lets ServiceManager find and stop this instance; removed again in onDestroy.
        ServiceManager.addService(this)
        registerReceiverScreen()
        // The helper must exist before onStartCommand calls show on it.
        mPipWindowHelper = initWindowHelper()
        mScreenWidth = ScreenUtils.getScreenWidth(this)
        mScreenHeight = ScreenUtils.getScreenHeight(this)

        //清除播放器监听
        SinglePlayer.clearReceivers()
        SinglePlayer.clearListener()
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PkLog.d("nihao_pip", "PipService：onStart")
        val onStartCommand = super.onStartCommand(intent, flags, startId)
        PkLog.d("nihao_pip_service","MainActivity is null : " +
                (PumpkinApplication.getInstance().mainActivity == null))
        // Without the main activity or a RenewActivity, every registered service is stopped, this
        // one included since onCreate added it, and the window is not shown.
        if (PumpkinApplication.getInstance().mainActivity == null && getRenewActivity() == null) {
            ServiceManager.stopAllService()
            return onStartCommand
        }
        // Reads the player's current data source and shows the window on every start command, not
        // only the first.
        mDataSourcePhone = SinglePlayer.mDataSource
        mPipWindowHelper.show()
        return onStartCommand
    }

    fun startActivityNewTask(intent: Intent?) {
        intent?.apply {
            // A service has no activity task, so NEW_TASK is needed to start an activity from it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 建立新层级
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // 清除目标页面之上的页面
            startActivity(this)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        //取消通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes the foreground notification.
            stopForeground(true)
        }
        //锁屏状态下关闭画中画
        if (screenLocked) {
            PkLog.d("nihao_pip", "锁屏状态下关闭画中画")
            // Reached only when destroyed while the screen is locked; closes the logging through
            // the onBack path and requests stopSelf again.
            stopSelfService()
        }
        unRegisterReceiverScreen()
        // Drops pending network checks, and the next line stops the countdown, so neither runs
        // after destruction.
        mHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        mPipWindowHelper.dismiss()
        // If stopAllService already cleared the list, this removal finds nothing and leaves it
        // unchanged.
        ServiceManager.removeService(this)
        PkLog.d("nihao_pip", "画中画，关闭service：onDestroy")
    }

    /**
     * 注册锁屏、开屏及网络变化广播
     */
    fun registerReceiverScreen() {
        if (!receiverRegistered) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            intentFilter.addAction(Intent.ACTION_SCREEN_ON) // 屏幕点亮
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF) // 屏幕灭屏
            intentFilter.addAction(Intent.ACTION_USER_PRESENT) // 用户解锁
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            receiverRegistered = true
            registerReceiver(screenReceiver, intentFilter)
        }
    }

    fun unRegisterReceiverScreen() {
        unregisterReceiver(screenReceiver)
    }

    private fun createNotification(): Notification {
        // Every call uses the same channel id; creating a channel whose id already exists does not
        // add a second channel.
        val channelId = "BelrafenPipServiceId"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "BelrafenPipServiceName", NotificationManager.IMPORTANCE_DEFAULT)
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
        // The title is the app name and the text is empty.
        return NotificationCompat.Builder(this, channelId).setContentTitle(getString(R.string.app_name)).setContentText("").setSmallIcon(
            R.drawable.ic_launcher
        ).build()
    }

    /**
     * Returns the first RenewActivity in BaseApplication.activities in list order, or null when
     * none is open; onStartCommand pairs it with the main activity check.
     */
    open fun getRenewActivity(): RenewActivity? {
        val allActivities = BaseApplication.activities
        for (i in 0 until allActivities.size) {
            if (allActivities[i] is RenewActivity) {
                return allActivities[i] as RenewActivity
            }
        }
        return null
    }
}
