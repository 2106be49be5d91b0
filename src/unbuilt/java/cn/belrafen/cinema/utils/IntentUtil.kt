package cn.belrafen.cinema.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

import cn.belrafen.cinema.activity.FragmentTestActivity
import cn.belrafen.cinema.activity.TestActivity

object IntentUtil {

    /**
     * Expects an Activity context, since these intents carry no FLAG_ACTIVITY_NEW_TASK.
     */
    fun jumpFragmentTestActivity(context: Context) {
        val intent = Intent(context, FragmentTestActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Tells the media scanner about a saved picture so that it shows in the album.
     */
    fun notifyAlbum(context: Context, path: String?) {
        if (path.isNullOrEmpty()) return
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
    }

    fun jumpTestActivity(context: Context) {
        val intent = Intent(context, TestActivity::class.java)
        context.startActivity(intent)
    }

}
