/*
 * Drives the password screen that switches the mode on or off, linking a TeenagerPasswordLayout to
 * the server status, the host activity and the system back button. When the view is created, the
 * layout gets a listener, the permission helper is built, the current status is fetched into the
 * layout, and a back callback is registered. The layout reports user actions through that
 * listener. Back goes to a parent TeenagerFragment, a call request goes through the permission
 * check, and a finished switch hides the keyboard and tells the host whether the mode is now on.
 */
package cn.belrafen.cinema.mode.teenager

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.teenager.IsSetTeenagerModelEntity
import cn.belrafen.cinema.mode.ITeenagerModeCallback
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.permission.PermissionUtils
import cn.belrafen.cinema.view.customdialog.ConfirmDialog
import cn.belrafen.cinema.view.teenager.TeenagerPasswordLayout

import com.belrafen.vcinemalibrary.base.BaseFragment
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PermissionManagerUtils
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SoftInputUtil

/*****
 * 未成年人模式密码页面
 */
class TeenagerPasswordFragment : BaseFragment(), PermissionUtils.PermissionGrantedListener {

    /**
     * Assigned in onViewCreated. The back callback and the network result both read it, so neither
     * may run before the view exists.
     */
    lateinit var teenagerPwdLayout: TeenagerPasswordLayout
    private lateinit var permissionUtils: PermissionUtils
    /**
     * Filled only in onAttach, and only when the host activity implements the interface; cleared
     * again in onDetach.
     */
    var teenagerModeCallback: ITeenagerModeCallback? = null

    /**
     * Created once on first access; it passes each back press to the layout to handle.
     */
    private val onBackPressedLazy by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                teenagerPwdLayout.onBackPress()
            }
        }
    }

    val onBackPressedCallback: OnBackPressedCallback
        get() = onBackPressedLazy

    private val teenagerPwdListener = object : TeenagerPasswordLayout.TeenagerPwdListener {
        override fun back() {
            // Does nothing when this fragment is not nested in a TeenagerFragment.
            if (parentFragment is TeenagerFragment) {
                (parentFragment as TeenagerFragment).onBackPressedCallback.handleOnBackPressed()
            }
        }

        override fun callPhone() {
            // Results come back through this fragment's PermissionGrantedListener methods below.
            permissionUtils.checkPermissions(arrayOf(Manifest.permission.CALL_PHONE))
        }

        override fun exitTeenagerModel() {
            finishModeSwitch(false)
        }

        override fun goTeenagerModel() {
            finishModeSwitch(true)
        }
    }

    companion object {
        fun newInstance(): TeenagerPasswordFragment {
            return TeenagerPasswordFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ITeenagerModeCallback) {
            teenagerModeCallback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_teenager_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        teenagerPwdLayout = view.findViewById(R.id.teenager_pwd_layout)
        teenagerPwdLayout.setTeenagerPwdListener(teenagerPwdListener)
        permissionUtils = PermissionUtils(requireContext(), this)
        loadTeenagerModeStatus()
        // Added without a lifecycle owner, so it stays registered until onDestroyView removes it.
        // While enabled, it takes back presses ahead of the activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onBackPressedCallback.remove()
    }

    /*****
     * 读取是否是未成年人模式
     */
    private fun loadTeenagerModeStatus() {
        //停止视频播放
        BelrafenPipWindow.stopPipWindowAll()
        // With no valid network the request is skipped and only the error toast shows, so the
        // layout's model is left unset.
        if (NetworkUtil.isNetworkValidate(requireContext())) {
            RequestManager.getIsSettingTeenagerModel(object : ObserverCallback<IsSetTeenagerModelEntity>() {
                override fun onFailed(message: String?) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                }

                override fun onSuccess(t: IsSetTeenagerModelEntity?) {
                    // A true status sets model 1; false, a null content or a null entity all set
                    // 2.
                    teenagerPwdLayout.setModel(if (t?.content?.isTeen_mode_status == true) 1 else 2)
                }
            })
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        }
    }

    /*****
     * 完成模式切换
     */
    private fun finishModeSwitch(isOpen: Boolean) {
        // The keyboard is hidden first; if no host callback is attached, the switch ends here.
        SoftInputUtil.hideSoftInput(teenagerPwdLayout)
        teenagerModeCallback?.onTeenagerModeCallback(isOpen)
    }

    override fun onGranted(permissionName: String?) {
        when (permissionName) {
            // The name is matched against the helper's form of CALL_PHONE, so other granted names
            // are ignored.
            permissionUtils.getPermissionName(Manifest.permission.CALL_PHONE) -> {
                try {
                    IntentUtil.jumpToSystemCallPhone(requireContext(), "400-000-0000")
                } catch (e: Exception) {
                    PkLog.i("拨打电话", e.toString())
                    ToastUtil.showToast("无法拨打电话", 2000)
                }
            }
        }
    }

    override fun onDenied(permissionName: String?) {
        // An empty or null name is replaced by a generic resource string before formatting.
        ToastUtil.showToast(String.format(resources.getString(R.string.permissions_parameters_tips), if (TextUtils.isEmpty(permissionName)) resources.getString(R.string.no_permission_tips) else permissionName), 2000)
    }

    override fun onDeniedNever(permissionName: String?) {
        // Uses the same empty-name fallback as onDenied, with a different resource string, for
        // both message lines.
        val dialog = ConfirmDialog(requireContext(), resources.getString(R.string.permissions_title_string),
            String.format(resources.getString(R.string.permissions_content_string), if (TextUtils.isEmpty(permissionName)) resources.getString(R.string.camera_parameters_tips) else permissionName),
            String.format(resources.getString(R.string.permissions_content2_string), if (TextUtils.isEmpty(permissionName)) resources.getString(R.string.camera_parameters_tips) else permissionName),
            R.string.permissions_setting_string,
            R.string.cancel
        )
        dialog.show()
        dialog.setClicklistener(object : ConfirmDialog.ClickListenerInterface {
            override fun doCancel() {
                PkLog.i("设置权限", "取消")
            }

            override fun doConfirm() {
                PkLog.i("设置权限", "去设置")
                // Opens the system permission settings page; no result is awaited here.
                PermissionManagerUtils.jumpPermissionManagerPage(requireContext())
            }

            override fun onBack() {
                dialog.dismiss()
            }

        })
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the activity reference so mode results are not delivered after detaching.
        teenagerModeCallback = null
    }
}
