/*
 * Turns player callbacks into behaviour on HorizontalActivityNewPlayer. Errors are logged with the
 * current data source's details. Player events are fanned out to progress tracking, sample mode
 * and speed handling, screenshot watermarking, and pause/resume control. It reads and writes
 * shared state on the activity (smallVideoPlaying, localVideoFlag, playType, playerState) and on
 * singletons such as DataTransferStation, VideoInfoManagerNewPlayer and
 * PlayRecordManagerNewPlayer. Each override calls the superclass before doing its own work.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.welrafen.utils.ScreenShotUtils;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManagerNewPlayer;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import cn.belrafen.cinema.player.SinglePlayerEventListener;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.jetbrains.annotations.Nullable;

class PlayerEventListener extends SinglePlayerEventListener {
    /**
     * The activity whose player, data sources and flags each callback reads or changes.
     */
    final HorizontalActivityNewPlayer player;

    PlayerEventListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }

    /**
     * 播放错误
     */
    @Override
    public void onErrorEvent(int what, @Nullable Bundle extra) {
        super.onErrorEvent(what, extra);

        PkLog.d("ali_debug_play_debug", "onerror：" + what);
        // With extra present, the code comes from int_arg1 (0 when absent) and the message from
        // string_data. Without extra, both are sent as empty strings.
        if (null != extra) {
            // Appending an empty string turns the int into text, so a missing code is sent as "0".
            String code = extra.getInt("int_arg1", 0) + "";
            String msg = extra.getString("string_data", "");

            VCLogGlobal.sendPlayerErrorLog(String.valueOf(UserInfoGlobal.getInstance().getUserId()), DeviceUtils.getDeviceModel(),
                    UserInfoGlobal.getInstance().getmDeviceId(), player.currentDataSource.getMovieId() + "", player.currentDataSource.getRate(),
                    player.currentDataSource.getData(),
                    String.valueOf(player.currentDataSource.getTag()), player.currentDataSource.getExtraStr(), code, msg);
        } else {
            VCLogGlobal.sendPlayerErrorLog(String.valueOf(UserInfoGlobal.getInstance().getUserId()), DeviceUtils.getDeviceModel(),
                    UserInfoGlobal.getInstance().getmDeviceId(), player.currentDataSource.getMovieId() + "", player.currentDataSource.getRate(),
                    player.currentDataSource.getData(),
                    String.valueOf(player.currentDataSource.getTag()), player.currentDataSource.getExtraStr(), "", "");

        }
        // Only playType 0 treats an error as the end of playback. Other play types log the error
        // and do nothing more.
        if (player.playType == 0) {
            player.onPlayComplete();
        }
    }

    @Override
    public void onPlayerEvent(int state, @Nullable Bundle extra) {
        super.onPlayerEvent(state, extra);
        // Position ticks (-99019) and the two info events (-99055, -99054) skip this log and the
        // refresh of smallVideoPlaying, so for them the flag keeps its last value.
        if (state != -99019
                && state != -99055
                && state != -99054) {
            PkLog.d("HorizontalActivity_test", "onPlayerEvent:" + state);

            player.smallVideoPlaying = DataTransferStation.getInstance().isSmallVideoData();
        }
        // VideoInfoManagerNewPlayer sees events only while smallVideoPlaying is false.
        if (!player.smallVideoPlaying) {
            VideoInfoManagerNewPlayer.getInstance().onInfo(state);
        }
        switch (state) {
            // -99018 is handled as the prepared event, as its log text says.
            case -99018:
                try {
                    // For playType 1, the default play URL is handed to VideoInfoManagerNewPlayer
                    // as the URL it tracks.
                    if (player.playType == 1) {
                        VideoInfoManagerNewPlayer.getInstance().setListenerUrl(player.currentDataSource.getDefaultPlayUrl());
                    }
                    PkLog.d("HorizontalActivity_test", "PLAYER_EVENT_ON_PREPARED");
                    // The sharpness-switch tip shows once after a local video is prepared.
                    // Clearing localVideoFlag stops it from showing again on the next prepare.
                    if (player.localVideoFlag) {
                        player.showSharpnessSwitchTip();
                        player.localVideoFlag = false;
                    }
                    int seekTo = (int) player.savedPosition;
                    PkLog.d("zmq_test", "准备播放  savePosition :" + player.savedPosition + "    seekTo：" + seekTo);
                } catch (Exception e) {
                    PkLog.d("HorizontalActivity_test", "播放进度转换异常：" + e.toString());
                }
                break;
            case -99019:
                try {
                    // int_arg1 carries the current position. A null extra, or a null anywhere
                    // along the series-window chain, throws NullPointerException, which the catch
                    // swallows, so that tick is dropped.
                    int curPosition = (int) extra.getInt("int_arg1");
                    // Movies report every tick. For series, progress is reported only while the
                    // series grid says the last episode is selected. Both paths pass 0 and the
                    // movie id along with the position.
                    if (DataTransferStation.getInstance().isMovie()) {
                        DataManager.getInstance().listenerPlayProgress(curPosition, 0, player.initParams.getMovieId());
                    } else {//dianshiju
                        if (player.stateCover.getChangeSeriesWindowNew().getSeriesGridView().isLastSeries()) {
                            DataManager.getInstance().listenerPlayProgress(curPosition, 0, player.initParams.getMovieId());
                        }
                    }
                } catch (NullPointerException e) {
                }
                break;
            case -99011:
                // The player is paused when this event arrives while the activity is not in the
                // foreground.
                if (!player.inForeground) {
                    player.player.pause();
                }
                break;
            case -99013:
                // A -99013 event counts as a seek for VideoInfoManagerNewPlayer, but only for
                // playType 1.
                if (player.playType == 1) {
                    VideoInfoManagerNewPlayer.getInstance().onSeekHappen();
                }
                break;
            case -99016:
                // Unlike the error path, this completion event ends playback for every play type.
                player.onPlayComplete();
                break;
            case -99015:

                try {
                    // Any exception here, including a null data source or URL, is printed, and
                    // handling falls through to the normal first-render steps below.
                    String url = player.player.getMDataSource().getData().toString();
                    PkLog.d("sample_modle_test", "onFirstRender() isSmallVideo = " + player.smallVideoPlaying);
                    // URLs containing "video_local_pro" force 1x speed and sample mode. Paths
                    // under Android/data/cn.belrafen.cinema turn sample mode off. Both return
                    // early, skipping the overlay, speed, tip and pause/resume steps below.
                    if (url.contains("video_local_pro")) {
                        player.applyPlaySpeed(1f, "onFirstRender");
                        PlayRecordManagerNewPlayer.getInstance().setSampleMode(true, "video_local_pro");
                        return;
                    } else if (url.contains("Android/data/cn.belrafen.cinema")) {
                        PlayRecordManagerNewPlayer.getInstance().setSampleMode(false, "is not SmallVideo");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The mbLayout overlay is visible only while a small video plays.
                player.mbLayout.setVisibility(player.smallVideoPlaying ? View.VISIBLE : View.GONE);
                // Reapplies the stored playSpeedValue on each first render that gets past the URL
                // checks above.
                player.applyPlaySpeed(player.playSpeedValue, "onFirstRender");
                if (player.smallVideoPlaying) {

                    PlayRecordManagerNewPlayer.getInstance().setSampleMode(true, "isSmallVideo");
                    MovieDetailEntity movieDetailEntity = DataTransferStation.getInstance().getMovieDetail();

                    // With no movie detail, or with no demand type data, the pumpkin-seed tip is
                    // shown. Pay-only VOD gets the pay-movie tip. The no-type-data branch returns
                    // early, which leaves the speed control visible and skips the pause/resume
                    // step.
                    if (null != movieDetailEntity) {
                        if (!DataManager.Util.hasTypeData(movieDetailEntity.demand_movie_type_list)) {
                            player.showVodTipText(player.getResources().getString(R.string.bottom_pumpkin_seed_tip), player.getResources().getString(R.string.pumpkin_dot_vod));
                            return;
                        } else if (DataManager.Util.isOnlySupportPayVod(movieDetailEntity.demand_movie_type_list)) {
                            player.showVodTipText(player.getResources().getString(R.string.bottom_pumpkin_seed_tip2), player.getResources().getString(R.string.pay_movie));
                        } else {
                            player.showVodTipText(player.getResources().getString(R.string.bottom_pumpkin_seed_tip), player.getResources().getString(R.string.pumpkin_dot_vod));
                        }
                    } else {
                        player.showVodTipText(player.getResources().getString(R.string.bottom_pumpkin_seed_tip), player.getResources().getString(R.string.pumpkin_dot_vod));
                    }
                    // Hides the play-speed control during small videos, except in the no-type-data
                    // case, which has already returned.
                    player.stateCover.setPlaySpeedIsShow(false);
                } else {
                    PlayRecordManagerNewPlayer.getInstance().setSampleMode(false, "is not SmallVideo");
                }
                // For playType 1, the player is brought back to the activity's recorded
                // playerState. 4 pauses and 3 resumes; any other value leaves the player as it is.
                if (player.playType == 1) {
                    if (player.playerState == 4) {
                        PkLog.d("HorizontalActivity_test", "暂停");
                        player.player.pause();
                    } else if (player.playerState == 3) {
                        PkLog.d("HorizontalActivity_test", "播放");
                        player.player.resume();
                    }
                }
                break;
            case -99014:
                // A -99014 event resumes the player only when its state is 4.
                int currentState = player.player.getState();
                if (currentState == 4)
                    player.player.resume();
                break;

            case -99053:
                try {
                    // The screenshot bitmap arrives under the "bitmap" key and is watermarked with
                    // water_image_icon, with the result going to WaterImageCallback. Any
                    // exception, such as one from a null extra, is only logged.
                    Bitmap bitmap = extra.getParcelable("bitmap");
                    ScreenShotUtils.getInstance().addWaterMarkToBiamap(bitmap, BitmapFactory.decodeResource(player.getResources(),
                            R.drawable.water_image_icon), new WaterImageCallback(this));
                } catch (Exception e) {
                    PkLog.d("movie_screen_shot_tag", "screen shot exception :" + e.toString());
                }
                break;

            case -99052:
                // -99052 only raises the playerError flag; playback is left alone.
                VideoInfoManagerNewPlayer.getInstance().playerError = true;
                break;

            case -99055:

                if (extra != null) {
                    int playerInfoType = extra.getInt("int_data");

                    PkLog.d("ali_debug_play", "movie   data:  " + extra.getInt("int_data") + "    data1:  " + extra.getLong("long_data") + "     data2:  " + extra.getString("string_data"));
                    // Info type 108 in int_data triggers a player reload. Other info types are
                    // only logged.
                    if (playerInfoType == 108) {

                        PkLog.d("ali_debug_play", "retry   108");
                        player.player.reloadPlayer();

                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Adds nothing beyond the superclass handling.
     */
    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
        super.onReceiverEvent(eventCode, bundle);
    }
}
