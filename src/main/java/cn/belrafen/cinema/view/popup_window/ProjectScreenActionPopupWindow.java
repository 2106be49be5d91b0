/*
 * Shows the screen-casting device picker as a full-screen popup whose content rests over the right
 * half of the screen. It has two pages: devices found on the same Wi-Fi through the Lelink helper,
 * and devices tied to the same account through AccountProjectScreen. The constructor wires
 * everything in a fixed order: helpers and network observer, window settings, views and adapters,
 * first searches, then the translation animators that show() and dismiss() replay. A three-value
 * state field decides what dismiss() does, and network callbacks and search results either fill
 * the two adapters or swap in an empty view with a message. Listener and runnable classes in the
 * same package receive this window and work through its package-visible members.
 */
package cn.belrafen.cinema.view.popup_window;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.projectionscreen.DeviceEntity;
import cn.belrafen.cinema.projectscreen.AccountProjectScreen;
import cn.belrafen.cinema.projectscreen.lebo.LelinkHelper;
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.belrafen.cinema.utils.TimerUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements NetObserver so PumpkinNetObserved can push network changes; it is registered in
 * initWindow and initMqttListener, and removed when dismiss() leaves the shown state.
 */
public class ProjectScreenActionPopupWindow extends PopupWindow implements NetObserver {

    private static final String LOG_TAG = "HorizontalActivity-ProjectScreenActionPopupWindow";

    /**
     * Half the real screen width in pixels, e.g. 960 on a 1920-pixel-wide screen; it is the
     * resting translationX of the shown content and an endpoint of four animators.
     */
    private int rightTranslateX;

    private View rootView;
    private LayoutInflater inflater;

    BaseProjectScreenActivity activity;

    private ViewPager viewPager;
    private ProjectScreenPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    /**
     * Page indexes match pageList order: the Wi-Fi page is added first, the account page second,
     * and the tab starts on TAB_WIFI after binding.
     */
    private static final int TAB_WIFI = 0;
    private static final int TAB_ACCOUNT = 1;

    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private RelativeLayout closeLayout;
    private RelativeLayout wifiRefreshLayout;
    private RelativeLayout accountRefreshLayout;

    TextView guideText;

    ImageView wifiRefreshIcon;
    ImageView accountRefreshIcon;

    private TextView accountHintText;
    private TextView accountNotFoundText;
    private TextView wifiNotFoundText;

    /**
     * Set to true when the matching search starts.
     */
    boolean wifiSearching = false;
    boolean accountSearching = false;

    boolean unusedFlag = false;

    private NestedScrollView wifiScrollView;
    private NestedScrollView accountScrollView;

    OnActionListener actionListener;
    LelinkHelper lelinkHelper;
    AccountProjectScreen accountProjectScreen;
    LelinkServiceInfo connectedInfo;

    private RecyclerView wifiRecyclerView;
    SameWifiDeviceListAdapter sameWifiAdapter;

    private RecyclerView accountRecyclerView;
    SameAccountDeviceListAdapter sameAccountAdapter;


    private TextView wifiSsidText;
    private WebView webView;


    /**
     * Size of the last Wi-Fi device list seen by updateDeviceList; written only when the size
     * changes.
     */
    private int lastDeviceCount = 0;

    /**
     * Starts true and is reported by isDismissNeedUnbindService; package-visible, so other classes
     * in the package can change it.
     */
    boolean dismissNeedUnbind = true;


    private static final int STATE_IDLE = 0;
    private static final int STATE_SHOWN = 1;
    private static final int STATE_GUIDE = 2;

    /**
     * dismiss() branches on this: STATE_IDLE means nothing to do, STATE_SHOWN the half-width view,
     * STATE_GUIDE the guide view. show() sets STATE_SHOWN.
     */
    int state = STATE_IDLE;



