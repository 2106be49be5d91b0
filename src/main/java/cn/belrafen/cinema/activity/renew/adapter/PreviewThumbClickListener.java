/*
 * Starts a preview when the video thumbnail itself is tapped in RenewPreOnlineAdapter. It takes
 * the same steps as PreviewClickListener, with a different order: the network check with a toast,
 * then the click flag, the snap to top, the P26 log, the net observer, the resets and finally
 * playPreview.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class PreviewThumbClickListener implements PumpkinSmallVideoView.OnClickThumbListener {
    final BaseViewHolder holder;
    final BaseRenewVideoEntity entity;
    final RenewPreOnlineAdapter adapter;
    final PumpkinSmallVideoView view;

    PreviewThumbClickListener(RenewPreOnlineAdapter adapter, BaseViewHolder holder, BaseRenewVideoEntity entity, PumpkinSmallVideoView view) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
        this.view = view;
    }

    @Override
    public void clickThumb() {
        if (!NetworkUtil.isNetworkValidate(adapter.mContext)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        // The flag is set before the snap helper runs, so it is already true while the row scrolls
        // into the top slot.
        adapter.isClickPlay = true;
        if (holder.getAdapterPosition() != adapter.topPosition) {
            adapter.getSnapHelper().caculate(holder.getAdapterPosition());
        }
        // This log code matches getPlayBtnLogCode, but it is written inline, as in the other
        // preview listeners.
        VCLogGlobal.getInstance().setActionLog("P26|" + entity.getTrailler_id());
        view.openNetObserver(true);
        adapter.resetImageViewPlayBtn(holder.getAdapterPosition());
        adapter.resetPlayerUI(adapter.playPosition, false);
        adapter.playPreview(entity.getTrailler_id(), entity, holder);
    }
}
