/*
 * Turns player lifecycle callbacks into play-log records and saved watch progress. Each callback
 * updates shared position, seek and buffer fields and a lastAction code, stops or starts the
 * shared timer in PlayTotalTimeUtils, and calls createLog with a numeric action code. createLog
 * hands that code to PlayerLogHelper with the accumulated play time. setActionLog opens a log
 * session: on a worker thread it gathers network type, server IP and operator details into a movie
 * log entity, then posts the session's first action (0, or 6 on failure) back to the main thread.
 * onBack, onComplete and countDownMqttEnd also compute elapsed alert seconds for
 * PlayRecordManagerNewPlayer.saveProgress, and reset clears the per-session fields.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.welrafen.service.PlayerActionNewPlayer;
import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.PlayTotalTimeUtils;

import com.belrafen.pumpkin_log.PlayerLogHelper;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.net.InetAddress;
import java.net.URL;

/****
 *      播放器日志上报
 */
public class PlayerActionLoggerNewPlayer implements PlayerActionNewPlayer {

    private static final String TAG = "PlayerActionLoggerNewPlayer_tag";
    private static final String TAG_DEBUG = "PlayerActionLoggerNewPlayer_debug";
    /**
     * Playback positions in the units the callbacks pass. startPosition is set only by the
     * argument-taking onFirstStart, and endPosition moves on start, pause, background, close and
     * back; within this class both are only logged and cleared.
     */
    private long startPosition = 0;
    private long endPosition = 0;
    /**
     * Seek positions are sent with every createLog, not just seek logs. For action 16, createLog
     * overwrites endSeekPosition with the player's time from first render.
     */
    private long startSeekPosition = 0;
    private long endSeekPosition = 0;
    /**
     * Wall-clock milliseconds of the current stall. Zero means no stall is open, and onBufferEnd
     * zeroes both when it finishes normally.
     */
    private long buffer_start_time;
    private long buffer_end_time;
    /**
     * Copy of the timer total taken by the last createLog, in milliseconds, after the
     * under-two-seconds rule is applied.
     */
    private long playTotalTime =0;
    private String viewSource="";
    /**
     * Lazily built singleton. release() sets it to null, so the next getInstance call starts with
     * lastAction 0 and log_type "1".
     */
    private static PlayerActionLoggerNewPlayer instance;
    private SinglePlayer singlePlayer;
    /**
     * Code of the last handled event. 4 (back) makes onSeekStart, onStart and onBufferEnd return
     * early, and 11 (stream switch) makes the argument-taking onFirstStart return early. reset()
     * leaves it unchanged.
     */
    private int lastAction;
    private String categoryId="";
    public String log_type="1";
    /**
     * Countdown time read from PlayRecordManagerNewPlayer when pausing or going to the background;
     * this class only stores and logs it.
     */
    private long pauseFrontTime =0;//记录暂停时进度条前进的时间（在后台）


    private PlayerActionLoggerNewPlayer() {
    }

    public static boolean isInBackGround;

    public static PlayerActionLoggerNewPlayer getInstance() {
        if (instance == null) {
            instance = new PlayerActionLoggerNewPlayer();
        }
        return instance;
    }

    /**
     * A null argument keeps the previous source. setActionLog reads the value when it starts its
     * thread, so the value set before that call is the one recorded.
     */
    public void bindViewSource(String viewSource) {
        PkLog.d(TAG, "bindViewSource "  + viewSource  );
        if (viewSource != null){
            this.viewSource = viewSource;
        }
    }

    /**
     * Saves the player's current position together with alert seconds: now minus the alert start,
     * minus time spent in the background. Example: 1,000,000 − 940,000 − 20,000 = 40,000 ms, which
     * gives 40.
     */
    public void addMqttUpload(){
        PkLog.d("PlayRecordManagerNewPlayer","---addMqttUpload--->");
        long currentTime = System.currentTimeMillis();
        long startTs = PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS();
        long backGroundTime = PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime();

        long totalAlert = (currentTime - startTs - backGroundTime ) / 1000;
        PkLog.i(TAG, "PlayRecord onBack current：" + SystemClock.currentThreadTimeMillis()
                + " startTs:" + startTs + "  totalAlert:" + totalAlert + " backGroundTotalTime:" + backGroundTime);

        PlayRecordManagerNewPlayer.getInstance().saveProgress(SinglePlayer.get().getCurrentPosition(),SinglePlayer.get().getDuration(),totalAlert);
    }

