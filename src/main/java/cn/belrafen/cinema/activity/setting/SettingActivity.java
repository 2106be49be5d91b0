/*
 * Builds the settings screen and routes its taps to other screens, cache clearing, logout,
 * notifications and update checks. onCreate wires the views and then adds law rows, first from a
 * saved config and then from a server request. Each onResume rechecks storage and starts a silent
 * update check. Messages on the handler go to SettingHandlerCallback, which toggles the version
 * icon, opens CheckVersionDialog and starts DownloadAppService. It shares appInfo,
 * checkVersionDialog and downloadAppService with this activity. onDestroy unregisters from
 * EventBus and dismisses a dialog still showing.
 */
package cn.belrafen.cinema.activity.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.CountAndSafeActivity;
import cn.belrafen.cinema.activity.TeenagerActivity;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.login.presenter.OneKeyLoginPresenter;
import cn.belrafen.cinema.activity.splash.entity.SplashInfo;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.download.DownloadAppService;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.entity.AppInfoEntity;
import cn.belrafen.cinema.entity.LawSystemResult;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.OneKeyLoginUtil;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.utils.thumbnail.GlideApp;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.SwitchView;
import cn.belrafen.cinema.view.customdialog.CheckVersionDialog;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import retrofit2.Call;

public class SettingActivity extends PumpkinBaseActivity implements View.OnClickListener {


    public static final String TAG = SettingActivity.class.getName();

    private ImageView leftButton;
    private TextView titleText;
    private RelativeLayout movieCacheLayout;
    private RelativeLayout checkUpdateLayout;
    private TextView aboutMeText;
    private TextView versionCodeText;
    private RelativeLayout teenagersLayout;
    /**
     * Package-visible so SettingHandlerCallback can show or hide it.
     */
    TextView versionIconView;
    private RelativeLayout playFixLayout;
    private TextView cacheTypeText;
    private TextView clearCacheText;
    private TextView exitLoginText;
    private RelativeLayout countSafeLayout;
    private RelativeLayout iWillTellLayout;
    private TextView teenagersText;
    SwitchView notificationSwitch;
    /**
     * Read in initView from the saved NOTIFICATION_IS_ON flag, with true as the fallback when
     * nothing is saved.
     */
    private boolean notificationOn = true;//是否收到通知 true表示收到，false表示不收到
    /**
     * Rows from the saved law config are inserted at the top of this container; rows from the
     * accusation reply are appended at its end.
     */
    LinearLayout optionsContainer;

    private OneKeyLoginPresenter oneKeyLoginPresenter;


    /**
     * Message codes for the handler below; SettingHandlerCallback switches on them, and
     * CheckVersionClickListener posts MSG_START_DOWNLOAD.
     */
    static final int MSG_SHOW_VERSION_ICON = 42000;
    static final int MSG_HIDE_VERSION_ICON = 42001;
    static final int MSG_SHOW_UPDATE_DIALOG = 42002;
    static final int MSG_START_DOWNLOAD = 42003;
    /**
     * Created when the activity is constructed on the main thread, so messages are handled there
     * by SettingHandlerCallback.
     */
    Handler handler = new Handler(new SettingHandlerCallback(this));

    /**
     * Created on the first MSG_START_DOWNLOAD and reused for later downloads.
     */
    DownloadAppService downloadAppService;

