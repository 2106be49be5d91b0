/*
 * Keeps a table of voice messages awaiting content review and, once startLoop runs, polls the
 * server every three seconds with one batched request for all of them. Callers register entries
 * with addMessage, set the channel and listener, then start the loop. Each poll returns early
 * while an earlier request is still unanswered. Responses drop approved or rejected messages from
 * the table, and mark messages still under review after 30 seconds of server time as status 4 and
 * drop them too. Every result row goes to the listener and may raise a toast, while stopLoop
 * empties the table, stops the scheduler and drops the listener.
 */
package cn.belrafen.cinema.utils.voice_message;

import android.text.TextUtils;

import cn.belrafen.base.util_lib.ServerDateUtils;
import cn.belrafen.cinema.entity.CheckSoundEntity;
import cn.belrafen.cinema.entity.CheckSoundResultEntity;
import cn.belrafen.cinema.entity.CheckSoundStatusEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 周期性检查语音留言状态的管理类
 */
public class CheckVoiceStatusManager {
    private static CheckVoiceStatusManager instance;

    private CheckStatusListener listener;

    /**
     * Keyed by message id; entries stay until a poll reports them approved, rejected or timed out,
     * or until stopLoop clears the table.
     */
    Map<String, CheckSoundStatusEntity> pendingMessages = new ConcurrentHashMap<>();
    Object messagesLock = new Object();

    ScheduledExecutorService scheduler = null;

    /**
     * Sent with each poll; stays empty until setChannelId is called.
     */
    private String channelId = "";

    /**
     * Set before a request is sent and cleared in each callback, so a tick during an unanswered
     * request returns instead of sending an overlapping batch.
     */
    private volatile boolean requestInProgress = false;

    public static final String TAG = "CheckVoiceStatusManager_tag";

    public static final String TAG_THREAD = "CheckVoiceStatusThread_tag";

    private CheckVoiceStatusManager() {

    }

    private void syncMessages() {

        Map<String, CheckSoundStatusEntity> map = getPendingMessages();

    }

    private void checkSoundStatus() {
        PkLog.d(TAG_THREAD, "checkSoundStatus   线程id ：  " + android.os.Process.myTid());
        if (requestInProgress) {
            PkLog.d(TAG_THREAD, "网络请求正在进行中，返回     任务数：  ");
            return;
        }
        // An empty table means no request is sent on this tick.
        int waitForCheckMessagesNumber = pendingMessages.keySet().size();

        if (waitForCheckMessagesNumber == 0) {
            PkLog.d(TAG_THREAD, "队列中任务数为0，返回");
            return;
        } else {
            PkLog.d(TAG_THREAD, "队列中任务数：" + waitForCheckMessagesNumber);
        }

        CheckSoundEntity e = new CheckSoundEntity();
        List<CheckSoundEntity.SoundParamsBean> list = new ArrayList<>();
        Set<String> keySet = getPendingMessages().keySet();

        for (String key : keySet) {
            CheckSoundStatusEntity bean = pendingMessages.get(key);
            // Skips keys removed between reading the key set and this lookup, since the concurrent
            // map can change while it is iterated.
            if (bean == null) {
                continue;
            }
            CheckSoundEntity.SoundParamsBean sb = new CheckSoundEntity.SoundParamsBean();
            sb.setMessage_id(bean.getMessage_id());
            sb.setTask_id(bean.getTask_id());
            sb.setVoice_length(bean.getVoice_length());
            // The start time is copied into the request bean because the status 3 branch below
            // reads it back from this list to judge timeouts.
            sb.setTask_start_time(bean.getTask_start_time());
            list.add(sb);
        }

        e.setSoundParams(list);

        requestInProgress = true;
        RequestManager.checkSoundStatus(channelId, e, new ObserverCallback<CheckSoundResultEntity>() {
            /**
             * 网络回调，成功
             */
            @Override
            public void onSuccess(CheckSoundResultEntity bean) {

                // Holds only the last non-empty message from a status 2 row, so at most one toast
                // is shown per response.
                String toastMag = "";

                for (int i = 0; i < bean.getContent().size(); i++) {

                    CheckSoundResultEntity.ContentBean contentBean = bean.getContent().get(i);

                    String status = contentBean.getCheck_status();

                    //检查状态 0:成功,1:音频文件过大,2:语音包含敏感词汇,3:审核中
                    if (status.equals("0")) {//成功,审核通过
                        getPendingMessages().remove(contentBean.getMessage_id());
                    } else if (status.equals("2")) {//2:语音包含敏感词汇
                        getPendingMessages().remove(contentBean.getMessage_id());
                        if (!TextUtils.isEmpty(contentBean.getMsg())) {
                            toastMag = contentBean.getMsg();
                        }

                    } else if (status.equals("3")) {

                        // Matches the result row back to its request bean by message id to find
                        // when review started.
                        for (CheckSoundEntity.SoundParamsBean requestBean : list) {
                            if (requestBean.getMessage_id().equals(contentBean.getMessage_id())) {
                                //审核超过30秒则标记为4并移出队列
                                long requestTime = requestBean.getTask_start_time();
                                long currentTime = ServerDateUtils.INSTANCE.getServerTime();

                                // Example: a review that started at 100000 ms, checked at 131000
                                // ms, gives 31000, above 30000, so the row becomes status 4 and
                                // leaves the table. Checked at 129000 ms, it stays for the next
                                // poll.
                                if (currentTime - requestTime > 30 * 1000) {
                                    contentBean.setCheck_status("4");
                                    getPendingMessages().remove(contentBean.getMessage_id());
                                }
                            }
                        }
                    }
                }
                // The listener receives every row of the response, including rows still under
                // review and rows rewritten to 4.
                if (listener != null) {
                    listener.update(bean.getContent());
                }

                if (!TextUtils.isEmpty(toastMag)) {
                    ToastUtil.showToast(toastMag, 3000);
                }
                // Cleared only after the listener and toast have run, so the next tick waits until
                // this response is fully handled.
                requestInProgress = false;
            }

            /**
             * 网络请求完成，但是网络返回非200的状态
             *
             * @param message 网络提示
             */
            @Override
            public void onFailed(String message) {
                requestInProgress = false;
            }

            @Override
            public void onNetError(String s) {
                super.onNetError(s);
                requestInProgress = false;
            }
        });
    }

