/*
 * Turns a movie address into a playable stream address, which may be routed through a local
 * P2P/PCDN proxy and exchanged for a DRM address. Play.getPlayUrl strips the safety chain and
 * reports a PlayType, which picks the PcdnManager, XYLiveSDK or TitanSDKCore branch. Each SDK is
 * started lazily through initCdn under the manager's lock and remembered in a start flag. The
 * asynchronous paths post their result to a main-looper Handler, which applies DRM and calls the
 * single shared listener; getUrlByProvider does the same work synchronously and returns the
 * address.
 */
package cn.belrafen.cinema.pumpkinplayer.service.pcdn;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.welrafen.service.PcdnHandler;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.service.DrmManager;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.PlayUrlUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.terminal.cache.Play;
import cn.belrafen.terminal.cache.PlayType;

import com.pelronex.pcdn.PcdnManager;
import com.welnora.xylive.XYLiveSDK;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.InputMismatchException;
import java.util.Map;

import vip.z4k.android.sdk.TitanSDKCore;

/**
 * Implements PcdnHandler so the player can pass it an address through handle; all state lives in
 * the one instance returned by getInstance.
 */
public class PumpkinPcdnManager implements PcdnHandler {

    public static final String TAG = "PumpkinPcdnManager_tag";

    /**
     * Keys read from the Map that Play.getPlayUrl returns: the stripped stream address and its
     * PlayType.
     */
    public static final String MOVIE_PLAY_URL = "play_url";
    public static final String MOVIE_PLAY_URL_TYPE = "play_type";

    /**
     * Message codes for the main-thread handler. URL_SUCCESS results go through the p2pStatus and
     * DRM step; PLAY_REPAIR_URL_SUCCESS results are delivered unchanged.
     */
    private static final int URL_SUCCESS = 0;
    private static final int URL_FAILED = 1;
    private static final int PLAY_REPAIR_URL_SUCCESS = 2;
    /**
     * Loopback host. An address containing it is served by a local proxy, which is how P2P success
     * and p2pStatus are judged.
     */
    private static final String LOCAL_HOST = "127.0.0.1";

    /**
     * Only one listener is held. Each new request overwrites it, so a result still pending from an
     * earlier request is delivered to the newest caller's listener.
     */
    private OnHandleListener onHandleUrlResultListener;
    private static PumpkinPcdnManager instance;

    /*** 1 表示播放地址经过本地 P2P 代理，0 表示没有 ***/
    public int p2pStatus = 0;
    /**
     * Set from onlyHandleSafety on each asynchronous request before its result is posted. The
     * handler reads it to skip the DRM exchange in screen-projection mode.
     */
    private boolean isScreenProect = false;

