/*
 * Overwrites a RecyclerView's private maximum fling velocity through reflection, so flings stop at
 * value (4000 by default); any failure is only logged.
 */
package cn.belrafen.cinema.utils

import androidx.recyclerview.widget.RecyclerView

import com.belrafen.vcinemalibrary.utils.PkLog

object RecyclerViewUtil {
    fun setMaxFlingVelocity(recyclerView: RecyclerView?, value: Int = 1000 * 4) {
        try {
            PkLog.d("rv_test", "  start  ")
            val field = if (recyclerView != null) {
                // getDeclaredField searches only the runtime class itself. A null view skips the
                // write entirely.
                recyclerView::class.java.getDeclaredField("mMaxFlingVelocity");
            } else {
                null
            };
            field?.isAccessible = true
            field?.set(recyclerView, value);
        } catch (e: Exception) {
            PkLog.d("rv_test", "  yichang   :  $e") } } }
