/*
 * Starts a trailer when a row's video thumbnail is tapped. It mirrors PlayClickListener, but
 * updates the click flags before snapping the row to the top instead of after. It then opens the
 * net observer, resets the play buttons and the current player UI, and asks the adapter to play
 * this row's trailer.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.utils.ToastUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class ThumbClickListener implements PumpkinSmallVideoView.OnClickThumbListener {
    final BaseViewHolder baseViewHolder;
    final BaseRenewVideoEntity baseRenewVideoEntity;
    final BaseRenewServiceAdapter adapter;
    final PumpkinSmallVideoView pumpkinSmallVideoView;

    ThumbClickListener(BaseRenewServiceAdapter baseRenewServiceAdapter, BaseViewHolder baseViewHolder, PumpkinSmallVideoView pumpkinSmallVideoView, BaseRenewVideoEntity baseRenewVideoEntity) {
        this.adapter = baseRenewServiceAdapter;
        this.baseViewHolder = baseViewHolder;
        this.pumpkinSmallVideoView = pumpkinSmallVideoView;
        this.baseRenewVideoEntity = baseRenewVideoEntity;
    }

    /**
     * 点击整个视频
     */
    @Override
    public void clickThumb() {
        // Without a network connection only the toast appears, and no flag or position changes.
        if (!NetworkUtil.isNetworkValidate(adapter.mContext)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        // A pending isSkipClickPlay is consumed by this tap and isClickPlay stays as it was.
        // Otherwise isClickPlay is set so the next resume tap is absorbed.
        if (!adapter.isSkipClickPlay) {
            adapter.isClickPlay = true;
        } else {
            adapter.isSkipClickPlay = false;
        }
        // A row already at topPosition is not passed to the snap helper.
        if (baseViewHolder.getAdapterPosition() != adapter.topPosition) {
            adapter.getSnapHelper().caculate(baseViewHolder.getAdapterPosition());
        }


        pumpkinSmallVideoView.openNetObserver(true);
        adapter.resetImageViewPlayBtn(baseViewHolder.getAdapterPosition());
        // resetPlayerUI receives the stored playPosition before playTrailer changes anything.
        adapter.resetPlayerUI(adapter.playPosition, false);
        adapter.playTrailer(baseRenewVideoEntity.getTrailler_id(),this.baseRenewVideoEntity,this.baseViewHolder);
    }
}
