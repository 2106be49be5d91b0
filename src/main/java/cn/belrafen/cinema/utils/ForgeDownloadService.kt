/*
 * Runs a started service that mirrors download progress from DownloadManager into one progress
 * notification. onCreate builds the NotificationManager, posts an initial notification under
 * channelId and registers a listener. onStartCommand sets the title from the VideoDownloadInfo
 * carried in the intent extra. Listener callbacks then overwrite that same notification for
 * progress, pause and completion, and when no task remains they cancel notifications and stop the
 * service. The companion startDownloadService is the entry point, using a foreground start on
 * Android O and above.
 */
package cn.belrafen.cinema.utils

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import cn.belrafen.cinema.moviedownload.DownloadManager
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo
import com.belrafen.vcinemalibrary.utils.PkLog

class ForgeDownloadService : Service() {

    var notificationManager: NotificationManager? = null
    /**
     * Passed as the id to every create and update call, so all downloads share and replace a
     * single notification.
     */
    val channelId = 105


    override fun onCreate() {
        super.onCreate()
        Log.d("movie_download_test", "---ForgeDownloadService   on Create--->")
        notificationManager = NotificationManager(this)
        notificationManager?.createNotificationForProgress(this, channelId, "---")
        DownloadManager.getInstance().addListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadManager.getInstance().removeListener()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("movie_download_test", "---ForgeDownloadService   on onStartCommand--->")
        val info = intent?.getSerializableExtra(DOWNLOAD_INFO) as? VideoDownloadInfo
        // For is_type 2 the title joins name, season_name and an episode label; name "A",
        // season_name "S2", teleplayIndex 3 gives "AS2第3集", otherwise the plain name, or empty
        // when no info arrived.
        val title = if (info != null && info.is_type == 2) {
            info.name + info.season_name + "第" + info.teleplayIndex + "集"
        } else {
            info?.name ?: ""
        }
        notificationManager?.updateNotificationForProgress(this, channelId, title, 0, 100, info?.netSpeedStr ?: "错误")
        // START_STICKY asks the system to recreate the service after it is killed; the redelivered
        // intent is then null, so the title falls back to empty.
        return START_STICKY
    }

    /**
     * Initialised during construction, before onCreate registers it.
     */
    private val listener = object : DownloadManager.DownloadActionListener {
        override fun deleteTask(videoDownloadInfo: VideoDownloadInfo?) {
            PkLog.d("movie_download_test","---删除通知消息--->" + videoDownloadInfo?.getDownloadId())
        }

        override fun downloadStart(videoDownloadInfo: VideoDownloadInfo?) {
        }

        override fun downloadPause(videoDownloadInfo: VideoDownloadInfo?) {
            // Sizes fall back to 0 when the info is null.
            notificationManager?.updateNotificationForProgress(this@ForgeDownloadService, channelId, "下载暂停", videoDownloadInfo?.downloadSize ?: 0, videoDownloadInfo?.file_size ?: 0, videoDownloadInfo?.netSpeedStr ?: "")
        }

        // The bar uses the sizes passed to the callback, not those stored on the info.
        override fun downloadProgress(videoDownloadInfo: VideoDownloadInfo?, download_size: Long, file_size: Long) {
            val title = if (videoDownloadInfo != null && videoDownloadInfo.is_type == 2) {
                videoDownloadInfo.name + videoDownloadInfo.season_name + "第" + videoDownloadInfo.teleplayIndex + "集"
            } else {
                videoDownloadInfo?.name ?: ""
            }
            notificationManager?.updateNotificationForProgress(this@ForgeDownloadService, channelId, title, download_size, file_size, videoDownloadInfo?.netSpeedStr ?: "错误")
        }

        override fun downloadSuccess(videoDownloadInfo: VideoDownloadInfo?) {
        }

        override fun downloadSuccessShowRemind(videoDownloadInfo: VideoDownloadInfo?) {
            if (videoDownloadInfo != null && videoDownloadInfo.is_type == 2) {
                val name = videoDownloadInfo.name
            }
            // 100 of 100 shows a full bar on completion.
            notificationManager?.updateNotificationForProgress(this@ForgeDownloadService, channelId, "下载完成", 100, 100, videoDownloadInfo?.netSpeedStr ?: "")
        }

        override fun noMoreDownloadTask() {
            notificationManager?.cancelAllNotification()
            // stopSelf leads to onDestroy, which unregisters the listener.
            stopSelf()
        }
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        var hasStart = false
        fun startDownloadService(context: Context, info: VideoDownloadInfo) {
            PkLog.d("nihao_zmq_debug","---startDownloadService--->")
            if (hasStart) {
                PkLog.d("nihao_zmq_debug","---startDownloadService  return--->")
            }
            hasStart = true
            val intent = Intent(context, ForgeDownloadService::class.java)
            intent.putExtra(DOWNLOAD_INFO, info)
            // Android O and later restrict startService from the background, so the foreground
            // variant is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
