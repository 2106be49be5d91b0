/*
 * On the notification-dismiss broadcast this receiver stops ForgeDownloadService and calls cancel
 * on the DownloadManager instance. Any other action, or a null intent, is ignored.
 */
package cn.belrafen.cinema.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.belrafen.cinema.moviedownload.DownloadManager
import cn.belrafen.cinema.utils.ForgeDownloadService

class DownloadBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_NOTIFICATION_DISMISS = "action_notification_dismiss"
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ACTION_NOTIFICATION_DISMISS) {
            // A null context skips stopping the service, but the cancel call below still runs.
            context?.stopService(Intent(context, ForgeDownloadService::class.java))
            DownloadManager.getInstance()
                    .cancel(6)
        }
    }

}
