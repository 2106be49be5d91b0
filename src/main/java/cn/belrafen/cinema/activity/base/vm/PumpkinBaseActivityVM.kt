/*
 * Base activity that sets a fixed layout, creates a view model of the type given as its subclass's
 * generic argument, and sets up a PermissionHelper whose results come back through two overridable
 * callbacks. onCreate drives everything in a fixed order: layout, permission helper, view model,
 * the subclass's initView, initData and initListener, and then initObserver. The view model
 * reaches the page only through LiveData: initObserver turns its loading, finish and exit-login
 * events into dialog, finish() and exitLogin() calls. The permission methods forward to the
 * helper, which is built once in onCreate and also receives each onRequestPermissionsResult.
 */
package cn.belrafen.cinema.activity.base.vm

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.base.vm.permission.PermissionHelper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class PumpkinBaseActivityVM<VM : PumpkinBaseViewModel>(
    @LayoutRes val mLayoutId: Int
) : PumpkinBaseActivity() {

    //页面绑定的ViewModel
    var mViewModel: VM? = null

    //权限帮助类
    private var mPermissionHelper: PermissionHelper? = null

    /**
     * 权限全部授权后的回调
     */
    open fun onGrantedForRequestPermissionEnd(permissionNameList: MutableList<String>) {}

    /**
     * 有权限未授权时的回调
     */
    open fun onDeniedForRequestPermissionEnd(permissionNameList: MutableList<String>) {}

    /**
     * 1.初始化View
     */
    abstract fun initView()

    /**
     * 2.初始化默认数据
     */
    abstract fun initData()

    /**
     * 3.添加监听
     */
    abstract fun initListener()

    private fun initPermission() {
        if (mPermissionHelper != null) {
            return
        }
        // The two lambdas only forward to the open callbacks, so subclasses override those and
        // never touch the helper directly.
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
                // The argument is read from the direct superclass of the runtime class, so the
                // concrete activity must extend this class directly, as in Foo :
                // PumpkinBaseActivityVM<FooVM>; if index 0 is a type variable, the cast to Class
                // throws and the catch below leaves mViewModel null.
                genericSuperclass.actualTypeArguments[0] as Class<VM>
            } else {
                PumpkinBaseViewModel::class.java as Class<VM>
            }
            //构造ViewModel实例对象
            mViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(modelClass)
            //让ViewModel感知页面的生命周期
            lifecycle.addObserver(mViewModel!!)
        } catch (e: Exception) {
            // Any failure here, including NewInstanceFactory failing on a view model without a
            // no-argument constructor, leaves mViewModel null, and initObserver then registers no
            // observers.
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
        // Returns false rather than throwing when the helper does not exist yet, that is, before
        // onCreate.
        return mPermissionHelper?.checkMustPermissionIsAllGrant(context, checkPermissionList) ?: false
    }

/**
 * 取消显示提示用户无法申请权限的dialog
 */
fun dismissNoAskPermissionDialog(context: Context?) {
    mPermissionHelper?.dismissNoAskPermissionDialog(context)
}

/**
 * 泛型的类型转换，这里不用判断空
 */
@Suppress("UNCHECKED_CAST")
protected fun <V : View> findView(@IdRes id: Int): V = findViewById<View>(id) as V

/**
 * An override that does not call super loses the loading, finish and exit-login wiring.
 * mShowLoadingDialog starts at false, so the activity gets false as soon as it starts and
 * dismissProgressDialog runs; the Unit events have no initial value and fire only after a post.
 */
open fun initObserver() {
    mViewModel?.run {
        mShowLoadingDialog.observe(this@PumpkinBaseActivityVM, Observer {
            if (!it) {
                this@PumpkinBaseActivityVM.dismissProgressDialog()
            } else {
                // Checks dialogIsShowing first, so a second true does not call showProgressDialog
                // again.
                if (!this@PumpkinBaseActivityVM.dialogIsShowing()) this@PumpkinBaseActivityVM.showProgressDialog(this@PumpkinBaseActivityVM)
            }
        })
        mFinishThisActivity.observe(this@PumpkinBaseActivityVM, Observer {
            this@PumpkinBaseActivityVM.finish()
        })
        mExitLogin.observe(this@PumpkinBaseActivityVM, Observer {
            this@PumpkinBaseActivityVM.exitLogin()
        })
    }
}

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The layout is set before initView so findView works there; the helper and the view model
    // exist before any subclass hook runs; observers come last.
    setContentView(mLayoutId)
    initPermission()
    initViewModel()
    initView()
    initData()
    initListener()
    initObserver()
}

override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forwarded after super, so the helper sees each result without subclasses overriding this
    // method.
    mPermissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
}

/**
 * 请求权限，在需要权限申请的页面可以直接调用，不用再重写 onRequestPermissionsResult
 *
 * @param permission need Permission
 */
fun requestPermissionsForPage(permission: Array<String>) {
    mPermissionHelper?.requestPermissionsForPage(this@PumpkinBaseActivityVM, permission)
}

/**
 * 显示提示用户无法申请权限的dialog
 *
 * @param isCancel 是否可以取消
 * @param content 提示文字
 * @param onSure 确认按钮的回调处理
 * @param onCancel 取消按钮的回调处理
 */
fun showNoAskPermissionsDialog(
    context: Context?,
    isCancel: Boolean = true,
    content: String?,
    onSure: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null
) {
    // content has no default, so a caller that keeps the default isCancel must pass content by
    // name.
    mPermissionHelper?.showNoAskPermissionsDialog(context, isCancel, content, onSure, onCancel)
}
}
