/*
 * A LuRecyclerView that fades a title view in or out as the list scrolls, based on how far
 * targetView's top has moved relative to its height. Callers assign gradientTitleView and
 * targetView; every onScrolled event then recomputes the title's visibility and alpha. Load-more
 * is turned off each time an adapter is set.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.common.view.library.precyclerview.LuRecyclerView
import com.belrafen.vcinemalibrary.utils.PkLog

class GradientTitleRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LuRecyclerView(context, attrs) {
    val TAG = GradientTitleRecyclerView::class.java.simpleName
    //标题
    var gradientTitleView: View? = null
    //滑动距离
    var slideRange = 0f
    //标题最大透明度
    var alphaMax = 0.9f

    //最后一次偏移距离
    private var lastOffset = 0;

    //指定的第几个View升起对象
    var targetView: View? = null

    init {
        initScrollListener(context, attrs)
    }

    private fun initScrollListener(context: Context, attrs: AttributeSet?) {
        addOnScrollListener(RecyclerScrollListener())
    }

    /**
     * Example: targetView is 200 tall, so slideRange is 200. At top -50, value 50 is below 100, so
     * the title is hidden. At top -150, f = 0.75, so the title is shown at 0.75. At top -250, the
     * title is shown at alphaMax. A value of exactly 100 falls to the last branch.
     */
    private fun updateGradientTitle(view: View) {
        slideRange = if (targetView != null) targetView!!.height.toFloat() else .0f
        // A missing targetView or a zero-height targetView hides the title.
        if (slideRange <= 0) {
            view.visibility = GONE
            return
        }
        val xxx = targetView?.top ?: 0
        val value: Int = Math.abs(xxx)

        PkLog.d(TAG, "滑动距离：" + Math.abs(value))

        // Any change in offset hides the title first, so the VISIBLE early returns below trigger
        // only when the offset is unchanged; otherwise the title is re-shown with a fresh alpha.
        if(lastOffset!=value)
        {
            // 偏移量发生了变化，则隐藏
            view.visibility = GONE

            lastOffset = value
        }



        when {
            value == 0 -> {
                // Visibility is left as it was, but alpha 0 makes the title invisible either way.
                view.alpha = 0f
            }
            value < slideRange / 2 -> {
                //强制隐藏
                view.visibility = GONE
            }
            value > slideRange / 2 && value < slideRange -> {
                var f = Math.abs((value / slideRange) * 1.0f)
                if (f > alphaMax) f = alphaMax

                PkLog.d(TAG, "else if setAlpha $f")
                if (view.visibility == VISIBLE) {
                    return
                }
                view.alpha = f
                view.visibility = VISIBLE
            }
            else -> {
                PkLog.d(TAG, "else setAlpha $alphaMax")
                if (view.visibility == VISIBLE) {
                    return
                }
                view.alpha = alphaMax
                view.visibility = VISIBLE
            }
        }
    }

    private inner class RecyclerScrollListener : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (gradientTitleView != null) updateGradientTitle(gradientTitleView!!)
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)


        // Called after super on every adapter change, so load-more stays disabled whichever
        // adapter is set.
        setLoadMoreEnabled(false)
    }

}
