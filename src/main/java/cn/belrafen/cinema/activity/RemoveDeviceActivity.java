/*
 * Blocks the user after login when the account has more devices than allowed, and lists those
 * devices so some can be removed. getData fetches pages of 30 through RequestManager with a
 * RemoveDeviceDataCallback. The page and deviceCount fields are package-private, so the
 * same-package callback and listener classes built with this activity can reach them.
 * refreshRemoveHint turns deviceCount and the LIMIT_DEVICE setting (default 4) into
 * needRemoveCount, which decides whether the bottom button warns or opens MainActivity. Two back
 * presses within 2 seconds tear down shared services and kill the process.
 */
package cn.belrafen.cinema.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.welrafen.vd.BaseVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.notice.activity.BaseMessageRecyclerViewTitleActivity;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.user.adapter.DeviceListAdapter;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemVerticalDecoration;

import com.pelronex.pcdn.PcdnManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * desc：专门用来踢设备的界面
 */
public class RemoveDeviceActivity extends BaseMessageRecyclerViewTitleActivity implements View.OnClickListener {

    private TextView limitContentText;//账号限制登录设备数的描述
    private TextView connectUsText;//联系我们
    private TextView removeNumberText;//需要移除设备数的提示，或进入首页按钮
    private TextView usedDevicesText;//已经有多少个设备登录的那个描述
    TextView removeAllText;//移除所有活动设备
    private View exitView;//退出账号

    /**
     * Devices over the limit. A positive value keeps the user on this screen; zero or less lets
     * the bottom button open the home screen. Only refreshRemoveHint recomputes it.
     */
    private int needRemoveCount;//需要移除的设备个数

    /*下面属性是用来给页面数据展示的*/
    DeviceListAdapter deviceListAdapter;
    /**
     * Zero-based page index for getDeviceList. retry resets it to 0, and getData shows the
     * progress dialog only for page 0.
     */
    int page = 0;
    /**
     * Logged-in device count that refreshRemoveHint shows and compares with the limit.
     */
    int deviceCount = 0;
    boolean loadingMore = false;

    private static final int EXIT_MSG = 10;
    /**
     * Clears isExit after the 2-second back-press window.
     */
    private ExitHandler exitHandler = new ExitHandler(RemoveDeviceActivity.this);
    /**
     * Set by the first back press and cleared by ExitHandler or by the second press. It decides
     * whether a press only warns or really exits.
     */
    private boolean isExit = false;//双击退出
    private String phone;

    @Override
    protected boolean isSupportBackTwiceFinishApp() {
        return true;
    }

    /*-------------------------------------------------------------
    以下重写方法
    --------------------------------------------------------------*/

    @Override
    protected boolean isRemoveDevice() {
        return true;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_device;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBarVisibility(false);
        limitContentText = findViewById(R.id.tv_device_limit_content);//账号限制登录设备数的描述
        usedDevicesText = findViewById(R.id.tv_device_has_used);//已经有多少个设备登录的那个描述
        removeNumberText = findViewById(R.id.tv_need_remove_number);//需要移除设备数的提示，或进入首页按钮
        connectUsText = findViewById(R.id.tv_connect_us);//联系我们
        removeAllText = findViewById(R.id.tv_remove_all_device);//移除所有设备

        exitView = findViewById(R.id.ll_exit);//退出账号
        removeAllText.setOnClickListener(this);
        exitView.setOnClickListener(this);
        removeNumberText.setOnClickListener(this);
        connectUsText.setOnClickListener(this);
        // Adds a 1-unit divider in the given colour between device rows.
        RecyclerItemVerticalDecoration itemDecoration = new RecyclerItemVerticalDecoration(this, 1
                , ContextCompat.getColor(this, R.color.color_1c1c1c));
        recyclerView.addItemDecoration(itemDecoration);
        /*SmartRefreshLayout 下拉刷新与上拉加载*/
        refresh_layout.setEnableRefresh(true);
        refresh_layout.setEnableLoadMore(true);
        // Pull-to-refresh and load-more events go to RemoveDeviceRefreshListener, which holds this
        // activity.
        refresh_layout.setOnRefreshLoadMoreListener(new RemoveDeviceRefreshListener(this));
        // Must run after the findViewById calls above, because it writes into limitContentText and
        // connectUsText.
        bindHeaderInfo();
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_black_list_bg;
    }

    @Override
    protected void retry() {
        // Restarts from the first page, so getData also shows the progress dialog.
        page = 0;
        getData();
    }


    /**
     * desc：页面头部信息填写
     */
    private void bindHeaderInfo() {
        phone = UserInfoGlobal.getInstance().getPhone();
        // With no LIMIT_DEVICE stored, the limit is 4 and the text reads …限制登录4台设备.
        String content = "星河影视会员账号限制登录" + SPUtils.getInstance().getInt("LIMIT_DEVICE", 4) + "台设备";
        limitContentText.setText(content);

        String connect_us = "<font color='#9f9f9f'>有疑问请</font><font color='#ffbf5b'>联系客服</font>";
        // Html.fromHtml turns the two font tags into a grey prompt followed by a gold highlighted
        // link text.
        connectUsText.setText(Html.fromHtml(connect_us));
    }

    @Override
    public void initData() {
        super.initData();
        deviceListAdapter = new DeviceListAdapter(R.layout.item_device_manager_list);
        deviceListAdapter.setDeviceManagerListener(new RemoveDeviceManagerListener(this));
        // The adapter is attached before the first request is sent.
        recyclerView.setAdapter(deviceListAdapter);
        getData();
    }


