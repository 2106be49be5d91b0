/*
 * Records playback progress for movies, series and live streams: a History row is kept per movie
 * in LitePal, and when the network is up a play-record message is sent over MQTT from a background
 * thread. saveProgress is the player's entry point: live playback goes straight to
 * postLiveHistoryData, while other playback goes through savePlayPosition. savePlayPosition builds
 * a History from the loaded movie detail, or from cached data when there is no detail, stores it,
 * then posts via postHistoryData. Movie, season and episode data come from ProjectScreenManager or
 * DataTransferStation, chosen by the shared isProjectScreen field that savePlayPosition sets and
 * the wrap and post methods read. startListenPlayRecord must bind a video view first, and its
 * repeating CountDownTimer measures each reporting cycle until stopListenPlayRecord cancels it.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import android.os.CountDownTimer;

import cn.welrafen.service.IPlayerRecorder;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.UserHistory;
import cn.belrafen.cinema.entity.history.UserHistoryEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity.MovieSeasonEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity.MovieSeriesEntity;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 播放记录消息
 */

public class PlayRecordManager implements IPlayerRecorder {

    public static final String TAG = "PlayRecordManager";
    /**
     * Held weakly, so when no caller keeps a strong reference the manager can be collected;
     * getInstance then creates a fresh one and the bound view, timer and live settings start over.
     */
    private static WeakReference<PlayRecordManager> instance;
    /**
     * Overwritten on every savePlayPosition call that gets past its early returns; the wrap and
     * post methods read this field, not a parameter, to pick between projection data and local
     * data.
     */
    private boolean isProjectScreen; // 有可能是投屏
    /**
     * Only one timer is active: startListenPlayRecord cancels the previous one before creating the
     * next, and stopListenPlayRecord cancels it and clears it.
     */
    private CountDownTimer timer;
    /**
     * Bound by startListenPlayRecord; while it is null or in sample mode, saveProgress and
     * savePlayPosition return without storing or sending anything.
     */
    private BaseVideoView videoView;
    /**
     * Milliseconds elapsed in the current timer cycle, updated on each tick and readable through
     * getCountDownTime.
     */
    private long countDownTime;

    //直播
    private boolean isLive = false;
    /**
     * Live stream id and played length, set from outside and sent by postLiveHistoryData instead
     * of movie data and position.
     */
    private String liveId = "";
    private long livePlayLenth = 0;

    private PlayRecordManager() {

    }

    //闹钟的开始时间
    private long mAlertStartTimeTS = 0;

    //APP在后台所处的总共时间
    private long mBackgroundTotalTime = 0;

    /**
     * Synchronized on the class so that two threads can't each find the reference empty and create
     * separate managers.
     */
    public static synchronized PlayRecordManager getInstance() {
        PlayRecordManager manager = instance == null ? null : instance.get();
        if (manager == null) {
            manager = new PlayRecordManager();
            instance = new WeakReference<>(manager);
        }
        return manager;
    }

