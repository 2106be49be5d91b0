/*
 * Shows a dialog-sized window with download progress and receive speed. Progress arrives as local
 * "UPDATEPROGRESS" broadcasts: the receiver turns each one into a handler message that updates the
 * bar and the percent text, or closes the window when isERROR is 1. A Timer thread samples
 * received traffic every 2 s and posts the speed through the same handler, so every view change
 * runs on the main thread. onCreate sizes the window, registers the receiver, seeds the speed
 * baseline and starts the timer; onDestroy undoes these in turn.
 */
package cn.belrafen.cinema.activity.upgradeprogress;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.IntentUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialogActivity extends Activity {

    private ProgressBar progressbar;// 进度条
    private TextView txt_schedule;// 进度
    private TextView txt_speed;// 速度

    private final int UPDATE_NET_SPEED = 15;
    private final int UPDATE_PROGRESS = 16;
    /**
     * Created during activity construction on the main thread with no explicit Looper, so messages
     * from the timer thread are handled on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_NET_SPEED:// 更新网络速度
                    // Removes any still-queued speed messages, so only the one being handled
                    // updates the text until a new one is posted.
                    handler.removeMessages(UPDATE_NET_SPEED);
                    String netSpeed = (String) msg.obj;

                    txt_speed.setText(""+netSpeed);
                    break;
                case UPDATE_PROGRESS:// 更新进度
                    handler.removeMessages(UPDATE_PROGRESS);
                    int progress = msg.arg1;
                    progressbar.setProgress(progress);
                    txt_schedule.setText(progress + "%");
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });
    private long lastTotalRxBytes = 0;

    private long lastTimeStamp = 0;

    /**
     * The support check uses this app's uid, while the returned value is the device-wide received
     * total, divided by 1024 to get KB; 0 is returned when per-uid stats are unsupported.
     */
    private long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);// 转为KB
    }

    private void showNetSpeed() {

        long totalRxBytes = getTotalRxBytes();

        long nowTimeStamp = System.currentTimeMillis();
        // KB gained since the last sample, scaled from milliseconds to seconds: 600 KB over 2000
        // ms gives 600*1000/2000 = 300 k/s.
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));// 毫秒转换

        // The baseline is moved forward so the next sample measures only the following interval.
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;


        // Runs on the Timer thread, so the text is handed to the main-thread handler rather than
        // set directly.
        Message msg = handler.obtainMessage();
        msg.what = UPDATE_NET_SPEED;
        msg.obj = String.valueOf(speed) + " k/s";

        handler.sendMessage(msg);
    }

    private Timer timer;

    /**
     * A TimerTask can be scheduled only once; scheduling this same instance on a new Timer would
     * throw IllegalStateException.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            showNetSpeed();
        }
    };

    /**
     * super is not called, so back never finishes this window by itself; it jumps to the main
     * screen via IntentUtil instead.
     */
    @Override
    public void onBackPressed() {
        IntentUtil.INSTANCE.jumpActionMain(ProgressDialogActivity.this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        PkLog.d("UpdataAppThread", "---ProgressDialogActivity onCreate---");
        this.setContentView(R.layout.dialog_progress_layout);
        // 获取屏幕尺寸
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a 1080 px wide display gives a window width of (int)(1080*0.8) = 864 px.
        params.width = (int) (d.getWidth() * 0.8); 		// 宽度设置为屏幕0.8
        getWindow().setAttributes(params);
        registerBoradcastReceiver();

        TextView txt_title = (TextView) findViewById(R.id.txt_title);

        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        txt_schedule = (TextView) findViewById(R.id.txt_schedule);
        txt_speed = (TextView) findViewById(R.id.txt_speed);

        // The baseline is taken before the timer starts, so the first speed covers roughly the
        // first 1 s.
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        timer = new Timer();
        // The first run comes 1000 ms after scheduling, and later runs follow every 2000 ms.
        timer.schedule(task, 1000, 2000); // 1s后启动任务，每2s执行一次
    }

    @Override
    protected void onDestroy() {
        PkLog.d("UpdataAppThread", "---ProgressDialogActivity onDestroy---");
        // The receiver is unregistered and the timer stopped before pending handler messages are
        // cleared, so fewer late updates reach views after destroy.
        unregisterBoradcastReceiver();
        timer.cancel();
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        PkLog.d("UpdataAppThread", "---ProgressDialogActivity onPause---");
    }

    @Override
    protected void onResume() {

        super.onResume();
        PkLog.d("UpdataAppThread", "---ProgressDialogActivity onResume---");
    }

    /**
     * 接收更新进度的广播
     */
    private BroadcastReceiver mprogressBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("UPDATEPROGRESS")) {
                // Missing extras default to 0, so only an explicit isERROR of 1 closes the window;
                // anything else is taken as a progress update.
                int progress = intent.getIntExtra("progress", 0);
                int isERROR = intent.getIntExtra("isERROR", 0);
                if (isERROR == 1) {
                    //下载失败，关闭进度条
                    ProgressDialogActivity.this.finish();
                } else {
                    // Progress goes through the handler like the speed updates, so the handler's
                    // removeMessages step applies to it too.
                    Message msg = handler.obtainMessage();
                    msg.what = UPDATE_PROGRESS;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                }
            }
        }
    };

    public void registerBoradcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();

        myIntentFilter.addAction("UPDATEPROGRESS");     // 更新进度
        LocalBroadcastManager.getInstance(this).registerReceiver(mprogressBroadcastReceiver, myIntentFilter);
    }

    public void unregisterBoradcastReceiver() {

        // destroy时注销广播接收器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mprogressBroadcastReceiver);
        // After this the receiver field is null, so registerBoradcastReceiver must not be called
        // again on this instance.
        mprogressBroadcastReceiver = null;
    }
}
