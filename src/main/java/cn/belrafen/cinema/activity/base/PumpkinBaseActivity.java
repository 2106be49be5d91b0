package cn.belrafen.cinema.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.TeenagerActivity;
import cn.belrafen.cinema.application.AppStateTrackerMessageNotification;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.router.activity.RouterActivity;
import cn.belrafen.cinema.utils.CheckClipboardUtils;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.HdrChecker;
import cn.belrafen.cinema.utils.OneKeyLoginUtil;
import cn.belrafen.cinema.utils.ResponseJSUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.error_code.CopyrightTipDialogErrorCode;
import cn.belrafen.cinema.utils.permission.PermissionUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.customdialog.LoadingDialog;
import cn.welrafen.utils.SharedUtils;

import com.belrafen.client.tv.utils.teenagers_utils.TeenagersLooperManager;
import com.belrafen.vcbase.lib_base.PumpkinBaseManager;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Observable;
import java.util.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's screens. It adds to the update check and the cast button below it:
 * the loading dialog, the error-code broadcasts (ErrorCodeReceiver), the two error-code dialogs,
 * the teenager-mode time dialogs, swipe-back and back-twice-to-exit switches, screen on/off and
 * app foreground notices, the permission helper, and the jumps every screen shares (router,
 * teenager page, contact us, logout).
 */
