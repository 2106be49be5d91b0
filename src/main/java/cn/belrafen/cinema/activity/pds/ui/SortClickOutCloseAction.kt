/*
 * Stateless action that logs closing the sort picker by clicking outside it.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.pumpkin_log.index.Log687LogManager

internal object SortClickOutCloseAction : Function0<Unit> {
    override fun invoke() {
        Log687LogManager.reportSortClickOutClose()
    }
}
