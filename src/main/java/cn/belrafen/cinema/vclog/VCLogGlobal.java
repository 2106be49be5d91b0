/*
 * Stores client analytics logs through per-type database operators keyed by a tag, and uploads
 * them in batches. init records the configuration, builds the operators, starts a forced send and
 * schedules a daemon Timer that repeats a non-forced send every CFG_MAX_WAIT_TIME ms. Each send
 * runs on a LogThread guarded by IS_SENDING. For each tag it builds a LogFrame from the common,
 * startup, ad, download, user-action, movie and player-action rows, then serialises, gzips and
 * encrypts it and posts it synchronously through sendToServer, which records SENT or FAILTOSEND.
 * The action-log helpers build pipe-delimited detail strings stamped with derived server time, and
 * the player logs are posted asynchronously.
 */
package cn.belrafen.cinema.vclog;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.belrafen.cinema.pumpkin_log.ActionLogTransform;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.database.operator.ADLogOperator;
import cn.belrafen.cinema.vclog.database.operator.CommonLogOperator;
import cn.belrafen.cinema.vclog.database.operator.DownloadLogOperator;
import cn.belrafen.cinema.vclog.database.operator.MoviePlayerLogOperator;
import cn.belrafen.cinema.vclog.database.operator.PlayerActionLogOperator;
import cn.belrafen.cinema.vclog.database.operator.StartUpLogOperator;
import cn.belrafen.cinema.vclog.database.operator.UserActionLogOperator;
import cn.belrafen.cinema.vclog.logCollect.CommonLogCollect;
import cn.belrafen.cinema.vclog.logCollect.MoviePlayerLogCollect;
import cn.belrafen.cinema.vclog.logCollect.UserActionLogCollect;
import cn.belrafen.cinema.vclog.request.RequestManage;
import cn.belrafen.cinema.vclog.utils.Token;
import cn.belrafen.terminal.compress.Gzip;
import cn.belrafen.terminal.security.Encrypt;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Eagerly created singleton. The operators live on the instance, while the configuration,
 * counters, collectors and timer are static and are shared by the timer tasks and every LogThread.
 */
public class VCLogGlobal {
    public static final String C_11 = "C11";
    private static VCLogGlobal instance = new VCLogGlobal();

    private List<String> recordSendTags = new ArrayList<>();

    public Context mContext;
    /**
     * Count of pending logs. init resets it to 0. The timer tasks flush only when it is above 0,
     * and LogThread flushes when it reaches CFG_MAX_LOG_NUM. Nothing in this class increments it.
     */
    public static int LOG_NUMBER = 0;

    public static int CFG_MAX_LOG_NUM;
    public static int CFG_MAX_WAIT_TIME;
    /**
     * Server time in ms handed to init. It is paired with CFG_CLIENT_CUR_ELAPSETIME so
     * getServerTimeStamp can move it forward without using the device wall clock.
     */
    public static long CFG_SERVER_TIMESTAMP;
    public static long CFG_CLIENT_CUR_ELAPSETIME;

    public static String CDNpassword = "YOUR_CDN_PASSWORD";

    /**
     * Set by LogThread while it holds the lock on VCLogGlobal.class, so only one thread gets past
     * the check at a time. Any other thread returns at once without sending.
     */
    public static volatile boolean IS_SENDING = false;

    /** Debug builds: player logs are not sent. */
    public static boolean DEBUG;

    /**
     * Both collectors are cleared by init. commonLogCollect is the open common log that the send
     * paths flush with save(true) before they query tags.
     */
    public static MoviePlayerLogCollect moviePlayerLogCollect;

    public static CommonLogCollect commonLogCollect;

    public CommonLogOperator commonLogOperator;
    public StartUpLogOperator startUpLogOperator;
    public ADLogOperator adLogOperator;
    public DownloadLogOperator downloadLogOperator;
    public MoviePlayerLogOperator moviePlayerLogOperator;
    public UserActionLogOperator userActionLogOperator;
    public PlayerActionLogOperator playerActionLogOperator;

