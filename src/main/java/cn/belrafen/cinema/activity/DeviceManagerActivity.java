/*
 * Lists the current user's logged-in devices in a paged list with pull-to-refresh and load-more,
 * shows a profile header, and lets the user remove a device. getData requests one page of 30 at
 * the current page index, replaces the list when page is 0 and appends otherwise, then advances
 * page after every successful response. The page counter and isHaveNextPage are shared by refresh,
 * load-more, retry and the removal callback, and refresh and retry reset page to 0 before
 * reloading. Removing a device goes through a confirmation dialog, the remove endpoint and a local
 * purge of matching rows, and the list reloads from page 0 when it runs short. SelfPresenter fills
 * the header through the getUserData callback.
 */
package cn.belrafen.cinema.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.self.presenter.SelfPresenter;
import cn.belrafen.cinema.activity.main.fragment.self.presenter.SelfPresenterImpl;
import cn.belrafen.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.belrafen.cinema.entity.DeviceListEntity;
import cn.belrafen.cinema.entity.RemoveDeviceEntity;
import cn.belrafen.cinema.entity.RemoveDeviceResultEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.notice.activity.BaseMessageRecyclerViewTitleActivity;
import cn.belrafen.cinema.user.adapter.DeviceListAdapter;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemVerticalDecoration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceManagerActivity extends BaseMessageRecyclerViewTitleActivity implements SelfPageView, View.OnClickListener {
    private static final String TAG = "DeviceManagerActivity";
    /**
     * This is the index for the next request. It is only advanced in a successful getData
     * response, so after a failure the next load-more asks for the same page again.
     */
    int page = 0;//从0开始
    DeviceListAdapter adapter;
    /**
     * Computed from the server's page_size in getData, and read by the removal callback to decide
     * whether to refill the list.
     */
    boolean isHaveNextPage = false;
    private CircleImageView img_user_header;//用户头像
    private TextView txt_name;//用户名称
    private TextView tv_medal_name;//勋章名称
    private TextView vip_login_reminder;//vip到期时间/非vip登录提示信息
    private TextView tv_phone;//用户手机号码
    private View ll_user_name;//会员等级入口
    private TextView tv_renewal_vip;//续费vip
    private TextView tv_device_manager_bottom;//最大登录设备数量

    private SelfPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manager_list;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected int getEmptyViewRes() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        // Each row's remove action opens a confirmation dialog; only its confirm button sends the
        // request.
        adapter = new DeviceListAdapter(R.layout.item_device_manager_list);
        adapter.setDeviceManagerListener(new DeviceListAdapter.DeviceManagerListener() {
            @Override
            public void removeDevice(String deviceId, int positon) {
                VCLogGlobal.getInstance().setActionLog("BS13");
                // Every path fetches the dialog again through getInstance with this activity, and
                // each path dismisses that same instance.
                DialogUtils.getInstance(DeviceManagerActivity.this).setValues("#ffbf5b", true).init(0).setOnclickListener(new DialogUtils.OnClickListener() {
                    @Override
                    public void cancel() {
                        DialogUtils.getInstance(DeviceManagerActivity.this).dismiss();

                    }

                    @Override
                    public void enter() {
                        //网络判断
                        if (!NetworkUtil.isNetworkValidate(DeviceManagerActivity.this)) {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                            return;
                        }
                        //请求接口删除该设备
                        RemoveDeviceEntity removeDeviceEntity = new RemoveDeviceEntity();
                        // The request carries a single-element id list.
                        removeDeviceEntity.setDel_type(0);
                        List<String> list = new ArrayList<>();
                        list.add(deviceId);
                        removeDeviceEntity.setDevice_id_list(list);
                        RequestManager.removeDevice(removeDeviceEntity, new ObserverCallback<RemoveDeviceResultEntity>() {
                            @Override
                            public void onFailed(String responseDataString) {
                                DialogUtils.getInstance(DeviceManagerActivity.this).dismiss();
                            }

                            @Override
                            public void onNetError(String msg) {
                                super.onNetError(msg);
                                DialogUtils.getInstance(DeviceManagerActivity.this).dismiss();
                            }

                            @Override
                            public void onSuccess(RemoveDeviceResultEntity removeDeviceResultEntity) {
                                // The list only changes when the server confirms the deletion;
                                // either way the dialog is dismissed below.
                                if (removeDeviceResultEntity.getContent().isDel_result()) {
                                    // An Iterator is used because removing from the list inside a
                                    // for-each loop would throw ConcurrentModificationException;
                                    // every row with a matching id is removed, not just the first.
                                    Iterator<DeviceListEntity.ContentBean> iterator = adapter.getData().iterator();
                                    while (iterator.hasNext()) {
                                        DeviceListEntity.ContentBean next = iterator.next();
                                        if (next.getDevice_id().equals(deviceId)) {
                                            iterator.remove();
                                        }
                                    }
                                    // After the local removal, if more pages exist and fewer than
                                    // five rows remain, the list is reloaded from page 0 so the
                                    // gap is filled. For example, five rows with one removed
                                    // leaves four, which triggers a reload.
                                    adapter.notifyDataSetChanged();

                                    //设备列表不满五个，再加新的数据
                                    if (isHaveNextPage && adapter.getData().size() < 5) {
                                        //重置页数，重新去数据
                                        page = 0;
                                        //重新获取数据
                                        getData();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                DialogUtils.getInstance(DeviceManagerActivity.this).dismiss();
                            }
                        });
                    }
                }).show("提示", "移除设备后，该设备需要重新输入验证码登录，设备移除存在一定延迟，请耐心等待", "取消", "确定移除");
            }
        });
        // The adapter is attached only after its listener is set, so a row can be clicked only
        // once the listener is in place.
        recyclerView.setAdapter(adapter);

        //去网络获取数据
        getData();

        // presenter is created in initView, so initView must run before initData or this line
        // would hit a null.
        presenter.getUserData();
    }


    @Override
    public void initView() {
        super.initView();
        presenter = new SelfPresenterImpl(this);
        img_user_header = (CircleImageView) findViewById(R.id.img_user_header);
        txt_name = (TextView) findViewById(R.id.txt_name);
        tv_medal_name = (TextView) findViewById(R.id.tv_medal_name);
        vip_login_reminder = (TextView) findViewById(R.id.vip_login_reminder);
        tv_phone = (TextView)findViewById(R.id.tv_phone);
        tv_renewal_vip = (TextView) findViewById(R.id.tv_renewal_vip);
        ll_user_name = (View) findViewById(R.id.ll_user_name);
        tv_device_manager_bottom = (TextView) findViewById(R.id.tv_device_manager_bottom);

        tv_renewal_vip.setOnClickListener(this);
        img_user_header.setOnClickListener(this);
        ll_user_name.setOnClickListener(this);

        //设置标题
        setTitle(getResources().getString(R.string.device_manager));
        //设置divider
        RecyclerItemVerticalDecoration decoration = new RecyclerItemVerticalDecoration(DeviceManagerActivity.this, LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(DeviceManagerActivity.this, R.color.color_1c1c1c));
        recyclerView.addItemDecoration(decoration);

        refresh_layout.setEnableRefresh(true);
        // Load-more calls getData with the current page. Refresh resets page to 0 first, so its
        // response replaces the list instead of appending to it.
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置页数，重新去数据
                page = 0;
                //重新获取数据
                getData();
            }
        });

    }

    /**
     * 获取数据
     */
    void getData() {
        // The retry state shown here leads to retry(), which restarts from page 0.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            stateView.showRetry();
            return;
        }
        // The blocking progress dialog is only used for a first-page load; later pages rely on the
        // refresh layout's footer.
        if (page == 0) {
            showProgressDialog(this);
        }
        final int userId = UserInfoGlobal.getInstance().getUserId();
        // A user id of 0 stops the request before it is sent: the spinners are cleared and page is
        // not advanced.
        if (userId == 0) {
            dismissProgressDialog();
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
            return;
        }
        // Each request asks for 30 devices at the current page index.
        HttpUtilForRetrofitKt.getApiServiceInstance().getDeviceList(userId, page, 30).enqueue(new BaseRetrofitCallBack<DeviceListEntity>() {
            @Override
            public void onFailure(@NotNull Call<DeviceListEntity> call, @NotNull Throwable t) {
                // page is left unchanged on failure, so the same page is requested again next
                // time.
                super.onFailure(call, t);
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onSuccess(@NotNull Call<DeviceListEntity> call, @NotNull Response<DeviceListEntity> response, DeviceListEntity one) {
                dismissProgressDialog();
                if (one != null) {
                    if (one.getExtended_content() != null) {
                        // page_size is compared with the zero-based page as a page count. With
                        // page_size 3, page 0 or 1 means more pages exist, while page 2 or higher
                        // means none.
                        if (page >= one.getExtended_content().getPage_size() - 1) {
                            isHaveNextPage = false;
                        } else {
                            isHaveNextPage = true;
                        }
                    }
                }
                if (page == 0) {
                    if (one != null) {
                        if (one.getContent() != null && one.getContent().size() > 0) {
                            // The device limit shown at the bottom is read from the first row
                            // only, and only when page 0 returns at least one row.
                            tv_device_manager_bottom.setText(getString(R.string.device_manager_bottom_text, one.getContent().get(0).getLogin_device_limit() + ""));
                            //展示数据
                            stateView.showContent();
                            // setNewData replaces the existing rows, which is what a page-0 load
                            // needs after a refresh, retry or refill.
                            adapter.setNewData(one.getContent());
                        } else {
                            //展示空界面
                            stateView.showEmpty();
                        }
                    } else {
                        //展示空界面
                        stateView.showEmpty();
                    }
                    //刷新控件结束刷新
                    refresh_layout.setNoMoreData(false);
                    // Resetting no-more-data just before this re-enables load-more if an earlier
                    // empty page had switched it off.
                    refresh_layout.finishRefresh();
                } else {
                    if (one != null) {
                        if (one.getContent() != null && one.getContent().size() > 0) {
                            adapter.addData(one.getContent());
                        } else {
                            // A later page that comes back null or empty switches off further
                            // load-more until the next page-0 load.
                            refresh_layout.setNoMoreData(true);
                        }
                    } else {
                        refresh_layout.setNoMoreData(true);
                    }
                    //刷新控件结束加载
                    refresh_layout.finishLoadMore();
                }
                // page is advanced after every success, even when the returned page was empty or
                // null.
                page++;
            }
        });
    }


    @Override
    public void getUserData(UserResult entity) {
        if (entity != null) {
            if (entity.content != null) {
                UserInfo user_info = entity.content;
                // The avatar URL is requested at the base_dimen_112 size in both dimensions and
                // loaded with the app-wide context. The same drawable serves as both placeholder
                // and error image.
                String handWHUrl = GlideUtils.getHandleWHUrl(user_info.user_photo, (int) getResources().getDimension(R.dimen.base_dimen_112), (int) getResources().getDimension(R.dimen.base_dimen_112));
                GlideUtils.loadCircleImageView(PumpkinGlobal.getInstance().mContext, handWHUrl, img_user_header, R.drawable.userphoto_login, R.drawable.userphoto_login);
                //判断性别
                img_user_header.handleGender(user_info.user_gender);
                //判断空
                if (user_info.user_nickname == null || "".equals(user_info.user_nickname.trim())) {
                    // A nickname that is null, empty or only whitespace falls back to a reminder
                    // string.
                    txt_name.setText(R.string.nick_reminder);
                } else {
                    txt_name.setText(user_info.user_nickname);
                }
                tv_medal_name.setText(user_info.getUser_level_str());
                //判断当前是否是国际版
                if (PumpkinGlobal.getInstance().isOverseas) {
                    // The overseas variant uses the international end date and appends a fixed
                    // suffix; the other variant uses the domestic description with no suffix.
                    String user_vip_end_date_desc = user_info.international_user_end_date;
                    //展示vip过期时间字符串
                    vip_login_reminder.setText(getString(R.string.international_vip_name) + user_vip_end_date_desc + " CH");
                } else {
                    String user_vip_end_date_desc = user_info.user_vip_end_date_desc;
                    //展示vip过期时间字符串
                    vip_login_reminder.setText(getString(R.string.vip_name) + user_vip_end_date_desc);
                }
                tv_phone.setText(user_info.user_phone);
            }

        }
    }

    /**
     * The presenter's other callbacks are not needed on this screen and do nothing.
     */
    @Override
    public void submitTvLoginSuccess() {

    }

    @Override
    public void getInternationalUserDataSuccess(UserResult entity) {

    }

    @Override
    public void loadingError() {

    }

    @Override
    public void onLeftClick() {
        // The action log is recorded before the base class handles the back action.
        VCLogGlobal.getInstance().setActionLog("BS11");
        super.onLeftClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_user_header:
                //个人中心
                IntentUtil.INSTANCE.jumpToPersonalInformationActivity(this);
                break;
            case R.id.ll_user_name:
                //会员等级
                IntentUtil.INSTANCE.jumpMyLevelActivity(this);

                break;
            case R.id.tv_renewal_vip://续费vip
                VCLogGlobal.getInstance().setActionLog("BS12");

                if (PumpkinGlobal.getInstance().isOverseas) {
                    // The pay page address is read from the preference store. The overseas branch
                    // records an extra action log after opening the pay screen; the domestic
                    // branch below does not.
                    if (SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL") != null) {
                        String htmlUrl = SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL");
                        //跳转到H5页面（充值页面）
                        if (htmlUrl != null) {
                            IntentUtil.INSTANCE.jumpPayActivity(this, htmlUrl, "X11",null);
                            VCLogGlobal.getInstance().setActionLog("U1");

                        }
                    }

                } else {
                    // The domestic pay address is written to the debug log before its null check.
                    PkLog.d(TAG, "SPUtils.getInstance().getString(Constants.H5_ANDROID_NEW_PAY_URL) = " + SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
                    if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                        String htmlUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                        //跳转到H5页面（充值页面）
                        if (htmlUrl != null) {
                            IntentUtil.INSTANCE.jumpPayActivity(this, htmlUrl, "X11",null);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Invoked from the retry state; it resets page to 0, so the reload replaces the list instead
     * of appending to it.
     */
    @Override
    protected void retry() {
        //重置页数，重新去数据
        page = 0;
        //重新获取数据
        getData();
    }
}
