package cn.belrafen.cinema.view.pip.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * The permission to draw over other apps, which the small (PiP) window needs.
 */
object WindowPermissionCheck {

    private const val REQUEST_CODE = 1000

    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Opens the system page where the user allows this app to draw over others.
     */
    fun jumpToSystemPermission(activity: Activity) {
        activity.startActivityForResult(permissionIntent(activity), REQUEST_CODE)
    }

    fun jumpToSystemPermission(fragment: Fragment) {
        fragment.startActivityForResult(permissionIntent(fragment.requireContext()), REQUEST_CODE)
    }

    /**
     * Whether the permission is granted, after the user came back from the system page.
     */
    fun onActivityForResult(context: Context?, requestCode: Int): Boolean {
        return context != null && checkPermission(context)
    }

    private fun permissionIntent(context: Context) =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
}