    /**
     * Replaced on every init and resetSendTime, so only one timer fires at a time.
     */
    private static Timer logTimer;

    private static TimerTask logTimerTask;


    public static class LOG_TYPE {
        public static final String STARTUP = "0";
        public static final String MOVIEPLAY = "1";
        public static final String USERACTION = "2";
        public static final String DOWNLOAD = "3";
        public static final String ADVERTISE = "4";
        public static final String TRAILERPLAY = "5";
        public static final String LIVE = "6";
    }

    /**
     * Status kept for each tag in the common log table. sendToServer and LogThread write SENT or
     * FAILTOSEND, and the operators' tag queries select by status.
     */
    public static class LOG_STATUS {
        public static final String NEW = "0";
        public static final String NEEDSEND = "1";
        public static final String SENT = "2";
        public static final String FAILTOSEND = "3";
    }

    //日志批量上传之后移除的状态
    private boolean isRelease = false;

    /**
     * The operators stay null until init runs. LogThread returns early when commonLogOperator is
     * null.
     */
    private VCLogGlobal() {

    }

    public static VCLogGlobal getInstance() {
        return instance;
    }

    /**
     * The operators must be built before checkAndSend(true), because the thread it starts reads
     * them. CFG_MAX_WAIT_TIME is both the first delay and the period, so 60000 means a send one
     * minute after init and then every minute. Timer.schedule throws IllegalArgumentException if
     * the delay is negative or the period is not positive.
     */
    public synchronized void init(Context context, int max_log_num, int max_wait_time, long serverTimeStamp) {
        mContext = context;
        LOG_NUMBER = 0;
        IS_SENDING = false;
        PkLog.d(TAG,"---init---max_log_num--->"+max_log_num+"\n---max_wait_time--->"+max_wait_time+
                "\n---serverTimeStamp--->"+serverTimeStamp);
        CFG_MAX_LOG_NUM = max_log_num;
        CFG_MAX_WAIT_TIME = max_wait_time;
        CFG_SERVER_TIMESTAMP = serverTimeStamp;
        // Baseline for getServerTimeStamp. It is taken at the same moment the server timestamp is
        // stored.
        CFG_CLIENT_CUR_ELAPSETIME = SystemClock.elapsedRealtime();

        commonLogOperator = new CommonLogOperator(mContext);
        adLogOperator = new ADLogOperator(mContext);
        downloadLogOperator = new DownloadLogOperator(mContext);
        moviePlayerLogOperator = new MoviePlayerLogOperator(mContext);
        playerActionLogOperator = new PlayerActionLogOperator(mContext);
        startUpLogOperator = new StartUpLogOperator(mContext);
        userActionLogOperator = new UserActionLogOperator(mContext);

        // Clearing the collectors stops a collector left from an earlier init from being flushed
        // by the new timer.
        commonLogCollect = null;
        moviePlayerLogCollect = null;

        PkLog.i(TAG, "init:");
        // A forced send at startup uploads every tag that has not been sent yet, whatever
        // LOG_NUMBER is.
        checkAndSend(true);
        // Cancelling the previous task and timer stops a repeated init from leaving several timers
        // firing.
        if (logTimerTask != null) {
            logTimerTask.cancel();
        }
        if (logTimer != null) {
            logTimer.cancel();
        }
        logTimer = new Timer(true);
        logTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Flushes only when a collector exists and at least one log has been counted.
                    // It then runs a non-forced send, which queries getAllTagsToSend.
                    if (commonLogCollect != null && LOG_NUMBER > 0) {
                        commonLogCollect.save(true);
                    }

                    PkLog.i(TAG, "init:");
                    checkAndSend(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        logTimer.schedule(logTimerTask, CFG_MAX_WAIT_TIME, CFG_MAX_WAIT_TIME);

    }


    /**
     * Restarts the period so the next timed send comes a full CFG_MAX_WAIT_TIME after the last
     * send finished. Returns early when logTimer is null, as it is after release, so a send that
     * finishes after release does not bring the timer back.
     */
    private synchronized void resetSendTime() {
        if (logTimer == null) {
            return;
        }
        if (logTimerTask != null) {
            logTimerTask.cancel();
        }
        if (logTimer != null) {
            logTimer.cancel();
        }

        logTimer = new Timer(true);
        logTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (commonLogCollect != null && LOG_NUMBER > 0) {
                        commonLogCollect.save(true);
                    }

                    PkLog.i(TAG, "resetSendTime:");
                    checkAndSend(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        logTimer.schedule(logTimerTask, CFG_MAX_WAIT_TIME, CFG_MAX_WAIT_TIME);
    }

    /**
     * Stops the timer and nulls both fields, which turns resetSendTime into a no-op. Pending logs
     * are not flushed; only their presence is logged.
     */
    public synchronized void release(Context context) {
        isRelease = true;

        if (logTimerTask != null) {
            logTimerTask.cancel();
        }
        if (logTimer != null) {
            logTimer.cancel();
        }
        logTimerTask = null;
        logTimer = null;

        if (LOG_NUMBER > 0) {
            PkLog.i(TAG, "How TO DO!!!");
        }
    }

    /**
     * Holds only the most recently started thread. Each checkAndSend replaces it.
     */
    private LogThread logThread = null;

    private static final String TAG = VCLogGlobal.class.getName();

    /**
     * Starts a new LogThread on every call and passes isPlaying as its forced flag. Overlap is
     * prevented inside the thread by IS_SENDING, not here.
     */
    public void checkAndSend(boolean isPlaying) {
        PkLog.d(TAG, "checkAndSend");
        logThread = new LogThread(isPlaying);
        logThread.start();
    }

    /**
     * Interrupts only the latest thread. LogThread does not check the interrupt flag, so the
     * interrupt only affects blocking calls such as its final sleep.
     */
    public void stopThread() {
        if (logThread != null) {
            logThread.interrupt();
            logThread = null;
        }
    }


    /**
     * For every tag that failed to send, deletes its rows from each operator. The common row is
     * deleted last, so the tag stays listed by getAllTagsSendFailed until its child rows are gone.
     */
    public void removeAllSendFailedLog(){
        List<String> tags = commonLogOperator.getAllTagsSendFailed();
        for (String tag : tags) {
            adLogOperator.deleteByTag(tag);
            downloadLogOperator.deleteByTag(tag);
            startUpLogOperator.deleteByTag(tag);
            userActionLogOperator.deleteByTag(tag);
            moviePlayerLogOperator.deleteByTag(tag);
            playerActionLogOperator.deleteByTag(tag);
            commonLogOperator.deleteByTag(tag);
        }
    }


    /**
     * Same cascade as removeAllSendFailedLog, applied to the tags returned by getAllTagsToRemove.
     */
    public void removeAllSentLog() {
        List<String> tags = commonLogOperator.getAllTagsToRemove();
        for (String tag : tags) {
            adLogOperator.deleteByTag(tag);
            downloadLogOperator.deleteByTag(tag);
            startUpLogOperator.deleteByTag(tag);
            userActionLogOperator.deleteByTag(tag);
            moviePlayerLogOperator.deleteByTag(tag);
            playerActionLogOperator.deleteByTag(tag);
            commonLogOperator.deleteByTag(tag);
        }
    }

    /**
     * Blocks on call.execute(), so it has to run off the main thread. LogThread is its caller
     * here. Returns true and marks the tag SENT only when operate_code in the JSON body is "200".
     * A non-200 code, a null body, a parse failure or any network exception marks it FAILTOSEND
     * and returns false.
     */
    public boolean sendToServer(String tag, byte[] data) {
        PkLog.i(TAG, "sendToServer tag:" + tag);
        String base_log_url = Network.getLogBaseUrl();
        // The token is derived from the server time, not the device clock.
        String token = Token.getToken(getServerTimeStamp());
        PkLog.d(TAG,"---logBaseUrl--->"+base_log_url+"\n---token--->"+token);
        Call<ResponseBody> call = RequestManage.getRequestLog().submitLog(token, data, "v1");

        try {
            Response<ResponseBody> response = call.execute();

            String result = response.body().string();
            PkLog.d(TAG,"---发送日志结果--->"+result);
            SendLogResult sendLogResult = new Gson().fromJson(result, SendLogResult.class);
            if (sendLogResult.getOperate_code().equals("200")) {
                PkLog.i(TAG, "发送到服务器成功:");
                commonLogOperator.updateStatus(tag, LOG_STATUS.SENT);
                return true;
            } else {
                // The HTTP status logged here is response.code(). The success decision itself uses
                // only the body's operate_code.
                PkLog.i(TAG, "发送到服务器失败 :" + response.code());
                commonLogOperator.updateStatus(tag, LOG_STATUS.FAILTOSEND);
                return false;
            }

        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            PkLog.i(TAG, "发送到服务器异常:");
            commonLogOperator.updateStatus(tag, LOG_STATUS.FAILTOSEND);
            return false;
        }
    }

    //播放的日志信息采集
    public void setActionLog(String movie_id, String providerId, String actionDetail_a_5, String currentPosition) {
        // The action type comes from substring matches on the detail. "forward" or "backward"
        // gives drag, "psfailed" gives tag, and anything else gives click. For example, ("m1",
        // "p1", "seek_forward", "120") gives "m1|p1|drag|seek_forward|120". A null detail throws
        // NullPointerException at contains. The start and end times are both the current derived
        // server time.
        UserActionLogCollect userActionLogCollect = new UserActionLogCollect();
        String actionType = "";
        if (actionDetail_a_5.contains("forward") || actionDetail_a_5.contains("backward")) {
            actionType = "drag";
        } else if (actionDetail_a_5.contains("psfailed")) {
            actionType = "tag";
        } else {
            actionType = "click";
        }
        userActionLogCollect.actionDetail_a_1 = movie_id + DIVIDER + providerId + DIVIDER + actionType + DIVIDER + actionDetail_a_5 + DIVIDER + currentPosition;
        userActionLogCollect.actionStartTime_a_2 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionEndTime_a_3 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionStatus_a_4 = "0";
        userActionLogCollect.actionStatus_a_5 = "";
        userActionLogCollect.save();

    }

    /**
     * Same classification as above. end_time is appended only when it is non-null and non-empty.
     * ("d1", "ps", "btn", "10", "20") gives "d1|ps|click|btn|10|20", while an empty end_time gives
     * "d1|ps|click|btn|10". a_5 is stored unchanged as actionStatus_a_5.
     */
    public void setActionToPlayLog(String detailId, String ps, String click_ele, String start_time, String end_time, String a_5) {
        UserActionLogCollect userActionLogCollect = new UserActionLogCollect();
        String actionType = "";
        if (click_ele.contains("forward") || click_ele.contains("backward")) {
            actionType = "drag";
        } else if (click_ele.contains("psfailed")) {
            actionType = "tag";
        } else {
            actionType = "click";
        }
        if (end_time != null && !"".equals(end_time)) {
            userActionLogCollect.actionDetail_a_1 = detailId + DIVIDER + ps + DIVIDER + actionType + DIVIDER + click_ele + DIVIDER + start_time + DIVIDER + end_time;
        } else {
            userActionLogCollect.actionDetail_a_1 = detailId + DIVIDER + ps + DIVIDER + actionType + DIVIDER + click_ele + DIVIDER + start_time;
        }

        userActionLogCollect.actionStartTime_a_2 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionEndTime_a_3 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionStatus_a_4 = "0";
        userActionLogCollect.actionStatus_a_5 = a_5;
        userActionLogCollect.save();
    }

    public void setActionLog(String actionDetail_a_5) {
        // Three String arguments resolve to the (actionName, giftinfo, detail) overload. With both
        // empty, the detail string becomes the whole actionDetail_a_1 and actionStatus_a_5 is "".
        setActionLog(actionDetail_a_5, "","");

    }

    public void setActionLog(String actionName, String giftinfo) {

        setActionLog(actionName,  giftinfo, "");
    }

    /**
     * giftinfo is joined with "|" only when it is non-empty: ("share", "g1") gives "share|g1" and
     * ("share", "") gives "share". Every exception is caught and reported to
     * ExceptionErrorCollectManager, so saving never fails in the caller.
     */
    public void setActionLog(String actionName, String giftinfo, String detail) {
        try {
            UserActionLogCollect userActionLogCollect = new UserActionLogCollect();
            PkLog.i("PlayerActionLogger", "actionName:" + actionName + " & x = " + giftinfo);
            if (giftinfo != null && !("").equals(giftinfo)) {
                userActionLogCollect.actionDetail_a_1 = actionName + DIVIDER + giftinfo;
            } else {
                userActionLogCollect.actionDetail_a_1 = actionName;
            }
            PkLog.d("VCLogGlobal_setActionLog","actionDetail_a_1   :   "+userActionLogCollect.actionDetail_a_1);
            userActionLogCollect.actionStartTime_a_2 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
            userActionLogCollect.actionEndTime_a_3 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
            userActionLogCollect.actionStatus_a_4 = "0";
            userActionLogCollect.actionStatus_a_5 = detail;
            userActionLogCollect.save();
        } catch (Exception e) {
            PkLog.d("VCLogGlobal_setActionLog","exception   :   "+e.toString());
            PkLog.d(TAG,"setActionLog Exception："+e.toString());
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
    }

    /**
     * 埋点: action type (CLICK, SHOW_CONTENT...), action id (Cxxxx), the page it happens on and the
     * target page (PageManager maps) and the element (ElementManager map, may be null).
     */
    public void setActionLog(String select_type, String action_id, Map<String, String> location_id, Map<String, String> target_id) {
        // Delegates with a null tag map.
        setActionLog(select_type, action_id, location_id, target_id, null);
    }

    public void setActionLog(String select_type, String action_id, Map<String, String> location_id, Map<String, String> target_id, Map<String, String> tag) {
        // The JSON built by ActionLogTransform is stored as actionDetail_a_1 through the
        // one-argument overload, with an empty actionStatus_a_5.
        setActionLog(ActionLogTransform.INSTANCE.createActionLogJson(select_type, tag, action_id, location_id, target_id));
    }

    /** The same log for an action inside an H5 page (terminal "h5"). */
    public void setActionLogH5(String select_type, String action_id, Map<String, String> location_id, Map<String, String> target_id, Map<String, String> tag) {
        // Same path as the non-H5 form. Only the JSON builder differs.
        setActionLog(ActionLogTransform.INSTANCE.createActionLogH5Json(select_type, tag, action_id, location_id, target_id));
    }

    /**
     * Replaces only mContext, which LogThread uses for its network check. The operators keep the
     * context they were constructed with in init.
     */
    public void setContext(Context applicationContext) {
        mContext = applicationContext;
    }


    /**
     * One upload pass. It flushes the open collector, builds and posts a frame for each tag,
     * cleans up, restarts the timer and clears IS_SENDING.
     */
    private class LogThread extends Thread {
        private boolean forced;

        public LogThread(boolean forced) {
            this.forced = forced;
        }

        @Override
        public void run() {
            super.run();

            // The check and the set happen under one class-level lock, so two threads cannot both
            // see false and both send.
            synchronized (VCLogGlobal.class) {
                if (IS_SENDING) {
                    PkLog.d(TAG, "IS_SENDING return");
                    return;
                }

                IS_SENDING = true;
            }

            // Flushes once the count reaches the maximum or the send is forced. With
            // CFG_MAX_LOG_NUM 20, a timer pass at LOG_NUMBER 19 skips this flush and a pass at 20
            // does it.
            if (LOG_NUMBER >= CFG_MAX_LOG_NUM || forced) {
                PkLog.i(TAG, "commonLogCollect:" + (commonLogCollect == null ? "null" : "has"));
                if (commonLogCollect != null) {
                    PkLog.i(TAG, "commonLogCollect._tag:" + commonLogCollect._tag);
                    commonLogCollect.save(true);
                }
            }

            //若初始化失败，直接返回
            if(commonLogOperator == null) {
                return;
            }

            ArrayList<String> tags;

            // Forced sends query getAllTagsWithoutSent. Timer sends query getAllTagsToSend.
            if (forced) {
                tags = commonLogOperator.getAllTagsWithoutSent();
            } else {
                tags = commonLogOperator.getAllTagsToSend();
            }

            if (tags != null && (tags.size() > 0)) {
                    //待发送的标签不少于50个时，删除发送失败的日志
                if (tags.size() < 50) {

                    for (String tag : tags) {
                        LogFrame logFrame = new LogFrame();
                        List<ActionLog> wholeActions = new ArrayList<>();
                        ArrayList<CommonLog> tCommonLogs = commonLogOperator.getLogListByTag(tag);

                        CommonLog tCommonLog;

                        if (tCommonLogs != null && (tCommonLogs.size() != 0)) {
                            // The first common row is the frame header. A tag without one is
                            // skipped and its status is left unchanged.
                            tCommonLog = tCommonLogs.get(0);
                        } else {
                            continue;
                        }
                        // The channel is overwritten from LoginUserManager at send time, not taken
                        // from the stored row.
                        tCommonLog.setT_5(LoginUserManager.getInstance().channel);
                        logFrame.setT(tCommonLog);

                        wholeActions.addAll(startUpLogOperator.getAllLogByTag(tag));
                        wholeActions.addAll(adLogOperator.getAllLogByTag(tag));
                        wholeActions.addAll(downloadLogOperator.getAllLogByTag(tag));
                        wholeActions.addAll(userActionLogOperator.getAllLogByTag(tag));

                        // Movie logs are grouped by movie tag. The first row of each group carries
                        // that group's player action logs in P. A group with no player actions is
                        // left out of the frame.
                        List<String> movieTags = moviePlayerLogOperator.getAllMovieTagsToSend(tag);

                        for (String movietag : movieTags) {
                            ArrayList<ActionLog> movieActionLogs = moviePlayerLogOperator.getAllLogByMovieTag(tag, movietag);

                            ActionLog actionLog = null;

                            if (movieActionLogs != null && movieActionLogs.size() != 0) {
                                actionLog = movieActionLogs.get(0);
                            } else {
                                continue;
                            }

                            ArrayList<PlayLog> playerActionLogArrayList = playerActionLogOperator.getAllLogByMovieTag(tag, movietag);

                            if (playerActionLogArrayList != null && playerActionLogArrayList.size() > 0) {
                                actionLog.setP(playerActionLogArrayList);
                                wholeActions.add(actionLog);
                            }

                        }

                        // A tag with no actions is never sent. Only after release is it marked
                        // SENT; otherwise its status is left unchanged.
                        if (wholeActions.size() > 0) {
                            PkLog.i(TAG, "wholeActions:" + wholeActions);
                            logFrame.setA(wholeActions);
                        } else {
                            if (isRelease) {
                                commonLogOperator.updateStatus(tag, LOG_STATUS.SENT);

                                PkLog.i(TAG, "发送日志动作 isRelease");
                            }
                            continue;
                        }

                        try {
                            // With no network the tag is marked FAILTOSEND and no request is
                            // attempted.
                            if (NetworkUtil.isNetworkAvailable(mContext)) {
                                PkLog.i(TAG, "准备发送到服务器 :" + LogJSON.generateJSON(logFrame));
                                // The frame becomes JSON, then UTF-8 bytes, then gzip, then
                                // encryption. The JSON is generated a second time here because the
                                // log line above builds its own copy.
                                byte[] data = Gzip.compressByByte(LogJSON.generateJSON(logFrame).getBytes("UTF-8"));
                                if (data != null && (data.length > 0)) {
                                    PkLog.i(TAG, "data:" + data.length);
                                    data = Encrypt.encryptionLogInfoByByte(data);
                                    PkLog.i(TAG, "compress data length:" + data.length);
                                    // An empty encryption result skips the tag with its status
                                    // unchanged.
                                    if (data == null || data.length == 0) {
                                        continue;
                                    }
                                    // The return value is not needed because sendToServer records
                                    // the status itself.
                                    sendToServer(tag, data);
                                }
                            } else {
                                commonLogOperator.updateStatus(tag, LOG_STATUS.FAILTOSEND);
                                PkLog.i(TAG, "没有网络无法发送日志");
                            } 
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonLogOperator.updateStatus(tag, LOG_STATUS.FAILTOSEND);
                            PkLog.i(TAG, "发送日志动作 出现异常");
                        }
                    }

                }else{
                    //取消查询
                    removeAllSendFailedLog();
                }
            }

            // Cleanup runs on every pass that gets this far, whether or not anything was uploaded.
            removeAllSentLog();

            // The timer is restarted before the flag is cleared, so the next timed send is a full
            // period away.
            resetSendTime(); //重置一下发送时间
            IS_SENDING = false;

            try {

                // The 300 ms pause comes after IS_SENDING is cleared, so it does not delay other
                // sends. An interrupt during it is caught.
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取服务端时间
     */
    public long getServerTimeStamp() {
        // Server time is the stored server timestamp plus the elapsed time since init. With a
        // server value of 1,000,000, a baseline of 5,000 and now 8,000, the result is 1,003,000.
        // elapsedRealtime is not affected by wall-clock changes. Before init both stored values
        // are 0, so the result is just elapsedRealtime.
        long cur_elapsetime = SystemClock.elapsedRealtime();
        long ts = CFG_SERVER_TIMESTAMP + (cur_elapsetime - CFG_CLIENT_CUR_ELAPSETIME);
        return ts;
    }

    /**
     * Separator used in every pipe-delimited actionDetail_a_1 built above.
     */
    public static final String DIVIDER = "|";

    /*
    * 播放器的日志
    * */
    public static void sendPlayerLog(String playlog) {
        // Fire-and-forget: enqueue runs the request asynchronously, and both callbacks are empty,
        // so success and failure are ignored. The DEBUG flag is not checked in this method.
        String token = Token.getToken();
        Call<ResponseBody> call = RequestManage.getRequestLog().submitPlayerLog(token, playlog);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * Builds the form fields for an asynchronous post whose outcome is ignored. device_timestamp
     * uses the device wall clock, not getServerTimeStamp.
     */
    public static void sendPlayerErrorLog(String user_id, String device_type, String device_id, String movie_id, String url_type, String MovieURL, String uuid, String auth, String error_code, String error_message) {
        Map<String, String> logParasBody = new HashMap<>();
        logParasBody.put("token", "YOUR_PLAYER_ERROR_LOG_TOKEN");
        logParasBody.put("user_id", user_id);
        logParasBody.put("device_type", device_type);
        logParasBody.put("device_id", device_id);
        logParasBody.put("device_timestamp", String.valueOf(System.currentTimeMillis()));
        logParasBody.put("movie_id", movie_id);
        logParasBody.put("media_resolution", url_type);
        logParasBody.put("play_url", MovieURL);
        // TextUtils.isEmpty treats both null and "" as empty, so video_id and video_auth are sent
        // only when they have content.
        if (!TextUtils.isEmpty(uuid)) {
            logParasBody.put("video_id", uuid);
        }
        if (!TextUtils.isEmpty(auth)) {
            logParasBody.put("video_auth", auth);
        }
        logParasBody.put("error_code", error_code);
        logParasBody.put("error_message", error_message);

        RequestManage.getRequestLog().submitPlayerErrorLog(logParasBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

}
