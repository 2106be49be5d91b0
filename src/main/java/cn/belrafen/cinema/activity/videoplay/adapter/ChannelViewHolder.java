/*
 * Holds one channel cell's view together with the MovieChannelAdapter that created it.
 */
package cn.belrafen.cinema.activity.videoplay.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ChannelViewHolder extends RecyclerView.ViewHolder {
    final MovieChannelAdapter adapter;

    ChannelViewHolder(MovieChannelAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
