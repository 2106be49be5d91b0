/*
 * Sets up a RecyclerView that installs a ScaleLayoutManager as its layout manager on construction
 * and passes the item spacing, the child-selected listener and the align location through to it.
 * Both constructors end in initView, so the manager field is set before any setter runs. Assigning
 * another layoutManager later would leave these setters configuring the old manager.
 */
package com.belrafen.basic.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Description:使用缩放中心的recyclerView
 */
class ScaleRecyclerView : RecyclerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private lateinit var scaleLayoutManager: ScaleLayoutManager
    private fun initView(context: Context, attrs: AttributeSet?) {
        //设置其他属性
        scaleLayoutManager = ScaleLayoutManager(this).also { layoutManager = it }

        //布局之后不保持焦点
        preserveFocusAfterLayout = false

        //子view之后再获取焦点
        descendantFocusability = FOCUS_AFTER_DESCENDANTS

        //固定大小
        setHasFixedSize(true)

        //设置子项绘制顺序
        isChildrenDrawingOrderEnabled = true

        // Marks the view as drawing no content of its own, so its own onDraw may be skipped while
        // children are still drawn.
        setWillNotDraw(true)
        //设置页面溢出时样式
        overScrollMode = View.OVER_SCROLL_NEVER
    }


    /**
     * 设置Item之间的间隔
     */
    fun setItemSpacing(space: Int) {
        scaleLayoutManager.setItemSpacing(space)
    }

    /**
     * 设置子项选中的监听
     */
    fun setOnChildSelectedListener(listener: OnChildSelectedListener) {
        scaleLayoutManager.setOnChildSelectedListener(listener)
    }

    fun setViewAlignLocation(viewAlignLocation: Int) {
        scaleLayoutManager.setViewAlignLocation(viewAlignLocation)
    }


}
