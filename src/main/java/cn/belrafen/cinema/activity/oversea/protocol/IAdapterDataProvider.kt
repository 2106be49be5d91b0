package cn.belrafen.cinema.activity.oversea.protocol

import android.view.View

import kotlin.Pair

/**
 * 描述：海外版区号选择器
 */
interface IAdapterDataProvider {
    /*头部个数*/
    fun getHeaderCount(): Int
    /*头部高度*/
    fun getGroupHeight(): Int
    /*头部布局*/
    fun getHeaderLayoutRes(): Int
    /*数据列表*/
    fun getItemList(): List<IRootData>
    /*获取左侧数据*/
    fun getLeftDataInfo(pos: Int): Pair<Int, IGroupData>?
    /*获取右侧数据*/
    fun getRightDataInfo(pos: Int): Pair<Int, IGroupData>?
    /*更新悬挂头数据*/
    fun bindGroup(groupView: View, data: IGroupData?)
}