    /**
     * Acts only when the activity is in the foreground and this window is showing, and only on
     * loss of network: both pages get the no-network message and both refresh spinners stop.
     */
    @Override
    public void netChange(boolean netIsAvailable) {
        if (isActivityVisible()&&!netIsAvailable){
            showWifiEmptyView(activity.getResources().getString(R.string.can_not_project_screen_because_of_no_net));
            setSameAccountDeviceListNoDataUI(activity.getResources().getString(R.string.can_not_project_screen_because_of_no_net));
            stopRotateAnimation(accountRefreshIcon);
            stopRotateAnimation(wifiRefreshIcon);
        }
    }

    @Override
    public void nowNetIsMobile() {
        // Only the Wi-Fi page changes, since same-Wi-Fi casting needs Wi-Fi; the account list is
        // left as it is.
        if (isActivityVisible()){
            showWifiEmptyView(activity.getResources().getString(R.string.can_not_project_screen_because_of_mobile_net));
        }
    }

    @Override
    public void nowNetIsWifi() {
        // Unlike the other two callbacks there is no visibility check, so a switch to Wi-Fi
        // refreshes the name and starts a new browse even while the window is hidden.
        showWifiName();
        searchSameWifiDevice("nowNetIsWifi");
    }

    /**
     * Built once in initAnimators with 400 ms each; show() and dismiss() restart these same
     * objects instead of creating new ones.
     */
    private ObjectAnimator showAnim;
    ObjectAnimator slideInAnim;
    private ObjectAnimator slideOutAnim;
    ObjectAnimator slideBackAnim;
    private ObjectAnimator guideInAnim;
    private ObjectAnimator guideOutAnim;

    /**
     * All setup runs in initWindow, which must finish before show() because show() starts
     * showAnim.
     */
    public ProjectScreenActionPopupWindow(BaseProjectScreenActivity activity) {
        initWindow(activity);
    }

