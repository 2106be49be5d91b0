/*
 * Forwards a tap on a TeleplayAdapter row's delete button to onDeleteClick with the position
 * captured at bind time, if a listener is set.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.view.View;

class TeleplayDeleteClickListener implements View.OnClickListener {
    final TeleplayAdapter adapter;
    final int position;
    TeleplayDeleteClickListener(TeleplayAdapter adapter, int position) { this.adapter = adapter; this.position = position; }
    @Override
    public void onClick(View view){
        if (adapter.onItemClickListener != null) adapter.onItemClickListener.onDeleteClick(position);
    }
}
