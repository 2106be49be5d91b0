/*
 * Watches buffering start (701) and end (702) notifications given to onInfo and asks an
 * OnPlayInfoListener to show a bit-rate tip or a stall tip. A start arms a 15-second
 * CountDownTimer, and an end adds the stall's length to a per-episode total. Either path calls
 * tipAction once the single stall or the total reaches 15 seconds. onSeekHappen and the network
 * callbacks set flags that make the next start or end be skipped. setListenerUrl with a new URL
 * resets the counters, and the one shared instance listens for network changes from creation until
 * release.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import android.os.CountDownTimer;

import cn.welrafen.service.IVideoInfoManager;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;

import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

/**
 * 卡顿控制器
 */
public class VideoInfoManager implements IVideoInfoManager, NetObserver {
    private final static String TAG = HorizontalActivityNewPlayer.class.getSimpleName() + " - " + VideoInfoManager.class.getSimpleName();

    // ================================== 计数型策略参数值 begin ==================================

    /***
     * 用户henSeek事件发生标志，在701之前发生为发生标志
     */
    private boolean isReasonSeek;
    /**
     * Set true when a stall ends, so a still-running timer cancels itself on its next tick instead
     * of firing a tip.
     */
    private boolean isCartonOk;

    /***
     * 701 缓冲开始事件发生标志
     */
    private boolean isHappened701;

    /***
     * 监听状态
     */
    private String listenerUrl;
    private String tmpUrl;
    /***
     * 单次卡顿时长记录开始时间毫秒
     */
    private long testMs;

    /***
     * 当前影片累计卡顿时间(秒)
     */
    private long allCartonTime;

    /**
     * Private, static and only ever set to true here, so the stall tip is shown at most once per
     * process, even across release() and a new instance.
     */
    private static boolean isTipCarton;
    private boolean isTipChipRate;
    private boolean isHappenedNetChanged;
    private OnPlayInfoListener onPlayInfoListener;

    private static VideoInfoManager instance;
    private CountDownTimer countDownTimer;
    /**
     * 15000 ms; divided by 1000 it gives the 15-second limit used both for one stall and for the
     * episode total.
     */
    private final long MAX_SINGLE_CARTON_TIME = 1000 * 15 ;

    /**
     * When true, tipAction routes to tipCarton, which then shows nothing, yet the counters are
     * still reset.
     */
    public boolean playerError;

    // ================================== 计数型策略参数值 end ==================================