    private void initViews() {

        // Hides the navigation bar so the popup covers it; the listener is told when system UI
        // visibility changes again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ProjectScreenSystemUiListener(this));

        leftLayout = rootView.findViewById(R.id.layout_left);
        rightLayout = rootView.findViewById(R.id.layout_right);
        rightLayout.setOnClickListener(new ProjectScreenEmptyClickListener(this));
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.setOnTabSelectListener(new ProjectScreenTabSelectListener(this));
        guideText = rootView.findViewById(R.id.tv_project_screen_guide);
        guideText.setOnClickListener(new ProjectScreenGuideStepClickListener(this));
        closeLayout = rootView.findViewById(R.id.img_close);
        closeLayout.setOnClickListener(new ProjectScreenCloseClickListener(this));


        //初始化webView
        webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(false);
        //设置不调用系统浏览器
        webView.setWebViewClient(new WebViewClient());
        // The guide page URL is read from shared preferences under SCREEN_PROJECTION_STR.
        String url = SPUtils.getInstance().getString("SCREEN_PROJECTION_STR");
        webView.loadUrl(url);


        // Both pages inflate the same layout, so they share view ids; every lookup below goes
        // through the page view, not rootView, to reach that page's widgets.
        View wifiPageView = inflater.inflate(R.layout.base_device_recycler_view, null);
        View accountPageView = inflater.inflate(R.layout.base_device_recycler_view, null);
        List<View> pageList = new ArrayList<>();
        pageList.add(wifiPageView);
        pageList.add(accountPageView);
        pagerAdapter = new ProjectScreenPagerAdapter(pageList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(TAB_WIFI);

        wifiSsidText = wifiPageView.findViewById(R.id.textView);
        wifiRefreshIcon = wifiPageView.findViewById(R.id.img_refresh);
        wifiScrollView = wifiPageView.findViewById(R.id.scrollView);
        wifiRefreshLayout = wifiPageView.findViewById(R.id.layout_refresh);
        wifiRefreshLayout.setOnClickListener(new ProjectScreenActionClickListener(this));

        wifiNotFoundText = wifiPageView.findViewById(R.id.tv_not_find_devices);
        wifiNotFoundText.setOnClickListener(new ProjectScreenWebClickListener(this));

        /* 点击刷新同wifi名称投屏设备 adapter、recyclerView、listener */
        wifiRecyclerView = wifiPageView.findViewById(R.id.recyclerView);
        wifiRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager wifiDevicesLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        wifiRecyclerView.setLayoutManager(wifiDevicesLayoutManager);
        sameWifiAdapter = new SameWifiDeviceListAdapter(R.layout.item_textview);
        wifiRecyclerView.setAdapter(sameWifiAdapter);
        sameWifiAdapter.bindToRecyclerView(wifiRecyclerView);
        // Initial Wi-Fi page by network type: "1" shows the current Wi-Fi name, "0" the
        // mobile-network message, anything else the no-network message. updateDeviceList checks
        // for the same "1".
        if (PumpkinNetObserved.getInstance().getNowNetType().equals("1")){
            showWifiName();
        }else if (PumpkinNetObserved.getInstance().getNowNetType().equals("0")){
            showWifiEmptyView(activity.getResources().getString(R.string.can_not_project_screen_because_of_mobile_net));
        }else {
            showWifiEmptyView(activity.getResources().getString(R.string.can_not_project_screen_because_of_no_net));
        }
        sameWifiAdapter.setOnItemClickListener(new ProjectScreenLelinkItemClickListener(this));


        /* 同账号投屏 adpater、recyclerView、listener */
        accountRefreshIcon = accountPageView.findViewById(R.id.img_refresh);
        accountScrollView = accountPageView.findViewById(R.id.scrollView);
        accountRefreshLayout = accountPageView.findViewById(R.id.layout_refresh);
        accountRefreshLayout.setOnClickListener(new ProjectScreenCastClickListener(this));
        // On the account page the shared textView slot and the not-found text start hidden; only
        // the Wi-Fi page shows an SSID line.
        accountHintText = accountPageView.findViewById(R.id.textView);
        accountHintText.setVisibility(View.GONE);
        accountNotFoundText = accountPageView.findViewById(R.id.tv_not_find_devices);
        accountNotFoundText.setVisibility(View.GONE);

        accountRecyclerView = accountPageView.findViewById(R.id.recyclerView);
        accountRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager accountDevicesLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        accountRecyclerView.setLayoutManager(accountDevicesLayoutManager);
        sameAccountAdapter = new SameAccountDeviceListAdapter(R.layout.item_textview);
        accountRecyclerView.setAdapter(sameAccountAdapter);
        sameAccountAdapter.bindToRecyclerView(accountRecyclerView);
        sameAccountAdapter.setOnItemClickListener(new ProjectScreenSameAccountItemClickListener(this));
    }

    /**
     *  显示 wifi 信息
     */
    private void showWifiName(){

        //设置Wi-Fi名称
        if (TextUtils.isEmpty(PumpkinNetObserved.getInstance().getNowConnectWifiName())){
            // Hidden when no Wi-Fi name is known; the text below is set in either case.
            wifiSsidText.setVisibility(View.GONE);
        }else {
            wifiSsidText.setVisibility(View.VISIBLE);
        }
        wifiSsidText.setText(String.valueOf("当前Wi-Fi: " + PumpkinNetObserved.getInstance().getNowConnectWifiName()));
    }

    /**
     * Hides the popup through PopupWindow.dismiss(), bypassing the overridden dismiss(), which
     * only plays animations and changes state.
     */
    final void superDismiss() {
        super.dismiss();
    }

    /**
     * Keeps connections that match connectedInfo and disconnects every other connected receiver.
     * If connectedInfo is null, isSameDevice returns false for each entry, so all connections are
     * dropped.
     */
    public void disConnectOtherDevices() {
        List<LelinkServiceInfo> connectInfos = lelinkHelper.getConnectInfos();
        for (LelinkServiceInfo lelinkServiceInfo : connectInfos) {
            if (!isSameDevice(connectedInfo, lelinkServiceInfo)) {
                lelinkHelper.disConnect(lelinkServiceInfo);
            }
        }
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Called each time the activity hands out this (reused) window: observes the network again,
     * which dismiss() stopped, so the device lists follow Wi-Fi and mobile changes while shown.
     */
    public void initMqttListener() {
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    /**
     * 收起播放器降带屏幕右边的弹框
     */
    @Override
    public void dismiss() {
        // From the guide state this is a step back, not a close: the prompt text returns, the
        // content slides from 0 back to rightTranslateX, and guideInAnim plays, built here if
        // missing. The window stays showing.
        if (state == STATE_GUIDE) {
            state = STATE_SHOWN;
            guideText.setText(activity.getResources().getString(R.string.project_screen_guide));
            slideBackAnim.start();
            if (guideInAnim == null) {
                guideInAnim = ObjectAnimator.ofFloat(leftLayout, "translationX",
                        AppUtil.getScreenRealWidth(activity) - AppUtil.dp2px(activity, 20), AppUtil.dp2px(activity, 20));
                guideInAnim.setDuration(400);
            }
            guideInAnim.start();
        } else if (state == STATE_SHOWN) {
            // Network callbacks stop while closing. The runnable is posted after 400 ms, the same
            // length as slideOutAnim. In STATE_IDLE nothing happens.
            PumpkinNetObserved.getInstance().removeNetObserver(this);
            state = STATE_IDLE;
            slideOutAnim.start();
            handler.postDelayed(new ProjectScreenRefreshRunnable(this), 400);
        }
    }

    public boolean isDismissNeedUnbindService(){
        return dismissNeedUnbind;
    }

    /**
     * 显示投屏列表-- popWindow
     */
    public void show(View parent) {
        // A second call while showing is ignored. Otherwise the content slides from the screen
        // width to rightTranslateX over 400 ms, and a runnable follows 600 ms later.
        if (isShowing()) {
            return;
        }
        state = STATE_SHOWN;
        showAnim.start();
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        handler.postDelayed(new ProjectScreenShowRunnable(this), 600);
    }


    /**
     * 同wifi 名称投屏设备列表
     */
    public void updateDeviceList() {

        // Refreshes only on Wi-Fi (net type "1"); for any other type it just stops the Wi-Fi
        // spinner and leaves the list as it is.
        if (!PumpkinNetObserved.getInstance().getNowNetType().equals("1")){
            stopRotateAnimation(wifiRefreshIcon);
            return;
        }

        // Replaces the adapter data in place: the backing list is cleared, then addData adds the
        // new list and notifies the view. The spinner is not stopped here; the listener scheduled
        // 3 s later receives the same list.
        List<LelinkServiceInfo> infos = lelinkHelper.getInfos();
        if (null != infos && lastDeviceCount != infos.size()) {
            lastDeviceCount = infos.size();
        }
        if (null != infos && null != infos) {
            infos.size();
        }
        PkLog.d(LOG_TAG,"updateDeviceList....." + String.valueOf(infos != null ? infos.size() : 0));

        showWifiName();
        sameWifiAdapter.getData().clear();
        sameWifiAdapter.addData(infos);
        // 延时 3 s
        TimerUtil.timer(3000L, new ProjectScreenWifiResultListener(this,infos));
    }

    /**
     * 设置数据
     */
    private void initData() {
        // Runs both searches once at construction; each starts its spinner or, for the account
        // search without network, shows the no-network message.
        searchSameWifiDevice("init data");
        searchSameAccount();
    }
    /**
     *  初始化弹框的各个平移动画
     */
    private void initAnimators() {
        // Each animator is created only if null, so repeated calls keep the existing objects. With
        // rightTranslateX 960, and both width calls returning 1920: showAnim 1920→960, slideInAnim
        // 960→0 (full width), slideOutAnim 960→1920, slideBackAnim 0→960. The guide animators move
        // guideText between the real width and 0.
        if (showAnim == null) {
            showAnim = ObjectAnimator.ofFloat(rootView, "translationX",
                    AppUtil.getScreenWidth(activity), rightTranslateX);
            showAnim.setDuration(400);
        }
        if (slideInAnim == null) {
            slideInAnim = ObjectAnimator.ofFloat(rootView, "translationX", rightTranslateX, 0);
            slideInAnim.setDuration(400);
        }
        if (slideOutAnim == null) {
            slideOutAnim = ObjectAnimator.ofFloat(rootView, "translationX", rightTranslateX, AppUtil.getScreenWidth(activity));
            slideOutAnim.setDuration(400);
        }
        if (slideBackAnim == null) {
            slideBackAnim = ObjectAnimator.ofFloat(rootView, "translationX", 0, rightTranslateX);
            slideBackAnim.setDuration(400);
        }
        if (guideInAnim == null) {
            guideInAnim = ObjectAnimator.ofFloat(guideText, "translationX",
                    AppUtil.getScreenRealWidth(activity), 0);
            guideInAnim.setDuration(400);
        }
        if (guideOutAnim == null) {
            guideOutAnim = ObjectAnimator.ofFloat(guideText, "translationX",
                    0, AppUtil.getScreenRealWidth(activity));
            guideOutAnim.setDuration(400);
        }
    }

    /**
     * 同wifi列表显示无法投屏的提示
     */
    void showWifiEmptyView(String msg) {
        // Inflates a fresh empty view on each call and clears the list before attaching it, so the
        // page shows only the message; a null message shows as blank.
        wifiSsidText.setVisibility(View.GONE);
        View emptyView = inflateView(R.layout.layout_can_not_project_screen
        );
        TextView textView = emptyView.findViewById(R.id.tv_content);
        textView.setText(msg == null ? "" : msg);
        sameWifiAdapter.getData().clear();
        sameWifiAdapter.notifyDataSetChanged();
        sameWifiAdapter.setEmptyView(emptyView);
    }

    void stopRotateAnimation(ImageView imageView) {
        // Clearing drops the animation set by startRotateAnimation, so the icon stops turning.
        imageView.clearAnimation();
    }

    final void searchSameAccount() {
        // Without any network it shows the no-network message and returns without starting the
        // spinner or the search. Otherwise the spinner runs until setSameAccountDeviceList stops
        // it.
        if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()){
            setSameAccountDeviceListNoDataUI(activity.getResources().getString(R.string.can_not_project_screen_because_of_no_net));
            return;
        }

        accountSearching = true;
        startRotateAnimation(accountRefreshIcon);
        // 监听查询结果
        accountProjectScreen.searchSameAccountDevice(new ProjectScreenSameAccountResultListener(this));
    }

    /*
    mDecorView field of PopupWindow is private...
     */
    final Object getDecorView() {
        // Reads PopupWindow's private mDecorView by reflection; getSuperclass() reaches
        // PopupWindow only because this class extends it directly. Any failure, such as the field
        // being absent, is logged and yields null, so callers must handle null.
        try {
            /*PopupWindow 类*/
            Class<?> clazz = this.getClass().getSuperclass();
            Field declaredField = clazz.getDeclaredField("mDecorView");
            declaredField.setAccessible(true);
            return declaredField.get(this);
        } catch (Exception e) {
            PkLog.e(LOG_TAG
                    , e.getLocalizedMessage());
            return null;
        }
    }

    private boolean isActivityVisible() {
        // True only with a non-null activity, the app in the foreground and this window showing;
        // network callbacks use it to skip updates while the popup is off screen.
        return (activity != null) && AppUtil.isAppOnForeground(activity) && isShowing();
    }

    /**
     * Same as dismiss(), so from the guide state it steps back instead of closing.
     */
    final void closeWindow() {
        dismiss();
    }

    private View inflateView(int resourceId) {
        // Inflated without a parent, so layout params on the resource's root view are not applied.
        return inflater.inflate(resourceId, null);
    }

    /**
     * A uid match wins when both uids are present; otherwise, or when the uids differ, the devices
     * count as the same only if both ip and name match. So uids "a" and "b" with equal ip and name
     * still match. Any exception from the getters is logged and treated as no match.
     */
    private boolean isSameDevice(LelinkServiceInfo remoteInfo, LelinkServiceInfo localInfo) {
        if (remoteInfo == null || localInfo == null) {
            return false;
        }
        try {
            if (localInfo.getUid() != null && remoteInfo.getUid() != null) {
                if (TextUtils.equals(localInfo.getUid(), remoteInfo.getUid())) {
                    return true;
                }
            }
            return TextUtils.equals(localInfo.getIp(), remoteInfo.getIp())
                    && TextUtils.equals(localInfo.getName(), remoteInfo.getName());
        } catch (Exception e) {
            PkLog.e(LOG_TAG, String.valueOf(e));
        }
        return false;
    }

    /**
     * Loaded fresh for each spin and given a linear interpolator, so the icon turns at constant
     * speed.
     */
    private Animation createRotateAnimation() {
        Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim_around_center);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }
    private void startRotateAnimation(ImageView imageView) {
        Animation rotate = createRotateAnimation();
        imageView.setAnimation(rotate);
        imageView.startAnimation(rotate);
    }
    /**
     * 普通投屏，不局限账号
     */
    void searchSameWifiDevice(String from) {
        // Marks the search and starts the spinner, then asks the Lelink helper to browse with
        // argument 0; browsing is skipped when lelinkHelper is null.
        PkLog.i(LOG_TAG, "调用 getSameWifiDevice() 方法 ... ");
        wifiSearching = true;
        startRotateAnimation(wifiRefreshIcon);
        if (lelinkHelper != null) {
            lelinkHelper.browse(0);
        }
    }

    /**
     * 设置同账号设备列表
     */
    public void setSameAccountDeviceList(List<DeviceEntity> deviceList) {
        // The spinner stops on every result, but a null or empty list returns early and leaves
        // what the page already shows; only a non-empty list replaces the data through setNewData.
        stopRotateAnimation(accountRefreshIcon);
        PkLog.e(LOG_TAG, "same_account - " + (deviceList == null ? "null" : deviceList.size()));
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        sameAccountAdapter.setNewData(deviceList);
    }

    public void setSameAccountDeviceListNoDataUI(String msg) {
        // Mirrors showWifiEmptyView for the account page: a fresh empty view with the message
        // (blank for null), the not-found text hidden, and the data cleared and notified before
        // the empty view is set. It does not stop the spinner; netChange does that itself.
        View emptyView = inflateView(R.layout.layout_can_not_project_screen
        );
        TextView textView = emptyView.findViewById(R.id.tv_content);
        textView.setText(msg == null ? "" : msg);
        accountNotFoundText.setVisibility(View.GONE);
        sameAccountAdapter.getData().clear();
        sameAccountAdapter.notifyDataSetChanged();
        sameAccountAdapter.setEmptyView(emptyView);
    }

    /**
     * 同wifi设备列表 adapter
     */
    public class SameWifiDeviceListAdapter extends BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> {

        private SameWifiDeviceListAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, LelinkServiceInfo item) {
            // String.valueOf turns a null name into the text "null" instead of throwing.
            helper.setText(R.id.txt_device, String.valueOf(item.getName()));
        }
    }

