/*
 * Shows a non-cancelable progress dialog over an activity and keeps it updated from two sources:
 * callers push percentages through setProgress, and a scheduled task samples received bytes every
 * two seconds to show a speed. Both sources post messages to one Handler, which writes into the
 * views looked up when the dialog is built. show must run first, because it stores the activity
 * that the dialog and readRxKb use. dismissDialog closes the dialog and stops the sampler, and a
 * later show builds a fresh dialog.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ForceUpdateDialog {

    private String TAG = "ForceUpdateDialog";

    private View dialogView;
    private Dialog dialog;

    private ProgressBar progressBar;
    private TextView scheduleText;
    private TextView speedText;
    private Activity activity;

    public ForceUpdateDialog() {

    }

    private ScheduledExecutorService executor = null;

    static ForceUpdateDialog instance;
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ForceUpdateDialog getInstance(){
        if(instance == null){
            instance = new ForceUpdateDialog();
        }
        return instance;
    }


    private void showDialogView(int layoutId) {
        PkLog.d("UpdataAppThread","setDialogView");
        // The dialog is inflated and its views are looked up only when no dialog exists, which is
        // on the first show or after dismissDialog cleared it; otherwise the existing dialog is
        // reused.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.dialog_transparent_style);
            dialogView = LayoutInflater.from(activity).inflate(layoutId, null);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            int width = ScreenUtils.getScreenWidth(activity);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The width is the screen width scaled by 280/375 with integer division: on a
            // 1080-pixel screen, 1080*280/375 gives 806 pixels.
            attributes.width = width * 280 / 375;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(attributes);


            progressBar = (ProgressBar) dialogView.findViewById(R.id.progressbar);
            scheduleText = (TextView) dialogView.findViewById(R.id.txt_schedule);
            speedText = (TextView) dialogView.findViewById(R.id.txt_speed);
        }

        if (!dialog.isShowing()) {
            PkLog.d("UpdataAppThread","show");
            dialog.show();
        }else{
            PkLog.d("UpdataAppThread","not show");
        }

        // Stops the sampler left from an earlier show, so repeated show calls do not stack several
        // speed tasks.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }

        executor = Executors.newScheduledThreadPool(10);
        // The first sample runs after one second and then every two seconds on a pool thread; it
        // never touches views directly but hands its text to the handler.
        executor.scheduleAtFixedRate(() -> {
            ForceUpdateDialog.this.refreshSpeed();

        }, 1000, 2000, TimeUnit.MILLISECONDS);
    }


    /**
     * 当前的流量数
     */
    private long lastRxBytes = 0;
    /**
     * 当前的时间
     */
    private long lastTime = 0;

    /**
     * Returns 0 when per-UID counters are unsupported; otherwise it returns the device-wide
     * received total in KB, and the UID reading serves only as that support check.
     */
    private long readRxKb() {
        long val = TrafficStats.getUidRxBytes(activity.getApplicationInfo().uid);
        return val == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    final private int MSG_SPEED = 15;
    final private int MSG_PROGRESS = 16;

    /**
     * Built without an explicit looper, so it delivers messages on the looper of the thread that
     * constructed this instance.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SPEED: {
                    String speed = (String) msg.obj;
                    if (speedText != null) {
                        speedText.setText("" + speed);
                    }
                    break;
                }
                case MSG_PROGRESS: {
                    int progress = msg.arg1;
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                    if(scheduleText != null) {
                        scheduleText.setText(progress + "%");
                    }
                    break;
                }
            }
            return false;
        }
    });

    private void refreshSpeed() {
        long rxKb = readRxKb();
        long nowTime = System.currentTimeMillis();
        // Gives KB per elapsed second: 600 KB gained over 2000 ms gives 600*1000/2000 = 300 k/s.
        // On the first sample both last values are 0, so the total is divided by the whole epoch
        // time and usually comes out as 0.
        long speed = (rxKb - lastRxBytes) * 1000 / (nowTime - lastTime);
        lastTime = nowTime;
        lastRxBytes = rxKb;
        // Drops an older value still queued, so only the newest one is shown.
        handler.removeMessages(MSG_SPEED);
        Message msg = handler.obtainMessage();
        msg.what = MSG_SPEED;
        msg.obj = String.valueOf(speed) + " k/s";
        handler.sendMessage(msg);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes the next show inflate a new dialog instead of reusing
            // this one.
            dialog = null;
        }

        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }


    /**
     * Sending a message lets this be called off the main thread; the handler then sets the bar and
     * the "N%" text.
     */
    public void setProgress(int progress) {
        // Drops an older value still queued, so only the newest one is shown.
        handler.removeMessages(MSG_PROGRESS);
        Message msg = handler.obtainMessage();
        msg.what = MSG_PROGRESS;
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }

    public void show(Activity activity) {
        // The activity is kept both for building the dialog and for reading the app UID on every
        // speed sample.
        this.activity = activity;
        showDialogView(R.layout.dialog_progress_layout);

    }

}
