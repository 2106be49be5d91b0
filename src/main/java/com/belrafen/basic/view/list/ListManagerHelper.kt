/*
 * Keeps views queued for removal in a shared list; callers add views, act on the whole list, then
 * clear it.
 */
package com.belrafen.basic.view.list

import android.view.View

/**
 * 提供移除一部分view到缓存区，让复用时随时复用
 */
class ListManagerHelper {
    val detachViews: ArrayList<View> = ArrayList(2)

    /**
     * 添加需要删除的视图
     */
    fun addDetachView(view: View) {
        detachViews.add(view)
    }

    /**
     * 清理已经删除相关的view
     */
    fun clearDetachViews() {
        detachViews.clear()
    }
}
