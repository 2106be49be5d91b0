/*
 * MainActivity is the app's main screen. It hosts five tab fragments in one container and switches
 * between them by hiding and showing, driven by a bottom menu whose three items map to tabs 0, 3
 * and 4. During onCreate it routes any pending launch jump: the splash intent, a scheme code, a
 * shortcut index, a TO_KEY tab or a push extra. When offline it opens the cache page for a result
 * instead. It also registers EventBus, the notice observer and several broadcast receivers, which
 * onDestroy unregisters. An inner Handler runs the delayed work: clearing the double-back exit
 * flag, removing the splash overlay, and the update chain from check to dialog to download to
 * install, which shares appInfo. A second back press within two seconds ends in finishApp, which
 * releases resources and kills the process.
 */
package cn.belrafen.cinema.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welrafen.utils.SharedUtils;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.mqtt.MQTTClientAph;
import cn.belrafen.cinema.utils.view.DealTopMessageMqtt;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.MyPumpkinSeedActivity;
import cn.belrafen.cinema.activity.alipush.CurrentMsgQueue;
import cn.belrafen.cinema.activity.base.BasePlayerActivity;
import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;
import cn.belrafen.cinema.activity.main.fragment.comment.CommentFragment;
import cn.belrafen.cinema.activity.main.fragment.find.FindListFragment2;
import cn.belrafen.cinema.activity.main.fragment.home.FragmentHomePage;
import cn.belrafen.cinema.fragment.WelcomeHomeFragment;
import cn.belrafen.cinema.activity.main.fragment.self.New_SelfPageFragment;
import cn.belrafen.cinema.activity.main.fragment.self.OnChangeTabSelfInfoListener;
import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.search.fragment.NewSearchFragment;
import cn.belrafen.cinema.activity.search.fragment.October1SearchFragment;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.download.DownloadAppService;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.receiver.NotificationBarEvent;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.AliARMSManager;
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager;
import cn.belrafen.cinema.utils.module_jump.short_cut.DynamicShortCutManagerKtKt;
import cn.belrafen.cinema.utils.CheckClipboardUtils;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ShakeUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.VolumeChangeObserver;
import cn.belrafen.cinema.utils.permission.PermissionUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.bottom_menu.BottomMenu;
import cn.belrafen.cinema.view.bottom_menu.NavigationIconManager;
import cn.belrafen.cinema.view.customdialog.CheckVersionDialog;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;
import cn.belrafen.cinema.zxing.app.CaptureActivity;

