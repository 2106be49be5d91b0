/*
 * Base fragment for choosable lists that keeps the user's selection and relays select-all text,
 * toolbar reset, manager button and progress dialog requests to the host activity. Edit mode is
 * not stored; it is read each time from MovieCollectActivity.isEditable. Each relay first checks
 * isAdded, so requireActivity() is not called while detached, and silently does nothing when the
 * host is another activity type.
 */
package cn.belrafen.cinema.activity.collect.fragment

import android.content.Context
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment
import cn.belrafen.cinema.activity.collect.IFragmentOperateCallback
import cn.belrafen.cinema.activity.collect.MovieCollectActivity

abstract class BaseChooseAllFragment<T> : PumpkinBaseFragment(), IFragmentOperateCallback {
    /**
     * 用户选中的数据集合
     */
    val userSelected = mutableListOf<T>()
    /**
     * 是否处于编辑状态
     */
    val isEditMode: Boolean
        get() = isAdded && requireActivity() is MovieCollectActivity
                && (requireActivity() as? MovieCollectActivity)?.isEditable == true

    /**
     * Set in onAttach and cleared in onDestroyView, so it is null outside that span.
     */
    var onIFragmentOperateCallback: IFragmentOperateCallback? = null

    /**
     * 更新全选按钮文字
     */
    fun updateChooseText(hasData: Boolean) {
        if (isAdded && requireActivity() is MovieCollectActivity) {
            (requireActivity() as? MovieCollectActivity)?.updateChooseAllText(hasData)
        }
    }

    /**
     * 重置Toolbar
     */
    fun resetToolbar(hasData: Boolean) {
        if (isAdded) {
            // The select-all text is updated before the activity resets its status.
            updateChooseText(hasData)
            if (requireActivity() is MovieCollectActivity) {
                (requireActivity() as? MovieCollectActivity)?.resetStatus()
            }
        }
    }

    /**
     * 显示管理按钮
     */
    fun showManagerBtnFragment(hasData: Boolean) {
        //是否在Activity中
        if (isAdded && requireActivity() is MovieCollectActivity) {
            (requireActivity() as? MovieCollectActivity)?.showManagerBtn(hasData)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host does not implement the callback interface.
        if (context is IFragmentOperateCallback) {
            onIFragmentOperateCallback = context
        }
    }

    override fun clearAllData() {
        super.clearAllData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onIFragmentOperateCallback = null
    }

    fun showProgress() {
        // Requires a PumpkinBaseActivity host; any other host shows no dialog.
        if (isAdded && requireActivity() is PumpkinBaseActivity) {
            (requireActivity() as PumpkinBaseActivity).showProgressDialog(requireContext())
        }
    }

    fun dismissProgress() {
        if (isAdded && requireActivity() is PumpkinBaseActivity) {
            (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
        }
    }

}
