/*
 * Home page function area: a four-column grid RecyclerView built in code on a black background
 * with padding. The view keeps its own list and passes it to the adapter. setData refills that
 * list in place, and the same list is handed to the adapter again. Item taps are forwarded to the
 * host only as a position through onItemClickCallback.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.activity.clouddisk.adapter.FunctionAreaAdapter
import cn.belrafen.cinema.activity.clouddisk.entity.HomeFunctionAreaEntity
import cn.belrafen.cinema.imagepicker.view.GridSpacingItemDecoration

import com.belrafen.basic.view.screen.getDp

/**
 * 首页的功能区
 */
class FunctionAreaView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private var mGridView: RecyclerView? = null
    // Receives the tapped adapter position; while it is null, taps are ignored.
    var onItemClickCallback:((position:Int) -> Unit)? = null

    private var mAdapter = FunctionAreaAdapter()
    // This one list instance is what the adapter is given, both at setup and again in each setData
    // call.
    private var mDatas:ArrayList<HomeFunctionAreaEntity> = arrayListOf()

    init {
        initView()
    }

    private fun initView() {
        setBackgroundColor(Color.BLACK)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Padding of 14 dp on the left, top and right and 17 dp at the bottom, converted to pixels
        // by getDp.
        setPadding(getDp(14), getDp(14), getDp(14), getDp(17))
        this.layoutParams = layoutParams
        mGridView = RecyclerView(context).apply {
            this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        addView(mGridView)

        mGridView?.let {
            // Four columns, so for example ten entries are laid out as rows of 4, 4 and 2.
            it.layoutManager = GridLayoutManager(it.context, 4)
            it.adapter = mAdapter
            // The column count here must match the GridLayoutManager's 4, and 9 dp is the spacing.
            it.addItemDecoration(GridSpacingItemDecoration(4, getDp(9), false))
        }

        // At first the list is empty, so the grid shows no items until setData is called.
        mAdapter.setNewData(mDatas)
        //点击事件回调给父布局
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClickCallback?.invoke(position)
        }
    }

    /**
     * 设置列表数据
     */
    fun setData(datas: List<HomeFunctionAreaEntity>) {
        // Clearing first means the new entries replace the old ones rather than being appended
        // after them.
        mDatas.clear()
        mDatas.addAll(datas)
        mAdapter.setNewData(mDatas)
    }
}
