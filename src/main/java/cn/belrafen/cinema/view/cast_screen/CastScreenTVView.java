/*
 * Hosts two stacked screens for casting a video to a network device: a device picker (tvLayout)
 * and a playback control panel (projectScreenView), with the panel added later so it draws above
 * the picker. Construction builds the picker, subscribes to network changes, applies the current
 * network type, then builds the hidden panel and registers uiUpdateListener with the shared cast
 * helper. Helper callbacks refresh the device list, progress and status text. Click and seek
 * handlers send commands back through the same helper and report events to a CastScreenTVListener.
 * Several handlers call that listener directly, so setListener must be called before the user can
 * interact.
 */
package cn.belrafen.cinema.view.cast_screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.projectscreen.lebo.IUIUpdateListener;
import cn.belrafen.cinema.projectscreen.lebo.LelinkHelper;
import cn.belrafen.cinema.pumpkin_log.CastScreenLogManager;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.utils.IntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;
import com.belrafen.projectionscreen.bean.DeviceInfo;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.util.List;

public class CastScreenTVView extends FrameLayout implements NetObserver,View.OnClickListener,SeekBar.OnSeekBarChangeListener{
    private Context context;
    private CastScreenTVListener listener;
    private LelinkHelper lelinkHelper;
    private View tvLayout;
    private TextView checkWifiText;
    private TextView netStatusText;
    private View helpView;
    private TextView errorText;
    private CastScreenWifiAdapter wifiAdapter;
    private RecyclerView devicesRecyclerView;
    private ImageView refreshButton;
    /**
     * Built once in initRotateAnimation and reused by every refresh click.
     */
    RotateAnimation refreshAnimation;
    /**
     * Only read on portrait layouts: true limits the list to the first five devices. A refresh
     * click sets it back to true and expandDevices sets it to false.
     */
    private boolean isDeviceListCollapsed = true;
    private View backView;
    /**
     * Looked up only when the portrait layout is inflated, so it is null until the first portrait
     * build, and a landscape rebuild does not reset it.
     */
    private View showMoreView;
    private String videoUrl = "";
    /**
     * Static, so one value is shared by every instance: setVideo writes it, while
     * initProjectScreenView and startVideo read it.
     */
    private static String videoName = "";

    /**
     * 控制投屏界面的相关控件
     */
    private View projectScreenView;         //整个投屏界面
    private TextView videoNameText;         //视频名称
    private TextView wifiNameText;          //wifi名称
    private TextView tipMsgText;            //提示信息
    private TextView playTimeText;
    private TextView changeStreamText;      //切换清晰度
    private TextView servicePhoneText;      //联系客服
    private TextView leftText;              //更换设备
    private TextView rightText;             //停止播放
    private RelativeLayout backLayout;   //返回布局
    private ImageView tipImage;              //提示图片
    private ImageView playImage;            //播放按钮
    private ImageView volumeAddImage;       //加音量
    private ImageView volumeReduceImage;     //减音量
    private LinearLayout centerControlLayout;         //中间控制布局
    private LinearLayout tipLayout;                 //提示布局
    private LinearLayout bottomControlLayout;        //底部控制布局
    private RelativeLayout volumeLayout;              //音量布局
    private SeekBar progressSeekBar;                //播放进度条

    /**
     * Set from transport states in updateViewStatusByTvTransportState, and used by the play button
     * to choose between pause and resume.
     */
    private boolean isPlaying;              //是否正在播放
    /**
     * Filled from ViewConfiguration in initProjectScreenView; a horizontal move larger than this
     * counts as a drag in handleTouch.
     */
    private int touchSlop = 0;
    private float downX = 0;
    /**
     * Whole units as reported by the helper; updateProgress multiplies it by 1000 before
     * formatting it as time.
     */
    private long duration = 0;              //当前视频的最大播放时长
    private int currentPosition = 0;        //当前视频的播放进度,毫秒为单位
    /**
     * Cleared on ACTION_DOWN and set on a move past touchSlop; onStopTrackingTouch reads it to log
     * a tap or a drag.
     */
    private boolean isSeeking = false;      //是否正在拖动进度条
    /**
     * Becomes true when showDeviceList opens the picker over the control panel; onBackClick and
     * onDeviceItemClick use it to tell whether a cast session is underneath.
     */
    private boolean isControlShown = false;    //用于标志显示当前的是否为控制界面
    //当前的投屏状态
    public static final int DOING = 0;          //连接中
    public static final int SUCCESS = 1;        //投屏成功
    public static final int FAIL = 2;           //错误或投屏失败,连接断开都属于此类
    public static final int PAUSE = 3;          //投屏暂停
    public static final int COMPLETE = 4;       //投屏完成
    public static final int NET_ERROR = 5;      //当前网络异常 无网络/4g等
    public static final int NET_MOBILE = 6;      //当前网络异常 无网络/4g等
    /**
     * Static, so it is shared across instances and holds the last status string written by the
     * start, fail, pause and playing states.
     */
    private static String statusText;           //投屏状态的文本

