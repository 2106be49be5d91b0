/*
 * Receives the result of a play-source lookup for one row. On success it stores in the adapter
 * that playback worked, plus which row and trailer are now current. It then configures the row's
 * small video view with headers and the data source and starts playback. On failure it hides the
 * loading bar and shows the row's play button and description again.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.utils.MediaHeadersUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.PkLog;

class PlaySourceCallback extends DataManager.AbstractGetPlaySourceCallback {
    final String trailerId;
    final BaseViewHolder holder;
    final BaseRenewServiceAdapter adapter;
    final PumpkinSmallVideoView pumpkinSmallVideoView;
    final TextView tvDescription;
    final ImageView ivPlayVideo;

    PlaySourceCallback(BaseRenewServiceAdapter baseRenewServiceAdapter, BaseViewHolder baseViewHolder, String trailerId, PumpkinSmallVideoView pumpkinSmallVideoView, ImageView imageView, TextView textView) {
        this.adapter = baseRenewServiceAdapter;
        this.holder = baseViewHolder;
        this.trailerId = trailerId;
        this.pumpkinSmallVideoView = pumpkinSmallVideoView;
        this.ivPlayVideo = imageView;
        this.tvDescription = textView;
    }

    @Override
    public void success(PumpkinDataInterface pumpkinDataInterface) {
        // Other listeners read these fields. ResumePlayClickListener requires isPlaySuccess, the
        // click listeners pass playPosition to resetPlayerUI, and PlayRecordListener keys its
        // play-time records by playTrailerId.
        adapter.isPlaySuccess = true;
        adapter.playPosition = holder.getAdapterPosition();
        adapter.playTrailerId = trailerId;
        // Zero makes the new source start from the beginning instead of a stored seek offset.
        pumpkinSmallVideoView.seekToInAdvance = 0L;
        pumpkinSmallVideoView.loadingProgressBar.hide();
        // Headers and the data source are both set before playVideo, so playback starts only once
        // the view is fully configured.
        pumpkinSmallVideoView.setHeaders(MediaHeadersUtil.createMediaHeaders());
        pumpkinSmallVideoView.setUp(pumpkinDataInterface.getPumpkinDataSource(), 1);
        pumpkinSmallVideoView.playVideo();
        PkLog.d(BaseRenewServiceAdapter.getPlaySourceTag(), "getMoviePlayUrlAndPlayMovie playPosition = " + adapter.playPosition);
    }

    @Override
    public void fail(int renewFailStatus, String s, int errorCode) {
        pumpkinSmallVideoView.loadingProgressBar.hide();
        ivPlayVideo.setVisibility(View.VISIBLE);
        tvDescription.setVisibility(View.VISIBLE);
    }
}
