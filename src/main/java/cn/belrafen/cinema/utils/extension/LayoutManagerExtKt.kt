/*
 * Picks the child of a layout manager that sits nearest the middle of the laid-out area along the
 * helper's axis.
 */
package cn.belrafen.cinema.utils.extension

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

fun RecyclerView.LayoutManager?.findCenterView(helper: OrientationHelper): View? {
    val layoutManager = this ?: return null
    var result: View? = null
    var closestDistance = Int.MAX_VALUE

    val childCount = layoutManager.childCount
    if (childCount == 0) {
        return null
    }

    // The center is measured inside padding: with startAfterPadding 0 and totalSpace 1000 it is
    // 500, so a child starting at 300 and 300 wide scores 50. The strict comparison keeps the
    // earlier child on ties.
    val center = helper.startAfterPadding + helper.totalSpace / 2
    for (index in 0 until childCount) {
        val child = layoutManager.getChildAt(index)
        val childCenter: Int =
            helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
        val distance = abs(childCenter - center)
        if (distance < closestDistance) {
            closestDistance = distance
            result = child
        }
    }
    return result
}
