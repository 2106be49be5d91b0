/*
 * Sends the viewer's progress in a goods movie to the server as a play record over MQTT.
 * startListenPlayRecord runs a repeating CountDownTimer. Each time it finishes, it works out the
 * seconds watched since the start timestamp, minus the total background time. savePlayPosition
 * passes that value to postOnlineHistoryData, which builds a UserHistory from the player and the
 * view model and sends it. The singleton holds this shared timing state, so the start time,
 * background time and view model need to be set before a report runs.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import android.os.CountDownTimer;

import cn.belrafen.cinema.activity.filmexperience.model.FilmCommonExperienceVM;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.history.UserHistory;
import cn.belrafen.cinema.entity.history.UserHistoryEntity;
import cn.belrafen.cinema.mqtt.MQTTClientAph;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManagerGoodsMovie;
import cn.belrafen.cinema.utils.MqttMessageFormatAph;
import cn.belrafen.cinema.utils.extension.AnyExtensionKt;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 播放记录
 */
public class PlayRecordManagerGoodMovie {

    public static final String TAG = "PlayRecordManagerGoodMovieTag";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PlayRecordManagerGoodMovie instance;
    private PlayRecordManagerGoodMovie() {

    }

    private long playLenth = 0;
    /**
     * Wall-clock milliseconds when session timing began; every report measures elapsed time from
     * here.
     */
    private long mAlertStartTimeTS = 0;
    /**
     * Milliseconds spent in the background, subtracted from the elapsed wall-clock time.
     */
    private long mBackgroundTotalTime = 0;
    private CountDownTimer timer;
    /**
     * Milliseconds elapsed in the current timer cycle; reset to 0 after each report.
     */
    private long countDownTime;
    /**
     * Added to every reported play time so the total carries on after a speed change.
     */
    long changeRateLookTime = 0L; //切换倍速之前看的时间

    private FilmCommonExperienceVM filmCommonExperienceVM;
    /**
     * Last play time sent, in seconds, already including changeRateLookTime.
     */
    private long currentPlayTime = 0L;
    private SinglePlayer singlePlayer;

    public static PlayRecordManagerGoodMovie getInstance() {

        if (instance == null)
            instance = new PlayRecordManagerGoodMovie();

        return instance;
    }

    private void postOnlineHistoryData(long playTime) {
        PkLog.i(TAG, "postHistoryData() :  *** playTime = " + playTime);
        try {
            currentPlayTime = playTime;
            PkLog.d(TAG, "---isPumpkinPlay--->"+ HorizontalActivityNewPlayer.isPumpkinPlay);
            UserHistory history = new UserHistory();
            history.movie_id = String.valueOf(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getGoodMovieCurrentInfo().getMovie_id());

            UserHistoryEntity userHistoryEntity=new UserHistoryEntity();
            // Season and series fields are filled only for a series; for a movie they keep their
            // defaults but are still sent.
            if (!filmCommonExperienceVM.curIsMovie()) {
                // A non-numeric id throws here; the catch below logs it and no message is sent.
                history.movie_season_id = Integer.parseInt(filmCommonExperienceVM.getCurrentPlaySeasonId());
                history.movie_season_index = filmCommonExperienceVM.getCurrentPlaySeasonIndex();
                history.movie_season_series_id = Integer.parseInt(filmCommonExperienceVM.getCurrentPlayId());
                history.movie_season_series_index = filmCommonExperienceVM.getCurrentPlaySeriesIndex();
            }
            history.movie_duration = SinglePlayer.get().getDuration();
            history.user_id = UserInfoGlobal.getInstance().getUserId();
            history.state = 1;
            SinglePlayer player = SinglePlayer.INSTANCE;
            // A position of 0 is reported as the full duration.
            if(player.getCurrentPosition() != 0) {
                history.play_length = String.valueOf(player.getCurrentPosition());
            }else {
                history.play_length = String.valueOf(SinglePlayer.get().getDuration());
            }
            history.movie_url = player.getMDataSource().getPlayUrlFromService();
            history.start_time = String.valueOf(System.currentTimeMillis());

            userHistoryEntity.content=history;
            userHistoryEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userHistoryEntity.msg_type = "play_record";

            PkLog.d(TAG, "---postOnlineHistoryData---playTime--->"+playTime);
            // play_length is the player position, while playTime is the session's watched seconds;
            // both are sent.
            String historyMessage = MqttMessageFormatAph.playGoodMovieRecord(String.valueOf(history.user_id),
                    String.valueOf( userHistoryEntity.device_id),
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
                    AppUtil.getVersion(PumpkinApplication.getInstance()),
                    AnyExtensionKt.getUserType());
            PkLog.i(TAG, "historyMessage = " + historyMessage);
            // With no MQTT client the record is dropped, not queued.
            if(null != MQTTClientAph.INSTANCE) {
                MQTTClientAph.INSTANCE.sendMessage(historyMessage, MQTT.message_type.PLAY);
            }

        } catch (Exception e) {
            e.printStackTrace();
            PkLog.i(TAG, "提交播放记录到服务器 异常 : " + e);
        }
    }

