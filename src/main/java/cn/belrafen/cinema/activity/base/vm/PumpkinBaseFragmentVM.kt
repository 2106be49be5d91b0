/*
 * Base fragment that mirrors the activity base: in onCreate it builds a PermissionHelper, picks up
 * the host activity's view model, and creates its own view model from the subclass's first generic
 * argument. Unlike the activity base, it sets no layout and runs no initView, initData or LiveData
 * observer hooks, so subclasses wire those themselves. Permission results reach the helper through
 * onRequestPermissionsResult and come back through the two open callbacks, and the other
 * permission methods forward to the helper.
 */
package cn.belrafen.cinema.activity.base.vm

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.base.vm.permission.PermissionHelper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class PumpkinBaseFragmentVM<VM : PumpkinBaseViewModel, ActivityVM : PumpkinBaseViewModel?> :
    BaseFragment2() {
    private val TAG = PumpkinBaseFragmentVM::class.java.simpleName

    //页面绑定的ViewModel
    var mViewModel: VM? = null

    //activity绑定的VM
    var mActivityViewModel: ActivityVM? = null
    //权限帮助类
    private var mPermissionHelper: PermissionHelper? = null
    /**
     * 初始化ActivityVM
     */
    @Suppress("UNCHECKED_CAST")
    private fun initActivityViewModel() {
        val activity = activity
        // Set only once, and only while attached. It stays null when the host is not a
        // PumpkinBaseActivityVM, or when the host's own view model has not been created yet or
        // failed to be created.
        if (mActivityViewModel == null && activity != null) {
            if (activity is PumpkinBaseActivityVM<*>) {
                try {
                    // The cast to a type parameter is unchecked at run time, so the type is only
                    // enforced where a subclass uses the field as its concrete type.
                    mActivityViewModel = activity.mViewModel as ActivityVM?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initPermission() {
        if (mPermissionHelper != null) {
            return
        }
        // Created once. Its lambdas forward to the fragment's own open callbacks, not the
        // activity's.
        mPermissionHelper = PermissionHelper({ permissionNameList: MutableList<String> ->
            onGrantedForRequestPermissionEnd(
                permissionNameList
            )
        }) { permissionNameList: MutableList<String> ->
            onDeniedForRequestPermissionEnd(
                permissionNameList
            )
        }
    }

    /**
     * 初始化ViewModel
     */
    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        try {
            if (mViewModel != null) return
            //获取带有泛型的父类Class
            val genericSuperclass: Type = this.javaClass.genericSuperclass
            //获取父类传入的泛型VM
            val modelClass: Class<VM> = if (genericSuperclass is ParameterizedType) {
                // As in the activity base, the type comes from the direct superclass. Index 0 is
                // VM and index 1 would be ActivityVM, so a concrete fragment must extend this
                // class directly.
                genericSuperclass.actualTypeArguments[0] as Class<VM>
            } else {
                PumpkinBaseViewModel::class.java as Class<VM>
            }
            //构造ViewModel实例对象
            mViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(modelClass)
            // The fragment itself is the ViewModelStoreOwner here, so this view model is scoped to
            // the fragment and not shared with the activity. It also follows the fragment's
            // lifecycle rather than its view's.
            lifecycle.addObserver(mViewModel!!)
        } catch (e: Exception) {
            // Any failure leaves mViewModel null.
            e.printStackTrace()
        }
    }

    /**
     * 判断当前传入的权限数据是否都已经授权
     *
     * @param context 上下文
     * @param checkPermissionList 判断是否全部权限都被授权
     *
     * @return true: 已全部授权；false: 没有全部授权
     */
    fun checkMustPermissionIsAllGrant(
        context: Context?,
        checkPermissionList: Array<String>
    ): Boolean {
        // Returns false before onCreate has created the helper.
        return mPermissionHelper?.checkMustPermissionIsAllGrant(context, checkPermissionList) ?: false
    }

    /**
     * 取消显示提示用户无法申请权限的dialog
     */
    fun dismissNoAskPermissionDialog(context: Context?) {
        mPermissionHelper?.dismissNoAskPermissionDialog(context)
    }

    protected override fun getStateViewRetryView(): View? {
        return null
    }

    protected override fun retry() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper comes first, then the activity's view model, then the fragment's own, all
        // before any view exists.
        initPermission()
        initActivityViewModel()
        initViewModel()
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * 权限全部授权后的回调
     */
    open fun onGrantedForRequestPermissionEnd(permissionNameList: MutableList<String>) {}

    /**
     * 有权限未授权时的回调
     */
    open fun onDeniedForRequestPermissionEnd(permissionNameList: MutableList<String>) {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded after super, so subclasses need not override this to get the granted or denied
        // callbacks.
        mPermissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 请求权限，在需要权限申请的页面可以直接调用，不用再重写 onRequestPermissionsResult
     *
     * @param permission need Permission
     */
    fun requestPermissionsForPage(permission: Array<String>) {
        // Passes the fragment itself, not its activity, as the requester.
        mPermissionHelper?.requestPermissionsForPage(this@PumpkinBaseFragmentVM, permission)
    }

    /**
     * 显示提示用户无法申请权限的dialog
     *
     * @param isCancel 是否可以取消
     * @param content 提示文字
     * @param onSure 确认按钮的回调处理
     * @param onCancel 取消按钮的回调处理
     */
    fun showNoAskPermissionsDialog(context: Context?, isCancel: Boolean = true, content: String?, onSure: (() -> Unit)? = null, onCancel: (() -> Unit)? = null) {
        // content has no default, so a caller that keeps the default isCancel must pass content by
        // name.
        mPermissionHelper?.showNoAskPermissionsDialog(context, isCancel, content, onSure, onCancel)
    }
}