    /**
     * Builds a play record from the cached movie data and sends it over MQTT with the OPERATE
     * message type. It returns without sending when there is no cache data, when the movie id is
     * 0, or when series playback lacks its season or episode. The duration argument is only
     * logged. Any exception is only logged, so a failed send leaves no trace beyond the log.
     */
    private void postCacheHistoryData(final long position, final long duration, final long playTime) {
        PkLog.i(TAG, "postHistoryData() : position = " + position + " *** duration = " + duration + " isProjectScreen = " + isProjectScreen);
        try {
            PumpkinCacheData pumpkinCacheData;
            if (isProjectScreen) {
                pumpkinCacheData = ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData();
            } else {
                pumpkinCacheData = DataTransferStation.getInstance().getPumpkinCacheData();
            }

            // The series flag always comes from DataTransferStation, even while projecting; only
            // season and episode switch source.
            boolean series = DataTransferStation.getInstance().isSeries();


            if (pumpkinCacheData == null || pumpkinCacheData.getMovieId() == 0) {
                PkLog.i(TAG, "postHistoryData() : DataTransferStation.getInstance().getMovieDetail() 空 " + (DataTransferStation.getInstance().getMovieDetail() == null));
                return;
            }

            UserHistory historyData = new UserHistory();
            historyData.movie_id = String.valueOf(pumpkinCacheData.getMovieId());

            UserHistoryEntity userHistoryEntity = new UserHistoryEntity();

            // For series the record carries season id and number, episode id and number, and the
            // episode's own duration rather than the show's.
            if (series) { // 如果是电视剧，则包含电视剧的特殊属性

                MovieSeasonEntity mMovieSeasonEntity;
                MovieSeriesEntity movieSeriesEntity;
                if (isProjectScreen) {
                    mMovieSeasonEntity = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason();
                    movieSeriesEntity = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries();
                } else {
                    mMovieSeasonEntity = DataTransferStation.getInstance().getNowServicePlaySeason();
                    movieSeriesEntity = DataTransferStation.getInstance().getNowServicePlaySeries();
                }

                if (mMovieSeasonEntity == null || movieSeriesEntity == null) {
                    PkLog.i(TAG, "postHistoryData() : mMovieSeasonEntity == null || movieSeriesEntity == null");
                    return;
                }
                historyData.movie_season_id = mMovieSeasonEntity.movie_id;
                historyData.movie_season_index = mMovieSeasonEntity.movie_season_now_number;
                historyData.movie_season_series_id = movieSeriesEntity.movie_id;
                historyData.movie_season_series_index = movieSeriesEntity.movie_number;
                historyData.movie_duration = movieSeriesEntity.movie_duration;
            } else {
                // Non-series playback takes its duration from the cache data.
                historyData.movie_duration = pumpkinCacheData.getMovieDuration();
            }

            historyData.user_id = UserInfoGlobal.getInstance().getUserId();
            historyData.state = 1;
            // play_length is the playback position; playTime travels as a separate message field.
            historyData.play_length = String.valueOf(position);
            // The URL is taken from the movie detail's data source, then from the cache data's,
            // and is empty if neither exists. Both lookups use DataTransferStation regardless of
            // isProjectScreen.
            if (DataTransferStation.getInstance().getMovieDetail() != null && DataTransferStation.getInstance().getMovieDetail().getPumpkinDataSource() != null) {
                historyData.movie_url = DataTransferStation.getInstance().getMovieDetail().getPumpkinDataSource().getCurrentUrl().toString();
            } else if (DataTransferStation.getInstance().getPumpkinCacheData() != null && DataTransferStation.getInstance().getPumpkinCacheData().getPumpkinDataSource() != null) {
                historyData.movie_url = DataTransferStation.getInstance().getPumpkinCacheData().getPumpkinDataSource().getCurrentUrl().toString();
            } else {
                historyData.movie_url = "";
            }
            // start_time holds the moment the message is built, in epoch milliseconds, not when
            // playback began.
            historyData.start_time = String.valueOf(System.currentTimeMillis());

            userHistoryEntity.content = historyData;
            userHistoryEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userHistoryEntity.msg_type = "play_record";

            PkLog.d("history_mqtt_tag", "---postOnlineHistoryData---playTime--->" + playTime);
             // Every value is turned into a string, so a null field becomes the text "null" rather
             // than failing; argument order must match what playMovieRecord expects.
             String historyMessage = MqttMessageFormat.playMovieRecord(
                    String.valueOf(historyData.user_id),
                     String.valueOf(userHistoryEntity.device_id),
                     String.valueOf(historyData.movie_id),
                     String.valueOf(historyData.movie_season_id),
                     String.valueOf(historyData.movie_season_index),
                     String.valueOf(historyData.movie_season_series_id),
                     String.valueOf(historyData.movie_season_series_index),
                     String.valueOf(historyData.movie_url),
                     String.valueOf(historyData.start_time),
                     String.valueOf(historyData.play_length),
                     String.valueOf(playTime),
                     String.valueOf(historyData.state),
                     AppUtil.APP_VER);
             PkLog.i(TAG, "historyMessage = " + historyMessage);
             // With no MQTT client the record is silently dropped; the local History row saved
             // earlier remains.
             if (PumpkinGlobal.mMQTT != null) {
                PumpkinGlobal.mMQTT.sendMessage(historyMessage, MQTT.message_type.OPERATE);
             }
        } catch (Exception e) {
            PkLog.i(TAG, "提交播放记录到服务器 异常 : " + e);
        }
    }