public abstract class PumpkinBaseActivity extends PumpkinProjectScreenQuickBtnActivity
        implements Observer, PermissionUtils.PermissionGrantedListener {

    final String TAG = getClass().getSimpleName();
    /** Simple class name, compared with the names carried by the router and error broadcasts. */
    final String activityName = getClass().getSimpleName();
    final Activity activity = this;
    /** Last back press, also set when an expiry broadcast arrives. */
    long lastBackTime = 0L;
    /** Time of the last expiry redirect taken from LoginActivity. */
    long startTimestamp = 0L;
    /** The error-code dialog on screen (one or two buttons). */
    CopyrightTipDialogErrorCode copyrightTipDialog;
    /** Page id reported with screenshots; screens that log pages set it. */
    public String pageId = "";

    public RxPermissions rxPermissions;
    protected PermissionUtils mPermissionUtils;
    private LoadingDialog loadingDialog;

    final DialogUtils.OnClickListener dialogClickListener = new TeenagersDialogClickListener(this);
    protected final CheckClipboardUtils.JumpRouterActivityListener jumpRouterActivityListener =
            new ClipboardJumpListener(this);
    private final ErrorCodeReceiver errorCodeReceiver = new ErrorCodeReceiver(this);

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                screenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                screenOn();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(isSupportSwipeBack());
        rxPermissions = new RxPermissions(this);
        mPermissionUtils = new PermissionUtils(this, rxPermissions, this);

        IntentFilter filter = new IntentFilter();
        String[] actions = {"FINISH_ACTIVITY", "deal_error_code", "kill_app", "exit_login",
                "dialog_two_button", "dialog_one_button", "show_toast", "update_app",
                "go_to_public_webview", "to_web_view", "JUMP_TO_LOGINACTIVITY",
                "JUMP_TO_MUTIFUNCTION_ACTIVITY", "JUMP_TO_CLASSFY_ERROR_ACTIVITY",
                "JUMP_TO_OVERSEASACTIVITY", "JUMP_TO_RENEWACTIVITY"};
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(errorCodeReceiver, filter);

        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenFilter);

        AppStateTrackerMessageNotification.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PumpkinGlobal.getInstance().mActivity = this;
        if (SharedUtils.getIsTeenagerModel()) {
            TeenagersLooperManager.Companion.setListener(new TeenagersTimeListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (copyrightTipDialog != null && copyrightTipDialog.isShowing()) {
            copyrightTipDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(errorCodeReceiver);
        unregisterReceiver(screenReceiver);
        AppStateTrackerMessageNotification.getInstance().deleteObserver(this);
        if (mPermissionUtils != null) {
            mPermissionUtils.removePermissionGrantedListener();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!isSupportBackTwiceFinishApp()) {
            super.onBackPressed();
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastBackTime > 2000L) {
            lastBackTime = now;
            ToastUtil.showToast(R.string.exit_tip, 2000);
        } else {
            PumpkinGlobal.getInstance().setVoice(false);
            BaseApplication.StopAllActivity();
        }
    }

    /** Screens that must not close with a swipe return false. */
    protected boolean isSupportSwipeBack() {
        return true;
    }

    /** The removed-device pages (device removal, multi-function login) return true. */
    protected boolean isRemoveDevice() {
        return false;
    }

    /** Screens at the root of a flow return true: back then needs two presses to leave the app. */
    protected boolean isSupportBackTwiceFinishApp() {
        return false;
    }

    /** Screens that must keep their colours (players, trailers) return false. */
    protected boolean canGrayStyle() {
        return true;
    }

    /* ---------------- loading dialog ---------------- */

    public void showProgressDialog() {
        showProgressDialog(this);
    }

    public void showProgressDialog(Context context) {
        if (context == null || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean dialogIsShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /* ---------------- jumps ---------------- */

    /**
     * Opens the router with a jump code and its parameter. The router sends FINISH_ACTIVITY
     * with this screen's name when the jump replaces it.
     */
    public void jumpRouterActivity(String router, String id) {
        if (TextUtils.isEmpty(router)) {
            return;
        }
        Intent intent = new Intent(this, RouterActivity.class);
        intent.putExtra("TO_KEY", router);
        intent.putExtra("id", id == null ? "" : id);
        intent.putExtra("ROUTER_BEFORE_ACTIVITY_NAME", activityName);
        startActivity(intent);
    }

    /** type "1" turns teenager mode on, "2" asks for the password to leave it. */
    public void jumpTeenagerActivity(String type) {
        Intent intent = new Intent(this, TeenagerActivity.class);
        intent.putExtra("teenager_activity_type", type);
        startActivity(intent);
    }

    /**
     * Contact us. With refresh false a stored contact page opens at once; otherwise (or when none
     * is stored) the address is asked for first and the page opens from ContactUsCallback.
     */
    public void aboutMe(boolean refresh) {
        if (!refresh && !TextUtils.isEmpty(SPUtils.getInstance().getString("CONTACT_US_URL_NEW"))) {
            startActivity(new Intent(this, cn.belrafen.cinema.activity.setting.AboutActivity.class));
            return;
        }
        RequestManager.getContactUsType(new ContactUsCallback(this));
    }

    /** Logs the user out, then starts the one-key login again over a cleared task. */
    public void exitLogin() {
        LoginUserManager.getInstance().logout(this, () -> {
            DialogUtils.getInstance(this).dismiss();
            OneKeyLoginUtil.INSTANCE.oneKeyLogin(
                    () -> BaseApplication.StopAllActivityBesideThis("MultifunctionActivity"));
        });
    }

    /** True when the screen in front has the given simple class name. */
    public boolean checkTopActivityIsNow(String name) {
        Activity top = BaseApplication.getCurrentActivity();
        return top != null && top.getClass().getSimpleName().equals(name);
    }

    /** Adds the user id and app version the web pages read to an address from an error code. */
    String dealWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + (url.contains("?") ? "&" : "?")
                + "user_id=" + UserInfoGlobal.getInstance().getUserId()
                + "&version=" + AppUtil.getVersion(this);
    }

    /* ---------------- error-code dialogs ---------------- */

    void showOneButtonDialog() {
        if (isFinishing()) {
            // A page that closes as the error comes (the scanner) leaves the dialog to the page in front.
            Activity top = ActivityManagerBelrafen.INSTANCE.getTopActivity();
            if (top instanceof PumpkinBaseActivity) {
                ((PumpkinBaseActivity) top).showOneButtonDialog();
            }
            return;
        }
        if (copyrightTipDialog != null && copyrightTipDialog.isShowing()) {
            copyrightTipDialog.dismiss();
        }
        copyrightTipDialog = new CopyrightTipDialogErrorCode(this);
        copyrightTipDialog.setOnClickListener(new OneDialogClickListener(this));
        copyrightTipDialog.show(PumpkinApplication.getInstance().oneDialogContent, false);
    }

    void showTwoButtonDialog() {
        if (isFinishing()) {
            return;
        }
        if (copyrightTipDialog != null && copyrightTipDialog.isShowing()) {
            copyrightTipDialog.dismiss();
        }
        copyrightTipDialog = new CopyrightTipDialogErrorCode(this);
        copyrightTipDialog.setOnClickListener(new CopyrightDialogClickListener(this));
        copyrightTipDialog.show(PumpkinApplication.getInstance().twoDialogContentInfo, true);
    }

    /* ---------------- screen and window ---------------- */

    /** The screen was switched off. */
    protected void screenOff() {
        PkLog.d(TAG, "screenOff");
    }

    /** The screen was switched on. */
    protected void screenOn() {
        PkLog.d(TAG, "screenOn");
    }

    /** Keeps the screen on while something plays. */
    public void screenAllOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Lets the screen sleep again. */
    public void screenAllOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void hideNavigationBar() {
        AppUtil.hideNavigationBar(this);
    }

    public void hideSoftInput() {
        hideSoftInput(getCurrentFocus());
    }

    public void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Stores whether this display shows HDR10 (IS_SUPPORT_HDR). */
    public void checkIsSupportHdr() {
        new HdrChecker().checkIsSupportHdr(this);
    }

    /** Hands the message center's web pages the values they read (user, error codes, signing, VIP). */
    public void initMessageParams() {
        PumpkinBaseManager.getInstance().setBeautifulSnowUser(ResponseJSUtils.setBeautifulSnowUser());
        PumpkinBaseManager.getInstance().setErrorCode(ResponseJSUtils.setErrorCode());
        PumpkinBaseManager.getInstance().setSignatureNonce(ResponseJSUtils.setSignatureNonce());
        PumpkinBaseManager.getInstance().setVipState(PumpkinGlobal.getInstance().vipStatus);
    }

    /** Copies the bundled local video out of the assets on a worker thread. */
    public void checkLocalMp4(boolean needUpdate) {
        io.reactivex.Observable.create(new LocalVideoCopyTask(this, "", needUpdate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProcessLogObserver(this));
    }

    /* ---------------- notices ---------------- */

    /** AppStateTrackerMessageNotification: arg is true when the app came to the foreground. */
    @Override
    public void update(Observable o, Object arg) {
        PkLog.d(TAG, "app foreground: " + arg);
    }

    @Override
    public void onGranted(String permissionStr) {
    }

    @Override
    public void onDeniedNever(String permissionStr) {
    }

    @Override
    public void onDenied(String permissionStr) {
    }

    /**
     * 音量变化回调，页面按需覆盖
     */
    public void onVolumeChanged(int volume) {
    }
}