    /**
     * Start flags for the three SDKs, set by initCdn. Once a flag is true, later requests skip
     * initialization until a setter clears it.
     */
    private boolean isAliStart = false;
    private boolean isXunleiStart = false;
    private boolean isTaiwuStart = false;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static PumpkinPcdnManager getInstance() {
        if (null == instance) {
            instance = new PumpkinPcdnManager();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so listener callbacks and the DRM exchange run on the main thread
     * whichever worker thread posted the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case URL_SUCCESS:
                    // Drops any other queued URL_SUCCESS messages, so when several results are
                    // waiting only the one being handled reaches the listener.
                    handler.removeMessages(URL_SUCCESS);
                    String url = msg.obj.toString();
                    if (null != onHandleUrlResultListener) {
                        // Small-video addresses skip p2pStatus and DRM and are passed straight
                        // through.
                        if (!url.contains(Constants.SMALL_VIDEO_PATH)) {
                            if (url.contains(LOCAL_HOST)) {
                                p2pStatus = 1;
                            } else {
                                p2pStatus = 0;
                            }
                            /*** DRM 影片并且未开启投屏模式才兑换 drm 地址 ***/
                            if (DataManager.getInstance().isDrm_status() && !isScreenProect) {
                                // A new DrmManager is built for each result from DataManager's
                                // token and content id; startVideo returns the address that
                                // replaces the stream address.
                                DrmManager drmManager = new DrmManager(PumpkinApplication.getInstance(), DataManager.getInstance().getToken(), DataManager.getInstance().getContent_id());
                                PkLog.d(TAG,"查看PCDN 兑换drm之前的地址 == " + url);
                                //调用换播接口
                                String drmUrl = drmManager.startVideo(url);

                                PkLog.d(TAG,"查看PCDN 准备播放的drm地址 == " + drmUrl);

                                // The listener receives the DRM address in place of the stream
                                // address; the address before the exchange appears only in the
                                // log.
                                onHandleUrlResultListener.success(drmUrl);
                            } else {

                                PkLog.d(TAG,"查看PCDN 准备播放的正常地址 == " + url);

                                onHandleUrlResultListener.success(url);

                            }
                        } else {

                            PkLog.d(TAG,"查看PCDN 准备播放的小视频地址 == " + url);

                            onHandleUrlResultListener.success(url);
                        }
                    }

                    break;
                // A failure carries the text posted by the worker thread, which is "-1" when it
                // comes from getHandleSafetyChainUrl.
                case URL_FAILED:
                    handler.removeMessages(URL_FAILED);
                    if (null != onHandleUrlResultListener) {
                        onHandleUrlResultListener.fail(msg.obj.toString());
                    }
                    break;
                // Repair results from getPlayRepairUrl reach the listener as they are, with no
                // p2pStatus or DRM handling.
                case PLAY_REPAIR_URL_SUCCESS:
                    handler.removeMessages(PLAY_REPAIR_URL_SUCCESS);
                    if (null != onHandleUrlResultListener) {
                        onHandleUrlResultListener.success(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    /**
     * Synchronous counterpart of the URL_SUCCESS branch, used by getUrlByProvider. It sets
     * p2pStatus and exchanges for a DRM address whenever DataManager reports DRM, without checking
     * isScreenProect or the small-video path.
     */
    private String getUrlSuccess(String url) {
        if (url.contains(LOCAL_HOST)) {
            p2pStatus = 1;
        } else {
            p2pStatus = 0;
        }
        if (DataManager.getInstance().isDrm_status()) {
            DrmManager drmManager = new DrmManager(PumpkinApplication.getInstance(), DataManager.getInstance().getToken(), DataManager.getInstance().getContent_id());

            PkLog.d(TAG, "getUrlSuccess  查看PCDN 兑换drm之前的地址 == " + url);

            //调用换播接口
            String drmUrl = drmManager.startVideo(url);

            PkLog.d(TAG, "getUrlSuccess  查看PCDN 准备播放的drm地址 == " + drmUrl);

            return drmUrl;
        } else {

            PkLog.d(TAG, "getUrlSuccess  查看PCDN 准备播放的正常地址 == " + url);

            return url;

        }
    }


    /**
     * 退出阿里 PCDN
     */
    public void exitPcdn() {
        // Exits the "vod" module that initCdn(0) starts. isAliStart is left unchanged, so a later
        // ALI_PCDN request will not start the module again unless setAliStart(false) is called
        // first.
        PcdnManager.exit("vod");
    }

    /**
     * 处理播放安全链地址
     *
     * @param url
     * @param timeout
     * @param onHandleUrlResultListener
     */
    public void getHandleSafetyChainUrl(final String url, boolean skipPing, final boolean onlyHandleSafety, long timeout, OnHandleListener onHandleUrlResultListener) {

        // Each call starts a new thread that resolves the address and reports only through handler
        // messages, so the listener is called on the main thread.
        PkLog.d(TAG, "进入 getHandleSafetyChainUrl 方法");

        // The null check runs before the thread starts, so a missing listener fails in the caller
        // instead of the result being dropped later.
        if (onHandleUrlResultListener == null) {
            throw new NullPointerException("处理播放地址是异步工作，参数 OnHandleUrlResultListener 不能为null ");
        }
        this.onHandleUrlResultListener = onHandleUrlResultListener;

        /*** 开启线程 ***/
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Small-video addresses skip Play.getPlayUrl and every SDK.
                    if (url.contains(Constants.SMALL_VIDEO_PATH)) {

                        PkLog.d(TAG, "播放小视频，略过cdn流程");

                        handler.obtainMessage(URL_SUCCESS, url).sendToTarget();

                    } else {

                        PkLog.d(TAG, String.valueOf("进jar包之前的地址  " + url));

                        /*** 处理播放安全链，返回码流地址和类型 ***/
                        Map result = Play.getPlayUrl(url, DateTools.getServerVerifyTimeMillis(), true, true, true);
                        // toString throws if the map has no play_url entry, and the outer catch
                        // turns that into URL_FAILED.
                        String p2pUrl = result.get(MOVIE_PLAY_URL).toString();

                        //记录投屏模式
                        isScreenProect = onlyHandleSafety;
                        if (onlyHandleSafety) {
                            //用户使用投屏，返回正常地址，不使用P2P
                            PkLog.d(TAG, "user use throws screen , return , don't user p2p");

                            PkLog.d(TAG, "投屏兑换之前的url：" + p2pUrl);

                            // In projection mode PlayUrlUtils exchanges the stripped address and
                            // no P2P SDK is touched. The return ends the thread, and the callback
                            // posts the result whenever PlayUrlUtils calls it.
                            PlayUrlUtils.getInstance().getScreenPlayUrl(p2pUrl, new PlayUrlUtils.GetPlayUrlCallBack() {
                                @Override
                                public void getPlayUrlSuccess(String url) {

                                    PkLog.d(TAG, "投屏兑换出来的url：" + url);

                                    handler.obtainMessage(URL_SUCCESS, url).sendToTarget();
                                }
                            });

                            return;
                        } else {
                            //用户正常播放，使用P2P
                            PkLog.d(TAG, "user is normal play, use p2p");
                        }

                        PkLog.d(TAG, String.valueOf("查看PCDN 去掉防盗链后 处理P2P之前的地址  " + p2pUrl));

                        // The type decides which SDK rewrites the address. A missing type makes
                        // name() throw, which ends in URL_FAILED.
                        PlayType playType = (PlayType) result.get(MOVIE_PLAY_URL_TYPE);

                        PkLog.d(TAG, "PlayType = " + playType.name());

                        switch (playType) {
                            case ALI_PCDN:
                                //先初始化
                                synchronized (PumpkinPcdnManager.this) {
                                    if (!isAliStart) {
                                        initCdn(0);
                                    } else {
                                        PkLog.d(TAG, "ali cdn has started,go on continue");
                                    }
                                }

                                // PCDNAddress rewrites the stream into a proxy address; the peer
                                // id read next is used only to label the collected report.
                                String pcdnUrl = PcdnManager.PCDNAddress("vod", p2pUrl);
                                String string = PcdnManager.PCDNGet("vod", "peer-id", "default");
                                VCLogGlobal.getInstance().setActionLog("AliPcdn_address" + "|" + pcdnUrl);

                                PkLog.d(TAG, "--- pcdn get play url --->" + pcdnUrl);
                                if (pcdnUrl.contains(LOCAL_HOST)) {

                                    PkLog.d(TAG, "ali get play url success");

                                    handler.obtainMessage(URL_SUCCESS, pcdnUrl).sendToTarget();

                                    // InputMismatchException only carries the outcome to
                                    // ExceptionErrorCollectManager; nothing is thrown here.
                                    ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException(string + " -> Ali Exchange PCDN address successful"));

                                } else {

                                    PkLog.d(TAG, "ali get play url failed");

                                    PlayUrlUtils.getInstance().getPcdnFailedPlayUrl(pcdnUrl, new PlayUrlUtils.GetPlayUrlCallBack() {
                                        @Override
                                        public void getPlayUrlSuccess(String url) {

                                            handler.obtainMessage(URL_SUCCESS, url).sendToTarget();

                                        }
                                    });

                                    ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException(string + " -> Ali Exchange PCDN address error"));

                                }
                                break;
                            case XUNLEI_P2P:

                                //先初始化
                                synchronized (PumpkinPcdnManager.this) {
                                    if (!isXunleiStart) {
                                        initCdn(2);
                                    } else {
                                        PkLog.d(TAG, "xunlei cdn has started,go on continue");
                                    }
                                }

                                // The rewritten address is posted whether or not it contains the
                                // loopback host; the check only chooses which report is collected.
                                String xunleiP2pUrl = XYLiveSDK.playUrlRewrite(p2pUrl);

                                if (xunleiP2pUrl.contains(LOCAL_HOST)) {
                                    ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException("Xunlei Exchange P2P address successful"));
                                } else {
                                    ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException("Xunlei Exchange P2P address error"));
                                }

                                VCLogGlobal.getInstance().setActionLog("XunleiPcdn_address" + "|" + xunleiP2pUrl);

                                handler.obtainMessage(URL_SUCCESS, xunleiP2pUrl).sendToTarget();

                                break;
                            case TITAN_P2P:
                                //先初始化
                                synchronized (PumpkinPcdnManager.this) {
                                    if (!isTaiwuStart) {
                                        initCdn(3);
                                    } else {
                                        PkLog.d(TAG, "taiwu cdn has started,go on continue");
                                    }
                                }
                                // If getVodUrl throws, p2pUrl keeps the stripped address, so the
                                // stream is still posted without the proxy. Catching Error as well
                                // keeps such a failure from ending the thread before anything is
                                // posted.
                                try {
                                    // The second argument is a fixed JSON option string passed to
                                    // the SDK as it stands.
                                    p2pUrl = TitanSDKCore.getVodUrl(p2pUrl, "{\"SCHED_BOOT_LEN\":5000000,\"SCHED_BOOT_TIMEOUT\":2500}");
                                    ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException("Taiwu Exchange P2P address successful"));
                                } catch (Exception e) {
                                    PkLog.d(TAG, "---taiwu exception--->" + e.getMessage());
                                    ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException("Taiwu Exchange P2P address exception"));
                                    ExceptionErrorCollectManager.getInstance().collectError(e);
                                } catch (Error error) {
                                    PkLog.d(TAG, "---taiwu error--->" + error.getMessage());

                                    ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException("Taiwu Exchange P2P address error"));
                                }
                                VCLogGlobal.getInstance().setActionLog("TianPcdn_address" + "|" + p2pUrl);
                                handler.obtainMessage(URL_SUCCESS, p2pUrl).sendToTarget();
                                break;
                            default:
                                handler.obtainMessage(URL_SUCCESS, p2pUrl).sendToTarget();
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any Exception on this thread, such as a missing map entry or PlayType, is
                    // reported as URL_FAILED with "-1".
                    handler.obtainMessage(URL_FAILED, "-1").sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 获取修复后的码流地址
     *
     * @param url
     * @param onHandleUrlResultListener
     */
    public void getPlayRepairUrl(final String url, final OnHandleListener onHandleUrlResultListener) {
        // Replaces the shared listener in the same way as getHandleSafetyChainUrl, so a result
        // still pending from another request is delivered to this listener.
        this.onHandleUrlResultListener = onHandleUrlResultListener;
        // Runs Play.getPlayUrl on the io scheduler and posts only the stripped address, with no
        // P2P SDK, DRM or p2pStatus change. A null play_url posts nothing, and because subscribe
        // gets no error consumer, a thrown exception never reaches the listener either.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                Map result = Play.getPlayUrl(url, DateTools.getServerVerifyTimeMillis(), true, true, true);
                Object playUrlObject = result.get(MOVIE_PLAY_URL);
                if (playUrlObject != null) {
                    String playUrl = playUrlObject.toString();

                    handler.obtainMessage(PLAY_REPAIR_URL_SUCCESS, playUrl).sendToTarget();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 同步转换为能播的码流
     *
     * @param url
     * @param timeout
     * @return
     */
    public String getUrlByProvider(String url, long timeout) {

        // Blocking version of the resolve path that runs on the caller's thread. It uses neither
        // the handler nor the listener, and it does not consider projection mode.
        PkLog.d(TAG, "进入 getHandleSafetyChainUrl 方法");

        try {
            PkLog.d(TAG, String.valueOf("进jar包之前的地址  " + url));

            // An address that already points at the loopback proxy has been exchanged before and
            // is returned as it is, so passing this method's own result back in does no second
            // exchange.
            if (url.contains(LOCAL_HOST)) {

                PkLog.d(TAG, String.valueOf("地址已经兑换过了，直接返回:  " + url));

                return url;
            }

            /*** 处理播放安全链，返回码流地址和类型 ***/
            Map result = Play.getPlayUrl(url, DateTools.getServerVerifyTimeMillis(), true, true, true);
            // As in the asynchronous path, a missing entry throws. The outer catch then returns
            // the input address.
            String p2pUrl = result.get(MOVIE_PLAY_URL).toString();

            PkLog.d(TAG, String.valueOf("查看PCDN 去掉防盗链后 处理P2P之前的地址  " + p2pUrl));

            PlayType playType = (PlayType) result.get(MOVIE_PLAY_URL_TYPE);

            PkLog.d(TAG, "PlayType = " + playType.name());

            switch (playType) {
                case ALI_PCDN:
                    //先初始化
                    synchronized (this) {
                        if (!isAliStart) {
                            initCdn(0);
                        } else {
                            PkLog.d(TAG, "ali cdn has started,go on continue");
                        }
                    }
                    //取出阿里cdn地址
                    String pcdnUrl = PcdnManager.PCDNAddress("vod", p2pUrl);
                    PcdnManager.PCDNGet("vod", "peer-id", "default");

                    PkLog.d(TAG, String.valueOf("阿里 处理完P2P之后的地址  " + pcdnUrl));
                    VCLogGlobal.getInstance().setActionLog("AliPcdn_address" + "|" + pcdnUrl);

                    // Unlike the asynchronous path, there is no fallback when the PCDN address
                    // lacks the loopback host; getUrlSuccess sets p2pStatus to 0 and may still
                    // exchange the address for DRM. The result is stored in url and returned after
                    // the switch.
                    url = getUrlSuccess(pcdnUrl);

                    break;
                case XUNLEI_P2P:

                    //先初始化
                    synchronized (this) {
                        if (!isXunleiStart) {
                            initCdn(2);
                        } else {
                            PkLog.d(TAG, "xunlei cdn has started,go on continue");
                        }
                    }
                    //取出迅雷地址
                    String xunleiP2pUrl = XYLiveSDK.playUrlRewrite(p2pUrl);

                    VCLogGlobal.getInstance().setActionLog("XunleiPcdn_address" + "|" + xunleiP2pUrl);

                    PkLog.d(TAG, String.valueOf("迅雷 处理完P2P之后的地址  " + xunleiP2pUrl));

                    return getUrlSuccess(xunleiP2pUrl);

                case TITAN_P2P:
                    //先初始化
                    synchronized (this) {
                        if (!isTaiwuStart) {
                            initCdn(3);
                        } else {
                            PkLog.d(TAG, "taiwu cdn has started,go on continue");
                        }
                    }
                    // If the SDK fails, p2pUrl stays the stripped address, so the caller still
                    // gets that address after getUrlSuccess.
                    try {
                        p2pUrl = TitanSDKCore.getVodUrl(p2pUrl, "{\"SCHED_BOOT_LEN\":5000000,\"SCHED_BOOT_TIMEOUT\":2500}");
                        ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException("Taiwu Exchange P2P address successful"));
                    } catch (Exception e) {
                        PkLog.d(TAG, "---taiwu exception--->" + e.getMessage());

                        ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException("Taiwu Exchange P2P address exception"));
                        ExceptionErrorCollectManager.getInstance().collectError(e);
                    } catch (Error error) {
                        PkLog.d(TAG, "---taiwu error--->" + error.getMessage());

                        ExceptionErrorCollectManager.getInstance().collectError(new InputMismatchException("Taiwu Exchange P2P address error"));
                    }

                    VCLogGlobal.getInstance().setActionLog("TianPcdn_address" + "|" + p2pUrl);

                    PkLog.d(TAG, String.valueOf("钛雾 处理完P2P之后的地址  " + p2pUrl));

                    return getUrlSuccess(p2pUrl);

                default:
                    return getUrlSuccess(p2pUrl);
            }
        } catch (Exception e) {
            return url;
        }
        return url;
    }

