/*
 * When the sort dialog submits new parameters, they are applied through the shared SortManager
 * instance. The chosen rule and its description are then reported to the log.
 */
package cn.belrafen.cinema.activity.clouddisk

import cn.belrafen.cinema.activity.pds.dialog.PdsSortSelectDialog
import cn.belrafen.cinema.activity.pds.utils.SortManager
import cn.belrafen.cinema.pumpkin_log.index.Log687LogManager

internal class SortParamsListener : PdsSortSelectDialog.SortParamsChangedListener {
    override fun sortParamsChanged(sortParams: SortManager.SortParams) {
        SortManager.getInstance().selectSortKey(sortParams)

        Log687LogManager.reportPdsSortSubmit(sortParams.sortRule, sortParams.sortRuleDesc)
    }

}
