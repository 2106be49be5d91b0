/*
 * Handles the end of a preview's playback for one row of RenewPreOnlineAdapter. A row that is not
 * the last in the data forwards its position and duration to playCompleteListener, if set. The
 * last row shows the finished state with its play button and description visible.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.view.PumpkinSmallVideoView;

import com.chad.library.adapter.base.BaseViewHolder;

class PreviewCompleteListener implements BaseVideoView.OnCompleteListener {
    final RenewPreOnlineAdapter adapter;
    final PumpkinSmallVideoView view;
    final BaseViewHolder holder;
    final TextView textView;
    final ImageView imageView;

    PreviewCompleteListener(RenewPreOnlineAdapter adapter, BaseViewHolder holder, PumpkinSmallVideoView view, TextView textView, ImageView imageView) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(int duration) {
        // With 3 items, rows 0 and 1 forward to the listener and row 2 shows the finished UI.
        if (holder.getAdapterPosition() < adapter.getData().size() - 1) {
            if (adapter.playCompleteListener != null) {
                adapter.playCompleteListener.playComplete(holder.getAdapterPosition(), duration);
            }
        } else {
            // Unlike AutoPlayCompleteListener, this branch leaves the adapter's autoPlayPosition
            // untouched.
            view.changeUiToComplete();
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
