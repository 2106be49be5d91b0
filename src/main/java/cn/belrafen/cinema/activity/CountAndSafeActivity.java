/*
 * Drives the account and security settings screen. initView tints the title bar's container, binds
 * the rows and routes each row's click to onClick, which records an action log and opens the
 * matching screen. The public static isWritenOff flag is cleared in initView and at the start of
 * every click, and only the account-deletion branch sets it to true. Each onResume asks the server
 * whether the current user has set a password and reveals a status view when the answer is true.
 */
package cn.belrafen.cinema.activity;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleActivity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls;
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage;
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.base.library.NetLibrary;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CountAndSafeActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance and outlives this screen; it stays true
     * only from a tap on the deletion row until the next initView or onClick resets it.
     */
    public static boolean isWritenOff = false;//当前是否是点击注销账户进入
    private RelativeLayout rl_personal_info_show;
    private RelativeLayout rl_message_black_name;
    private RelativeLayout rl_privacy_rule;
    private RelativeLayout rl_device_manager;
    private RelativeLayout rl_destroy_count;
    private RelativeLayout rl_app_notify_manager;
    private RelativeLayout rl_contact_us;
    private RelativeLayout rl_pass_word;
    private View passwordSettingStatus;
    private TextView tv_setting_contact_us;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_count_safe_setting;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        //设置标题背景颜色
        View viewById = findViewById(R.id.layout_left);
        // The layout may not contain layout_left, and a view's parent is not always a View (the
        // root's parent is not), so both checks come before the background is set.
        if (viewById != null) {
            ViewParent parent1 = viewById.getParent();
            if (parent1 instanceof  View){
                ((View)parent1).setBackgroundResource(R.color.color_setting_bg);
            }
        }
        setTitle(R.string.count_and_safe);
        CountAndSafeActivity.isWritenOff = false;
        rl_personal_info_show =  findViewById(R.id.rl_personal_info_show);
        rl_message_black_name = findViewById(R.id.rl_message_black_name);
        rl_privacy_rule = findViewById(R.id.rl_privacy_rule);
        rl_device_manager = findViewById(R.id.rl_device_manager);
        rl_destroy_count = findViewById(R.id.rl_destroy_count);
        rl_pass_word = findViewById(R.id.rl_pass_word);
        rl_app_notify_manager = findViewById(R.id.rl_app_notify_manager);
        passwordSettingStatus = findViewById(R.id.pass_word_setting_status);
        rl_contact_us = findViewById(R.id.rl_contact_us);
        tv_setting_contact_us = findViewById(R.id.tv_setting_contact_us);

        // The text is built from two HTML font spans so that one TextView shows its two parts in
        // different colours.
        tv_setting_contact_us.setText(Html.fromHtml("<font color='#efefef'>更换手机号码，请</font><font color='#f42c2c'>联系客服</font>"));

        rl_personal_info_show.setOnClickListener(this);
        rl_message_black_name.setOnClickListener(this);
        rl_privacy_rule.setOnClickListener(this);
        rl_device_manager.setOnClickListener(this);
        rl_destroy_count.setOnClickListener(this);
        rl_pass_word.setOnClickListener(this);
        rl_app_notify_manager.setOnClickListener(this);
        rl_contact_us.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Cleared before the switch so that only the deletion branch below leaves the flag set.
        isWritenOff = false;
        switch (v.getId()) {
            case R.id.rl_personal_info_show:
                VCLogGlobal.getInstance().setActionLog("AQ3");
                IntentUtil.INSTANCE.jumpToPersonalCenterSettingActivity(this);
                break;
            case R.id.rl_message_black_name:
                VCLogGlobal.getInstance().setActionLog("AQ4");
                IntentUtil.INSTANCE.jumpToBlackListActivity(this);
                break;
            case R.id.rl_privacy_rule:
                VCLogGlobal.getInstance().setActionLog("AQ2");
                IntentUtil.INSTANCE.jumpToPrivacyRulesActivity(this);
                break;
            case R.id.rl_device_manager:
                VCLogGlobal.getInstance().setActionLog("BS10");
                IntentUtil.INSTANCE.jumpToDeviceManagerActivity(this);
                break;
            case R.id.rl_destroy_count:
                isWritenOff = true;
                VCLogGlobal.getInstance().setActionLog("XZ1");
                // The deletion page address comes from the preference store under a fixed key and
                // is opened in the web view screen with the remaining arguments left null.
                String writtenOffUserUrl = SPUtils.getInstance().getString("WRITTEN_OFF_USER_URL");
                IntentUtil.INSTANCE.jumpToWebViewActivity(this, writtenOffUserUrl, null, null, null);
                break;
            case R.id.rl_pass_word:
                // The password click is logged with a source page and a target page object, unlike
                // the other rows, which log a single code string.
                PumpkinLogPage fromPage = new PumpkinLogPage();
                PumpkinLogPage toPage = new PumpkinLogPage();
                fromPage.setPage_id("P0109");
                toPage.setPage_id("P0129");
                VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(
                        fromPage,
                        toPage,
                        "C0402",
                        null,
                        "CLICK"
                ));
                IntentUtil.INSTANCE.jumpPasswordSetting(this);
                break;
            case R.id.rl_app_notify_manager:
                IntentUtil.INSTANCE.jumpAppNotifyManager(this);
                break;
            case R.id.rl_contact_us:
                HomeArrivalLogManager.INSTANCE.secuityChangePhonePassWord();
                // The contact row hands off to the inherited aboutMe after the log call.
                aboutMe(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so coming back from the password setting screen
        // re-queries the status.
        syncPasswordStatus();
    }

    private void syncPasswordStatus() {
        HttpUtilForRetrofitKt.getApiServiceInstance()
            .getUserPasswordSettingStatus(String.valueOf(NetLibrary.Companion.getUserId()))
            .enqueue(new BaseRetrofitCallBack<Boolean>() {
                @Override
                public void onSuccess(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response, Boolean responseDataString) {
                    // This callback only ever makes the view visible; when the server reports
                    // false, the view keeps whatever visibility it already had.
                    if (responseDataString) {
                        passwordSettingStatus.setVisibility(View.VISIBLE);
                    }
                }
            });
    }
}
