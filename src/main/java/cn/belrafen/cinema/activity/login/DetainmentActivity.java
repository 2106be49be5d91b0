/*
 * Shows a retention screen with a user header (nickname, phone, avatar), a badge row, a vertical
 * list of content rows, a customer-service entry and a logout button that first opens a confirm
 * dialog. onCreate reads renewal extras and calls initView, which binds the views and posts
 * MSG_USER_INFO. Only when the network is up does it then ask the home presenter for home rows,
 * watch history and favorites, plus user and customer info. Each presenter callback sets its own
 * success flag; once all three are set, a callback carrying data posts MSG_LOAD_DONE, and
 * ActivityHandler merges history and favorites rows into homeEntities and hands the list to
 * HomeCategoryAdapter. Calling the customer number goes through PermissionUtils and ends in
 * onGranted, onDenied or onDeniedNever.
 */
package cn.belrafen.cinema.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;
import cn.belrafen.cinema.activity.login.adapter.DetainmentProductsRecyclerAdapter;
import cn.belrafen.cinema.activity.main.fragment.home.presenter.HomePresenter;
import cn.belrafen.cinema.activity.main.fragment.home.presenter.HomePresenterImpl;
import cn.belrafen.cinema.activity.main.fragment.home.view.HomeView;
import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueEntity;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.home.JumpItemEntity;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.utils.glide.GlideCircleTransform;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.user.adapter.MedalAdapter;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.OneKeyLoginUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.permission.PermissionUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.CallCustomerPhoneAlertDialog;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;
import cn.belrafen.cinema.view.customdialog.CustomerAlertDialog;
import cn.belrafen.cinema.view.customdialog.DetainmentDialog;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemHorizontalDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 *
 * 挽留界面
 */

public class DetainmentActivity extends PumpkinBaseActivity implements View.OnClickListener, HomeView, PermissionUtils.PermissionGrantedListener {

    private static final String TAG = "DetainmentActivity";
    /**
     * Set to this activity in initView. ActivityHandler drops every message while this field is
     * still null or the activity is finishing, so no message is handled before initView runs.
     */
    DetainmentActivity activity;

    private ImageView backButton;
    private RecyclerView productRecyclerView; // 商品列表
    private TextView unloginButton;
    CircleImageView headImage;
    TextView usernameText;
    TextView phoneNumberText;
    TextView levelText;
    private RecyclerView medalRecyclerView;
    private ImageView customerImage;
    ImageView widgetImage;
    MedalAdapter medalAdapter;

    private HomeCategoryAdapter homeCategoryAdapter; // 门户分类列表适配器
    /**
     * Created during field initialisation, on the main thread that builds the activity, so it
     * exists before onCreate. Every list and header update from the presenter callbacks goes
     * through it.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Built in onCreate with this activity as its HomeView, so its replies come back through
     * getHomeData, getHistoryMovies, getCollectMovies and getError.
     */
    private HomePresenter homePresenter;

    /**
     * Replaced wholesale by getUpcomingMovies with the presenter's own list object. MSG_LOAD_DONE
     * inserts the history and favorites rows into that same object before handing it to the
     * adapter.
     */
    private List<HomeEntity> homeEntities = new ArrayList<>();
    private List<History> historyList = new ArrayList<>(); // 观影历史集合
    private List<Favorite> favoriteList = new ArrayList<>(); // 收藏集合

    // 接口加载成功标志
    private boolean isGetHistoryMoviesSuccess = false;
    /**
     * Each flag turns true when its callback runs, even for an empty or null reply, and none is
     * ever reset. Once all three are true, every later callback that carries data posts
     * MSG_LOAD_DONE again.
     */
    private boolean isGetUpcomingMoviesSuccess = false;
    private boolean isGetCollectMoviesSuccess = false;
    /**
     * Both dialogs are created on first use and then reused. Their text is read from
     * customerTitle, customerContent and customerPhone each time they are shown.
     */
    CustomerAlertDialog customerDialog;
    CallCustomerPhoneAlertDialog callCustomerDialog;
    String customerTitle;
    String customerContent;
    String customerPhone;
    /**
     * 权限申请依赖
     **/
    private PermissionUtils mPermissionUtils;
    private RxPermissions rxPermissions;
    /**
     * The only permission requested here; callPhone hands it to PermissionUtils before any call is
     * placed.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};
    /***************************** START 购买续费 *****************************/
    private int mCurrentTrailledPosition; // 预告列表选中
    private int mRenewCurCategoryPosition; // 具体分类的选中的位置
    private String mTraillerId; // 预告列表的id
    private int mRenewPageNumber; // 预告列表的页码
    private int mTotalSize;
    private int mTotalPage;
    private ArrayList<RenewCategoryDetail> mTrailerLists; // 预告列表
    /***************************** END 购买续费 *****************************/
    private static final int COLLECT_PAGE_SIZE = 30; // 收藏每页加载的条目为30；
    /**
     * Page sizes passed as the second argument of the presenter requests in onCreate; each request
     * asks for page 0.
     */
    private static final int HISTORY_PAGE_SIZE = 50; // 历史每页加载的条目为50；
    private static final int HOME_PAGE_SIZE = 20; // 门户分类取首页的第一页
    /**
     * Codes handled by ActivityHandler. The load, error and check cases first remove queued copies
     * of their own code, so a burst of identical posts collapses into the one being handled.
     */
    private static final int MSG_LOAD_DONE = 1000;
    private static final int MSG_NET_ERROR = 1001;
    private static final int MSG_CHECK_DATA = 1002;
    private static final int MSG_USER_INFO = 1003;

