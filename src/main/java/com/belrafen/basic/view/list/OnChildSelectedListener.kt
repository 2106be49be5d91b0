package com.belrafen.basic.view.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 监听列表中某个子项被选中（布局完成或焦点移动时通知）
 */
interface OnChildSelectedListener {
    /**
     * @param child the selected item's view, null when it is not laid out
     * @param position its adapter position, -1 when none
     */
    fun onChildSelected(parent: RecyclerView, child: View?, position: Int)
}
