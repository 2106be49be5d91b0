/*
 * A reminder panel that counts down in whole seconds and offers two choices, close now or keep
 * watching. Visibility drives the timer: setting the panel VISIBLE starts a fresh countdown, and
 * any other visibility cancels it. The countdown ends in one of two ways. A button press hides the
 * panel and reports closeNow or haveSee. Otherwise the timer runs out, which hides the panel and
 * reports timerFinish. cancelTimer and continueTimer pause and resume from the last ticked value.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class CloseScreenRemindView extends ConstraintLayout implements View.OnClickListener{

    private TextView countdownText;
    private TextView closeNowText;
    private TextView haveSeeText;
    private CloseScreenRemindListener closeScreenRemindListener;
    /**
     * Ten seconds. Each switch to VISIBLE restarts from this value, not from any remaining time.
     */
    private int durationMillis = 1000 * 10;
    /**
     * Set on each tick and read by continueTimer. It stays 0 until the first tick, so continuing
     * before then starts a zero-length timer.
     */
    private long remainingMillis = 0;
    private CountDownTimer countDownTimer;

    public CloseScreenRemindView(Context context) {
        super(context);
        init();
    }

    public CloseScreenRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CloseScreenRemindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setBackgroundResource(R.drawable.close_screen_remind_bg_test);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.close_screen_remind_layout, this);

        countdownText = (TextView) findViewById(R.id.tv_current_caclute_time);
        closeNowText = (TextView) findViewById(R.id.tv_close_now);
        haveSeeText = (TextView) findViewById(R.id.tv_have_see);

        setOnClickListener(this);
        closeNowText.setOnClickListener(this);
        haveSeeText.setOnClickListener(this);
    }

    public void startTimer(int durationMillis){
        // Cancels any running timer first, so at most one countdown drives the text and callbacks.
        cancelTimer();
        countDownTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                if (millisUntilFinished != 0) {
                    // Integer division truncates the value, for example 9950 ms left shows 9.
                    countdownText.setText(String.valueOf((int) (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // Hiding runs the setVisibility override, which cancels the already finished timer
                // before the listener hears timerFinish.
                setVisibility(View.GONE);
                if(closeScreenRemindListener != null){
                    closeScreenRemindListener.timerFinish();
                }

            }
        }.start();
    }

    public void cancelTimer(){
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    public void continueTimer(){
        // Resumes from the last tick's value rather than the full duration, narrowing the long to
        // int.
        startTimer((int)remainingMillis);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the root view match neither case and do nothing. Each button hides the panel
        // first, which stops the countdown, and then notifies the listener.
        switch (v.getId()){
            case R.id.tv_close_now:
                setVisibility(View.GONE);
                if(closeScreenRemindListener != null){
                    closeScreenRemindListener.closeNow();
                }

                break;
            case R.id.tv_have_see:
                setVisibility(View.GONE);
                if(closeScreenRemindListener != null){
                    closeScreenRemindListener.haveSee();
                }
                break;
        }
    }

    public void setCloseScreenRemindListener(CloseScreenRemindListener closeScreenRemindListener){
        this.closeScreenRemindListener = closeScreenRemindListener;
    }

    public interface CloseScreenRemindListener{
        public void closeNow();
        public void haveSee();
        public void timerFinish();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if(visibility == View.VISIBLE){
            PkLog.d("nihao_zmq_lock","------>提醒页面展示");
            //启动倒计时
            startTimer(durationMillis);
        }else{
            PkLog.d("nihao_zmq_lock","------>提醒页面关闭");
            //关闭倒计时
            cancelTimer();
        }
    }
}
