/*
 * Runs the phone-number and SMS-code sign-in screen. A valid number enables the button, and a
 * click asks the presenter to send a code. On success a 60-second countdown starts and the code
 * field appears. Typing a 4-character code while the agreement box is ticked calls
 * presenter.login. A successful login stores the user id, clears local history and favorites,
 * loads the user profile, refreshes global state and opens the main screen. isLocal (from the IP
 * observer) decides whether the number must be 11 digits, and selectAreaObserve supplies the area
 * code sent with every request.
 */
package cn.belrafen.cinema.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.belrafen.cinema.receiver.SmsContent;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.UserLoginManager;
import cn.belrafen.cinema.activity.PrevueListActivity;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.login.presenter.LoginPresenter;
import cn.belrafen.cinema.activity.login.presenter.LoginPresenterImpl;
import cn.belrafen.cinema.activity.login.view.LoginView;
import cn.belrafen.cinema.activity.oversea.protocol.IChildData;
import cn.belrafen.cinema.application.OaidManager;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginEntity;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.belrafen.cinema.entity.oversea.LocalAndSeaSendCodeResponseEntity;
import cn.belrafen.cinema.entity.oversea.OverSeaStatusEntity;
import cn.belrafen.cinema.entity.user.FansListResult;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserLoginResult;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls;
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage;
import cn.belrafen.cinema.pumpkin_log.oversea.OverSeaLogManager;
import cn.belrafen.cinema.push.PushHelperStrategy;
import cn.belrafen.cinema.utils.AliLogUtitls;
import cn.belrafen.cinema.utils.AppWidgetCheckUtil;
import cn.belrafen.cinema.utils.AppWidgetNoImageCheckUtil;
import cn.belrafen.cinema.utils.CodeGetUtil;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.OneKeyLoginUtil;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.dialog.FirstDialogUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belrafen.base.library.NetLibrary;
import com.belrafen.base.library.http.security.AliWebSecurityManager;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.RegexUtils;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * @类描述：登录界面
 */
public class LoginActivity extends PumpkinBaseActivity implements LoginView, View.OnClickListener
{

    static final String TAG = LoginActivity.class.getSimpleName() + "- test_life";
    ImageView leftButton, loginBox, iv_login_clear_text;
    private TextView mPasswordLogin, serviceTerm, privatePolicy, tv_splash_help, phone_area_content, textAgreement;
    /**
     * Set to the wall-clock millisecond time in every onCreate; being static, it keeps the value
     * of the most recent creation.
     */
    public static long currentTime = 0;
    EditText phoneNumEt;
    /**
     * Static, so it is reassigned each time initView runs on a new instance.
     */
    public static EditText identifyCodeEt;
    /** Fills the code field from the sign-in SMS as it arrives. */
    private SmsContent smsContent;
    Button loginBt;
    /**
     * Initialised with this activity in initView and called with the phone number after each
     * successful code send.
     */
    private CodeGetUtil codeGetUtil;
    /**
     * 本地获取的手机号码
     */
    private String phoneNum;