    /**
     * 倒计时开始
     *
     */
    @Override
    public void countDownMqttStart(long position, long duration) {
    }

    /**
     * Uses the same alert-seconds formula as addMqttUpload but saves the passed position. It then
     * sets the countdown time to 0 so the next countdown starts fresh.
     */
    @Override
    public void countDownMqttEnd(long position, long duration) {
        PkLog.d(TAG_DEBUG, "countDownMqttEnd");
        PkLog.d(TAG, "countDownMqttEnd......position = "+position);
        long currentTime = System.currentTimeMillis();
        long startTs = PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS();
        long backGroundTime = PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime();

        long totalAlert = (currentTime - startTs - backGroundTime ) / 1000;
        PkLog.i(TAG, "PlayRecord  current：" + SystemClock.currentThreadTimeMillis()
                + " startTs:" + startTs + "  totalAlert:" + totalAlert + " backGroundTotalTime:" + backGroundTime);

        PlayRecordManagerNewPlayer.getInstance().saveProgress(position,duration,totalAlert);
        PlayRecordManagerNewPlayer.getInstance().setCountDownTime(0);
    }

    @Override
    public void onFirstStart(final long position, final long duration, final String movieId, final String trailerId, final String liveId, final String url) {
        PkLog.d(TAG_DEBUG, "onFirstStart");
        if (lastAction ==11){//切换码流的时候，要避免将"onFirstStart"向上发送播放码流的日志
            PkLog.d(TAG_DEBUG, "onFirstStart  return");
            return;
        }
        // The timer is reset and restarted here, so play time for the new session counts from
        // zero.
        lastAction = 0;
        startPosition = position;
        endPosition = position;

        PlayTotalTimeUtils.getInstance().reset("onFirstStart");
        PlayTotalTimeUtils.getInstance().startTimer();

        // Builds the id to log. movieId "-99" or "0" gives trailerId alone; movieId "123" with
        // trailer "7" gives "7|123"; an empty movieId uses liveId, or "7|null" when liveId is also
        // empty.
        String movie_id = "";
        if (!TextUtils.isEmpty(movieId)) {
            if (movieId.equals("-99") || movieId.equals("0")) {
                movie_id = trailerId;
            } else {
                movie_id = movieId;
                if (!TextUtils.isEmpty(trailerId))
                    movie_id = trailerId +"|"+movieId;
            }
        } else {
            if (!TextUtils.isEmpty(liveId)) {
                movie_id = liveId;
            } else {
                movie_id = trailerId +"|"+"null";
            }
        }
        PlayerActionLoggerNewPlayer.getInstance().setActionLog(url,movie_id ,0,duration);
        PkLog.d(TAG, "onFirstStart......"
                + "start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime/1000);

    }

    @Override
    public void onSeekStart(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG, "onSeekStart");
        // Only the start position is recorded here; the seek log itself is sent by onSeekEnd.
        if (lastAction ==4){//返回的时候，要避免将"onSeekStart"向上发送拖动的日志
            PkLog.d(TAG_DEBUG, "onSeekStart   return");
            return ;
        }
        startSeekPosition = position;
        PkLog.d(TAG, "onSeekStart......"+ " startSeekPosition = " + startSeekPosition);
    }

    @Override
    public void onSeekEnd(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG, "onSeekEnd position = " + position);
        PkLog.d(TAG_DEBUG, "onSeekEnd");
        lastAction = 1;
        // Negative positions are clamped to 0 before being stored as endSeekPosition and logged
        // with action 1.
        if (position<0)
            position = 0;
        endSeekPosition = position;
        PkLog.d(TAG, "onSeekEnd...listenPlayRecord... " + " ** start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime/1000);
        createLog(String.valueOf(1),extra,position,duration);
    }

