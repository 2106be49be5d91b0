/*
 * Base adapter for choosable lists, holding the user's selected items and whether the list is in
 * edit mode.
 */
package cn.belrafen.cinema.activity.collect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class BaseChooseAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    /**
     * 用户选中的数据集合
     */
    var userSelectedList : MutableList<T>? = null
    /**
     * 是否为编辑状态
     */
    var isEditMode = false
}