    /**
     * Entry point for PcdnHandler. It always requests normal playback, never projection mode, and
     * passes the current data source's movieDuration as the timeout.
     */
    @Override
    public void handle(String url, OnHandleListener onHandleUrlResultListener) {

        PkLog.d(TAG, "进入 handle 方法");

        getHandleSafetyChainUrl(url, false, false, PumpkinMediaManager.instance().getPumpkinDataSource().movieDuration, onHandleUrlResultListener);
    }

    @Deprecated
    public static void stopPcdn() {
    }

    /**
     * Starts one SDK by index: 0 for PcdnManager, 2 for XYLiveSDK and 3 for TitanSDKCore. Index 1
     * only logs, and any other index does nothing. Callers in this class invoke it while holding
     * the manager lock and only when the matching flag is false.
     */
    public void initCdn(int index) {
        switch (index) {
            case 0:
                PkLog.d(TAG, "ali cdn is not start,start now");
                // The flag is set only when start returns 0. Any other return leaves it false, so
                // the next ALI_PCDN request tries to start again.
                int ret = PcdnManager.start(BaseApplication.getContext(), "vod", "YOUR_ALI_PCDN_TOKEN", null, null, null);
                String string = PcdnManager.PCDNGet("vod", "peer-id", "default");
                VCLogGlobal.getInstance().setActionLog("start" + "|" + "ali" + "|" + ret + "｜" + string);
                if (ret == 0) {
                    isAliStart = true;
                    PkLog.d(TAG, "ali cdn start success");
                } else {
                    isAliStart = false;
                    PkLog.d(TAG, "ali cdn start failed");
                }
                break;
            case 1:
                PkLog.d(TAG, "tencent cdn is not start,start now");
                break;
            case 2:
                PkLog.d(TAG, "xunlei cdn is not start,start now");
                try {
                    // The SDK is loaded from the app's files directory before init. isXunleiStart
                    // becomes true whatever init returns; only an exception leaves it false.
                    XYLiveSDK.loadsdk(BaseApplication.getContext().getFilesDir().getAbsolutePath());
                    int xunleiRet = XYLiveSDK.init();
                    XYLiveSDK.setLogEnable(1);
                    VCLogGlobal.getInstance().setActionLog("start" + "|" + "xunlei" + "|" + xunleiRet);

                    isXunleiStart = true;
                    PkLog.d(TAG, "xunlei cdn start success");

                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);

                    VCLogGlobal.getInstance().setActionLog("start" + "|" + "xunlei" + "|" + "-1");
                    isXunleiStart = false;
                    PkLog.d(TAG, "tencent cdn start failed");

                }
                break;
            case 3:
                PkLog.d(TAG, "taiwu cdn is not start,start now");
                try {
                    // Titan SDK 令牌，需替换为实际值
                    TitanSDKCore.setToken(0);
                    // The token and both bypass header names are set before start is called. An
                    // exception anywhere in this block leaves isTaiwuStart false, so the next
                    // TITAN_P2P request retries.
                    TitanSDKCore.addHttpHeaderBypassKey("p_user_id");
                    TitanSDKCore.addHttpHeaderBypassKey("p_client_ip");

                    TitanSDKCore.start(BaseApplication.getContext());
                    VCLogGlobal.getInstance().setActionLog("start" + "|" + "taiwu" + "|" + "1");
                    isTaiwuStart = true;
                    PkLog.d(TAG, "taiwu cdn start success");

                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);

                    VCLogGlobal.getInstance().setActionLog("start" + "|" + "taiwu" + "|" + "-1");
                    isTaiwuStart = false;
                    PkLog.d(TAG, "taiwu cdn start failed");

                }
                break;
        }
    }

    /**
     * Read the start flags that initCdn writes; the resolve paths check these same fields under
     * the manager lock.
     */
    public boolean isAliStart() {
        return isAliStart;
    }

    public boolean isTaiwuStart() {
        return isTaiwuStart;
    }

    public boolean isXunleiStart() {
        return isXunleiStart;
    }

    /** Whether the Titan (Tian) P2P SDK is running, whose exchanged addresses may need its stored IP. */
    public boolean isTianSdk() {
        return isTaiwuStart;
    }

    /**
     * Let outside code force a start flag; clearing one makes the next matching request call
     * initCdn again.
     */
    public void setAliStart(boolean aliStart) {
        isAliStart = aliStart;
    }

    public void setTaiwuStart(boolean taiwuStart) {
        isTaiwuStart = taiwuStart;
    }

    public void setXunleiStart(boolean xunleiStart) {
        isXunleiStart = xunleiStart;
    }

    /**
     * Adds no methods to OnHandleListener, so any instance can be passed wherever an
     * OnHandleListener is taken.
     */
    public interface OnHandleUrlResultListener extends OnHandleListener{

    }

}
