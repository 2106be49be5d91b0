/*
 * Reports a click on a wrapped item to the LRecyclerViewAdapter's item click listener, passing the
 * item view and the inner-adapter index stored at bind time.
 */
package com.common.view.library.precyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerItemClickListener implements View.OnClickListener {
    final LRecyclerViewAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    RecyclerItemClickListener(LRecyclerViewAdapter lRecyclerViewAdapter, RecyclerView.ViewHolder viewHolder, int i) {
        this.adapter = lRecyclerViewAdapter;
        this.holder = viewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Called without a null check; the adapter only creates this listener while
        // itemClickListener is non-null.
        this.adapter.itemClickListener.onItemClick(this.holder.itemView, this.position);
    }
}
