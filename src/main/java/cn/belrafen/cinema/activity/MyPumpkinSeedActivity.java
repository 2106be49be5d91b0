/*
 * Shows the user's pumpkin seed page: a bar graph and the current seed count from the
 * seed-increment request, plus an activity banner loaded from the activity list API for
 * "user_page". initData starts both requests, and retry starts both again. Coming back from a
 * banner web page with result code 3 fetches only the seed data again. Row clicks go through
 * IntentUtil, and the title's right text opens the rules page from a stored URL. Banner taps share
 * one lastClickTime, so a tap within 500 ms of the last accepted tap is ignored.
 */
package cn.belrafen.cinema.activity;

import android.content.Intent;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.config.ActivityListEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.user.bean.MyPumpkinSpeedIncBean;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.BarGraphView;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类描述:我的南瓜籽页面
 */
public class MyPumpkinSeedActivity extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout rlPumpkinSeedDetail;
    private TextView watchMovie;
    private TextView myVip;
    private TextView movieComment;
    TextView tv_pumpkin_number;
    RelativeLayout layout_banner;

    BannerViewPager bannerViewPager;
    NormalIndicator zoomIndicator;
    BarGraphView barGraphView;
    /**
     * Time in milliseconds of the last accepted banner tap, shared by every banner image; it
     * starts at 0, so the first tap always passes the 500 ms check.
     */
    long lastClickTime = 0;
    static final int FAST_CLICK_DELAY_TIME = 500; // 快速点击间隔

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_pumpkin_seed;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    public void initData() {
        // Both requests are asynchronous, so the banner and the seed data may arrive in either
        // order.
        initActivity();
        getData();
    }

    @Override
    public void initView() {
        setTitle(R.string.my_pumpkin_seed);
        setRightText(R.string.pumpkin_seed_role);
        rlPumpkinSeedDetail = (RelativeLayout) findViewById(R.id.rl_pumpkin_seed_detail);
        watchMovie = (TextView) findViewById(R.id.watch_movie);
        myVip = (TextView) findViewById(R.id.my_vip);
        movieComment = (TextView) findViewById(R.id.movie_comment);
        tv_pumpkin_number = (TextView) findViewById(R.id.tv_pumpkin_number);
        layout_banner = (RelativeLayout) findViewById(R.id.layout_banner);
        bannerViewPager = findViewById(R.id.banner_view_pager);
        zoomIndicator = findViewById(R.id.bottom_scale_layout);
        barGraphView = findViewById(R.id.bar_graph_view);
        rlPumpkinSeedDetail.setOnClickListener(this);
        watchMovie.setOnClickListener(this);
        myVip.setOnClickListener(this);
        movieComment.setOnClickListener(this);
    }

    /**
     * 获取页面数据
     */
    private void getData() {
        showProgressDialog(this);
        // Defaults to 0 when the starting intent has no COMMENT_USER_ID extra; the value goes to
        // the request unchanged.
        int COMMENT_USER_ID = getIntent().getIntExtra("COMMENT_USER_ID", 0);
        RequestManager.get_user_seed_inc(COMMENT_USER_ID, new ObserverCallback<MyPumpkinSpeedIncBean>() {
            @Override
            public void onComplete() {
                super.onComplete();
                // The progress dialog is closed here on completion and also in each failure
                // callback, so every path of the request closes it.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(String msg) {
                // A failed response only closes the dialog; the state view is left as it was,
                // unlike a network error.
                dismissProgressDialog();
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                // On a network error the retry view is shown, and retry() then reloads both the
                // banner and the seed data.
                stateView.showRetry();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(MyPumpkinSpeedIncBean model) {
                // The seed count comes from the cached logged-in user, not from the response; if
                // there is no user, the text keeps its previous value while the bar graph still
                // updates.
                UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    tv_pumpkin_number.setText(getResources().getString(R.string.now_pumpkin_seed) + userInfo.getUser_seed_int());
                }
                barGraphView.setData(model.getBarGraphList());
                stateView.showContent();
            }
        });
    }

    private void initActivity() {
        String teen = SharedUtils.getTeenagerModelApiText();
        // The stored "teen_mode" value is rewritten to "teenager" before it is sent; any other
        // value is sent as it is.
        if (teen.equals("teen_mode")) {
            teen = "teenager";
        }
        HttpUtilForRetrofitKt.getApiServiceInstance().getActivity("user_page", teen, "", 0).enqueue(new BaseRetrofitCallBack<ActivityListEntity>() {
            @Override
            public void onSuccess(@NotNull Call<ActivityListEntity> call, @NotNull Response<ActivityListEntity> response, ActivityListEntity model) {
                PkLog.v("list === ", "onSuccess");
                // With no content or an empty group list, the whole banner area is hidden and no
                // pager is set up.
                if (model.getContent() == null || model.getContent().getGroup_list().size() == 0) {
                    //没有活动，就不展示活动area
                    layout_banner.setVisibility(View.GONE);
                    return;
                }
                layout_banner.setVisibility(View.VISIBLE);
                PkLog.v("list === ", model.getContent().getGroup_list().size() + "");
                PageBean mPageBean = new PageBean.Builder<ActivityListEntity.ContentBean.GroupListBean>()
                        .setDataObjects(model.getContent().getGroup_list())
                        .setIndicator(zoomIndicator)
                        .builder();

                // With exactly one banner the indicator is made INVISIBLE, so it keeps its space
                // in the layout but shows no dots.
                if (model.getContent() != null && model.getContent().getGroup_list().size() == 1) {
                    zoomIndicator.setVisibility(View.INVISIBLE);
                }

                bannerViewPager.setPageListener(mPageBean, R.layout.item_mine_activity_banner, new PageHelperListener<ActivityListEntity.ContentBean.GroupListBean>() {
                    @Override
                    public void getItemView(View view, ActivityListEntity.ContentBean.GroupListBean o) {
                        ImageView iv = view.findViewById(R.id.imageView);
                        // The same default banner drawable is used both while the image loads and
                        // when loading fails.
                        GlideUtils.loadImageViewLoadingFitCenter(MyPumpkinSeedActivity.this,
                                o.getActivity_pic_url_str(), iv, R.drawable.img_mine_activity_banner_default, R.drawable.img_mine_activity_banner_default);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //如果点击的时间间隔小于500毫秒，那就不做响应
                                if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                                    return;
                                }
                                lastClickTime = System.currentTimeMillis();
                                //记录日志
                                ActivityListEntity.ContentBean.GroupListBean groupBean = o;
                                // Each accepted tap logs the action code U15 joined by "|" to the
                                // banner's activity id.
                                VCLogGlobal.getInstance().setActionLog("U15|" + groupBean.getActivity_id_str());

                                String url = groupBean.getActivityUrl();
                                Intent intent2 = new Intent(MyPumpkinSeedActivity.this, WebViewActivity.class);
                                intent2.putExtra("WEB_H5", url);//活动
                                // Request code 2 is what onActivityResult checks to decide whether
                                // to reload the seed data.
                                startActivityForResult(intent2, 2);
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 3 triggers a reload, and that reload covers the
        // seed data only; the banner is not fetched again.
        if (requestCode == 2) {
            if (resultCode == 3) {
                getData();
            }
        }
    }

    /**
     * 点击事件判断
     *
     * @param v 控件view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pumpkin_seed_detail: {
                // 跳转到南瓜籽详情页面
                IntentUtil.INSTANCE.jumpPumpkinSeedDetail(this);
                break;
            }
            case R.id.watch_movie: {
                // 跳转到首页
                IntentUtil.INSTANCE.jumpMainActivityClearTop(this, false, -1);
                break;
            }
            case R.id.my_vip: {
                // The pay page opens, with source tag X11 and action log U1, only when a stored
                // pay URL exists; otherwise the tap does nothing.
                if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                    String mNewPayUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                    if (mNewPayUrl != null) {
                        // 跳转到购买VIP界面
                        IntentUtil.INSTANCE.jumpPayActivity(this, mNewPayUrl, "X11", null);
                        VCLogGlobal.getInstance().setActionLog("U1");
                    }
                }
                break;
            }
            case R.id.movie_comment: {
                // 跳转到首页观影评论tab
                IntentUtil.INSTANCE.jumpMainActivityToPage(this, 2);
                break;
            }
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The rules page URL is read from SPUtils under PUMPKIN_RULE_URL each time the right text
        // is tapped.
        String mPumpkinRuleUrl = SPUtils.getInstance().getString("PUMPKIN_RULE_URL");
        // 跳转到南瓜籽规则页面
        IntentUtil.INSTANCE.jumpToWebViewActivity(this, mPumpkinRuleUrl, null, null, null);
    }

    @Override
    protected void retry() {
        // Reloads both parts of the page, in the same order that initData uses.
        super.retry();
        initActivity();
        getData();
    }
}
