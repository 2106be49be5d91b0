/*
 * Listener for the sort dialog that stores the chosen sort params in the shared SortManager, then
 * logs the chosen rule and its direction.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.activity.pds.dialog.PdsSortSelectDialog
import cn.belrafen.cinema.activity.pds.utils.SortManager
import cn.belrafen.cinema.pumpkin_log.index.Log687LogManager

internal class SortParamsChangeHandler : PdsSortSelectDialog.SortParamsChangedListener {
    override fun sortParamsChanged(sortParams: SortManager.SortParams) {
        SortManager.getInstance().selectSortKey(sortParams)

        Log687LogManager.reportPdsSortSubmit(sortParams.sortRule, sortParams.sortRuleDesc);
    }
}
