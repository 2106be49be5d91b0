/*
 * Handles the reply to a request for the HDR video. If the reply has a non-empty URL and a
 * listener is set, playback starts through the listener, the remind layout gives way to the
 * loading view, and the play-end recommendation is requested. Otherwise a failure toast shows and
 * the listener's back action runs. The autoPlay flag is passed through unchanged.
 */
package cn.belrafen.cinema.player.cover;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.belrafen.cinema.entity.search.HdrRemindPlayEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class HdrPlayCallback extends ObserverCallback<HdrRemindPlayEntity> {

    final HdrCover hdrCover;
    final boolean autoPlay;

    HdrPlayCallback(HdrCover hdrCover, boolean autoPlay) {
        this.hdrCover = hdrCover;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onSuccess(HdrRemindPlayEntity responseValue) {
        // The video URL is kept in the cover's hdrTitle, which the listener gets as the title to play.
        hdrCover.hdrTitle = null;
        if (responseValue.getContent() != null) {
            hdrCover.hdrTitle = responseValue.getContent().getVideo_url();
            hdrCover.videoSize = responseValue.getContent().getVideo_size();
            hdrCover.titleText.setText(responseValue.getContent().getVideo_title());
        }
        // A missing listener also counts as failure, so the toast shows even though no back action
        // follows.
        if (hdrCover.listener != null && !TextUtils.isEmpty(hdrCover.hdrTitle)) {
            hdrCover.listener.enjoyHdrNow(hdrCover.hdrTitle, autoPlay);
            hdrCover.hdrRemindLayout.setVisibility(View.GONE);
            hdrCover.loadingLayout.setVisibility(View.VISIBLE);
            hdrCover.loadingProgressBar.show();
            // 请求Hdr播放结束推荐
            hdrCover.fetchPlayEndRemind();
        } else {
            Toast.makeText(hdrCover.getContext(), "播放失败", Toast.LENGTH_SHORT).show();
            if (hdrCover.listener != null) {
                hdrCover.listener.onBackClick();
            }
        }
    }

    /**
     * A failed request leaves the cover as it is: no toast and no back action.
     */
    @Override
    public void onFailed(String errorMsg) {

    }
}