    /**
     * 本地暂存的手机号码
     */
    String cachePhoneNum = "";
    /**
     * Countdown label from the latest tick, put back on the button by onResume and by a login_bt
     * click while the timer runs.
     */
    private String cacheText = "";
    /**
     * Set true on every tick and false in onFinish, or when a new valid number cancels the
     * countdown in the phone watcher.
     */
    boolean timerIsRunning = false;
    /**
     * While true, ticks keep updating cacheText but stop writing it to the button, so the button
     * can show "获取验证码" while the code field is hidden.
     */
    private boolean isResetLoginButton = false;
    LoginPresenter presenter;
    /**
     * 是否选择服务协议
     */
    boolean isSelectedAgreement = false;
    private RelativeLayout loginBoxRelative, rl_phone_et;
    /**
     * Built in initView as 60,000 ms with 1,000 ms ticks.
     */
    TimeCount timeCount;
    private ImageView iv_preview_bg, iv_preview_bg_second;
    /**
     * True when the login result carried a non-empty end date; getHomeInfo consumes it once to
     * show the welcome dialog.
     */
    private boolean shouldShowDialog;
    /**
     * A value of 1 leads to a welcome toast in getHomeInfo; any other value allows the dialog. It
     * defaults to 1 when the login content is null.
     */
    int user_old_vip_state;
    private ResolutionUtil resolutionUtil;
    /**
     * Static flag read by finishThis; when true, leaving the screen relaunches login in a fresh
     * cleared task.
     */
    public static boolean isFromRouterActivity;


    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the view tree can be scaled before it becomes the content
        // view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
        resolutionUtil = ResolutionUtil.getInstance(this);
        resolutionUtil.scaleView(view, true);
        setContentView(view);
        rxPermissions = new RxPermissions(this);
        currentTime = System.currentTimeMillis();
        // Created before initView because the watchers and click handlers installed there call
        // into the presenter.
        presenter = new LoginPresenterImpl(this);
        initView();
        smsContent = new SmsContent(new Handler(Looper.getMainLooper()), this);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
        //开启预下载启动页依赖
        String downLoadUrl = PumpkinGlobal.getInstance().getDownloadUrl();
        String path = ConstantsFile.PATH_SANDBOX_FILE + File.separator + "splash.mp4";
        PumpkinGlobal.getInstance().downloadVideo(downLoadUrl, path, 0);
        //国际化依赖
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
        {
            if (result.getResultCode() == RESULT_OK && result.getData() != null)
            {
                IChildData selectData = (IChildData) result.getData().getParcelableExtra("area_selected");
                if (selectData != null)
                {
                    selectAreaObserve.setValue(selectData);
                }
            }
        });
        RequestManager.tryFetchIpStatus();
        // Reset on every creation of this screen.
        SPUtils.getInstance().saveBoolean("IS_HAVE_SHOW_OVER_SEA_PAY_ACTIVITY", false);
    }


    /**
     * Needs setContentView to have run. Every listener registered here routes clicks to onClick,
     * and the watchers drive the button state and the automatic login.
     */
    private void initView()
    {
        leftButton = findViewById(R.id.left_button);
        phoneNumEt = findViewById(R.id.phone_num_et);
        identifyCodeEt = findViewById(R.id.identify_code_et);
        loginBt = findViewById(R.id.login_bt);
        serviceTerm = findViewById(R.id.service_term);
        privatePolicy = findViewById(R.id.private_policy);
        iv_login_clear_text = findViewById(R.id.iv_login_clear_text);
        rl_phone_et = findViewById(R.id.rl_phone_et);
        loginBox = findViewById(R.id.login_box);
        loginBoxRelative = findViewById(R.id.login_box_relative);
        textAgreement = findViewById(R.id.login_check_agreenment);
        mPasswordLogin = findViewById(R.id.activity_login_tv_password_login);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        mPasswordLogin.setOnClickListener(this);
        loginBoxRelative.setOnClickListener(this);
        loginBt.setOnClickListener(this);
        serviceTerm.setOnClickListener(this);
        privatePolicy.setOnClickListener(this);
        iv_login_clear_text.setOnClickListener(this);
        //按钮禁用 文字颜色和图片
        loginBt.setTextColor(getResources().getColor(R.color.login_disabled_text));
        loginBt.setBackgroundResource(R.drawable.login_btn_bg_disable);

        //国际化依赖
        tv_splash_help = findViewById(R.id.tv_splash_help);
        tv_splash_help.setOnClickListener(this);
        iv_preview_bg = findViewById(R.id.iv_preview_bg);
        iv_preview_bg_second = findViewById(R.id.iv_preview_bg_second);

        phone_area_layout = findViewById(R.id.phone_area_layout);
        phone_area_layout.setOnClickListener(this);
        phone_area_content = findViewById(R.id.phone_area_content);

        OneKeyLoginUtil.INSTANCE.configBg(iv_preview_bg, iv_preview_bg_second);

        // When the phone field regains focus while the code field is shown, the code field
        // collapses and the phone row returns to 48dp. isResetLoginButton is set so a running
        // countdown stops overwriting "获取验证码".
        phoneNumEt.setOnFocusChangeListener((v, hasFocus) ->
        {
            phoneNumEt.setTextColor(Color.parseColor(hasFocus ? "#efefef" : "#9f9f9f"));
            if (hasFocus && identifyCodeEt.getVisibility() == View.VISIBLE)
            {
                setPhoneEtHeight(0);
                identifyCodeEt.setVisibility(View.GONE);
                isResetLoginButton = true;
                loginBt.setText("获取验证码");
                loginBt.setBackgroundResource(R.drawable.corners_2dp_f42c2c_bg);
            }
        });

        phoneNumEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear icon is shown only while the field has text.
                iv_login_clear_text.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);
                String phoneNum = phoneNumEt.getText().toString().trim();

                //判断手机号码是否合法
                if (phoneNum == null ||
                        (phoneNum.length() != 11 && isLocal)
                        || !RegexUtils.checkDigit(phoneNum) || cachePhoneNum.equals(phoneNum))
                {
                    cachePhoneNum = "";
                    loginBt.setClickable(false);
                    loginBt.setText("获取验证码");
                    loginBt.setTextColor(getResources().getColor(R.color.login_disabled_text));
                    loginBt.setBackgroundResource(R.drawable.login_btn_bg_disable);
                } else
                {
                    // A valid, different number cancels the countdown, so a new code can be
                    // requested at once.
                    if (timeCount != null)
                    {
                        timeCount.cancel();
                        timerIsRunning = false;
                    }
                    loginBt.setClickable(true);
                    loginBt.setText("获取验证码");
                    loginBt.setTextColor(getResources().getColor(R.color.white));
                    loginBt.setBackgroundResource(R.drawable.corners_2dp_f42c2c_bg);
                }
            }
        });

        identifyCodeEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String phoneNum = phoneNumEt.getText().toString().trim();
                String identifyCode = identifyCodeEt.getText().toString().trim();
                // Fires on every edit, but acts only when the trimmed code is exactly 4 characters
                // and the number passes the same length and digit rule as the phone watcher.
                if (identifyCode.length() == 4 && phoneNum != null &&
                        (phoneNum.length() == 11 || !isLocal) && RegexUtils.checkDigit(phoneNum))
                {
                    if (isSelectedAgreement)
                    {
                        if (NetworkUtil.isNetworkAvailable(LoginActivity.this))
                        {
                            showProgressDialog(LoginActivity.this);
                            if (PumpkinGlobal.getInstance().isOverseas)
                            {
                                presenter.login(phoneNum, identifyCode, getAreaCode());
                            } else
                            {
                                presenter.login(phoneNum, identifyCode, getAreaCode());
                            }
                        } else
                        {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                    } else
                    {
                        hideSoftInput(identifyCodeEt);
                        showPopAndVibrator();
                    }
                }
            }
        });
        // About 60 ticks, with the label counting seconds down from about 60 to 1 before onFinish
        // runs.
        timeCount = new TimeCount(60000, 1000);
        codeGetUtil = new CodeGetUtil();
        codeGetUtil.initCodeGetter(this);

        //国际化依赖
        PumpkinGlobal.getInstance().ipEntityObserve.observe(this, this::userAreaStatusChanged);
        PumpkinGlobal.getInstance().userIpObserve.observe(this, this::userAreaIpChanged);
        selectAreaObserve.observe(this, this::selectedArea);
    }


    /**
     * Type 0 gives 48dp (code field hidden) and type 1 gives 40dp (code field shown); any other
     * value leaves the height unchanged but still reapplies the params.
     */
    private void setPhoneEtHeight(int type)
    {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_phone_et.getLayoutParams();
        if (type == 0)
        {
            layoutParams.height = ResolutionUtil.dp2px(this, 48.0F);

        } else if (type == 1)
        {
            layoutParams.height = ResolutionUtil.dp2px(this, 40.0F);
        }

        rl_phone_et.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Returning while a countdown runs restores the code-entry state with the cached label.
        // Otherwise the phone field takes focus and the keyboard opens.
        if (timerIsRunning)
        {
            isResetLoginButton = false;
            loginBt.setText(cacheText);
            loginBt.setBackgroundResource(R.drawable.login_btn_bg_disable);
            identifyCodeEt.setVisibility(View.VISIBLE);
            identifyCodeEt.requestFocus();
            identifyCodeEt.setSelection(identifyCodeEt.getText().toString().length());
        } else
        {
            phoneNumEt.requestFocus();
            SoftInputUtil.showSoftInput(phoneNumEt);
        }
    }

    /**
     * 未勾选协议时震动并显示提示
     */
    void showPopAndVibrator()
    {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration, paired with showing the agreement hint text.
        vibrator.vibrate(200);
        textAgreement.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v)
    {
        // The phoneNum field is refreshed on every click. clickSelectButton and getCodeSuccess
        // read this field, so they see the number as of the last click.
        phoneNum = phoneNumEt.getText().toString().trim();
        identifyCodeEt.getText().toString().trim();
        // Every click hides the keyboard and cancels any visible toast before dispatching.
        hideSoftInput(v);
        ToastUtil.cancelToast();
        switch (v.getId())
        {
            case R.id.left_button:
                finishThis();
                break;
            //点击服务协议 打开服务协议页面
            case R.id.service_term:
                IntentUtil.INSTANCE.jumpExplorer(this, Constants.TERMOFSERVICEURL);
                break;
            //点击隐私政策 打开隐私政策页面
            case R.id.private_policy:
                IntentUtil.INSTANCE.jumpExplorer(this, Constants.getPrivacyRules());
                break;
            case R.id.login_box_relative:
                // While the first-launch flag is still true, ticking the agreement goes through
                // the first-run dialog. Cancel opens the preview list and ok toggles the box.
                if (SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true))
                {
                    new FirstDialogUtil(this).showFirstDialog(false, new FirstDialogUtil.LoginDialogClickListener()
                    {
                        @Override
                        public void cancel()
                        {
                            PrevueListActivity.Companion.startAction(LoginActivity.this,true,true);
                        }

                        @Override
                        public void ok()
                        {
                            clickSelectButton();
                        }
                    });
                } else
                {
                    clickSelectButton();
                }
                break;
            case R.id.login_bt:
                // Checks run in order: network, number format, running countdown, then agreement.
                // The first failure stops the click.
                if (!NetworkUtil.isNetworkAvailable(this))
                {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (phoneNum == null || (phoneNum.length() != 11 && isLocal) || !RegexUtils.checkDigit(phoneNum))
                {
                    ToastUtil.showToast("请输入正确的手机号码",2000);
                    return;
                }
                // While a countdown runs, no new code is requested; the code-entry UI is restored
                // with the remaining-time label.
                if (timerIsRunning)
                {
                    isResetLoginButton = false;
                    loginBt.setText(cacheText);
                    loginBt.setBackgroundResource(R.drawable.login_btn_bg_disable);
                    identifyCodeEt.setVisibility(View.VISIBLE);
                    identifyCodeEt.requestFocus();
                    identifyCodeEt.setSelection(identifyCodeEt.getText().toString().length());
                    return;
                }
                if (isSelectedAgreement)
                {
                    VCLogGlobal.getInstance().setActionLog("L5");
                    isResetLoginButton = false;
                    // Recorded before sending so the phone watcher treats this same number as
                    // already sent.
                    cachePhoneNum = phoneNum;

                    presenter.sendCode(phoneNum, getAreaCode());
                    //首次启动时初始化SDK
                    if (SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true))
                    {
                        SPUtils.getInstance().saveBoolean("IS_FIRST_START_APP_SPLASH", false);
                        PumpkinApplication.getInstance().initSdk();
                    }
                } else
                {
                    showPopAndVibrator();
                }
                break;
            //点击清空输入框手机号并隐藏验证码框
            case R.id.iv_login_clear_text:
                // Emptying the field also fires the phone watcher; the lines below then force the
                // collapsed, disabled state regardless.
                phoneNumEt.setText("");
                cachePhoneNum = "";
                setPhoneEtHeight(0);
                identifyCodeEt.setVisibility(View.GONE);
                isResetLoginButton = true;
                loginBt.setClickable(false);
                loginBt.setText("获取验证码");
                loginBt.setBackgroundResource(R.drawable.login_btn_bg_disable);
                break;

            case R.id.activity_login_tv_password_login:
                PumpkinLogPage currentPage = new PumpkinLogPage();
                PumpkinLogPage referPage = new PumpkinLogPage();
                currentPage.setPage_id("P0128");
                referPage.setPage_id("P0003");
                VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(referPage, currentPage,
                        "C0400", null, "CLICK"));
                IntentUtil.INSTANCE.jumpPasswordLogin(this);
                break;

            case R.id.tv_splash_help:
                aboutMe(SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true));
                break;

            case R.id.phone_area_layout:
                if (launcher != null)
                {
                    // The current area title and code (empty when none is known) are reported
                    // before opening the picker with request code 0. The result returns through
                    // the launcher callback registered in onCreate.
                    String name = selectAreaObserve.getValue() == null ? "" : selectAreaObserve.getValue().getTitle();
                    String areaCode = selectAreaObserve.getValue() == null ? "" : selectAreaObserve.getValue().getContent();
                    OverSeaLogManager.INSTANCE.reportClickPhoneAreaInLogin(0, name, areaCode);
                    IntentUtil.INSTANCE.jumpToAreaSelectActivity(launcher, LoginActivity.this, 0);
                }
                break;
        }
    }

    /**
     * Toggles the agreement. When it becomes ticked and a valid 4-character code is already typed,
     * login starts at once using the phoneNum field from the last click. Ticking also hides the
     * hint, initialises OAID, and sets up web security with the current user id.
     */
    private void clickSelectButton()
    {
        isSelectedAgreement = !isSelectedAgreement;
        if (!isSelectedAgreement)
        {
            loginBox.setImageResource(R.drawable.check_agreement_normal);
            loginBox.setSelected(false);
        } else
        {
            String identifyCode = identifyCodeEt.getText().toString().trim();
            if (identifyCode.length() == 4 && phoneNum != null &&
                    (phoneNum.length() == 11 || !isLocal) && RegexUtils.checkDigit(phoneNum))
            {
                if (NetworkUtil.isNetworkAvailable(LoginActivity.this))
                {
                    showProgressDialog(this);
                    if (PumpkinGlobal.getInstance().isOverseas)
                    {
                        presenter.login(phoneNum, identifyCode, getAreaCode());
                    } else
                    {
                        presenter.login(phoneNum, identifyCode, getAreaCode());
                    }
                } else
                {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
            }
            textAgreement.setVisibility(View.GONE);
            loginBox.setImageResource(R.drawable.check_agreement_selected);
            loginBox.setSelected(true);
            OaidManager.initOaid();
            AliWebSecurityManager.getInstance().initWebSecurity(PumpkinApplication.getInstance(), NetLibrary.Companion.getUserId());
        }
    }

    @Override
    public void onBackPressed()
    {
        finishThis();
    }

    /**
     * 结束当前的activity
     */
    private void finishThis()
    {
        // When the router flag is set, it is cleared and login is relaunched with NEW_TASK |
        // CLEAR_TASK before this screen finishes. Every MultifunctionActivity in the application's
        // activity list is then finished too.
        if (isFromRouterActivity)
        {
            isFromRouterActivity = false;
            IntentUtil.INSTANCE.jumpLoginActivity(this, Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
        for (Activity activity : BaseApplication.activities)
        {
            if (activity instanceof MultifunctionActivity)
            {
                activity.finish();
            }
        }
    }


    @Override
    public void showProgressDialog()
    {
        // Guarded so repeated presenter calls do not stack a second dialog.
        if (!dialogIsShowing())
        {
            showProgressDialog(this);
        }
    }

    @Override
    public void hideProgressDialog()
    {
        if (dialogIsShowing())
        {
            dismissProgressDialog();
        }
    }

    /**
     * Runs after a code send succeeds. It starts the 60-second countdown, shows and focuses the
     * code field with the keyboard and the caret at the end, and shrinks the phone row to 40dp.
     */
    @Override
    public void getCodeSuccess(LocalAndSeaSendCodeResponseEntity responseEntity)
    {
        codeGetUtil.getCode(phoneNum);
        ToastUtil.showToastNotLimit(R.string.identity_code_sent, 2000);
        timeCount.start();
        loginBt.setBackgroundResource(R.drawable.login_btn_bg_disable);
        identifyCodeEt.setVisibility(View.VISIBLE);
        identifyCodeEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.showSoftInput(identifyCodeEt, 0);
        }
        identifyCodeEt.setSelection(identifyCodeEt.getText().toString().length());
        setPhoneEtHeight(1);
    }

    @Override
    public void getCodeFailed()
    {
        PkLog.d(TAG, "请求失败");
        // Stops any countdown and makes the button clickable again with the resend text.
        timeCount.cancel();
        loginBt.setTextColor(getResources().getColor(R.color.login_disabled_text));
        loginBt.setBackgroundResource(R.drawable.corners_2dp_f42c2c_bg);
        loginBt.setText(getResources().getString(R.string.identity_code_resend));
        loginBt.setClickable(true);
    }

    /**
     * Needs a parseable integer user id, otherwise it shows a wrong-data toast and does nothing
     * more. On success it records the old VIP status, sets the global user id, and asynchronously
     * empties the local History and Favorite tables before loadUserInfo fetches the profile.
     */
    @Override
    public void loginSuccess(UserLoginResult data)
    {
        if (data != null && data.getContent() != null)
        {
            AliLogUtitls.getInstance().updateUserId(String.valueOf(data.getContent().getUser_id()));
        }
        AppWidgetCheckUtil.clearTag();
        AppWidgetNoImageCheckUtil.clearTag();
        Integer userId = getUserId(data);
        if (userId != null)
        {
            if (data.getContent() != null)
            {
                LoginUserManager.getInstance().setOldUserStatus(data.getContent().getOld_vip_status());
            }
            PumpkinGlobal.getInstance().setGetAppInfoSuccess(false);
            UserInfoGlobal.getInstance().setUserId(userId);
            LitePal.deleteAllAsync(History.class);
            LitePal.deleteAllAsync(Favorite.class);
            shouldShowDialog = !TextUtils.isEmpty(data.getContent().getEnd_date());
            user_old_vip_state = data.getContent() != null ? data.getContent().getOld_vip_status() : 1;
            loadUserInfo();
        } else
        {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
        }
    }

    /**
     * Returns null when the result, content or id is missing, or when the id does not parse as an
     * int. For example "42" gives 42, while "12a" throws NumberFormatException, which is caught,
     * and null is returned.
     */
    private Integer getUserId(UserLoginResult data)
    {
        Integer userId = null;
        if (data != null && data.getContent() != null && data.getContent().getUser_id() != null)
        {
            try
            {
                userId = Integer.parseInt(data.getContent().getUser_id());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return userId;
    }

    @Override
    public void getHistoryMovies(HistoryEntity data)
    {
        if (data != null)
        {
            List<History> mData = data.data;
            if (mData != null)
            {
                for (History history : mData)
                {
                    // Each record is flagged with isNeedUpload = 1 before the asynchronous save.
                    history.isNeedUpload = 1;
                }
                LitePal.saveAllAsync(data.data);
            }
        }
    }

    @Override
    public void getCollectMovies(final FavoriteEntity data)
    {
        if (data != null)
        {
            List mData = data.data;
            if (mData != null)
            {
                // Saved as received, with no per-record flags.
                LitePal.saveAllAsync(data.data);
            }
        }
    }

    @Override
    public void loadError(String exceptionReason)
    {
        // Only dismisses the progress dialog; no message is shown for the reason.
        dismissProgressDialog();
    }

    /**
     * Posts the comment and search refresh events, then requests the fan list with arguments 0 and
     * 30. The list itself is not read: success, failure and network error all end in
     * jumpMainActivity, and success may show a dialog first.
     */
    private void getHomeInfo(final UserInfo userInfo)
    {
        //通知刷新评论与搜索
        EventBus.getDefault().post(new MessageEvent("refresh_movie_comment"));
        EventBus.getDefault().post(new MessageEvent("refresh_search"));
        RequestManager.get_user_fan_list(UserInfoGlobal.getInstance().getUserId(), 0, 30, new ObserverCallback<FansListResult>()
        {
            @Override
            public void onSuccess(FansListResult homeResult)
            {
                // An old VIP state of 1 shows a welcome toast and then navigates. Any other state
                // shows the dialog when shouldShowDialog is set, with either button navigating.
                // Otherwise it navigates silently.
                if (user_old_vip_state != 1)
                {
                    if (shouldShowDialog)
                    {
                        shouldShowDialog = false;
                        final DialogUtils dialogUtils = DialogUtils.getInstance(LoginActivity.this).init(2);
                        dialogUtils.setOnclickListener(new DialogUtils.OnClickListener()
                        {
                            @Override
                            public void enter()
                            {
                                jumpMainActivity();
                                dialogUtils.dismiss();
                            }

                            @Override
                            public void cancel()
                            {
                                jumpMainActivity();
                                dialogUtils.dismiss();
                            }
                        });
                        // Text from the "USER_REGISTER_TIP" preference, falling back to the string
                        // resource when that is empty.
                        String line1 = SPUtils.getInstance().getString("USER_REGISTER_TIP"); //会替换内容
                        if (TextUtils.isEmpty(line1))
                        {
                            line1 = getResources().getString(R.string.login_old_is_not_vip_tip);
                        }
                        String line2 = getResources().getString(R.string.login_vip_duration, userInfo.user_vip_end_date_desc);
                        // Stored text may hold a literal backslash-n pair, which is turned into a
                        // real newline. With exactly two parts, "A\\nB" gives line1 "A" and line2
                        // "B" plus the end-date text. With three parts, line1 keeps its newlines
                        // and line2 stays the resource string.
                        if (line1.contains("\\n"))
                        {
                            line1 = line1.replace("\\n", "\n");
                            String[] strings = line1.split("\n");
                            if (strings.length == 2)
                            {
                                line1 = strings[0];
                                line2 = strings[1] + userInfo.user_vip_end_date_desc;
                            }
                        }
                        dialogUtils.show("欢迎加入示例影城", line1 + "\n" + line2, "", "确定");
                        // Returns so navigation waits for a dialog button instead of happening
                        // immediately.
                        return;
                    }
                } else
                {
                    ToastUtil.showToast(R.string.login_welcome_to_app, 2000);
                }
                jumpMainActivity();
            }

            @Override
            public void onFailed(String error_msg)
            {
                jumpMainActivity();
            }

            @Override
            public void onNetError(String error_msg)
            {
                super.onNetError(error_msg);
                jumpMainActivity();
            }
        });

    }

    void jumpMainActivity()
    {
        IntentUtil.INSTANCE.jumpMainActivityClearTop(LoginActivity.this, true, -1);
        // The flag is cleared before finishThis so leaving here does not relaunch the login
        // screen.
        isFromRouterActivity = false;
        finishThis();
    }


    /**
     * Inner class that writes the activity's button, timerIsRunning, isResetLoginButton and
     * cacheText fields directly.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {

            // The countdown ended: both flags are cleared and the button is re-enabled with the
            // request text.
            timerIsRunning = false;
            isResetLoginButton = false;
            timeCount.cancel();
            loginBt.setText("获取验证码");
            loginBt.setBackgroundResource(R.drawable.corners_2dp_f42c2c_bg);
            loginBt.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Each tick marks the timer as running. With 42,300 ms left, 42300 / 1000 = 42, so
            // "42" is formatted into the timekeeping string and the resend suffix is appended.
            timerIsRunning = true;
            cacheText = getResources().getString(R.string.timekeeping,
                    millisUntilFinished / 1000 + "") + "后重新发送";
            if (!isResetLoginButton)
            {
                loginBt.setText(cacheText);
            }

        }
    }

    @Override
    protected void onDestroy()
    {
        // The SMS observer is unregistered and the countdown cancelled so no callbacks touch this
        // screen's views after destruction.
        getContentResolver().unregisterContentObserver(smsContent);
        if (timeCount != null)
        {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo()
    {
        // When state is true, the international fields are copied into the regular VIP fields.
        // NEW_USER maps to type 0 and state 3, VIP to type 1 and state 2, and PAST_DUE to state 3
        // with the type unchanged. Other values leave the state as fetched. Both branches store
        // the VIP state globally and continue to handleLoginResultUserInfo.
        UserLoginManager.INSTANCE.tryFetchUserInfo(null, (info, state) ->
        {
            if (state)
            {
                //将新的Vip信息赋值给原字段 给予UI展示以及下面方法中的使用
                info.user_vip_start_date = info.international_user_start_date;
                info.user_vip_end_date = info.international_user_end_date;
                if ("NEW_USER".equals(info.international_user_type))
                {
                    info.user_type_int = 0;
                    info.setUser_vip_state(3);
                } else if ("VIP".equals(info.international_user_type))
                {
                    info.user_type_int = 1;
                    info.setUser_vip_state(2);
                } else if ("PAST_DUE".equals(info.international_user_type))
                {
                    info.setUser_vip_state(3);
                }
                PumpkinGlobal.getInstance().vipStatus = info.getUser_vip_state();
                PkLog.d("DataBaseTag", "getInternationalUserDataSuccess  ---  user信息保存到数据库\n" +
                        "---user_id--->" + info.user_id
                        + "\n---user_vip_state--->" + info.getUser_vip_state()
                        + "\n---user_vip_end_date--->" + info.user_vip_end_date);
            } else
            {
                PkLog.d("DataBaseTag", "getUserData  ---  登录user信息请求成功\n" +
                        "---user_choose_movie_status_int--->" + info.user_choose_movie_status_int
                        + "\n---user_id--->" + info.user_id
                        + "\n---user_vip_state--->" + info.getUser_vip_state()
                        + "\n---user_vip_end_date--->" + info.user_vip_end_date);
                PumpkinGlobal.getInstance().vipStatus = info.getUser_vip_state();

            }
            handleLoginResultUserInfo(info);
            return null;
        });
    }

    /**
     * Steps run in order: replace the stored user info, leave the one-key page, set global user,
     * phone and seed count, start messaging and push, navigate through getHomeInfo, resume
     * downloads, and set the common log. Any exception is printed and skips the remaining steps,
     * including navigation.
     */
    void handleLoginResultUserInfo(UserInfo info)
    {
        try
        {
            PkLog.d(TAG, "登录成功 phone = " + info.user_phone);
            PkLog.d(TAG, "登录成功后 " + info.toString());
            PumpkinAppGlobal.getInstance().deleUserInfoInDataBase(info);
            OneKeyLoginUtil.INSTANCE.quitPage();
            PumpkinGlobal.getInstance().vipStatus = info.getUser_vip_state();
            LoginUserManager.getInstance().setUserInfo(info);
            UserInfoGlobal.getInstance().setPhone(info.user_phone);
            UserInfoGlobal.getInstance().setPumpkinSeedNum(info.getUser_seed_int());

            PumpkinGlobal.getInstance().createMqtt();
            PumpkinGlobal.getInstance().initAliPush();
            //登录成功后，重置下接受通知的设置
            PushHelperStrategy.getPushImpl().setPushEnable(true, this);
            //通知刷新并跳转首页
            getHomeInfo(info);
            //自动开启尚未完成的下载任务
            DownloadManager.getInstance().checkAndStartDownloadTast();
            PumpkinGlobal.getInstance().setCommonLog(this, info.getUser_vip_state(), info.user_phone_noscreat);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isSupportSwipeBack()
    {
        // Opts this screen out of the base activity's swipe-back.
        return false;
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn()
    {
        return false;
    }


    //**********************国际化新需求**************************************
    private boolean isLocal = true;
    private View phone_area_layout;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * 国外区域信息
     */
    private final MutableLiveData<IChildData> selectAreaObserve = new MutableLiveData<>();

    /**
     * 用户ip地址变更通知
     *
     * @param ipType if = 0 user 在中国
     *               if != 0 user 在海外
     */
    private void userAreaIpChanged(final int ipType)
    {
        // Zero shows the local layout without an area picker; any other value enables the picker
        // and lifts the 11-digit rule.
        if (ipType == 0)
        {
            isLocal = true;
            phone_area_layout.setVisibility(View.GONE);
        } else
        {
            isLocal = false;
            phone_area_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用户海外信息变更通知
     */
    private void userAreaStatusChanged(final OverSeaStatusEntity entity)
    {
        if (entity != null)
        {
            // A null getData() is still stored; selectedArea then ignores it and getAreaCode
            // returns null.
            selectAreaObserve.setValue(entity.getData());
        }
    }

    private void selectedArea(@Nullable IChildData selectData)
    {
        if (selectData != null)
        {
            phone_area_content.setText(selectData.getContent());
        }
    }

    /**
     * Like loginSuccess, but the user id is used as given and shouldShowDialog is left unchanged.
     * The old VIP state comes from the entity before local history and favorites are cleared and
     * the profile is loaded.
     */
    @Override
    public void internationalLoginSuccess(final InternationalUserLoginResult data)
    {

        if (data.content != null)
        {
            AliLogUtitls.getInstance().updateUserId(String.valueOf(data.content.user_id));
        }
        AppWidgetCheckUtil.clearTag();
        AppWidgetNoImageCheckUtil.clearTag();
        InternationalUserLoginEntity entity = data.content;
        if (entity != null)
        {
            user_old_vip_state = entity.user_old_vip_state;
            PumpkinGlobal.getInstance().setGetAppInfoSuccess(false);
            UserInfoGlobal.getInstance().setUserId(data.content.user_id);
            //清空本地的收藏和历史记录
            LitePal.deleteAllAsync(History.class);
            LitePal.deleteAllAsync(Favorite.class);
            loadUserInfo();
        } else
        {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
        }
    }

    String getAreaCode()
    {
        // Null when no area is known; this value is what sendCode and login receive as the area
        // code.
        return selectAreaObserve.getValue() == null ? null : selectAreaObserve.getValue().getContent();
    }
}
