/*
 * Commands a caller can send to a widget list: refresh, resume refresh, item redraws, updates to
 * one or two widgets, and selecting a position.
 */
package cn.belrafen.cinema.activity.personwidgetext.logic

import cn.belrafen.cinema.entity.personwidget.PersonWidgetEntity

interface IPersonWidgetSection {
    //获取最新的数据
    fun refresh()

    //获取最新的数据
    fun setResumeRefresh()

    //更新数据
    fun notifyItemChanged()

    //更新某个挂件
    fun notifyItemChange( item1 : PersonWidgetEntity?, item2 : PersonWidgetEntity?)

    //选中某个位置
    fun selectItemPos(pos : Int)


}
