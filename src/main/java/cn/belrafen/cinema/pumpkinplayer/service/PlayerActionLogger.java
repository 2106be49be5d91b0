/*
 * Turns player callbacks into stored playback log records, with one PlayerActionLogCollect row per
 * event whose operate type code names the event; setActionLog also writes one
 * MoviePlayerLogCollect row describing the video, network and CDN host. The callbacks share one
 * set of positions and a running played-time total, so their order matters: onFirstStart opens a
 * session, pause, seek and buffer events extend it, and onBack, onComplete or
 * onSmallVideoScrollClose close it by logging and then clearing the counters through reset. Back,
 * completion and the MQTT count-down end also save progress to PlayRecordManager, with the
 * effective viewing time in seconds.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.welrafen.service.PlayerAction;
import cn.welrafen.utils.SharedUtils;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.vclog.ActionLog;
import cn.belrafen.cinema.vclog.PlayLog;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.vclog.logCollect.MoviePlayerLogCollect;
import cn.belrafen.cinema.vclog.logCollect.PlayerActionLogCollect;

import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

public class PlayerActionLogger implements PlayerAction {

    private static final String TAG = "PlayerActionLogger_tag";

    /**
     * Lazily created single instance; release sets it to null, so the next getInstance builds a
     * fresh logger with default fields, including an empty view source and lastAction 0.
     */
    private static PlayerActionLogger instance = null;
    /**
     * Player position where the current uncounted stretch of playback began; pause, seek end and
     * session start move it, and each close adds endPosition minus it to playTotalTime.
     */
    private long startPosition = 0;
    private long endPosition = 0;
    /**
     * Seek start and end positions, written to the log only for operate type 1.
     */
    private long startSeekPosition = 0;
    private long endSeekPosition = 0;
    /**
     * Accumulated played time in milliseconds, built from position differences rather than wall
     * clock; createLog clamps it in place to the range 0 to 1.5 times the duration.
     */
    private long playTotalTime = 0;

    /**
     * Wall-clock stamps of a buffering stall; 0 means unset, and onBufferEnd clears both after
     * deciding whether to log.
     */
    private long buffer_start_time;
    private long buffer_end_time;
    /**
     * Source code set by bindViewSource and copied into each movie log written afterwards.
     */
    private String viewSource = "";
    /**
     * Passed to the MoviePlayerLogCollect constructor for every movie log; being public, callers
     * can change it before setActionLog runs.
     */
    public String log_type = "1";

    /**
     * Private so instances come only from getInstance.
     */
    private PlayerActionLogger() {}

    @Override
    public void release() {
        // Counters are zeroed before the instance is dropped, so a caller still holding the old
        // reference sees no stale session values.
        reset();

        instance = null;
        PkLog.d(TAG, "release ... ");
    }

    @Override
    public void reset() {
        PkLog.d(TAG, "reset ... ");
        startPosition = 0;
        endPosition = 0;
        startSeekPosition = 0;
        endSeekPosition = 0;
        buffer_start_time = 0;
        buffer_end_time = 0;
        playTotalTime = 0;
    }

    @Override
    public void onStart(int state, int operateType, long currentPosition, long totalDuration) {
        // After onBack (lastAction 4), a late start callback is ignored so nothing is logged for a
        // closed session; the block lasts until another callback such as onFirstStart overwrites
        // lastAction.
        if(lastAction == 4){
            return;
        }
        PkLog.d(TAG, "onstart  lastAction:" + lastAction);
        lastAction = 3;
        // Start and end both move to the resume point, so time before this resume isn't counted
        // again, while playTotalTime keeps its value.
        startPosition = currentPosition;
        endPosition = currentPosition;

        PkLog.d(TAG, "onStart......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);

        createLog(String.valueOf(3), operateType, currentPosition, totalDuration);
    }

    @Override
    public void onFirstStart(int state, int operateType, long currentPosition, long totalDuration, boolean isLive) {

        // Resetting lastAction here lifts the block that onBack put on start, seek-start and
        // buffer-end events.
        lastAction = 0;
        isFirstStart = true;

        startPosition = currentPosition;
        endPosition = currentPosition;
        // This is 0 because start and end were just set equal; the session counts from this
        // position.
        playTotalTime = endPosition - startPosition;

        // Picks the id to report: the numeric idFlag, replaced by trailerId when it is -99, and by
        // liveId for a live stream whose liveId isn't empty. Example: idFlag -99 with isLive false
        // reports trailerId.
        String videoId = String.valueOf(PumpkinMediaManager.instance().getPumpkinDataSource().idFlag);
        if(!TextUtils.isEmpty(videoId) && videoId.equals("-99")){
            videoId = PumpkinMediaManager.instance().getPumpkinDataSource().trailerId;
        }
        if(isLive && !PumpkinMediaManager.instance().getPumpkinDataSource().liveId.equals("")){
            videoId = PumpkinMediaManager.instance().getPumpkinDataSource().liveId;
        }

        // Position and duration are read from the media interface at this moment, not taken from
        // the arguments; setActionLog then writes the type 0 or 6 action record later on the main
        // thread.
        PlayerActionLogger.getInstance().setActionLog(PumpkinMediaManager.instance().getPumpkinDataSource().getCurrentUrl().toString(),
                videoId, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        PkLog.d(TAG, "---isLive--->" + isLive + "onFirstStart......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);

    }

    @Override
    public void onPause(boolean isInBackground, int state, int operateType, long currentPosition, long totalDuration) {

        lastAction = 2;

        endPosition = currentPosition;

        // Adds the stretch just played; e.g. start 10000 and a pause at 25000 add 15000 ms.
        playTotalTime = playTotalTime + endPosition - startPosition;

        //保存暂停时的剩余时间
        pauseFrontTime = PlayRecordManager.getInstance().getCountDownTime();
        PkLog.d(TAG, "PlayRecord onPause pauseFrontTime = " + pauseFrontTime / 1000);


        // Background pauses are logged as type 7, ordinary pauses as type 2.
        if (isInBackground) {
            PkLog.d(TAG, "onPause Background......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
            createLog(String.valueOf(7), operateType, currentPosition, totalDuration);
        } else {
            PkLog.d(TAG, "onPause Normal......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
            createLog(String.valueOf(2), operateType, currentPosition, totalDuration);
        }

        // The next stretch counts from the pause point, so a later pause or close doesn't add the
        // same span twice.
        startPosition = currentPosition;
    }

    @Override
    public synchronized void onBack(int state, int operateType, long currentPosition, long totalDuration) {
        // Set before taking the lock, so other callbacks see the session as closing; onStart,
        // onSeekStart and onBufferEnd return early while lastAction stays 4.
        lastAction = 4;

        PkLog.d(TAG, "onBack......position = " + currentPosition);

        synchronized (PlayerActionLogger.class) {
            endPosition = currentPosition;
            playTotalTime = playTotalTime + (endPosition - startPosition);

            long firstTS = PlayRecordManager.getInstance().getmAlertStartTimeTS(); // 对话框开始的时间
            long currentTS = System.currentTimeMillis();

            // 实际有效的播放时间 播放总时长 - 对话框时长
            long totalPlayAlertTime = currentTS - firstTS;
            // Effective viewing seconds: wall time since the alert start stamp minus background
            // time, divided by 1000. Example: 600000 ms elapsed with 120000 ms in background gives
            // 480.
            long tmpTotal = (totalPlayAlertTime - PlayRecordManager.getInstance().getmBackgroundTotalTime()) / 1000;

            PkLog.i(TAG, "PlayRecord onBack current：" + SystemClock.currentThreadTimeMillis() + " startTs:" + firstTS + "  totalAlert:" + tmpTotal + " backGroundTotalTime:" + PlayRecordManager.getInstance().getmBackgroundTotalTime());
            //保存在对话框消失时的时间
            PlayRecordManager.getInstance().saveProgress(currentPosition, totalDuration, tmpTotal);

            // The log must be written before reset, since createLog reads playTotalTime and the
            // positions that reset zeroes.
            createLog(String.valueOf(4), operateType, currentPosition, totalDuration);

            reset();
        }
    }

    @Override
    public void onComplete(int state, int operateType, long currentPosition, long totalDuration) {
        PkLog.d(TAG, "播放完成  onComplete  :");
        // Completion closes the session like onBack, but logs type 8 and doesn't set the
        // lastAction 4 block.
        lastAction = 8;
        endPosition = currentPosition;
        PkLog.d(TAG, "---start playTotalTime--->" + playTotalTime + "---endPosition--->" + endPosition + "---startPosition--->" + startPosition);
        playTotalTime = playTotalTime + (endPosition - startPosition);
        PkLog.d(TAG, "---end playTotalTime--->" + playTotalTime);


        long firstTS = PlayRecordManager.getInstance().getmAlertStartTimeTS(); // 对话框开始的时间
        long currentTS = System.currentTimeMillis();

        // 实际有效的播放时间 播放总时长 - 对话框时长
        long totalPlayAlertTime = currentTS - firstTS;
        // Same seconds formula as onBack: (now minus alert start minus background total) divided
        // by 1000.
        long tmpTotal = (totalPlayAlertTime - PlayRecordManager.getInstance().getmBackgroundTotalTime()) / 1000;

        PkLog.i(TAG, "PlayRecord  current：" + SystemClock.currentThreadTimeMillis() + " startTs:" + firstTS + "  totalAlert:" + tmpTotal + " backGroundTotalTime:" + PlayRecordManager.getInstance().getmBackgroundTotalTime());

        //保存在对话框消失时的时间
        PlayRecordManager.getInstance().saveProgress(currentPosition, totalDuration, tmpTotal);

        createLog(String.valueOf(8), operateType, currentPosition, totalDuration);

        reset();
    }

    @Override
    public void onError(int state, int position, int operateType, long currentPosition, long totalDuration) {
        // Errors only log type 6, which createLog marks with play status 0; no counters change.
        createLog(String.valueOf(6), operateType, currentPosition, totalDuration);
    }

    @Override
    public void onSeekStart(int state, int operateType, long currentPosition, long totalDuration) {

        // Ignored after back, so a seek fired during exit doesn't change the counters.
        if (lastAction == 4) {
            return;
        }

        //需要新产生的seek进度超过了上一次的 并且应该避免快退快进过程中重复写错这个值
        if(currentPosition > startPosition){
            // The span played before the seek is held until onSeekEnd adds it; e.g. start 10000
            // and a seek at 40000 hold 30000. When the position isn't past start, the earlier held
            // value stays.
            tmpStartSeekStartTime = currentPosition - startPosition;
        }
        startSeekPosition = currentPosition;
        PkLog.d(TAG, "onSeekStart...... startSeekPosition = " + startSeekPosition);
    }

    @Override
    public void onSeekEnd(int state, int operateType, long currentPosition, long totalDuration) {
        PkLog.d(TAG, "onSeekEnd position = " + currentPosition);

        lastAction = 1;

        // Negative positions from the player are recorded as 0.
        endSeekPosition = currentPosition < 0 ? 0 : currentPosition;

        //1)起始位置从操作end开始
        startPosition = endSeekPosition;
        //2)按下的时候要算出快进快退的seek时长加上传回来的playTotalTime
        playTotalTime += tmpStartSeekStartTime;
        // Keeps the added amount for the log line; clearing the pending field means a second seek
        // end without a new seek start adds nothing.
        long addedSeekTime = tmpStartSeekStartTime;
        tmpStartSeekStartTime = 0;

        PkLog.d(TAG, "onSeekEnd...listenPlayRecord... tmpStartSeekStartTime length = " + addedSeekTime + " ** start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);

        // Logged with the seek end as position; createLog reports startSeekPosition and
        // endSeekPosition for type 1.
        createLog(String.valueOf(1), operateType, endSeekPosition, totalDuration);
    }
    /**
     * Pending played span measured at seek start, consumed and zeroed by onSeekEnd.
     */
    private long tmpStartSeekStartTime;

    /**
     * 缓冲开始
     */
    @Override
    public void onBufferStart(int statusCode, int extra, long currentPosition, long totalDuration) {
        // Wall-clock time, not a player position; onBufferEnd measures the stall against it.
        buffer_start_time = System.currentTimeMillis();
        PkLog.d(TAG, "onBufferStart......buffer_start_time = " + buffer_start_time);
    }

    /**
     * 缓冲结束
     */
    @Override
    public void onBufferEnd(int state, int operateType, long currentPosition, long totalDuration) {
        //如果按下返回键 就阻止缓冲结束
        if (lastAction == 4) {
            return;
        }

        lastAction = 5;
        this.buffer_end_time = System.currentTimeMillis();
        // Only stalls longer than one second with a recorded start are logged; e.g. start 1000 and
        // end 2500 give 1500 and log type 5, while a 900 ms gap logs nothing.
        if(buffer_start_time>0 && buffer_end_time>0 && (buffer_end_time- buffer_start_time)>1000 ){
            // createLog runs before the stamps are cleared below, because it copies both into the
            // type 5 record.
            createLog(String.valueOf(5), operateType, currentPosition, totalDuration);
        }
        PkLog.d(TAG, "onBufferEnd......buffer_end_time = " + buffer_end_time);

        //清空
        buffer_start_time=0;
        buffer_end_time=0;
    }

    @Override
    public void onSmallVideoScrollClose(int state, int operateType, long currentPosition, long totalDuration) {
        // Closing the small scrolling player ends the session like onBack, logged as type 9, and
        // then clears the counters.
        lastAction = 9;
        endPosition = currentPosition;

        PkLog.d(TAG, "playTotalTime = " + playTotalTime + " && endPosition = " + endPosition + " && startPosition = " + startPosition);

        playTotalTime = playTotalTime + (endPosition - startPosition);
        createLog(String.valueOf(9), operateType, currentPosition, totalDuration);

        reset();
    }

    @Override
    public void onChangeChipRate(int state, int operateType, long currentPosition, long totalDuration) {
        // This and the next two callbacks only log with type 11, 13 or 14 and change no counters.
        createLog(String.valueOf(11), operateType, currentPosition, totalDuration);


    }

    @Override
    public void onChangeChipRateTip(int state, int operateType, long currentPosition, long totalDuration) {

        createLog(String.valueOf(13), operateType, currentPosition, totalDuration);
    }

    @Override
    public void onCartonTip(int state, int operateType, long currentPosition, long totalDuration) {

        createLog(String.valueOf(14), operateType, currentPosition, totalDuration);
    }

    /**
     * 设置上报 播放日志的视频id
     * @param finalUrl
     * @param movieId
     * @param errorTag  错误码
     * @param position
     * @param duration
     */
    @Override
    public void setActionLog(final String finalUrl, final String movieId, final int errorTag, final long position, final long duration) {

        PkLog.d(TAG, "---上报日志movieId--->" + movieId);

        //本地播放器不做播放日志
        if(finalUrl.contains("video_local_pro")) return;
        // An id of "0" also produces no log; neither early return writes the follow-up type 0 or 6
        // action record.
        if (movieId.equals("0")) return;

        // The record is filled on this thread except for the CDN address, which the background
        // thread adds before saving.
        final MoviePlayerLogCollect playerLogCollect = new MoviePlayerLogCollect(log_type);
        playerLogCollect.ispName_a_2 = DeviceUtils.getOperatorName(BaseApplication.getContext());
        playerLogCollect.ip_a_3 = NetworkUtil.getLocalIPV4Address();
        // Network type: 2 with no usable network, 1 when only mobile data is available, otherwise
        // 0.
        int nType = 0;
        if (NetworkUtil.isNetworkValidate(BaseApplication.getContext())) {
            if (NetworkUtil.isOnlyMobileType(BaseApplication.getContext())) {
                nType = 1;
            } else {
                nType = 0;
            }
        } else {
            nType = 2;
        }

        playerLogCollect.networkType_a_4 = nType + "";
        playerLogCollect.viewMode_a_5 = "0";
        playerLogCollect.viewSource_a_6 = viewSource;

        PkLog.d(TAG, "viewSource_a_6 = " + viewSource);

        playerLogCollect.movieId_a_7 = String.valueOf(movieId);
        playerLogCollect.movieUrl_a_8 = finalUrl;
        PkLog.d(TAG, "查看PCDN 播放日志 aliPcdn_a_9 = " + PumpkinPcdnManager.getInstance().p2pStatus);
        // Both branches store the same PCDN p2p status, so errorTag doesn't change this field.
        playerLogCollect.aliPcdn_a_9 = errorTag == 0 ? String.valueOf(PumpkinPcdnManager.getInstance().p2pStatus) : String.valueOf(PumpkinPcdnManager.getInstance().p2pStatus);

        // The host lookup runs on its own thread because InetAddress.getByName can block on the
        // network. A failed lookup saves a blank cdn ip. The following createLog is posted to the
        // main thread and reads the logger's fields as they are when it runs there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty URL skips the lookup and leaves cdnIp_a_1 unassigned here.
                if (finalUrl != null && !"".equals(finalUrl)) {
                    // file: URLs get "localhost" without a host lookup.
                    if (finalUrl.startsWith("file:")) {
                        playerLogCollect.cdnIp_a_1 = "localhost";
                    } else {
                        //防止report日志的时候 url为空 导致空指针崩溃
                        try {
                            URL url = new URL(finalUrl);
                            InetAddress iAddr = java.net.InetAddress.getByName(url.getHost());
                            playerLogCollect.cdnIp_a_1 = iAddr.getHostAddress();
                        } catch (Exception e) {
                            ExceptionErrorCollectManager.getInstance().collectError(e);
                            e.printStackTrace();
                            playerLogCollect.cdnIp_a_1 = "";
                        }
                    }
                }

                PkLog.d(TAG, playerLogCollect.toString());
                // The movie record is saved before the action record, which is created afterwards
                // through the main looper.
                playerLogCollect.save();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Type 0 for a non-empty URL with errorTag 0, otherwise type 6; both pass
                        // 0 as error code along with the position and duration given to
                        // setActionLog.
                        if (finalUrl != null && !"".equals(finalUrl) && errorTag == 0) {
                            PlayerActionLogger.this.createLog(String.valueOf(0), 0, position, duration);

                        } else {
                            PlayerActionLogger.this.createLog(String.valueOf(6), 0, position, duration);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onInfo(int state, int position, int operateType, long currentPosition, long totalDuration) {
    }

    /**
     * Used by later setActionLog calls; records already saved keep the old value.
     */
    public void bindViewSource(String viewSource) {
        PkLog.d(TAG, "bindViewSource " + viewSource);
        this.viewSource = viewSource;
    }

    /**
     * Teenager mode takes precedence over every flag; then live, download, free and trailer are
     * checked in that order, and otherwise the category id itself is returned. Example: isDownload
     * and isFree both true return "-2".
     */
    public String createViewSources(boolean isLive, boolean isDownload, boolean isFree, String categoryId, boolean isTrailer) {
        PkLog.d(TAG, "categoryId = " + categoryId);

        if(SharedUtils.getIsTeenagerModel()){
            return "-62";
        }
        if (isLive) {
            return "-21";

        } else if (isDownload) {
            return "-2";
        } else if (isFree) {
            //免费观看
            return "0";
        }  else if (isTrailer) {
            return "-64";
        } else {
            return categoryId;
        }
    }

    /**
     * Builds one action row from the shared fields: only type 6 gets play status 0, only type 5
     * carries buffer stamps, and only type 1 carries seek positions, other types putting
     * startPosition in both position fields.
     */
    private void createLog(String operateType, int errorCode, long currentPosition, long totalDuration) {
        PkLog.d(TAG, "---createLog--->" + playTotalTime);

        long currentTime = System.currentTimeMillis();

        PlayerActionLogCollect playerActionLogCollect = new PlayerActionLogCollect();
        playerActionLogCollect.decodeType_p_1 = "0";
        playerActionLogCollect.operateType_p_2 = operateType;
        if(operateType.equals(String.valueOf(6))){
            playerActionLogCollect.isPlayStatus_p_3 = "0";
        }else{
            playerActionLogCollect.isPlayStatus_p_3 = "1";
        }

        if (operateType.equals(String.valueOf(5))) {
            playerActionLogCollect.bufferStartTime_p_4 = buffer_start_time + "";
            playerActionLogCollect.bufferEndTime_p_5 = buffer_end_time + "";
        } else {
            playerActionLogCollect.bufferStartTime_p_4 = "0";
            playerActionLogCollect.bufferEndTime_p_5 = "0";
        }

        if (operateType.equals(String.valueOf(1))) {
            playerActionLogCollect.startPosition_p_6 = startSeekPosition + "";
            playerActionLogCollect.endPosition_p_7 = endSeekPosition + "";
        } else {
            playerActionLogCollect.startPosition_p_6 = startPosition + "";
            playerActionLogCollect.endPosition_p_7 = startPosition + "";
        }


        //播放时长不能大过影片时长*1.5
        double cs=playTotalTime;
        double temp = totalDuration;
        double temp2=temp*1.5;
        if(cs>temp2){
            playTotalTime=(long)temp2;
        }

        // A negative total, e.g. from an end position before the start, becomes 0; with a duration
        // of 0 the cap above already forces 0.
        if(playTotalTime<0){
            playTotalTime = 0;
        }
        //整理这条记录的播放时的播放时长，单位：ms
        PkLog.d(TAG, "---playTotalTime--->" + playTotalTime);
        playerActionLogCollect.playTotalTime_p_8 = playTotalTime + "";//单位ms
        playerActionLogCollect.errorCode_p_9 = errorCode + "";

        PkLog.d(TAG, "生成日志信息 准备保存到数据库 ：###   operateType_p_2 = " + operateType);
        playerActionLogCollect.save();
    }

    /**
     * Creates the instance on first call with an unsynchronized null check; after release the next
     * call builds a new one.
     */
    public static PlayerActionLogger getInstance() {

        if (instance == null) {
            instance = new PlayerActionLogger();
        }
        return instance;
    }

    @Override
    public void countDownMqttStart(long current, long total) {

    }

    @Override
    public void countDownMqttEnd(long currentPosition, long totalDuration) {

        long rTotalPlayTime = (playTotalTime + (currentPosition - startPosition)) / 1000;

        long firstTS = PlayRecordManager.getInstance().getmAlertStartTimeTS(); // 对话框开始的时间

        long currentTS = System.currentTimeMillis();

        // 实际有效的播放时间 播放总时长 - 对话框时长
        long totalPlayAlertTime = currentTS - firstTS;
        // Same effective-seconds formula as onBack; afterwards the count-down time is cleared, and
        // no action log is written.
        long tmpTotal = (totalPlayAlertTime - PlayRecordManager.getInstance().getmBackgroundTotalTime()) / 1000;

        PkLog.i(TAG, "PlayRecord  current：" + SystemClock.currentThreadTimeMillis() + " startTs:" + firstTS + "  totalAlert:" + tmpTotal + " backGroundTotalTime:" + PlayRecordManager.getInstance().getmBackgroundTotalTime());
        //保存在对话框消失时的时间
        PlayRecordManager.getInstance().saveProgress(currentPosition, totalDuration, tmpTotal);

        PlayRecordManager.getInstance().setCountDownTime(0);


    }

    /**
     * Count-down time read from PlayRecordManager at each pause.
     */
    private long pauseFrontTime = 0;

    /**
     * Code of the most recent event, matching the operate types: 0 first start, 1 seek end, 2
     * pause, 3 start, 4 back, 5 buffer end, 8 complete, 9 small-view close; 4 blocks start, seek
     * start and buffer end.
     */
    private int lastAction;

    private long tmpTotal;

    private boolean isFirstStart;

    /**
     * For a back event (type 4), walks every common tag and each movie tag under it, and attaches
     * that movie's play-action logs to the first action log found for it; movie tags with no
     * action logs are skipped, and other types do nothing.
     */
    private void checkBackAction(String operateType) {
        if (operateType.equals(String.valueOf(4))) {
            ArrayList<String> commonTags = VCLogGlobal.getInstance().commonLogOperator.getAllTagsToSend();
            if (commonTags != null && commonTags.size() > 0) {

                //公共拉链
                for (String commonTag : commonTags) {

                    //播放拉链
                    ArrayList<String> movieTags = VCLogGlobal.getInstance().moviePlayerLogOperator.getAllMovieTagsToSend(commonTag);
                    for (String movieTag : movieTags) {

                        ArrayList<ActionLog> actionValueList = VCLogGlobal.getInstance().moviePlayerLogOperator.getAllLogByMovieTag(commonTag, movieTag);
                        if (actionValueList == null || actionValueList.size() == 0) continue;
                        ActionLog actionLog = actionValueList.get(0);

                        //操作拉链
                        ArrayList<PlayLog> playLogMap = VCLogGlobal.getInstance().playerActionLogOperator.getAllLogByMovieTag(commonTag, movieTag);

                        if (playLogMap != null && playLogMap.size() > 0) {
                            actionLog.setP(playLogMap);
                        }

                    }
                }
            }
        }
    }
}
