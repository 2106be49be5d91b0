/*
 * Screen with a title and two actions. During setup it inflates its layout, sets the title,
 * initialises the one-key login SDK and attaches itself as the click listener. One action logs and
 * calls aboutMe(true); the other logs, starts one-key login and closes the screen shortly
 * afterwards.
 */
package cn.belrafen.cinema.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.utils.OneKeyLoginUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 账号注销
 */
public class WritenOffActivity extends PumpkinBaseActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView connectUsText;
    private TextView exitLoginText;

    private void initView(){
        titleText = findViewById(R.id.top_title_content);
        connectUsText = findViewById(R.id.tv_connect_us);
        exitLoginText = findViewById(R.id.tv_exit_login);

        // The SDK is initialised before either click listener is attached, so it is already set up
        // by the time oneKeyLogin can be clicked.
        OneKeyLoginUtil.INSTANCE.sdkInit(this);

        connectUsText.setOnClickListener(this);
        exitLoginText.setOnClickListener(this);
        titleText.setText("南瓜电影");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_connect_us:
                VCLogGlobal.getInstance().setActionLog("XZ4");
                aboutMe(true);
                break;
            case R.id.tv_exit_login:
                VCLogGlobal.getInstance().setActionLog("XZ3");
                OneKeyLoginUtil.INSTANCE.oneKeyLogin(this);
                // finish is posted to run 300 ms after oneKeyLogin is called, so the activity
                // closes whether or not login has completed.
                v.postDelayed(() -> {
                    finish();
                },300);
                break;
        }
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected boolean isSupportBackTwiceFinishApp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writen_off);
        // initView has to follow setContentView, because findViewById returns views only from the
        // inflated layout.
        initView();
    }
}
