/*
 * Drives one progress notification for a foreground Service. createNotificationForProgress
 * registers a channel on Android O and later, using the notification id as the channel id. It then
 * promotes the service to the foreground with a 0% notification. updateNotificationForProgress
 * re-posts the same id with a new percentage, so create must run first for the channel to exist.
 * The haveCereate flag lets only the first create call through until one of the cancel methods
 * resets it.
 */
package cn.belrafen.cinema.utils

import android.app.NotificationChannel
import android.app.Service
import android.content.Context
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import cn.belrafen.cinema.R
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * 自用通知管理
 */
class NotificationManager(context: Context) {

    /**
     * Looked up once in init and reused by every notify, cancel and channel call.
     */
    private var notificationService: android.app.NotificationManager? = null

    init {
        notificationService =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
    }

    /**
     * A single flag for the whole instance, so a create with a different id is still skipped until
     * a cancel runs.
     */
    var haveCereate = false;

    /**
     * The builder's channel id is progressId as a string, so it matches the channel that
     * createNotificationForProgress registers for that id.
     */
    private fun buildProgressNotification(
        context: Service, progressId: Int,
        progressTitle: String, progressCurrent: Int, progressMax: Int, netSpeed: String
    ): NotificationCompat.Builder {
        // For example, netSpeed "1MB/s" and progress 42 give "1MB/s下载中：42%"; at exactly 100 the
        // speed is dropped and the completed text is shown instead.
        var conentText = netSpeed + "下载中：" + progressCurrent + "%"
        if (progressCurrent == 100) {
            conentText = "已完成：" + progressCurrent + "%"
        }
        val builder = NotificationCompat.Builder(context, progressId.toString())
            .setContentTitle(progressTitle)
            .setContentText(conentText)
            .setSmallIcon(R.drawable.ic_launcher_default)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_launcher_default
                )
            )
            .setProgress(progressMax, progressCurrent, false)
            .setSound(null)
        return builder
    }

    fun cancelAllNotification() {
        PkLog.d("zmq_test_download", "---cancelAllNotification--->")
        notificationService?.cancelAll()
        haveCereate = false
    }

    fun cancelNotification(channelId: Int) {
        PkLog.d("zmq_test_download", "---cancelNotification  id--->" + channelId)
        notificationService?.cancel(channelId)
        haveCereate = false
    }

    fun createNotificationForProgress(context: Service, channelId: Int, channelName: String) {

        if (haveCereate) {
            PkLog.d("movie_download_test", "---createNotificationForProgress  return--->")
            return
        }
        PkLog.d(
            "movie_download_test",
            "---createNotificationForProgress   channelId--->" + channelId + "   channelName  --->" + channelName
        )
        haveCereate = true
        val sdk = Build.VERSION.SDK_INT

        // Base On Oreo
        if (sdk >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId.toString(),
                channelName,
                android.app.NotificationManager.IMPORTANCE_DEFAULT
            )
            // 配置通知渠道的属性
            channel.description = "描述"
            channel.setShowBadge(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            // 最后在notificationmanager中创建该通知渠道
            notificationService?.createNotificationChannel(channel)
        }
        val builder = buildProgressNotification(
            context, channelId, channelName, 0, 100, "开始"
        )
        // From Android Q, the overload with FOREGROUND_SERVICE_TYPE_MANIFEST applies every
        // foreground type declared for the service in the manifest.
        if (sdk >= Build.VERSION_CODES.Q) {
            context.startForeground(channelId, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
        } else {
            context.startForeground(channelId, builder.build())
        }
        // Posting under the same id as startForeground updates that one notification rather than
        // adding a second one.
        notificationService?.notify(channelId, builder.build())

    }

    /**
     * 更新进度通知
     * @param channelId 通知的id，对应进度的id
     * @param channelName 进度的标题，展示给用户
     * @param progressCurrent 进度的已完成量（比如：文件下载中，已保存的大小）
     * @param max 进度的总量（比如：文件的总大小）
     */
    fun updateNotificationForProgress(
        context: Service,
        channelId: Int,
        channelName: String,
        progressCurrent: Long,
        max: Long,
        netSpeed: String
    ) {

        PkLog.d("zmq_test_download", "---updateNotificationForProgress  id--->" + channelId)
        // A zero total would divide by zero below, so the update is skipped.
        if (max == 0L) {
            return;
        }

        // The multiplication happens in Long before the integer division truncates, e.g. 512 of
        // 2048 bytes gives 25.
        val builder = buildProgressNotification(
            context, channelId,
            channelName, (progressCurrent * 100 / max).toInt(), 100, netSpeed
        )
        notificationService?.notify(channelId, builder.build())


    }
}
