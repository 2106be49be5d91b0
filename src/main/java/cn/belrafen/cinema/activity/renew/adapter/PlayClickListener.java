/*
 * Starts a trailer when a row's play button is tapped. If the network check fails it shows a toast
 * and stops. Otherwise it snaps the row to the top slot when it is not already there, then updates
 * the adapter's click flags. Last, it resets the play buttons and the current player UI and asks
 * the adapter to fetch and play this row's trailer.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.view.View;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.utils.ToastUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class PlayClickListener implements View.OnClickListener {
    final BaseViewHolder baseViewHolder;
    final BaseRenewVideoEntity baseRenewVideoEntity;
    final BaseRenewServiceAdapter adapter;
    final PumpkinSmallVideoView pumpkinSmallVideoView;

    PlayClickListener(BaseRenewServiceAdapter baseRenewServiceAdapter, BaseViewHolder baseViewHolder, PumpkinSmallVideoView pumpkinSmallVideoView, BaseRenewVideoEntity baseRenewVideoEntity) {
        this.adapter = baseRenewServiceAdapter;
        this.baseViewHolder = baseViewHolder;
        this.pumpkinSmallVideoView = pumpkinSmallVideoView;
        this.baseRenewVideoEntity = baseRenewVideoEntity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkValidate(adapter.mContext)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }

        // A row already at topPosition is not passed to the snap helper again.
        if (baseViewHolder.getAdapterPosition() != adapter.topPosition) {
            adapter.getSnapHelper().caculate(baseViewHolder.getAdapterPosition());
        }

        // isSkipClickPlay swallows one click: when it is set, this click only clears it and leaves
        // isClickPlay alone. Otherwise isClickPlay is set, and the next ResumePlayClickListener
        // tap then clears it instead of replaying.
        if (!adapter.isSkipClickPlay) {
            adapter.isClickPlay = true;
        } else {
            adapter.isSkipClickPlay = false;
        }

        pumpkinSmallVideoView.openNetObserver(true);
        adapter.resetImageViewPlayBtn(baseViewHolder.getAdapterPosition());
        // playPosition is read here, before playTrailer runs, so the reset targets whatever row
        // the adapter has stored. PlaySourceCallback.success overwrites playPosition later.
        adapter.resetPlayerUI(adapter.playPosition, false);
        adapter.playTrailer(baseRenewVideoEntity.getTrailler_id(),this.baseRenewVideoEntity,this.baseViewHolder);

    }
}
