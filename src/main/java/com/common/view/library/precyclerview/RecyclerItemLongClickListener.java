/*
 * Reports a long click on a wrapped item to the LRecyclerViewAdapter's long-click listener,
 * passing the item view and the inner-adapter index stored at bind time.
 */
package com.common.view.library.precyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerItemLongClickListener implements View.OnLongClickListener {
    final LRecyclerViewAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    RecyclerItemLongClickListener(LRecyclerViewAdapter lRecyclerViewAdapter, RecyclerView.ViewHolder viewHolder, int i) {
        this.adapter = lRecyclerViewAdapter;
        this.holder = viewHolder;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.itemLongClickListener.onItemLongClick(this.holder.itemView, this.position);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
