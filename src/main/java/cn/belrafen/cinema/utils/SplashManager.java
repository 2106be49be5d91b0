/*
 * Decides at launch whether a splash ad is shown, then runs it until the host page moves on.
 * dealSplashAction is the entry point. Logged-in users with overseas renewal get a provider ad.
 * Everyone else goes through checks on the config entity: open status, end time against server
 * time, and a positive show time. A passing entity shows either a cached image or a video on the
 * shared SinglePlayer. A Handler counts down seconds for the skip label, clickJump turns the link
 * type into a jump entity for ModuleJumpManager, and the host must forward onPause, onResume and
 * onStop so video playback follows its lifecycle.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.base.util_lib.ServerDateUtils;
import cn.belrafen.cinema.advertise.AdConstants;
import cn.belrafen.cinema.advertise.AdProviderManager;
import cn.belrafen.cinema.entity.alipush.AliExtBean;
import cn.belrafen.cinema.entity.config.ConfigEntity;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.player.SinglePlayerEventListener;
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.jetbrains.annotations.Nullable;

/**
 * 类说明：
 * 开屏广告管理类
 */
public class SplashManager {

    // 不跳转
    private final  String noneType = "NONE";
    // 点播单片
    private final String movieType = "MOVIE";
    // 专题
    private final String subjectType = "SUBJECT";
    // URL类型
    private final String urlType = "URL";
    // 电影商城
    private final String mallType = "MALL";
    // 荧星实验室
    private final String labType = "LAB";
    // 系统消息
    private final String systemNoticeType = "SYSTEM_NOTICE";
    // 续费页
    private final String renewalPageType = "RENEWAL_PAGE";
    // 我的积分
    private final String myPointType = "MY_POINT";
    // 活动页
    private final String activePageType = "ACTIVE_PAGE";

    /**
     * Null until dealSplashAction passes its checks, so the callbacks in this class test it before
     * use.
     */
    private SplashActionListener actionListener;
    /**
     * The config being shown; clickJump and handleJumpTime read its link fields.
     */
    private ConfigEntity.SplashEntity splashEntity;
    /**
     * Set when a video starts, and the lifecycle methods touch the player only while it is true.
     * playSplashVideo returns before setting it when actionListener is null, so those methods can
     * use actionListener without their own null check.
     */
    private boolean videoPlaying;

    /**
     * 预加载图片
     */
    public static void canPreloadImage(ConfigEntity.SplashEntity splash) {
        if (splash == null) {
            return;
        }
        String splashType = splash.getSplash_type();
        if (splashType == null) {
            return;
        }
        // Warms Glide's cache under the same SPUtils key that dealSplashAction compares against. A
        // later dealSplashAction then finds the URL unchanged and shows the image at once instead
        // of skipping it.
        if (splashType.equals("IMG")) {
            String oldUrl = SPUtils.getInstance().getString("SPLASH_IMAGE_URL");
            String newUrl = splash.getSplash_pic();
            if (!oldUrl.equals(newUrl)) {
                Glide.with(BaseApplication.getContext()).load(newUrl).preload();
                SPUtils.getInstance().saveString("SPLASH_IMAGE_URL", newUrl);
            }
        }
    }

    /**
     * Each message with what 1 carries the remaining seconds in arg1, shows them, then either
     * moves to the next page at zero or queues the next second. Example: starting at 3, the label
     * reads 3, 2, 1 and 0 about one second apart, and then onGoNextStartAction is called.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                int time = msg.arg1;
                if (actionListener != null) {
                    actionListener.showJumpAndTime("跳过 " + time);
                }
                if (time <= 0) {
                    // 跳转到下一页
                    if (actionListener != null) {
                        actionListener.onGoNextStartAction();
                    }
                } else {
                    time--;
                    sendCountdownMessage(time, true);
                }
            }
            return true;
        }
    });

    /**
     * Clearing the queue before sending keeps a single countdown chain alive, so a restart cannot
     * make the label tick twice per second. The first tick goes out at once so the label appears
     * immediately; later ticks wait 1000 ms.
     */
    private void sendCountdownMessage(int time, boolean isDelay) {
        Message message = countdownHandler.obtainMessage(1, time, 0);
        countdownHandler.removeCallbacksAndMessages(null);
        if (isDelay) {
            countdownHandler.sendMessageDelayed(message, 1000);
        } else {
            countdownHandler.sendMessage(message);
        }
    }

