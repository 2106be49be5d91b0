/*
 * RecyclerView adapter that keeps items in a public list and sends the matching notification on
 * each add, clear, replace or remove. onCreateViewHolder returns null and onBindViewHolder does
 * nothing, so subclasses must override both to show rows.
 */
package com.belrafen.vcinemalibrary.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @des，所有Adapter的基类
 */

public class ListBaseAdapter<T> extends RecyclerView.Adapter{
    protected Context mContext;
    /**
     * Public, so outside code can change it directly; such changes skip the notify calls.
     */
    public ArrayList<T> mDataList = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The base implementation calls the two-argument onBindViewHolder, so payloads are ignored
        // unless a subclass overrides this.
        super.onBindViewHolder(holder, position, payloads);
    }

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
        // Only an empty list is guarded; a position past the end still throws
        // IndexOutOfBoundsException from ArrayList.remove.
        if(mDataList.size()>0){
            mDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * get current adapter list
     */
    public List<T> getDataList() {
        return mDataList;
    }

}