    /**
     * Set from the message object when the update dialog opens; the download step and the dialog's
     * continue button read it, the latter to tell forced updates apart.
     */
    AppInfo appInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Pairs with the unregister in onDestroy; while registered, Event can close this screen.
        EventBus.getDefault().register(this);
        initView();
        // The law loaders run after initView because both add rows to optionsContainer, which
        // initView looks up.
        OneKeyLoginUtil.INSTANCE.sdkInit(this);
        loadLawConfig();
        fetchAccusationConfig();
    }


    /**
     * Reads a law config saved as JSON under LOCAL_LAW_CONFIG and, if its show status is set, puts
     * its row first in the options list. No saved value means no row, and malformed JSON is only
     * printed.
     */
    private void loadLawConfig() {
        String json = SPUtils.getInstance().getString("LOCAL_LAW_CONFIG");
        if (TextUtils.isEmpty(json)) {
            return;
        } else {
            try {
                LawSystemResult.LawSystemConfig lawSystemResult = new Gson().fromJson(json, LawSystemResult.LawSystemConfig.class);
                if (lawSystemResult.show_status) {
                    View lawOprationView = createLawView(lawSystemResult);
                    optionsContainer.addView(lawOprationView, 0);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * AccusationCallback handles the reply and appends its rows after any row loadLawConfig
     * inserted.
     */
    private void fetchAccusationConfig() {
        RequestManager.get_accusation_config(new AccusationCallback(this));
    }

    /**
     * Inflates a common settings row titled with the config name. Tapping the row opens the config
     * URL in WebViewActivity under the WEB_H5 extra, but only when the URL is not empty. The icon
     * is loaded as a square.
     */
    final View createLawView(LawSystemResult.LawSystemConfig lawSystemConfig) {
        // With no parent given, the row's root layout attributes are not applied; the container
        // assigns default layout params when the row is added.
        View view = getLayoutInflater().inflate(R.layout.include_setting_common_layout, null, false);
        view.setOnClickListener((v) -> {
            if (!TextUtils.isEmpty(lawSystemConfig.url)) {
                startActivity(new Intent(this, WebViewActivity.class).putExtra("WEB_H5", lawSystemConfig.url));
            }
        });
        ImageView imageView = view.findViewById(R.id.inc_common_img_icon);
        TextView textView = view.findViewById(R.id.inc_common_tv_title);
        textView.setText(lawSystemConfig.name);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_play_fix);
        // The icon side comes from icon_play_fix. A 72 px drawable gives a 72×72 image request,
        // while a missing drawable or zero width falls back to 24 dp.
        int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        if (width == 0) {
            width = ResolutionUtil.dp2px(this, 24);
        }
        String url = GlideUtils.getHandleWHUrl(lawSystemConfig.img, width, width);
        GlideApp.with(this).load(url).override(width, width).into(imageView);
        return view;
    }

    /**
     * Clears Glide's memory cache on this thread, as Glide requires. It also starts the disk cache
     * clear on a new thread, LitePal's async delete of splash records and the home-data clear on
     * another new thread. Nothing waits for these; onClick reports completion after a fixed delay
     * instead.
     */
    private void clearCache() {
        Glide.get(this).clearMemory();
        new Thread(new ClearDiskCacheTask(this)).start();
        LitePal.deleteAllAsync(SplashInfo.class);
        new Thread(new ClearDataTask(this)).start();
    }

    /**
     * 解绑 推送
     */
    final void unbindPushAccount() {
        // Unbinds both the account and the phone number from the cloud push service; each result
        // goes to its own callback holding this activity.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(new UnbindAccountCallback(this));
        pushService.unbindPhoneNumber(new UnbindPhoneNumberCallback(this));
    }


    /**
     * Looks up every view, makes this activity the click listener for the settings rows, and sets
     * up the notification switch from the saved flag.
     */
    private void initView() {
        notificationOn = SPUtils.getInstance().getBoolean("NOTIFICATION_IS_ON", true);
        leftButton = (ImageView) findViewById(R.id.left_button);
        titleText = (TextView) findViewById(R.id.top_title_content);
        movieCacheLayout = (RelativeLayout)findViewById(R.id.rl_moviecache);
        checkUpdateLayout = (RelativeLayout)findViewById(R.id.check_update);
        aboutMeText = (TextView)findViewById(R.id.about_me);
        versionCodeText = (TextView) findViewById(R.id.version_code);
        versionIconView = findViewById(R.id.version_icon);
        cacheTypeText = (TextView)findViewById(R.id.txt_cache_type);
        clearCacheText = (TextView)findViewById(R.id.clear_cache);
        exitLoginText = (TextView)findViewById(R.id.exit_login);
        teenagersText = (TextView) findViewById(R.id.tv_teenagers);
        teenagersLayout = findViewById(R.id.rl_teenagers);
        playFixLayout = findViewById(R.id.rl_play_fix);
        iWillTellLayout = findViewById(R.id.rl_i_will_tell);
        countSafeLayout = findViewById(R.id.rl_count_safe);
        notificationSwitch = (SwitchView) findViewById(R.id.cb_is_show_notification);
        optionsContainer = findViewById(R.id.act_setting_ll_options_container);
        //点击监听
        leftButton.setOnClickListener(this);
        movieCacheLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        aboutMeText.setOnClickListener(this);

        clearCacheText.setOnClickListener(this);
        exitLoginText.setOnClickListener(this);

        teenagersLayout.setOnClickListener(this);
        playFixLayout.setOnClickListener(this);
        iWillTellLayout.setOnClickListener(this);
        countSafeLayout.setOnClickListener(this);

        leftButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.my_setting);
        versionCodeText.setText(AppUtil.getVersion(getApplicationContext()));
        notificationSwitch.setOnStatusChangeListener(statusChangeListener);
        //点击回调
        notificationSwitch.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {//按下时判断
                VCLogGlobal.getInstance().setActionLog("S12");
                if (notificationSwitch.isChecked()) {//当前开关状态为开，即将关闭
                    DialogUtils.getInstance(this).init(0).setOnclickListener(new NotificationCloseDialogListener(this)).show("提示","关闭通知后您将无法收到最新的影片推送和好友的私信消息提醒", "坚持关闭", "以后再说");
                    return true;
                }
            }
            return false;
        });
        notificationSwitch.setChecked(notificationOn);
    }



    /**
     * Field initializers run when the activity is constructed, so this is already set when
     * initView hands it to the switch during onCreate.
     */
    private SwitchView.OnStatusChangeListener statusChangeListener = new NotificationStatusChangeListener(this);

    /**
     * Scans storage volumes to find a usable SD card and phone storage, then updates the
     * cache-location label. When no SD path is found, the cache location is reset to phone (type
     * 0), both in saved settings and in LoginUserManager. The label shows SD card only for type 1.
     * The method also shows the logout entry and starts a silent update check.
     */
    private void refreshStorageState() {
        String movieSDSavePath = "";

        String moviePhoneSavePath = "";

        ArrayList<StorageBean> storageList = StorageUtils.getStorageData(PumpkinGlobal.getInstance().mContext);
        PkLog.i("HHHH","  storageData:" +storageList.size());
        if (storageList != null && storageList.size() > 0) {
            for ( StorageBean bean : storageList){
                // Paths containing usb in any letter case are skipped, so USB volumes are never
                // chosen; for example, /mnt/media_rw/USB1 matches after lowercasing.
                if(bean.getPath().toLowerCase().contains("usb".toLowerCase()) || bean.getPath().contains("Usb")){
                    continue;
                }
                // Only mounted volumes with a positive total size count; a later match overwrites
                // an earlier one, so the last qualifying volume wins.
                if (bean.getRemovable() && bean.getMounted().equals("mounted") && StorageUtils.getTotalSize(bean.getPath()) > 0){
                    movieSDSavePath = bean.getPath();
                    PkLog.i("HHHH","  movieSDSavePath:" +movieSDSavePath);
                }
                else if (!bean.getRemovable() && bean.getMounted().equals("mounted") && StorageUtils.getTotalSize(bean.getPath()) > 0){
                    moviePhoneSavePath = bean.getPath();
                    PkLog.i("HHHH","movieSavePath:" + moviePhoneSavePath);
                }
            }
        }
        // A previous SD choice (type 1) is cleared here if no usable SD volume remains, for
        // example after the card was removed.
        if (movieSDSavePath == null || "".equals(movieSDSavePath)) {
            SPUtils.getInstance().saveInt("MOVIE_CACHE_PATH", 0);
            LoginUserManager.getInstance().moviePathType = 0;
        }

        if (LoginUserManager.getInstance().moviePathType == 1) {
            cacheTypeText.setText(getResources().getString(R.string.movie_cache_sdcard));
        } else {
            cacheTypeText.setText(getResources().getString(R.string.movie_cache_phone));
        }
        exitLoginText.setVisibility(View.VISIBLE);

        // false marks this as the automatic check, so being offline shows no toast.
        checkUpdate(false);
    }

    /**
     * Called by EventBus on the main thread. A refresh_data_teenagers message closes the settings
     * screen; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getMessage()) {
            case "refresh_data_teenagers":
                finish();
                break;
        }
    }


    /**
     * isClick is passed through to CheckUpdateCallback and tells a tap on "check update" apart
     * from the automatic check. The phone number is sent only when the saved value is exactly 11
     * characters long. With no network, the progress dialog shown by a tap is dismissed and, for a
     * tap, a 2-second toast replaces any current one.
     */
    public void checkUpdate(final boolean isClick) {
        // The user's channel is sent as the app id, along with the app version code and the
        // platform.
        String app_id = LoginUserManager.getInstance().channel;
        if (NetworkUtil.isNetworkValidate(this)) {
            Call<AppInfoEntity> call;
            String userPhone = SPUtils.getInstance().getString("USER_PHONE");
            if (!TextUtils.isEmpty(userPhone) && userPhone.length() == 11) {
                call = RequestManager.getRequest(Network.getAppBaseUrl()).getNewAppForUser(app_id, AppUtil.getVersionCode(this), PumpkinParameters.platform, userPhone);
            } else {
                call = RequestManager.getRequest(Network.getAppBaseUrl()).getNewApp(app_id, AppUtil.getVersionCode(this), PumpkinParameters.platform);
            }
            PkLog.i("9999", "Network.getAppBaseUrl() is " + Network.getAppBaseUrl());
            // The request runs asynchronously; CheckUpdateCallback receives the result together
            // with isClick.
            call.enqueue(new CheckUpdateCallback(this, isClick));
        } else {
            dismissProgressDialog();
            if (isClick) {
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.text_no_network, 2000);
            }
        }
    }

    /**
     * Set by SettingHandlerCallback when an update dialog opens; back press and onDestroy dismiss
     * it if it is still showing.
     */
    CheckVersionDialog checkVersionDialog;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TeenagerActivity.TEENAGER_REQUEST_CODE && resultCode == TeenagerActivity.TEENAGER_RESULT_CODE) {//设置低龄模式界面
        }
    }

    @Override
    public void onBackPressed() {
        // The update dialog is dismissed before leaving, so its window does not outlive the
        // activity.
        if (checkVersionDialog != null && checkVersionDialog.isShowing()) {
            checkVersionDialog.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:      //返回按钮
                this.finish();
                break;
            case R.id.rl_moviecache:    //缓存选择
                startActivity(new Intent(this,MovieCachePathActivity.class));
                break;
            case R.id.check_update:     //去检查更新
                // When the device is offline, checkUpdate dismisses this dialog at once.
                showProgressDialog(this);
                checkUpdate(true);
                VCLogGlobal.getInstance().setActionLog("S3");
                break;
            case R.id.about_me:         //关于我们
                aboutMe(false);
                break;
            case R.id.clear_cache:
                // The toast is given 10 seconds, longer than the 3-second delay before
                // ClearCacheFinishedTask runs.
                ToastUtil.showToast(R.string.clear_cache_doing,10 * 1000);
                clearCache();
                VCLogGlobal.getInstance().setActionLog("S5");
                handler.postDelayed(new ClearCacheFinishedTask(this),3 * 1000);
                break;
            case R.id.exit_login:
                VCLogGlobal.getInstance().setActionLog("S4");
                // The confirmation dialog's buttons are cancel and then exit;
                // ExitLoginDialogListener receives the choice along with the tapped view.
                DialogUtils.getInstance(this).init(0).setOnclickListener(new ExitLoginDialogListener(this, v)).show("提示","您确定退出账号吗？", "取消","退出");
                break;
            case R.id.rl_teenagers://青少年模式
                jumpTeenagerActivity("1");
                VCLogGlobal.getInstance().setActionLog("S13");
                break;

            case R.id.tv_help://帮助
                VCLogGlobal.getInstance().setActionLog("DL4");
                aboutMe(false);
                break;
            case R.id.rl_play_fix:
                Intent intent = new Intent(this, PlayRepairActivity.class);
                intent.putExtra("FROM_PAGE_CODE", "X11");
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("ND1");
                break;
            case R.id.rl_i_will_tell:
                startActivity(new Intent(this,FeedBackActivity.class));
                break;
            case R.id.rl_count_safe:
                VCLogGlobal.getInstance().setActionLog("S14");
                startActivity(new Intent(this,CountAndSafeActivity.class));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the register call in onCreate, so EventBus stops holding this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        VCLogGlobal.getInstance().setActionLog("S0");
        super.onDestroy();
        // The update dialog is dismissed even after super.onDestroy, so it does not stay attached
        // to a finished activity.
        if (checkVersionDialog!=null&&checkVersionDialog.isShowing()){
            checkVersionDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a card inserted or removed while away updates the
        // label, and an update check follows each time.
        refreshStorageState();
    }
}