    private VideoInfoManager() {
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public static VideoInfoManager getInstance() {
        if (instance == null){
            instance = new VideoInfoManager();
        }
        return instance;
    }

    // 复位状态
    private void resetTipStatus(){
        allCartonTime = 0;
        isHappened701 = false;
    }

    // 弹出提示动作: 标清时弹卡顿, 否则未提示过码率时弹码率
    private void tipAction(){
        BaseVideoView currentJzvd = PumpkinVideoViewManager.getCurrentJzvd();
        // False when no video view is current. Otherwise it compares the text before the first "_"
        // of the current source key with "标清", so a key "标清_x" matches.
        boolean isStandard = currentJzvd != null
                && currentJzvd.pumpkinDataSource.getCurrentKey().toString().split("_")[0].equals("标清");
        if (isStandard){
            tipCarton();
        }else if (isTipChipRate || playerError){
            // Once the bit-rate tip has been shown for this URL, later stalls fall back to the
            // stall tip.
            tipCarton();
        }else{
            tipChipRate();
        }

        // 复位一下当前状态值
        resetTipStatus();
    }

    // 卡顿提示
    private void tipCarton() {
        if (onPlayInfoListener != null
                && !isTipCarton
                && !playerError) {
            isTipCarton = true;
            onPlayInfoListener.onSingleCartonHappen(false);
        }
    }

    // 码率提示只提示一次（在一致的connection的sourceUrl前提上码率只提示一次）
    private void tipChipRate() {
        if (onPlayInfoListener != null) {
            // Cleared only in setListenerUrl when a different URL arrives, so this tip appears
            // once per URL.
            isTipChipRate = true;
            onPlayInfoListener.onOftenCartonHappen(false);
        }
    }

    @Override
    public void onSeekHappen() {
        PkLog.d(TAG, "onSeekHappen() ...... ");
        // The next 701 is then swallowed and clears this flag. If the seek falls inside a stall,
        // the 702 branch drops that stall instead.
        isReasonSeek = true;//是拖动事件发生而触发的卡顿
        isCartonOk = false;//作了拖动事件动作后就不再记录卡顿行为
    }

    @Override
    public void setListenerUrl(String url) {
        PkLog.d(TAG, "setListenerUrl " + url);
        listenerUrl = url;
        // url must be non-null, since equals is called on it. Repeating the current URL keeps the
        // running timer and totals.
        if (!url.equals(tmpUrl)) { //与之前的地址不同,说明是新的一集到来,重置弹出码率的标志位
            cancelTimer();
            resetTipStatus();

            isTipChipRate = false;
            isCartonOk = false;
            tmpUrl = url;
        }
    }

    public void onInfo(int state) {
        if (state == 701) {// 开始卡顿 701

            //产生了拖拽的优先处理
            if (isReasonSeek) {
                isReasonSeek = false;
                return;
            }

            //产生了网络变化的优先处理
            if (isHappenedNetChanged) {
                isHappenedNetChanged = false;
                return;
            }

            isCartonOk = false;
            isHappened701 = true;//在产生卡顿的时候再置为true,这样就能舍去调整进度栏发生的卡顿状态,也不记录拖动之前的单点卡顿时长
            testMs = System.currentTimeMillis();//得到当前的毫秒时间戳
            PkLog.d(TAG, "===== buffer start " + "当前时间戳(毫秒) " + TimeUtil.getHMS(testMs));

            // Drops any timer left from an earlier start, so only one countdown runs.
            cancelTimer();

            // 每秒检查一次, 单次卡顿最长 15 秒
            countDownTimer = new CountDownTimer(MAX_SINGLE_CARTON_TIME, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated, so elapsed time is roughly 15 - finish.
                    long finish = millisUntilFinished / 1000;
                    if (isCartonOk) {
                        isCartonOk = false;//如果没有就不会阻断计数,导致第二次就算只卡一秒的单点也会触发第二个条件,自然卡顿动画会被弹出来
                        cancel();
                        countDownTimer = null;
                    } else if ((allCartonTime + MAX_SINGLE_CARTON_TIME / 1000 - finish) >= MAX_SINGLE_CARTON_TIME / 1000) {
                        // The condition reduces to allCartonTime >= finish. With 6 seconds stored,
                        // it passes at finish 6, about 9 seconds in, when old and new stalls sum
                        // to 15. With nothing stored, finish must reach 0; otherwise onFinish
                        // calls tipAction at 15 seconds.
                        tipAction();
                        isCartonOk = false;
                        cancel();
                        countDownTimer = null;
                    }
                }

                public void onFinish() {
                    PkLog.d(TAG, " === 单次卡顿了 " + MAX_SINGLE_CARTON_TIME / 1000 + " 秒 === ");
                    tipAction();
                    countDownTimer = null;
                }
            }.start();
        } else if (state == 702) {

            // An end without an accepted start is ignored, for example after a swallowed 701 or
            // after a tip already reset this flag.
            if (isHappened701 == false) {
                return;
            }

            //产生了拖拽的优先处理
            if (isReasonSeek) {
                isReasonSeek = false;
                cancelTimer();
                isHappened701 = false;
                return;
            }

            //产生了网络变化的优先处理
            if (isHappenedNetChanged) {
                isHappenedNetChanged = false;
                cancelTimer();
                isHappened701 = false;
                return;
            }

            isCartonOk = true;
            isHappened701 = false;
            PkLog.d(TAG, "===== buffer " + "end   " + "当前时间戳(毫秒) " + TimeUtil.getHMS(System.currentTimeMillis()));
            PkLog.d(TAG, "===== buffer " + "过程持续时间段 (秒) " + (System.currentTimeMillis() - testMs) / 1000);
            // Counts whole seconds, truncated: 2900 ms counts as 2 and is discarded, while 4500 ms
            // adds 4. Stalls of 5, 6 and 4 seconds reach 15 and trigger tipAction.
            long currentCartonTime = (System.currentTimeMillis() - testMs) / 1000;
            if (currentCartonTime >= 3){
                allCartonTime = allCartonTime + currentCartonTime;
                if (allCartonTime >= MAX_SINGLE_CARTON_TIME/1000){
                    tipAction();
                }
            }
            PkLog.d(TAG, "播放当前影片累计卡顿时间(秒) " + allCartonTime);
            PkLog.i(TAG,"############################ 分割线 #########################\n\n");
        }
    }

    @Override
    public void nowNetIsMobile() {
        isHappenedNetChanged = true;
    }

    @Override
    public void nowNetIsWifi() {
        isHappenedNetChanged = true;
    }

    @Override
    public void netChange(boolean connected) {
        isHappenedNetChanged = true;
    }

    public void setOnPlayInfoListener(OnPlayInfoListener onPlayInfoListener) {
        this.onPlayInfoListener = onPlayInfoListener;
    }

    public void release() {
        allCartonTime = 0;
        // The timer is cancelled but the field keeps its reference. Clearing instance makes the
        // next getInstance build and register a fresh object.
        if(countDownTimer!=null) countDownTimer.cancel();
        if (instance != null) {
            PumpkinNetObserved.getInstance().removeNetObserver(this);
            instance = null;
        }
    }

    public interface OnPlayInfoListener {
        void onOftenCartonHappen(boolean fromOnError);

        void onSingleCartonHappen(boolean fromOnError);
    }

}