    /**
     * 加锁获取待检查的消息表
     */
    private Map<String, CheckSoundStatusEntity> getPendingMessages() {
        synchronized (messagesLock) {
            return pendingMessages;
        }
    }

    /**
     * Creates the single shared manager on the first call and returns the same one afterwards.
     */
    public static synchronized CheckVoiceStatusManager getInstance() {
        if (instance == null) {
            synchronized (CheckVoiceStatusManager.class) {
                if (instance == null) {
                    instance = new CheckVoiceStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加待检查的语音消息，并记录开始时间
     */
    public void addMessage(String message_id, CheckSoundStatusEntity e) {
        PkLog.d(TAG, "addMessage");
        // A message id already in the table keeps its first entry and start time; the new entity
        // is ignored.
        if (!pendingMessages.containsKey(message_id)) {
            PkLog.d(TAG, "addMessage    message_id   :   " + message_id);
            e.setTask_start_time(ServerDateUtils.INSTANCE.getServerTime());//设置时间
            pendingMessages.put(message_id, e);
        } else {
            PkLog.d(TAG, "addMessage    faile   :    map already have message");
        }
    }

    public void clearListener() {
        listener = null;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCheckStatusListener(CheckStatusListener l) {
        this.listener = l;
    }

    public interface CheckStatusListener {

        void update(List<CheckSoundResultEntity.ContentBean> value);

    }

    public void startLoop() {
        // Each call builds a new scheduler and replaces the field.
        scheduler = Executors.newScheduledThreadPool(10);

        // The first check runs immediately, then every 3 seconds; a tick that finds a request in
        // progress simply returns.
        scheduler.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        checkSoundStatus();
                    }
                },
                0,
                3,
                TimeUnit.SECONDS);
    }


    /**
     * 停止轮询，清空待检查消息并移除监听
     */
    public void stopLoop() {

        // Requires startLoop to have run first, since scheduler stays null until then.
        PkLog.d(TAG_THREAD, "checkSoundStatus   stopLoop     excutor.isShutdown()   ：  " + scheduler.isShutdown());
        getPendingMessages().clear();
        if (!scheduler.isShutdown()) {
            // A shut-down scheduler cannot run again; a later startLoop creates a fresh one.
            scheduler.shutdownNow();
        }

        // A network callback arriving after this finds no listener, so its results are not
        // delivered unless a listener is set again.
        clearListener();
    }
}
