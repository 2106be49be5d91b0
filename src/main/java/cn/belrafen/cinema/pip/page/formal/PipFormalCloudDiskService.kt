/*
 * Runs cloud disk playback inside a floating window as a service, with the shared SinglePlayer
 * doing the playing. onCreate registers a player event listener and two cover receivers, and the
 * loading cover forwards its loading state to the film cover. onStartCommand then reads the player
 * params from the intent and sets up the action logger. It then either closes the window when no
 * data source remains or resumes playback at normal speed. Taps on the film cover either close the
 * service or hand the position, file id and params to CloudDiskPlayer. Player errors close the
 * service, and every close marks the window as shut and posts a release event.
 */
package cn.belrafen.cinema.pip.page.formal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.pip.PipCloudPlayerParams
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.pip.base.BasePipService
import cn.belrafen.cinema.pip.base.startServiceCompatibility
import cn.belrafen.cinema.pip.cover.PipLoadingCover
import cn.belrafen.cinema.pip.page.PipPlayerWindowHelper
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.pip.base.BasePipWindowHelper
import com.belrafen.vcinemalibrary.utils.AppUtil
import org.greenrobot.eventbus.EventBus

/**
 * 影片播放悬浮窗
 */
class PipFormalCloudDiskService : BasePipService() {

    /**
     * Read from the start intent on each onStartCommand and later copied into the enlarge intent,
     * so it stays null until a start command arrives with a "param" extra.
     */
    private var playerParams: PipCloudPlayerParams? = null

    //加载状态
    private var loadingCover: PipLoadingCover? = null
    private var filmCover: PipFormalFilmCover? = null
    /**
     * Keys under which the two covers are registered as receivers on the shared player.
     */
    private val filmCoverTag: String = "cover_window"
    private val loadingCoverTag: String = "cover_window_loading"

