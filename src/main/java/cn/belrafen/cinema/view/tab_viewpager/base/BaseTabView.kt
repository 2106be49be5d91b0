package cn.belrafen.cinema.view.tab_viewpager.base

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes

/**
 * 描述: tab-item 视图
 *
 * 1.选中，未选中状态
 */
abstract class BaseTabView(var mContext: Context, var mPosition: Int, var mTabEntity: BaseTabEntity, @LayoutRes var layoutRes: Int) {

    protected var mContentView: View? = null

    val contentView: View?
        get() = mContentView

    /**
     * viewHolder is called from this base constructor, before the subclass's own property
     * initializers and init blocks run.
     */
    init {
        // 加载布局
        val view = View.inflate(mContext, layoutRes, null)
        mContentView = view
        // Only viewHolder runs here; data is not bound until notifyDataSetChanged is called.
        if (view != null) {
            viewHolder(view)
        }
    }

    /**
     * 从布局中获取子视图
     */
    abstract fun viewHolder(contentView: View)

    /**
     * 更新数据
     *
     * @param tabEntity tab 数据
     * @param position 子view 位置
     */
    abstract fun onBindViewHolder(tabEntity: BaseTabEntity, position: Int)

    /**
     * tab 变成选择状态
     * @param tabView 子view
     * @param position 位置
     */
    open fun onTabSelected(tabView: BaseTabView, position: Int) {

    }

    /**
     * tab 变成未选择状态
     * @param tabView 子view
     * @param position 位置
     */
    open fun onTabUnselected(tabView: BaseTabView, position: Int) {

    }

    /**
     * tab 重复选择
     * @param tabView 子view
     * @param position 子view 对应的位置
     */
    open fun onTabReselected(tabView: BaseTabView, position: Int) {

    }

    /**
     * 再次更新数据
     */
    fun notifyDataSetChanged(){
        // Rebinds with the stored entity and position, so change mTabEntity first to show new
        // data.
        onBindViewHolder(mTabEntity, mPosition)
    }

}
