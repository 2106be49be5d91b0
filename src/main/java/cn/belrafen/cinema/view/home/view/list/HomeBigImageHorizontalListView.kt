/*
 * Large-image horizontal module: supplies HomeBigImageHorizontalListAdapter, reports meType 8004
 * and makes the list 324dp tall. Everything else is inherited from the base class.
 */
package cn.belrafen.cinema.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import cn.belrafen.cinema.adapter.home.HomeBigImageHorizontalListAdapter
import com.belrafen.basic.view.screen.getDp

/**
 * 大图水平列表
 */
class HomeBigImageHorizontalListView : AbsHomeListView<HomeBigImageHorizontalListAdapter> {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Runs after the base constructor has already called init, so it cannot change the
        // adapter, height or decoration set up there.
        initAttrs(context, attrs)
    }

    override fun initAdapter(): HomeBigImageHorizontalListAdapter = HomeBigImageHorizontalListAdapter()

    override fun getMeType(): Int = 8004

    /**
     * 自定义属性处理，当前为空
     */
    @Suppress("UNUSED_PARAMETER")
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
    }

    /**
     * 每一个模块的高度，这里取出来可以方便子类修改
     */
    override fun getListHeight(): Int = getDp(324)

}
