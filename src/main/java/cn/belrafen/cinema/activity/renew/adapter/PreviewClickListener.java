/*
 * Plays a preview when a row's play button is tapped in RenewPreOnlineAdapter. If the network
 * check fails it shows a toast and stops. Otherwise it snaps the row to the top when needed, marks
 * the tap as a click play and logs a P26 action with the trailer id. It then resets the play
 * buttons and the current player UI and asks the adapter to fetch the preview.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.view.View;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class PreviewClickListener implements View.OnClickListener {

    final RenewPreOnlineAdapter adapter;
    final PumpkinSmallVideoView view;
    final BaseViewHolder holder;
    final BaseRenewVideoEntity entity;

    PreviewClickListener(RenewPreOnlineAdapter adapter, BaseViewHolder holder, PumpkinSmallVideoView view, BaseRenewVideoEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkValidate(adapter.mContext)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }

        if (holder.getAdapterPosition() != adapter.topPosition) {
            adapter.getSnapHelper().caculate(holder.getAdapterPosition());
        }

        // Unlike PlayClickListener, there is no isSkipClickPlay check, so every tap that passes
        // the network check sets isClickPlay. The next PreviewResumeClickListener tap then clears
        // the flag instead of replaying.
        adapter.isClickPlay = true;
        view.openNetObserver(true);
        // The code is written inline here and matches RenewPreOnlineAdapter.getPlayBtnLogCode;
        // both must change together.
        VCLogGlobal.getInstance().setActionLog("P26|" + entity.getTrailler_id());
        adapter.resetImageViewPlayBtn(holder.getAdapterPosition());
        // resetPlayerUI gets the stored playPosition before playPreview starts a new lookup.
        adapter.resetPlayerUI(adapter.playPosition, false);
        adapter.playPreview(entity.getTrailler_id(), entity, holder);
    }
}
