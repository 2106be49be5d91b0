/*
 * Handles the end of playback for one row's small video. A row that is not the last in the
 * adapter's data hands its position and the played duration to the adapter's playCompleteListener,
 * if one is set. The last row instead shows the finished state itself and clears the adapter's
 * auto-play position.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.view.PumpkinSmallVideoView;

import com.chad.library.adapter.base.BaseViewHolder;

class AutoPlayCompleteListener implements BaseVideoView.OnCompleteListener {
    final BaseViewHolder holder;
    final TextView tvDescription;
    final BaseRenewServiceAdapter adapter;
    final PumpkinSmallVideoView pumpkinSmallVideoView;
    final ImageView ivPlayVideo;

    AutoPlayCompleteListener(BaseRenewServiceAdapter baseRenewServiceAdapter, BaseViewHolder baseViewHolder, PumpkinSmallVideoView pumpkinSmallVideoView, TextView textView, ImageView imageView) {
        this.adapter = baseRenewServiceAdapter;
        this.holder = baseViewHolder;
        this.pumpkinSmallVideoView = pumpkinSmallVideoView;
        this.tvDescription = textView;
        this.ivPlayVideo = imageView;
    }

    @Override
    public void onComplete(int duration) {
        // Only rows below the last index delegate. With 5 items, positions 0 to 3 forward to
        // playCompleteListener and position 4 takes the else branch.
        if (holder.getAdapterPosition() < adapter.getData().size() - 1) {
            if (adapter.playCompleteListener != null) {
                adapter.playCompleteListener.playComplete(holder.getAdapterPosition(), duration);
            }
        } else {
            pumpkinSmallVideoView.changeUiToComplete();
            tvDescription.setVisibility(View.VISIBLE);
            ivPlayVideo.setVisibility(View.VISIBLE);
            // On the last row, -1 clears the stored auto-play position so no row is left marked
            // for auto play.
            adapter.autoPlayPosition = -1;
        }
    }
}
