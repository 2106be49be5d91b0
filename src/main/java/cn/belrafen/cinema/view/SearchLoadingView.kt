/*
 * Shows a skeleton placeholder for the search page: a shimmer wrapper around a RecyclerView with
 * ten blank rows of fixed height. As a StateLoadingView, startLoading shows the view and starts
 * the shimmer, and stopLoading hides it and stops the shimmer. The public start and stop only
 * control the animation and leave visibility unchanged.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateLoadingView
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * 搜索页面的骨架图
 */
class SearchLoadingView : FrameLayout, StateLoadingView {
    /**
     * Delegates to the two-argument constructor, so initViews runs exactly once either way.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    /**
     * Assigned in initViews during construction, so start and stop can use it any time after the
     * view exists.
     */
    private lateinit var shimmerLayout: ShimmerLayout
    private lateinit var listView: RecyclerView

    private fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_search_skeleton, this)
        listView = findViewById(R.id.view_search_skeleton_list)
        shimmerLayout = findViewById(R.id.view_search_skeleton)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = Adapter()
    }

    fun start() {
        shimmerLayout.startShimmerAnimation()
    }

    override fun startLoading() {
        this.visibility = View.VISIBLE
        start()
    }

    fun stop() {
        shimmerLayout.stopShimmerAnimation()
    }
    
    override fun stopLoading() {
        this.visibility = View.GONE
        stop()
    }

    class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_search_skeleton_list_item, parent, false)
            // Replaces the inflated params, so each row is full width and 86dp high whatever the
            // item layout says.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(86))
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int {
            // A fixed count of ten placeholder rows, needing no data source.
            return 10
        }

        /**
         * The rows show the item layout as inflated, so there is nothing to bind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        }
        
    }
    

}
