/*
 * Provides a base Fragment that inflates the layout from getLayoutId, keeps the root view and then
 * calls initData, so subclasses can look up views with findViewById. It also tracks in isResume
 * whether the fragment is both resumed and not hidden.
 */
package cn.belrafen.cinema.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import cn.belrafen.base.util_lib.LogUtil

/**
 * Fragment 基类
 */
abstract class BaseFragment : Fragment() {
    private val TAG = "BaseFragment"
    //是否和Activity一起显示
    protected var isResume = false
    //根view
    protected var mLayoutView: View? = null

    /**
     * Layout resource that onCreateView inflates each time the view is created.
     */
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutView = inflater.inflate(getLayoutId(), container, false)
        mLayoutView = layoutView
        // initData runs before the view is returned to the framework, so subclasses can already
        // find views here, but the view is not yet attached to the container.
        initData()
        return layoutView
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.d(TAG, "onHiddenChanged:$hidden")
        // Showing the fragment counts as resumed again, and hiding it clears the flag whatever the
        // lifecycle state is.
        isResume = !hidden
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment stays not resumed until onHiddenChanged(false) runs.
        if (isHidden) return
        isResume = true
    }


    /**
     * 根据控件id 查找view控件
     **/
    protected fun <T : View> findViewById(viewId: Int): T {
        // Throws if called before onCreateView has set the root view.
        val view = mLayoutView
                ?: throw IllegalStateException("make sure find view after create view")
        return view.findViewById<View>(viewId) as T
    }


    /**
     * 视图创建后初始化数据
     */
    protected abstract fun initData()
}