    /**
     * Both hooks return false, which opts this screen out of the two base-class features they
     * control.
     */
    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detainment);
        rxPermissions = new RxPermissions(this);
        // PermissionUtils gets this activity as its listener, which is why onGranted, onDenied and
        // onDeniedNever are implemented here; onDestroy detaches it again.
        mPermissionUtils = new PermissionUtils(this, rxPermissions, this);

        homePresenter = new HomePresenterImpl(this);
        OneKeyLoginUtil.INSTANCE.sdkInit(this);
        // Renewal context from the caller. Integer extras default to 0, while the trailer id and
        // the serialized RenewCategoryDetail list are null when the caller did not supply them.
        mCurrentTrailledPosition = getIntent().getIntExtra("CURRENT_TRAILLED_POSITION", 0);
        mRenewCurCategoryPosition = getIntent().getIntExtra("RENEW_CUR_CATEGORY_POSITION", 0);
        mTraillerId = getIntent().getStringExtra("TRAILLER_ID");
        mRenewPageNumber = getIntent().getIntExtra("RENEW_PAGE_NUMBER", 0);
        // The cast is unchecked: a list holding another element type would only fail when one of
        // its elements is read.
        mTrailerLists = (ArrayList<RenewCategoryDetail>)getIntent().getSerializableExtra("RENEW_DETAIL_LIST");
        mTotalPage = getIntent().getIntExtra("RENEW_DETAIL_TOTAL_PAGE", 0);
        mTotalSize = getIntent().getIntExtra("RENEW_DETAIL_TOTAL_SIZE", 0);
        PkLog.i("KKKK", "DetainmentActivity---->mCurrentTrailledPosition:" + mCurrentTrailledPosition + ";mRenewCurCategoryPosition:" + mRenewCurCategoryPosition);
        PkLog.i("KKKK", "mTotalPage:" + mTotalPage + ";mTotalSize:" + mTotalSize);
        // initView must run before the requests. It creates homeCategoryAdapter, sets the activity
        // field that ActivityHandler checks and posts MSG_USER_INFO, so the header fills from
        // stored user data even when the network check below fails.
        initView();

        // 获取网络状态
        if (NetworkUtil.isNetworkAvailable(this)) {
            // 获取推荐最新上热映列表
            homePresenter.getHomeData(0, HOME_PAGE_SIZE);
            // 获取观影记录
            homePresenter.getHistoryMoives(0,HISTORY_PAGE_SIZE);
            // 收藏
            homePresenter.getCollectMovies(0, COLLECT_PAGE_SIZE);
            // Reached only with a network connection. Offline, the list stays empty and no user or
            // customer details are fetched. Home data, history and favorites are requested just
            // above, each from page 0.
            loadUserInfo();
            loadCustomerInfo();
        }
    }

    /**
     * 获取客服信息
     */
    private void loadCustomerInfo() {
        RequestManager.get_customer_info(new CustomerMessageCallback(DetainmentActivity.this));

    }

    /**
     * 获取用户详细信息
     */
    private void loadUserInfo() {
        RequestManager.user(new DetainmentUserCallback(DetainmentActivity.this));
    }

    /**
     * 客服弹框
     */
    private void showCustomerDialog() {
        // Lazily created and then reused, so the title and content are reapplied on every show to
        // pick up the current customer fields.
        if (customerDialog == null) {
            customerDialog = new CustomerAlertDialog(DetainmentActivity.this,R.style.customer_dialog_style);
        }
        customerDialog.setTitle(customerTitle).setContent(customerContent);
        customerDialog.show();
        customerDialog.setOnclickListener(new DetainmentAlertListener(this));
    }

    /**
     * 拨打电话
     */
    final void showCallDialog() {
        if (callCustomerDialog == null) {
            callCustomerDialog = new CallCustomerPhoneAlertDialog(DetainmentActivity.this,R.style.customer_dialog_style);
        }
        // The dialog shows customerPhone as its title, the same field that onGranted dials.
        callCustomerDialog.setTitle(customerPhone);
        callCustomerDialog.show();
        callCustomerDialog.setOnclickListener(new CallPhoneDialogListener(this));
    }




    /**
     * Runs on the main thread and keeps a weak reference to the activity. Its cases fill the
     * header, rebuild the list and show the network toast.
     */
    private class ActivityHandler extends Handler {
        //防止内存泄漏
        private WeakReference<DetainmentActivity> activityWeakReference;
        /**
         * Last avatar URL handed to Glide, after placeholder substitution. It starts empty, so the
         * first non-empty user_photo always triggers a load.
         */
        private String imageTempUrl = "";
        ActivityHandler(DetainmentActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // The weak reference supplies the instance whose homeCategoryAdapter is cleared below;
            // the guard itself tests the outer activity field.
            DetainmentActivity activity = activityWeakReference.get();
            // Messages that arrive before initView has set the field, or after finish has been
            // called, are dropped.
            if (DetainmentActivity.this.activity != null && ! DetainmentActivity.this.activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_CHECK_DATA:
                        // This case only removes queued copies of itself. The null check that
                        // follows has no body, so nothing on screen changes.
                        handler.removeMessages(MSG_CHECK_DATA);
                        if (homeEntities != null && favoriteList != null && historyList != null) {
                        }
                        break;
                    case MSG_LOAD_DONE:
                        // 接口调用都成功了，显示内容
                        handler.removeMessages(MSG_LOAD_DONE);

                        // With a non-empty home list, the extra rows go after the first home row.
                        // Favorites is inserted at index 1 first, then history also at index 1,
                        // which pushes favorites down. Example: [A, B, C] becomes [A, history,
                        // favorites, B, C]. If only one of the two lists has items, just that row
                        // is inserted at index 1.
                        if (homeEntities != null && homeEntities.size() > 0) {
                            // 插入收藏
                            if (favoriteList != null && favoriteList.size() > 0) {

                                HomeEntity collectionHomeEntity = new HomeEntity();
                                // The collection row is marked by category_type 20.
                                // onBindViewHolder matches on 20 to open
                                // MovieCollectActivity. History uses 10 to open
                                // MovieHistoryActivity2.
                                collectionHomeEntity.category_id = "-15";
                                collectionHomeEntity.category_type = 20;
                                collectionHomeEntity.category_name = getResources().getString(R.string.movie_collect);
                                collectionHomeEntity.category_page_code = "X17";
                                // The row holds a reference to favoriteList, not a copy. A later
                                // in-place clear of that list therefore empties this row's data
                                // too.
                                collectionHomeEntity.favoriteList = favoriteList;
                                homeEntities.add(1, collectionHomeEntity);
                            }

                            // 插入观影历史
                            if (historyList != null && historyList.size() > 0) {

                                HomeEntity historyHomeEntity = new HomeEntity();
                                historyHomeEntity.category_id = "-14";
                                historyHomeEntity.category_type = 10;
                                historyHomeEntity.category_name = getResources().getString(R.string.movie_history);
                                historyHomeEntity.category_page_code = "X16";
                                historyHomeEntity.historyList = historyList;
                                homeEntities.add(1, historyHomeEntity);
                            }

                            if (homeEntities != null) {
                                // The adapter is cleared before setDataList, so the merged list
                                // replaces whatever rows it held.
                                activity.homeCategoryAdapter.clear();
                                homeCategoryAdapter.setDataList(homeEntities);
                            }
                        } else {
                            // With an empty home list, both rows are inserted at index 0,
                            // favorites first and then history, giving [history, favorites]. A
                            // null home list falls through and leaves the adapter untouched.
                            if (homeEntities != null && homeEntities.size() == 0) {
                                // 插入收藏
                                if (favoriteList != null && favoriteList.size() > 0) {

                                    HomeEntity collectionHomeEntity = new HomeEntity();
                                    collectionHomeEntity.category_id = "-15";
                                    collectionHomeEntity.category_type = 20;
                                    collectionHomeEntity.category_name = getResources().getString(R.string.movie_collect);
                                    collectionHomeEntity.category_page_code = "X17";
                                    collectionHomeEntity.favoriteList = favoriteList;
                                    homeEntities.add(0, collectionHomeEntity);
                                }

                                // 插入观影历史
                                if (historyList != null && historyList.size() > 0) {

                                    HomeEntity historyHomeEntity = new HomeEntity();
                                    historyHomeEntity.category_id = "-14";
                                    historyHomeEntity.category_type = 10;
                                    historyHomeEntity.category_name = getResources().getString(R.string.movie_history);
                                    historyHomeEntity.category_page_code = "X16";
                                    historyHomeEntity.historyList = historyList;
                                    homeEntities.add(0, historyHomeEntity);
                                }
                                if (homeEntities != null) {
                                    activity.homeCategoryAdapter.clear();
                                    homeCategoryAdapter.setDataList(homeEntities);
                                }
                            }
                        }
                        // The logout button is also made visible in initView, so it does not
                        // depend on the list callbacks completing.
                        unloginButton.setVisibility(View.VISIBLE);
                        break;
                    case MSG_NET_ERROR:
                        handler.removeMessages(MSG_NET_ERROR);
                        // The toast appears only when the list already has rows. With an empty
                        // list the error is just logged and nothing is shown.
                        if (homeCategoryAdapter.getDataList() != null && homeCategoryAdapter.getDataList().size() > 0) {
                            PkLog.i("DDDD", "here is ");
                            ToastUtil.showToast(R.string.net_error_check_net, 3000);
                        }else {
                            PkLog.i("DDDD", "here  2 is ");
                        }
                        break;
                    case MSG_USER_INFO:
                        /** 查询用户信息 **/
                        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                        // User data comes from the LoginUserManager singleton, not from a network
                        // reply. With no stored user, the header keeps its layout defaults.
                        if (userInfo != null) {
                            //显示用户昵称
                            usernameText.setText(userInfo.user_nickname);
                            //显示用户手机号
                            phoneNumberText.setText(userInfo.user_phone);
                            // 用户头像
                            if (LoginUserManager.getInstance().headUrl != null && !"".equals(LoginUserManager.getInstance().headUrl)) {
                                // headUrl is treated as a local file path. An existing file is
                                // loaded directly with the placeholder avatar; a missing file
                                // falls back to the remote user_photo.
                                File file = new File(LoginUserManager.getInstance().headUrl);
                                if (file.exists()){
                                    RequestOptions options = new RequestOptions();
                                    options.placeholder(R.drawable.userphoto_login);
                                    options.error(R.drawable.userphoto_login);
                                    options.transform(new GlideCircleTransform(DetainmentActivity.this.activity));
                                    options.dontAnimate();
                                    Glide.with(PumpkinGlobal.getInstance().mContext).load(file).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(headImage);
                                }else {
                                    // The remote load runs only when user_photo differs from
                                    // imageTempUrl, the URL last handed to Glide.
                                    if (!userInfo.user_photo.equals(imageTempUrl)) {
                                        RequestOptions requestOptions = new RequestOptions();

                                        requestOptions.error(R.drawable.userphoto_login);
                                        requestOptions.transform(new GlideCircleTransform(DetainmentActivity.this.activity));
                                        requestOptions.dontAnimate();
                                        // 替换头像地址中的宽高占位符
                                        imageTempUrl = userInfo.user_photo;
                                        // The <height> token is replaced only when <width> is
                                        // present. getDimension returns pixels as a float, so if
                                        // base_dimen_112 resolves to 224 px, a URL containing
                                        // w=<width>&h=<height> becomes w=224.0&h=224.0.
                                        if (imageTempUrl.contains("<width>")) {
                                            imageTempUrl = userInfo.user_photo.replace("<width>", getResources().getDimension(R.dimen.base_dimen_112) + "");
                                            imageTempUrl = imageTempUrl.replace("<height>", getResources().getDimension(R.dimen.base_dimen_112) + "");
                                        }
                                        Glide.with(PumpkinGlobal.getInstance().mContext).load(imageTempUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(headImage);
                                    }
                                }
                            }else {
                                // Same remote load as above, used when no local avatar path is
                                // stored.
                                if (!userInfo.user_photo.equals(imageTempUrl)) {
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.error(R.drawable.userphoto_login);
                                    requestOptions.transform(new GlideCircleTransform(DetainmentActivity.this.activity));
                                    requestOptions.dontAnimate();
                                    // 替换头像地址中的宽高占位符
                                    imageTempUrl = userInfo.user_photo;
                                    if (imageTempUrl.contains("<width>")) {
                                        imageTempUrl = userInfo.user_photo.replace("<width>", getResources().getDimension(R.dimen.base_dimen_112) + "");
                                        imageTempUrl = imageTempUrl.replace("<height>", getResources().getDimension(R.dimen.base_dimen_112) + "");
                                    }
                                    Glide.with(PumpkinGlobal.getInstance().mContext).load(imageTempUrl).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(headImage);
                                }
                            }

                        }

                            break;
                }
            }
        }
    }

    /**
     * views
     */
    private void initView() {

        // Setting this field is what lets ActivityHandler act, so it comes before anything that
        // posts a message.
        activity = DetainmentActivity.this;

        headImage = findViewById(R.id.iv_headimage);

        usernameText = findViewById(R.id.text_username);
        phoneNumberText = findViewById(R.id.text_phonenumber);
        levelText = findViewById(R.id.tv_level);
        productRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        medalRecyclerView = findViewById(R.id.recycler_madel);
        unloginButton = findViewById(R.id.btn_unlogin);
        backButton = findViewById(R.id.iv_back);
        customerImage = findViewById(R.id.img_customer);
        widgetImage = findViewById(R.id.img_detainment_user_widget);
        // The category adapter and the badge adapter are created here, before any presenter
        // callback or handler message can reach them.
        homeCategoryAdapter = new HomeCategoryAdapter(activity);

        productRecyclerView.setAdapter(homeCategoryAdapter);
        WrapContentLinearLayoutManager mLinearLayoutManager = new WrapContentLinearLayoutManager(activity);

        productRecyclerView.setLayoutManager(mLinearLayoutManager);
        // 徽章
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Badges sit in a single horizontal row, separated by a transparent spacing decoration.
        medalRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerItemHorizontalDecoration spaceItemDecoration = new RecyclerItemHorizontalDecoration(this, 3, ContextCompat.getColor(this, R.color.transparent));
        medalRecyclerView.addItemDecoration(spaceItemDecoration);
        medalAdapter = new MedalAdapter(R.layout.item_modal);
        medalRecyclerView.setAdapter(medalAdapter);
        unloginButton.setOnClickListener(this);
        unloginButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        customerImage.setOnClickListener(this);


        // Posting instead of filling the header inline defers the avatar logic until after
        // onCreate returns, when the activity field above is already set.
        handler.sendEmptyMessage(MSG_USER_INFO);
        AppUtil.expandViewTouchDelegate(backButton, 40, 40, 40, 40);

    }

    /**
     * 收藏数据加载
     */
    @Override
    public void getCollectMovies(FavoriteEntity favoriteEntity) {
        // The flag is set before the payload is checked, so an empty or null reply still counts as
        // arrived.
        isGetCollectMoviesSuccess = true;
        // A null entity or null content leaves favoriteList and the database untouched and posts
        // nothing, even if this was the last of the three replies.
        if (favoriteEntity != null && favoriteEntity.content != null) {
            List<Favorite> collectionResultList = favoriteEntity.content;
            if (collectionResultList != null) {
                if (collectionResultList.size() > 0) {
                    // A non-empty reply is saved to LitePal in the background and becomes
                    // favoriteList by reference.
                    LitePal.saveAllAsync(collectionResultList);
                    favoriteList = collectionResultList;
                } else {
                    // An empty reply empties the in-memory list in place, which also empties any
                    // collection row still pointing at it, and deletes every stored Favorite.
                    if (favoriteList != null) {
                        favoriteList.clear();
                    }
                    LitePal.deleteAllAsync(Favorite.class);
                }
            }
            if (isGetHistoryMoviesSuccess && isGetUpcomingMoviesSuccess && isGetCollectMoviesSuccess) {
                handler.sendEmptyMessage(MSG_LOAD_DONE);
            }
        }

        PkLog.i(TAG, "getCollectMovies");
    }

    /**
     * 门户数据加载
     */
    public void getUpcomingMovies(HomeResult homeResult) {
        // Also reached through getHomeData. The flag is set first; a null result or null content
        // posts nothing.
        isGetUpcomingMoviesSuccess = true;
        if (homeResult != null && homeResult.content != null) {
            List<HomeEntity> homeEntityList = homeResult.content;
            if (homeEntityList != null) {
                // The presenter's list becomes homeEntities itself; MSG_LOAD_DONE later inserts
                // the local rows into it.
                homeEntities = homeEntityList;
                if (isGetHistoryMoviesSuccess && isGetUpcomingMoviesSuccess && isGetCollectMoviesSuccess) {
                    handler.sendEmptyMessage(MSG_LOAD_DONE);
                }
            }
        }
        PkLog.i(TAG, "getUpcomingMovies");
    }

    /**
     * 历史数据加载
     */
    @Override
    public void getHistoryMovies(HistoryEntity historyEntity) {
        // Unlike favorites, only a null entity skips the update here. Null content and empty
        // content both clear historyList and delete every stored History row.
        isGetHistoryMoviesSuccess = true;
        if (historyEntity != null) {
            List<History> historyResultList = historyEntity.content;
            if (historyResultList != null && historyResultList.size() > 0) {
                for (History history : historyEntity.content) {
                    history.isNeedUpload = 1; // 从网络获取的数据，不需要再上传
                }
                // The whole reply is saved in the background and kept by reference as historyList.
                LitePal.saveAllAsync(historyEntity.content);
                historyList = historyEntity.content;
            } else {
                if (historyList != null) {
                    historyList.clear();
                }
                LitePal.deleteAllAsync(History.class);
            }

            // Reached for any non-null entity, including an empty one, so an empty history can
            // still complete the three-way wait.
            if (isGetHistoryMoviesSuccess && isGetUpcomingMoviesSuccess && isGetCollectMoviesSuccess) {
                handler.sendEmptyMessage(MSG_LOAD_DONE);
            }
        }
        PkLog.i(TAG, "getHistoryMovies");
    }


    @Override
    public void getError() {
        // The success flags are untouched here. Unless the failed request's own success callback
        // still runs, MSG_LOAD_DONE is never posted.
        handler.sendEmptyMessage(MSG_NET_ERROR);
    }

    @Override
    public void onNetError(String message) {

    }

    /**
     * The home page's first page fills the portal categories.
     */
    @Override
    public void getHomeData(List<HomeEntity> homeEntityList) {
        // Wraps the plain list in a HomeResult so home data shares getUpcomingMovies' handling. A
        // null list becomes a null result, which sets the flag but posts nothing.
        HomeResult homeResult = null;
        if (homeEntityList != null) {
            homeResult = new HomeResult();
            homeResult.content = homeEntityList;
        }
        getUpcomingMovies(homeResult);
    }

    @Override
    public void getTeenagersHomeData(HomeResult homeResult) {
        // 没有青少年模式
    }

    /**
     * The remaining HomeView results (reservations, banners, daily and prevue data, welfare and
     * VIP-list items) are ignored on this screen.
     */
    @Override
    public void getAddOrDelReservationMovies(OrderEntity orderEntity) {

    }

    @Override
    public void getBannerDate(BannerResult bannerResult) {

    }

    @Override
    public void getDailyAndPrevueData(List<HomeDailyAndPrevueEntity> homeDailyAndPrevueList) {

    }

    @Override
    public void getWelfareSuccess(List<JumpItemEntity> jumpItemEntity) {
    }

    @Override
    public void getVipListUserInfoSuccess(List<JumpItemEntity> jumpItemEntity) {
    }

    @Override
    public void onClick(View v) {
        // A false from NoFastClickUtils.noFastClick drops the click before any branch runs.
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_unlogin:
                // Logs the P10 action, then shows the confirm dialog. Nothing is cleared until the
                // user picks an option.
                VCLogGlobal.getInstance().setActionLog("P10");
                DetainmentDialog detainmentDialog = new DetainmentDialog(activity);
                detainmentDialog.show();
                detainmentDialog.setClicklistener(new DetainmentDialog.ClickListenerInterface() {
                    // Confirm only closes this screen and leaves the session as it was.
                    @Override
                    public void doConfirm() {
                        detainmentDialog.dismiss();
                        finish();
                    }

                    // Cancel is the path that logs out. It calls aboutMe(true), releases the
                    // LoginUserManager session, shows the exit toast and resets the two stored
                    // prompt counters.
                    @Override
                    public void doCancel() {
                        detainmentDialog.dismiss();
                        aboutMe(true);
                        LoginUserManager.getInstance().release();
                        ToastUtil.showToast(getResources().getString(R.string.exit_login), 1500);
                        // 清除个人中心第一次登录后的提示记录
                        LoginUserManager.getInstance().clearNeedShowMeDialogTimes();
                        LoginUserManager.getInstance().clearIsNeedShowJurisdictionCount();
                    }

                    @Override
                    public void onBack() {
                        detainmentDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_customer:
                VCLogGlobal.getInstance().setActionLog("P36");
                // The customer entry logs P36 and calls aboutMe with false; the logout path calls
                // the same method with true.
                aboutMe(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The phone argument is not read; the number dialled later is customerPhone. The permission
     * outcome arrives in onGranted, onDenied or onDeniedNever.
     */
    @SuppressLint("CheckResult")
    public void callPhone(String phone) {
        mPermissionUtils.checkPermissions(permissions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity as the PermissionUtils listener that was set in onCreate.
        mPermissionUtils.removePermissionGrantedListener();
    }

    @Override
    public void onGranted(String permissions) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The URI is tel: followed by customerPhone; for example, a stored 12345 gives tel:12345.
        Uri data = Uri.parse("tel:" + customerPhone);
        intent.setData(data);
        // ACTION_CALL needs CALL_PHONE at launch, so the grant is checked again. If it is missing,
        // the call is skipped silently.
        if (ContextCompat.checkSelfPermission(DetainmentActivity.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onDenied(String permissions) {
        // The toast names the denied permissions, or uses the camera_parameters_tips string when
        // the reported name is empty.
        ToastUtil.showToast(String.format(getResources().getString(R.string.permissions_parameters_tips), TextUtils.isEmpty(permissions) ? getResources().getString(R.string.camera_parameters_tips) : permissions), 2000);
    }

    @Override
    public void onDeniedNever(String permissions) {
        // Shown when the permission can no longer be requested. The same empty-name fallback fills
        // both message lines.
        ConfirmDialog toLookDialog = new ConfirmDialog(DetainmentActivity.this, getResources().getString(R.string.permissions_title_string), String.format(getResources().getString(R.string.permissions_content_string), TextUtils.isEmpty(permissions) ? getResources().getString(R.string.camera_parameters_tips) : permissions), String.format(getResources().getString(R.string.permissions_content2_string), TextUtils.isEmpty(permissions) ? getResources().getString(R.string.camera_parameters_tips) : permissions), R.string.permissions_setting_string, R.string.cancel);
        toLookDialog.show();
        toLookDialog.setClicklistener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void buttonConfirmed(boolean isConfirmed) {
                toLookDialog.dismiss();
                if (isConfirmed) {
                    // Both buttons dismiss the dialog; only confirm opens the system permission
                    // settings.
                    PermissionUtils.startPermissionSetting(DetainmentActivity.this);
                }
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // super handles the back press first. The extra finish afterwards runs only when
        // noFastClick returns true.
        super.onBackPressed();
        //按钮防止留存连续点击
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }

        finish();
    }

    /**
     * Outer list adapter: one item_home row per HomeEntity, each holding its own horizontal list
     * of items.
     */
    class HomeCategoryAdapter extends ListBaseAdapter<HomeEntity> {
        private LayoutInflater inflater;
        Context mContext;

        public HomeCategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            mContext = context;
        }

        /**
         * 清空旧数据
         *
         */
        public void cleanData() {
            // Empties mDataList directly, with no notify call in this method.
            mDataList.clear();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View convertView;
            // Every view type inflates the same item_home layout.
            convertView = inflater.inflate(R.layout.item_home, parent, false);
            return new HomeCategoryViewHolder(convertView);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final HomeCategoryViewHolder categoryViewHolder = (HomeCategoryViewHolder) holder;
            // Positions outside mDataList and null entities leave the recycled row as it was.
            if (position < mDataList.size()) {
                HomeEntity categoryEntity = mDataList.get(position);
                if (mDataList.size() > 0 && categoryEntity != null) {
                    PkLog.e("PPPPPPP", "category_type" + categoryEntity.category_type);
                    // A new horizontal layout manager and a new DetainmentProductsRecyclerAdapter
                    // are created on every bind, so a recycled row never keeps the previous row's
                    // items.
                    WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                    categoryViewHolder.categoryRecyclerView.setLayoutManager(mLayoutManager);
                    categoryViewHolder.categoryRecyclerView.setHasFixedSize(true);
                    categoryViewHolder.titleText.setText(categoryEntity.category_name);

                    // 初始化和设置adapter
                    if (mDataList != null && position >= 0 && position < mDataList.size() && mDataList.size() > 0) {
                        PkLog.e("PPPPPPP", "if===" + categoryEntity.category_type);
                        DetainmentProductsRecyclerAdapter categoryAdapter = new DetainmentProductsRecyclerAdapter(mContext, categoryEntity);
                        categoryViewHolder.categoryRecyclerView.setAdapter(categoryAdapter);
                        categoryAdapter.notifyDataSetChanged();
                    }

                    // 显示更多布局（5：轮播，10：观影历史，20：收藏）
                    if (categoryEntity.category_type == 5) {
                        // Type 5 hides the more area and arrow, and shows the title bar only when
                        // category_name is non-empty.
                        categoryViewHolder.moreLayout.setVisibility(View.GONE);
                        categoryViewHolder.arrowImage.setVisibility(View.GONE);

                        if (categoryEntity.category_name != null && !"".equals(categoryEntity.category_name)) {
                            categoryViewHolder.topLayout.setVisibility(View.VISIBLE);
                        } else {
                            categoryViewHolder.topLayout.setVisibility(View.GONE);
                        }
                    } else if (categoryEntity.category_type == 10) {
                        // Type 10 labels the more area with the "all" text and wires it to
                        // MovieHistoryActivity2, logging B7. The area itself is set GONE in this
                        // same branch.
                        categoryViewHolder.moreLayout.setVisibility(View.GONE);
                        categoryViewHolder.topLayout.setVisibility(View.VISIBLE);
                        categoryViewHolder.arrowImage.setVisibility(View.VISIBLE);
                        categoryViewHolder.moreText.setText(mContext.getResources().getString(R.string.all_tip));
                        categoryViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //按钮防止留存连续点击
                                if (!NoFastClickUtils.noFastClick()) {
                                    return;
                                }
                                Intent historyIntent = new Intent(mContext, MovieHistoryActivity2.class);
                                startActivity(historyIntent);
                                //进入观影历史埋点
                                VCLogGlobal.getInstance().setActionLog("B7");
                            }
                        });
                    } else if (categoryEntity.category_type == 20) {
                        // Same as type 10, but the listener opens MovieCollectActivity and logs
                        // B6.
                        categoryViewHolder.moreLayout.setVisibility(View.GONE);
                        categoryViewHolder.topLayout.setVisibility(View.VISIBLE);
                        categoryViewHolder.arrowImage.setVisibility(View.VISIBLE);
                        categoryViewHolder.moreText.setText(mContext.getResources().getString(R.string.all_tip));
                        categoryViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //按钮防止留存连续点击
                                if (!NoFastClickUtils.noFastClick()) {
                                    return;
                                }
                                Intent collectIntent = new Intent(mContext, MovieCollectActivity.class);
                                startActivity(collectIntent);
                                //进入收藏埋点
                                VCLogGlobal.getInstance().setActionLog("B6");
                            }
                        });
                    } else {
                        // Every other type gets the "more" label and a listener that only logs B3;
                        // the area is hidden here as well.
                        categoryViewHolder.moreLayout.setVisibility(View.GONE);
                        categoryViewHolder.topLayout.setVisibility(View.VISIBLE);
                        categoryViewHolder.moreText.setText(mContext.getResources().getString(R.string.more));
                        categoryViewHolder.arrowImage.setVisibility(View.GONE);
                        categoryViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //按钮防止留存连续点击
                                if (!NoFastClickUtils.noFastClick()) {
                                    return;
                                }
                                if (categoryEntity != null) {
                                    // 进入分类埋点
                                    VCLogGlobal.getInstance().setActionLog("B3");
                                }
                            }
                        });
                    }
                    // 分割线显示
                    categoryViewHolder.divider.setVisibility(View.GONE);
                    // Runs after every branch, so the arrow ends up hidden for all rows, including
                    // types 10 and 20 that set it visible above.
                    categoryViewHolder.arrowImage.setVisibility(View.GONE);

                }
            }
        }

        // 门户分类列表
        private class HomeCategoryViewHolder extends RecyclerView.ViewHolder {
            //最热更多
            LinearLayout moreLayout;
            TextView moreText;
            TextView titleText;
            RecyclerView categoryRecyclerView;
            // 顶部导航条
            FrameLayout topLayout;
            /**
             * 最下面的分割线
             */
            View divider;

            ImageView arrowImage;

            /**
             * Looks up the row's views once per holder; onBindViewHolder only changes their
             * content and visibility.
             */
            public HomeCategoryViewHolder(View view) {
                super(view);
                topLayout = (FrameLayout) view.findViewById(R.id.top_rl);
                titleText = (TextView) view.findViewById(R.id.title);
                moreLayout = (LinearLayout) view.findViewById(R.id.more);
                moreText = (TextView) view.findViewById(R.id.txt_more);
                categoryRecyclerView = (RecyclerView) view.findViewById(R.id.viewpager);
                divider = (View) view.findViewById(R.id.lineView);
                arrowImage = (ImageView) view.findViewById(R.id.his_coll_img_right);
            }
        }
    }


}
