/*
 * RecyclerView that lays items out in colCount columns. Changing colCount installs a new
 * GridLayoutManager and, after layout, sets the shared item width to the view width divided by the
 * column count; changing itemSpace swaps the single row-gap decoration. The factory must be set
 * before holders are created, and setData attaches the adapter on a posted message.
 */
package cn.belrafen.cinema.activity.login.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.activity.login.adapter.GridLayoutAdapter
import cn.belrafen.cinema.activity.login.adapter.holder.GridLayoutViewHolder
import cn.belrafen.cinema.activity.login.protocal.IGridItem

/**
 * 网格布局
 */
class GridLayoutView :RecyclerView {
    interface IGridCreateItemFactory {
        fun createViewHolder(parent: ViewGroup?): GridLayoutViewHolder
    }

    /**
     * Each factory-made holder is forced to itemWidth wide, so every cell gets the same column
     * width.
     */
    private val gridAdapter = object : GridLayoutAdapter() {
        override fun createGridViewHolder(parent: ViewGroup?, viewType: Int): GridLayoutViewHolder {
            val vh = factory.createViewHolder(parent)
            vh.itemView.layoutParams = LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
            return vh
        }
    }

    private var itemWidth: Int = 0
    private var itemDecoration: ItemDecoration? = null
    var colCount: Int = 4
        set(value) {
            val before = field
            field = value
            colCountChanged(before)
        }


    var itemSpace: Int = 0
        set(value) {
            val before = field
            field = value
            spaceChanged(before)
        }


    private lateinit var factory: IGridCreateItemFactory

    /**
     * Passing -1 as the previous count forces the initial four-column GridLayoutManager.
     */
    constructor(context: Context) : super(context) {
        colCountChanged(-1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        colCountChanged(-1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        colCountChanged(-1)
    }

    private fun colCountChanged(before: Int) {
        if (before != colCount) {
            layoutManager = GridLayoutManager(context, colCount)
            // Posted so width is read after measurement; for example, 1080 px over 4 columns gives
            // 270 px per cell.
            post {
                itemWidth = width / colCount
            }
        }
    }

    private fun spaceChanged(before: Int) {
        if (before != itemSpace) {
            // Removing the old decoration first keeps gaps from stacking up when the spacing
            // changes repeatedly.
            itemDecoration?.also {
                removeItemDecoration(it)
            }
            itemDecoration = object : ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    if (position != -1) {
                        // Rows are counted after the header items, and only rows past the first
                        // get itemSpace on top: with 4 columns and 1 header, position 5 gives
                        // (5-1)/4 = 1, so it is spaced; position 4 gives 0.
                        outRect.top = if ((position - gridAdapter.headerLayoutCount) / colCount > 0)
                            itemSpace
                        else 0
                    }
                }
            }
            addItemDecoration(itemDecoration!!)
        }
    }

    fun setClickCallback(gridItemClickCallback: GridLayoutAdapter.GridItemClickCallback) {
        gridAdapter.gridItemClickCallback = gridItemClickCallback
    }

    fun setCreateItemFactory(itemFactory: IGridCreateItemFactory) {
        this.factory = itemFactory
    }

    fun setData(itemList: List<IGridItem>) {
        // The adapter is attached only once; later calls just replace the data.
        post {
            if (adapter == null) {
                adapter = gridAdapter
            }
            gridAdapter.setNewData(itemList)
        }

    }

}
