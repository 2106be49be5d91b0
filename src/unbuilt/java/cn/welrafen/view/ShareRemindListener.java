/*
 * Handles the two buttons on the share reminder of a PumpkinVideoView. Both pause playback, open
 * the screenshot chooser and hide the reminder container. Share opens chooser mode 0 and also
 * dismisses the control view, while splicing opens mode 1.
 */
package cn.welrafen.view;

import android.view.View;

import cn.welrafen.vd.BaseVideoView;

class ShareRemindListener implements ShareRemindView.ShareViewListener {
    final PumpkinVideoView owner;
    ShareRemindListener(PumpkinVideoView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override
    public void clickShare() {
        BaseVideoView.goOnPlayOnPause();
        owner.dissmissControlView();
        // Mode 0 matches the share layout in ScreenShotChooseListener, and other modes match the
        // splicing view.
        owner.screenShotChooseView.showView(0);
        owner.shareRemindContainer.setVisibility(View.GONE);
        if(owner.screenShotClick != null)
        {
            // The literal string "movie_id" is sent as the movie argument.
            owner.screenShotClick.sendLog("B53","movie_id");
        }
    }

    @Override
    public void clickSplicing() {
        BaseVideoView.goOnPlayOnPause();
        if(owner.screenShotClick != null)
        {
            // Here the log is sent before the chooser opens, and the movie argument is empty.
            owner.screenShotClick.sendLog("B61","");
        }
        owner.screenShotChooseView.showView(1);
        owner.shareRemindContainer.setVisibility(View.GONE);
    }
}
