/*
 * A bottom-sheet dialog base that, in onCreate, builds a PermissionHelper whose grant and deny
 * callbacks go to the overridable hooks at the end. It then creates the ViewModel whose class is
 * the type argument a subclass gives this base, registers it as a lifecycle observer, and observes
 * its loading and finish LiveData. The permission methods only delegate to that helper, so before
 * onCreate they do nothing and the all-granted check returns false.
 */
package cn.belrafen.cinema.activity.base.vm

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.belrafen.cinema.activity.base.vm.permission.PermissionHelper
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 带 ViewModel 的底部弹窗基类
 * 增加权限的功能
 */
abstract class BaseFixedBottomDialogFragmentVM<VM : PumpkinBaseViewModel> : BaseFixedBottomDialogFragment() {

    /**
     * Null until onCreate, and stays null if initViewModel throws, because that exception is
     * caught and only printed.
     */
    var mViewModel: VM? = null
    private var mPermissionHelper: PermissionHelper? = null //权限request
    private val TAG = BaseFixedBottomDialogFragmentVM::class.java.simpleName

    private fun initPermission() {
        // Keeps the first helper if this runs again, so callbacks bound earlier stay valid.
        if (mPermissionHelper != null) {
            return
        }

        mPermissionHelper = PermissionHelper({
            onGrantedForRequestPermissionEnd(it)
        }, {
            onDeniedForRequestPermissionEnd(it)
        })
    }

    private fun initViewModel() {
        try {
            if (mViewModel != null) {
                return
            }
            // 从泛型父类中取出 ViewModel 的类型，取不到时使用 PumpkinBaseViewModel
            var tempVM: Class<VM> = PumpkinBaseViewModel::class.java as Class<VM>
            val sp = javaClass.genericSuperclass
            val type:Type ?= sp
            if (sp is ParameterizedType) {
                val p = type as ParameterizedType
                // Throws if the first type argument is not a plain class, such as a type variable;
                // the catch below then leaves mViewModel null.
                tempVM = p.actualTypeArguments[0] as Class<VM>
            }
            // NewInstanceFactory builds the class through its no-argument constructor, and the
            // store is scoped to this fragment.
            mViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(tempVM) as VM
            // Lets the ViewModel receive this fragment's lifecycle events.
            lifecycle.addObserver(mViewModel!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检测全部权限是否被允许
     * @param context
     * @param checkPermissionList
     * @return
     */
    fun checkMustPermissionIsAllGrant(context: Context?, checkPermissionList: Array<String>): Boolean {
        return mPermissionHelper?.checkMustPermissionIsAllGrant(context, checkPermissionList) ?: false
    }

    /**
     * (Base页面)被动(request权限弹出窗口未弹)关闭不再询问权限窗口
     * @param context
     */
    fun dismissNoAskPermissionDialog(context: Context?) {
        mPermissionHelper?.dismissNoAskPermissionDialog(context)
    }

    /**
     * 初始化观察者
     */
    open fun initObserver() {
        // True shows the progress dialog with the current context, and false dismisses it.
        mViewModel?.mShowLoadingDialog?.observe(this, Observer {
            if (!it) dismissProgressDialog()
            else showProgressDialog(context)
        })

        mViewModel?.mFinishThisActivity?.observe(this, Observer {
            // Any emitted value finishes the host activity, whatever the value is.
            this.activity?.finish()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This order matters: initObserver reads mViewModel, so the ViewModel must be created
        // first.
        initPermission()
        initViewModel()
        initObserver()
    }

    /**
     * （Base页面）权限request页面回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper interprets the results and then calls the grant or deny hook below.
        mPermissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * (Base页面)请求授权
     * @param permission
     */
    fun requestPermissionsForPage(permission: Array<String>) {
        // This fragment is passed as the requester, so the result comes back through
        // onRequestPermissionsResult above.
        mPermissionHelper?.requestPermissionsForPage(this, permission)
    }

    /**
     * (Base页面)ask or cancel .用于对提示不再询问权限后,使用setting页面呼出的调用
     * @param context
     * @param isCancel
     * @param content
     * @param onSure
     * @param onCancel
     */
    fun showNoAskPermissionsDialog(
        context: Context?,
        isCancel: Boolean = true,
        content: String?,
        onSure: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        mPermissionHelper?.showNoAskPermissionsDialog(context, isCancel, content, onSure, onCancel)
    }

    /**
     * 获取押 【允许] 后,返回允许的权限列表
     * @param permissionNameList MutableList<String>
     */
    open fun onGrantedForRequestPermissionEnd(permissionNameList: MutableList<String>) {}

    /**
     * 获取押 【不允许] 后,返回禁止的权限列表
     * @param permissionNameList MutableList<String>
     */
    open fun onDeniedForRequestPermissionEnd(permissionNameList: MutableList<String>) {}


}