    /**
     * desc：获取数据
     */
    final void getData() {
        // When offline, a toast is shown, the state view switches to retry and no request is made.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            stateView.showRetry();
            return;
        }
        if (page == 0) {
            showProgressDialog(this);
        }
        // Requests 30 devices per page.
        RequestManager.getDeviceList(new RemoveDeviceDataCallback(this), page, 30);
    }


    /**
     * desc：页面底部信息刷新
     */
    final void refreshRemoveHint() {
        String inro =
                phone + "账号已登录" + deviceCount + "台设备\n请选择移除的设备";
        usedDevicesText.setText(inro);
        // Example: deviceCount 6 with limit 4 gives 2, so the button reads 请移除2台设备后继续 in gold on
        // dark grey. deviceCount 4 gives 0, so the button turns gold and reads 进入首页.
        needRemoveCount = deviceCount - SPUtils.getInstance().getInt("LIMIT_DEVICE", 4);
        if (needRemoveCount > 0) {
            removeNumberText.setBackgroundColor(Color.parseColor("#2c2c2c"));
            removeNumberText.setTextColor(Color.parseColor("#ffbf5b"));
            removeNumberText.setText("请移除" + needRemoveCount + "台设备后继续");
        } else {
            removeNumberText.setBackgroundColor(Color.parseColor("#FFBF5B"));
            removeNumberText.setTextColor(Color.parseColor("#694000"));
            removeNumberText.setText("进入首页");
        }
    }


    @Override
    public void onBackPressed() {
        // If BaseVideoView.backPress() returns true, this press is consumed and the exit logic
        // does not run.
        if (BaseVideoView.backPress()) {
            return;
        }

        PumpkinGlobal.getInstance().setVoice(false);
        // The first press shows a toast and schedules EXIT_MSG for 2000 ms later. A second press
        // before then takes the exit branch.
        if (!isExit) {
            Toast.makeText(RemoveDeviceActivity.this, R.string.exit_tip, Toast.LENGTH_SHORT).show();
            isExit = true;
            exitHandler.sendEmptyMessageDelayed(EXIT_MSG, 2 * 1000);
        } else {
            // Exit teardown: release logging, cancel an active download, stop all activities,
            // release sharing and close the download log. It then stops PCDN when P2P_ENABLED is
            // 1, reports the kill to analytics and waits up to 300 ms for the executor pool before
            // killing the process.
            VCLogGlobal.getInstance().release(this);
            if (DownloadManager.getInstance().isDownloading) {
                DownloadManager.getInstance().cancel(13);
            }
            isExit = false;
            ToastUtil.cancelToast();
            BaseApplication.StopAllActivity();
            UMShareAPI.get(this).release();
            DataUtils.getEndDownloadLogData(null, "");
            try {
                if (PumpkinAppGlobal.P2P_ENABLED == 1) {
                    PumpkinPcdnManager.stopPcdn();
                }
                //友盟
                MobclickAgent.onKillProcess(this);
                //退出进程前最多等待异步线程300毫秒
                ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupted wait is only recorded; the code below still exits PCDN and kills
                // the process.
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
            com.pelronex.pcdn.PcdnManager.exit("vod");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exit:
                VCLogGlobal.getInstance().setActionLog("BS2");
                // Asks for confirmation; ExitConfirmListener receives the dialog's choice.
                DialogUtils.getInstance(this).init(0).setOnclickListener(new ExitConfirmListener(this)).show("提示", "您确定退出账号吗？", "取消", "退出");
                break;
            case R.id.tv_connect_us:
                VCLogGlobal.getInstance().setActionLog("BS1");
                aboutMe(false);
                break;
            case R.id.tv_need_remove_number:
                // Reuses this activity's own intent, so its extras are carried over. CLEAR_TOP and
                // MainActivity replace its flags and target.
                if (needRemoveCount <= 0) {
                    //进入首页
                    VCLogGlobal.getInstance().setActionLog("BS6");
                    Intent intent = getIntent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(RemoveDeviceActivity.this, MainActivity.class);
                    startActivity(intent);
                    return;
                }
                // Still over the limit, so the user only gets a toast with the remaining count.
                VCLogGlobal.getInstance().setActionLog("BS5");
                ToastUtil.showToast("请移除" + needRemoveCount + "台设备后重试", 2000);
                break;
            case R.id.tv_remove_all_device:
                VCLogGlobal.getInstance().setActionLog("BS3");
                // Warns that removal takes effect with a delay. RemoveAllConfirmListener handles
                // the confirm.
                DialogUtils.getInstance(this)
                        .setValues("#ffbf5b", true)
                        .init(0).setOnclickListener(new
                        RemoveAllConfirmListener(this)).show("提示", "移除设备后，该设备需要重新输入验证码登录，设备移除存在一定延迟，请耐心等待", "取消", "确定移除");
                break;

        }
    }


    /* ***************************************************************************************
    以下是退出的handler处理*/

    private class ExitHandler extends Handler {
        /**
         * The weak reference keeps a pending delayed message from holding the activity.
         */
        private WeakReference<RemoveDeviceActivity> activityRef;

        public ExitHandler(RemoveDeviceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // Nothing is done once the activity is gone or finishing.
            if (activity == null || activity.isFinishing())
                return;
            switch (msg.what) {
                case EXIT_MSG:
                    // Drops any other queued EXIT_MSG and resets isExit, so the next back press
                    // warns again.
                    exitHandler.removeMessages(EXIT_MSG);
                    isExit = false;
                    break;
            }
        }
    }


}
