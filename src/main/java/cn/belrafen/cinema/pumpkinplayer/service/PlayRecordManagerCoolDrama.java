/*
 * Periodically reports the current playback as a play record over MQTT. A single shared instance
 * runs a CountDownTimer whose length is PumpkinAppGlobal's mMQTTSendTime; each time it finishes it
 * computes watched seconds from the stored start timestamp minus the accumulated background time,
 * posts a record, resets the period counter and restarts itself. Callers set the start timestamp
 * and background total through the setters, start or stop the cycle, and can force an immediate
 * post with updateHistory while the timer is running.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import android.os.CountDownTimer;

import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.CoolDramaPlayRecordLogParamEntity;
import cn.belrafen.cinema.entity.history.UserHistory;
import cn.belrafen.cinema.entity.history.UserHistoryEntity;
import cn.belrafen.cinema.mqtt.MQTTClientAph;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.utils.MqttMessageFormatAph;
import cn.belrafen.cinema.utils.extension.AnyExtensionKt;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class PlayRecordManagerCoolDrama {


    public static final String TAG = "PlayRecordManagerCoolDramaTag";

    private static PlayRecordManagerCoolDrama instance;

    /**
     * Non-null only between startListenPlayRecord and stopListenPlayRecord; updateHistory uses
     * this to tell whether tracking is active.
     */
    private CountDownTimer timer;

    private SinglePlayer singlePlayer;
    private long playLenth = 0;
    private long countDownTime;//当前计时周期已走过的时间

    /**
     * Elapsed time is measured from this value, so it has to be set before the first timer finish;
     * left at 0, the computed seconds would span the whole epoch.
     */
    private long mAlertStartTimeTS = 0;//记录第一次绑定的时间
    /**
     * Subtracted from a millisecond difference before dividing by 1000, so callers must supply it
     * in milliseconds.
     */
    private long mBackgroundTotalTime = 0;//记录前后台切换的时间
    private long currentPlayTime = 0;//记录当前的播放时间

    private PlayRecordManagerCoolDrama() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; all timer and
     * timing state lives on it.
     */
    public static PlayRecordManagerCoolDrama getInstance() {
        if (instance == null)
            instance = new PlayRecordManagerCoolDrama();
        return instance;
    }


    /**
     * 向服务器提交播放记录
     */

    private void postOnlineHistoryData(long playTime) {
        PkLog.i(TAG, "postHistoryData() :  *** playTime = " + playTime);
        try {
            currentPlayTime = playTime;
            PkLog.d(TAG, "---isPumpkinPlay--->" + HorizontalActivityNewPlayer.isPumpkinPlay);
            //提交历史记录
            UserHistory userHistory = new UserHistory();
            UserHistoryEntity userHistoryEntity = new UserHistoryEntity();
            Object tag = SinglePlayer.get().getMDataSource().getExpandAttr();
            // The playlet keys and URL are filled only when the data source carries a
            // CoolDramaPlayRecordLogParamEntity; otherwise they keep their UserHistory defaults
            // and still pass through String.valueOf below.
            if (tag != null && tag instanceof CoolDramaPlayRecordLogParamEntity) {
                userHistory.parent_playlet_key = ((CoolDramaPlayRecordLogParamEntity) tag).getParent_playlet_key();
                userHistory.playlet_key = ((CoolDramaPlayRecordLogParamEntity) tag).getPlaylet_key();
                userHistory.movie_url = ((CoolDramaPlayRecordLogParamEntity) tag).getMovie_url();
            }
            userHistory.movie_duration = SinglePlayer.get().getDuration();
            userHistory.user_id = UserInfoGlobal.getInstance().getUserId();
            userHistory.state = 1;

            // A position of 0 is treated as finished playback, so the full duration is reported
            // instead; e.g. position 0 with duration 90000 sends play_length 90000.
            if (SinglePlayer.INSTANCE.getCurrentPosition() != 0) {
                userHistory.play_length = String.valueOf(SinglePlayer.INSTANCE.getCurrentPosition());
            } else {
                userHistory.play_length = String.valueOf(SinglePlayer.get().getDuration());//如果是观看完成的，提交时长
            }
            // Takes the wall-clock time at the moment the record is built.
            userHistory.start_time = String.valueOf(System.currentTimeMillis());//启动播放时间

            userHistoryEntity.content = userHistory;
            userHistoryEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userHistoryEntity.msg_type = "play_record";
            PkLog.d(TAG, "---postOnlineHistoryData---playTime--->" + playTime);
            // playTime, the watched seconds worked out by the caller, is sent separately from
            // play_length, which is the player position.
            String historyMessage = MqttMessageFormatAph.playCoolDramaRecord(
                    String.valueOf(userHistory.user_id),
                    String.valueOf(userHistoryEntity.device_id),
                    String.valueOf(userHistory.parent_playlet_key),
                    String.valueOf(userHistory.playlet_key),
                    String.valueOf(userHistory.movie_url),
                    String.valueOf(userHistory.start_time),
                    String.valueOf(userHistory.play_length),
                    String.valueOf(playTime),
                    String.valueOf(userHistory.state),
                    AppUtil.getVersion(PumpkinApplication.getInstance()),
                    AnyExtensionKt.getUserType()
            );
            PkLog.i(TAG, "historyMessage = " + historyMessage);
            // With no MQTT client the message is built but not sent, and nothing is kept for a
            // retry.
            if (MQTTClientAph.INSTANCE != null)
                MQTTClientAph.INSTANCE.sendMessage(historyMessage, MQTT.message_type.PLAY);

        } catch (Exception e) {
            e.printStackTrace();
            PkLog.i(TAG, "提交播放记录到服务器 异常 : " + e);
        }
    }

    //播放位置时间存储
    private synchronized void savePlayPosition(long playTime) {
        PkLog.d(TAG, "savePlayPosition playTime = " + playTime);

        if (playTime == 0) return;
        if (PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
            postOnlineHistoryData(playTime);
        }
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public long getmAlertStartTimeTS() {
        return mAlertStartTimeTS;
    }

    public long getmBackgroundTotalTime() {
        return mBackgroundTotalTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * The text argument is only logged; the start is always set to the current time.
     */
    public void setmAlertStartTimeTS(String text) {
        PkLog.d(TAG, "绑定时间：" + text);
        mAlertStartTimeTS = System.currentTimeMillis();
    }

    public void setmBackgroundTotalTime(long mBackgroundTotalTime) {
        this.mBackgroundTotalTime = mBackgroundTotalTime;
    }

    /**
     * Cancels any running timer first so that only one cycle is active, then starts a new one that
     * ticks every second.
     */
    public void startListenPlayRecord() {
        PkLog.d(TAG, "---startListenPlayRecord--->");
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(PumpkinAppGlobal.getInstance().mMQTTSendTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time in the current period: with a 60000 ms period and 45000 ms
                // remaining, it is 15000.
                countDownTime = PumpkinAppGlobal.getInstance().mMQTTSendTime - millisUntilFinished;
            }

            @Override
            public void onFinish() {
                PkLog.d(TAG, "---mAlertStartTimeTS--->" + mAlertStartTimeTS + "     mBackgroundTotalTime    ---> " + mBackgroundTotalTime);
                // Watched seconds since the start timestamp, less background time: start 1,000,000
                // ms, now 1,125,000 ms and background 5,000 ms give (125,000 − 5,000) / 1000 =
                // 120.
                savePlayPosition((System.currentTimeMillis() - mAlertStartTimeTS - mBackgroundTotalTime) / 1000);
                getInstance().setCountDownTime(0L);
                // Restarting from onFinish makes the cycle repeat until stopListenPlayRecord
                // cancels it.
                startListenPlayRecord();//重新开始计时
            }
        }.start();
    }

    public void stopListenPlayRecord() {
        PkLog.d(TAG, "STOP listenPlayRecord...");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Posts at once only while a timer exists; it resets countDownTime but leaves the timer
     * running, so the next tick overwrites the value with the timer's own elapsed time.
     */
    public void updateHistory() {
        if (timer == null) {
            PkLog.d(TAG, "---timer is null,updateHistory return--->");
            return;
        }
        savePlayPosition((System.currentTimeMillis() - mAlertStartTimeTS - mBackgroundTotalTime) / 1000);
        getInstance().setCountDownTime(0L);
    }

}