    /**
     * Bound to the main looper, so the show*State methods touch their views on the UI thread
     * whatever thread calls them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public CastScreenTVView(@NonNull Context context) {
        super(context);
        init(context);
    }
    public CastScreenTVView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CastScreenTVView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: initTvLayout must run before the network switch, because nowNetIsWifi and
     * nowNetIsMobile use netStatusText, the adapter and the RecyclerView it creates. The panel
     * must exist before the helper callback is registered, because callbacks write to its views.
     */
    private void init(Context context) {
        this.context = context;
        lelinkHelper = LelinkHelper.getInstance(PumpkinApplication.getInstance());
        initRotateAnimation();
        initTvLayout();
        PumpkinNetObserved.getInstance().addNetObserver(this);
        // "1" is treated as Wi-Fi and "0" or "-1" as mobile or no network; any other value leaves
        // the freshly inflated picker as it is.
        switch (PumpkinNetObserved.getInstance().getNowNetType()){
            case "1":
                //当前是wifi联网
                nowNetIsWifi();
                break;
            case "-1":
            case "0":
                //当前是移动联网或无网络
                nowNetIsMobile();
                break;
        }
        initProjectScreenView();
        // Added after tvLayout, so in this FrameLayout it draws above the picker whenever both are
        // visible.
        addView(projectScreenView);
        lelinkHelper.setUIUpdateListener(uiUpdateListener);    //将回调接口传给lelinkHelper类,用于监听传递数据
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observes again when the view comes back after a detach, e.g. when the player moves to
        // another container.
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The observer list lives for the process; it must not keep a closed screen's view.
        PumpkinNetObserved.getInstance().removeNetObserver(this);
    }

