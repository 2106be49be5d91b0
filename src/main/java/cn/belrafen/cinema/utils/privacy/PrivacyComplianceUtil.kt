package cn.belrafen.cinema.utils.privacy

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * Privacy compliance for permission requests: before the system asks, a notice at the top of the
 * screen says why the app needs the permission; it stays until dismiss() (the permission result).
 * A permission that was refused for good is sent to the settings path instead.
 */
object PrivacyComplianceUtil {

    private const val SP_ASKED_PREFIX = "PRIVACY_PERMISSION_ASKED_"
    private const val NOTICE_TAG = "privacy_permission_notice"

    private val purposes = linkedMapOf(
        "CAMERA" to "相机权限：用于拍照、扫码",
        "STORAGE" to "存储权限：用于保存和选择图片、视频",
        "MEDIA" to "相册权限：用于选择图片、视频",
        "PHONE" to "电话权限：用于拨打客服电话",
        "AUDIO" to "麦克风权限：用于语音输入",
        "LOCATION" to "定位权限：用于附近的人",
        "BLUETOOTH" to "附近的设备权限：用于连接设备"
    )

    /** imgRes, when not 0, is shown at the start of the notice. */
    @JvmOverloads
    fun showPrivacyPermissionConfirmDialog(
        context: Context?,
        permissions: Array<String>,
        listener: PrivacyComplianceDialogClickListener,
        imgRes: Int = 0
    ) {
        if (context == null) {
            listener.onCancel()
            return
        }
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            listener.onSure()
            return
        }
        val activity = context as? Activity
        if (activity != null) {
            val refused = denied.firstOrNull {
                SPUtils.getInstance().getBoolean(SP_ASKED_PREFIX + it) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }
            if (refused != null) {
                listener.shouldShowGoSettingDialog(refused)
                return
            }
            showNotice(activity, denied, imgRes)
        }
        denied.forEach { SPUtils.getInstance().saveBoolean(SP_ASKED_PREFIX + it, true) }
        listener.onSure()
    }

    /** Removes the notice from the screen of context, if it shows one. */
    fun dismiss(context: Context?) {
        val content = (context as? Activity)?.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewWithTag<TextView>(NOTICE_TAG)?.let { content.removeView(it) }
    }

    private fun showNotice(activity: Activity, permissions: List<String>, imgRes: Int) {
        dismiss(activity)
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val text = permissions.mapNotNull { purpose(it) }.distinct().joinToString("\n")
        if (text.isEmpty()) return
        val density = activity.resources.displayMetrics.density
        val notice = TextView(activity).apply {
            tag = NOTICE_TAG
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#E6333333"))
            val pad = (12 * density).toInt()
            setPadding(pad, pad, pad, pad)
            if (imgRes != 0) {
                setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0)
                compoundDrawablePadding = pad
            }
        }
        content.addView(notice, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    private fun purpose(permission: String): String? = when {
        permission.endsWith("CAMERA") -> purposes["CAMERA"]
        permission.endsWith("EXTERNAL_STORAGE") -> purposes["STORAGE"]
        permission.contains("READ_MEDIA") -> purposes["MEDIA"]
        permission.endsWith("CALL_PHONE") || permission.endsWith("READ_PHONE_STATE") -> purposes["PHONE"]
        permission.endsWith("RECORD_AUDIO") -> purposes["AUDIO"]
        permission.contains("LOCATION") -> purposes["LOCATION"]
        permission.contains("BLUETOOTH") -> purposes["BLUETOOTH"]
        else -> null
    }
}