    @Override
    public void onChangeChipRate(int errorTag, int extra, long position, long duration) {
        // Setting 11 makes the onFirstStart that follows a stream switch return before opening a
        // new log session. The timer is stopped and not restarted here.
        lastAction = 11;
        PlayTotalTimeUtils.getInstance().stopTimer();
        createLog(String.valueOf(11),extra,position,duration);
    }

    @Override
    public void onStart(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG, "onStart");
        if (lastAction ==4){//返回的时候，要避免将"onStart"向上发送开始的日志
            PkLog.d(TAG_DEBUG, "onStart return");
            return ;
        }
        // Restarts the play timer that pause, buffering or a switch stopped, then logs action 3
        // with the new end position.
        PlayTotalTimeUtils.getInstance().startTimer();
        PkLog.d(TAG,"onstart  lastAction:"+lastAction);
        lastAction = 3;

        endPosition = position;

        PkLog.d(TAG, "onStart......"
                + "start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime/1000);

        createLog(String.valueOf(3),extra,position,duration);
    }

    @Override
    public void onPause(boolean isBackground, int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG, "onPause");
        PlayTotalTimeUtils.getInstance().stopTimer();
        lastAction = 2;
        endPosition = position;

        pauseFrontTime = PlayRecordManagerNewPlayer.getInstance().getCountDownTime();
        PkLog.d(TAG, "PlayRecord onPause pauseFrontTime = " + pauseFrontTime /1000);

        // The flag selects the action code: 7 for a pause caused by going to the background, 2 for
        // an ordinary pause.
        if (isBackground){
                PkLog.d(TAG, "onPause Background......"
                        + "start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime/1000);
            createLog(String.valueOf(7),extra,position,duration);

        }else {
                PkLog.d(TAG, "onPause Normal......"
                        + "start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime/1000);


            createLog(String.valueOf(2),extra,position,duration);
        }

    }


    //进入后台
    public void onGoInBackground(int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG, "go back ground");
        PlayTotalTimeUtils.getInstance().stopTimer();
        lastAction = 7;
        endPosition = position;

        pauseFrontTime = PlayRecordManagerNewPlayer.getInstance().getCountDownTime();
        PkLog.d(TAG, "PlayRecord onPause pauseFrontTime = " + pauseFrontTime /1000);

        PkLog.d(TAG, "onPause Background......"
                + "start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
        createLog(String.valueOf(7), extra, position, duration);
    }

    @Override
    public void onBufferStart(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG, "onBufferStart");

        // Stalled time is kept out of the play total. onBufferEnd restarts the timer only when it
        // gets past its early returns.
        PlayTotalTimeUtils.getInstance().stopTimer();
        buffer_start_time = System.currentTimeMillis();
        PkLog.d(TAG, "onBufferStart......"
                + "buffer_start_time = " + buffer_start_time);
    }

    @Override
    public void onBufferEnd(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG, "onBufferEnd");

        if (lastAction == 4){//返回的时候，要避免将"onBufferEnd"向上发送缓冲结束的日志
            PkLog.d(TAG_DEBUG, "onBufferEnd  return");
            return;
        }

        // When the player is in state 4, this returns before restarting the timer and before
        // clearing the buffer timestamps.
        if (singlePlayer == null) {
            singlePlayer = SinglePlayer.INSTANCE;
        }
        if (singlePlayer.getState() == 4) {
            PkLog.d("zmq_log_debug", "buffer结束 返回");
            return;
        }

        PkLog.d("zmq_log_debug", "buffer结束上传");
        PlayTotalTimeUtils.getInstance().startTimer();
        lastAction = 5;
        buffer_end_time = System.currentTimeMillis();
            // Only stalls longer than one second are logged as action 5. A stall from 10,000 to
            // 11,500 ms is logged, while one from 10,000 to 10,800 ms is not. Both timestamps are
            // zeroed either way.
            if (buffer_start_time > 0 && buffer_end_time > 0 &&
                    buffer_end_time - buffer_start_time > 1000) {


                createLog(String.valueOf(5),extra,position,duration);
             }

