/*
 * Adapter for reply messages that only stores a Context. Because getItemCount returns zero,
 * RecyclerView does not ask it to create or bind any ReplyMessageViewHolder while that count stays
 * zero.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ReplyMessageAdapter extends RecyclerView.Adapter<ReplyMessageAdapter.ReplyMessageViewHolder> {

    // 上下文
    private Context mContext;

    public ReplyMessageAdapter(Context context) {
        this.mContext = context;
    }
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(ReplyMessageViewHolder holder, int position) {

    }

    @Override
    public ReplyMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    class ReplyMessageViewHolder extends RecyclerView.ViewHolder {

        public ReplyMessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
