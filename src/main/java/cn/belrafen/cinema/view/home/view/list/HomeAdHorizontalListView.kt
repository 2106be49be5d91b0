/*
 * Ad module: keeps all base behavior, supplies HomeAdHorizontalListAdapter, reports meType 9001
 * and uses a 110dp list height instead of the base 160dp.
 */
package cn.belrafen.cinema.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import cn.belrafen.cinema.adapter.home.HomeAdHorizontalListAdapter
import com.belrafen.basic.view.screen.getDp

class HomeAdHorizontalListView : AbsHomeListView<HomeAdHorizontalListAdapter> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initAdapter(): HomeAdHorizontalListAdapter = HomeAdHorizontalListAdapter()

    override fun getMeType(): Int = 9001

    override fun getListHeight(): Int = getDp(110)
}
