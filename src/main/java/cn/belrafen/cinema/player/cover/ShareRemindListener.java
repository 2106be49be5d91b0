/*
 * Handles the share remind's two buttons. Each one pauses playback, opens the screenshot-choice
 * view (mode 0 for share, 1 for splicing), hides the remind and writes an action log. Only the
 * share log includes the movie id.
 */
package cn.belrafen.cinema.player.cover;

import android.view.View;

import cn.welrafen.view.ShareRemindView;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class ShareRemindListener implements ShareRemindView.ShareViewListener {

    final HorizontalStateCover horizontalCover;

    ShareRemindListener(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void clickShare() {
        horizontalCover.requestPause(null);
        horizontalCover.screenShotChooseView.showView(0);
        // 隐藏提醒
        horizontalCover.shareRemindView.setVisibility(View.GONE);
        VCLogGlobal.getInstance().setActionLog("B53|" + horizontalCover.movieId);
    }

    @Override
    public void clickSplicing() {
        horizontalCover.requestPause(null);
        VCLogGlobal.getInstance().setActionLog("B61");
        horizontalCover.screenShotChooseView.showView(1);
        // 隐藏提醒
        horizontalCover.shareRemindView.setVisibility(View.GONE);
    }
}
