/*
 * Standard video row that shares the home recycled-view pool and is 160dp tall. Its meType is
 * worked out from the bound entity's assembly_type. The more button is shown only for the 8998
 * type outside RenewGuideActivity.
 */
package cn.belrafen.cinema.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.belrafen.cinema.activity.renew.RenewGuideActivity
import cn.belrafen.cinema.adapter.home.HomeDefaultHorizontalListAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import com.belrafen.basic.view.screen.getDp

/**
 * 普通的视频列表
 */
class HomeDefaultHorizontalListView(context: Context, attrs: AttributeSet? = null) : AbsHomeListView<HomeDefaultHorizontalListAdapter>(context, attrs) {

    override fun initAdapter(): HomeDefaultHorizontalListAdapter = HomeDefaultHorizontalListAdapter()

    override fun getMeType(): Int {
        // Read on every call, so before setData the entity is null and the result is 8999. The
        // same applies to any assembly_type other than the two listed.
        return when (dataEntity?.assembly_type) {
            "COLLECTION" -> {
                // 播放合集
                8998
            }
            "SURPRISE" -> {
                // 惊喜推荐模块
                9000
            }
            else -> {
                // 普通视频列表
                8999
            }
        }
    }

    override fun getListHeight(): Int = getDp(160)

    override fun setData(entity: HomeCategoryEntity) {
        super.setData(entity)
        // getMeType is called after super.setData so that it sees the new entity. For example, a
        // "COLLECTION" entity shown in any context other than RenewGuideActivity makes the button
        // visible.
        moreBtn.visibility = if (getMeType() == 8998 && context !is RenewGuideActivity) View.VISIBLE else View.GONE
    }

    /**
     * Turns on the shared RecyclerViewPoolManager pool that the base init attaches.
     */
    override fun useRecyclerPool(): Boolean = true
}