        PkLog.d(TAG, "onBufferEnd......"
                + "buffer_end_time = " + buffer_end_time);
        buffer_start_time = buffer_end_time = 0;
    }

    @Override
    public void onCartonTip(int errorTag, int extra, long position, long duration) {
        // Stops the timer and logs action 14; nothing in this method restarts the timer.
        PlayTotalTimeUtils.getInstance().stopTimer();
        createLog(String.valueOf(14),extra,position,duration);
    }

    @Override
    public void onChangeChipRateTip(int errorTag, int extra, long position, long duration) {
        // Stops the timer and logs action 13; nothing in this method restarts the timer.
        PlayTotalTimeUtils.getInstance().stopTimer();
        createLog(String.valueOf(13),extra,position,duration);
    }

    @Override
    public void onError(int errorTag, int what, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG, "onError");

        // Logs action 6 without changing the timer or lastAction.
        createLog(String.valueOf(6),extra,position,duration);
    }

    @Override
    public void onSmallVideoScrollClose(int errorTag, int extra, long position, long duration) {
        lastAction = 9;
        endPosition = position;
        PkLog.d(TAG, "playTotalTime = " + playTotalTime + " && endPosition = " + endPosition + " && startPosition = " + startPosition);
        // The log is written before reset() so that it still carries the current seek and buffer
        // values. The timer total is not cleared here.
        createLog(String.valueOf(9),extra,position,duration);
        reset();
    }

    /**
     *  采用普通模式播放
     */
    @Override
    public void onSmallWindowChangeNormal(int errorTag, int extra, long position, long duration) {
        // Logging first lets action 15 carry the accumulated play time before the timer is zeroed.
        createLog(String.valueOf(15),extra,position,duration);
        PlayTotalTimeUtils.getInstance().reset("onSmallWindowChangeNormal");
    }

    /**
     *  观影进度条日志
     */
    @Override
    public synchronized void onBack(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG,"onBack");
        // lastAction is set to 4 before taking the class lock, so seek, start and buffer-end
        // callbacks arriving afterwards are already suppressed.
        lastAction = 4;
        PkLog.d(TAG, "onBack......" + "position = " + position);

        synchronized (PlayerActionLoggerNewPlayer.class) {
            endPosition = position;

            PlayTotalTimeUtils.getInstance().stopTimer();

            long currentTime = System.currentTimeMillis();
            long startTs = PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS();
            long backGroundTime = PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime();

            long totalAlert = (currentTime - startTs - backGroundTime) / 1000;
            PkLog.i(TAG, "PlayRecord onBack current：" + SystemClock.currentThreadTimeMillis()
                    + " startTs:" + startTs + "  totalAlert:" + totalAlert + " backGroundTotalTime:" + backGroundTime);

            // Progress is saved only when no error is flagged, but the action-4 log is still
            // attempted.
            if (errorTag == 0) {
                PlayRecordManagerNewPlayer.getInstance().saveProgress(position, duration, totalAlert);
            }
            // createLog drops action 4 when the timer total is 0, so leaving without any counted
            // play sends no back log.
            createLog(String.valueOf(4), extra, position, duration);

            // The order matters: createLog must read the timer before this reset zeroes it.
            PlayTotalTimeUtils.getInstance().reset("onBack");
            reset();
        }

    }

    /**
     * 播放完成
     */
    @Override
    public void onComplete(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG, "播放完成  onComplete  :");
        PkLog.d(TAG_DEBUG, "onComplete");
        PlayTotalTimeUtils.getInstance().stopTimer();

        // Unlike onBack, completion saves progress no matter what errorTag holds, then logs action
        // 8 and clears the session.
        lastAction = 8;

        long totalAlert;
        long currentTime = System.currentTimeMillis();
        long startTs = PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS();
        long backGroundTime = PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime();

        totalAlert = (currentTime - startTs - backGroundTime) / 1000;
        PkLog.i(TAG, "PlayRecord  current：" + SystemClock.currentThreadTimeMillis()
                + " startTs:" + startTs + "  totalAlert:" + totalAlert + " backGroundTotalTime:" +  backGroundTime);

        PlayRecordManagerNewPlayer.getInstance().saveProgress(position, duration, totalAlert);

        createLog(String.valueOf(8), extra, position, duration);

        PlayTotalTimeUtils.getInstance().reset("onComplete");
        reset();
    }

    @Override
    public void onInfo(int errorTag, int what, int extra, long position, long duration) {

    }

    @Override
    public void videoRender() {
        // Action 16 has no position of its own; createLog fills endSeekPosition with the time from
        // first render.
        createLog(String.valueOf(16),0,0,0);
    }

    /**
     * Opens a session from the current player's data source instead of passed arguments. If there
     * is no data source, it returns after restarting the timer and logs nothing.
     */
    public void onFirstStart() {

        PlayTotalTimeUtils.getInstance().reset("onFirstStart   1 ");
        PlayTotalTimeUtils.getInstance().startTimer();

        DataSourcePhone dataSource = SinglePlayer.get().getMDataSource();
        if (dataSource == null) {
            return;
        }
        String url = dataSource.getPlayUrlFromService();
        String movie_id;
        String sid;
        sid = String.valueOf(dataSource.getMovieId());
        movie_id = sid;
        // When the movie id is "0" or empty, the data source's sid is used as the logged id.
        if (movie_id == null || sid.equals("") || sid.equals("0")) {
            movie_id = dataSource.getSid();
        }

        PlayerActionLoggerNewPlayer.getInstance().setActionLog(url,movie_id ,0,SinglePlayer.get().getDuration());

    }


    private void createLog(String action ,int extra, long position, long duration){
        if (action.equals(0)){
            PlayTotalTimeUtils.getInstance().startTimer();
        }
        // Every action reads the shared timer's current total, whether the timer is running or
        // stopped.
        playTotalTime = PlayTotalTimeUtils.getInstance().getPlayTotalTime();
        // A back action with no counted play time returns before anything is recorded.
        if (action.equals(String.valueOf(4))){
            if (playTotalTime == 0){
                return;
            }
        }

        PkLog.d(TAG, "---createLog--->"+playTotalTime);
        if (action.equals(String.valueOf(16))){
            endSeekPosition = SinglePlayer.INSTANCE.getTimeStartFromFirstRender();
        }

        //播放时长不足2秒时按0上报
        if (playTotalTime<2000){
            // Example: 1,999 ms is sent and kept as 0, while 2,000 ms is kept as is.
            playTotalTime = 0;
        }

        PkLog.d("zmq_log_debug","createLog："+action+
                "     log_type    :    "+log_type+
                "     ---playTotalTime--->"+playTotalTime);
        PkLog.d(TAG, "---playTotalTime--->"+playTotalTime);

        // Sends the buffer timestamps and seek positions as they stand at call time, with extra
        // converted to a string.
        PlayerLogHelper.INSTANCE.createPlayerLog(action, playTotalTime,
                                                 buffer_start_time ,buffer_end_time
                ,startSeekPosition ,endSeekPosition
                ,"" +extra);
    }


    private long tmpTotal;

    @Override
    public void setActionLog(String playUrl,String movie_id,int errorTag,long duration){
        PkLog.d(TAG, "---上报日志movieId--->"+movie_id+"    url   :   "+playUrl+"      log_type  :  "+log_type);

        // Local-plus playback and movie id "0" open no session and log no action.
        if (TextUtils.equals(playUrl,"video_local_plus"))
            return;

        if (TextUtils.equals(movie_id,"0"))
            return;

        // The work runs on a new thread because InetAddress.getByName does a blocking DNS lookup,
        // which Android does not allow on the main thread. The createLog call at the end is posted
        // back to the main thread.
        final String logType = log_type;
        // log_type and viewSource are copied before the thread starts, so later calls to
        // setLog_type or bindViewSource do not change this entry.
        final String source = viewSource;
        new Thread(new Runnable() {
            @Override
            public void run() {

                int networkType = 0;
                // While the IS_FIRST_START_APP_SPLASH flag reads true (its default), network type
                // is reported as 1 without checking, and operator and user IP stay empty.
                if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)){
                    if (!NetworkUtil.isNetworkValidate(BaseApplication.getContext())){
                        networkType = 2; //断网
                    }else {
                        if (!NetworkUtil.isOnlyMobileType(BaseApplication.getContext())){
                            networkType = 0; //wifi
                        }else {
                            networkType = 1; //蜂窝网络流量
                        }
                    }
                }else{
                                   networkType = 1; //蜂窝网络流量
                }

                String ip ;
                if(playUrl == null || playUrl.equals("")) {
                    ip= "";
                }else {
                    // file URLs report "localhost". Other URLs are resolved by host, and any
                    // failure, such as a malformed URL or an unknown host, gives an empty IP.
                    if (playUrl.startsWith("file:")) {
                        ip="localhost";
                    } else {
                        try {
                            InetAddress inetAddress = InetAddress.getByName(new URL(playUrl).getHost());
                            ip = inetAddress.getHostAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ip = "";
                        }
                    }
                }

                // A null movie id skips both the entity and the first action log.
                if (movie_id != null) {
                    //------上报日志------
                    String operator = "";
                    String userIp = "";



                    if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)){
                        operator = DeviceUtils.getOperatorName(BaseApplication.getContext());
                        userIp=   NetworkUtil.getLocalIPV4Address();
                    }


                    PlayerLogHelper.INSTANCE.createMoviePlayerLoggerEntity(logType,
                            ip,
                            operator,
                            userIp,
                            "" + networkType,
                            "" + 0,
                            source,
                            movie_id,
                            playUrl,
                            PumpkinPcdnManager.getInstance().p2pStatus + ""
                    );


                    // createLog runs on the main thread. It logs action 6 when the URL is empty or
                    // errorTag is nonzero, and action 0 otherwise.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (playUrl==null ||
                                    playUrl.equals("") ||
                                    errorTag != 0
                            ){
                                createLog(String.valueOf(6) ,0 ,0,duration);
                            }else{
                                createLog(String.valueOf(0) ,0 ,0, duration);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void release() {
        // Clears session fields and zeroes the timer, then drops the singleton so the next
        // getInstance builds a new logger.
        reset();
        PlayTotalTimeUtils.getInstance().reset("release");
        instance = null;
        PkLog.d(TAG, "release ... ");
    }

    @Override
    public void reset() {
        // Clears positions, seek and buffer values and the cached total. It leaves lastAction,
        // viewSource, log_type and categoryId untouched.
        PkLog.d(TAG, "reset ... ");
        startPosition = 0;
        endPosition = 0;
        startSeekPosition = 0;
        endSeekPosition = 0;
        buffer_start_time = 0;
        buffer_end_time = 0;
        playTotalTime = 0;
    }

    public String createViewSources(boolean splendidBack, boolean isBackSearchSplash, boolean isBackSearchHotKey,
                                    boolean isBackCountrySplash, String category_id,
                                    boolean isBackSearchInit,
                                    boolean mIsBackSearchOtherAppJump) {
        // A non-null category id is stored first, so a later call with no flags set returns it.
        PkLog.d(TAG, "categoryId = " + category_id);
        if (category_id != null) {
            this.categoryId = category_id;
        }

        // Teenager mode takes priority over every flag. The flags are then checked in a fixed
        // order; for example, if both isBackSearchSplash and splendidBack are true, the result is
        // "-21".
        if (SharedUtils.getIsTeenagerModel()){//青少年模式
            return "-62";
        }

        if (isBackSearchSplash){
            return "-21";
        }else if (isBackSearchHotKey){
            return "-2";
        }else if (isBackCountrySplash){
            return "0";
        }
        else if (isBackSearchInit){
            return "-64";
        }
        else if (splendidBack){
            return "-25";
        }
        else if (mIsBackSearchOtherAppJump){

            // For an other-app jump, the three listed categories are returned as they are, and any
            // other category gives "-108".
            if ("-121".equals(category_id)||
                    "-118".equals(category_id)||
                    "-120".equals(category_id)){
                return category_id;
            }else {
                return "-108";
            }


        }

        // With no flag set, the result is the last non-null category id, which may come from an
        // earlier call.
        return this.categoryId;
    }

    public String getViewSource() {
        // Null guard, so callers always get a string.
        return this.viewSource == null ? "" : this.viewSource;
    }

    public void setLog_type(String log_type) {
        PkLog.d(TAG, "---setLog_type--->"+log_type);
        // A null argument keeps the current type. setActionLog reads the value when it starts its
        // thread.
        if (log_type != null) {
            this.log_type = log_type;
        }
    }
}