    /**
     * isCache is true when savePlayPosition found no movie detail and built the record from cache
     * data instead.
     */
    private void postHistoryData(long position, long duration, long playTime, boolean isCache) {
        PkLog.d(TAG, "postHistoryData playTime = "+playTime + " isCache = " + isCache);
        if (isCache) {
            postCacheHistoryData(position, duration, playTime);
        } else {
            postOnlineHistoryData(position, duration, playTime);
        }
    }

    /**
     * Sends a live-stream play record over MQTT with the PLAY type, without writing any local
     * History row. The movie id and played length come from liveId and livePlayLenth, which must
     * be set beforehand. The position argument is only logged, and the season and episode fields
     * are left as a new UserHistory has them. Exceptions are logged and passed to the error
     * collector.
     */
    private void postLiveHistoryData(final long position, final long duration, final long playTime) {
        PkLog.i(TAG, "postLiveHistoryData() : position = " + position + " *** duration = " + duration + " *** playTime = " + playTime + " isProjectScreen = " + isProjectScreen);
        try {
            UserHistory historyData = new UserHistory();
            historyData.movie_duration = duration;

            historyData.user_id = UserInfoGlobal.getInstance().getUserId();
            historyData.state = 1;
            // The reported length is livePlayLenth as last set, not the position argument.
            historyData.play_length = String.valueOf(livePlayLenth);
            historyData.movie_id = liveId;
            historyData.start_time = String.valueOf(System.currentTimeMillis());
            // The URL is whatever the media manager is currently playing, or empty when it has
            // none.
            if ( PumpkinMediaManager.instance().getCurrentUrl() != null){
                historyData.movie_url = String.valueOf(PumpkinMediaManager.instance().getCurrentUrl());
            } else {
                historyData.movie_url = "";
            }

            PkLog.d(TAG, "---postOnlineHistoryData---playTime--->" + playTime);


                String historyMessage = MqttMessageFormat.playLiveBroadcastRecord(
                        String.valueOf(historyData.user_id),
                        String.valueOf(UserInfoGlobal.getInstance().getmDeviceId()),
                        String.valueOf(historyData.movie_id),
                        String.valueOf(historyData.movie_season_id),
                        String.valueOf(historyData.movie_season_index),
                        String.valueOf(historyData.movie_season_series_id),
                        String.valueOf(historyData.movie_season_series_index),
                        String.valueOf(historyData.movie_url),
                        String.valueOf(historyData.start_time),
                        String.valueOf(historyData.play_length),
                        String.valueOf(playTime),
                        String.valueOf(historyData.state),
                        AppUtil.APP_VER);

                PkLog.i(TAG, "live historyMessage = " + historyMessage);
                // Live records use the PLAY message type, as online movie records do; cache
                // records use OPERATE.
                if (PumpkinGlobal.mMQTT != null) {
                    //将消息发送到服务器
                    PumpkinGlobal.mMQTT.sendMessage(historyMessage, MQTT.message_type.PLAY);
                }

        } catch (Exception e) {
            PkLog.i(TAG, "提交播放记录到服务器 异常 : " + e);
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
    }

    /**
     * Builds and sends the play record for online playback from the movie detail, in projection
     * mode taking the detail from ProjectScreenManager. It differs from the cache version in using
     * the PLAY message type, in reporting a missing season or episode to the error collector, and
     * in skipping the send entirely while HorizontalActivityNewPlayer.isPumpkinPlay is true.
     */
    private void postOnlineHistoryData(final long position, final long duration, final long playTime) {
        PkLog.i(TAG, "postHistoryData() : position = " + position + " *** duration = " + duration + " *** playTime = " + playTime + " isProjectScreen = " + isProjectScreen);
        try {

            PkLog.d(TAG, "---isPumpkinPlay--->" + HorizontalActivityNewPlayer.isPumpkinPlay);
            // The local History row was already saved by savePlayPosition, so this return only
            // suppresses the network message.
            if (HorizontalActivityNewPlayer.isPumpkinPlay){
                return;
            }

            MovieDetailEntity mMovieDetailEntity;
            if (isProjectScreen) {
                mMovieDetailEntity = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail();
            } else {
                mMovieDetailEntity = DataTransferStation.getInstance().getMovieDetail();
            }

            boolean series = DataTransferStation.getInstance().isSeries();


            // A movie id of 0 is treated the same as a missing detail.
            if (mMovieDetailEntity == null || mMovieDetailEntity.movie_id == 0) {
                PkLog.i(TAG, "postHistoryData() : DataTransferStation.getInstance().getMovieDetail() 空 " + (DataTransferStation.getInstance().getMovieDetail() == null));
                return;
            }

            UserHistory historyData = new UserHistory();
            historyData.movie_id = String.valueOf(mMovieDetailEntity.movie_id);

            UserHistoryEntity userHistoryEntity = new UserHistoryEntity();
            if (series) { // 如果是电视剧，则包含电视剧的特殊属性

                MovieSeasonEntity mMovieSeasonEntity;
                MovieSeriesEntity movieSeriesEntity;
                if (isProjectScreen) {
                    mMovieSeasonEntity = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason();
                    movieSeriesEntity = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries();
                } else {
                    mMovieSeasonEntity = DataTransferStation.getInstance().getNowServicePlaySeason();
                    movieSeriesEntity = DataTransferStation.getInstance().getNowServicePlaySeries();
                }

                // A series without a current season or episode can't be identified, so nothing is
                // sent and the case is reported as an error.
                if (mMovieSeasonEntity == null || movieSeriesEntity == null) {
                    PkLog.i(TAG, "postHistoryData() : mMovieSeasonEntity == null || movieSeriesEntity == null");
                    ExceptionErrorCollectManager.getInstance().collectError(
                            new Exception("postHistoryData() : mMovieSeasonEntity == null || movieSeriesEntity == null"));
                    return;
                }
                historyData.movie_season_id = mMovieSeasonEntity.movie_id;
                historyData.movie_season_index = mMovieSeasonEntity.movie_season_now_number;
                historyData.movie_season_series_id = movieSeriesEntity.movie_id;
                historyData.movie_season_series_index = movieSeriesEntity.movie_number;
                historyData.movie_duration = movieSeriesEntity.movie_duration;
            } else {
                historyData.movie_duration = mMovieDetailEntity.movie_duration;
            }


            historyData.user_id = UserInfoGlobal.getInstance().getUserId();
            historyData.state = 1;
            historyData.play_length = String.valueOf(position);
            if (DataTransferStation.getInstance().getMovieDetail() != null && DataTransferStation.getInstance().getMovieDetail().getPumpkinDataSource() != null) {
                historyData.movie_url = DataTransferStation.getInstance().getMovieDetail().getPumpkinDataSource().getCurrentUrl().toString();
            } else if (DataTransferStation.getInstance().getPumpkinCacheData() != null && DataTransferStation.getInstance().getPumpkinCacheData().getPumpkinDataSource() != null) {
                historyData.movie_url = DataTransferStation.getInstance().getPumpkinCacheData().getPumpkinDataSource().getCurrentUrl().toString();
            } else {
                historyData.movie_url = "";
            }
            historyData.start_time = String.valueOf(System.currentTimeMillis());

            userHistoryEntity.content = historyData;
            userHistoryEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userHistoryEntity.msg_type = "play_record";

            PkLog.d(TAG, "---postOnlineHistoryData---playTime--->" + playTime);

                String historyMessage = MqttMessageFormat.playMovieRecord(
                        String.valueOf(historyData.user_id),
                        String.valueOf(userHistoryEntity.device_id),
                        String.valueOf(historyData.movie_id),
                        String.valueOf(historyData.movie_season_id),
                        String.valueOf(historyData.movie_season_index),
                        String.valueOf(historyData.movie_season_series_id),
                        String.valueOf(historyData.movie_season_series_index),
                        String.valueOf(historyData.movie_url),
                        String.valueOf(historyData.start_time),
                        String.valueOf(historyData.play_length),
                        String.valueOf(playTime),
                        String.valueOf(historyData.state),
                        AppUtil.APP_VER);

                PkLog.i(TAG, "historyMessage = " + historyMessage);
                // Sent only when an MQTT client exists; otherwise the record is dropped without
                // error.
                if (PumpkinGlobal.mMQTT != null) {
                    //将消息发送到服务器
                    PumpkinGlobal.mMQTT.sendMessage(historyMessage, MQTT.message_type.PLAY);
                }

        } catch (Exception e) {
            PkLog.i(TAG, "提交播放记录到服务器 异常 : " + e);
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
    }


    /**
     * Passes a playTime of 0, and the private overload's first check returns on 0, so this call
     * stores and sends nothing.
     */
    public synchronized void savePlayPosition(final long position, final long duration, final boolean isProjectScreen) {
        savePlayPosition(position, duration, 0, isProjectScreen);
    }

    /**
     * 保存播放记录
     * position 播放位置
     * duration 视频时长
     * playTime 播放时间长度
     */
    private synchronized void savePlayPosition(final long position, final long duration, long playTime, final boolean isProjectScreen) {
        PkLog.d(TAG, "savePlayPosition playTime = "+playTime);
        // Only playTime 0 is rejected here; saveProgress already filters out negative values on
        // its own path.
        if (playTime == 0) {
            return;
        }
        if (videoView == null || videoView.isSampleMode()) {
            return;
        }

        // Set before the wrap methods run, because they and the background post read the field
        // rather than the parameter.
        this.isProjectScreen = isProjectScreen;

        final MovieDetailEntity finalEntity;
        final PumpkinCacheData cacheData;

        // Projection mode takes the movie detail from ProjectScreenManager; otherwise it comes
        // from DataTransferStation.
        if (isProjectScreen) {
            finalEntity = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail();
        } else {
            finalEntity = DataTransferStation.getInstance().getMovieDetail();
        }



        final History history;

        // Cache data is tried only when there is no movie detail, and it is always read from
        // DataTransferStation, even in projection mode.
        if (finalEntity == null) {
            PkLog.d(TAG, "entity == null... ");
            cacheData = DataTransferStation.getInstance().getPumpkinCacheData();
            if (cacheData != null) {
                history = wrapCacheData(cacheData, position);
            } else {
                history = null;
                PkLog.d(TAG, "cacheData == null... ");
            }
        } else {
            history = wrapOnlineData(finalEntity, position);
        }

        // History is null when neither source has data, or when a series is missing its current
        // season or episode.
        if (history == null) {
            PkLog.d(TAG, "history == null... ");
            return;
        }

        // The network is checked once; the same answer sets the upload flag on the stored row and
        // decides whether a message is sent.
        boolean netWorkIsAvailable = PumpkinNetObserved.getInstance().netWorkIsAvailable();

        if (netWorkIsAvailable) {
            history.isNeedUpload = 1;
        } else {
            history.isNeedUpload = 0;
        }

        // Deleting before saving keeps at most one row per movie_id. Because a series row uses the
        // show's id, saving episode 3 of show 10 replaces the row for episode 2 of the same show.
        LitePal.deleteAll(History.class, "movie_id = ?", String.valueOf(history.movie_id));
        history.save();


        if (netWorkIsAvailable) {
            // 如果有网提交到服务器

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The post runs on a new thread outside this method's lock, so it reads
                    // isProjectScreen and the data sources as they are when it runs, which a later
                    // save may already have changed.
                    postHistoryData(position, duration, playTime, finalEntity == null ? true : false);
                }
            }).start();


        } else {
            // Offline saves keep isNeedUpload at 0 on the stored row, and no message is queued for
            // later here.
            PkLog.e(TAG, "由于网络不可用，本次播放记录没有发送到服务器 " + history.toString());
        }


    }

    /**
     * Turns cache data into a History row with the given position as play_length. Image URLs,
     * country and year are set to empty strings. It returns null for a series whose current season
     * or episode is missing.
     */
    private History wrapCacheData(PumpkinCacheData cacheData, long play_length) {
        PkLog.d(TAG, "wrapCacheData...");
        boolean series = DataTransferStation.getInstance().isSeries();

        History history = new History();
        history.user_id = UserInfoGlobal.getInstance().getUserId();
        history.movie_id = cacheData.getMovieId();

        if (series) {
            PkLog.d(TAG, "包装电视剧数据对象");
            MovieSeasonEntity mMovieSeasonEntity;
            MovieSeriesEntity movieSeriesEntity;
            if (isProjectScreen) {
                mMovieSeasonEntity = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason();
                movieSeriesEntity = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries();
            } else {
                mMovieSeasonEntity = DataTransferStation.getInstance().getNowServicePlaySeason();
                movieSeriesEntity = DataTransferStation.getInstance().getNowServicePlaySeries();
            }

            if (mMovieSeasonEntity == null || movieSeriesEntity == null) {
                return null;
            }
            history.movie_season_index = mMovieSeasonEntity.movie_season_now_number;
            history.movie_season_id = mMovieSeasonEntity.movie_id;
            history.movie_season_series_id = movieSeriesEntity.movie_id;
            history.movie_season_series_index = movieSeriesEntity.movie_number;
            // Season totals, update count and display strings for season and episode are copied
            // only for series; movie rows leave them as a new History has them.
            history.movie_total_number = mMovieSeasonEntity.movie_total_number;
            history.movie_update_number = mMovieSeasonEntity.movie_update_number;
            history.movie_season_index_str = mMovieSeasonEntity.movie_name;
            history.movie_season_series_index_str = movieSeriesEntity.movie_number_str;
            history.movie_duration = movieSeriesEntity.movie_duration;
        } else {
            history.movie_duration = cacheData.getMovieDuration();
        }


        history.movie_name = cacheData.getMovieName();
        history.movie_image_url = "";
        history.movie_cover_image_url = "";
        history.movie_type = cacheData.getMovieType();
        history.movie_country = "";
        history.movie_year = "";
        // play_time is the save moment in epoch milliseconds.
        history.play_time = String.valueOf(System.currentTimeMillis());
        history.play_length = play_length;
        return history;
    }

    /**
     * Same shape as wrapCacheData but fills name, images, type, country and year from the movie
     * detail; it also returns null for a series with no current season or episode.
     */
    private History wrapOnlineData(MovieDetailEntity entity, long play_length) {
        PkLog.d(TAG, "wrapOnlineData... ");

        boolean series = DataTransferStation.getInstance().isSeries();

        History history = new History();
        history.user_id = UserInfoGlobal.getInstance().getUserId();
        history.movie_id = entity.movie_id;

        if (series) {
            PkLog.d(TAG, "wrapOnlineData... isSeries ");
            PkLog.d(TAG, "包装电视剧数据对象 isProjectScreen:" + isProjectScreen);
            MovieSeasonEntity mMovieSeasonEntity;
            MovieSeriesEntity movieSeriesEntity;
            if (isProjectScreen) {
                mMovieSeasonEntity = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason();
                movieSeriesEntity = ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries();
            } else {
                mMovieSeasonEntity = DataTransferStation.getInstance().getNowServicePlaySeason();
                movieSeriesEntity = DataTransferStation.getInstance().getNowServicePlaySeries();
            }

            if (mMovieSeasonEntity == null || movieSeriesEntity == null) {
                PkLog.d(TAG, "wrapOnlineData... return null ");
                return null;
            }

            PkLog.d(TAG,"---seriesId--->"+movieSeriesEntity.movie_id);

            history.movie_season_index = mMovieSeasonEntity.movie_season_now_number;
            history.movie_season_id = mMovieSeasonEntity.movie_id;
            history.movie_season_series_id = movieSeriesEntity.movie_id;
            history.movie_season_series_index = movieSeriesEntity.movie_number;
            history.movie_total_number = mMovieSeasonEntity.movie_total_number;
            history.movie_update_number = mMovieSeasonEntity.movie_update_number;
            history.movie_season_index_str = mMovieSeasonEntity.movie_name;
            history.movie_season_series_index_str = movieSeriesEntity.movie_number_str;
            history.movie_duration = movieSeriesEntity.movie_duration;
        } else {
            history.movie_duration = entity.movie_duration;
        }


        history.movie_name = entity.movie_name;
        history.movie_image_url = entity.movie_image_url;
        history.movie_cover_image_url = entity.movie_cover_image_url;
        history.movie_type = entity.movie_type;
        history.movie_country = entity.movie_country;
        history.movie_year = entity.movie_year;
        history.play_time = String.valueOf(System.currentTimeMillis());
        history.play_length = play_length;
        return history;
    }

    /**
     * Deletion runs asynchronously through LitePal and the callback only logs, so the row may
     * still exist when this method returns.
     */
    @Override
    public void clearSavedProgress(int movieId) {
        // The id deleted is the movieId given by the caller; the loaded detail's id below is
        // looked up from the projection detail or DataTransferStation but not used for deletion.
        int movie_id = 0;
        if (ProjectScreenManager.getInstance().isProjectScreenDoing()) {
            movie_id = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() != null ?
                    ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_id : 0;

        } else {
            movie_id = DataTransferStation.getInstance().getMovieDetail() != null ?
                    DataTransferStation.getInstance().getMovieDetail().movie_id : 0;
        }

        final int finalMovie_id = movieId;
        // Matches on movie_id, so for a series passing the show's id removes the single row kept
        // for that show.
        LitePal.deleteAllAsync(History.class, "movie_id = ?", String.valueOf(finalMovie_id)).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                PkLog.d(TAG, "clearSavedProgress " + finalMovie_id + "完成");
            }
        });
    }

    /**
     * Elapsed milliseconds in the running timer cycle; it keeps its last value after the timer
     * stops.
     */
    public long getCountDownTime() {
        return countDownTime;
    }

    /**
     * 通过bindId 获取播放记录
     */
    @Override
    public long getSavedProgress(int bindId) {

        // For series, bindId is matched against the stored episode id. Since only one row per show
        // is kept, only the most recently saved episode yields a position: with episode 102 of
        // show 10 saved, asking for 101 returns 0.
        if (DataTransferStation.getInstance().isSeries()) {
            long seriesSavedProgress = getSeriesSavedProgress(bindId);
            PkLog.d(TAG, " getSavedProgress 返回电视剧的播放历史时长 == " + seriesSavedProgress);
            return seriesSavedProgress;
        }


        // For movies, bindId is matched against movie_id.
        List<History> historyList = LitePal.select().where("movie_id = ?", String.valueOf(bindId)).find(History.class);
        // Returns the first matching row's position, or 0 when there is none.
        return historyList != null && historyList.size() != 0 ? historyList.get(0).play_length : 0;
    }

    /**
     * Matches movie_season_series_id, the episode id, and returns 0 when no row exists.
     */
    public long getSeriesSavedProgress(int seriesId) {
        long play_length = 0;

        List<History> historyList = LitePal.select().where("movie_season_series_id = ?", String.valueOf(seriesId)).find(History.class);

        if (historyList != null && historyList.size() != 0) {
            PkLog.d(TAG, "getSeriesSavedProgress seriesId = " + seriesId + " 数据库 电视剧 数量 = " + historyList.size() + " 取出第一个 " + historyList.get(0).toString());
            play_length = historyList.get(0).play_length;
        }
        PkLog.d(TAG, "getSeriesSavedProgress seriesId = " + seriesId + " 数据库 play_length = " + play_length);
        return play_length;
    }

    public long getmAlertStartTimeTS() {
        return mAlertStartTimeTS;
    }

    public long getmBackgroundTotalTime() {
        return mBackgroundTotalTime;
    }

    /**
     * Entry point from the player: it requires a bound, non-sample view and a positive playTime.
     * Live playback is sent without local storage and without checking the network first;
     * everything else is stored and posted through savePlayPosition.
     */
    @Override
    public synchronized void saveProgress(long position, long duration, long playTime) {
        PkLog.d("saveProgress_zmq", "saveProgress playTime = "+playTime);
        if (videoView == null || videoView.isSampleMode()) {
            return;
        }
        if (playTime <= 0) {
            return;
        }
        if (isLive){
            postLiveHistoryData(position, duration, playTime);
        } else {
            // This path always passes false, so player saves never take the projection-screen
            // sources.
            savePlayPosition(position, duration, playTime, false);
        }
    }


    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * Stays set until changed, routing every later saveProgress call to the live path.
     */
    public void setLive(boolean live) {
        isLive = live;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLivePlayLenth(long livePlayLenth) {
        this.livePlayLenth = livePlayLenth;
    }

    /**
     * bindTime is only logged; the stored start time is the moment of the call, in epoch
     * milliseconds.
     */
    public void setmAlertStartTimeTS(String bindTime) {

        PkLog.d(TAG,"绑定时间：" + bindTime);

        mAlertStartTimeTS = System.currentTimeMillis();
    }

    public void setmBackgroundTotalTime(long mBackgroundTotalTime) {
        this.mBackgroundTotalTime = mBackgroundTotalTime;

    }

    /**
     * Binds the view used by saveProgress and starts a repeating reporting cycle. Each cycle first
     * calls PlayerActionLogger.countDownMqttStart with the current position and duration, counts
     * down mMQTTSendTime milliseconds in one-second ticks, then calls countDownMqttEnd and
     * restarts itself. A null view leaves the previous binding and timer as they were.
     */
    public void startListenPlayRecord( final BaseVideoView videoView ) {
        PkLog.d(TAG,"listenPlayRecord... " + (videoView != null)+" "+ PumpkinAppGlobal.getInstance().mMQTTSendTime);

        if ( videoView == null ){
            return;
        }
        this.videoView = videoView;

        // Cancelling first stops an older timer from running a second, overlapping cycle.
        if ( timer != null ){
            timer.cancel();
        }

        PlayerActionLogger.getInstance().countDownMqttStart(videoView.getCurrentPositionWhenPlaying(),
                videoView.getDuration());
        // mMQTTSendTime is read when each cycle starts, so a changed value takes effect from the
        // next cycle.
        timer = new CountDownTimer(PumpkinAppGlobal.getInstance().mMQTTSendTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time in this cycle: with mMQTTSendTime 60000 and 45000 ms remaining,
                // countDownTime becomes 15000.
                countDownTime = PumpkinAppGlobal.getInstance().mMQTTSendTime - millisUntilFinished;
            }
            @Override
            public void onFinish() {
                PkLog.d(TAG,"onFinish listenPlayRecord videoView.getCurrentPositionWhenPlaying() " + videoView.getCurrentPositionWhenPlaying());

                PlayerActionLogger.getInstance().countDownMqttEnd(videoView.getCurrentPositionWhenPlaying(),
                        videoView.getDuration());
                // Restarting from onFinish keeps the cycles running until stopListenPlayRecord
                // cancels the timer.
                startListenPlayRecord(videoView);
            }
        };
        timer.start();
    }

    /**
     * Stops the cycles but leaves the video view bound, so saveProgress still stores and sends
     * records afterwards.
     */
    public void stopListenPlayRecord(  ){

        PkLog.d(TAG,"STOP listenPlayRecord...");

        if ( timer != null ){
            timer.cancel();
            timer = null;
        }
    }

}
