package cn.belrafen.cinema.activity.oversea.protocol;

import android.view.View;

import java.util.List;

import kotlin.Pair;

/**
 * 描述：海外版区号选择器
 */
public interface IAdapterDataProvider {
    /*头部个数*/
    int getHeaderCount();
    /*头部高度*/
    int getGroupHeight();
    /*头部布局*/
    int getHeaderLayoutRes();
    /*数据列表*/
    List<IRootData> getItemList();
    /*获取左侧数据*/
    Pair<Integer, IGroupData> getLeftDataInfo(int pos);
    /*获取右侧数据*/
    Pair<Integer, IGroupData> getRightDataInfo(int pos);
    /*更新悬挂头数据*/
    void bindGroup(View groupView, IGroupData data);
}
