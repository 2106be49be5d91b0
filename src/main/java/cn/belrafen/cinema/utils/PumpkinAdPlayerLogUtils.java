/*
 * Uploads a playback log for the ad player at a fixed interval. startSendLog reads the interval in
 * seconds from PUMPKIN_AD_INTERVALS_TIMES. Each time the countdown ends, it sends one log and
 * calls startSendLog again. The interval is therefore reread every cycle, and a changed value
 * applies from the next one. setCurrentAdId and setCurrentType supply the ad id and position sent
 * with each log. stopSendLog cancels the pending countdown.
 */
package cn.belrafen.cinema.utils;

import android.os.CountDownTimer;

import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.mode.ModeManager;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;

import com.belrafen.base.player.assist.ADSinglePlayerPlayerLibrary;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class PumpkinAdPlayerLogUtils {
    private final static String tag = "PumpkinAdPlayerLogUtilsTag";
    private static PumpkinAdPlayerLogUtils instance;

    /**
     * Set to the current time in milliseconds at each send and sent as start_time.
     */
    private long startTime = 0; //发送统计的时间

    private CountDownTimer countDownTimer;
    private String adId = "";
    private String advertisePosition = "";

    public static PumpkinAdPlayerLogUtils getInstance() {
        if (instance == null) {
            instance = new PumpkinAdPlayerLogUtils();
        }
        return instance;
    }

    public void setCurrentAdId(String adId) {
        this.adId = adId;
    }

    public void setCurrentType(String type) {
        this.advertisePosition = type;
    }


    private void sendPlayerLog() {

        Map<String, String> options = new HashMap<>();
        //头部:
        options.put("app_version", AppUtil.getVersion(PumpkinApplication.getInstance()));
        options.put("app_type", "APH");

        // play_length is the ad player's current position; play_time is its look time divided by
        // 1000.
        String playLength = String.valueOf(ADSinglePlayerPlayerLibrary.get().getCurrentPosition());
        String playTime = String.valueOf(ADSinglePlayerPlayerLibrary.get().getLookTime() / 1000);

        startTime = System.currentTimeMillis();
        String mode = "";
        // Lazy mode is checked first, so it wins if teenager mode is also on.
        if (ModeManager.Companion.getInstance().isLazyMode()) {
            mode = "lazy";
        } else if (ModeManager.Companion.getInstance().isTeenagerMode()) {
            mode = "teenager";
        } else {
            mode = "standard";
        }
        PkLog.d(tag, "---sendPlayerLog   mode--->" + mode + " playLength--->" + playLength + " playTime--->" + playTime);

        options.put("user_type", mode);
        options.put("ad_id", adId);
        options.put("start_time", String.valueOf(startTime));
        options.put("play_length", playLength);
        options.put("user_id", String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        options.put("advertise_position", advertisePosition);
        options.put("play_time", playTime);

        //请求接口
        HttpUtilForRetrofitKt.getAdPlayerLogApiServiceInstance().uploadAdPlayerData(options).enqueue(new BaseRetrofitCallBack<ResponseEntity>() {
            @Override
            public void onSuccess(@NotNull Call<ResponseEntity> call, @NotNull Response<ResponseEntity> response, ResponseEntity body) {

            }


        });
    }


    public void startSendLog() {
        int sendTime = SPUtils.getInstance().getInt("PUMPKIN_AD_INTERVALS_TIMES");
        PkLog.d(tag, "---startSendLog sendTime--->" + sendTime);
        //设置完事件后，启动定时器开启计时
        if (countDownTimer != null) {
            // The cancel runs before the interval check, so a non-positive value also stops a
            // running timer, and repeated calls never stack timers.
            countDownTimer.cancel();
        }
        //间隔无效时不计时，避免立即结束后无限重启
        if (sendTime <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(sendTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                //当倒计时结束后，发送日志并重新计时
                sendPlayerLog();
                // Restarting here makes the log repeat until stopSendLog or a non-positive
                // interval.
                startSendLog();
            }
        }.start();

    }


    public void stopSendLog(){
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }





}
