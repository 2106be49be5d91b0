/*
 * A function object that reports the sort click-out-close log event when invoked.
 */
package cn.belrafen.cinema.activity.clouddisk

import cn.belrafen.cinema.pumpkin_log.index.Log687LogManager

internal object FilterClosedLogAction : () -> Unit {
    override fun invoke() {
        Log687LogManager.reportSortClickOutClose()
    }
}
