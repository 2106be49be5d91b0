package cn.belrafen.cinema.activity.main.fragment.find;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.utils.MediaHeadersUtil;
import cn.belrafen.cinema.utils.ToastUtil;

import cn.welrafen.entity.PumpkinDataInterface;

/**
 * Plays the trailer once its address arrives, as the find list rows do; only a network failure
 * (error 2) is told.
 */
class TrailerPlayCallback extends DataManager.AbstractGetPlaySourceCallback {
    final FindListTinyPlayActivity activity;

    TrailerPlayCallback(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(PumpkinDataInterface pumpkinDataInterface) {
        if (activity.isFinishing()) {
            return;
        }
        activity.videoView.thumbImageView.setVisibility(View.GONE);
        activity.videoView.loadingProgressBar.hide();
        activity.videoView.setHeaders(MediaHeadersUtil.createMediaHeaders());
        activity.videoView.setUp(pumpkinDataInterface.getPumpkinDataSource(), 1);
        activity.videoView.playVideo();
    }

    @Override
    public void fail(int movieId, String reason, int errorFlag) {
        if (errorFlag == 2) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        activity.videoView.loadingProgressBar.hide();
    }
}
