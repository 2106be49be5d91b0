/*
 * Translates player callbacks into updates of PrivateLiveActivity's live-state cover, play record
 * and action logger. Errors switch the cover to its error status. onPlayerEvent branches on
 * numeric event codes to store the play length, pause playback once while startDuration is zero,
 * handle completion differently for owner and viewers, and reload the player on one data value. It
 * reads and writes activity flags such as playStatus, isOwner, isPlayCompleted and
 * isChangingMovie.
 */
package cn.belrafen.cinema.activity.privtecinema;

import android.os.Bundle;

import cn.belrafen.cinema.entity.privatelive.SeasonList;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;

import cn.belrafen.cinema.player.SinglePlayerEventListener;
import com.belrafen.vcinemalibrary.utils.PkLog;

import org.jetbrains.annotations.Nullable;

class PrivateLivePlayerEventListener extends SinglePlayerEventListener {
    final PrivateLiveActivity activity;

    PrivateLivePlayerEventListener(PrivateLiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
        super.onErrorEvent(eventCode, bundle);
        // Skips the cover update when liveStateCover is null.
        if (activity.liveStateCover != null) {
            PkLog.d("lrannn", " onError Event ");
            activity.liveStateCover.setErrorStatus();
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
        super.onReceiverEvent(eventCode, bundle);
        PkLog.d("nihao_zmq", "onReceiverEvent：" + eventCode);
    }

    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        // Codes not listed here are ignored, and unlike the other two callbacks this one does not
        // call super.
        switch (eventCode) {
            case -99019:
                if (bundle != null) {
                    // Uses integer division by 1000: an int_arg1 of 5400500 stores 5400 as
                    // playLength, which is also handed to the play record manager.
                    activity.playLength = bundle.getInt("int_arg1") / 1000;
                    PlayRecordManagerNewPlayer.getInstance().setLivePlayLenth(activity.playLength);
                }
                break;
            case -99018:
                // Acts only when startDuration is 0. While playStatus is false, it pauses, sets
                // playStatus so this branch runs once, and shows the play button to the owner or
                // the pause view to a viewer. After that, only viewers are handled: loading is
                // hidden, and the pause view appears if the player is not playing.
                if (activity.startDuration == 0) {
                    if (!activity.playStatus) {
                        activity.player.pause();
                        activity.playStatus = true;
                        activity.liveStateCover.hideLoading();
                        if (!activity.isOwner) {
                            activity.liveStateCover.showOrHidePauseView(true);
                        } else {
                            activity.liveStateCover.imgPlay.show();
                        }
                    } else {
                        if (!activity.isOwner) {
                            if (!activity.player.isPlaying()) {
                                activity.liveStateCover.hideLoading();
                                activity.liveStateCover.showOrHidePauseView(true);
                            } else {
                                activity.liveStateCover.hideLoading();
                            }
                        }
                    }
                }
                break;
            case -99016:
                // isChangingMovie is set before branching. Viewers stop play-record listening and
                // see the completed view. For an owner who has not completed, a null current entry
                // shows the completed view and returns before the logging below; the last entry in
                // seasonList fetches the series list behind a loading dialog; any other entry
                // shows the completed view.
                activity.isChangingMovie = true;
                // 开始更换电影，停止监听播放进度
                if (!activity.isOwner) {
                    PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
                    activity.liveStateCover.showViewerCompletedView();
                } else {
                    if (!activity.isPlayCompleted) {
                        SeasonList currentMovie = activity.seasonList.get(activity.seasonIndex);
                        if (currentMovie == null) {
                            activity.liveStateCover.showOwnerCompletedView(true);
                            return;
                        }
                        if (activity.seasonIndex == activity.seasonList.size() - 1) {
                            activity.liveStateCover.showOnlyLoadingDialog();
                            activity.mPresenter.getSeriesList(activity.liveId + "", currentMovie.getMovie_id());
                        } else {
                            activity.liveStateCover.showOwnerCompletedView(activity.isPlayCompleted);
                        }
                    } else {
                        activity.liveStateCover.showOwnerCompletedView(activity.isPlayCompleted);
                    }
                }
                // Runs for every completion that does not return early: the logger gets position
                // and duration, then the play record is marked, its background time reset and
                // listening stopped.
                PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd((long) activity.player.getCurrentPosition(), (long) activity.player.getDuration());
                PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("onComplete");
                PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0);
                PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
                break;
            case -99014:
                // Repeats the one-time pause from -99018 without the startDuration check.
                if (!activity.playStatus) {
                    activity.player.pause();
                    activity.playStatus = true;
                    activity.liveStateCover.hideLoading();
                    if (!activity.isOwner) {
                        activity.liveStateCover.showOrHidePauseView(true);
                    } else {
                        activity.liveStateCover.imgPlay.show();
                    }
                }
                break;
            case -99055:
                if (bundle != null) {
                    int intData = bundle.getInt("int_data");
                    PkLog.d("ali_debug_play", "private live data:  " + intData + "    " +
                            "data1:  " + (bundle.getLong("long_data")) + "     data2:  " +
                            (bundle.getString("string_data")));
                    // Only an int_data of 108 reloads the player; other values are only logged.
                    if (intData == 108) {
                        PkLog.d("ali_debug_play", "retry   108");
                        activity.player.reloadPlayer();
                    }
                }
                break;
        }
    }
}