import com.pelronex.pcdn.PcdnManager;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observed.MineObserved;
import com.belrafen.vcinemalibrary.notice.observer.MineObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.NetBroadCastReceiver;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcinemalibrary.utils.Y;
import com.belrafen.vcmessage.lib_message.manager.PumpkinMessagesManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BasePlayerActivity implements View.OnClickListener, OnChangeTabSelfInfoListener, MineObserver, PermissionUtils.PermissionGrantedListener {

    public static boolean IS_FROM_MOPVIE_DETAIL = true;

    static final String TAG = MainActivity.class.getName();

    /**
     * Static, so it outlives any one instance; onResume consumes it, refreshing the home page once
     * and setting it back to false, but only if homeFragment already exists.
     */
    public static boolean isLoadVipRenewal;

    /**
     * Updated from each notice payload in receiveMine and read back through getUnReadMessageNun.
     */
    int unreadMessageNum = 0;

    //标题的栏目Fragment
    FragmentHomePage homeFragment;
    NewSearchFragment newSearchFragment;
    CommentFragment commentFragment;
    FindListFragment2 findListFragment;
    New_SelfPageFragment selfPageFragment;
    /**
     * initFragment creates only one of october1SearchFragment and newSearchFragment, chosen by
     * useOctober1Search, so the other search field stays null.
     */
    October1SearchFragment october1SearchFragment;

    /**
     * Order matches the tab indexes 0 to 4 used by fragmentList and switchFragment; showFragment
     * uses the entry at the tab index as the tag when it first adds that fragment.
     */
    private String[] fragmentTags = {
            FragmentHomePage.class.getSimpleName(),
            NewSearchFragment.class.getSimpleName(),
            CommentFragment.class.getSimpleName(),
            FindListFragment2.class.getSimpleName(),
            New_SelfPageFragment.class.getSimpleName(),
    };
    //获取数据成功后，更改底部的bottom
    BottomMenu bottomMenu;
    /** The tab of each bottom menu item (home, explore, mine); search and comment have no item. */
    private static final List<Integer> MENU_TABS = Arrays.asList(0, 3, 4);

    //导航内容切换相关控件
    private List<Fragment> fragmentList;

    //主界面跳转梯子
    private FrameLayout mainFrameLayout;

    //是否保存状态
    boolean stateSaved = false;

    //检查检查更新所用的对话框
    CheckVersionDialog checkVersionDialog;

    //检查更新的线程所需的对象
    ActivityHandler handler = new ActivityHandler(this);

    /**
     * Handler message codes. This one is sent 2000 ms after the first back press to close the exit
     * window.
     */
    private static final int MSG_CLEAR_EXIT = 10;
    /**
     * Sent by checkIfAnimationDone; the handler shows the main content and removes the splash
     * overlay.
     */
    private static final int MSG_REMOVE_SPLASH = 11;
    /**
     * The handler expects msg.obj to be an AppInfo, which it stores in appInfo for the download
     * and install messages that follow.
     */
    private static final int MSG_CHECK_APP_UPDATE = 12;
    /**
     * Sent when the user continues the update off Wi-Fi; also passed as the argument to
     * DownloadManager.cancel in finishApp.
     */
    private static final int MSG_FORCE_DOWNLOAD = 13;
    /**
     * The handler expects msg.obj to be the apk file name inside getFilesDir; install starts only
     * when that file's md5 equals appInfo.md5.
     */
    private static final int MSG_INSTALL_APK = 14;
    /**
     * Sent when the user continues the update on Wi-Fi; starts the download with the flag false.
     */
    private static final int MSG_DOWNLOAD_APP = 15;
    private static final int MSG_RESERVED_16 = 16;


    /**
     * Inflated in onCreate and laid over main_anim; MSG_REMOVE_SPLASH takes it away about 2.1 s
     * later.
     */
    private View splashView;
    //退出确认界面等待点击第二次退出时的标志
    private boolean exitPending = false;
    boolean exitConfirmed = false;
    private List<VideoDownloadInfo> downloadInfoList = new ArrayList<>();
    //检查App升级的结果
    AppInfo appInfo;
    /**
     * Created lazily by the first download message and reused by later ones.
     */
    private DownloadAppService downloadAppService;

    /**
     * Set just before the update check that the teenager-mode event triggers.
     */
    boolean checkVersionPending = false;

    boolean pendingSeedJump = false;

    /**
     * Created in onCreate and handed to PermissionUtils, which reports results through onGranted,
     * onDenied and onDeniedNever.
     */
    private RxPermissions rxPermissions;
    /**
     * The bottom tab strip; it is hidden whenever teenager mode is on, both in onCreate and when
     * the mode changes.
     */
    private LinearLayout mainRadioGroup;
    private String channel;
    public LayoutInflater inflater;
    /**
     * Only created and registered on the one device brand checked in onCreate, so onDestroy
     * repeats the brand check before unregistering it.
     */
    private BottomBarReceiver bottomBarReceiver;
    private View mzViewStub;
    private FrameLayout mainAnimLayout; // 动画和图片的父布局
    private LinearLayout mainContentLayout;
    /**
     * Taken from bottomMenu, which is only assigned inside initFragment's initBottomMenu call;
     * onCreate must therefore read it after initFragment or bottomMenu is still null.
     */
    TextView redDotView;
    /**
     * Request code for the QR scanner; onActivityResult reads the SCAN_RESULT extra when this code
     * returns RESULT_OK.
     */
    private static final int SCAN_REQUEST_CODE = 0x01;
    /**
     * Toggles renewViewStub on the local SHOW_RENEW_VIEW and HIDE_RENEW_VIEW broadcasts;
     * registered in onCreate and unregistered in onDestroy.
     */
    private RenewViewReceiver renewViewReceiver;
    private View renewViewStub;

    // 保存当前tab位置所用的key
    private String fragmentKey = "FRAGMENT_KEY";

    /**
     * Intent code kept for the tab fragments to read once; -1 when none.
     */
    private int cacheIntentCode = -1;

    public int getCacheIntentCode() {
        return cacheIntentCode;
    }

    public void setCacheIntentCode(int cacheIntentCode) {
        this.cacheIntentCode = cacheIntentCode;
    }

    /**
     * Needs permissionUtils, which onCreate assigns; results come back asynchronously through the
     * PermissionGrantedListener callbacks.
     */
    @SuppressLint("CheckResult")
    final void requestStoragePermissions() {
        permissionUtils.checkPermissions(storagePermissions);
    }



    /**
     * Routes the jump that the splash page left in PumpkinGlobal. Without one, it falls back to a
     * stored scheme code or the launch shortcut. vipStatus 3 suppresses both of those and only
     * logs the shortcut.
     */
    private void checkSplashIntent() {
        // 接收启动页传递过来的启动页跳转方向
        splashIntent = PumpkinGlobal.getInstance().getMainIntent();
        PkLog.d("zmq", "---checkSplashIntent---(splashIntent != null)--->" + (splashIntent != null));
        if (splashIntent != null) {
            // A missing extra gives 0, so the stored intent is simply started as an activity.
            splashJumpType = splashIntent.getIntExtra("SPLASH_JUMP_TYPE", 0);
            PkLog.d("zmq", "---jumpType--->" + splashJumpType);
            switch (splashJumpType) {
                //用于跳转首页
                case 0:
                    startActivity(splashIntent);
                    break;
                //用于跳转H5页面
                case 1:
                    // With a URL, the jump page opens the seed page only if it calls back with
                    // REFRESH_INTEGRAL; without a URL, the seed page opens directly.
                    String integral_url = splashIntent.getStringExtra("SPLASH_JUMP_URI");
                    PkLog.d("zmq", "---integral_url--->" + integral_url);
                    if (!TextUtils.isEmpty(integral_url)) {
                        new PumpkinHandleServiceManager().jumpPage(this, integral_url, new PumpkinHandleServiceManager.CallBackListener() {
                            @Override
                            public void refreshPage(String message) {
                                if (!TextUtils.isEmpty(message) && message.equals("REFRESH_INTEGRAL")) {
                                    openPumpkinSeedActivity();
                                }
                            }
                        });
                    } else {
                        openPumpkinSeedActivity();
                    }
                    break;
                //跳转到个人页
                case 2:
                    // Deferred rather than switched now: handleTabIntent consumes pendingTabIndex
                    // later in onCreate, after initFragment has built fragmentList and bottomMenu
                    // that switchFragment needs.
                    pendingSeedJump = true;
                    pendingTabIndex = 4;
                    break;
                //跳转到会员购买页
                case 3:
                    //获取会员购买地址
                    RequestManager.get_shoping_url(new ShoppingUrlCallback(this));
                    break;
            }
            // While isVipDute is true, the intent stays stored, so isHaveSplashJump keeps
            // returning true until setHaveSplashJump(false) clears it.
            if (!PumpkinGlobal.getInstance().isVipDute()) {
                PumpkinGlobal.getInstance().setMainIntent(null);
                setAliJumpMessage("");
            }
        } else {
            //处理方式先检查会员过期等级，根据会员过期等级决定是否需要执行shortcut操作
            if (!isSpecialVipStatus()) {
                // A stored scheme code takes precedence over the shortcut, and the shortcut is
                // then not handled at all.
                if (!TextUtils.isEmpty(PumpkinAppGlobal.getInstance().getSchemeCode())) {
                    jumpRouterActivity(PumpkinAppGlobal.getInstance().getSchemeCode(), PumpkinAppGlobal.getInstance().getSchemeId());
                } else {
                    handleShortcut(false);
                }
            } else {
                // Passing true makes handleShortcut log the action code without opening any page.
                handleShortcut(true);
            }

        }
    }

    /**
     * 获取PCDN远程动态配置.
     */
    private void fetchPcdnStatus() {
        // A user id of 0 is treated as signed out, and no request is made.
        int userId = PumpkinManager.getInstance().getUserId();
        if (userId == 0) {
            PkLog.d("PumpkinPcdnManager_tag", "---getPcdnStatus user is not login     return---");
            return;
        }
        // Both callbacks return early once the activity is finishing, so a late reply does not
        // touch a closing screen.
        RequestManager.getPcdnStatus(new RequestManager.CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing())
                    return;
                PkLog.d("PumpkinPcdnManager_tag", "---getPcdnStatus onSuccess----" + data);
                if (!TextUtils.isEmpty(data)) {
                    // A non-empty reply is parsed as an integer and stored as the p2p switch
                    // through setP2pEnable.
                    PumpkinAppGlobal.setP2pEnable(Integer.valueOf(data));
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                if (isFinishing())
                    return;
                PkLog.d("PumpkinPcdnManager_tag", "---getPcdnStatus onfail----" + errMsg);
            }
        });
    }

    /**
     * Passes the current user id and the seed count, converted to a String, as extras.
     */
    final void openPumpkinSeedActivity() {
        startActivity(new Intent(MainActivity.this, MyPumpkinSeedActivity.class)
                .putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId())
                .putExtra("pumpkin_seed_num", String.valueOf(LoginUserManager.getInstance().getUserInfo().getUser_seed_int())));
    }

    /**
     * Android 7.0 及以上监听网络改变
     */
    private NetBroadCastReceiver netBroadcastReceiver;

    /**
     * Since Android N, manifest-declared receivers no longer get CONNECTIVITY_ACTION, so from N up
     * the receiver is registered at runtime. On older versions netBroadcastReceiver stays null,
     * and onDestroy skips unregistering it.
     */
    private void registerNetworkReceiver() {
        //7.0 及以上监听网络改变
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netBroadcastReceiver = new NetBroadCastReceiver();
            MainActivity.this.registerReceiver(netBroadcastReceiver, intentFilter);
        }
        Y.yz();
    }

    /**
     * Requested through requestStoragePermissions.
     */
    private String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Requested by shortcut codes 2 and 7; granting it leads onGranted to start the QR scanner.
     */
    private String[] cameraPermissions = {
            Manifest.permission.CAMERA};

    /**
     * Reassigned in initFragment: true only when the stored SEARCH_TYPE_STATUS equals 1.
     */
    boolean useOctober1Search = true;

    /**
     * Tab to open once startup routing finishes; -1 means none.
     */
    private int pendingTabIndex = -1;
    Intent splashIntent = null;
    private int splashJumpType = 0;

    // 青少年模式
    private boolean teenagerMode = false;

    /**
     * Delivered on the main thread, so fragment and view changes here need no posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        String fromWhere = event.getMessage();
        switch (fromWhere) {
            // 切换到青少年底部操作
            case "refresh_data_teenagers":
                boolean teenagersModel = SharedUtils.getIsTeenagerModel();
                PkLog.d("zmq", "选择后模式：" + teenagersModel);
                // 如果模式不同，此时要重新干点儿事情
                if (teenagerMode != teenagersModel) {
                    PkLog.d("zmq", "模式不同");
                    // The home fragment is refreshed and scrolled to the top before the tab
                    // switch, so the new mode shows from the first item.
                    if (homeFragment != null) {
                        homeFragment.isTeenagersModel = teenagersModel;
                        homeFragment.refreshData("REFRESH_DATA_TEENAGERS", false);
                        homeFragment.mRecyclerView.scrollToPosition(0);
                    }
                    // If home is already the current tab, switchFragment returns early and only
                    // its shake toggle runs.
                    switchFragment(0);
                    // Teenager mode hides the whole bottom tab strip, leaving home as the only
                    // reachable tab.
                    mainRadioGroup.setVisibility(teenagersModel ? View.GONE : View.VISIBLE);
                    // Stored so the next event compares against the mode now in force; otherwise
                    // every event would count as a change.
                    teenagerMode = teenagersModel;
                } else {
                    PkLog.d("zmq", "模式相同");
                }

                // needCheckNewAppVersion returns true in this class, so every teenager-mode
                // refresh event also requests an update check.
                if (needCheckNewAppVersion()) {
                    checkVersionPending = true;
                    check(false, false);
                }
                break;

            // Refreshes and scrolls the home page if it exists, then shows the home tab.
            case "refresh_home_data":
                if (homeFragment != null) {
                    homeFragment.refreshData("REFRESH_HOME_DATA", false);
                    homeFragment.mRecyclerView.scrollToPosition(0);
                }
                switchFragment(0);
                break;

        }
    }

    /**
     * Posts a 100 ms delay, then queues MSG_REMOVE_SPLASH 2000 ms later, so the splash overlay
     * stays for roughly 2.1 s in total.
     */
    public void checkIfAnimationDone() {
        // 结束动画
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 删除启动动画
                handler.sendEmptyMessageDelayed(MSG_REMOVE_SPLASH, 2000);
            }
        }, 100);
    }

    @Override
    protected boolean isNeedListenerQuickClick() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected boolean openListener() {
        return true;
    }

    /**
     * Passing 0 and 0 removes the window animation when this screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Turns on the update check that the base activity offers for this screen.
     */
    @Override
    protected boolean needCheckNewAppVersion() {
        return true;
    }

    /**
     * Lets the update flow treat forced updates as mandatory here.
     */
    @Override
    protected boolean needForceUpdate() {
        return true;
    }

    /**
     * Swipe-to-close is also switched off in onCreate through getSwipeBackLayout.
     */
    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * -1 means no tab is shown yet, which lets the first switchFragment call, even to tab 0, get
     * past the same-tab check.
     */
    private int currentTabIndex = -1;

    /**
     * 初始化Fragment
     */
    public void initFragment(final Bundle savedInstanceState) {
        // The search type read here decides which search fragment fills slot 1.
        int search_type = SPUtils.getInstance().getInt("SEARCH_TYPE_STATUS");
        int tabIndex = 0;
        useOctober1Search = (search_type == 1);

        // On a fresh start every fragment is new. After recreation they are looked up by tag
        // first, so the framework's restored instances are reused rather than stacked under new
        // ones.
        if (savedInstanceState == null) {
            homeFragment = new FragmentHomePage();
            if (useOctober1Search) {
                october1SearchFragment = new October1SearchFragment();
            } else {
                newSearchFragment = new NewSearchFragment();
            }
            commentFragment = new CommentFragment();
            findListFragment = new FindListFragment2();
            selfPageFragment = new New_SelfPageFragment();
        } else {
            homeFragment = (FragmentHomePage) getSupportFragmentManager().findFragmentByTag(FragmentHomePage.class.getSimpleName());
            if (homeFragment == null)
                homeFragment = new FragmentHomePage();

            if (useOctober1Search) {
                october1SearchFragment = (October1SearchFragment) getSupportFragmentManager().findFragmentByTag(October1SearchFragment.class.getSimpleName());
                if (october1SearchFragment == null)
                    october1SearchFragment = new October1SearchFragment();
            } else {
                newSearchFragment = (NewSearchFragment) getSupportFragmentManager().findFragmentByTag(NewSearchFragment.class.getSimpleName());
                if (newSearchFragment == null)
                    newSearchFragment = new NewSearchFragment();
            }

            commentFragment = (CommentFragment) getSupportFragmentManager().findFragmentByTag(CommentFragment.class.getSimpleName());
            if (commentFragment == null)
                commentFragment = new CommentFragment();
            findListFragment = (FindListFragment2) getSupportFragmentManager().findFragmentByTag(FindListFragment2.class.getSimpleName());
            if (findListFragment == null)
                findListFragment = new FindListFragment2();
            selfPageFragment = (New_SelfPageFragment) getSupportFragmentManager().findFragmentByTag(New_SelfPageFragment.class.getSimpleName());
            if (selfPageFragment == null)
                selfPageFragment = new New_SelfPageFragment();
            // Restores the tab saved in onSaveInstanceState; 0 when the key is missing.
            tabIndex = savedInstanceState.getInt(fragmentKey, 0);
        }

        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        // Cleared and refilled so list positions match tab indexes 0 to 4 exactly as fragmentTags
        // expects.
        fragmentList.clear();
        fragmentList.add(homeFragment);
        if (useOctober1Search) {
            fragmentList.add(october1SearchFragment);
        } else {
            fragmentList.add(newSearchFragment);
        }
        fragmentList.add(commentFragment);
        fragmentList.add(findListFragment);
        //个人首页
        fragmentList.add(selfPageFragment);
        // Must run before switchFragment, because switchFragment calls
        // bottomMenu.setMenuItemSelect.
        initBottomMenu();
        refreshTabSelfInfo();
        switchFragment(tabIndex);
        //第一个首页点击返回顶部
        if (homeFragment != null) {
            // The double-click-to-refresh listener is installed only once home reports back, and
            // each callback replaces it; the isBack value itself is not used.
            homeFragment.setHomeInterface(new FragmentHomePage.IS_HOME_INTERFACE() {
                //是否到底部的回调,true当前底部，false不在底部
                @Override
                public void isBack(boolean isBack) {
                    bottomMenu.setOnDoubleClickListener(new BottomMenu.OnDoubleClickListener() {
                        @Override
                        public void onDoubleClick() {
                            homeFragment.onDoubleClickRefresh();
                        }
                    });
                }
            });
        }
    }

    /**
     * 切换Fragment
     *
     * @param tabIndex [0:home,1:search,2:comment,3:find,4:self]
     */
    public void switchFragment(int tabIndex) {
        // Shake is turned off and voice muted only on the find tab (3); every other tab turns
        // shake back on. This runs before the same-tab check, so it happens even when no switch
        // follows.
        if (tabIndex == 3) {
            ShakeUtil.getInstance().closeShake();
            PumpkinGlobal.getInstance().setVoice(false);
        } else {
            ShakeUtil.getInstance().openShake();
        }
        Fragment fragment = null;
        // Re-selecting the current tab does nothing further.
        if (tabIndex == currentTabIndex) return;
        fragment = fragmentList.get(tabIndex);
        showFragment(fragment, tabIndex);
        // Converts the tab index to the menu position: 0 gives 0, 3 gives 1, 4 gives 2. Tabs 1 and
        // 2 have no menu item, so indexOf returns -1 for them.
        bottomMenu.setMenuItemSelect(MENU_TABS.indexOf(tabIndex));
    }

    /**
     * The extra may be absent, so null is reported as an empty string.
     */
    public String getAliJumpMessage() {
        return aliJumpMessage == null ? "" : aliJumpMessage;
    }

    public FrameLayout getMain_frame_layout() {
        return mainFrameLayout;
    }

    /**
     * 获取未读消息条数
     */
    public int getUnReadMessageNun() {
        return unreadMessageNum;
    }

    /**
     * 是否有启动页跳转
     */
    public boolean isHaveSplashJump() {
        // True while PumpkinGlobal still holds a main intent, which checkSplashIntent keeps only
        // when isVipDute is true.
        return PumpkinGlobal.getInstance().getMainIntent() != null;
    }

    /**
     * Setting false drops the pending splash jump, once the home page has waited it out.
     */
    public void setHaveSplashJump(boolean haveSplashJump) {
        // Passing true changes nothing; only false clears the stored intent.
        if (!haveSplashJump) {
            PumpkinGlobal.getInstance().setMainIntent(null);
        }
    }

    /**
     * False once the user muted the home page's small video.
     */
    private boolean receiveOpenVolume = true;

    public void setReceiveOpenVolume(boolean receiveOpenVolume) {
        this.receiveOpenVolume = receiveOpenVolume;
    }

    /**
     * 校验是不是在主页
     */
    public boolean mainIsInTop() {
        // Compares the top activity with this class's simple name.
        return checkTopActivityIsNow("MainActivity");
    }


    /**
     * Request code for the cache page that onCreate opens when there is no network.
     */
    private final int cacheRequestCode = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every result so its own login and share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The scanner's result is parsed as a URI, and its k query parameter is the code
                // sent for QR login.
                String qrCode = Uri.parse(data.getStringExtra("SCAN_RESULT")).getQueryParameter("k");
                loginByQrCode(qrCode);
            } else if (resultCode == 300) {
                data.getStringExtra("LOCAL_PHOTO_RESULT");
            }
        } else if (requestCode == cacheRequestCode) {
            // Returning from the offline cache page runs the shortcut routing that
            // checkSplashIntent was skipped for.
            handleShortcut(false);
        }
    }

    /**
     * 展示选中的Fragment
     *
     * @param fragment fragment对象
     * @param index    [0:home,1:search,2:comment,3:find,4:self]
     */
    private void showFragment(Fragment fragment, int index) {
        // A fragment that is neither added nor found by its tag is added with that tag; otherwise
        // it is shown again. Either way the previous fragment is hidden, not removed, so its state
        // survives tab switches.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();


        if (!fragment.isAdded() && fragmentManager.findFragmentByTag(fragmentTags[index]) == null) {
            if (currentFragment != null) {
                transaction.hide(currentFragment).add(R.id.tab_content, fragment, fragmentTags[index]);
            } else {
                transaction.add(R.id.tab_content, fragment, fragmentTags[index]);
            }
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment).show(fragment);
            } else {
                transaction.show(fragment);
            }
        }

        // Recorded before the commit, so the current tab and fragment are updated even when the
        // commit is skipped because the activity is finishing.
        currentTabIndex = index;
        currentFragment = fragment;
        if (!isFinishing()) {
            // commitAllowingStateLoss permits the switch after onSaveInstanceState.
            // executePendingTransactions applies it at once, so isAdded is already true for the
            // next switch to the same fragment.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

    }

    /**
     * The fragment now shown; the next showFragment hides it.
     */
    private Fragment currentFragment;

    /** The mine tab's title, which the personal centre shows. */
    public String getBottomMineTitle() {
        // Delegates to the menu.
        return bottomMenu.getBottomMineTitle();
    }

    /**
     * A search page hosted here reports whether it shows its results (true) or its hot search page
     * (false): the bottom menu gives the results its room and comes back with hot search.
     */
    public void setBottomStatus(boolean showResult) {
        bottomMenu.setVisibility(showResult ? View.GONE : View.VISIBLE);
    }

    /** Passes a click on the download-completed mark on to the pages that show that mark. */
    public void notifyDownLoadCompletedState(boolean clicked) {
        // Only attached fragments that are WelcomeHomeFragment instances receive the click; others
        // are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WelcomeHomeFragment) {
                ((WelcomeHomeFragment) fragment).notifyDownLoadCompletedState(clicked);
            }
        }
    }

    /**
     * Selects the first menu item. Once the menu's icons load, the mine tab styling is refreshed,
     * although refreshTabSelfInfo returns early after a successful icon load.
     */
    private void initBottomMenu() {
        bottomMenu = findViewById(R.id.bottom_menu);
        bottomMenu.setMenuItemSelect(0);
        bottomMenu.setGetIconSuccessListener(new BottomMenu.GetIconSuccessListener() {
            @Override
            public void success() {
                refreshTabSelfInfo();
            }
        });
        bottomMenu.setOnCheckedChangedListener(new BottomMenu.OnCheckedChangeListener() {

            // The menu reports positions 0 to 2, which MENU_TABS.get maps to tabs 0, 3 and 4.
            @Override
            public void onCheckedChanged(int id) {
                //跳转到各自的fragment
                switchFragment(MENU_TABS.get(id));
            }
        });
    }

    /**
     * Filled from the extraMap extra in handleIntentExtras and emptied by checkSplashIntent when
     * the splash jump is dropped.
     */
    private String aliJumpMessage = "";

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * 接收ali推送数据广播通知
     */
    private BroadcastReceiver aliPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onBackPressed() {
        // Back is offered in order to the playing video view, then to the non-October1 search
        // fragment, and only then to the exit logic; a true result from either stops the press
        // there.
        PkLog.d(TAG, "onBackPressed " + exitPending);
        //视频精彩推荐播放时的back返回按钮
        if (BaseVideoView.backPress())
            return;
        //这里判空处理，防崩溃
        if (newSearchFragment != null) {
            if (newSearchFragment.backPressed()) return;
        }
        // The first press shows a toast and opens a 2000 ms window; a second press inside it
        // exits. onPause also closes the window.
        if (!exitPending) {
            //第一次抬起，弹出提示，第二次抬起 退出
            Toast.makeText(MainActivity.this, R.string.exit_tip, Toast.LENGTH_SHORT).show();
            exitPending = true;
            handler.sendEmptyMessageDelayed(MSG_CLEAR_EXIT, 2000);
        } else {
            finishApp();
        }
    }

    /**
     * Releases the players, downloads, share and p2p, closes every activity and kills the
     * process. The second back press ends here, as does being replaced in a lover-friends hall.
     */
    public void finishApp() {
            // Shutdown runs in a fixed order: playback and logs, any running download, toasts and
            // activities, share and stats, p2p, then a wait of at most 300 ms on the executor.
            // After that, videos and the vod p2p session are released and the process is killed.
            PumpkinMediaManager.instance().pause();
            VCLogGlobal.getInstance().release(MainActivity.this);
            PkLog.i(MainActivity.TAG, "DownloadManager.getInstance().isDownloading:" + DownloadManager.getInstance().isDownloading);
            if (DownloadManager.getInstance().isDownloading) {
                // MSG_FORCE_DOWNLOAD (13) is the value passed to cancel.
                DownloadManager.getInstance().cancel(MSG_FORCE_DOWNLOAD);
            }
            exitPending = false;
            ToastUtil.cancelToast();
            /*关闭所有Activity*/
            BaseApplication.StopAllActivity();
            /*释放友盟分享*/
            UMShareAPI.get(MainActivity.this).release();
            /*统计数据埋点*/
            DataUtils.getEndDownloadLogData(null, "");
            try {
                //如果开启pcdn就停掉
                if (PumpkinAppGlobal.P2P_ENABLED == 1) {
                    PumpkinPcdnManager.stopPcdn();
                }
                MobclickAgent.onKillProcess(this);
                // Blocks for at most 300 ms; an interrupt is reported to the error collector and
                // shutdown continues.
                ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
            // Videos are released here only when the find tab is showing.
            if (findListFragment != null && !findListFragment.isHidden()) {
                BaseVideoView.releaseAllVideos();
            }

            PcdnManager.exit("vod");
            PumpkinGlobal.getInstance().setVoice(false);
            // Kills the process, so nothing after this call runs.
            Process.killProcess(Process.myPid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait, while the find tab is visible, a TabLayoutRunnable is posted to the tab
        // layout so it runs after that view's next layout pass.
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PkLog.d(TAG, "onConfigurationChanged 横屏");
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            PkLog.d(TAG, "onConfigurationChanged 竖屏");
            if (findListFragment != null && !findListFragment.isHidden()) {
                TabLayout tabLayout = findListFragment.getTabLayout();
                if (tabLayout != null) {
                    tabLayout.post(new TabLayoutRunnable(this, tabLayout));
                }
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The home page is open: a push or shortcut jump now goes straight to its page.
        ModuleJumpManager.INSTANCE.setGoHomed(true);

        // Clears IS_SHOW_MOBILE_REMIND on every main-screen creation.
        SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", false);
        DynamicShortCutManagerKtKt.addShortcuts(this);

        PkLog.d("zmq_debug", "checkLocalMp4  start");
        checkLocalMp4(false);
        PkLog.d("zmq_debug", "checkLocalMp4  stop");

        //取消静音
        AudioManager audioManager = (AudioManager) PumpkinApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Unmutes the music stream at startup.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        //监听音量变化
        volumeObserver = new VolumeChangeObserver(this);
        rxPermissions = new RxPermissions(MainActivity.this);
        // The activity is its own PermissionGrantedListener, so results arrive in onGranted,
        // onDenied and onDeniedNever.
        permissionUtils = new PermissionUtils(this, rxPermissions, this);
        // 如果无网络直接跳转到我的缓存页面；
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Offline, the cache page opens for a result and the splash jump is skipped; when the
            // page returns, onActivityResult runs handleShortcut. Teenager mode also skips the
            // splash jump.
            Intent intent = new Intent(MainActivity.this, CacheMoviesActivity.class);
            intent.putExtra("FROM_PAGE_CODE", "X3");
            intent.putExtra("CACHE_IS_FROM_HOME", true);
            startActivityForResult(intent, cacheRequestCode);
        } else if (!SharedUtils.getIsTeenagerModel()) {
            //处理启动页跳转
            checkSplashIntent();
        }

        //更新ARMS用户昵称
        AliARMSManager.getInstance().updateUserNick(String.valueOf(UserInfoGlobal.getInstance().getUserId()));

        // 记录正常进入主页时，青少年模式
        teenagerMode = SharedUtils.getIsTeenagerModel();
        PkLog.d("zmq", "目前的青少年模式：" + teenagerMode);

        // Cleared on creation; onSaveInstanceState sets it again.
        stateSaved = false;
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The app's MQTT messages (top messages, close-friend invitations) are handled while signed in.
        MQTTClientAph.INSTANCE.addMqttMessageListener(DealTopMessageMqtt.INSTANCE.getListener());
        // receiveMine then gets each notice until onDestroy removes this activity.
        MineObserved.getInstance().add(this);
        registerNetworkReceiver();
        //关闭左滑返回
        getSwipeBackLayout().setEnableGesture(false);

        //初始化View
        inflater = LayoutInflater.from(this);
        mainRadioGroup = findViewById(R.id.rg_main);

        //华为 MT1-T00 机型，底部高度增加
        if (Build.MODEL.contains("MT1-T00") && Build.BRAND.contains("Huawei")) {
            // On the one device model and brand matched here, the tab strip gets a fixed height of
            // space_60.
            int result = (int) getResources().getDimension(R.dimen.space_60);
            LinearLayout.LayoutParams paramsFixed = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, result);
            mainRadioGroup.setLayoutParams(paramsFixed);
        }
        mainRadioGroup.setVisibility(SharedUtils.getIsTeenagerModel() ? View.GONE : View.VISIBLE);
        mainFrameLayout = (FrameLayout) findViewById(R.id.main_frame_layout);
        mainContentLayout = (LinearLayout) findViewById(R.id.main_content);
        mainAnimLayout = (FrameLayout) findViewById(R.id.main_anim);
        //魅族底部栏占位视图
        mzViewStub = findViewById(R.id.mz_view_stub);
        //续费界面
        renewViewStub = findViewById(R.id.renew_view_stub);
        //设置启动动画
        splashView = inflater.inflate(R.layout.activity_splash, null);
        // The splash layout covers the content until MSG_REMOVE_SPLASH removes it.
        mainAnimLayout.addView(splashView);
        exitPending = false;
        checkIfAnimationDone();

        // Push extras are handled before the fragments are built.
        handleIntentExtras();
        // Builds fragmentList and bottomMenu. handleTabIntent, further down, consumes the pending
        // tab from checkSplashIntent and needs both.
        initFragment(savedInstanceState);

        // Only valid now, since initFragment assigned bottomMenu.
        redDotView = bottomMenu.getTv_red_dot_4();
        initMessageParams();
        //设置wifi下下载的开关
        PumpkinGlobal.getInstance().wifiDownloadTag = true;
        channel = LoginUserManager.getInstance().channel;
        //获取屏幕的大小
        PkLog.i(MainActivity.TAG, "width is " + ScreenUtils.getScreenWidth(MainActivity.this) + "  height is " + ScreenUtils.getScreenHeight(MainActivity.this));
        PkLog.i(MainActivity.TAG, "density is " + getResources().getDisplayMetrics().density);
        PkLog.i(MainActivity.TAG, "densityDpi is " + getResources().getDisplayMetrics().densityDpi);

        //适配魅族
        if (Build.BRAND.equals("Meizu")) {
            // That brand's receiver toggles the bottom placeholder on the local SHOW_BOTTOM_BAR
            // and HIDE_BOTTOM_BAR broadcasts.
            bottomBarReceiver = new BottomBarReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("SHOW_BOTTOM_BAR");
            intentFilter.addAction("HIDE_BOTTOM_BAR");
            LocalBroadcastManager.getInstance(this).registerReceiver(bottomBarReceiver, intentFilter);
        }

        // Local broadcasts stay inside this app; each receiver registered here is unregistered in
        // onDestroy.
        renewViewReceiver = new RenewViewReceiver();
        IntentFilter renewFilter = new IntentFilter();
        renewFilter.addAction("SHOW_RENEW_VIEW");
        renewFilter.addAction("HIDE_RENEW_VIEW");
        LocalBroadcastManager.getInstance(this).registerReceiver(renewViewReceiver, renewFilter);

        IntentFilter aliFilter = new IntentFilter();
        aliFilter.addAction("REFRESH_ALI_PUSH_MSG");
        LocalBroadcastManager.getInstance(this).registerReceiver(aliPushReceiver, aliFilter);
        //处理跳转至标签界面
        handleTabIntent(getIntent());
        // Refreshed again in onNewIntent.
        fetchPcdnStatus();
        String downloadUrl = PumpkinGlobal.getInstance().getDownloadUrl();
        String path = getExternalFilesDir(null) + File.separator + "splash.mp4";
        // The splash video is saved as splash.mp4 in the app-specific external files directory.
        PumpkinGlobal.getInstance().downloadVideo(downloadUrl, path, 0);

        // Skipped for vipStatus 3. Otherwise, a clipboard match is routed through
        // jumpRouterListener to jumpRouterActivity.
        if (!isSpecialVipStatus()) {
            CheckClipboardUtils cacheUtils = CheckClipboardUtils.getInstance();
            cacheUtils.setJumpRouterActivityListener(jumpRouterListener);
            cacheUtils.checkClipboardContent(this);
        }

    }

    /**
     * On success, an empty reply shows the unknown-error toast and anything else is left as is; a
     * failure shows the server's message.
     */
    private void loginByQrCode(String qrCode) {
        RequestManager.login_by_qr_code(qrCode, new RequestManager.CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing())
                    return;
                try {
                    if (TextUtils.isEmpty(data)) {
                        ToastUtil.showToast(getResources().getString(R.string.unknown_error_string), 2000);
                    }
                } catch (Exception e) {
                    PkLog.e(TAG, "login_by_qr_code -->loginByQrCode() exception: " + e.getMessage());
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                if (isFinishing())
                    return;
                ToastUtil.showToast(errorMessage, 2000);
            }
        });
    }

    /**
     * 处理从通知栏跳转过来的逻辑
     */

    private void handleIntentExtras() {
        //从阿里推送点击进来的
        aliJumpMessage = getIntent().getStringExtra("extraMap");
        //微信融合过来的
        boolean isWxWake = getIntent().getBooleanExtra("isWxWake", false);
        // With isWxWake set, the extraMap value goes to jumpPage; otherwise a non-empty value is
        // opened as a notification.
        if (isWxWake) {
            new PumpkinHandleServiceManager().jumpPage(this, aliJumpMessage);
        } else if (getIntent() != null) {
            if (!TextUtils.isEmpty(aliJumpMessage)) {
                new NotificationBarEvent().openNotification(PumpkinApplication.getInstance().getBaseContext(), aliJumpMessage);
            }
        }
    }

    public void setAliJumpMessage(String aliJumpMessage) {
        this.aliJumpMessage = aliJumpMessage;
    }

    private class RenewViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action is ignored; other unknown actions match neither branch and change
            // nothing.
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("SHOW_RENEW_VIEW")) {
                renewViewStub.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals("HIDE_RENEW_VIEW")) {
                renewViewStub.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理应用上点击跳转至其他页面
     */
    private void handleShortcut(boolean isShorcutAction) {
        // SHORT_CUT_INDEX defaults to -1, meaning no shortcut. Codes 0 to 3 and 5 to 8 open the
        // same four pages in pairs but log different action codes; for example, code 6 opens the
        // collect page and logs ZJ2. Code 4 opens movie details and logs nothing. With
        // isShorcutAction true, pages stay closed and only the action is logged.
        Intent intent = getIntent();
        int shortCutCode = intent.getIntExtra("SHORT_CUT_INDEX", -1);
        PkLog.d("short_test", "shortCutCode:" + shortCutCode);
        if (shortCutCode > -1) {
            switch (shortCutCode) {
                case 0:
                    if (!isShorcutAction) {
                        Intent intentItem = new Intent(this, MovieHistoryActivity2.class);
                        intentItem.putExtra("FROM_PAGE_CODE", "X11");
                        startActivity(intentItem);
                    }
                    VCLogGlobal.getInstance().setActionLog("ZJ5");
                    break;
                case 1:
                    if (!isShorcutAction) {
                        Intent intentItem = new Intent(this, MovieCollectActivity.class);
                        intentItem.putExtra("FROM_PAGE_CODE", "X11");
                        startActivity(intentItem);
                    }
                    VCLogGlobal.getInstance().setActionLog("ZJ6");
                    break;
                case 2:
                    if (!isShorcutAction) {
                        permissionUtils.checkPermissions(cameraPermissions);
                    }
                    VCLogGlobal.getInstance().setActionLog("ZJ7");
                    break;
                case 3:
                    if (!isShorcutAction) {
                        Intent intentItem = new Intent(this, CacheMoviesActivity.class);
                        intentItem.putExtra("FROM_PAGE_CODE", "X11");
                        startActivity(intentItem);
                    }
                    VCLogGlobal.getInstance().setActionLog("ZJ8");
                    break;
                case 4:
                    if (!isShorcutAction) {
                        int movie_id = intent.getIntExtra("MOVIE_ID", -1);
                        int movie_type = intent.getIntExtra("MOVIE_TYPE", -1);
                        String catg_id = intent.getStringExtra("CATEGORY_ID");
                        PkLog.d("nihao", "movie_id：" + movie_id + "     movie_type：" + movie_type + "     catg_id" + catg_id);
                        // Both MOVIE_ID and MOVIE_TYPE must be positive; their -1 defaults mean
                        // nothing opens.
                        if (movie_id > 0 && movie_type > 0) {
                            Intent intent3 = new Intent(MainActivity.this, MovieDetailAndCommentActivity.class);
                            intent3.putExtra("MOVIE_ID", movie_id);
                            intent3.putExtra("MOVIE_TYPE", movie_type);
                            intent3.putExtra("CATEGORY_ID", catg_id);
                            intent3.putExtra("MOVIE_POSITION", 0);
                            intent3.putExtra("FROM_PAGE_CODE", "X3");
                            startActivity(intent3);
                        }
                    }
                    break;
                case 5:
                    if (!isShorcutAction) {
                        Intent intentItem = new Intent(this, MovieHistoryActivity2.class);
                        intentItem.putExtra("FROM_PAGE_CODE", "X11");
                        startActivity(intentItem);
                    }
                    VCLogGlobal.getInstance().setActionLog("ZJ1");
                    break;
                case 6:
                    if (!isShorcutAction) {
                        Intent intentItem = new Intent(this, MovieCollectActivity.class);
                        intentItem.putExtra("FROM_PAGE_CODE", "X11");
                        startActivity(intentItem);
                    }
                    VCLogGlobal.getInstance().setActionLog("ZJ2");
                    break;
                case 7:
                    if (!isShorcutAction) {
                        permissionUtils.checkPermissions(cameraPermissions);
                    }
                    VCLogGlobal.getInstance().setActionLog("ZJ3");
                    break;
                case 8:
                    if (!isShorcutAction) {
                        Intent intentItem = new Intent(this, CacheMoviesActivity.class);
                        intentItem.putExtra("FROM_PAGE_CODE", "X11");
                        startActivity(intentItem);
                    }
                    VCLogGlobal.getInstance().setActionLog("ZJ4");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理跳转tab中标签事件
     */
    private void handleTabIntent(Intent intent) {
        // A pending tab from the splash jump (type 2 sets 4) takes precedence over `TO_KEY`.
        // It is used once and then reset, so later intents follow their own `TO_KEY`.
        if (pendingTabIndex > -1) {
            int tab = pendingTabIndex;
            pendingTabIndex = -1;
            switchFragment(tab);
            return;
        }
        if (intent != null) {
            // TO_KEY defaults to -1, which leaves the tab unchanged.
            int index = intent.getIntExtra("TO_KEY", -1);
            if (index >= 0) {
                switchFragment(index);
                // A jump to home also refreshes it, but only while isVipDute is true.
                if (index == 0) {
                    if (PumpkinGlobal.getInstance().isVipDute()) {
                        if (homeFragment != null) {
                            homeFragment.refreshData("initJump", false);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the launch intent; only
        // handleTabIntent sees the new one. Home is refreshed only when a network connection
        // exists.
        super.onNewIntent(intent);
        PkLog.d(TAG, "onNewIntent");
        initMessageParams();
        handleTabIntent(intent);
        if (NetworkUtil.isConnectNetwork(this)) {
            if (homeFragment != null) {
                homeFragment.refreshData("onNewIntent", false);
            }
        }
        fetchPcdnStatus();
    }

    private VolumeChangeObserver volumeObserver;


    @Override
    protected void onPause() {
        // Closing the exit window here means a back press after returning shows the toast again.
        // The update dialog is dismissed and voice playback stops.
        PkLog.d(TAG, "onPause");
        exitPending = false;
        if (checkVersionDialog != null) {
            checkVersionDialog.dismiss();
        }

        PumpkinGlobal.getInstance().setVoice(false);
        super.onPause();
    }


    private PermissionUtils permissionUtils;

    @Override
    protected void onResume() {
        super.onResume();
        //获取提醒导航列表
        if (!PumpkinGlobal.getInstance().isMemberExpired()) {
            // The remind navigation list is fetched only while membership has not expired.
            fetchRemindNavigationList();
        }
        //重新获取音量变化的任务
        volumeObserver.registerReceiver();
        // A queued push message is opened once, then cleared so the next resume does not reopen
        // it.
        if (CurrentMsgQueue.getInstance().getMsg() != null) {
            new NotificationBarEvent().openNotification(PumpkinApplication.getInstance().getBaseContext(), CurrentMsgQueue.getInstance().getMsg());
            CurrentMsgQueue.getInstance().setMsg(null);
        }
        // An app-wide pending intent is started once and cleared in the same way.
        if (PumpkinApplication.getInstance().getIntent() != null) {
            startActivity(PumpkinApplication.getInstance().getIntent());
            PumpkinApplication.getInstance().setIntent(null);
        }
        ModuleJumpManager.INSTANCE.dealModuleJumpInfo(this, "mainActivity onResume");
        PkLog.d("vip_renewal_tag", "MainActivity  onResume isLoadVipRenewal---->" + isLoadVipRenewal);
        // The flag is only reset when homeFragment exists, so without it the refresh waits for a
        // later resume.
        if (isLoadVipRenewal) {
            if (homeFragment != null) {
                isLoadVipRenewal = false;
                PkLog.d("vip_renewal_tag", "fragmentHomePage.refreshData()---isLoadVipRenewal--->" + isLoadVipRenewal);
                homeFragment.refreshData("isLoadVipRenewal", false);
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current tab is saved, then currentTabIndex is reset to -1 so the next switchFragment
        // to that tab is not skipped as a repeat.
        stateSaved = true;
        outState.putInt(fragmentKey, currentTabIndex);
        currentTabIndex = -1;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // The update dialog is dismissed here as well as in onPause.
        if (checkVersionDialog != null) {
            checkVersionDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered first so no event reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
        }
        PkLog.d("===========", "销毁了");
        PkLog.d(TAG, "onDestroy");
        // Drops the pending update result when the page is destroyed. The download and install
        // messages read `appInfo` until then.
        appInfo = null;
        super.onDestroy();
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
        // Undoes the observer registration from onCreate.
        MineObserved.getInstance().remove(this);
        if (Build.BRAND.equals("Meizu")) {
            if (bottomBarReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(bottomBarReceiver);
            }
        }
        if (renewViewReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(renewViewReceiver);
        }
        if (aliPushReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(aliPushReceiver);
        }
        //移除网络监听
        if (netBroadcastReceiver != null) {
            // Non-null only on Android N and later, where registerNetworkReceiver registered it.
            unregisterReceiver(netBroadcastReceiver);
        }
        // Every entry in the play_lighting preferences is wiped when this screen is destroyed;
        // commit writes synchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("play_lighting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 检查是否为特殊vip状态
     *
     * @return vipStatus 为 3 时返回 true
     */
    private boolean isSpecialVipStatus() {
        return PumpkinGlobal.getInstance().vipStatus == 3;
    }

    @Override
    public void onDenied(String permissionName) {
        PkLog.d("nihao", "onDenied:" + permissionName);
        PkLog.d("short_test", "---onDenied permissionName--->" + permissionName);
        // An empty permission name falls back to the camera text in the toast.
        String showText = TextUtils.isEmpty(permissionName) ? getResources().getString(R.string.camera_parameters_tips) : permissionName;
        ToastUtil.showToast(String.format(getResources().getString(R.string.permissions_parameters_tips), showText), 2000);
    }

    @Override
    public void onDeniedNever(final String permissionName) {
        // A permanent denial shows a dialog whose confirm button opens the app settings page;
        // cancel and back do nothing.
        final ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.permissions_title_string), String.format(getResources().getString(R.string.permissions_content_string), !TextUtils.isEmpty(permissionName) ? permissionName : getResources().getString(R.string.camera_parameters_tips)),
                String.format(getResources().getString(R.string.permissions_content2_string), TextUtils.isEmpty(permissionName) ? getResources().getString(R.string.camera_parameters_tips) : permissionName), R.string.permissions_setting_string, R.string.cancel);
        dialog.show();
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                permissionUtils.startAppSettings();
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
            }

            @Override
            public void onBack() {
            }
        });
    }

    @Override
    public void onGranted(String permissionName) {
        PkLog.d("nihao", "onGranted permissionName:" + permissionName);
        // The literal camera-permission label is compared to decide whether to start the QR
        // scanner, which returns with SCAN_REQUEST_CODE.
        if (permissionName.equals("相机权限")) {
            startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_REQUEST_CODE);
        }
        // Runs on every grant, whichever permission it was.
        PumpkinGlobal.getInstance().initLelink();
    }

    @Override
    public void receiveMine(NoticeBean noticeBean) {
        PkLog.d("NoticeManager", "首页收到消息");
        // The count is stored in the field and also copied into a final local for the posted
        // Runnable. Views are only touched inside runOnUiThread, since the observer may call from
        // another thread.
        final int unreadNum = unreadMessageNum = noticeBean.getContent().getUnread_message_number();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottomMenu.setRedMineDotVisibility(unreadNum);
                if (selfPageFragment != null) {
                    selfPageFragment.refreshUnReadNum(unreadMessageNum);
                }
            }
        });
    }

    /**
     * 更新个人信息
     */
    @Override
    public void refreshTabSelfInfo() {
        // Returns early once navigation icons have loaded, leaving the tab as the menu drew it.
        // User types 0 and 1 get the same styling: checked when getCurrentPosition returns 4,
        // unchecked otherwise. Any other type changes nothing.
        int userTypeInt = SPUtils.getInstance().getInt("USER_TYPE_INT");
        PkLog.e("9999", "refreshTabSelfInfo------>userTypeInt:" + userTypeInt);
        //导航图标获取成功后，不再更新个人tab
        if (NavigationIconManager.getInstance().isGetDataSuccess()) {
            return;
        }
        if (userTypeInt == 0) {
            if (bottomMenu.getCurrentPosition() == 4) {
                bottomMenu.getTv_4().setTextColor(ContextCompat.getColor(this, R.color.tab_select));
                bottomMenu.getImg_4().setImageResource(R.drawable.tab_self_check);
            } else {
                bottomMenu.getTv_4().setTextColor(ContextCompat.getColor(this, R.color.color_9f9f9f));
                bottomMenu.getImg_4().setImageResource(R.drawable.tab_self_uncheck);
            }
        } else if (userTypeInt == 1) {
            if (bottomMenu.getCurrentPosition() == 4) {
                bottomMenu.getTv_4().setTextColor(ContextCompat.getColor(this, R.color.tab_select));
                bottomMenu.getImg_4().setImageResource(R.drawable.tab_self_check);
            } else {
                bottomMenu.getTv_4().setTextColor(ContextCompat.getColor(this, R.color.color_9f9f9f));
                bottomMenu.getImg_4().setImageResource(R.drawable.tab_self_uncheck);
            }
        }

    }

    @Override
    protected String getLogType() {
        return null;
    }

    private class BottomBarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SHOW_BOTTOM_BAR hides the placeholder; the other registered action shows it.
            if (intent.getAction().equals("SHOW_BOTTOM_BAR")) {
                mzViewStub.setVisibility(View.GONE);
            } else {
                mzViewStub.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the thread that created it, here the main thread at construction. Messages are
     * dropped once the weak reference is cleared or the activity is finishing.
     */
    class ActivityHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public ActivityHandler(MainActivity act) {
            activityRef = new WeakReference<MainActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity act = activityRef.get();
            if (act == null || act.isFinishing())
                return;
            switch (msg.what) {

                case MSG_CLEAR_EXIT:
                    // Clears any copies of the same message still queued, so one handled message
                    // ends that request.
                    handler.removeMessages(MSG_CLEAR_EXIT);
                    exitPending = false;
                    exitConfirmed = false;
                    break;

                case MSG_REMOVE_SPLASH:
                    handler.removeMessages(MSG_REMOVE_SPLASH);
                    // Reveals the main content and drops the splash overlay.
                    mainContentLayout.setVisibility(View.VISIBLE);
                    mainAnimLayout.removeView(splashView);
                    break;
                case MSG_CHECK_APP_UPDATE:
                    handler.removeMessages(MSG_CHECK_APP_UPDATE);
                    //检查更新
                    appInfo = (AppInfo) msg.obj;
                    if (appInfo == null)
                        return;
                    PkLog.i(TAG, "appInfo.species:" + appInfo.species);
                    //判断版本更新提示次数是否小于5
                    int remind_times = SPUtils.getInstance().getInt("APP_UPDATE_TIMES");
                    int app_upgrade_version = SPUtils.getInstance().getInt("APP_UPDADE_VERSION");
                    PkLog.i(TAG, "remind_times:" + remind_times);
                    if (appInfo.species == null)
                        return;
                    // Returns early for a non-forced update of the same version that has already
                    // been prompted 5 times.
                    if (Integer.valueOf(appInfo.species) == app_upgrade_version && remind_times == 5 && appInfo.isForceUpdate != 1)
                        return;
                    // A server version newer than the last one prompted deletes the old apk and
                    // resets the counter; for example, stored 120 and received 121 gives a counter
                    // of 0.
                    if (Integer.valueOf(appInfo.species) > app_upgrade_version) {
                        try {
                            String path = appInfo.path;
                            String apkName = path.substring(path.lastIndexOf("/"));
                            File apkFile = new File(getFilesDir(), apkName);
                            if (apkFile.exists()) {
                                apkFile.delete();
                            }
                            remind_times = 0;
                            SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", remind_times);
                        } catch (Exception e) {
                            ExceptionErrorCollectManager.getInstance().collectError(e);
                        }
                    }
                    // Only versions above the installed versionCode prompt. A non-forced update
                    // with counter 2 saves 3 and shows the dialog. A forced one resets the counter
                    // to 0 and shows the dialog. A counter already at 5 or more is reset to 0
                    // without a dialog.
                    if (Integer.valueOf(appInfo.species) > AppUtil.getVersionCode(act)) {
                        if (remind_times < 5) {
                            if (appInfo.isForceUpdate != 1) {
                                //如果小于5次，提示次数+1后 保存
                                remind_times = remind_times + 1;
                                SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", remind_times);
                            } else {
                                SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                            }
                            SPUtils.getInstance().saveInt("APP_UPDADE_VERSION", Integer.valueOf(appInfo.species));
                            //弹出对话框
                            checkVersionDialog = new CheckVersionDialog(act, appInfo);
                            checkVersionDialog.show();
                            checkVersionDialog.setClicklistener(new CheckVersionDialog.ClickListenerInterface() {
                                @Override
                                public void onWait() {
                                }

                                @Override
                                public void onBackKey() {
                                }

                                @Override
                                public void onContinue() {
                                    // Off Wi-Fi, the download runs through MSG_FORCE_DOWNLOAD with
                                    // the flag true.
                                    if (PumpkinGlobal.getInstance().getNetWorkStatus() != PumpkinGlobal.NET_WIFI) {
                                        handler.sendEmptyMessage(MSG_FORCE_DOWNLOAD);
                                    } else {
                                        // wifi下直接下载文件，安装不需要点击
                                        handler.sendEmptyMessage(MSG_DOWNLOAD_APP);
                                    }
                                }
                            });

                        } else {
                            SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                        }
                    } else {
                        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                    }
                    break;
                case MSG_FORCE_DOWNLOAD:
                    handler.removeMessages(MSG_FORCE_DOWNLOAD);
                    //进行apk下载
                    if (downloadAppService == null) {
                        downloadAppService = new DownloadAppService();
                    }
                    downloadAppService.startDownLoadAppService(act, appInfo, true);
                    break;
                //下载完成后提示安装
                case MSG_INSTALL_APK:
                    handler.removeMessages(MSG_INSTALL_APK);
                    // The apk must still exist and its md5 must match appInfo.md5 before install
                    // starts. The FileProvider URI uses the package name plus .fileprovider as its
                    // authority, and read permission is granted to the installer.
                    String apkName = (String) msg.obj;
                    File apk = new File(act.getFilesDir(), apkName);
                    if (apk.exists()) {
                        String md5 = PumpkinGlobal.getInstance().md5sum(apk);
                        if (md5.equals(appInfo.md5)) {
                            Intent installInt = new Intent(Intent.ACTION_VIEW);
                            installInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installInt.setDataAndType(FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
                            act.startActivity(installInt);
                        }
                    }
                    break;
                case MSG_DOWNLOAD_APP:
                    handler.removeMessages(MSG_DOWNLOAD_APP);
                    //进行后台apk下载
                    if (downloadAppService == null) {
                        downloadAppService = new DownloadAppService();
                    }
                    downloadAppService.startDownLoadAppService(act, appInfo, false);
                    break;
            }
        }
    }

    /**
     * 监听音量变化
     * 语音播放时，添加监听静音键点击后，关闭语音播放
     */
    public void setVolumeListener(boolean close) {
        // true detaches the callback; false installs one that turns voice playback off when the
        // volume reaches 0 or below.
        if (close) {
            volumeObserver.setVolumeChangeListener(null);
        } else {
            volumeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(int volume) {
                    //如果是静音，关闭语音播放
                    PkLog.d("nihao", "发现音量变化：" + volume);
                    if (volume <= 0) {
                        PumpkinGlobal.getInstance().setVoice(false);
                    }
                }
            });
        }
    }

    /**
     * 获取提醒导航列表数据
     */
    private void fetchRemindNavigationList() {
        // The signed request combines the path with the user id, a fresh nonce, the
        // server-corrected timestamp and the app version; any exception is printed and the fetch
        // is skipped.
        try {
            int userId = PumpkinManager.getInstance().getUserId();
            String api_version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String nonce = StringUtils.genNonceStr();
            String url = "/notice/get_remind_navigation_list/" + userId;
            //签名
            String keystrMd5 = StringUtils.apiSignature("GET", url, "JSON", "" + userId, nonce, api_version, "YOUR_API_SIGN_KEY", timestamp, null);
            // The reply is handled asynchronously by RemindNavigationListCallback.
            PumpkinMessagesManager.getInstance().getRemindNavigationList("", timestamp, nonce, keystrMd5, new RemindNavigationListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a clipboard match from CheckClipboardUtils to jumpRouterActivity with its scheme
     * code and id.
     */
    CheckClipboardUtils.JumpRouterActivityListener jumpRouterListener = new CheckClipboardUtils.JumpRouterActivityListener() {

        @Override
        public void jumpActivity(String scheme_code, String scheme_id) {
            jumpRouterActivity(scheme_code, scheme_id);
        }
    };
}
