/*
 * Loads one page of drive files once init info arrives. It stores the drive id, then fetches
 * either the collect list or the children of the current folder using the current sort. It
 * reconciles the new items with the shared selection set, then passes the page to the loader and
 * refreshes the top area and the choose status.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.text.TextUtils
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.utils.SortManager
import cn.belrafen.cinema.entity.pukpds.PdsFileListEntity
import cn.belrafen.cinema.entity.pukpds.PdsInitInfo

internal suspend fun MyFilesActivity.handleFetchPdsInfoResult(
    initResult: PdsCommonResult<PdsInitInfo>,
    pagerMarker: String?,
) {
    val initInfo: PdsInitInfo = initResult.entity!!
    // Both !! throw when the entity or drive_id is null; the stored driverId feeds the list
    // request below.
    driverId = initInfo.drive_id!!
    val params = SortManager.getInstance().sortKeyObserve.value!!
    // Inside the collect folder the sort params are not used; otherwise an empty parent id means
    // "root". Pages hold 30 items and continue from pagerMarker.
    val result = if (!isInCollectFolder()) {
        if (currentFileParentId.isNotEmpty()) {
            pdsCore.getFileList(currentFileParentId, driverId, 30, pagerMarker, params.sortRule, params.sortRuleDesc)
        } else {
            pdsCore.getFileList("root", driverId, 30, pagerMarker, params.sortRule, params.sortRuleDesc)
        }
    } else pdsCore.getCollectList(30, pagerMarker)
    when (result) {
        is PdsCommonResult.Success -> {
            // A Success whose isSuccess is false leaves the list, the selection and the loader
            // untouched.
            if (result.isSuccess) {
                val listEntity = (result.entity as PdsFileListEntity?)
                val list = listEntity?.items
                hint_scroll_view.post {
                    hint_scroll_view.smoothScrollTo(tv_remind_text.measuredWidth, 0)
                }
                //已选数量多于当前列表数据时 只保留新数据中仍存在的选中项
                if (pdsFileListView.pdsFileSelectResult.getSelectCount() > pdsFileListView.pdsFileAdapter.data.size) {
                    val iterator = pdsFileListView.pdsFileSelectResult.iterator()
                    while (iterator.hasNext()) {
                        val fileEntity = iterator.next()
                        // Matching uses contains and indexOf, so entities are compared by their
                        // equals; a null page drops every selection.
                        if (list == null || !list.contains(fileEntity)) {
                            iterator.remove()
                        } else {
                            val indexOf = list.indexOf(fileEntity)
                            if (indexOf > -1) {
                                //更新选择列表！
                                list[indexOf].isSelected = true
                            } else {
                              iterator.remove()
                            }
                        }
                    }
                } else if (isAllSelected()) {
                    // With all selected, every new item joins the selection set and is marked
                    // selected.
                    list?.forEach { pdsFileListView.pdsFileSelectResult.addSelectPdsFile(it);it.isSelected = true }
                } else {
                    list?.forEach { it.isSelected = pdsFileListView.pdsFileSelectResult.isContainsElement(it) }
                }
                //分页加载 通知 view 前先做完所有的数据转换
                fetchLoader?.onLoadComplete(
                    dataList = list,
                    currentPageMarker = listEntity?.next_marker,
                    isRefresh = pagerMarker == null,
                )
                //子文件夹 精确搜索结果为空时 隐藏顶部
                if (list?.isEmpty() == true && depth > 0 && !TextUtils.isEmpty(fromSearchFileTitle)) {
                    setTopModel(ALL_HIDE)
                }
                //数据更新后 更新当前选择状态
                updateChooseStatus()
            }
        }
        is PdsCommonResult.Error -> {
            // On Error the loader is told the page failed; a null result does nothing.
            fetchLoader?.onLoadFailed()
        }
        null -> Unit
    }
}
