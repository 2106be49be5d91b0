package cn.belrafen.cinema.view

/**
 * Reads the laid-out sizes that the person page's header animation scales between: the small
 * thumbnail (ws, hs), the big picture (wb, hb), where they sit, and how far the bar collapses.
 */
internal class ViewSizeRunnable(private val view: PumpkinFragmentViewPagerView) : Runnable {
    override fun run() {
        view.ws = view.iv_mp_thumb.width.toFloat()
        view.hs = view.iv_mp_thumb.height.toFloat()
        view.wb = view.iv_star_big_image.width.toFloat()
        view.hb = view.iv_star_big_image.height.toFloat()
        view.iv_mp_thumb.getLocationInWindow(view.thumbLocation)
        view.iv_star_big_image.getLocationInWindow(view.bigLocation)
        view.offset = view.mp_app_bar.totalScrollRange.toFloat()
    }
}