    /**
     * 保存当前播放时间
     *
     */
    private synchronized void savePlayPosition(long playTime) {
        PkLog.d(TAG, "savePlayPosition playTime = " + playTime);
        // Skips reports under one second, since the division by 1000 rounds them down to 0.
        if (playTime == 0) return;
        // When offline the record is not sent and is not kept for later.
        if (PumpkinNetObserved.getInstance().netWorkIsAvailable()) {   //上传服务端，记录播放时间
            // For example, 120 session seconds plus a changeRateLookTime of 300 reports 420.
            postOnlineHistoryData(playTime+changeRateLookTime);
        }
    }
    public void addChangeRateLookTime(){
        // Copies the last reported total so later reports build on it.
        changeRateLookTime = currentPlayTime;
    }
    public void clearChangeRateLookTime(){
        changeRateLookTime = 0;
    }
    /**
     * 开始统计播放记录
     */
    public void startListenPlayRecord() {
        PkLog.d(TAG, "---startListenPlayRecord--->");
        // Cancelling the previous timer keeps only one report cycle running.
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(PumpkinAppGlobal.getInstance().mMQTTSendTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //记录倒计时
                countDownTime = PumpkinAppGlobal.getInstance().mMQTTSendTime - millisUntilFinished;
            }

            @Override
            public void onFinish() {
                PkLog.d(TAG,"---mAlertStartTimeTS--->"+mAlertStartTimeTS+"     mBackgroundTotalTime    ---> "+mBackgroundTotalTime);
                    // For example, a start of 1000000, a current time of 1130000 and a background
                    // total of 10000 give 120 seconds. The count is always taken from the session
                    // start, so each report is cumulative.
                    savePlayPosition((System.currentTimeMillis() - mAlertStartTimeTS - mBackgroundTotalTime) / 1000);
                getInstance().setCountDownTime(0);
                // Restarting here repeats the reports until stopListenPlayRecord cancels the
                // timer.
                startListenPlayRecord();
            }
        }.start();
    }

    /**
     * 停止统计播放记录
     */
    public void stopListenPlayRecord() {

        PkLog.d(TAG, "STOP listenPlayRecord...");

        if (timer != null) {
            timer.cancel();
            // Cleared so that cancelling again does nothing and a later start builds a new timer.
            timer = null;
        }

    }

    public void updateHistory(){
        // Sends an immediate report outside the timer cycle, using the same formula. The running
        // timer is not restarted.
        savePlayPosition((System.currentTimeMillis() - mAlertStartTimeTS - mBackgroundTotalTime) / 1000);
        getInstance().setCountDownTime(0);
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * The argument is only logged; the start time is set to the current clock.
     */
    public void setmAlertStartTimeTS(String time) {
        PkLog.d(TAG,"绑定时间："+time);
        this.mAlertStartTimeTS = System.currentTimeMillis();
    }

    public long getmAlertStartTimeTS() {
        return mAlertStartTimeTS;
    }

    public long getmBackgroundTotalTime() {
        return mBackgroundTotalTime;
    }

    /**
     * Must be in milliseconds, because it is subtracted from a millisecond difference.
     */
    public void setmBackgroundTotalTime(long mBackgroundTotalTime) {
        this.mBackgroundTotalTime = mBackgroundTotalTime;
    }

    public void setFilmCommonExperienceVM(FilmCommonExperienceVM filmCommonExperienceVM) {
        this.filmCommonExperienceVM = filmCommonExperienceVM;
    }
}