    /**
     * Last requested sound state, applied to the player again when it raises event -99018.
     */
    private boolean volumeOpen = false;

    /**
     * Follows the system volume: any level above zero turns player sound on and zero mutes it. The
     * listener is told as well, so the on-screen switch matches.
     */
    private VolumeChangeObserver.VolumeChangeListener volumeListener = new VolumeChangeObserver.VolumeChangeListener() {
        @Override
        public void onVolumeChanged(int volume) {
            boolean open = volume > 0;
            setOpenVolume(open, true);
        }
    };

    /**
     * Active only while a video splash is playing in the foreground; onPause clears it and
     * onResume sets it again.
     */
    private void registerVolumeListener() {
        VolumeChangeObserver.getInstance().setVolumeChangeListener(volumeListener);
    }

    private void unregisterVolumeListener() {
        VolumeChangeObserver.getInstance().setVolumeChangeListener(null);
    }

    private SinglePlayerEventListener playerListener = new SinglePlayerEventListener() {
        @Override
        public void onPlayerEvent(int event, @Nullable Bundle bundle) {
            PkLog.d("zmq_debug", "onPlayerEvent eventCode = " + event);
            // Event -99016 ends the splash and moves on, and -99018 reapplies the stored volume;
            // other events are only logged.
            if (event == -99016) {
                if (actionListener != null) {
                    actionListener.onGoNextStartAction();
                }
            } else if (event == -99018) {
                setOpenVolume(volumeOpen, true);
            }
        }

        @Override
        public void onErrorEvent(int eventCode, @Nullable Bundle param) {
            PkLog.d("zmq_debug", "onErrorEvent eventCode = " + eventCode);
            // On any error the shared player is released and startup continues, so a failed video
            // does not hold the user on the splash.
            if (actionListener != null) {
                SinglePlayer.get().releasePointer("SplashManager_onErrorEvent");
                actionListener.onGoNextStartAction();
            }
        }
    };

    private void playSplashVideo(String playUrl) {
        if (actionListener == null) {
            return;
        }
        // Shows the container, binds the shared player to it, plays the URL from position 0 and
        // starts following the system volume.
        videoPlaying = true;
        ViewGroup videoContainer = actionListener.getAttachContainer();
        videoContainer.setVisibility(View.VISIBLE);
        SinglePlayer.get().attachContainer(videoContainer);
        DataSourcePhone dataSourcePhone = new DataSourcePhone();
        dataSourcePhone.setPlayUrlFromP2p(playUrl);
        SinglePlayer.get().addEventListener(playerListener);
        SinglePlayer.get().play(dataSourcePhone, 0);
        registerVolumeListener();
    }

    /**
     * 判断用户是否登录
     */
    private Boolean isUserLoggedIn() {
        return LoginUserManager.getInstance().getUserInfo() != null
                && LoginUserManager.getInstance().getUserInfo().user_id != 0;
    }

    /**
     * 处理跳转时间，如果配置大于0，则显示跳过按钮+剩余时间，如果时间小于等于0只显示跳过按钮
     * 添加查看详情按钮
     */
    private void handleJumpTime(int time) {
        // A positive time starts the countdown from that many seconds. Zero or less only shows the
        // skip text and leaves the page up until a player event, an error or a tap ends it.
        if (time > 0) {
            sendCountdownMessage(time, false);
        } else {
            if (actionListener != null) {
                actionListener.showJumpAndTime("跳过");
            }
        }
        String linkType = splashEntity.getLink_type();
        // The detail button needs a non-empty link type other than NONE, and never appears in
        // teenager mode.
        if (!TextUtils.isEmpty(linkType) && !linkType.equals(noneType) && !SharedUtils.getIsTeenagerModel()) {

            if (actionListener != null) {
                actionListener.showLookDetailBtn();
            }
        }
    }

