/*
 * The trailer counterpart of PreviewResumeClickListener. It replays a row's trailer only after an
 * earlier playback succeeded and when the last tap was not flagged as a click play. Otherwise it
 * just clears the flag. It does not check the network or snap the row before replaying.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.view.View;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;

import com.chad.library.adapter.base.BaseViewHolder;

class ResumePlayClickListener implements View.OnClickListener {

    final BaseRenewServiceAdapter adapter;
    final PumpkinSmallVideoView pumpkinSmallVideoView;
    final BaseViewHolder baseViewHolder;
    final BaseRenewVideoEntity baseRenewVideoEntity;

    ResumePlayClickListener(BaseRenewServiceAdapter baseRenewServiceAdapter, PumpkinSmallVideoView pumpkinSmallVideoView, BaseViewHolder baseViewHolder, BaseRenewVideoEntity baseRenewVideoEntity) {
        this.adapter = baseRenewServiceAdapter;
        this.pumpkinSmallVideoView = pumpkinSmallVideoView;
        this.baseViewHolder = baseViewHolder;
        this.baseRenewVideoEntity = baseRenewVideoEntity;
    }

    @Override
    public void onClick(View v) {
        // If isClickPlay is true, the tap is absorbed and the flag cleared, which pairs with
        // PlayClickListener and ThumbClickListener setting it. If isPlaySuccess is still false,
        // the tap only writes false.
        if (!adapter.isClickPlay && adapter.isPlaySuccess) {
            pumpkinSmallVideoView.openNetObserver(true);
            adapter.resetImageViewPlayBtn(baseViewHolder.getAdapterPosition());
            // playPosition is read before playTrailer starts a new request, so the reset targets
            // the stored row.
            adapter.resetPlayerUI(adapter.playPosition, false);
            adapter.playTrailer(baseRenewVideoEntity.getTrailler_id(),baseRenewVideoEntity,baseViewHolder);
        } else {
            adapter.isClickPlay = false;
        }
    }
}