    public class SameAccountDeviceListAdapter extends BaseQuickAdapter<DeviceEntity, BaseViewHolder> {
        public SameAccountDeviceListAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, DeviceEntity item) {
            // A null device_name likewise shows as "null".
            helper.setText(R.id.txt_device, String.valueOf(item.device_name));
        }
    }

    /**
     * The tab views below (custom tab, selected/unselected look) were written for a SlidingTabLayout
     * with a custom tab provider; the FlycoTabLayout in the build has none, so it draws its own
     * tabs from getPageTitle.
     */
    private class ProjectScreenPagerAdapter extends PagerAdapter {

        private List<View> pageViews;
        /**
         * Titles by page position in pageList order: Wi-Fi first, account second.
         */
        private int[] titleResIds = new int[]{R.string.projection_screen_model_title_wifi, R.string.projection_screen_model_title_account};

        private ProjectScreenPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            // Follows the list passed in, two pages from initViews, or 0 for a null list.
            return pageViews != null ? pageViews.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the two title ids get no title instead of an index error.
            if (position < 2) {
                return activity.getResources().getString(titleResIds[position]);
            }
            return null;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages stay in pageViews for the adapter's lifetime; destroyItem only detaches them,
            // so the same views are added again when a page comes back.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pageViews.get(position));
        }

        /**
         * Position 0 starts with the selected background and a visible label; other positions
         * start unselected with the label INVISIBLE, which keeps its space, so the tab size does
         * not change on selection.
         */
        public View getCustomTabView(ViewGroup parent, int position) {
            View tabView = inflater.inflate(R.layout.layout_project_screen_window_tab, parent, false);
            TextView textView = tabView.findViewById(R.id.imageView);
            if (position == 0) {
                textView.setVisibility(View.VISIBLE);
                tabView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f21c1c1c));
            }
            else {
                tabView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f2222222));
                textView.setVisibility(View.INVISIBLE);
            }
            return tabView;
        }

        /**
         * tabSelect and tabUnselect apply the same background colors and label visibility that
         * getCustomTabView sets by position.
         */
        public void tabSelect(View tabView) {
            tabView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f21c1c1c));
            TextView textView = tabView.findViewById(R.id.imageView);
            textView.setVisibility(View.VISIBLE);
        }

        public void tabUnselect(View tabView) {
            tabView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f2222222));
            TextView textView = tabView.findViewById(R.id.imageView);
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Order matters: lelinkHelper and accountProjectScreen must exist before initData searches,
     * activity and inflater before initViews, and rightTranslateX before initAnimators.
     */
    private void initWindow(BaseProjectScreenActivity baseActivity) {

        lelinkHelper = PumpkinGlobal.getInstance().getLelinkHelper(baseActivity);
        accountProjectScreen = new AccountProjectScreen();
        PumpkinNetObserved.getInstance().addNetObserver(this);

        rightTranslateX = AppUtil.getScreenRealWidth(baseActivity) / 2;
        PkLog.i(LOG_TAG,"zhang rightTranslateX = " +rightTranslateX + " *** width " +AppUtil.getScreenRealWidth(baseActivity)+ " &&& height " + AppUtil.getScreenRealHeight(baseActivity) + " ^^^ "+ AppUtil.getStatusBarHeight(baseActivity));

        this.activity = baseActivity;
        inflater = LayoutInflater.from(baseActivity);

        rootView = inflater.inflate(R.layout.project_screen_popup_window, null);
        setContentView(rootView);

        // Full-screen window with clipping to screen bounds turned off; outside touches are
        // allowed, and every touch first passes through the interceptor.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.project_screen_popup_window_bg));
        setTouchInterceptor(new ProjectScreenOutsideTouchListener(this));
        update();

        // This listener fires from PopupWindow.dismiss(), which this class reaches only through
        // superDismiss, because the overridden dismiss() never calls it.
        setOnDismissListener(new ProjectScreenDismissListener(this));

        initViews();

        initData();

        initAnimators();
    }



    /**
     * Callbacks the host supplies through setOnActionListener; account selections pass both the
     * AccountProjectScreen source and the chosen device entity.
     */
    public interface OnActionListener {
        void dismiss();
        void postShow();
        /**
         * wifi 投屏列表 item 选中
         */
        void onSameWifiItemSelect(LelinkServiceInfo info);
        void onSameAccountItemSelect(AccountProjectScreen source, DeviceEntity entity);
        void refresh();
    }

    /**
     * Holds the window only through a WeakReference; here it is the target of the delayed
     * runnables posted by show() and dismiss().
     */
    private class WindowHandler extends Handler {
        private WeakReference<ProjectScreenActionPopupWindow> windowRef;

        private WindowHandler(ProjectScreenActionPopupWindow window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    /**
     * Field initializers run before the constructor body, so the handler exists before show() or
     * dismiss() can post to it, even though it is declared last.
     */
    private WindowHandler handler = new WindowHandler(this);
}