    /**
     * 判断当前屏幕方向
     */
    private boolean isLandscape(){
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 屏幕切换方向时需要做的事情
     */
    public void changeOrientation(){
        // Rebuilds the picker with the layout for the new orientation. Removing the old one first
        // keeps a single picker child. Because the rebuilt picker is added last and draws on top,
        // it is hidden when the control panel is already showing. For example, a rotation during
        // playback leaves the panel visible and the picker GONE.
        removeView(tvLayout);
        initTvLayout();
        if (projectScreenView.getVisibility() == View.VISIBLE){
            tvLayout.setVisibility(GONE);
        }else {
            tvLayout.setVisibility(VISIBLE);
        }
        // initTvLayout sets no network text, so the new netStatusText is filled here from the
        // current network type.
        switch (PumpkinNetObserved.getInstance().getNowNetType()){
            case "-1":
                netStatusText.setText("当前无网络");
                break;
            case "1":
                netStatusText.setText("当前为Wi-Fi网络 " + PumpkinNetObserved.getInstance().getNowConnectWifiName());
                break;
            case "0":
                netStatusText.setText("当前是移动数据网络");
                break;
        }
    }

    /**
     * 获取状态栏的高度
     */
    public  int getStatusBarHeight() {
        // Looks up the platform dimension by name and returns 0 when the resource id is not found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * wifi设备信息修改的回调接口
     */
    private IUIUpdateListener uiUpdateListener = new IUIUpdateListener() {
        /**
         * 设备发生变化时触发的回调
         * @param deviceInfo  设备信息
         */
        @Override
        public void onDeviceChange(DeviceInfo deviceInfo) {
            // Shows the name of the connected device in the control panel.
            wifiNameText.setText(deviceInfo.getName());      //显示当前连接设备名称
        }

        /**
         * 更改当前投影仪相关状态属性
         * @param i i为属性变化的常量
         * @param status 状态值
         */
        @Override
        public void onUpdateState(int i,Object status) {
            // Every code goes first to the transport-state handler, which only acts on 20–23 and
            // 26. The switch below then handles list, address, progress and retry codes, so one
            // code can reach both.
            updateViewStatusByTvTransportState(i);      //修改窗口相关的信息

            switch (i){
                // Codes 1 and 3 both rebuild the list from the helper's current device results.
                case 1:
                    Log.d("TAG", "onUpdateState: ");
                    updateDeviceList();
                    break;
                case 3:
                    updateDeviceList();
                    break;
                case 10:                //获取视频播放地址
                    // Asks the host for the video address. The host is expected to answer through
                    // setVideo and startVideo.
                    listener.getVideoUrlListener();
                    break;
                case 25:                //更改当前播放进度条
                    // For code 25, status must be a long[] holding {duration, position};
                    // updateProgress casts it without checking.
                    updateProgress(status);
                    break;
                case 31:                //重新尝试去搜索连接设备
                    //搜索设备
                    lelinkHelper.browseDlna();
                    break;
            }
        }

        @Override
        public void onUpdateText(String s) {
        }
    };


    /**
     * 当网络为移动数据或无网络的时候，更新界面显示的内容
     */
    @Override
    public void nowNetIsMobile(){
        // Clearing the adapter data and hiding the list leaves only the check-Wi-Fi hint and the
        // status line visible.
        wifiAdapter.getData().clear();
        wifiAdapter.notifyDataSetChanged();
        checkWifiText.setVisibility(VISIBLE);
        if (showMoreView != null) showMoreView.setVisibility(GONE);
        devicesRecyclerView.setVisibility(GONE);
        // Type "0" shows the mobile-data text; any other type shows the no-network text.
        if (PumpkinNetObserved.getInstance().getNowNetType() == "0"){
            netStatusText.setText("当前是移动数据网络");
        }else{
            netStatusText.setText("当前无网络");
        }
    }

    /**
     * 当网络为wifi连接时，更新界面显示的内容
     */
    @Override
    public void nowNetIsWifi(){
        // Restarts the device search, then fills the list with whatever the helper holds right
        // now. Later callbacks with code 1 or 3 refresh it as results change.
        lelinkHelper.browseDlna();
        netStatusText.setText("当前为Wi-Fi网络 " + PumpkinNetObserved.getInstance().getNowConnectWifiName());
        checkWifiText.setVisibility(GONE);
        devicesRecyclerView.setVisibility(VISIBLE);
        updateDeviceList();
    }

    /**
     * 网络发生变化时，投屏界面进行的操作
     * @param available 网络是否可用，true为可用，false为不可用
     */
    @Override
    public void netChange(boolean available) {
        // Only the no-network type is handled here; Wi-Fi and mobile updates are left to the
        // overridden nowNetIsWifi and nowNetIsMobile callbacks.
        if (PumpkinNetObserved.getInstance().getNowNetType() == "-1"){
            nowNetIsMobile();
        }
    }

    /**
     * 初始化刷新按钮的旋转动画
     */
    private void initRotateAnimation() {
        // One full turn around the button's centre over 1000 ms at constant speed. It does not
        // repeat, so each refresh click spins the icon once.
        refreshAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Keeps the final frame; a full turn ends at the starting angle, so the icon rests
        // upright.
        refreshAnimation.setFillAfter(true);
        refreshAnimation.setDuration(1000);
        refreshAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * 初始化选择设备的界面的相关属性
     */
    private void initTvLayout() {
        //加载布局
        if (isLandscape()){
            tvLayout = View.inflate(context, R.layout.layout_cast_screen_tv_horizontal, null);
            wifiAdapter = new CastScreenWifiAdapter(R.layout.item_cast_screen_wifi_device_horizantal);
        }else{
            tvLayout = View.inflate(context, R.layout.layout_cast_screen_tv_vertiacal, null);
            wifiAdapter = new CastScreenWifiAdapter(R.layout.item_cast_screen_wifi_device_vertiacal);
            showMoreView = tvLayout.findViewById(R.id.cast_screen_tv_devices_show_more);
            showMoreView.setVisibility(GONE);
            // A freshly inflated view has not been laid out, so getTop() is 0 here and the status
            // bar height is added as top padding.
            if (tvLayout.getTop()<=0){
                tvLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            }
        }
        // The root's id has no case in onClick, so a tap only does the network lookup there.
        // Making the root clickable stops taps from reaching the control panel below it.
        tvLayout.findViewById(R.id.cast_screen_tv_layout).setOnClickListener(this);
        backView = tvLayout.findViewById(R.id.cast_screen_tv_back_imageview);
        checkWifiText = tvLayout.findViewById(R.id.cast_screen_tv_check_wifi);
        netStatusText = tvLayout.findViewById(R.id.cast_screen_tv_net_textview);
        helpView = tvLayout.findViewById(R.id.cast_screen_tv_help);
        refreshButton = tvLayout.findViewById(R.id.cast_screen_tv_refresh) ;
        devicesRecyclerView = tvLayout.findViewById(R.id.cast_screen_tv_devices_rv);

        // A new header is inflated for every adapter, because the adapter itself is recreated on
        // each rebuild.
        wifiAdapter.addHeaderView(View.inflate(context, R.layout.layout_cast_screen_wifi_device_head, null));
        devicesRecyclerView.setAdapter(wifiAdapter);
        devicesRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        bindClickListeners();               //设置界面的点击事件监听

        // Added as the last child, so the rebuilt picker draws above the control panel.
        addView(tvLayout);
        // A device search starts on every rebuild: during init, on orientation change and when the
        // device list is reopened.
        lelinkHelper.browseDlna();           //开始搜索设备
    }

    /**
     * 投屏界面的相关属性的初始化
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initProjectScreenView(){
        // The panel starts GONE and is only shown by showControlView or a device choice made while
        // the picker covers it.
        projectScreenView = View.inflate(context, R.layout.layout_project_screen,null);
        backLayout = projectScreenView.findViewById(R.id.layout_back);
        //视频控制界面的相关控件初始化
        errorText = projectScreenView.findViewById(R.id.tv_error);      //报错
        videoNameText = projectScreenView.findViewById(R.id.tv_video_name);         //电影名称
        wifiNameText = projectScreenView.findViewById(R.id.tv_connect_wifi_name);   //wifi名称
        tipMsgText = projectScreenView.findViewById(R.id.tv_tip_msg);                      //提示信息
        playTimeText = projectScreenView.findViewById(R.id.tv_play_time);           //播放时间
        changeStreamText = projectScreenView.findViewById(R.id.tv_change_stream);       //切换清晰度
        servicePhoneText = projectScreenView.findViewById(R.id.tv_service_phone);       //联系客服
        leftText = projectScreenView.findViewById(R.id.tv_left);                            //更换设备
        rightText = projectScreenView.findViewById(R.id.tv_right);                          //停止播放
        tipImage = projectScreenView.findViewById(R.id.img_tip);                        //提示图标
        playImage = projectScreenView.findViewById(R.id.img_play);                          //播放图标
        volumeAddImage = projectScreenView.findViewById(R.id.img_volume_add);               //加音量
        volumeReduceImage = projectScreenView.findViewById(R.id.img_volume_reduce);          //减音量
        centerControlLayout = projectScreenView.findViewById(R.id.layout_center_control);//中间提示布局
        tipLayout = projectScreenView.findViewById(R.id.layout_tip);                                //提示隐藏布局
        bottomControlLayout = projectScreenView.findViewById(R.id.layout_bottom_control); //底部控制布局及按钮
        volumeLayout = projectScreenView.findViewById(R.id.layout_volume);                    //声音调节布局
        progressSeekBar = projectScreenView.findViewById(R.id.seekbar);                       //播放进度条

        errorText.setOnClickListener(this);     //报错
        backLayout.setOnClickListener(this);
        playImage.setOnClickListener(this);     //播放图标
        leftText.setOnClickListener(this);      //更换设备
        rightText.setOnClickListener(this);     //停止播放
        volumeAddImage.setOnClickListener(this);    //加音量
        volumeReduceImage.setOnClickListener(this);     //减音量
        changeStreamText.setOnClickListener(this);  //切换清晰度
        progressSeekBar.setOnSeekBarChangeListener(this);   //进度条的点击事件
        // The panel root's id has no case in onClick; its listener makes empty areas of the panel
        // take taps so they do not fall through to the picker.
        projectScreenView.setOnClickListener(this);     //播放界面

        // videoName is static, so a name set by an earlier setVideo call shows up here right away.
        videoNameText.setText(videoName);
        projectScreenView.setVisibility(GONE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();     //判断是否为拖动手势
        // The listener returns false, so the SeekBar still handles every event itself; this only
        // records whether the gesture was a drag.
        progressSeekBar.setOnTouchListener((v, ev) -> handleTouch(v, ev));   //为进度条设置触屏手势
    }

    /**
     * 更新设备列表
     */
    private void updateDeviceList(){
        // Rebuilds the adapter data from the helper's device list. In landscape, every device is
        // shown. In portrait, fewer than five devices are all shown and "show more" is hidden.
        // With five or more, a collapsed list shows the first five plus "show more", and an
        // expanded list shows all of them. For example, seven devices while collapsed gives five
        // rows and a visible "show more".
        wifiAdapter.getData().clear();
        List<DeviceInfo> devices = lelinkHelper.getmDlnaInfos();
        if (isLandscape()){ //横屏时
            wifiAdapter.getData().addAll(devices);
        }else {
            if (devices.size() < 5) {
                wifiAdapter.getData().addAll(devices);
                if (showMoreView != null) showMoreView.setVisibility(GONE);
            } else {
                if (isDeviceListCollapsed) {
                    wifiAdapter.getData().addAll(devices.subList(0, 5));
                    if (showMoreView != null) showMoreView.setVisibility(VISIBLE);
                } else {
                    wifiAdapter.getData().addAll(devices);
                }
            }
        }
        wifiAdapter.notifyDataSetChanged();

    }

    /**
     * 设置界面的点击事件
     */
    private void bindClickListeners() {
        // showMoreView and backView can be null depending on which layouts have been inflated, so
        // their listeners are only bound when they exist.
        if (showMoreView != null) showMoreView.setOnClickListener(view -> expandDevices(view));  //竖屏的时候展开设备列表
        refreshButton.setOnClickListener(view -> onRefreshClick(view));  //刷新设备列表
        wifiAdapter.setOnItemClickListener((adapter, view, position) -> onDeviceItemClick(adapter, view, position));   //选择 了设备
        helpView.setOnClickListener(view -> onCannotFindClick(view));           //找不到设备
        if (backView != null) backView.setOnClickListener(view -> onBackClick(view));       //返回
    }

    //设备列表显示全部
    private void expandDevices(View view) {
        if (devicesRecyclerView instanceof MaxWifiHeightRecyclerView){
            // Caps the expanded list so it ends 15dp above the help entry. For example, a help top
            // of 900px, a list top of 300px and 15dp = 45px gives a cap of 555px. This only
            // applies when the layout uses the MaxWifiHeightRecyclerView subtype.
            int maxHeight = helpView.getTop() - devicesRecyclerView.getTop() - ScreenUtilsLibraryKt.getDp(15);
            ((MaxWifiHeightRecyclerView) devicesRecyclerView).setMaxHeight(maxHeight);
        }
        wifiAdapter.getData().clear();
        wifiAdapter.getData().addAll(lelinkHelper.getmDlnaInfos());
        wifiAdapter.notifyDataSetChanged();
        showMoreView.setVisibility(GONE);
        // From now on updateDeviceList shows every device, until a refresh collapses the list
        // again.
        isDeviceListCollapsed = false;
    }

    //刷新设备列表
    private void onRefreshClick(View view) {
        // Collapsing again means a refreshed portrait list shows at most five devices.
        isDeviceListCollapsed = true;
        CastScreenLogManager.INSTANCE.clickRefreshDevicesButton(isLandscape() ? "0" : "1");      //埋点数据
        refreshButton.setAnimation(refreshAnimation);
        refreshAnimation.start();
        lelinkHelper.browseDlna();
        // Shows the helper's current results immediately; the search started just before may
        // update the list later through callbacks 1 and 3.
        updateDeviceList();
    }

    //选择设备
    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        CastScreenLogManager.INSTANCE.clickDeviceToStartCast(listener.logFileIdListener(),listener.logParentIdListener(),isLandscape() ? "0" : "1");      //埋点数据
        //如果当前正在投屏，则先停止当前投屏
        if (isControlShown){
            lelinkHelper.stop();
            lelinkHelper.disConnect();
            lelinkHelper.setFileId("");
            projectScreenView.setVisibility(VISIBLE);
        }
        // position indexes the adapter's data list, which updateDeviceList may have trimmed to
        // five entries in portrait.
        connectDevice((DeviceInfo) wifiAdapter.getData().get(position));
    }

    //找不到设备
    private void onCannotFindClick(View view) {
        CastScreenLogManager.INSTANCE.clickCannotFindDeviceButton(listener.logFileIdListener(),listener.logParentIdListener(),videoUrl,isLandscape() ? "0" : "1");
        if (listener != null) {
            listener.onCannotFindDevices();
        }
        // Opens a web page whose address is read from shared preferences under the
        // SCREEN_PROJECTION_STR_LEBO key.
        IntentUtil.INSTANCE.jumpToWebViewActivity(context, SPUtils.getInstance().getString("SCREEN_PROJECTION_STR_LEBO"), null, null, null);
    }

    //选择后退
    private void onBackClick(View view) {
        // With the picker shown over the control panel, hiding the picker reveals the panel again.
        // Otherwise the whole view is hidden and the host is told to quit.
        if (isControlShown){            //如果是控制播放界面，则退回到选择设备界面
            isControlShown = false;
            tvLayout.setVisibility(GONE);
        }else{                          //如果是选择设备界面，则直接退出
            setVisibility(GONE);
            if (!isLandscape())
                CastScreenLogManager.INSTANCE.clickChooseDevicesBackButton();      //埋点数据
            if (listener != null) listener.quitCastScreenListener();
        }
    }

    /**
     * 进度条的触屏监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean handleTouch(View v, MotionEvent event) {
        // ACTION_DOWN records the start x. A later move whose horizontal distance exceeds
        // touchSlop marks a drag. For example, with a slop of 24px, a press at x=100 and a move to
        // x=130 give 30 > 24, so isSeeking becomes true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                isSeeking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getAction() == MotionEvent.ACTION_MOVE) { //拖动手势，点击事件不算
                    if (touchSlop < Math.abs(event.getX() - downX)) {
                        isSeeking = true;
                    }
                }
                break;
        }
        return false;
    }

    //播放完成状态
    private void showCompleteState() {
        // Posted to the main thread. It fills the bar and sets the time text to "total/total" by
        // splitting the current "elapsed/total" text on "/".
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(View.INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.projection_screen_complete));
                progressSeekBar.setProgress(progressSeekBar.getMax());
                String[] time = playTimeText.getText().toString().split("/");
                playTimeText.setText(time[1] + "/" + time[1]);
            }
        });
    }

    //开始播放状态
    private void showStartState() {
        //如果投屏界面没在前台显示
        if (!hasWindowFocus()){
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(View.INVISIBLE);
                statusText = getResources().getString(R.string.projectioning_screen_start);
                tipMsgText.setText(statusText);
                progressSeekBar.setProgress(0);
            }
        });
    }

    //播放失败或网络异常
    private void showFailState() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(View.VISIBLE);
                statusText = getResources().getString(R.string.projectioning_screen_failed);
                tipMsgText.setText(statusText);
            }
        });
    }

    //当前无网络
    private void showNoWifiState(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tipImage.setVisibility(View.INVISIBLE);
                tipMsgText.setText(getResources().getString(R.string.no_wifi_devices));
            }
        });
    }

    //暂停播放
    private void showPauseState() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The button shows the play icon while paused and the pause icon while playing, so
                // the icon shows the action a tap will take.
                playImage.setImageResource(R.drawable.icon_play_nomal);
                tipImage.setVisibility(View.INVISIBLE);
                statusText = getResources().getString(R.string.projectioning_screen_success_pause);
                tipMsgText.setText(statusText);
            }
        });
    }

    //正在播放中
    private void showPlayingState() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                playImage.setImageResource(R.drawable.icon_pause_normal);
                tipImage.setVisibility(View.INVISIBLE);
                statusText = getResources().getString(R.string.projectioning_screen_success_playing);
                tipMsgText.setText(statusText);
            }
        });
    }

    /**
     * 连接到指定设备
     */
    private void connectDevice(DeviceInfo device) {
        // Connects first and then switches to the control panel in its start state. The name text
        // stays blank until startVideo sets it again.
        lelinkHelper.connect(device);
        showControlView();
        videoNameText.setText("");
    }

    /**
     * 显示设备组件布局界面
     */
    private void showDeviceList() {
        // Rebuilds the picker, raises it above the control panel and sets isControlShown. This
        // lets back and item clicks know a session is still underneath.
        removeView(tvLayout);
        initTvLayout();
        tvLayout.setVisibility(VISIBLE);
        tvLayout.bringToFront();
        isControlShown = true;
    }

    /**
     * 根据具体情况修改界面
     * @param statusCode 修改界面的状态码
     */
    private void setViewStatus(int statusCode) {
        // Maps the class status codes to the show*State methods; NET_MOBILE and unknown codes
        // change nothing.
        switch (statusCode) {
            case DOING:                         //连接中
                showStartState();
                break;
            case SUCCESS:                       //播放中
                showPlayingState();
                break;
            case FAIL:                          //播放失败
                showFailState();
                break;
            case PAUSE:                         //暂停
                showPauseState();
                break;
            case COMPLETE:                      //播放完毕
                showCompleteState();
                break;
            case NET_ERROR:                     //当前无网络
                showNoWifiState();
                break;
            default:
                break;
        }
    }

    /**
     * 进度条的滑动监听
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isSeeking) {
    }

    /**
     * 开始滑动进度条
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 停止滑动进度条
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the bar position to a fraction of the whole video. The bar's max is the
        // duration set in updateProgress, so progress 30 of max 120 sends 0.25 to seekTo.
        float seek = (float) seekBar.getProgress() / (float) seekBar.getMax();
        lelinkHelper.seekTo(seek);
        // isSeeking, set by handleTouch during the same gesture, decides whether a tap or a drag
        // event is logged.
        if (!isSeeking) {   //单击进度条不算拖动
            CastScreenLogManager.INSTANCE.clickSeekBar(listener.logFileIdListener(),videoUrl,"DLNA",seek+"");   //埋点数据
        } else {    //拖动
            CastScreenLogManager.INSTANCE.MoveSeekBar(listener.logFileIdListener(),videoUrl,"DLNA",seek+"");   //埋点数据
        }
    }

    /**
     * Callbacks the host supplies for leaving the screen, rotating, opening help, supplying the
     * video address and providing ids for event logging.
     */
    public interface CastScreenTVListener {
        void quitCastScreenListener();                          //退出投屏界面监听
        void onCannotFindDevices();                             //找不到设备
        void changOrientationListener();                        //改变屏幕方向监听
        void finishActivity();                                  //结束投屏页面自身
        void getVideoUrlListener();                             //获取视频地址，用于投屏
        String logFileIdListener();                             //当前投屏影片的id，用于埋点
        String logParentIdListener();                           //投屏主页面的id，用于埋点
    }

    public void setListener(CastScreenTVListener listener) {
        this.listener = listener;
    }

    /**
     * 视频数据返回后，设置投影仪的视频数据
     * @param video_url       视频的播放地址
     * @param video_name      视频名称
     */
    public void setVideo(String video_url, String video_name) {
        // Must run before startVideo, which plays videoUrl; the address is also included in the
        // logged events.
        this.videoUrl = video_url;
        this.videoName = video_name;
    }

    /**
     * 按下投屏按钮开始投屏后，显示控制界面
     */
    public void showControlView(){
        // Portrait asks the host to rotate to landscape. The panel is then shown in its start
        // state either way.
        if (!isLandscape()){    //竖屏模式时跳转横屏模式
            listener.changOrientationListener();     //跳转横屏
        }
        tvLayout.setVisibility(GONE);
        projectScreenView.setVisibility(VISIBLE);
        showStartState();
    }

    /**
     * 点击投屏按钮开始投屏视频
     * @param position 从什么位置开始播放
     */
    public void startVideo(int position){
        videoNameText.setText(videoName);
        // Starts playback of videoUrl at the given position with videoName as its title; the
        // second argument is always 0 from this call.
        lelinkHelper.playNetMediaAndPassthMediaAsset(videoUrl, 0, position, videoName);
    }

    /**
     * 根据传过来的数据更改界面上的进度
     * @param object long数组，第一个为电影时长，第二个为当前的播放进度
     */
    public void updateProgress(Object object) {
        // The array is {duration, position} in the helper's units. The bar's max becomes the
        // duration and its progress the position, so progress/max is the played fraction. For
        // example, {5400, 60} sets max 5400, progress 60, currentPosition 60000, and formats 60000
        // and 5400000 for the time text.
        long[] temp = (long[]) object;
        duration = temp[0];
        long position = temp[1];
        progressSeekBar.setMax((int)duration);
        progressSeekBar.setProgress((int)position);
        currentPosition = (int) (position * 1000);
        playTimeText.setText(TimeUtil.formatTimeToColon(position * 1000)+"/"+TimeUtil.formatTimeToColon(duration * 1000));
    }

    /**
     * 根据投屏设备的传输状态更新界面
     */
    public void updateViewStatusByTvTransportState(int TPState) {
        // Codes 20, 21, 22 and 26 map to playing, paused, complete and failed. Code 23 only shows
        // completion while the device still has a network connection. In every handled case,
        // isPlaying follows the state.
        switch (TPState) {
            case 20:
                setViewStatus(SUCCESS);
                isPlaying = true;
                break;
            case 21:
                setViewStatus(PAUSE);
                isPlaying = false;
                break;
            case 22:
                setViewStatus(COMPLETE);
                isPlaying = false;
                break;
            case 23:
                if (NetworkUtil.isConnectNetwork(getContext())){
                    setViewStatus(COMPLETE);
                }
                isPlaying = false;
                break;
            case 26:
                setViewStatus(FAIL);
                isPlaying = false;
                break;
        }
    }

    /**
     * 界面点击事件的监听接口
     * @param view 被点击的view
     */
    @Override
    public void onClick(View view) {
        // Read once per click. The quality, volume and play controls return early unless the type
        // is "1", which the class treats as Wi-Fi.
        String currentNet = PumpkinNetObserved.getInstance().getNowNetType();
        switch (view.getId()) {

            case R.id.tv_error:         //报错
                lelinkHelper.pause();
                CastScreenLogManager.INSTANCE.clickCastScreenErrorButton();      //埋点数据
                IntentUtil.INSTANCE.jumpToWebViewActivity(context,
                        SPUtils.getInstance().getString("SCREEN_PROJECTION_STR_LEBO"), null, null, null);
                break;
            case R.id.tv_left:          //重新选择设备
                showDeviceList();
                CastScreenLogManager.INSTANCE.clickChangeDevicesButton(listener.logFileIdListener(),videoUrl,isLandscape() ? "0" : "1","DLNA");    //埋点数据
                break;
            case R.id.tv_right:         //停止播放
                // Ends the session fully: stop, disconnect, stop the helper's looper, clear both
                // manager flags, and clear the file id. The picker is reset to visible so it
                // appears the next time this view is shown, then the host is notified.
                lelinkHelper.stop();
                lelinkHelper.disConnect();
                lelinkHelper.stopLooper();
                ProjectScreenManager.getInstance().setCloudScreenDoing(false);
                ProjectScreenManager.getInstance().setProjectScreenDoing(false);
                tvLayout.setVisibility(VISIBLE);
                setVisibility(View.GONE);
                projectScreenView.setVisibility(GONE);
                lelinkHelper.setFileId("");
                CastScreenLogManager.INSTANCE.clickFinishCastScreenButton(listener.logFileIdListener(),videoUrl,isLandscape() ? "0" : "1","DLNA"); //埋点数据
                listener.quitCastScreenListener();
                break;
            case R.id.tv_change_stream: //切换清晰度
                // Apart from the Wi-Fi check, this button triggers no action here.
                if (!currentNet.equals("1"))     return;     //非wifi下不能使用该按键
                break;
            case R.id.img_volume_add:   //增加音量
                if (!currentNet.equals("1"))     return;     //非wifi下不能使用该按键
                CastScreenLogManager.INSTANCE.clickVoiceAdd(listener.logFileIdListener(),videoUrl,"DLNA","1");  //埋点数据
                lelinkHelper.voulumeUp();
                break;
            case R.id.img_volume_reduce://降低音量
                if (!currentNet.equals("1"))     return;     //非wifi下不能使用该按键
                CastScreenLogManager.INSTANCE.clickVoiceMinus(listener.logFileIdListener(),videoUrl,"DLNA","0"); //埋点数据
                lelinkHelper.voulumeDown();
                break;
            case R.id.img_play:         //手动暂停播放
                if (!currentNet.equals("1"))     return;     //非wifi下不能使用该按键
                if (isPlaying){
                    lelinkHelper.pause();
                    CastScreenLogManager.INSTANCE.clickPauseOrPlay(listener.logFileIdListener(),videoUrl,"DLNA","0");  //埋点数据
                }else{
                    lelinkHelper.resume();
                    CastScreenLogManager.INSTANCE.clickPauseOrPlay(listener.logFileIdListener(),videoUrl,"DLNA","1");  //埋点数据
                }
                break;
            case R.id.layout_back:      //点击了后退按钮，退回后结束当前界面
                // Closing the screen is left to the host through finishActivity.
                listener.finishActivity();
                CastScreenLogManager.INSTANCE.clickPlayerBackButton();      //埋点数据
                break;

        }
    }
}
