/*
 * Receives a list's results: items on refresh or load-more, each with an optional id, a refresh
 * failure, and a selection with its position, item and title identification.
 */
package cn.belrafen.cinema.activity.personwidgetext.logic

import cn.belrafen.cinema.entity.personwidget.PersonWidgetEntity

interface IPersonWidgetListSectionCallback {
    //刷新数据成功
    fun refreshData(itemList : MutableList<PersonWidgetEntity>, id : String?)

    //加载更多数据
    fun loadMoreData(itemList : MutableList<PersonWidgetEntity>, id : String?)

    //刷新失败
    fun refreshDataError()

    //点击选择
    fun selected(pos : Int, item: PersonWidgetEntity?,titleIdentification : String?)

}
