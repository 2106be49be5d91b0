/*
 * A horizontal home list section on AbsHomeListView that uses the preview adapter, has type code
 * 8005 and a fixed list height of 134 dp.
 */
package cn.belrafen.cinema.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import cn.belrafen.cinema.adapter.home.HomePreviewHorizontalListAdapter
import com.belrafen.basic.view.screen.dp

class HomePreviewHorizontalListView : AbsHomeListView<HomePreviewHorizontalListAdapter> {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    override fun getMeType(): Int {
        return 8005
    }

    override fun initAdapter(): HomePreviewHorizontalListAdapter {
        return HomePreviewHorizontalListAdapter()
    }

    /**
     * Shorter than the 197 dp used by the history and recommend lists.
     */
    override fun getListHeight(): Int {
        return 134.dp
    }
}
