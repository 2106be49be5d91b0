/*
 * Splits the padded width into one equal column per child and sizes its own height from the first
 * child. Children come from a ListAdapter. setListAdapter swaps the registered
 * AdapterDataSetObserver and clears the current views. Views are rebuilt only by a later onChanged
 * notification, which calls getView without a convertView for each position. hGap is read from XML
 * or set through setHorizontalGap, and setting it requests a new layout.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.content.res.TypedArray
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dp2px

class BottomLayout : ViewGroup {
    var hGap = 0
    private var adapter: ListAdapter? = null
    private var dataSetObserver: AdapterDataSetObserver? = null

    private var itemViewListener: ((position: Int, view: View) -> Unit)? = null

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun init(context: Context?, attrs: AttributeSet?) {
        var array: TypedArray? = null
        try {
            array =
                context?.obtainStyledAttributes(attrs, R.styleable.BottomLayout)
            // Attribute index 0 supplies the gap and defaults to 10 dp; with a null context the
            // gap stays 0.
            hGap = array?.getDimension(0, 10.dp2px())
                ?.toInt() ?: 0
        } finally {
            array?.recycle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount > 0) {
            // Every child counts toward the column width, including children that are not VISIBLE,
            // so a hidden child leaves its column empty.
            val itemWidth = (measuredWidth - paddingStart - paddingEnd) / childCount
            val itemHeight = measuredHeight - paddingTop - paddingBottom
            for (index in 0 until childCount) {
                // With 300 px of content, three children and a 60 px wide child, itemWidth is 100
                // and the second child starts at 20 + 100 = 120.
                val child = getChildAt(index)
                // 子View在各自的等分格子内居中
                val left = (itemWidth - child.measuredWidth) / 2 + paddingLeft + index * itemWidth
                if (child.visibility == View.VISIBLE) {
                    val top =
                        (itemHeight - child.measuredHeight) / 2 + paddingTop
                    child.layout(
                        left,
                        top,
                        left + child.measuredWidth,
                        top + child.measuredHeight
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var selfHeight = MeasureSpec.getSize(heightMeasureSpec)
        var maxChildHeight = 0
        if (childCount > 0) {
            val itemWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec(
                    (MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd) / childCount,
                    MeasureSpec.EXACTLY
                )
            // Each child is measured with its column width as an exact size and with the parent's
            // height spec unchanged.
            measureChildren(itemWidthMeasureSpec, heightMeasureSpec)
            // Only the first child's height feeds this layout's own height.
            maxChildHeight = getChildAt(0).measuredHeight
        }
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            // With an exact height of 200, a 48 px child and 8 px top and bottom padding, the
            // height becomes 48 + 16 = 64.
            selfHeight = minOf(selfHeight, maxChildHeight) + paddingTop + paddingBottom
        } else {
            selfHeight = maxChildHeight + paddingTop + paddingBottom
        }
        // Passes the computed height back in the original mode so the base measure records it
        // together with the given width.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(selfHeight, mode)
        )
    }

    fun setHorizontalGap(gap: Int) {
        hGap = gap
        requestLayout()
    }

    fun setListAdapter(adapter: ListAdapter) {
        // Unregisters the previous observer so the old adapter stops rebuilding this layout.
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter?.unregisterDataSetObserver(dataSetObserver)
        }

        removeAllViews()
        this.adapter = adapter
        if (adapter != null) {
            this.dataSetObserver = AdapterDataSetObserver()
            adapter.registerDataSetObserver(this.dataSetObserver)
        }
    }


    inner class AdapterDataSetObserver : DataSetObserver() {

        override fun onChanged() {
            // Every change rebuilds all item views from scratch, and adapter positions map to
            // child indices in order.
            removeAllViews()
            if (adapter != null) {
                for (i in 0 until adapter!!.count) {
                    val itemView = adapter!!.getView(i, null, this@BottomLayout)
                    addView(itemView, itemView.layoutParams)
                }
            }
        }

        override fun onInvalidated() {
        }
    }
}
