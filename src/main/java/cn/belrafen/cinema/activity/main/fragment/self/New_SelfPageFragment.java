/*
 * Builds the signed-in user's profile page: avatar with an optional frame, VIP status and renewal
 * reminder, follow, fan, comment and seed counts, medals, watch time, and entry points to other
 * screens. Each onResume runs refreshUserData, whose presenter calls come back through
 * getUserData, getInternationalUserDataSuccess or loadingError. Each of those posts MSG_LOAD_USER,
 * and the handler then binds whatever LoginUserManager holds, so offline and failed loads still
 * show the cached user. Several config requests store URLs in SPUtils or in fields for later
 * clicks and for other screens. A QR scan runs from the camera permission check, through
 * CaptureActivity and onActivityResult, then MSG_SCAN_RESULT, to loginByQrCode. onAttach needs a
 * host implementing OnChangeTabSelfInfoListener, and setupViews in onActivityCreated relies on the
 * views that initView has already found.
 */
package cn.belrafen.cinema.activity.main.fragment.self;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.MyFansActivity;
import cn.belrafen.cinema.activity.MyFollowActivity;
import cn.belrafen.cinema.activity.MyLevelActivity;
import cn.belrafen.cinema.activity.MyMovieCommentsActivity;
import cn.belrafen.cinema.activity.MyPumpkinSeedActivity;
import cn.belrafen.cinema.activity.PumpkinLaboratoryActivity;
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment;
import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.self.presenter.SelfPresenter;
import cn.belrafen.cinema.activity.main.fragment.self.presenter.SelfPresenterImpl;
import cn.belrafen.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.activity.persioncenter.PersonalInformationActivity;
import cn.belrafen.cinema.activity.setting.SettingActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.LawSystemResult;
import cn.belrafen.cinema.entity.ResultBean;
import cn.belrafen.cinema.entity.config.ConfigEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.notice.activity.NewMessageActivity;
import cn.belrafen.cinema.user.activity.like.MovieLikeActivity;
import cn.belrafen.cinema.user.activity.MyModalActivity;
import cn.belrafen.cinema.user.adapter.MedalAdapter;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.Cryptography;
import cn.belrafen.cinema.utils.DataParser;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.error_code.ErrorCodeCheckUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.permission.PermissionUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.utils.thumbnail.GlideApp;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.PermissionRequestAgainDialog;
import cn.belrafen.cinema.view.SeeTimeView;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemHorizontalDecoration;
import cn.belrafen.cinema.zxing.app.CaptureActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.lang.ref.WeakReference;

public class New_SelfPageFragment extends PumpkinBaseFragment implements View.OnClickListener, SelfPageView, PermissionUtils.PermissionGrantedListener {
    private static final String TAG = "New_SelfPageFragment";
    /**
     * Request code given to CaptureActivity in onGranted and matched in onActivityResult to pick
     * out the scanned text.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private Button vipRemindButton;
    private ImageView scanImage;
    private LinearLayout userNameLayout;
    private RelativeLayout attentionLayout;
    private TextView nameText;
    private RecyclerView medalRecyclerView;
    MainActivity mainActivity;
    private OnChangeTabSelfInfoListener tabListener;
    private SelfPresenter presenter;
    private MedalAdapter medalAdapter;
    private CircleImageView avatarView;
    private PermissionUtils permissionUtils;
    PermissionRequestAgainDialog permissionDialog;
    private SeeTimeView seeTimeView;
    private RxPermissions rxPermissions;
    NormalIndicator bottomIndicator;
    BannerViewPager bannerPager;
    private ImageView backgroundTop;
    private LinearLayout medalLayout;
    private RelativeLayout fansLayout;
    private TextView vipReminderText;
    View laboratoryView;
    private ImageView vipRemindImage;
    private RelativeLayout commentLayout;
    private TextView cacheText;
    private View hLineThree;
    private ImageView messageImage;
    private RelativeLayout vipRemindLayout;
    private TextView historyText;
    View laboratoryLine;
    private ImageView widgetImage;
    private RelativeLayout infoLayout;
    private TextView collectText;
    private View pumpkinLabView;
    RelativeLayout bannerLayout;
    private TextView loginText;
    /**
     * Shared by getUserData, which stores it under PUMPKIN_SHOP_URL, and by the two shop-link
     * click callbacks, which overwrite it with the URL they open.
     */
    private String shopUrl;
    private View activityHistoryView;
    private TextView settingText;
    private String tempString;
    private TextView pumpkinNumberText;
    private TextView attentionCountText;
    private TextView fansCountText;
    private TextView commentCountText;
    private TextView medalNameText;
    private TextView watchTimeText;
    private TextView movieLikeText;
    private TextView settingsText;
    private TextView vipRemindMsgText;
    private TextView vipRemindTitleText;
    private TextView phoneText;
    private TextView messageDotText;
    /**
     * Handler bound to the looper of the thread that constructs the fragment; view binding and
     * scan handling are posted here so they run on that thread.
     */
    private UserInfoHandler handler = new UserInfoHandler(this);
    /**
     * Posted after every user-data outcome; the handler then reads LoginUserManager, not the
     * message, to bind the page.
     */
    private static final int MSG_LOAD_USER = 4000;
    /**
     * Carries the scanned text in msg.obj from onActivityResult to the handler.
     */
    private static final int MSG_SCAN_RESULT = 4003;
    long lastClickTime = 0l;
    /**
     * The scan button checks only this permission before CaptureActivity opens.
     */
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Stays empty until the history request made in onCreate succeeds; the click handler then
     * opens a built-in default page instead.
     */
    String activityHistoryUrl = "";
    private static final int DEFAULT_DELAY = 500;
    /**
     * Lets the first onResume only refresh user data, while later resumes also call
     * reloadInitData.
     */
    private boolean firstResume = true;

