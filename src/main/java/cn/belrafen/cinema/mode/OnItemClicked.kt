/*
 * Click callback for mode items; the handler receives the item plus a hook that applies the
 * selection.
 */
package cn.belrafen.cinema.mode

import cn.belrafen.cinema.entity.ModeEntity

interface OnItemClicked {

    /**
     * interceptEvent 在满足点击条件的时候，需要调用进行标记事件
     */
    fun onItemClicked(item: ModeEntity, interceptEvent: OnInterceptEvent)

    interface OnInterceptEvent {

        fun onInterceptEvent()

    }

}
