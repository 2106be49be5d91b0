package cn.belrafen.cinema.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.activity.alipush.ActivityShowingManager;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.advertise.playerAdvertise.AdUtils;
import cn.belrafen.cinema.utils.ShakeUtil;
import cn.belrafen.cinema.utils.error_code.DealErrorCode;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belrafen.base.library.NetLibrary;
import com.belrafen.pumpkin_log.LoggerCommonDataGetter;
import com.belrafen.pumpkin_log.PumpkinLogLibrary;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.request.ApiControl;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.qq.e.comm.managers.GDTAdSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrafen.api.PumpkinLibrary;
import com.welrafen.api.http.config.HttpConfig;

/**
 * The application named in the manifest. At start it sets up what needs no consent (libraries'
 * context and hosts, error-code dispatch, foreground tracking, crash handler, shake listener);
 * initSdk() and initAdSdk() start the outside SDKs once the user has agreed to the privacy terms.
 * It also keeps the values the error-code dialogs read and the route waiting for MainActivity.
 */
public class PumpkinApplication extends BaseApplication {

    private static final String TAG = "PumpkinApplication_tag";
    /** Placeholders the build replaces with the app's keys. */
    private static final String HTTPDNS_ACCOUNT_ID = "<HTTPDNS_ACCOUNT_ID>";
    private static final String AD_APP_ID = "<AD_APP_ID>";

    public static PumpkinApplication instance;
    /** True while one of the app's screens is started (foreground). */
    public static boolean appIsOnResume = false;

    /** dialog_one_button: text, button action code and error code; dialog_two_button: text. */
    public String oneDialogContent = "";
    public String oneDialogActionCode = "";
    public String oneDialogCode = "";
    public String twoDialogContentInfo = "";

    public HttpDnsService httpdns;
    private ApplicationViewModel applicationViewModel;
    /** A route opened before MainActivity existed; MainActivity starts it. */
    private Intent pendingIntent;
    private boolean sdkInited = false;
    private boolean adSdkInited = false;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public static PumpkinApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The pages built on Mavericks view models (real-name verification, lover friends) need it set up first.
        com.airbnb.mvrx.Mavericks.INSTANCE.initialize(this, null, null);
        ApiControl.initEnvironment();
        PumpkinLibrary.initContext(this);
        DealErrorCode errorCodeDealer = new DealErrorCode(new ErrorCodeDispatcher(this));
        PumpkinLibrary.initHttpConfig(new HttpConfig.Builder(ApiControl.HTTP_SERVER,
                errorCodeDealer::dealString, new PhoneHeadersInterceptorImp()));
        NetLibrary.Companion.init(this, new NetLibrarySetterImp());
        PumpkinLogLibrary.init(this, new PumpkinLogLibraryImp());
        LoggerCommonDataGetter.setDataProvider(new PumpkinLogLibraryDataGeterImp());
        PumpkinGlobal.getInstance().init(this);
        PumpkinAppGlobal.getInstance().init(this);
        applicationViewModel = new ApplicationViewModel(this);
        AppStateTracker.track(this, new AppStateHandler(this));
        // The screen in front, where the shake result's dialog and the pay pages open.
        registerActivityLifecycleCallbacks(new AppStateTracker.ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                ActivityShowingManager.getInstance().setCurrentActivity(activity);
            }
        });
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new OldRefreshFooterCreator());
        ShakeUtil.getInstance().setOnShakeListener(new ShakeRequestListener(this));
        ShakeUtil.getInstance().init(this, new Class[0]);
    }

    /** SDKs that may start only after the privacy terms were accepted: push, OAID, HTTPDNS. */
    public void initSdk() {
        if (sdkInited) {
            return;
        }
        sdkInited = true;
        PkLog.d(TAG, "initSdk");
        try {
            PushServiceFactory.init(this);
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.register(this, new CloudPushInitCallback(this, pushService));
        } catch (Exception e) {
            PkLog.d(TAG, "push init failed " + e);
        }
        try {
            MdidSdkHelper.InitSdk(this, true, new OaidListener(this));
        } catch (Exception | Error e) {
            PkLog.d(TAG, "oaid init failed " + e);
        }
        httpdns = HttpDns.getService(this, HTTPDNS_ACCOUNT_ID);
    }

    public boolean isAdSdkInited() {
        return adSdkInited;
    }

    /** The ad SDK and the player's ad positions, started once a user is logged in. */
    public void initAdSdk() {
        if (adSdkInited) {
            return;
        }
        adSdkInited = true;
        GDTAdSdk.init(this, AD_APP_ID);
        AdUtils.Companion.getInstance().init();
    }

    /**
     * Sends an error-code action to the screen in front as a local broadcast (ErrorCodeReceiver
     * in PumpkinBaseActivity). Empty values are left out of the extras.
     */
    public void dispatchAction(String action, String string1, String string2, String string3) {
        if (PumpkinGlobal.getInstance().mActivity == null) {
            return;
        }
        Intent intent = new Intent(action);
        if (string1 != null && !string1.isEmpty()) {
            intent.putExtra("string1", string1);
        }
        if (string2 != null && !string2.isEmpty()) {
            intent.putExtra("string2", string2);
        }
        if (string3 != null && !string3.isEmpty()) {
            intent.putExtra("string3", string3);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public ApplicationViewModel getApplicationViewModel() {
        return applicationViewModel;
    }

    /** The class name of the screen in front, or null. */
    public static String getRunningActivityName() {
        Activity current = getCurrentActivity();
        return current == null ? null : current.getClass().getName();
    }

    /** The live activity with this simple class name, or null. */
    public Activity getActivity(String simpleName) {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()
                    && activity.getClass().getSimpleName().equals(simpleName)) {
                return activity;
            }
        }
        return null;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity("MainActivity");
    }

    public boolean hasMainActivity() {
        return getActivity("MainActivity") != null;
    }

    public boolean hasMovieDetailActivity() {
        return getActivity("MovieDetailAndCommentActivity") != null;
    }

    public boolean hasHorizontalPlayerActivity() {
        return getActivity("HorizontalActivityNewPlayer") != null;
    }

    public Intent getIntent() {
        return pendingIntent;
    }

    public void setIntent(Intent intent) {
        pendingIntent = intent;
    }

    public String getProcessName(Context context) {
        return AppUtil.getCurProcessName(context);
    }

    /**
     * true takes the audio focus, so other apps' players pause while the app plays; false gives
     * it back (the app went to the background).
     */
    public void pauseOtherMediaer(boolean pause) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (pause) {
            if (audioFocusListener == null) {
                audioFocusListener = focusChange -> PkLog.d(TAG, "audio focus " + focusChange);
            }
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        } else if (audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Tells whether the app is in front: appState 0 foreground, 1 background.
     */
    public static class AppStateTracker {
        public static int appState = 1;

        public static void track(Application application, AppStateChangeListener listener) {
            application.registerActivityLifecycleCallbacks(new AppVisibilityTracker(listener));
        }

        public interface AppStateChangeListener {
            void appTurnIntoForeground();

            void appTurnIntoBackGround();
        }

        /** ActivityLifecycleCallbacks with empty methods; subclasses override what they need. */
        public abstract static class ActivityLifecycleAdapter implements ActivityLifecycleCallbacks {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        }
    }
}