    /**
     * 点击查看详情
     */
    public void clickJump() {
        if (splashEntity == null) {
            return;
        }
        String link_type = splashEntity.getLink_type();
        String link_url = splashEntity.getLink_url();
        Log.e("TAG", "clickJump: "+link_type );
        // Non-movie types are logged here with just the type. Movies are logged inside their case
        // with the id appended, as SP2|MOVIE|123.
        if (!link_type.equals("MOVIE")){
            VCLogGlobal.getInstance().setActionLog("SP2|" + link_type);
        }
        // Cases that set no type, such as SUBJECT or any link type not listed, still hand this
        // empty bean to ModuleJumpManager.
        AliExtBean aliExtBean = new AliExtBean();
        // The case labels are the final String fields above, which Java treats as compile-time
        // constants.
        switch (link_type) {
            case movieType:
                //点播
                String movieId = splashEntity.getLink_id();
                if (!movieId.equals("")) {
                    aliExtBean.setType("1");
                    aliExtBean.setId(movieId);
                }
                VCLogGlobal.getInstance().setActionLog("SP2|" + link_type + "|" + movieId);
                break;
            case subjectType://专题
                break;
            case urlType:
                if (!link_url.equals("")) {
                    aliExtBean.setType("41");
                    aliExtBean.setId(link_url);
                }
                break;
            case mallType:
                aliExtBean.setType("550005");
                break;
            case labType:
                //荧星实验室
                aliExtBean.setType("640008");
                break;
            case systemNoticeType:
                aliExtBean.setType("30005");
                break;
            case renewalPageType:
                aliExtBean.setType("71");
                break;
            case myPointType:
                //我的积分
                aliExtBean.setType("550004");
                break;
            case activePageType:
                if (!link_url.equals("")) {
                    aliExtBean.setType("41");
                    aliExtBean.setId(link_url);
                }
                break;
        }
        ModuleJumpManager.INSTANCE.setModuleJumpEntity(aliExtBean);
        // Dropping pending ticks before moving on stops the countdown from firing a second
        // onGoNextStartAction.
        countdownHandler.removeCallbacksAndMessages(null);
        if (actionListener != null) {
            actionListener.onGoNextStartAction();
        }
    }

