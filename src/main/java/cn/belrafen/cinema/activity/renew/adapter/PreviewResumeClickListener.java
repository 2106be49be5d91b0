/*
 * Replays a preview from the secondary play control that RenewPreOnlineAdapter.convert binds to
 * img_short_play_gone. The replay happens only after an earlier playback succeeded and when the
 * last tap was not flagged as a click play. Otherwise the tap only clears the click flag.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.view.View;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseViewHolder;

class PreviewResumeClickListener implements View.OnClickListener {

    final RenewPreOnlineAdapter adapter;
    final PumpkinSmallVideoView view;
    final BaseRenewVideoEntity entity;
    final BaseViewHolder holder;

    PreviewResumeClickListener(RenewPreOnlineAdapter adapter, PumpkinSmallVideoView view, BaseRenewVideoEntity entity, BaseViewHolder holder) {
        this.adapter = adapter;
        this.view = view;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // If isClickPlay is true, the tap is absorbed and the flag cleared, so one tap right after
        // a play click does nothing. If isClickPlay is false but isPlaySuccess is false, the tap
        // only writes false again.
        if (!adapter.isClickPlay && adapter.isPlaySuccess) {
            view.openNetObserver(true);
            VCLogGlobal.getInstance().setActionLog("P26|" + entity.getTrailler_id());
            adapter.resetImageViewPlayBtn(holder.getAdapterPosition());
            adapter.resetPlayerUI(adapter.playPosition, false);
            adapter.playPreview(entity.getTrailler_id(), entity, holder);
        } else {
            adapter.isClickPlay = false;
        }
    }
}
