/*
 * Declares the paging and navigation contract for a file list: refresh and loadMore suspend and
 * return a PdsCommonResult holding a PdsFileListEntity, enterFile takes a nullable file action,
 * and back takes a callback.
 */
package cn.belrafen.cinema.activity.pds.ui.protocal

import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.entity.pukpds.PdsFileListEntity

interface ILoadFileListManager {

    /**
     * 刷新
     */
    suspend fun refresh(): PdsCommonResult<PdsFileListEntity>

    /**
     * 加载更多
     */
    suspend fun loadMore(): PdsCommonResult<PdsFileListEntity>

    /**
     * 进入目录
     */
    fun enterFile(fileAction: IPdsFileAction?)

    /**
     * 返回
     */
    fun back(rootCallback: () -> Unit)

}