    companion object {
        fun openFormalFilmPip(context: Context?, param: PipCloudPlayerParams) {
            // A context that is not a PumpkinBaseActivity casts to null, so nothing is started.
            openPipWindow(context as? PumpkinBaseActivity, param)
        }

        fun openPipWindow(activity: Activity?, param: PipCloudPlayerParams): Intent? {
            var intent: Intent? = null
            if (activity != null) {
                try {
                    intent = Intent(activity, PipFormalCloudDiskService::class.java)
                    intent.putExtra("param", param)
                    // The calling activity is finished once the start call returns. If starting
                    // throws, the exception is printed, the activity stays open and the intent
                    // already created is still returned, so a non-null result does not prove the
                    // service started.
                    activity.startServiceCompatibility(intent)
                    activity.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return intent
        }
    }

    /**
     * 初始化窗口配置
     */
    override fun initWindowHelper(): BasePipWindowHelper {
        return PipPlayerWindowHelper(PipPlayerWindowHelper.FROM_SOURCE_FORMAL)
    }

    override fun onCreate() {
        super.onCreate()
        SinglePlayer.addEventListener(playerEventListener)
        val filmCover = PipFormalFilmCover(this)
        filmCover.isCloudPlay = true
        SinglePlayer.addReceiver(filmCoverTag, filmCover)
        filmCover.pipFormalFilmCoverListener = filmCoverListener
        this.filmCover = filmCover

        val loadingCover = PipLoadingCover(this)
        SinglePlayer.addReceiver(loadingCoverTag, loadingCover)
        // The film cover is read through the field at call time, so loading updates are dropped
        // while that field is null.
        loadingCover.loadingStateListener = { isLoading ->
            this.filmCover?.updateLoadingState(isLoading)
        }
        this.loadingCover = loadingCover
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val result =  super.onStartCommand(intent, flags, startId)
        // Logs a back event with the current position and duration before anything else, then
        // switches the logger's type.
        PlayerActionLoggerNewPlayer.getInstance()
            .onBack(0, 0, SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
        PlayerActionLoggerNewPlayer.getInstance().log_type = "17"
        // A start intent without the extra leaves playerParams null, and the view source bound to
        // the logger is then null too.
        playerParams = intent?.getSerializableExtra("param") as PipCloudPlayerParams?
        val instance = PlayerActionLoggerNewPlayer.getInstance()
        instance.bindViewSource(playerParams?.viewSource)
        filmCover?.setPlayerAction(instance)
        //数据源已被释放，关闭悬浮窗口
        if (mDataSourcePhone == null) {
            stopSelfService()
            // Returns the base result without resuming, so a start command after the data source
            // is gone only shuts the window.
            return result
        }
        //恢复播放并重置为正常速度
        SinglePlayer.resume()
        // Playback restarts at speed 1.0 whatever speed was set before.
        SinglePlayer.setSpeed(1.0f)
        if (mDataSourcePhone != null) {
            PlayerActionLoggerNewPlayer.getInstance().onFirstStart(
                mDataSourcePhone?.startPos!!.toLong(), SinglePlayer.get().duration,
                mDataSourcePhone?.fileId.toString(), "", "",
                mDataSourcePhone?.playUrlFromService
            )
        }
        openTimeLog(2)
        // Subtitles are switched off on every start command.
        SinglePlayer.setSubtitlesOpenStatus(false)
        return result
    }

    override fun openSystemScreen() {
        super.openSystemScreen()
        // Resumes only when the cover reports that the pause was not made by the user. With no
        // cover, the comparison with false fails and nothing resumes.
        if (filmCover?.isPauseByUser == false) {
            filmCover?.updatePlayState(true)
            SinglePlayer.resume()
        }
    }


    /**
     * 悬浮窗控件的点击监听
     */
    private var filmCoverListener: PipFormalFilmCoverListener =
        object : PipFormalFilmCoverListener {
            override fun onClickPlayState() {

            }

            /**
             * 点击放大，跳转到播放界面
             */
            override fun onClickEnlarge() {
                // Without a network, only the toast is shown: nothing is logged or launched, and
                // the window keeps playing.
                if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                    ToastUtil.showToast("当前无网络，请检查后重试")
                    return
                }
                CloudDiskLogManager.cloudPlayerPipLog(
                    mDataSourcePhone?.sid.toString(),
                    "3"
                )
                PlayerActionLoggerNewPlayer.getInstance()
                    .onBack(0, 0, SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
                //打开App并跳转到播放界面
                AppUtil.openApp(this@PipFormalCloudDiskService, "cn.belrafen.cinema")
                //需要把本地数据源，传递进入播放界面
                val bundle = Bundle()
                // The bundle carries the file id, the current position, the params and the view
                // source. The parent file id, share info and title travel as separate extras, with
                // an empty title when the params or the name are missing.
                bundle.putBoolean("IS_FROM_PIP_WINDOW", true)
                bundle.putString(
                    "CLOUD_DISK_PLAY_ID_FOR_PIP",
                    SinglePlayer.get().mDataSource?.fileId
                )
                bundle.putInt("FROM_PIP_WINDOW_PROGRESS", SinglePlayer.currentPosition)
                //携带播放参数
                bundle.putSerializable(
                    "CLOUD_DISK_PLAYER_PLAY_PARAMS",
                    playerParams
                )
                bundle.putString(
                    "CLOUD_DISK_VIEW_SOURCE_FOR_PIP",
                    playerParams?.viewSource
                )
                val intent = Intent(this@PipFormalCloudDiskService, CloudDiskPlayer::class.java)
                intent.putExtra("PLAYER_BUNDLE_PARAMS", bundle)
                intent.putExtra("CLOUD_DISK_PLAY_PARENT_FILE_ID", SinglePlayer.get().mDataSource?.parent_fileId)
                intent.putExtra(
                    "CLOUD_DISK_PLAY_SHARE_INFO",
                    playerParams?.mShareInfo
                )
                intent.putExtra(
                    "CLOUD_DISK_PLAY_TITLE",
                    playerParams?.movieName ?: ""
                )
                // The player itself is not released here; only its listeners are cleared and the
                // logger released, after the new task has been started.
                startActivityNewTask(intent)
                SinglePlayer.clearListener()
                PlayerActionLoggerNewPlayer.getInstance().release()
            }

            /**
             * 点击关闭
             */
            override fun onClickClosePip() {
                CloudDiskLogManager.cloudPlayerPipLog(
                    mDataSourcePhone?.sid.toString(),
                    "4"
                )
                // Logs the close with the sid as text, which reads "null" when there is no data
                // source, then stops the service.
                stopSelfService()
            }
        }

    //监听事件
    private var playerEventListener: SinglePlayerEventListener =
        object : SinglePlayerEventListener() {
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                super.onPlayerEvent(eventCode, bundle)
                // The codes are matched as raw numbers. -99018 and -99004 keep the screen on,
                // -99007 and -99005 let it turn off again, and the codes that log "2" and "1"
                // write to the cloud disk log with the current sid.
                when (eventCode) {
                    -99018, -99004 -> {
                        mPipWindowHelper.mWindowLayout?.keepScreenOn = true
                    }
                    -99006 -> {
                        CloudDiskLogManager.cloudPlayerPipLog(
                            mDataSourcePhone?.sid.toString(),
                            "2"
                        )
                    }
                    -99007 -> {
                        mPipWindowHelper.mWindowLayout?.keepScreenOn = false
                    }
                    -99005 -> {
                        CloudDiskLogManager.cloudPlayerPipLog(
                            mDataSourcePhone?.sid.toString(),
                            "1"
                        )
                        mPipWindowHelper.mWindowLayout?.keepScreenOn = false
                    }
                    //播放完成
                    -99016 -> {
                        filmCover?.updatePlayCompleteStatus()
                        ToastUtil.showToast("播放完成")
                    }
                    -99011 -> {
                        //重置播放回正常速度
                        SinglePlayer.setSpeed(1.0f)
                    }
                }
            }

            override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
                super.onErrorEvent(eventCode, bundle)
                // Any error event closes the window with the error tip, whatever its code.
                stopSelfService("播放错误")
            }
        }

    override fun stopSelfService(
        tipMsg: String,
        isComplete: Boolean,
        isReleasePointerPlayer: Boolean
    ) {
        // The base class shuts down first. The open flag and the release event then follow on
        // every close, and the shared player pointer is released only when the caller asks for it.
        super.stopSelfService(tipMsg, isComplete, isReleasePointerPlayer)
        //标记悬浮窗已关闭
        BelrafenPipWindow.pipWindowIsOpen = false
        EventBus.getDefault().post(MessageEvent("on_float_window_release_player"))
        if (isReleasePointerPlayer) {
            SinglePlayer.releasePointer("PipFormalFilmService_stopSelfService")
        }
    }
}
