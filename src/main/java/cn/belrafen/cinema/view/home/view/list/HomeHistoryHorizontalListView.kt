/*
 * A horizontal home list section built on AbsHomeListView that uses the history adapter, has type
 * code 8002 and a fixed list height of 197 dp.
 */
package cn.belrafen.cinema.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.belrafen.cinema.adapter.home.HomeHistoryHorizontalListAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import com.belrafen.basic.view.screen.dp

class HomeHistoryHorizontalListView : AbsHomeListView<HomeHistoryHorizontalListAdapter> {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
    }

    override fun setData(entity: HomeCategoryEntity) {
        super.setData(entity)
        // Runs after super.setData, so the more button ends up visible whatever the base class
        // set.
        moreBtn.visibility = View.VISIBLE
    }

    override fun getMeType(): Int {
        return 8002
    }

    override fun initAdapter(): HomeHistoryHorizontalListAdapter {
        // isRenewGuide is copied into the adapter only when it is created here; later changes to
        // it are not passed on by this class.
        return HomeHistoryHorizontalListAdapter().also { it.isRenewGuideMode = isRenewGuide}
    }

    override fun getListHeight(): Int {
        return 197.dp
    }
}
