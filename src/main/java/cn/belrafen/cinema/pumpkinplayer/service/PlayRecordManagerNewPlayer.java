/*
 * Records playback progress for the player as a process-wide singleton. saveProgress is the entry
 * point: for on-demand titles it builds a local History row from the online movie detail or the
 * cached-download data, replaces any earlier row for the same movie id, and, when the network is
 * up, posts a play-record message over MQTT on a new thread. Live streams skip local storage and
 * post a live record directly. Nothing is recorded until startListenPlayRecord has supplied a
 * player and setSampleMode(false) has been called. getSavedProgress and getSeriesSavedProgress
 * read stored positions back, and a self-restarting CountDownTimer tracks the time elapsed in each
 * send period.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import android.os.CountDownTimer;

import cn.welrafen.service.IPlayerRecorder;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.UserHistory;
import cn.belrafen.cinema.entity.history.UserHistoryEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.player.SinglePlayer;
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

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * description :播放记录处理
 */

public class PlayRecordManagerNewPlayer implements IPlayerRecorder {

    public final static String TAG = "PlayRecordManagerNewPlayer";
    /**
     * Holds the value passed to the last savePlayPosition call; the post and wrap methods read it
     * later, including from the worker thread. saveProgress, its only caller here, passes false.
     */
    private boolean isProjectScreen;
    /**
     * Starts true, so saveProgress and savePlayPosition record nothing until setSampleMode(false)
     * is called.
     */
    private boolean isSampleMode = true;//是否为样片模式
    /**
     * When true, saveProgress sends a live record through postLiveHistoryData and writes no local
     * row.
     */
    private boolean isLive = false;
    /**
     * Sent as the movie id of live records.
     */
    private String liveId = "";
    /**
     * Sent as the play length of live records in place of the position argument
     * postLiveHistoryData receives.
     */
    private long livePlayLenth = 0;
    /**
     * The position the cloud-disk player last reported (ms), set through setPlayLenth.
     */
    private long playLenth = 0;
    /**
     * What is being played, as the player pages pass it (the pip player's play type, 2 for the
     * cloud disk).
     */
    private int playModel;
    /**
     * Set only by startListenPlayRecord; while it is null, saveProgress returns at once, so that
     * method must run before any progress is recorded.
     */
    private SinglePlayer singlePlayer;
    /**
     * The current send-period timer, or null after stopListenPlayRecord.
     */
    private CountDownTimer timer;
    /**
     * Milliseconds elapsed in the current timer period, updated each second by onTick, or the
     * value last given to setCountDownTime.
     */
    private long countDownTime;
    /**
     * Clock time in ms of the last setmAlertStartTimeTS call; 0 until then.
     */
    private long mAlertStartTimeTS = 0;
    /**
     * Only stored and returned by this class.
     */
    private long mBackgroundTotalTime = 0;

    /**
     * Starts one period of mMQTTSendTime ms and reports its start position and duration to the
     * action logger; when the period ends it calls itself again, so periods repeat until
     * stopListenPlayRecord cancels the timer.
     */
    public void startListenPlayRecord(final SinglePlayer player) {//开始上传播放记录的timer
        PkLog.d(TAG,"listenPlayRecord... " + String.valueOf(player != null) + " " + PumpkinAppGlobal.getInstance().mMQTTSendTime);
        if (player == null) {
            return;
        }
        singlePlayer = player;
        // Cancelling the old timer first keeps a single period running when this is called again
        // while one is active.
        if (timer != null) {
            timer.cancel();
        }
        PlayerActionLoggerNewPlayer.getInstance().countDownMqttStart(singlePlayer.getCurrentPosition(),singlePlayer.getDuration());
        // The global send time is read anew at each restart, so a changed value takes effect from
        // the next period; ticks fire every 1000 ms.
        timer = new CountDownTimer(PumpkinAppGlobal.getInstance().mMQTTSendTime,1000){
            @Override
            public void onFinish() {
                PkLog.d(TAG,"onFinish listenPlayRecord videoView.getCurrentPositionWhenPlaying() " + player.getCurrentPosition());
                PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(player.getCurrentPosition(),player.getDuration());
                // Re-entering here is what makes the timer loop; the timer that just finished is
                // cancelled and replaced by a new one.
                startListenPlayRecord(player);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time in this period: with a send time of 30000 and 25000 ms left,
                // countDownTime becomes 5000.
                countDownTime = PumpkinAppGlobal.getInstance().mMQTTSendTime - millisUntilFinished;
            }
        };
        timer.start();
    }

