/*
 * Keeps the items of a RecyclerView adapter in one list and sends the matching notification with
 * each change, so subclasses only create and bind rows while getItemCount follows the list size.
 */
package com.belrafen.vcinemalibrary.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @des，所有Adapter的基类
 */

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    //不可设置为私有变量，，因为需要下面的继承的Adapter自行修改这个dataList
    protected ArrayList<T> mDataList = new ArrayList<>();


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 添加数据
     * @param collection 不为null，不然抛出异常
     */
    public void addAll(Collection<T> collection) {
        int oldSize = mDataList.size();
        // The old size is the first new position: with 3 items and 2 added, rows 3 and 4 are
        // reported inserted. An empty collection makes addAll return false, so nothing is
        // notified.
        if(mDataList.addAll(collection))
            notifyItemRangeInserted(oldSize,collection.size());
    }

    /**
     * 清除所有数据
     */
    public void clear(){
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * set data and refresh
     */
    public void setDataList(Collection<T> collection) {
        this.mDataList.clear();
        this.mDataList.addAll(collection);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if(mDataList.size()>0){
            mDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * get current adapter list
     */
    public List<T> getDataList() {
        // Returns the live list, so edits made through it are not notified.
        return mDataList;
    }

}
