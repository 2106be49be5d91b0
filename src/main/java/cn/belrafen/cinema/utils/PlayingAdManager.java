/*
 * Runs one countdown per startCaculate call and asks the listener to show an ad when it ends. The
 * interval comes in seconds from the stored PLAYING_AD_INTERVALS_TIMES value. The countdown does
 * not restart itself, so each further ad needs another startCaculate.
 */
package cn.belrafen.cinema.utils;

import android.os.CountDownTimer;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

public class PlayingAdManager {
    private static PlayingAdManager instance;
    private CountDownTimer countDownTimer;

    private static final String tag = "PlayingAdManagerTag";

    private PlayingAdListener listener;

    private long remainingTime = 0;

    public static PlayingAdManager getInstance() {
        if (instance == null) {
            instance = new PlayingAdManager();
        }
        return instance;
    }


    private void startCountDown(long sendTime){
        if (sendTime <= 0){
            return;
        }
        countDownTimer = new CountDownTimer(sendTime, 1000) {
            @Override
            public void onTick(long l) {
                // Holds the milliseconds left at the last tick; stopCaculate resets it to 0.
                remainingTime = l;
            }

            @Override
            public void onFinish() {
                PkLog.d(tag,"---startCaculate showAd--->");
                listener.showAd();
            }
        }.start();

    }








    public void startCaculate(PlayingAdListener listener){
        this.listener = listener;
        int sendTime = SPUtils.getInstance().getInt("PLAYING_AD_INTERVALS_TIMES");
        PkLog.d(tag,"---startCaculate sendTime--->"+sendTime);
        // A non-positive interval returns before the cancel below, so a countdown already running
        // keeps going.
        if (sendTime <= 0){
            return;
        }

        if (countDownTimer != null){
            countDownTimer.cancel();
        }

        // Seconds become milliseconds, e.g. 30 gives a 30000 ms countdown ticking every 1000 ms.
        startCountDown(sendTime * 1000);
    }

    public void stopCaculate(){
        //停止计时
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        remainingTime = 0;
    }

    public interface PlayingAdListener{
        void showAd();
    }





}
