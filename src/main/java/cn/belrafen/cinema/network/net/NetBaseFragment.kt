/*
 * Base fragment that binds a view model, builds or reuses its view, and shows a loading indicator
 * driven by the view model's loadingObservable. On a fresh view, onCreateView inflates the layout
 * and runs initView, initVMObserver, getServerData and initListener in that order. initListener
 * starts observing the loading flag, so subclasses must call super. A true flag shows either a
 * LoadingDialog or a centered circular progress bar on the activity's content view, as chosen by
 * loadingStyleIsDialog; any other value dismisses it.
 */
package cn.belrafen.cinema.network.net

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider

import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.welrafen.view.LoadingCircleProgressBar
import cn.belrafen.base.util_lib.base.BaseFragmentLibrary
import cn.belrafen.cinema.utils.CustomViewModelFactory
import cn.belrafen.cinema.view.customdialog.LoadingDialog

import com.belrafen.vcinemalibrary.utils.AppUtil

abstract class NetBaseFragment<T : BaseViewModel> : BaseFragmentLibrary() {

    private var loadingDialog: LoadingDialog? = null

    private var progressBar: LoadingCircleProgressBar? = null

    protected var isViewInit = false

    private var mTargetView: View? = null

    /**
     * Created on first access and scoped to this fragment, so the same view model survives view
     * recreation while the fragment lives.
     */
    val vm: T by lazy {
        ViewModelProvider(this, CustomViewModelFactory.getInstance())[getViewModelClass()]
    }

    abstract fun getViewModelClass(): Class<T>

    open fun onCreateWithOldView() {

    }

    open fun canRecreateView(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When recreation is off and a view exists, the old view is returned and only
        // initVMObserver and the loading observer run again; initView, getServerData and
        // initListener are skipped.
        if (canRecreateView() || mTargetView == null) {
            val layoutInflater =
                if (container != null) LayoutInflater.from(container.context) else inflater
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            val view = layoutInflater.inflate(getLayoutId(), container, false)
            mTargetView = view
            setMView(view)
            initView(savedInstanceState)
            initVMObserver()
            getServerData()
            initListener()
        } else {
            initVMObserver()
            observeLoading()
        }
        // Stays true from here until onDestroyView, so subclasses can check whether the views
        // exist.
        isViewInit = true
        return getMView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewInit = false
    }

    override fun getServerData() {

    }

    @CallSuper
    open fun initVMObserver() {

    }

    @CallSuper
    open fun initListener() {
        observeLoading()
    }

    private fun observeLoading() {
        // Observing with viewLifecycleOwner ties the observer to the current view, so a recreated
        // view registers anew without the old observer lingering.
        vm.loadingObservable.observe(viewLifecycleOwner) {
            if (it == true) {
                showProgressDialog(context)
            } else {
                dismissProgressDialog()
            }
        }
    }

    protected open fun loadingStyleIsDialog(): Boolean {
        return true
    }

    /**
     * Each call removes any earlier bar from its parent and adds a fresh one, 40 by 40 dp,
     * centered in the activity's android.R.id.content root, so repeated shows never stack bars.
     */
    private fun initProgressBar() {
        if (loadingStyleIsDialog()) {
            return
        }
        progressBar?.let { (it.parent as? ViewGroup)?.removeView(it) }
        progressBar = LoadingCircleProgressBar(context)
        val root = PumpkinVideoViewUtils.scanForActivity(context)
            .findViewById<ViewGroup>(android.R.id.content)
        val lp = FrameLayout.LayoutParams(
            AppUtil.dp2px(
                context,
                DEFAULT_PROGRESS_WIDTH
            ),
            AppUtil.dp2px(context, DEFAULT_PROGRESS_HEIGHT)
        )
        lp.gravity = Gravity.CENTER
        root.addView(progressBar, lp)
    }

    private fun dismissDialog() {
        if (isDetached) {
            return
        }
        if (loadingStyleIsDialog()) {
            if (dialogIsShowing()) {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
            }
        } else {
            if (progressBar != null) {
                progressBar?.hide()
                // The bar is hidden and then detached from the content root; the field keeps the
                // reference until the next initProgressBar replaces it.
                val root = PumpkinVideoViewUtils.scanForActivity(context)
                    .findViewById<ViewGroup>(android.R.id.content)
                root.removeView(progressBar)
            }
        }
    }

    open fun dismissProgressDialog() {
        dismissDialog()
    }

    open fun dialogIsShowing(): Boolean {
        return loadingDialog != null && loadingDialog!!.isShowing
    }

    open fun showProgressDialog(context: Context?) {
        if (isDetached) {
            return
        }
        if (loadingStyleIsDialog()) {
            // The dialog is shown only for a live Activity context; a null, non-Activity or
            // finishing context shows nothing.
            if (context is Activity) {
                if (context.isFinishing) {
                    return
                }
            } else {
                return
            }
            // Any earlier dialog is dismissed before being replaced, since only the newest one
            // stays reachable through loadingDialog.
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(context)
            loadingDialog?.show()
        } else {
            initProgressBar()
            if (progressBar == null) {
                return
            }
            progressBar?.show()
        }
    }

    companion object {
        private const val DEFAULT_PROGRESS_WIDTH = 40f // dp
        private const val DEFAULT_PROGRESS_HEIGHT = 40f // dp
    }
}
