/*
 * Keeps a list of items for a RecyclerView and sends the matching change notice after each edit,
 * so rows on screen stay in step with the data. The row count is always the size of mDataList. Any
 * edit made to the list from outside these methods must be followed by a notify call.
 */
package com.belrafen.vcinemalibrary.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *  进行数据缓存的基类
 * @param <T>
 */
public class ListBaseAdapterForDownload<T> extends RecyclerView.Adapter {

    /**
     * Created empty at construction, so getItemCount is 0 before any data is set.
     */
    protected ArrayList<T> mDataList = new ArrayList<>();
    protected Context mContext;

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * The size check only guards against an empty list. A position outside 0..size-1 still throws
     * from ArrayList.remove.
     */
    public void remove(int position) {
        if (mDataList.size() > 0) {
            mDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Range notice starts at the old end. With 3 items and 2 added it calls
     * notifyItemRangeInserted(3, 2). An empty collection makes addAll return false, so no notice
     * is sent.
     */
    public void addAll(Collection<T> elements) {
        final int sizeBefore = mDataList.size();
        if (mDataList.addAll(elements)) {
            notifyItemRangeInserted(sizeBefore, elements.size());
        }
    }

    public void setDataList(Collection<? extends T> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
