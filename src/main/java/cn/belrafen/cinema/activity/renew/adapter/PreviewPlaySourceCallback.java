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

/**
 * Result of fetching a preview's play source for RenewPreOnlineAdapter. On success the row becomes
 * the playing one and the preview starts; on failure the play button and description come back.
 */
class PreviewPlaySourceCallback extends DataManager.AbstractGetPlaySourceCallback {
    final RenewPreOnlineAdapter adapter;
    final PumpkinSmallVideoView view;
    final BaseViewHolder holder;
    final ImageView ivPlayVideo;
    final TextView tvDescription;

    PreviewPlaySourceCallback(RenewPreOnlineAdapter adapter, PumpkinSmallVideoView view, BaseViewHolder holder, ImageView ivPlayVideo, TextView tvDescription) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
        this.ivPlayVideo = ivPlayVideo;
        this.tvDescription = tvDescription;
    }

    @Override
    public void success(PumpkinDataInterface pumpkinDataInterface) {
        adapter.isPlaySuccess = true;
        adapter.playPosition = holder.getAdapterPosition();
        view.seekToInAdvance = 0L;
        view.loadingProgressBar.hide();
        view.setHeaders(MediaHeadersUtil.createMediaHeaders());
        view.setUp(pumpkinDataInterface.getPumpkinDataSource(), 1);
        view.playVideo();
        PkLog.d(RenewPreOnlineAdapter.getPreviewTag(), "playPreview playPosition = " + adapter.playPosition);
    }

    @Override
    public void fail(int renewFailStatus, String s, int errorCode) {
        view.loadingProgressBar.hide();
        ivPlayVideo.setVisibility(View.VISIBLE);
        tvDescription.setVisibility(View.VISIBLE);
    }
}
