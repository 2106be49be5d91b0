/*
 * Gates a media picker screen behind runtime permissions. onResume asks for storage permissions,
 * plus camera when Setting.isShowCamera is set. onRequestPermissionsResult then passes the outcome
 * to PermissionUtil callbacks. On success, hasPermissions hides the permission banner and attaches
 * PukMediaSelectFragment once. The isCheckPermission flag decides whether the next onResume checks
 * again, so coming back from the settings screen runs the check once more.
 */
package cn.belrafen.cinema.activity.photo.view

import android.Manifest
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.cinema.R
import com.huantansheng.easyphotos.setting.Setting
import com.huantansheng.easyphotos.utils.permission.PermissionUtil
import com.huantansheng.easyphotos.utils.settings.SettingsUtils

class PhotoMediaSelectActivity : AppCompatActivity() {

	/**
	 * Makes hasPermissions attach the fragment only once, even when it is reached more than once.
	 */
	private var isInitFragment = false
	private lateinit var permissionView: View
	private lateinit var tvPermission: TextView
	/**
	 * Starts true so the first onResume checks permissions. It is cleared before each request, so
	 * a later onResume, such as after the permission dialog closes, does not ask again.
	 */
	private var isCheckPermission = true

	companion object {
		const val BUNDLE_KEY_MAX_SELECT_COUNT = "bundle_key_max_select_count"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_media_select)
		permissionView = findViewById(R.id.rl_permissions_view)
		tvPermission = findViewById(R.id.tv_permission)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		PermissionUtil.onPermissionResult(
			this,
			permissions,
			grantResults,
			object : PermissionUtil.PermissionCallBack {
				override fun onFailed() {
					/*
					权限不通过，设置跳转
					 */
					isCheckPermission = false
					permissionView.visibility = View.VISIBLE
					tvPermission.setText(R.string.permissions_die_easy_photos)
					permissionView.setOnClickListener {
						// Set before leaving for the app settings page, so the onResume after
						// returning checks permissions again.
						isCheckPermission = true
						SettingsUtils.startMyApplicationDetailsForResult(this@PhotoMediaSelectActivity, packageName)
					}
				}

				override fun onShouldShow() {
					tvPermission.setText(R.string.permissions_again_easy_photos)
					permissionView.setOnClickListener {
						// Tapping the banner asks again right away. A true result means every
						// permission is already granted, so the fragment can be shown.
						if (PermissionUtil.checkAndRequestPermissionsInActivity(
								this@PhotoMediaSelectActivity, *getNeedPermissions()
							)) {//再次获取
							hasPermissions()
						} else isCheckPermission = false
					}
				}

				override fun onSuccess() {
					/*
					权限通过，进行下一步处理
					 */
					hasPermissions()
				}
			})
	}

	override fun onResume() {
		super.onResume()
		if (isCheckPermission) {
			isCheckPermission = false
			if (PermissionUtil.checkAndRequestPermissionsInActivity(this, *getNeedPermissions())) {
				hasPermissions()
			} else permissionView.visibility = View.VISIBLE
		}
	}

	private fun getNeedPermissions(): Array<String> {
		return if (Setting.isShowCamera) {
			arrayOf(
				Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE
			)
		} else {
			arrayOf(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
			)
		}
	}

	//已有权限，去执行。
	private fun hasPermissions() {
		permissionView.visibility = View.GONE
		if (!isInitFragment) {
			isInitFragment = true
			// With no extra, the selection count has no limit (Int.MAX_VALUE).
			val maxSelectCount = intent.getIntExtra(BUNDLE_KEY_MAX_SELECT_COUNT, Int.MAX_VALUE)
			// commitNow runs the replace at once rather than queuing it.
			supportFragmentManager.beginTransaction()
				.replace(R.id.media_select_container, PukMediaSelectFragment().apply {
					val bundle = Bundle()
					bundle.putInt(BUNDLE_KEY_MAX_SELECT_COUNT, maxSelectCount)
					arguments = bundle
				}).commitNow()
		}
	}

	/**
	 * 不调用 super，不保存任何状态。
	 */
	override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {}
}
