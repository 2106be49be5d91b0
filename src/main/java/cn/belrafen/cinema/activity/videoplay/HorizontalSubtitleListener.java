/*
 * Acts on the subtitle picked in the subtitle popup.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.utils.PlayUrlUtils;
import cn.belrafen.cinema.view.popup_window.SubtitlePopupWindow;

class HorizontalSubtitleListener implements SubtitlePopupWindow.OnActionListener {
    final HorizontalActivityNewPlayer player;

    @Override
    public void dismiss() {
        
    }

    @Override
    public void postShow() {
        
    }

    @Override
    public void chooseSubTitle(MovieUrlResult.SubtitleUrlListDTO currentSubtitleEntity) {
        // The name must match the 关闭字幕 entry exactly to turn subtitles off; this branch shows no
        // tip and requests nothing, and a null name would throw here.
        if (currentSubtitleEntity.getSubtitleName().equals("关闭字幕")) {
            player.player.setSubtitlesOpenStatus(false);
        } else {
            // For a real track, a 2-second switching tip is shown and the subtitle is requested by
            // its type, keyed by the movie ID when DataTransferStation holds a movie and by the
            // series ID otherwise.
            player.cartonTipView.setText("字幕切换中，请稍等...");
            player.showCartonTip(2000L);
            if (DataTransferStation.getInstance().isMovie()) {
                DataManager.getInstance().getSubTitle(PlayUrlUtils.MOVIE_ID, currentSubtitleEntity.getSubtitleType());
            } else {
                DataManager.getInstance().getSubTitle(PlayUrlUtils.SERIES_ID, currentSubtitleEntity.getSubtitleType());
            }
        }
    }

    HorizontalSubtitleListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }
}
