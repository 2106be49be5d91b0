/*
 * Shows the pre-login choice screen: two buttons that both open LoginActivity, a help link,
 * agreement and new-user texts, and a looping scrolling background. onCreate binds the views,
 * resets the stored user id to 0 and requests the login background with LoginBackgroundCallback.
 * showLoginBackground posts a BackgroundScaleTask with the bitmap to the UI thread, and
 * startBackgroundAnimation runs two infinite animators that onDestroy cancels.
 */
package cn.belrafen.cinema.activity.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.umeng.umverify.UMVerifyHelper;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 登录入口activity
 */
public class MultifunctionActivity extends PumpkinBaseActivity implements View.OnClickListener{

    /**进入一键登录*/
    private TextView oneKeyLoginButton;
    /**注册并登录*/
    private View registerLoginLayout;
    /**用户协议*/
    private TextView userAgreeText;

    /**帮助*/
    private TextView helpText;
    /**轮播图*/
    ImageView previewBg;

    /**
     * This is a second background image, animated in step with previewBg so that together they
     * scroll continuously.
     */
    ImageView previewBgSecond;
    /**新用户提示*/
    private TextView newUserTipsText;

    private TextView tipText;

    /**一键登录*/
    private UMVerifyHelper verifyHelper;

    /**
     * This is the distance in pixels that each image travels per cycle, and it is read when the
     * animators are built. It must hold its value before startBackgroundAnimation runs, and at 0
     * neither image moves.
     */
    int translationDistance;
    /**轮播动画*/
    private ObjectAnimator backgroundAnimator;
    /**
     * Both animators are kept only so that onDestroy can cancel them.
     */
    private ObjectAnimator backgroundAnimatorSecond;
    /**
     * 开始轮播动画
     */
    final void startBackgroundAnimation() {
        // Both images move over 15000 ms with a linear interpolator and restart forever. previewBg
        // goes from 0 to minus the distance, and previewBgSecond goes from plus the distance to 0,
        // so the second always sits one distance below the first. With 1000 px, at 7.5 s they are
        // at -500 and 500.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(previewBg, "translationY", 0, -translationDistance);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(15000);
        objectAnimator.start();
        backgroundAnimator = objectAnimator;

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(previewBgSecond, "translationY", translationDistance, 0);
        objectAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator1.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator1.setInterpolator(new LinearInterpolator());
        objectAnimator1.setDuration(15000);
        objectAnimator1.start();
        backgroundAnimatorSecond = objectAnimator1;
    }


    /**
     * These overrides set base-activity options for this screen: no screen-projection button, no
     * swipe-back, and pressing back twice exits the app.
     */
    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected boolean isRemoveDevice() {
        return true;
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
    public void onClick(View v) {
        // The one-key and register buttons open the same LoginActivity with no extras, and only
        // the one-key tap logs DL1.
        switch (v.getId()) {
            //一键登录
            case R.id.tv_enter_one_button:
                VCLogGlobal.getInstance().setActionLog("DL1");
                Intent intent = new Intent(MultifunctionActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            //注册并登录
            case R.id.rl_register_and_login:
                Intent intent2 = new Intent(MultifunctionActivity.this, LoginActivity.class);
                startActivity(intent2);
                break;

            case R.id.tv_help:
                aboutMe(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_choice_login);
        //是否添加桌面小部件
        if (SPUtils.getInstance().getBoolean("APP_WIDGET_IS_OPEN")) {
            Intent intent = new Intent();
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            sendBroadcast(intent);
        }
        oneKeyLoginButton = findViewById(R.id.tv_enter_one_button);
        registerLoginLayout = (RelativeLayout) findViewById(R.id.rl_register_and_login);
        helpText = findViewById(R.id.tv_help);
        previewBg = findViewById(R.id.iv_preview_bg);
        previewBgSecond = findViewById(R.id.iv_preview_bg_second);
        //------------使用内嵌文本时的代码如下-------------
        userAgreeText = findViewById(R.id.tv_user_agree);

        userAgreeText.setText(Html.fromHtml("<font color='#777777'>"+("登录即同意")+"</font>"+
                "<font color='#AAAAAA'>"+("《中国移动认证服务协议》")+"</font>"+
                "<font color='#AAAAAA'>"+("《用户协议》和《隐私保护指引》")+"</font>"));


        newUserTipsText = findViewById(R.id.tv_new_user_tips);
        newUserTipsText.setText(Html.fromHtml("<font color='#EFEFEF'>"+("新用户专享")+"</font>"+
                "<font color='#F42C2C'>"+("免费7天")+"</font>"+
                "<font color='#EFEFEF'>"+("试用服务")+"</font>"));
        registerLoginLayout.setOnClickListener(MultifunctionActivity.this);
        helpText.setOnClickListener(MultifunctionActivity.this);
        oneKeyLoginButton.setOnClickListener(MultifunctionActivity.this);
        //统一在此处重置用户id
        UserInfoGlobal.getInstance().setUserId(0);

        // The request is made after the image views are bound, and the callback receives this
        // activity.
        RequestManager.getLoginBg(new LoginBackgroundCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Infinite animators keep running unless they are cancelled. They are null when
        // startBackgroundAnimation never ran.
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }
        if (backgroundAnimatorSecond != null) {
            backgroundAnimatorSecond.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * 显示轮播图
     *
     */
    final void showLoginBackground(final Bitmap resource) {
        // runOnUiThread lets the network callback call this from any thread, and the task receives
        // this activity and the bitmap.
        runOnUiThread(new BackgroundScaleTask(this, resource));
    }
}