    /**
     * 处理开屏广告
     *
     * @param actionListener 两种回调，一是无图片则直接打开下一页，第二种是有图片回调结果给首页展示到当前layout
     */
    public void dealSplashAction(Activity activity, ConfigEntity.SplashEntity splashAction, SplashActionListener actionListener) {
        // Logged-in overseas-renewal users get a provider splash in the same container. The fields
        // are left unset on this path, so the countdown does not start and clickJump returns at
        // once.
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew() && UserInfoGlobal.getInstance().getUserId() != 0) {
            AdProviderManager.INSTANCE.fetchSplashAD(activity, actionListener.getAttachContainer(), AdConstants.AdSplashInfoId, new AdProviderManager.SplashListener() {
                @Override
                public void jumpMainActivity() {
                    actionListener.onGoNextStartAction();
                }
            });
            return;
        }
        //跳转时间，单位秒
        int showTimeSecond = splashAction.getShow_time();
        //结束时间
        long endDateTime = splashAction.getEnd_date_time();
        //闪屏跳过时间
        boolean isRemainLessZero = splashAction.getShow_time() <= 0;
        //闪屏广告时限是否过期
        boolean advertiseDue = endDateTime < ServerDateUtils.INSTANCE.getServerTime();
        //standingGuard结果为true,则直接走下一页（广告过期，或者展示时间小于等于0，或者广告状态未开启）
        boolean standingGuard = !(splashAction.isOpen_status() && !advertiseDue && !isRemainLessZero);
        // Example: an open status, an end time after server time and a show time of 5 let the
        // splash run. A show time of 0, an end time already passed or a closed status each go
        // straight to the next page.
        if (standingGuard) {
            //跳转到下一页
            actionListener.onGoNextStartAction();
            return;
        }
        //store locally
        this.actionListener = actionListener;
        this.splashEntity = splashAction;
        String splashType = splashAction.getSplash_type();
        // An image is shown only if its URL equals the one saved by an earlier run. A new URL is
        // preloaded and saved, but this launch skips the splash, so the new image first appears on
        // the next launch.
        if (splashType.equals("IMG")) {
            //图片类型
            String oldUrl = SPUtils.getInstance().getString("SPLASH_IMAGE_URL");
            String newUrl = splashAction.getSplash_pic();
            if (oldUrl.equals(newUrl)) {
                actionListener.showImageView(oldUrl);
                handleJumpTime(showTimeSecond);
            } else {
                Glide.with(BaseApplication.getContext()).load(newUrl).preload();
                SPUtils.getInstance().saveString("SPLASH_IMAGE_URL", newUrl);
                actionListener.onGoNextStartAction();
            }
        } else if (splashType.equals("VIDEO")) {
            String videoUrl = splashAction.getSplash_play_url();
            if (!TextUtils.isEmpty(videoUrl)) {
                playSplashVideo(videoUrl);
                // Videos ignore the show time: passing 0 gives only the skip text, and the splash
                // ends through player events, an error or a tap.
                handleJumpTime(0);
            } else {
                actionListener.onGoNextStartAction();
            }
        } else {
            // Any other splash type goes straight on.
            actionListener.onGoNextStartAction();
        }
    }

    /**
     * 界面对应的方法
     */
    public interface SplashActionListener {
        /**
         * 获取承载播放器的容器
         */
        ViewGroup getAttachContainer();

        /**
         * 进入下一个页面
         */
        void onGoNextStartAction();

        /**
         * 音量开关状态变化
         */
        void onVolumeStatusChange(boolean isOpen);

        /**
         * 显示跳过按钮和时间
         */
        void showJumpAndTime(String builder);

        /**
         * 显示查看详情按钮
         */
        void showLookDetailBtn();

        /**
         * 显示图片view
         */
        void showImageView(String urlPath);
    }

    /**
     * Stops the countdown, then takes the same exit as clickJump but sets no jump target.
     */
    public void finishSplash() {
        countdownHandler.removeCallbacksAndMessages(null);
        if (actionListener != null) {
            actionListener.onGoNextStartAction();
        }
    }

    /**
     * Pausing stops volume tracking and the video. When the activity is finishing, it also stops
     * the countdown and removes this listener before releasing the shared player, so no later
     * event reaches this manager.
     */
    public void onPause(boolean isFinishing) {
        if (videoPlaying) {
            unregisterVolumeListener();
            SinglePlayer.get().pause("SplashManager_onPause");
        }
        if (isFinishing) {
            countdownHandler.removeCallbacksAndMessages(null);
            SinglePlayer.INSTANCE.removeListener(playerListener);
            SinglePlayer.INSTANCE.releasePointer("splash");
        }
    }

    /**
     * Undoes onPause: tracks the volume again, rebinds the player to the container and resumes
     * playback.
     */
    public void onResume() {
        if (videoPlaying) {
            registerVolumeListener();
            ViewGroup videoContainer = actionListener.getAttachContainer();
            SinglePlayer.get().attachContainer(videoContainer);
            SinglePlayer.get().resume();
        }
    }

    /**
     * Detaches the player view on stop; onResume attaches it again before resuming.
     */
    public void onStop() {
        if (videoPlaying) {
            ViewGroup videoContainer = actionListener.getAttachContainer();
            SinglePlayer.get().detachContainer(videoContainer);
        }
    }

    /**
     * Both channels get 1.0 when open and 0 when muted, and volumeOpen is always updated. Passing
     * false for notifyListener lets the host set the sound without getting a status callback back.
     */
    public void setOpenVolume(boolean openVolume, boolean notifyListener) {
        volumeOpen = openVolume;
        float volume = openVolume ? 1.0f: 0f;
        SinglePlayer.get().setVolume(volume, volume);
        if (notifyListener) {
            if (actionListener != null) {
                actionListener.onVolumeStatusChange(volumeOpen);
            }
        }
    }
}