    /**
     * Skips the request when ErrorCodeCheckUtil.checkTag reports true for this class name;
     * otherwise fetches the play-speed config and keeps its EPG URL under videoTime_url for other
     * screens.
     */
    private void loadPlaySpeedFlag() {
        if (ErrorCodeCheckUtil.checkTag(New_SelfPageFragment.class.getSimpleName())) {
            return;
        }
        RequestManager.getPlaySpeedIsShow(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only a failed request shows this toast; a body that fails to parse is swallowed
                // below and leaves the stored URL as it was.
                ToastUtil.showToast(R.string.my_collect_request_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    ConfigEntity configEntity = DataParser.handleConfiger(body);
                    // A null config or URL throws here and is caught, so nothing is saved in that
                    // case.
                    SPUtils.getInstance().saveString("videoTime_url", configEntity.getEpgUrl());
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Fetches the user_page activity config and toggles two rows from its H5 URL: a URL containing
     * activity_closed shows the laboratory divider and hides the activity-history row, and any
     * other URL does the reverse.
     */
    private void loadUserActivity() {
        RequestManager.getActivity("user_page", new StringCallback() {
            // Errors are ignored, so both rows keep the visibility set in the layout.
            @Override
            public void onError(Response<String> response) {
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    ConfigEntity configEntity = DataParser.handleConfiger(body);
                    String pageUrl = configEntity.getH5_url();
                    // A null URL throws here and is caught, leaving the rows unchanged.
                    if (pageUrl.contains("activity_closed")) {
                        laboratoryLine.setVisibility(View.VISIBLE);
                        activityHistoryView.setVisibility(View.GONE);
                    } else {
                        laboratoryLine.setVisibility(View.GONE);
                        activityHistoryView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Opens the seed screen with the user id, the comment count as currently displayed, and the
     * seed count; it needs LoginUserManager to hold a user, or getUserInfo() would be null.
     */
    private void openPumpkinSeed() {
        Intent pumpkinIntent = new Intent(getActivity(), MyPumpkinSeedActivity.class);
        pumpkinIntent.putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId());
        pumpkinIntent.putExtra("comment_num", commentCountText.getText().toString());
        pumpkinIntent.putExtra("pumpkin_seed_num", String.valueOf(LoginUserManager.getInstance().getUserInfo().getUser_seed_int()));
        startActivity(pumpkinIntent);
    }

    /**
     * Sets the banner height to 53/180 of the real screen width, e.g. 1080 px wide gives 1080 * 53
     * / 180 = 318 px. Multiplying before dividing keeps integer precision. The cast means
     * bannerLayout must sit inside a LinearLayout.
     */
    final void adjustBannerHeight() {
        // The callback can arrive after the fragment is detached; without an activity there is no
        // screen width to use.
        if (getActivity() == null) return;
        int bannerHeight = AppUtil.getScreenRealWidth(getActivity()) * 53 / 180;
        PkLog.d("NewSelf", String.valueOf("bannerHeight = " + bannerHeight));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        layoutParams.height = bannerHeight;
        bannerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Runs from initData and again each time the fragment is shown. It resizes the banner and
     * stores the legal config for later reads.
     */
    private void loadLawSystemConfig() {
        RequestManager.getLawSystemConfig(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    ConfigEntity configEntity = DataParser.handleConfiger(body);
                    // The banner is resized only when the config has at least one banner;
                    // otherwise it keeps its layout height.
                    if (configEntity.getBanner_list() != null && configEntity.getBanner_list().size() > 0) {
                        adjustBannerHeight();
                    }
                    // the settings page builds its legal row from the config kept here
                    LawSystemResult lawSystemResult = new Gson().fromJson(body, LawSystemResult.class);
                    // The same body is parsed a second time as LawSystemResult. Only a non-null
                    // content part overwrites LOCAL_LAW_CONFIG, so an empty reply keeps the
                    // previous copy.
                    if (lawSystemResult.content != null) {
                        SPUtils.getInstance().saveString("LOCAL_LAW_CONFIG", new Gson().toJson(lawSystemResult.content));
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Routes every clickable view to onClick, which switches on view id, so a view added here
     * needs a matching case there. medalAdapter is also created here, and the MSG_LOAD_USER
     * binding depends on this having run.
     */
    private void setupViews() {
        medalAdapter = new MedalAdapter(R.layout.item_modal);
        medalRecyclerView.setAdapter(medalAdapter);
        loginText.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        cacheText.setOnClickListener(this);
        historyText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        settingText.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        medalLayout.setOnClickListener(this);
        vipRemindButton.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        movieLikeText.setOnClickListener(this);
        settingsText.setOnClickListener(this);
        laboratoryView.setOnClickListener(this);
        activityHistoryView.setOnClickListener(this);
        pumpkinLabView.setOnClickListener(this);
        pumpkinNumberText.setOnClickListener(this);
    }

    /**
     * Online, asks the presenter for international or domestic data according to the global region
     * flag, with replies coming back through the SelfPageView callbacks. Offline, it skips the
     * network and binds the cached user at once.
     */
    private void refreshUserData() {
        if (NetworkUtil.isNetworkAvailable(mainActivity)) {
            if (PumpkinGlobal.getInstance().isOverseas) {
                presenter.getInternationalUserData();
            } else {
                presenter.getUserData();
            }
        } else {
            handler.sendEmptyMessage(MSG_LOAD_USER);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_self;
    }

    @Override
    protected boolean isNeedLoadConf() {
        return true;
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void retry() {

    }

    /**
     * Starts the two config requests whose results other screens read from SPUtils.
     */
    @Override
    protected void initData() {
        loadPlaySpeedFlag();
        loadLawSystemConfig();
    }

    /**
     * Looks up every view the page uses, sets the medal list to scroll horizontally, then starts
     * the activity-row request and seeds the unread badge from the host.
     */
    @Override
    public void initView(View contentView) {
        avatarView = contentView.findViewById(R.id.img_user_header);
        backgroundTop = contentView.findViewById(R.id.backgroud_top);
        scanImage = contentView.findViewById(R.id.txt_scan);
        loginText = contentView.findViewById(R.id.vip_login);
        settingText = contentView.findViewById(R.id.txt_setting);
        nameText = contentView.findViewById(R.id.txt_name);
        vipReminderText = contentView.findViewById(R.id.vip_login_reminder);
        messageDotText = contentView.findViewById(R.id.tv_message_dot);
        cacheText = contentView.findViewById(R.id.cache);
        historyText = contentView.findViewById(R.id.txt_history);
        collectText = contentView.findViewById(R.id.txt_collect);
        vipRemindLayout = contentView.findViewById(R.id.myself_vipremind_rl);
        vipRemindMsgText = contentView.findViewById(R.id.myself_vipremind_rl_msg);
        vipRemindTitleText = contentView.findViewById(R.id.myself_vipremind_rl_tv);
        vipRemindButton = contentView.findViewById(R.id.myself_vipremind_rl_btn);
        vipRemindImage = contentView.findViewById(R.id.myself_vipremind_rl_iv);
        messageImage = contentView.findViewById(R.id.img_message);
        phoneText = contentView.findViewById(R.id.tv_phone);
        userNameLayout = contentView.findViewById(R.id.ll_user_name);
        medalLayout = contentView.findViewById(R.id.layout_medal);
        laboratoryView = contentView.findViewById(R.id.relative_layout_laboratory);
        activityHistoryView = contentView.findViewById(R.id.rl_activity_history);
        pumpkinLabView = contentView.findViewById(R.id.rl_pumpkin_lab);
        hLineThree = contentView.findViewById(R.id.view_hline_three);
        laboratoryLine = contentView.findViewById(R.id.view_line_laboratory);
        pumpkinNumberText = contentView.findViewById(R.id.tv_pumpkin_number);
        infoLayout = contentView.findViewById(R.id.rl_myself_info);
        widgetImage = contentView.findViewById(R.id.img_user_widget);
        medalRecyclerView = contentView.findViewById(R.id.recyclerViewModal);
        // Medals sit in one horizontal row, laid out left to right (not reversed).
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        medalRecyclerView.setLayoutManager(manager);
        RecyclerItemHorizontalDecoration decoration = new RecyclerItemHorizontalDecoration(getActivity(), 3, ContextCompat.getColor(getActivity(), R.color.transparent));
        medalRecyclerView.addItemDecoration(decoration);
        attentionCountText = contentView.findViewById(R.id.tv_attention_number);
        fansCountText = contentView.findViewById(R.id.tv_fans_number);
        commentCountText = contentView.findViewById(R.id.tv_comment_text_number);
        attentionLayout = contentView.findViewById(R.id.rl_attention);
        fansLayout = contentView.findViewById(R.id.rl_fans);
        commentLayout = contentView.findViewById(R.id.rl_comment_text);
        medalNameText = contentView.findViewById(R.id.tv_medal_name);
        seeTimeView = contentView.findViewById(R.id.see_time_view);
        watchTimeText = contentView.findViewById(R.id.txt_watch_movie_time);
        bannerLayout = contentView.findViewById(R.id.layout_banner);
        bannerPager = contentView.findViewById(R.id.banner_view_pager);
        bottomIndicator = contentView.findViewById(R.id.bottom_scale_layout);
        movieLikeText = contentView.findViewById(R.id.tv_movie_like);
        settingsText = contentView.findViewById(R.id.tv_setting);
        // The host must be a MainActivity or this cast throws; several click paths and the avatar
        // binding use this reference.
        mainActivity = (MainActivity) getActivity();
        loadUserActivity();
        // Reads the current unread count from the host so the badge is correct before any later
        // refreshUnReadNum call.
        refreshUnReadNum(((MainActivity) getActivity()).getUnReadMessageNun());
    }

    /**
     * Show and hide transactions do not trigger onResume, so the legal config is refetched here
     * each time the page becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadLawSystemConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so edits made on screens opened from here appear on return.
        refreshUserData();
        if (firstResume) {
            firstResume = false;
            return;
        }
        reloadInitData();
    }

    @Override
    public void submitTvLoginSuccess() {

    }

    /**
     * Turns MSG_LOAD_USER into a full page bind from the cached user and turns MSG_SCAN_RESULT
     * into a QR login. It keeps the fragment only through a WeakReference.
     */
    class UserInfoHandler extends Handler {
        private WeakReference<New_SelfPageFragment> fragmentRef;

        public UserInfoHandler(New_SelfPageFragment fragment) {
            fragmentRef = new WeakReference<New_SelfPageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The referent is read fresh on each message; the check that follows drops the message
            // once the host activity is gone or finishing.
            final New_SelfPageFragment fragment = fragmentRef.get();
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_USER:
                    // Clears queued copies of the same request so one bind covers several posts,
                    // e.g. a refresh followed by an error callback.
                    handler.removeMessages(MSG_LOAD_USER);
                    // A null user means nothing on the page is updated and the layout defaults
                    // stay.
                    UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        SPUtils.getInstance().getString("LOCATION_CITY");
                        // Starts as the start date and is replaced by the state checks below: it
                        // becomes the regional end date for state 2 and an empty string otherwise.
                        String user_vip_end_date = userInfo.user_vip_start_date;
                        // Keeps the VIP state in a global so other screens can read it without the
                        // user object.
                        PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
                        PkLog.d(TAG, userInfo.user_photo);
                        // Asks for a photo sized to base_dimen_112 in both directions, matching
                        // the square avatar view.
                        String user_photo = GlideUtils.getHandleWHUrl(userInfo.user_photo, (int) getResources().getDimension(R.dimen.base_dimen_112), (int) getResources().getDimension(R.dimen.base_dimen_112));
                        GlideUtils.loadCircleImageView(PumpkinGlobal.getInstance().mContext, user_photo, avatarView, R.drawable.userphoto_login, R.drawable.userphoto_login);
                        avatarView.handleGender(userInfo.user_gender);
                        // Position and size come from the last layout pass; before the first
                        // layout Android reports zero for both.
                        float avatarX = avatarView.getX();
                        float avatarY = avatarView.getY();
                        int avatarWidth = avatarView.getWidth();
                        int height = avatarView.getHeight();
                        // the widget frame is larger than the avatar and centred over it
                        int widgetSize = (int) (avatarWidth / 0.65);
                        String widgetUrl = userInfo.widgetUrl;
                        if (!TextUtils.isEmpty(widgetUrl)) {
                            float widgetOffset = getResources().getDimension(R.dimen.base_dimen_20);
                            // Moves the frame left by the avatar's centre offset and a dimen-based
                            // margin. Example: frame 200, avatar width 130, x 40, offset 20 gives
                            // 100 - (65 + 40) - 20 + 3 = -22. The halves use integer division.
                            float widgetX = (float) (widgetSize / 2) - (avatarWidth / 2 + avatarX) - widgetOffset + 3;
                            // Same idea vertically, with half the offset added back. Example:
                            // frame 200, height 130, y 30, offset 20 gives 100 - (65 + 30) + 10 -
                            // 1 = 14.
                            float widgetY = (float) (widgetSize / 2) - (height / 2 + avatarY) + widgetOffset / 2 - 1;
                            widgetImage.setX(widgetX);
                            widgetImage.setY(widgetY);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widgetSize, widgetSize);
                            widgetImage.setLayoutParams(layoutParams);
                            // The server URL carries <width> and <height> placeholders; both
                            // become the computed frame size, e.g. 200, so the image arrives at
                            // the size the view uses.
                            widgetUrl = widgetUrl.replace("<width>", "" + widgetSize).replace("<height>", "" + widgetSize);
                        }
                        // Glide is still called when the URL is empty, which replaces whatever
                        // frame the view showed before.
                        Glide.with(getActivity())
                                .load(widgetUrl)
                                .transition(DrawableTransitionOptions.withCrossFade()).into(widgetImage);
                        // A nickname of only spaces counts as missing and shows the prompt string
                        // instead.
                        if (userInfo.user_nickname != null && !"".equals(userInfo.user_nickname.trim())) {
                            nameText.setText(userInfo.user_nickname);
                        } else {
                            nameText.setText(R.string.nick_reminder);
                        }
                        medalAdapter.setNewData(userInfo.getModalBeanList());
                        // Set again on each bind. It captures this bind's userInfo, so a click
                        // opens the medal screen with the data shown at that moment.
                        medalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (userInfo.getModalBeanList() != null) {
                                    VCLogGlobal.getInstance().setActionLog("U17");
                                    startActivity(new Intent(getActivity(), MyModalActivity.class).putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()).putExtra("user_name", userInfo == null ? "" : userInfo.user_nickname).putExtra("user_avatar", userInfo == null ? "" : userInfo.user_photo).putExtra(Constants.USER_INFO_USER_COMMENT_NUM, userInfo.getUser_comment_count_str()));
                                }
                            }
                        });
                        phoneText.setText(userInfo.user_phone);
                        // State 2 shows the end date for the user's region; the overseas text adds
                        // a suffix after the date. State 3 shows the expired text, and any other
                        // state shows the open-VIP prompt.
                        if (userInfo.user_vip_state == 2) {
                            if (PumpkinGlobal.getInstance().isOverseas) {
                                user_vip_end_date = userInfo.international_user_end_date;
                                vipReminderText.setText(String.valueOf(getString(R.string.international_vip_name) + user_vip_end_date + " CH"));
                            } else {
                                user_vip_end_date = userInfo.user_vip_end_date_desc;
                                vipReminderText.setText(String.valueOf(getString(R.string.vip_name) + user_vip_end_date));
                            }
                        } else if (userInfo.user_vip_state == 3) {
                            vipReminderText.setText(String.valueOf(getString(R.string.vip_name) + getString(R.string.vippast)));
                            user_vip_end_date = "";
                        } else {
                            vipReminderText.setText(String.valueOf(getString(R.string.vip_name) + getString(R.string.open_vip_reminder)));
                            user_vip_end_date = "";
                        }
                        GlideApp.with(mainActivity).load(userInfo.user_vip_renew_pic).into(vipRemindImage);
                        // Stored so other screens can read the auto-renew state without the user
                        // object.
                        SPUtils.getInstance().saveInt("USER_VIP_RENEW_STATUS", userInfo.user_auto_status);
                        // Reads the window in days that SPUtils holds under USER_VIP_RENEW_DAYS;
                        // 0, which also covers a missing key, turns the reminder off.
                        int renewDays = SPUtils.getInstance().getInt("USER_VIP_RENEW_DAYS");
                        // Days left, counted inclusively: a day difference of 4 gives 5. For
                        // non-VIP states the date is empty and the result depends on DateTools.
                        int dueDays = DateTools.getDataDayDiffCount(user_vip_end_date) + 1;
                        if (renewDays == 0) {
                            vipRemindLayout.setVisibility(View.GONE);
                        } else {
                            // The reminder shows only when 0 <= dueDays <= renewDays, e.g. window
                            // 7 with 5 days left passes, while 9 days left or a past date hides
                            // it. It also needs auto-renew on.
                            if (dueDays > renewDays || dueDays < 0) {
                                vipRemindLayout.setVisibility(View.GONE);
                            } else {
                                // 自动续费的显示
                                if (userInfo.user_auto_status == 0) {
                                    vipRemindLayout.setVisibility(View.GONE);
                                } else {
                                    vipRemindLayout.setVisibility(View.VISIBLE);
                                    String userPhone = userInfo.user_phone;
                                    // The remaining-days line is set only for phone numbers longer
                                    // than 7 characters; the stored template's %s becomes the day
                                    // count, e.g. 5.
                                    if (userPhone != null && userPhone.length() > 7) {
                                        String subStringForPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
                                        String surplus_msgleft = SPUtils.getInstance().getString("VIP_SURPLUS_MSGLEFT").replace("%s", "" + dueDays);
                                        vipRemindMsgText.setText(surplus_msgleft);
                                        PkLog.i(TAG, "=========dueDate===" + dueDays);
                                    }
                                    String surplus_msg = SPUtils.getInstance().getString("VIP_SURPLUS_MSG");
                                    vipRemindTitleText.setText(surplus_msg);
                                }
                            }
                        }
                        // Overseas users never see the renewal reminder, whatever the checks above
                        // decided.
                        if (PumpkinGlobal.getInstance().isOverseas) {
                            vipRemindLayout.setVisibility(View.GONE);
                        }
                        // 粉丝数
                        fansCountText.setText(userInfo.getUser_fun_count_str());
                        // 关注
                        attentionCountText.setText(userInfo.getUser_follow_count_str());
                        // 评论
                        commentCountText.setText(userInfo.getUser_comment_count_str());
                        // 等级
                        medalNameText.setText(userInfo.getUser_level_str());
                        // 南瓜种子
                        pumpkinNumberText.setText(String.valueOf(getResources().getString(R.string.seed_num) + userInfo.getUser_seed_int()));
                        // Passes the watch-time breakdown object to the custom chart view as is.
                        seeTimeView.setData(userInfo.getSeeTimeEntity());
                        // 累计观影时长
                        watchTimeText.setText(userInfo.getUser_movie_total_str());
                    }
                    break;
                // The scanned text must be a URI whose k query parameter is the login key; any
                // parse failure, including a null result, shows the QR-failure toast.
                case MSG_SCAN_RESULT:
                    handler.removeMessages(MSG_SCAN_RESULT);
                    try {
                        String uri = (String) msg.obj;
                        Uri cdUri = Uri.parse(uri);
                        String k = cdUri.getQueryParameter("k");
                        loginByQrCode(k);
                    } catch (Exception e) {
                        ToastUtil.showToast(getResources().getString(R.string.login_by_qr_failed), 2000);
                    }
                    break;
            }
        }
    }

    /**
     * Exchanges the scanned key for a TV login. A refused key shows the server's message; on a
     * failed request the error code string is shown as a toast.
     */
    private void loginByQrCode(String k) {
        // Sends the key; the reply body is parsed for an error code, and only an accepted code
        // goes on to decrypt the content.
        RequestManager.login_by_qr_code(k, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                PkLog.d(TAG, "error response = " + response);
                // The error body is parsed the same way as a success body.
                String result = response.body();
                ResultBean bean = DataParser.handleResultBean(result);
                boolean errorCode = ErrorCodeCheckUtil.checkErrorCode(bean.error_code);
                ToastUtil.showToast(bean.error_code, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // On success the reply is read twice: once as a plain result for the error code
                // and encrypted content, once as a user record.
                String result = response.body();
                ResultBean bean = DataParser.handleResultBean(result);
                boolean errorCode = ErrorCodeCheckUtil.checkErrorCode(bean.error_code);
                if (errorCode) {
                    UserInfo userInfo = DataParser.handleUserResult(result);
                    // The content field is encrypted; after decryption it parses as another result
                    // holding the TV token and its end date.
                    String decryptedContent = Cryptography.decrypt(bean.content.toString());
                    ResultBean contentBean = DataParser.handleResultBean(decryptedContent);
                    String tvEnd = contentBean.getTime_limit_end_date();
                    String tvAccess = contentBean.getTv_access_token();
                    // The user is saved and the success toast shown only when both the end date
                    // and the TV token are non-empty; otherwise the reply passes without any
                    // message.
                    if (!TextUtils.isEmpty(tvEnd)) {
                        if (!TextUtils.isEmpty(tvAccess)) {
                            boolean saveLoginUser = LoginUserManager.getInstance().saveLoginUser(userInfo, tvAccess, tvEnd);
                            ToastUtil.showToast(getResources().getString(R.string.tv_login_success), Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // the server answers a refused key with its error code and message in a normal
                    // reply: the message shows, as MainActivity.loginByQrCode shows it
                    ToastUtil.showToast(bean.error_info, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Sets up the permission helper, which reports back to this fragment's onGranted, onDenied and
     * onDeniedNever, and the presenter that refreshUserData needs by the first onResume. It also
     * fetches the activity-history page URL once per fragment instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        permissionUtils = new PermissionUtils(getActivity(), rxPermissions, this);
        presenter = new SelfPresenterImpl(this);
        RequestManager.get_activity_history(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    ConfigEntity configEntity = DataParser.handleConfiger(body);
                    activityHistoryUrl = configEntity.getH5_url();
                    PkLog.d(TAG, "activity url is " + activityHistoryUrl);
                } catch (Exception e) {
                }
            }

        });
    }


    /**
     * Listeners are attached here, after initView has found the views setupViews uses.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onClick(View view) {
        // A click that comes too soon after the previous one is dropped, with no action and no
        // message.
        if (NoFastClickUtils.noFastClick()) {
            switch (view.getId()) {
                case R.id.vip_login:
                    // Overseas users open the international pay page stored in SPUtils. Others
                    // open the HDR pay URL, but only when the new-pay URL key is also set. In both
                    // cases a missing URL means the click does nothing.
                    if (PumpkinGlobal.getInstance().isOverseas) {
                        String dateHintText = SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL");
                        if (dateHintText != null) {
                            Intent intent = new Intent(getActivity(), PayWebActivity.class);
                            String url = SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL");
                            if (url != null) {
                                intent.putExtra("PAY_H5_URL", url);
                                intent.putExtra("FROM_PAGE_CODE", "X11");
                                startActivity(intent);
                                VCLogGlobal.getInstance().setActionLog("U1");
                            }
                        }
                    } else {
                        PkLog.d(TAG, "SPUtils.getInstance().getString(Constants.H5_ANDROID_NEW_PAY_URL) = " + SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"));
                        if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                            Intent intent = new Intent(getActivity(), PayWebActivity.class);
                            String url = SPUtils.getInstance().getString("PAY_H5_URL_ADD_HDR");
                            if (url != null) {
                                intent.putExtra("PAY_H5_URL", url);
                                intent.putExtra("FROM_PAGE_CODE", "X11");
                                startActivity(intent);
                                VCLogGlobal.getInstance().setActionLog("U1");
                            }
                        }
                    }
                    break;
                case R.id.txt_scan:
                    // Only starts the permission check; the scanner opens from onGranted once the
                    // camera is allowed.
                    permissionUtils.checkPermissions(cameraPermissions);
                    break;
                case R.id.txt_setting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    VCLogGlobal.getInstance().setActionLog("U7");
                    break;
                case R.id.cache:// 去缓存
                    Intent gotoMovieCache = new Intent(getActivity(), CacheMoviesActivity.class);
                    gotoMovieCache.putExtra("FROM_PAGE_CODE", "X11");
                    startActivity(gotoMovieCache);
                    VCLogGlobal.getInstance().setActionLog("U5");
                    break;
                case R.id.txt_history:
                    // 播放历史记录
                    Intent gotoHistory = new Intent(getActivity(), MovieHistoryActivity2.class);
                    gotoHistory.putExtra("FROM_PAGE_CODE", "X11");

                    startActivity(gotoHistory);
                    VCLogGlobal.getInstance().setActionLog("U13");
                    break;
                case R.id.txt_collect:
                    // 跳转到收藏记录页面
                    Intent gotCollect = new Intent(getActivity(), MovieCollectActivity.class);
                    gotCollect.putExtra("FROM_PAGE_CODE", "X11");
                    startActivity(gotCollect);
                    VCLogGlobal.getInstance().setActionLog("U10");
                    break;
                case R.id.img_user_header:
                    Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
                    startActivity(intent);
                    VCLogGlobal.getInstance().setActionLog("U4");
                    break;
                case R.id.layout_medal:
                    VCLogGlobal.getInstance().setActionLog("U17");
                    UserInfo medalUserInfo = LoginUserManager.getInstance().getUserInfo();
                    // The extras fall back to empty strings when no user is cached, so the medal
                    // screen still opens.
                    startActivity(new Intent(getActivity(), MyModalActivity.class).putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()).putExtra("user_name", medalUserInfo == null ? "" : medalUserInfo.user_nickname).putExtra("user_avatar", medalUserInfo != null ? medalUserInfo.user_photo : ""));
                    break;
                case R.id.ll_user_name:
                    startActivity(new Intent(getActivity(), MyLevelActivity.class).putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()));
                    break;
                // Same pay page as the domestic login button, but it also records X11 as
                // PAY_FROM_CODE for the payment flow and logs a different action.
                case R.id.myself_vipremind_rl_btn:
                    if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                        Intent intent2 = new Intent(mainActivity, PayWebActivity.class);
                        String url = SPUtils.getInstance().getString("PAY_H5_URL_ADD_HDR");
                        if (url != null) {
                            intent2.putExtra("PAY_H5_URL", url);
                            intent2.putExtra("FROM_PAGE_CODE", "X11");
                            startActivity(intent2);
                            SPUtils.getInstance().saveString("PAY_FROM_CODE", "X11");
                            VCLogGlobal.getInstance().setActionLog("U14");
                        }
                    }
                    break;
                case R.id.img_message:
                    // Offline, the message screen is not opened, and a toast asks the user to
                    // check the network.
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    Intent mesIntent = new Intent(mainActivity, NewMessageActivity.class);
                    startActivity(mesIntent);
                    VCLogGlobal.getInstance().setActionLog("U16");
                    break;
                case R.id.rl_attention:
                    // 关注
                    VCLogGlobal.getInstance().setActionLog("U18");
                    startActivity(new Intent(getActivity(), MyFollowActivity.class).putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()));
                    break;
                case R.id.rl_fans:
                    // 粉丝
                    VCLogGlobal.getInstance().setActionLog("U19");
                    startActivity(new Intent(getActivity(), MyFansActivity.class).putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()));
                    break;
                case R.id.rl_comment_text:
                    // 评论
                    VCLogGlobal.getInstance().setActionLog("U21");
                    startActivity(new Intent(getActivity(), MyMovieCommentsActivity.class).putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()).putExtra("comment_num", commentCountText.getText().toString()));
                    break;
                case R.id.tv_movie_like:
                    VCLogGlobal.getInstance().setActionLog("U22");
                    startActivity(new Intent(getActivity(), MovieLikeActivity.class));
                    break;
                case R.id.tv_setting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    VCLogGlobal.getInstance().setActionLog("U7");
                    break;
                case R.id.relative_layout_laboratory:
                    VCLogGlobal.getInstance().setActionLog("S17");
                    startActivity(new Intent(getActivity(), PumpkinLaboratoryActivity.class));
                    break;
                case R.id.rl_activity_history:
                    Intent actiIntent = new Intent(mainActivity, WebViewActivity.class);
                    // An empty URL, from a history request that has not yet succeeded or has
                    // failed, opens the built-in activity-centre page instead.
                    if (TextUtils.isEmpty(activityHistoryUrl)) {
                        PkLog.d(TAG, "activity url is null,set default release url");
                        actiIntent.putExtra("WEB_H5", "https://h5-activity.example/app/activity_center/index.html");
                    } else {
                        actiIntent.putExtra("WEB_H5", activityHistoryUrl);
                    }
                    mainActivity.startActivity(actiIntent);
                    break;
                // Fetches the shop config each time. The progress dialog is dismissed in both
                // callbacks, so no outcome leaves it on screen.
                case R.id.rl_pumpkin_lab:
                    showProgressDialog(getActivity());
                    RequestManager.get_shoping_url(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissProgressDialog();
                            // The HTTP status code is checked as an error-code string, and the
                            // generic error toast appears only when that check returns false.
                            boolean errorCode = ErrorCodeCheckUtil.checkErrorCode(response.code() + "");
                            if (!errorCode)
                                ToastUtil.showToast(R.string.my_collect_request_error, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            try {
                                String body = response.body();
                                ConfigEntity configEntity = DataParser.handleConfiger(body);
                                // A reply that does not parse to a config closes the dialog and
                                // opens nothing.
                                if (configEntity == null) {
                                    return;
                                }
                                String user_id = SPUtils.getInstance().getInt(Constants.KEY_INT_USER_ID) + "";
                                String token = SPUtils.getInstance().getString(Constants.KEY_STRING_TOKEN);
                                // Adds the user id and token as two query pairs joined with '&',
                                // so the configured integral URL must already contain a query
                                // string, e.g. base?a=1&<id key>=42&<token key>=abc.
                                shopUrl = configEntity.getPumpkinIntegralUrl() + "&" + Constants.USER_ID + "=" + user_id + "&" + Constants.TOKEN + "=" + token;
                                Intent intent = new Intent(mainActivity, WebViewActivity.class);
                                intent.putExtra(Constants.PUMPKIN_ACTIVITY_H5_URL, shopUrl);
                                intent.putExtra(Constants.OPEN_WEB_TYPE, Constants.PUMPKIN_LAB_WEB);
                                intent.putExtra(Constants.COME_SOURCE_KEY, mainActivity.getResources().getString(R.string.pumpkin_laboratory));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    break;
                // Same flow as the lab entry, but opens the how-to-get-seeds URL with its own web
                // type and no source title.
                case R.id.tv_pumpkin_number:
                    showProgressDialog(getActivity());
                    VCLogGlobal.getInstance().setActionLog("U20");
                    RequestManager.get_shoping_url(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissProgressDialog();
                            boolean errorCode = ErrorCodeCheckUtil.checkErrorCode(response.code() + "");
                            if (!errorCode)
                                ToastUtil.showToast(R.string.my_collect_request_error, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissProgressDialog();
                            try {
                                String body = response.body();
                                ConfigEntity configEntity = DataParser.handleConfiger(body);
                                if (configEntity == null) return;
                                String user_id = SPUtils.getInstance().getInt(Constants.KEY_INT_USER_ID) + "";
                                String token = SPUtils.getInstance().getString(Constants.KEY_STRING_TOKEN);
                                shopUrl = configEntity.getHowGetPumpkinUrl() + "&" + Constants.USER_ID + "=" + user_id + "&" + Constants.TOKEN + "=" + token;
                                Intent intent = new Intent(mainActivity, WebViewActivity.class);
                                intent.putExtra(Constants.PUMPKIN_ACTIVITY_H5_URL, shopUrl);
                                intent.putExtra(Constants.OPEN_WEB_TYPE, Constants.PUMPKIN_HOW_TO_GET);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Persists a fresh domestic user, publishes it to the shared singletons and SPUtils, then asks
     * the handler to bind it. A null result or content returns early without posting, so the page
     * keeps showing its current data.
     */
    @Override
    public void getUserData(UserResult userResult) {
        if (userResult == null || userResult.content == null) {
            PkLog.i(TAG, "userResult:" + (userResult == null ? 0 : 1));
            return;
        }
        PkLog.d(TAG, "userResult.error_code = " + userResult.error_code);
        // This code marks an overseas account: the global flag is switched, so later refreshes
        // take the international path, and that request is made instead.
        if (userResult.error_code.equals("19908")) {
            PumpkinGlobal.getInstance().isOverseas = true;
            presenter.getInternationalUserData();
            return;
        }
        UserInfo userInfo = userResult.content;
        PkLog.i(TAG, "userInfo.user_date_of_birth:" + (userInfo.user_date_of_birth == null ? 0 : userInfo.user_date_of_birth));
        PkLog.i(TAG, "userInfo.user_photo:" + (userInfo.user_photo == null ? 0 : userInfo.user_photo));
        // Updates the stored row whose user_id matches, or adds one, so the offline path can show
        // this user later.
        userInfo.saveOrUpdate("user_id = ?", String.valueOf(userInfo.user_id));
        // The user must be in LoginUserManager before the message is posted, because the handler
        // reads it from there.
        LoginUserManager.getInstance().setUserInfo(userInfo);
        UserInfoGlobal.getInstance().setUserId(userInfo.user_id);
        UserInfoGlobal.getInstance().setPhone(userInfo.user_phone);
        UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.getUser_seed_int());
        PkLog.e(TAG, "configEntity.user_type_int:" + userInfo.user_type_int);
        SPUtils.getInstance().saveInt("USER_TYPE_INT", userInfo.user_type_int);
        //获取积分商城的链接
        shopUrl = userInfo.getIntegral_url();
        SPUtils.getInstance().saveString("PUMPKIN_SHOP_URL", shopUrl);
        // Lets the host refresh its own tab with the new user data before the page binds it.
        if (tabListener != null) {// 刷新中心
            PkLog.e(TAG, "selfPageFragment 刷新tab:");
            tabListener.refreshTabSelfInfo();
        }
        handler.sendEmptyMessage(MSG_LOAD_USER);

    }

    /**
     * Maps the international record onto the domestic fields so the same handler binding can show
     * it, then persists and publishes it like getUserData, without saving a shop URL.
     */
    @Override
    public void getInternationalUserDataSuccess(UserResult userResult) {
        UserInfo userInfo = userResult.content;
        if (userInfo == null) return;
        PkLog.d(TAG, "haiwai result.error_code = " + userResult.error_code);
        PkLog.d(TAG, "----haiwai userInfo--->" + userInfo);
        // The handler reads the domestic date fields, so the international dates are copied into
        // them.
        userInfo.user_vip_start_date = userInfo.international_user_start_date;
        userInfo.user_vip_end_date = userInfo.international_user_end_date;
        // NEW_USER becomes type 0 and state 3, VIP becomes type 1 and state 2, and PAST_DUE
        // becomes state 3 with its type unchanged. Any other value leaves both fields as the
        // server sent them.
        if ("NEW_USER".equals(userInfo.international_user_type)) {
            userInfo.user_type_int = 0;
            userInfo.user_vip_state = 3;
        } else if ("VIP".equals(userInfo.international_user_type)) {
            userInfo.user_type_int = 1;
            userInfo.user_vip_state = 2;
        } else if ("PAST_DUE".equals(userInfo.international_user_type)) {
            userInfo.user_vip_state = 3;
        }
        PkLog.e(TAG, "国际会员user---》" + userInfo.user_photo);
        userInfo.saveOrUpdate("user_id = ?", String.valueOf(userInfo.user_id));
        LoginUserManager.getInstance().setUserInfo(userInfo);
        UserInfoGlobal.getInstance().setUserId(userInfo.user_id);
        UserInfoGlobal.getInstance().setPhone(userInfo.user_phone);
        UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.getUser_seed_int());
        PkLog.e(TAG, "configEntity.user_type_int:" + userInfo.user_type_int);
        SPUtils.getInstance().saveInt("USER_TYPE_INT", userInfo.user_type_int);
        if (tabListener != null) {// 刷新中心
            PkLog.e(TAG, "selfPageFragment 刷新tab:");
            tabListener.refreshTabSelfInfo();
        }
        handler.sendEmptyMessage(MSG_LOAD_USER);
    }

    /**
     * On a failed load the cached user is still bound, so the page does not stay blank.
     */
    @Override
    public void loadingError() {
        handler.sendEmptyMessage(MSG_LOAD_USER);
        PkLog.i(TAG, "userResult is failed:");
    }

    @Override
    protected void loadConfFailed(boolean isLoadInner, String message) {
        super.loadConfFailed(isLoadInner, message);
    }


    /**
     * Zero or negative hides the badge, 1 to 99 shows the exact number, and anything above shows
     * 99+, e.g. 150 shows 99+. Calls made before initView are ignored.
     */
    public void refreshUnReadNum(int unReadMessageNun) {
        if (messageDotText == null) return;
        if (unReadMessageNun > 0) {
            messageDotText.setVisibility(View.VISIBLE);
            if (unReadMessageNun > 99) {
                messageDotText.setText("99+");
            } else {
                messageDotText.setText(String.valueOf(unReadMessageNun));
            }
        } else {
            messageDotText.setVisibility(View.GONE);
        }
    }


    /**
     * The host must implement OnChangeTabSelfInfoListener; otherwise the attach fails with a
     * RuntimeException, so the refresh callbacks can rely on a non-null listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangeTabSelfInfoListener) {
            PkLog.e(TAG, "selfFragment onattach");
            tabListener = (OnChangeTabSelfInfoListener) context;
        } else {
            PkLog.e(TAG, "selfFragment mOnChangeTabSelfInfoListener is null");
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * A successful scan hands its text to the handler rather than parsing it here, so the QR login
     * starts on the handler's thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    String uri = data.getStringExtra("SCAN_RESULT");
                    Message message = handler.obtainMessage();
                    message.what = MSG_SCAN_RESULT;
                    message.obj = uri;
                    handler.sendMessage(message);
                } else if (resultCode == 300) {
                    data.getStringExtra("LOCAL_PHOTO_RESULT");
                }
                break;
            // Request code 2 returning result code 3 refetches the user, so changes made on that
            // screen show here.
            case 2:
                if (resultCode == 3) {
                    PkLog.e("New_SelfPageFragment ", "从 web页面回来 刷新用户信息");
                    refreshUserData();
                }
                break;
        }
    }

    /**
     * Called once every requested permission, here only the camera, is granted; it opens the
     * scanner for a result.
     */
    @Override
    public void onGranted(@NonNull String allGrantedPermissions) {// 权限全部允许
        Intent intent = new Intent(mainActivity, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
        VCLogGlobal.getInstance().setActionLog("U8");
    }

    /**
     * For a permission denied permanently, offers a dialog that opens this app's system settings
     * page. An empty permission list falls back to the camera tip text in both lines of the
     * dialog.
     */
    @Override
    public void onDeniedNever(@NonNull String allDeniedPermissions) {// 开启摄像头等功能
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), getResources().getString(R.string.permissions_title_string), String.format(getResources().getString(R.string.permissions_content_string), !TextUtils.isEmpty(allDeniedPermissions) ? allDeniedPermissions : getResources().getString(R.string.camera_parameters_tips)), String.format(getResources().getString(R.string.permissions_content2_string), TextUtils.isEmpty(allDeniedPermissions) ? getResources().getString(R.string.camera_parameters_tips) : allDeniedPermissions), R.string.permissions_setting_string, R.string.cancel);
        confirmDialog.show();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onBack() {
            }
        });
    }

    /**
     * A plain denial only shows a toast, naming the camera when the denied list is empty; the user
     * can tap scan again to be asked once more.
     */
    @Override
    public void onDenied(@NonNull String allDeniedPermissions) {
        ToastUtil.showToast(String.format(getResources().getString(R.string.permissions_parameters_tips), TextUtils.isEmpty(allDeniedPermissions) ? getResources().getString(R.string.camera_parameters_tips) : allDeniedPermissions), 2000);
    }

    /**
     * Detaches this fragment from the permission helper so no permission result is delivered to it
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionUtils.removePermissionGrantedListener();
    }
}
