/*
 * A horizontal home list section on AbsHomeListView that uses the top adapter and has type code
 * 8003. It turns off the list decoration and keeps the base class list height.
 */
package cn.belrafen.cinema.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import cn.belrafen.cinema.adapter.home.HomeTopHorizontalListAdapter

class HomeTopHorizontalListView : AbsHomeListView<HomeTopHorizontalListAdapter> {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
    }

    override fun getMeType(): Int {
        return 8003
    }

    override fun initAdapter(): HomeTopHorizontalListAdapter {
        return HomeTopHorizontalListAdapter()
    }

    /**
     * Returning false turns off the decoration for this list only.
     */
    override fun useDecoration(): Boolean {
        return false
    }
}
