/*
 * Page transformer for ViewPager2 that offsets each page toward the centre by up to a quarter of
 * its width, fades its bottom content and shrinks and dims its image as it moves away from the
 * centre. Pages one position or more away are clamped to the end state: content hidden, image at
 * 0.6 scale and alpha. Child views are looked up once per page and cached by the page's hash code.
 */
package cn.belrafen.cinema.view.viewpager

import android.util.SparseArray
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.cinema.R
import kotlin.math.abs

class MarvelPageTransformer : ViewPager2.PageTransformer {

    /**
     * Scale and alpha the image reaches at one page or more from centre.
     */
    private val scale = 0.6f
    /**
     * Page hash code to (bottom content, image) pair; avoids calling findViewById on every scroll
     * frame.
     */
    private val pageViewCache = SparseArray<Pair<View, View>>()

    override fun transformPage(page: View, position: Float) {
        // Negative quarter width; e.g. width 1000 gives -250, so a page at position 1 sits 250 px
        // left of its slot.
        val initialOffset = page.width * -0.25f

        when {
            position <= -1f -> {
                val views = pageViewCache[page.hashCode()] ?: run {
                    val clBottomContent = page.findViewById<View>(R.id.cl_bottom_content)
                    val ivMarvel = page.findViewById<View>(R.id.movie_detail_iv_marvel)
                    pageViewCache.put(page.hashCode(), Pair(clBottomContent, ivMarvel))
                    Pair(clBottomContent, ivMarvel)
                }
                views.first.alpha = 0f
                page.translationX = -initialOffset
                views.second.scaleX = scale
                views.second.scaleY = scale
                views.second.alpha = scale
            }
            // Left side, e.g. position -0.5 with width 1000: translationX 125, content alpha 0.5,
            // image scale and alpha 0.6 + 0.4 × 0.5 = 0.8.
            position <= 0f -> {
                val views = pageViewCache[page.hashCode()] ?: run {
                    val clBottomContent = page.findViewById<View>(R.id.cl_bottom_content)
                    val ivMarvel = page.findViewById<View>(R.id.movie_detail_iv_marvel)
                    pageViewCache.put(page.hashCode(), Pair(clBottomContent, ivMarvel))
                    Pair(clBottomContent, ivMarvel)
                }
                page.translationX = initialOffset * position
                views.first.alpha = 1f - abs(position)
                views.second.scaleX = scale + (1f - scale) * (1f - abs(position))
                views.second.scaleY = scale + (1f - scale) * (1f - abs(position))
                views.second.alpha = scale + (1f - scale) * (1f - abs(position))
            }
            // Right side mirrors the left; at position 1 this gives content alpha 0 and image 0.6,
            // matching the else branch.
            position <= 1f -> {
                val views = pageViewCache[page.hashCode()] ?: run {
                    val clBottomContent = page.findViewById<View>(R.id.cl_bottom_content)
                    val ivMarvel = page.findViewById<View>(R.id.movie_detail_iv_marvel)
                    pageViewCache.put(page.hashCode(), Pair(clBottomContent, ivMarvel))
                    Pair(clBottomContent, ivMarvel)
                }
                page.translationX = initialOffset * position
                views.first.alpha = 1f - position
                views.second.scaleX = scale + (1f - scale) * (1f - position)
                views.second.scaleY = scale + (1f - scale) * (1f - position)
                views.second.alpha = scale + (1f - scale) * (1f - position)
            }
            else -> {
                val views = pageViewCache[page.hashCode()] ?: run {
                    val clBottomContent = page.findViewById<View>(R.id.cl_bottom_content)
                    val ivMarvel = page.findViewById<View>(R.id.movie_detail_iv_marvel)
                    pageViewCache.put(page.hashCode(), Pair(clBottomContent, ivMarvel))
                    Pair(clBottomContent, ivMarvel)
                }
                views.first.alpha = 0f
                page.translationX = initialOffset
                views.second.scaleX = scale
                views.second.scaleY = scale
                views.second.alpha = scale
            }
        }
    }
}
