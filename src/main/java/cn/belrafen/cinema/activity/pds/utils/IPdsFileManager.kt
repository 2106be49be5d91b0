/*
 * Contract for managing the drive file list: adding or replacing its data, and reading or changing
 * the select-all state.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction

/**
 * 网盘文件管理
 */
interface IPdsFileManager {
    /**
     * 新增数据
     */
    fun addData(fileList: List<IPdsFileAction>?)

    /**
     * 取消选中全选的状态
     */
    fun cancelChooseAllStatus(needCheckAll: Boolean = true)
    /**
     * 改变是否全选
     */
    fun changeChooseAllStatus(isChooseAll:Boolean)
    /**
     * 是否是全选状态
     */
    fun isChooseAll():Boolean
    fun newData(fileList: List<IPdsFileAction>?)
}