    /**
     * Cancels the loop and drops the timer so a later startListenPlayRecord starts fresh; calling
     * it with no timer running does nothing.
     */
    public void stopListenPlayRecord() {//暂停上传播放记录timer
        PkLog.d(TAG,"STOP listenPlayRecord...");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //更新本地播放记录
    private synchronized void savePlayPosition(final long position, final long duration, final long playTime, boolean isProjectScreen) {
        // Builds a History row, stores it locally, then posts it if the network is available.
        // Shares the instance lock with saveProgress, which calls it, so saves do not interleave.
        // A zero playTime, a missing player or sample mode make it return without storing
        // anything.
        PkLog.d(TAG,"savePlayPosition playTime = " + playTime);
        if (playTime == 0 || singlePlayer == null || isSampleMode)return;//播放时长为0 播放器为null 当前为样片 不上传 直接返回

        //如果是正在投屏的情况下，需要去获取正在投屏的电影数据
        this.isProjectScreen = isProjectScreen;
        // A null detail is taken to mean a cached download is playing, so the cache data is
        // wrapped instead; if both are null, nothing is saved.
        final MovieDetailEntity finalEntity = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() : DataTransferStation.getInstance().getMovieDetail();//获取当前正在播放的电影详情
        History history = null;
        if (finalEntity == null) {
            PkLog.d(TAG,"entity == null... ");
            PumpkinCacheData cacheData = DataTransferStation.getInstance().getPumpkinCacheData();
            if (cacheData != null) {
                history = wrapCacheData(cacheData,position);//本地缓存数据为缓存中的电影 返回缓存数据包装对象
            } else {
                PkLog.d(TAG,"cacheData == null... ");
            }
        } else {
            history = wrapOnlineData(finalEntity, position);//本地缓存数据为在线电影 返回在线数据包装对象
        }
        if (history == null){
            PkLog.d(TAG,"history == null... ");
            return;
        }

        // The row's isNeedUpload flag records whether a send is attempted now: 1 when the network
        // is up, 0 when it is not.
        boolean isNetworkAvailable = PumpkinNetObserved.getInstance().netWorkIsAvailable();//判断网络是否可用 需要提交服务器

        if (isNetworkAvailable) {
            history.isNeedUpload = 1;
        } else {
            history.isNeedUpload = 0;
        }
        //从原来的本地播放记录中删除当前的结果
        LitePal.deleteAll(History.class,"movie_id = ?",String.valueOf(history.movie_id));
        history.save();
        if (isNetworkAvailable) {
            // The MQTT send runs on a new thread so this synchronized method returns without
            // waiting for it; isCache is true exactly when the cache branch above supplied the
            // row.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postHistoryData(position, duration, playTime, finalEntity == null);
                }
            }).start();
        } else {
            PkLog.e(TAG,"由于网络不可用，本次播放记录没有发送到服务器 " + history.toString());
        }
    }

    /**
     * 提交数据到服务器.
     */
    private void postHistoryData(long position, long duration, long playTime, boolean isCache) {
        // Picks the sender by the source used for the local row: cache data or online detail.
        PkLog.d(TAG,"postHistoryData playTime = " + playTime + " isCache = " + isCache);
        if (isCache) {
            postCacheHistoryData(position, duration, playTime);
        } else {
            postOnlineHistoryData(position, duration, playTime);
        }
    }

    /**
     * 提交数据到服务器.(在线)
     */
    private void postOnlineHistoryData(long position, long duration, long playTime) {
        // Builds a UserHistory from the current online movie detail and sends it as a PLAY
        // message. The detail is read again rather than reusing the one that produced the local
        // row. The duration argument is only logged.
        PkLog.i(TAG,"postHistoryData() : position = " + position + " *** duration = " + duration + " *** playTime = " + playTime + " isProjectScreen = " + isProjectScreen);
        try {
            //获取当前播放的电影对象
            PkLog.d(TAG,"---isPumpkinPlay--->" + HorizontalActivityNewPlayer.isPumpkinPlay);
            // While the activity's isPumpkinPlay flag is set, no online record is sent, although
            // the local row has already been saved.
            if (HorizontalActivityNewPlayer.isPumpkinPlay){
                return;
            }
            MovieDetailEntity mCacheUploadData = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail() : DataTransferStation.getInstance().getMovieDetail();
            boolean isSeries = DataTransferStation.getInstance().isSeries();
            //当前播放的电影为空
            if (mCacheUploadData == null || mCacheUploadData.movie_id == 0) {
                PkLog.i(TAG,"postHistoryData() : DataTransferStation.getInstance().getMovieDetail() 空 " + (DataTransferStation.getInstance().getMovieDetail() == null));
                return;
            }

            UserHistory history = new UserHistory();
            history.movie_id = String.valueOf(mCacheUploadData.movie_id);

            UserHistoryEntity userHistoryEntity = new UserHistoryEntity();
            // For a series, the current season and episode ids, their numbers and the episode's
            // duration are added; if either is missing, the error is collected and nothing is
            // sent.
            if (isSeries) {
                //电视剧的情况下，需要对季和集进行上传数据
                MovieDetailEntity.MovieSeasonEntity mMovieSeasonEntity = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason() : DataTransferStation.getInstance().getNowServicePlaySeason();
                MovieDetailEntity.MovieSeriesEntity movieSeriesEntity = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries() : DataTransferStation.getInstance().getNowServicePlaySeries();
                //空的 直接跳过保存数据库操作
                if (mMovieSeasonEntity == null || movieSeriesEntity == null) {
                    PkLog.i(TAG,"postHistoryData() : mMovieSeasonEntity == null || movieSeriesEntity == null");
                    ExceptionErrorCollectManager.getInstance().collectError(new Exception("postHistoryData() : mMovieSeasonEntity == null || movieSeriesEntity == null"));
                    return;
                }
                history.movie_season_id = mMovieSeasonEntity.movie_id;//电影的季索引值
                history.movie_season_index = mMovieSeasonEntity.movie_season_now_number;
                history.movie_season_series_id = movieSeriesEntity.movie_id;
                history.movie_season_series_index = movieSeriesEntity.movie_number;
                history.movie_duration = movieSeriesEntity.movie_duration;
            } else {
                history.movie_duration = mCacheUploadData.movie_duration;
            }

            history.user_id = UserInfoGlobal.getInstance().getUserId();
            history.state = 1;
            // play_length carries the playback position in ms; the time actually watched travels
            // separately as playTime in the message.
            history.play_length = String.valueOf(position);
            history.movie_url = SinglePlayer.INSTANCE.getMDataSource().getDefaultPlayUrl();//默认用第一路清晰度
            // start_time is the send moment in ms, not the moment playback began.
            history.start_time = String.valueOf(System.currentTimeMillis());

            userHistoryEntity.content = history;
            userHistoryEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userHistoryEntity.msg_type = "play_record";

            PkLog.d(TAG,"---postOnlineHistoryData---playTime--->"+playTime);
            // The message carries ids, URL, times, position, playTime, state and app version;
            // movie_duration set above is not among the fields passed.
            String historyMessage =
                    MqttMessageFormat.playMovieRecord(String.valueOf(history.user_id),
                            String.valueOf(userHistoryEntity.device_id),
                            String.valueOf(history.movie_id),
                            String.valueOf(history.movie_season_id),
                            String.valueOf(history.movie_season_index),
                            String.valueOf(history.movie_season_series_id),
                            String.valueOf(history.movie_season_series_index),
                            String.valueOf(history.movie_url),
                            String.valueOf(history.start_time),
                            String.valueOf(history.play_length),
                            String.valueOf(playTime),
                            String.valueOf(history.state),
                            AppUtil.APP_VER );
            PkLog.i(TAG,"historyMessage = " + historyMessage);
            // With no MQTT client, the record is dropped without a log entry.
            if (PumpkinGlobal.mMQTT != null){
                PumpkinGlobal.mMQTT.sendMessage(historyMessage, MQTT.message_type.PLAY);//播放消息
            }
        } catch (Exception e) {
            // Any failure while building or sending is logged and handed to the error collector
            // instead of reaching the worker thread.
            PkLog.i(TAG,"提交播放记录到服务器 异常 : " + e);
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
    }

    /**
     * 提交数据到服务器.(缓存)
     */
    private void postCacheHistoryData(long position, long duration, long playTime) {
        // Same flow as postOnlineHistoryData, but the id and duration come from the
        // cached-download data, the message goes out as OPERATE instead of PLAY, and failures are
        // only logged, not collected.
        PkLog.i(TAG,"postHistoryData() : position = " + position + " *** duration = " + duration + " isProjectScreen = " + isProjectScreen);
        try {
            PumpkinCacheData mCacheUploadData = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinCacheData() : DataTransferStation.getInstance().getPumpkinCacheData();
            boolean isSeries = DataTransferStation.getInstance().isSeries();
            //当前播放的电影为空
            if (mCacheUploadData == null || mCacheUploadData.getMovieId() == 0) {
                PkLog.i(TAG,"postHistoryData() : DataTransferStation.getInstance().getMovieDetail() 空 " + (DataTransferStation.getInstance().getMovieDetail() == null));
                return;
            }

            UserHistory history = new UserHistory();
            history.movie_id = String.valueOf(mCacheUploadData.getMovieId());

            UserHistoryEntity userHistoryEntity = new UserHistoryEntity();
            if (isSeries) {
                //电视剧的情况下，需要对季和集进行上传数据
                MovieDetailEntity.MovieSeasonEntity mMovieSeasonEntity = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason() : DataTransferStation.getInstance().getNowServicePlaySeason();
                MovieDetailEntity.MovieSeriesEntity movieSeriesEntity = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries() : DataTransferStation.getInstance().getNowServicePlaySeries();
                //空的 直接跳过保存数据库操作
                if (mMovieSeasonEntity == null || movieSeriesEntity == null) {
                    PkLog.i(TAG,"postHistoryData() : mMovieSeasonEntity == null || movieSeriesEntity == null");
                    return;
                }
                history.movie_season_id = mMovieSeasonEntity.movie_id;//电影的季索引值
                history.movie_season_index = mMovieSeasonEntity.movie_season_now_number;
                history.movie_season_series_id = movieSeriesEntity.movie_id;
                history.movie_season_series_index = movieSeriesEntity.movie_number;
                history.movie_duration = movieSeriesEntity.movie_duration;
            } else {
                history.movie_duration = mCacheUploadData.getMovieDuration();
            }

            history.user_id = UserInfoGlobal.getInstance().getUserId();
            history.state = 1;
            history.play_length = String.valueOf(position);
            history.movie_url = SinglePlayer.INSTANCE.getMDataSource().getDefaultPlayUrl();//默认用第一路清晰度

            history.start_time = String.valueOf(System.currentTimeMillis());

            userHistoryEntity.content = history;
            userHistoryEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userHistoryEntity.msg_type = "play_record";

            PkLog.d("history_mqtt_tag","---postOnlineHistoryData---playTime--->"+playTime);
            String historyMessage =
                    MqttMessageFormat.playMovieRecord(String.valueOf(history.user_id),
                            String.valueOf(userHistoryEntity.device_id),
                            String.valueOf(history.movie_id),
                            String.valueOf(history.movie_season_id),
                            String.valueOf(history.movie_season_index),
                            String.valueOf(history.movie_season_series_id),
                            String.valueOf(history.movie_season_series_index),
                            String.valueOf(history.movie_url),
                            String.valueOf(history.start_time),
                            String.valueOf(history.play_length),
                            String.valueOf(playTime),
                            String.valueOf(history.state),
                            AppUtil.APP_VER);
            PkLog.i(TAG,"historyMessage = " + historyMessage);
            if (PumpkinGlobal.mMQTT != null){
                // Cache records use the OPERATE message type, while online and live records use
                // PLAY.
                PumpkinGlobal.mMQTT.sendMessage(historyMessage, MQTT.message_type.OPERATE);
            }
        } catch (Exception e) {
            PkLog.i(TAG,"提交播放记录到服务器 异常 : " + e);
        }
    }

    /**
     * The running timer overwrites this on its next tick, so a set value lasts until the next
     * second at most while a timer is active.
     */
    public void setCountDownTime(long playTime){//给CountDownTime赋值播放时长
        countDownTime = playTime;
    }
    public long getCountDownTime(){//返回CountDownTime
        return countDownTime;
    }

    /**
     * Selects the live branch in saveProgress for later calls.
     */
    public void setLive(boolean live) {
        isLive = live;
    }


    /**
     * 提交直播播放记录到服务器.
     */
    private void postLiveHistoryData(long position, long duration, long playTime) {
        // Sends a live record built from liveId and livePlayLenth rather than from a movie detail;
        // season and episode fields keep their UserHistory defaults. No local row is written for
        // live playback.
        PkLog.i(TAG,"postLiveHistoryData() : position = " + position + " *** duration = " + duration + " *** playTime = " + playTime + " isProjectScreen = " + isProjectScreen);
        try {
            UserHistory history = new UserHistory();
            // The duration argument is stored on the object but is not among the fields passed to
            // the message below.
            history.movie_duration = duration;

            history.user_id = UserInfoGlobal.getInstance().getUserId();
            history.state = 1;
            history.play_length = String.valueOf(livePlayLenth);
            history.movie_id = liveId;
            history.start_time = String.valueOf(System.currentTimeMillis());

            // String.valueOf here writes "null" if the data source returns a null URL.
            history.movie_url = String.valueOf(SinglePlayer.INSTANCE.getMDataSource().getDefaultPlayUrl());//默认用第一路清晰度

            PkLog.d(TAG,"---postOnlineHistoryData---playTime--->"+playTime);

            String historyMessage =
                    MqttMessageFormat.playLiveBroadcastRecord(String.valueOf(history.user_id),
                            String.valueOf(UserInfoGlobal.getInstance().getmDeviceId()),
                            String.valueOf(history.movie_id),
                            String.valueOf(history.movie_season_id),
                            String.valueOf(history.movie_season_index),
                            String.valueOf(history.movie_season_series_id),
                            String.valueOf(history.movie_season_series_index),
                            String.valueOf(history.movie_url),
                            String.valueOf(history.start_time),
                            String.valueOf(history.play_length),
                            String.valueOf(playTime),
                            String.valueOf(history.state),
                            AppUtil.APP_VER);
            PkLog.i(TAG,"live historyMessage = " + historyMessage);
            if (PumpkinGlobal.mMQTT != null){
                PumpkinGlobal.mMQTT.sendMessage(historyMessage, MQTT.message_type.PLAY);
            }
        } catch (Exception e) {
            PkLog.i(TAG,"提交播放记录到服务器 异常 : " + e);
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
    }

    /**
     * Looks up stored rows by episode id and returns the first row's play_length, or 0 when none
     * match. Because savePlayPosition keeps one row per title, this finds a value only for the
     * episode saved last.
     */
    public long getSeriesSavedProgress(int series){//返回数据库中与该集id匹配的播放时长
        List<History> histories = LitePal.select().where("movie_season_series_id = ?", String.valueOf(series)).find(History.class);
        long playLenth = 0;
        if (histories != null && histories.size() != 0) {
            PkLog.d(TAG,"getSeriesSavedProgress seriesId = " + series + " 数据库 电视剧 数量 = " + histories.size() + " 取出第一个 " + histories.get(0).toString());
            playLenth = histories.get(0).play_length;
        }
        PkLog.d(TAG,"getSeriesSavedProgress seriesId = " + series + " 数据库 play_length = " + playLenth);
        return playLenth;
    }

    /**
     * Returns 0 until setmAlertStartTimeTS has been called.
     */
    public long getmAlertStartTimeTS() {
        return mAlertStartTimeTS;
    }
    /**
     * The string argument is only logged; the stored value is always the current clock time.
     */
    public void setmAlertStartTimeTS(String string) {
        PkLog.d(TAG, "绑定时间："+string);
        this.mAlertStartTimeTS = System.currentTimeMillis();
    }

    public long getmBackgroundTotalTime() {
        return mBackgroundTotalTime;
    }

    public void setmBackgroundTotalTime(long mBackgroundTotalTime) {
        this.mBackgroundTotalTime = mBackgroundTotalTime;
    }

    //上传播放时长到后台 参数 当前位置 电影总时长 播放时长
    @Override
    public synchronized void saveProgress(long position, long duration, long playTime) {
        // Entry point from the player: drops the call when there is no player, in sample mode, or
        // when playTime is 0 or negative. Otherwise it posts a live record or saves and posts an
        // on-demand one.
        PkLog.d(TAG,"saveProgress playTime = " + playTime + "       isSampleMode:" + isSampleMode);
        if (singlePlayer == null || isSampleMode || playTime <= 0)return;//播放器为null 当前为样片模式 播放时长为0 不上传
        if (isLive) {
            postLiveHistoryData(position, duration, playTime);
        } else {
            savePlayPosition(position, duration, playTime, false);
        }
    }

    //清除当前电影的播放进度
    @Override
    public void clearSavedProgress(final int vid) {
        // The id deleted is the vid given by the caller; the loaded detail's id below is looked
        // up from the projected screen or DataTransferStation but not used for deletion.
        int movie_id = 0;
        // Deletes the stored rows for the given vid without waiting; the callback only logs once
        // the deletion finishes, so a read right after this call may still see the old row.
        final int finalMovie_id;
        if (ProjectScreenManager.getInstance().isProjectScreenDoing()){
            if (ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail()!= null){
                movie_id = ProjectScreenManager.getInstance().getProjectScreenData().getMovieDetail().movie_id;
            }
        }else {
            if (DataTransferStation.getInstance().getMovieDetail() != null){
                movie_id = DataTransferStation.getInstance().getMovieDetail().movie_id;
            }
        }
        finalMovie_id = vid;
        // finalMovie_id is final so the anonymous callback can use it in its log message.
        LitePal.deleteAllAsync(History.class, "movie_id = ?", String.valueOf(finalMovie_id)).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                PkLog.d(TAG,"clearSavedProgress " + finalMovie_id + "完成");
            }
        });
    }

    //得到上次播放的位置
    @Override
    public long getSavedProgress(final int vid) {
        // Returns the stored position in ms for resuming, or 0 when no row matches. For a series
        // the vid is treated as an episode id; otherwise it is matched against movie_id.
        long lastPlayProgress = 0;
        boolean isSeries = DataTransferStation.getInstance().isSeries();
        if (isSeries) {
            // Returns here so the movie-id query below is not used for series.
            long seriesPlayProgress = getSeriesSavedProgress(vid);//传入的vid就是series
            PkLog.d(TAG," getSavedProgress 返回电视剧的播放历史时长 == " + seriesPlayProgress);
            return seriesPlayProgress;
        }
        // savePlayPosition keeps one row per movie id, so the first result is the latest saved
        // position for that title.
        List<History> historys = LitePal.select().where("movie_id = ?", String.valueOf(vid)).find(History.class);//返回播放的位置
        if (historys != null) {
            if (historys.size() != 0) {
                lastPlayProgress = historys.get(0).play_length;
            }
        }
        return lastPlayProgress;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }

    /**
     * The caller string is only logged, to trace which caller changed the mode.
     */
    public void setSampleMode(boolean isSampleMode,String caller) {//设置样片模式
        PkLog.d(TAG,caller + "      setSampleMode:" + isSampleMode);
        this.isSampleMode = isSampleMode;
    }

    public void setLivePlayLenth(long livePlayLenth) {
        this.livePlayLenth = livePlayLenth;
    }

    /**
     * Only stored by the methods in this class.
     */
    public void setPlayLenth(long playLenth) {
        this.playLenth = playLenth;
    }

    /**
     * Copies the online detail into a new History row with the position in ms and the current time
     * as play_time. Returns null for a series whose current season or episode is missing, and
     * savePlayPosition then saves nothing.
     */
    private History wrapOnlineData(MovieDetailEntity entity, long position) {
        PkLog.d(TAG,"wrapOnlineData... ");
        boolean seriesFlag = DataTransferStation.getInstance().isSeries();//判断是电视剧还是电影
        History history = new History();
        //通用信息
        history.user_id = UserInfoGlobal.getInstance().getUserId();//设置历史记录的userid 电影 播放时长以及开始时间
        history.movie_id = entity.movie_id;
        // For a series, the duration comes from the current episode instead of the title, along
        // with season and episode ids, numbers, counts and display names.
        if (seriesFlag) {
            PkLog.d(TAG,"wrapOnlineData... isSeries ");
            //电视剧的情况下，需要对季和集进行上传数据
            PkLog.d(TAG,"包装电视剧数据对象 isProjectScreen:" + isProjectScreen);
            MovieDetailEntity.MovieSeasonEntity mMovieSeasonEntity = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason() : DataTransferStation.getInstance().getNowServicePlaySeason();
            MovieDetailEntity.MovieSeriesEntity mMovieSeriesEntity = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries() : DataTransferStation.getInstance().getNowServicePlaySeries();
            if (mMovieSeasonEntity == null || mMovieSeriesEntity == null) {
                PkLog.d(TAG,"wrapOnlineData... return null ");
                return null;//跳过
            }
            PkLog.d(TAG,"---seriesId--->"+mMovieSeriesEntity.movie_id);
            //电视剧的情况下，需要对季和集进行记录播放记录
            history.movie_season_index = mMovieSeasonEntity.movie_season_now_number;
            history.movie_season_id = mMovieSeasonEntity.movie_id;
            history.movie_season_series_id = mMovieSeriesEntity.movie_id;
            history.movie_season_series_index = mMovieSeriesEntity.movie_number;
            history.movie_total_number = mMovieSeasonEntity.movie_total_number;
            history.movie_update_number = mMovieSeasonEntity.movie_update_number;
            history.movie_season_index_str = mMovieSeasonEntity.movie_name;//电视剧的第几季以及第几集
            history.movie_season_series_index_str = mMovieSeriesEntity.movie_number_str;
            history.movie_duration = mMovieSeriesEntity.movie_duration;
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
        // Position is stored as a long here, whereas the MQTT records carry it as a string.
        history.play_length = position;
        return history;
    }

    /**
     * Builds the same row as wrapOnlineData from cached-download data, also returning null for a
     * series with no current season or episode.
     */
    private History wrapCacheData(PumpkinCacheData cacheData, long position) {
        PkLog.d(TAG,"wrapCacheData...");
        boolean seriesFlag = DataTransferStation.getInstance().isSeries();
        History history = new History();
        //通用信息
        history.user_id = UserInfoGlobal.getInstance().getUserId();
        history.movie_id = cacheData.getMovieId();

        if (seriesFlag) {
            PkLog.d(TAG,"包装电视剧数据对象");
            //电视剧的情况下，需要对季和集进行上传数据
            MovieDetailEntity.MovieSeasonEntity mMovieSeasonEntity = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeason() : DataTransferStation.getInstance().getNowServicePlaySeason();
            MovieDetailEntity.MovieSeriesEntity mMovieSeriesEntity = isProjectScreen ? ProjectScreenManager.getInstance().getProjectScreenData().getNowServicePlaySeries() : DataTransferStation.getInstance().getNowServicePlaySeries();
            if (mMovieSeasonEntity == null || mMovieSeriesEntity == null) {
                return null;//跳过
            }
            //电视剧的情况下，需要对季和集进行记录播放记录
            history.movie_season_index = mMovieSeasonEntity.movie_season_now_number;
            history.movie_season_id = mMovieSeasonEntity.movie_id;
            history.movie_season_series_id = mMovieSeriesEntity.movie_id;
            history.movie_season_series_index = mMovieSeriesEntity.movie_number;
            history.movie_total_number = mMovieSeasonEntity.movie_total_number;
            history.movie_update_number = mMovieSeasonEntity.movie_update_number;
            history.movie_season_index_str = mMovieSeasonEntity.movie_name;//电视剧的第几季以及第几集
            history.movie_season_series_index_str = mMovieSeriesEntity.movie_number_str;
            history.movie_duration = mMovieSeriesEntity.movie_duration;
        } else {
            history.movie_duration = cacheData.getMovieDuration();
        }
        history.movie_name = cacheData.getMovieName();
        // The cache data supplies no image, cover, country or year, so these are stored as empty
        // strings.
        history.movie_image_url = "";
        history.movie_cover_image_url = "";
        history.movie_type = cacheData.getMovieType();
        history.movie_country = "";
        history.movie_year = "";
        history.play_time = String.valueOf(System.currentTimeMillis());
        history.play_length = position;
        return history;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private PlayRecordManagerNewPlayer() {
    }

    private static PlayRecordManagerNewPlayer instance;

    /**
     * Creates the single instance on the first call and returns that same object afterwards; the
     * lazy check has no lock.
     */
    public static PlayRecordManagerNewPlayer getInstance() {
        if (instance == null) {
            instance = new PlayRecordManagerNewPlayer();
        }
        return instance;
    }
}
