/*
 * List of upcoming releases: it uses HomeArrivalListAdapter, reports meType 9003, is 196dp tall
 * and shows the more button only when the bound entity asks for it. Its reserve clicks are handled
 * by the base onClick.
 */
package cn.belrafen.cinema.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.belrafen.cinema.adapter.home.HomeArrivalListAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import com.belrafen.basic.view.screen.getDp

/**
 * 即将上映的的列表
 */
class HomeArrivalListView : AbsHomeListView<HomeArrivalListAdapter> {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getMeType(): Int = 9003

    override fun initAdapter(): HomeArrivalListAdapter = HomeArrivalListAdapter()

    override fun getListHeight(): Int = getDp(196)

    override fun setData(entity: HomeCategoryEntity) {
        // The base call binds the title and data before the button's visibility is set.
        super.setData(entity)
        // The button is visible only when isShow_more_status is true, and gone otherwise. Its
        // click reaches onMoreClick with 9003.
        if (entity.isShow_more_status)
            moreBtn.visibility = View.VISIBLE
        else
            moreBtn.visibility = View.GONE
            
    }

}
