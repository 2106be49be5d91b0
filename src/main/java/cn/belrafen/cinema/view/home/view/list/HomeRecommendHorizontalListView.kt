/*
 * A horizontal home list section on AbsHomeListView that uses the recommend adapter, has type code
 * 9004 and a fixed list height of 197 dp. It hides the more button each time data is bound.
 */
package cn.belrafen.cinema.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.belrafen.cinema.adapter.home.HomeRecommendHorizontalListAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import com.belrafen.basic.view.screen.dp

class HomeRecommendHorizontalListView : AbsHomeListView<HomeRecommendHorizontalListAdapter> {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
    }

    override fun setData(entity: HomeCategoryEntity) {
        super.setData(entity)
        // Runs after super.setData, so the more button stays hidden even if the base class showed
        // it.
        moreBtn.visibility = View.GONE
    }

    override fun getMeType(): Int {
        return 9004
    }

    override fun initAdapter(): HomeRecommendHorizontalListAdapter {
        return HomeRecommendHorizontalListAdapter()
    }

    override fun getListHeight(): Int {
        return 197.dp
    }
}
