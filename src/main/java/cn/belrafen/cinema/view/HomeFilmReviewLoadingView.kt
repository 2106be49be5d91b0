package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cn.belrafen.cinema.R
import com.belrafen.basic.view.state_view.StateLoadingView
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * Wraps a shimmer effect around an inflated placeholder layout and drives it through the
 * StateLoadingView calls. startLoading shows the view and starts the shimmer, and stopLoading
 * hides it with GONE and stops the shimmer.
 */
class HomeFilmReviewLoadingView : ShimmerLayout, StateLoadingView {

    constructor (context: Context) : this(context, null)

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context, attrs)
    }

    private fun inflateLayout(context: Context, attrs: AttributeSet?) {
        // Inflates straight into this container so the placeholder children take the shimmer.
        LayoutInflater.from(context).inflate(R.layout.view_home_film_review_loading, this)
    }

    fun start() {
        startShimmerAnimation()
    }

    fun stop() {
        stopShimmerAnimation()
    }

    override fun startLoading() {
        visibility = View.VISIBLE
        start()
    }

    override fun stopLoading() {
        visibility = View.GONE
        stop()
    }
}
