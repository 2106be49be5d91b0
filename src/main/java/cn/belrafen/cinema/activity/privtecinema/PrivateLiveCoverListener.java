/*
 * Forwards the live-state cover's callbacks to PrivateLiveActivity: full-screen toggling,
 * finishing, bullet visibility, the send-message views, play-control uploads through mPresenter,
 * and the change-movie button. Several callbacks also record an action log code through
 * VCLogGlobal. The listener keeps no state of its own; everything it reads or changes lives on the
 * activity.
 */
package cn.belrafen.cinema.activity.privtecinema;

import android.content.Intent;
import android.text.TextUtils;

import cn.belrafen.cinema.activity.search.ChoiceMovieNewActivity;
import cn.belrafen.cinema.player.cover.LiveStateCover;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class PrivateLiveCoverListener implements LiveStateCover.LiveStateCoverListener {
    final PrivateLiveActivity activity;

    PrivateLiveCoverListener(PrivateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showFullScreen() {
        activity.enterFullScreen();
    }

    @Override
    public void exitFullScreen() {
        VCLogGlobal.getInstance().setActionLog("FY58");
        activity.exitFullScreen();
    }

    @Override
    public void finishActicity() {
        activity.finish();
    }

    @Override
    public void messageViewIsShow(boolean isShow) {
        // The message handler reads shouldAnimate before adding bullets, so hiding stops new
        // bullets, while removeAll clears the ones already on screen.
        activity.shouldAnimate = isShow;
        if (!activity.shouldAnimate) {
            VCLogGlobal.getInstance().setActionLog("FY60");
            activity.bulletScreenLayout.removeAll();
        } else {
            VCLogGlobal.getInstance().setActionLog("FY59");
        }
    }

    @Override
    public void showSendMessageView() {
        // Passes false here and true in showSendImgMessageView; that argument is the only
        // difference between the two send paths.
        PrivateLiveActivity.access$13000(activity, false);
        VCLogGlobal.getInstance().setActionLog("FY61");
    }

    @Override
    public void showViewerCompletedView() {
        // Marks a movie change as in progress and stops play-record listening, as the viewer
        // branch of the player's completion event also does.
        activity.isChangingMovie = true;
        PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
    }

    @Override
    public void updatePlayControlAction(int time, long pts) {
        // Sends the time and pts, together with the activity's channelId, to the presenter.
        activity.mPresenter.uploadPlayControlAction(activity.channelId, time, pts);
    }

    @Override
    public void showChannelList() {
    }

    @Override
    public void changeMovieClicked() {
        // After playback has completed, opens ChoiceMovieNewActivity with PRIVATE_LIVE_FLAG set
        // and request code 999, so the result comes back to the activity. Before completion, the
        // button advances to the next movie instead.
        if (activity.isPlayCompleted) {
            VCLogGlobal.getInstance().setActionLog("FY56");
            PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, activity.player.getCurrentPosition(), activity.player.getDuration());
            activity.startActivityForResult(new Intent(activity,
                    ChoiceMovieNewActivity.class).putExtra("PRIVATE_LIVE_FLAG", true), 999);
        } else {
            VCLogGlobal.getInstance().setActionLog("FY57");
            // With no pending nextPlayTip, asks the presenter for the movie after seasonIndex;
            // this is skipped when seasonList is null or empty. Otherwise it switches the channel
            // to the tip and clears it, so a second click does not repeat the same switch.
            if (TextUtils.isEmpty(activity.nextPlayTip)) {
                if (activity.seasonList != null && activity.seasonList.size() > 0) {
                    activity.mPresenter.getNextMovieInfo(activity.seasonIndex, activity.seasonList, String.valueOf(activity.liveId));
                }
            } else {
                activity.mPresenter.changeChannelMovie(activity.channelId, activity.nextPlayTip, "1");
                activity.nextPlayTip = "";
            }
        }
    }

    @Override
    public void sendMessage(String message) {
        activity.sendLiveMessage(message);
    }

    @Override
    public void showSeekPositionDialog(long seekPosition) {
    }

    @Override
    public void showSendImgMessageView() {
        PrivateLiveActivity.access$13000(activity, true);
    }


}
