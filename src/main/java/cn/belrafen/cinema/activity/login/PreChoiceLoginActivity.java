/*
 * A start screen offering two ways into LoginActivity, plus a press-back-twice-to-exit guard. The
 * free-trial button opens LoginActivity with a LOGIN_TYPE extra and the login button opens it
 * without one; each button also records an action log code. The first back press shows a tip and
 * sets exitPending. ExitHandler clears exitPending 2000 ms later. A second press while the flag is
 * still set tears down logging, activities, MQTT and the executor pool, then ends the process.
 */
package cn.belrafen.cinema.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.umeng.analytics.MobclickAgent;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class PreChoiceLoginActivity extends PumpkinBaseActivity {

    /**
     * Message code that ExitHandler handles by clearing exitPending once the 2000 ms exit window
     * has passed.
     */
    private static final int RESET_EXIT_WHAT = 1;

    private boolean exitPending = false;// 双击返回键退出，是否按了返回键，默认为没有按
    /**
     * Created with this activity, so the handler's weak reference always points back here.
     */
    private ExitHandler exitHandler = new ExitHandler(this);

    /**
     * A static nested class holds no implicit reference to the activity, so a pending delayed
     * message alone does not keep the activity reachable.
     */
    private static class ExitHandler extends Handler {

        private WeakReference<Activity> activityRef;

        public ExitHandler(Activity act) {
            activityRef = new WeakReference<Activity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity act = activityRef.get();
            if (null == act || act.isFinishing()) {// 如果引用的对象为null或者是finishing，则直接return，忽略这些消息
                return;
            }
            super.handleMessage(msg);
            // The same reference is read again and cast, because this handler is only constructed
            // with a PreChoiceLoginActivity.
            PreChoiceLoginActivity activity = (PreChoiceLoginActivity) activityRef.get();
            if (null == activity) {
                return;
            }

            switch (msg.what) {
                case RESET_EXIT_WHAT:
                    activity.exitPending = false;
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_choice_login);
        // Swipe-back is switched off on this screen, so leaving it goes through onBackPressed.
        getSwipeBackLayout().setEnableGesture(false);
        Button btn_free_trial = (Button) findViewById(R.id.btn_free_trial);
        Button btn_login = (Button) findViewById(R.id.btn_login);
        btn_free_trial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreChoiceLoginActivity.this, LoginActivity.class);
                // Only the free-trial path sets LOGIN_TYPE, to 1; the plain login button passes no
                // extra.
                intent.putExtra("LOGIN_TYPE", 1);
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("E2");
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreChoiceLoginActivity.this, LoginActivity.class);
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("E1");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Trace: a press at t=0 arms the flag and queues the reset for t=2000. A second press at
        // t=1500 finds the flag set and exits, while a press at t=2500 finds it cleared and shows
        // the tip again.
        if (!exitPending) {
            // Cancelling first keeps repeated presses from stacking tips on screen.
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.exit_tip, 2000);
            exitPending = true;
            exitHandler.sendEmptyMessageDelayed(RESET_EXIT_WHAT, 2000);
        } else {
            // On the second press within the window, release logging, close every activity and
            // finish the clean-up before ending the process.
            VCLogGlobal.getInstance().release(this);
            PumpkinApplication.StopAllActivity();/*关闭所有activity*/
            DataUtils.getEndDownloadLogData(null, "");
            if (PumpkinGlobal.mMQTT != null) {
                PumpkinGlobal.getInstance().mMQTT.disConnectMqtt();//关闭MQTT服务
            }
            try {
                MobclickAgent.onKillProcess(PreChoiceLoginActivity.this);
                PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
                // Blocks for at most 300 ms waiting for the shared pool to terminate before the
                // process is ended.
                ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());/*退出整个Android应用程序*/
        }
    }
}
