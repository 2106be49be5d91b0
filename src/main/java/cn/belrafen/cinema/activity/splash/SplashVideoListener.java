/*
 * Reacts to the splash video view. Finishing or skipping the video stops playback, marks info and
 * playback as done and ends the splash. Tapping for details logs an action and jumps to the linked
 * target instead of ending normally.
 */
package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.SplashVideoView;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SplashVideoListener implements SplashVideoView.SplashVideoViewListener {
    final SplashActivity activity;
    SplashVideoListener(SplashActivity activity) { this.activity = activity; }

    @Override
    public void onClickLookDetail() {
        // jumpType must be non-null. Only MOVIE links add the link id, giving SP2|MOVIE|linkId
        // versus SP2|jumpType.
        if (activity.jumpType.equals("MOVIE")) {
            VCLogGlobal.getInstance().setActionLog("SP2|" + activity.jumpType + "|" + activity.linkId);
        } else {
            VCLogGlobal.getInstance().setActionLog("SP2|" + activity.jumpType);
        }
        activity.splashVideoView.stopPlay();
        activity.isTimerOrVideoOver = true;
        activity.jumpToThirdParty();
    }

    @Override
    public void onComplete() {
        PkLog.d("nihao", "---onComplete---");
        activity.isSplashInfoSuccess = true;
        activity.isTimerOrVideoOver = true;
        activity.splashVideoView.stopPlay();
        activity.onSplashComplete("video complete");
    }

    @Override
    public void onJumpPlay() {
        VCLogGlobal.getInstance().setActionLog("SP1");
        PkLog.d("nihao", "---onJumpPlay---");
        activity.isSplashInfoSuccess = true;
        activity.isTimerOrVideoOver = true;
        activity.splashVideoView.stopPlay();
        activity.onSplashComplete("video jump");
    }
}
