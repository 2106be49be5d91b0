/*
 * Info screen for overseas users that lets each of three contact lines be copied with a long
 * press, and makes the back key exit the whole app. Back works as a two-press exit: the first
 * press shows a tip and sets a flag that a delayed handler message clears after 2 seconds, and a
 * second press inside that window stops every activity and ends the process. Destroying the screen
 * disconnects MQTT, stores the sound and lighting settings and kills the process.
 */
package cn.belrafen.cinema.activity.overseas;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.belrafen.cinema.mqtt.MQTTClientAph;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.umeng.analytics.MobclickAgent;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.concurrent.TimeUnit;

/**
 * 海外用户说明页面
 */
public class OverseasActivity extends PumpkinNoSwipBaseActivity {

    private TextView txt_wechat, txt_email, txt_tencent;
    private static final int NOT_EXIT = 1111;
    /**
     * True only during the 2-second window after a first back press; the NOT_EXIT message clears
     * it.
     */
    private boolean mBackPressed = false;

    //显示复制textview的PopupWindow
    private void showPopupWindow(final TextView txt) {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popup_copy, null);
        final TextView txt_copy = (TextView) contentView.findViewById(R.id.text_copy);
        //生成一个PopupWindow对象
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        //设置背景
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // The negative y offset of 45 dp lifts the popup from below the text so that it overlaps
        // the text.
        mPopWindow.showAsDropDown(txt, 0, -DipUtil.dip2px(this, 45));
        txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text as shown on that view, with surrounding whitespace trimmed, then
                // closes the popup.
                String aa = txt.getText().toString().trim();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(aa);
                mPopWindow.dismiss();
            }
        });
    }
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what==NOT_EXIT){
                mBackPressed=false;
            }
            return true;
        }
    });
    @Override
    public void onBackPressed() {
        PkLog.i("4444","mBackPressed:" + mBackPressed);
        if (!mBackPressed){
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.exit_tip,2000);
            mBackPressed=true;
            // Uses the same 2000 ms value passed to the toast call, so the window for a second
            // press matches the time given there.
            mHandler.sendEmptyMessageDelayed(NOT_EXIT,2000);
        }else {
            // Reached on a second press within the window, before the handler has reset the flag.
            BaseApplication.StopAllActivity();
            System.exit(0);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas);

        txt_wechat = (TextView) findViewById(R.id.txt_wechat);
        txt_email = (TextView) findViewById(R.id.txt_email);
        txt_tencent = (TextView) findViewById(R.id.txt_tencent);

        txt_wechat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupWindow(txt_wechat);
                // Returning true consumes the long press, so a regular click does not also fire.
                return true;
            }
        });
        txt_email.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupWindow(txt_email);
                return true;
            }
        });
        txt_tencent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupWindow(txt_tencent);
                return true;
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭mqtt连接
        MQTTClientAph.INSTANCE.disConnectMqtt();
        //退出时保存静音和自动开灯状态
        PumpkinGlobal.getInstance().setVoice(false);
        // The statistics flush and the setting save come before the executor wait, and all of it
        // comes before killProcess, because nothing runs after the process is killed.
        try {
            MobclickAgent.onKillProcess(this);
            PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
            // Blocks the UI thread for at most 300 ms while waiting on the shared executor pool.
            ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Ends the whole process even though only this activity is being destroyed, so destroying
        // this screen also shuts the app down.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
