/*
 * Lets the user pick between adult and teenager viewing modes and turn teenager mode on or off,
 * switching one screen among three panels: the mode chooser, the rules page and the password
 * layout. The entry type from the launching intent decides the first panel, and the mode
 * descriptions and images come from a network request. Pressing the on/off button asks the server
 * whether teenager mode is already set and stores the answer in teenagerOpen. It then either
 * finishes at once or shows the password layout, whose listener reports the outcome. Choices end
 * in saveModelAndFinish, which stores the mode string, posts a refresh event and closes the
 * screen.
 */
package cn.belrafen.cinema.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.entity.config.ConfigEntity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.teenager.IsSetTeenagerModelEntity;
import cn.belrafen.cinema.entity.teenager.TeenagerModelEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.teenager.TeenagerPasswordLayout;

import com.android.volley.VolleyError;
import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belrafen.client.tv.utils.shared.TeenagersSharedUtil;
import com.belrafen.client.tv.utils.teenagers_utils.TeenagersLooperManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class TeenagerActivity extends PumpkinBaseActivity implements View.OnClickListener {

    private ViewGroup backLayout;

    /** 打开*/
    public static final String OPEN_TEENAGER_MODEL = "1";
    /** 关闭*/
    public static final String CLOSE_TEENAGER_MODEL = "2";
    /** 选择*/
    public static final String CHOOSE_MODEL = "0";
    /**
     * NORMAL_MODEL and TEENAGER_MODEL share values with CHOOSE_MODEL and OPEN_TEENAGER_MODEL, so
     * the entry type, the stored mode and the handleActivityType checks all compare the same
     * strings "0" and "1" under different names.
     */
    public static final String NORMAL_MODEL = "0";
    public static final String TEENAGER_MODEL = "1";

    /** 选项选择从哪进入来 ， 0 从Main进入来，1 启动时打开，2 启动时关闭*/
    String activityType = "0";

    /** 青少年选项界面*/
    private View teenagerLayout;
    /** 青少年密码界面*/
    private TeenagerPasswordLayout passwordLayout;

    /** 青少年/成人底图*/
    private ImageView teenagerImage, adultImage;
    /** 青少年/成人描述文字*/
    private TextView teenagerText;
    TextView adultText;

    /** 青少年模式选择*/
    private ViewGroup modelChooseLayout;

    /** 青少年标题图*/
    private ImageView titleImage;
    /** 标题文字*/
    private TextView titleText;

    /** 返回键*/
    private ImageView backImage;
    /** 开启/关闭青少年模式*/
    private TextView modelTurnText;
    /**
     * Three rule lines are filled from the app config's teenager page description when it has at
     * least three entries; rulesTopImage pairs with rulesTopText to show whether the mode is on.
     */
    private TextView rulesText1, rulesText2, rulesText3;
    private ImageView rulesTopImage;
    /** 模式规则布局*/
    private ViewGroup rulesLayout;
    /** 青少年模式状态文字*/
    private TextView rulesTopText;

    /** 不再弹出选择页面*/
    private CheckBox showTeenagerCheckBox;
    /**
     * Holds the server's answer to whether teenager mode is set, refreshed on each press of the
     * on/off button. It stays false until that request succeeds and picks the branch
     * handleActivityType takes.
     */
    boolean teenagerOpen = false;

    /**
     * Mirrors the checkbox, seeded from SPUtils key TEENAGER_IS_ON (default true) and updated on
     * each toggle.
     */
    private boolean teenagerOn;

    /**
     * Shown while the is-set request for the on/off button is in flight, and hidden on both its
     * success and its failure.
     */
    AVLoadingIndicatorView loadingIndicator;

    public static int TEENAGER_REQUEST_CODE = 201;
    public static int TEENAGER_RESULT_CODE = 202;


    /**
     * Created in onCreate before initView, since the password listener's call action requests the
     * phone permission through it.
     */
    RxPermissions rxPermissions ;

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teenager_view_layout);
        // The entry type chooses the first panel in initView and the branch taken after the on/off
        // request, so it must be read before initView runs.
        activityType = getIntent().getStringExtra("teenager_activity_type");
        rxPermissions = new RxPermissions(this);
        initView();
        // Without a network the descriptions are not fetched and only a toast is shown, so the
        // chooser keeps its layout defaults.
        if (NetworkUtil.isNetworkValidate(this)) {
            RequestManager.getTeenagerModel(new ObserverCallback<TeenagerModelEntity>() {
                @Override
                public void onFailed(String error) {
                    ToastUtil.showToast(R.string.exception_data_error, 2000);
                }

                @Override
                public void onSuccess(TeenagerModelEntity entity) {
                    if (entity != null) {
                        // A null entity is ignored, leaving the layout's default text and images.
                        bindModels(entity);
                    }
                }
            });
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        backLayout = findViewById(R.id.rl_back);

        teenagerImage = findViewById(R.id.iv_teenager);
        adultImage = findViewById(R.id.iv_adult);

        teenagerText = findViewById(R.id.tv_teenager);
        adultText = findViewById(R.id.tv_adult);

        titleImage = findViewById(R.id.iv_teenager_title);
        titleText = findViewById(R.id.tv_teenager_title);
        backImage = findViewById(R.id.iv_teenager_back);

        modelTurnText = findViewById(R.id.tv_teenager_model_turn);
        rulesText1 = findViewById(R.id.tv_teenager_rules1);
        rulesText2 = findViewById(R.id.tv_teenager_rules2);
        rulesText3 = findViewById(R.id.tv_teenager_rules3);

        rulesTopText = findViewById(R.id.tv_teenager_rules_top);
        rulesTopImage = findViewById(R.id.iv_teenager_rules_top);

        loadingIndicator = findViewById(R.id.loading_progress);
        teenagerLayout = findViewById(R.id.rl_teenager_layout) ;

        rulesLayout = findViewById(R.id.ll_teenager_rules_layout);
        modelChooseLayout = findViewById(R.id.teenager_model_choose_layout);
        passwordLayout = findViewById(R.id.teenager_pwd_layout);

        showTeenagerCheckBox = findViewById(R.id.cb_is_show_teenager);
        showTeenagerCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        passwordLayout.setTeenagerPwdListener(pwdListener);

        modelTurnText.setOnClickListener(this);
        teenagerImage.setOnClickListener(this);
        adultImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // The listener is attached before setChecked, so if the stored value differs from the
        // layout's initial state the listener fires here and writes the same value back through
        // TeenagersSharedUtil.
        teenagerOn = SPUtils.getInstance().getBoolean("TEENAGER_IS_ON", true);
        showTeenagerCheckBox.setChecked(teenagerOn);

        // Entry type "1" opens straight on the rules page with the turn-on wording, and type "2"
        // with the turn-off wording; type "0" leaves the chooser as laid out.
        if (activityType.equals(TEENAGER_MODEL)) {
            showOpenState(true);
        } else if (activityType.equals(CLOSE_TEENAGER_MODEL)) {
            showOpenState(false);
        }

        // The option panel is hidden only for type "2", the close-at-launch entry.
        if (!activityType.equals(CLOSE_TEENAGER_MODEL)) {
            teenagerLayout.setVisibility(View.VISIBLE);
        } else {
            teenagerLayout.setVisibility(View.GONE);
        }
    }

    /** 选择器选择监听*/
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            teenagerOn = isChecked;
            TeenagersSharedUtil.INSTANCE.putTeenagersIsOn(teenagerOn);
        }
    };

    /** 绑定青少年模式成人数据*/
    private void bindModels(TeenagerModelEntity entity) {
        // Needs at least two entries: index 1 feeds the teenager side and index 0 the adult side,
        // so a list of one or zero entries binds nothing. Blank descriptions or picture URLs keep
        // the layout's defaults, and pictures load blurred.
        if (entity.getContent().size() > 1) {
            TeenagerModelEntity.ContentBean contentBean = entity.getContent().get(1);
            if (!TextUtils.isEmpty(contentBean.getModels_desc())) {
                teenagerText.setText(contentBean.getModels_desc());
            }
            if (!TextUtils.isEmpty(contentBean.getModels_pic())) {
                GlideUtils.loadBlurImage(this, contentBean.getModels_pic(), teenagerImage);
            }

            contentBean = entity.getContent().get(0);
            if (!TextUtils.isEmpty(contentBean.getModels_desc())) {
                adultText.setText(contentBean.getModels_desc());
            }
            if (!TextUtils.isEmpty(contentBean.getModels_pic())) {
                GlideUtils.loadBlurImage(this, contentBean.getModels_pic(), adultImage);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_teenager:
                // Choosing either card records the time the choice was last shown before acting.
                // The teenager card moves to the turn-on rules page instead of finishing.
                TeenagersSharedUtil.INSTANCE.updateTeenagersLastShowDialogTime();
                showOpenState(true);
                VCLogGlobal.getInstance().setActionLog("QCN1");
                break;
            case R.id.iv_adult:
                TeenagersSharedUtil.INSTANCE.updateTeenagersLastShowDialogTime();
                // The adult card stores "0" and closes without any password step.
                saveModelAndFinish(CHOOSE_MODEL);
                VCLogGlobal.getInstance().setActionLog("QCN2");
                break;
            case R.id.tv_teenager_model_turn:
                if (NetworkUtil.isNetworkValidate(this)) {
                    // The indicator is hidden on both outcomes, and a null body is treated like a
                    // format error.
                    loadingIndicator.setVisibility(View.VISIBLE);
                    RequestManager.getIsSettingTeenagerModel(new ObserverCallback<IsSetTeenagerModelEntity>() {
                        @Override
                        public void onFailed(String error) {
                            loadingIndicator.setVisibility(View.GONE);
                            ToastUtil.showToast(R.string.excetpion_data_format_error, 2000);
                        }

                        @Override
                        public void onSuccess(IsSetTeenagerModelEntity teenagerModeSetEntity) {
                            loadingIndicator.setVisibility(View.GONE);
                            if (teenagerModeSetEntity == null) {
                                ToastUtil.showToast(R.string.excetpion_data_format_error, 2000);
                                return ;
                            }
                            // A password set before means the mode is switched with it (checked
                            // on the way out) instead of setting a new one.
                            teenagerOpen = teenagerModeSetEntity.getContent() != null && teenagerModeSetEntity.getContent().isTeen_mode_status();
                            // handleActivityType combines teenagerOpen with the entry type. For
                            // types "0" and "1", an already set mode finishes with "1" and an
                            // unset one opens the password layout with 2. For type "2", a set mode
                            // opens it with 1 and an unset one finishes with "0".
                            handleActivityType();
                        }
                    });
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.rl_back:
                handleBack();
                break;
            default:
                break;
        }
    }

    /** 回退操作*/
    private void handleBack() {
        // From the rules page, back returns to the chooser when the screen was entered from the
        // main screen (type "0"), and closes the activity for the launch entries.
        if (rulesLayout.getVisibility() == View.VISIBLE) {
            VCLogGlobal.getInstance().setActionLog("QCN3");
            if (activityType.equals(CHOOSE_MODEL)) {
                showModelChooser();
            } else {
                finish();
            }
        }
        // Back on the password page is handed to the layout's own back handling.
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            passwordLayout.onBackPress();
        }
    }


    /** 开启/关闭青少年模式成功后回调*/
    TeenagerPasswordLayout.TeenagerPwdListener pwdListener = new TeenagerPasswordLayout.TeenagerPwdListener() {
        @Override
        public void goTeenagerModel() {
            ToastUtil.showToast(getString(R.string.open_teenager_tips), 2000);
            // Called by the password layout once turning the mode on succeeds. The shared flag is
            // set before saveModelAndFinish stores "1" and broadcasts the refresh.
            TeenagersSharedUtil.INSTANCE.openTeenagersMode();
            saveModelAndFinish(TEENAGER_MODEL);
        }

        @Override
        public void exitTeenagerModel() {
            ToastUtil.showToast(getString(R.string.close_teenager_tips), 2000);
            // Turning the mode off clears the shared flag and resets the last-shown time. It then
            // stores "0", which also detaches the looper listener.
            TeenagersSharedUtil.INSTANCE.closeTeenagersModel();
            TeenagersSharedUtil.INSTANCE.updateTeenagersLastShowDialogTime();
            saveModelAndFinish(CHOOSE_MODEL);
        }

        public void passwordError() {
            ToastUtil.showToast(getString(R.string.error_password_again), 2000);
        }

        /** Back from the first password step returns to the rules page of the current mode. */
        @Override
        public void back() {
            // The rules page offers the opposite of the current state: with the mode on,
            // showOpenState(false) shows the turn-off wording.
            showOpenState(!TeenagersSharedUtil.INSTANCE.isOpenTeenagersMode());
        }

        /** The customer service number the forgot-password dialog offers is called once allowed. */
        @Override
        public void callPhone() {
            // The call is placed only if CALL_PHONE is granted; a denial does nothing.
            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                if (granted) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000")));
                }
            });
        }
    };

    @Override
    protected boolean isSupportBackTwiceFinishApp() {
        return true;
    }

    /** 显示开关青少年选择页面*/
    final void showOpenState(boolean isOpen) {
        modelChooseLayout.setVisibility(View.GONE);
        rulesLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);

        titleImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);

        updateModelViews(isOpen);
    }

    private void updateModelViews(boolean isOpen) {
        // Rule texts come from the global config. When the config is null or lists fewer than
        // three entries the three lines keep their current text, while the button and status
        // always follow isOpen.
        ConfigEntity configEntity = PumpkinAppGlobal.getInstance().getConfigEntity();
        if (configEntity != null) {
            PkLog.i("teenager_tag", "teenager get conf List<String> size :" + configEntity.getTeen_mode_page_desc().size());
            if (configEntity.getTeen_mode_page_desc().size() >= 3) {
                rulesText1.setText(configEntity.getTeen_mode_page_desc().get(0).toString());
                rulesText2.setText(configEntity.getTeen_mode_page_desc().get(1).toString());
                rulesText3.setText(configEntity.getTeen_mode_page_desc().get(2).toString());
            }
        } else {
            PkLog.i("teenager_tag", "teenager get conf is null");
        }
        // For isOpen=true the button reads turn on, and the status says not enabled with the
        // not-open icon. False gives turn off, enabled and the has-open icon.
        modelTurnText.setText(isOpen ? "开启青少年模式" : "关闭青少年模式");
        rulesTopText.setText(isOpen ? "青少年模式未开启" : "青少年模式已开启");
        rulesTopImage.setImageResource(isOpen ? R.drawable.teenager_not_open : R.drawable.teenager_has_open);
    }

    /** 显示选择页面*/
    private void showModelChooser() {
        // Reverses showOpenState: the chooser and title image return, while the rules page, title
        // text and back button are hidden.
        modelChooseLayout.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.VISIBLE);
        rulesLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While the chooser is showing, back goes to the base activity. On the other panels it
        // follows the same path as the on-screen back button, and when neither the rules nor the
        // password panel is visible nothing happens.
        if (modelChooseLayout.getVisibility() != View.VISIBLE) {
            handleBack();
        } else {
            super.onBackPressed();
        }
    }

    /** 启动时关闭进入的处理*/
    private void confirmModelChoice() {
        VCLogGlobal.getInstance().setActionLog("QCN5");
        // Used for the close-at-launch entry. A set mode opens the password layout with 1 to close
        // it, while an unset one just stores "0".
        if (teenagerOpen) {
            showPasswordPage(1);
        } else {
            saveModelAndFinish(CHOOSE_MODEL);
        }
    }

    /** 开启/关闭模式*/
    private void chooseOpenOrClose() {
        VCLogGlobal.getInstance().setActionLog("QCN4");
        // With the mode already set, the choice finishes as "1" without a password; otherwise the
        // password layout opens with 2.
        if (teenagerOpen) {
            saveModelAndFinish(TEENAGER_MODEL);
        } else {
            showPasswordPage(2);
        }
    }

    /** 按进入类型处理开启/关闭操作*/
    final void handleActivityType() {
        // Type "1" behaves like "0" here; any other value, including an unknown one, does nothing.
        if (activityType.equals(NORMAL_MODEL) || activityType.equals(TEENAGER_MODEL)) {
            chooseOpenOrClose();
        } else if (activityType.equals(CLOSE_TEENAGER_MODEL)) {
            confirmModelChoice();
        }
    }

    /** 显示密码设置页面*/
    private void showPasswordPage(int type) {
        // Hides both the chooser and the rules page, so back handling falls to the password
        // layout. setModel receives the step number chosen by the caller.
        modelChooseLayout.setVisibility(View.GONE);
        rulesLayout.setVisibility(View.GONE);
        titleImage.setVisibility(View.GONE);

        passwordLayout.setVisibility(View.VISIBLE);
        passwordLayout.setModel(type);

        titleText.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);
        titleText.setText("青少年模式");
    }

    /** 结束并保存当前页面选项*/
    private void saveModelAndFinish(String model) {
        // Choosing "0" clears the TeenagersLooperManager listener. The mode is stored before the
        // refresh event is posted, so subscribers that read it on that event see the new value.
        if (model.equals(CHOOSE_MODEL)) {
            TeenagersLooperManager.Companion.setListener(null);
        }
        SharedUtils.setTeenagerModel(model);
        MessageEvent messageEvent = new MessageEvent("refresh_data_teenagers");
        EventBus.getDefault().post(messageEvent);
        finish();
    }
}
