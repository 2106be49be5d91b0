/*
 * Shows a short trailer in a small in-page player above a collapsing app bar, with a panel for
 * like, collect and share, and tabs for similar movies and comments. onCreate inflates the layout,
 * binds the views and listeners, then init reads the intent extras. A "state" extra other than 0
 * or -1 takes over an already running player from the caller through startPlayback; otherwise a
 * trailer URL is requested. A non-zero MOVIE_ID extra starts the movie-detail request, whose
 * callback objects receive this activity. fromState, exitRequested and playerActive together
 * decide whether pause, finish and exit release the player or hand it back.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.welrafen.service.IActionLog;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.BaseMovieActivity;
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.commentfilm.IssueCommentActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.find.adapter.FindListDetailFragmentPagerAdapter;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.moviedetail.fragment.DetailCommentFragment;
import cn.belrafen.cinema.activity.moviedetail.fragment.DetailSimilarFragment;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.pumpkinplayer.service.UserActionLog;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.FindListPlayTimeUtils;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.MovieDetailCommentDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for app-bar scrolling, clicks, player status, playback completion,
 * comment taps and comment sending, so most events arrive at the overridden methods below. The
 * callback and runnable classes it creates get this activity and reach its package-visible fields
 * and final helpers.
 */
public class FindListTinyPlayActivity extends BaseMovieActivity implements
        AppBarLayout.OnOffsetChangedListener, BaseVideoView.OnPlayerStatusChangedListener
        , View.OnClickListener, DetailCommentFragment.OnClickCommentContentListener, MovieDetailCommentDialog.OnSendCommentClickListener,
        BaseVideoView.OnCompleteListener {


    static final String TAG = "FindListTinyPlayActivity";

    private Toolbar toolbar;
    private LinearLayout toolBarContent;

    private CollapsingToolbarLayout collapsingLayout;
    private AppBarLayout appBarLayout;

    /**
     * 视频
     */
    PumpkinSmallVideoView videoView;
    private ImageView thumbImage;
    private ImageView backgroundImage;
    private ImageView shortPlayImage;
    private CircleImageView avatarImage;
    private TextView titleText;
    private ImageView closeImage;
    private RelativeLayout backLayout;



    /**
     * 推荐
     */
    private TabLayout tabLayout;

    private ViewPager viewPager;

    LinearLayout recommendLayout;
    private TextView titlePlayVideoText;

    /**
     * 底部 UI
     */
    private LinearLayout completeLayout;
    private TextView descriptionText;
    private TextView movieNameText;
    private TextView playVideoText;
    private TextView replayText;
    private TextView praiseText;
    TextView collectText;
    private TextView shareText;

    /**
     * Stays null until showAppraisePopup inflates the ViewStub. onResume uses a non-null value to
     * know that coverLayout exists before it hides it.
     */
    private View appraiseStub = null;
    LinearLayout coverLayout;


    /**
     * Rebuilt by updateCommentTabs in the same order as the tabs. updateMovieCommentCount relies
     * on that order when it finds the comment tab by the index of commentFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();

    // 相似电影
    private DetailSimilarFragment similarFragment = new DetailSimilarFragment();
    // 影评
    DetailCommentFragment commentFragment = new DetailCommentFragment();


    /***
     * 评论相关
     */
    ImageView addCommentImage;

    private DetailCommentSplendidAndNormalEntity commentEntity;

    /**
     * Replaced in init by the CATEGORY_NAME_TAG extra, which may be null. It is the key passed to
     * FindListPlayTimeUtils.getInstance in onPause.
     */
    String categoryName = "123";
    String trailerId = "";
    /**
     * Starts at -1 so that a first callback at the fully expanded offset 0 is not dropped as a
     * repeat by the check in onOffsetChanged.
     */
    private int lastOffset = -1;



    /**
     * When true, exitPlayer clears the first-floor video view registered with
     * PumpkinVideoViewManager.
     */
    boolean fullScreenBack; // 从全屏返回

    MovieDetailEntity movieDetail;

    /**
     * Set after the detail page is opened. onResume consumes it once, schedules a replay and
     * reloads the thumbnail.
     */
    private boolean returnedFromDetail;
    /**
     * Becomes true only in startPlayback and false in exitPlayer. The close button and
     * onBackPressed call exitPlayer only while it is true.
     */
    private boolean playerActive;

    /**
     * Set just before finish by the close button, the back layout and onBackPressed. onPause then
     * skips pausing when the player was handed in (fromState not 0 or -1), so playback can carry
     * on for the caller.
     */
    private boolean exitRequested;
    /**
     * Captured in onPause before pausing. onResume restarts playback only when it is true.
     */
    private boolean wasPlaying;

    /**
     * The "state" extra, defaulting to 0. The values 0 and -1 mean this screen loads and owns its
     * own trailer. Any other value is a player state restored onto a data source passed in by the
     * caller.
     */
    private int fromState;

    int movieId;
    String movieName;
    int movieType;
    String categoryId;
    String categoryPageType;
    String categoryOutsideId;
    String moviePosition;

    MoviesResult similarMovies;
    MovieDtlCommentResult commentResult;

    /**
     * 0 means no appraisal. updateAppraiseView also handles 1 and -1, and togglePraise either
     * opens the choice popup or resets the value to 0.
     */
    int appraiseState;
    int pageIndex;
    /**
     * Page number sent with every comment-list request in loadComments.
     */
    private int commentPage;
    private int pageLimit = 10;
    // 用户行为统计
    protected IActionLog userAction;
    /**
     * Page code sent with the comment and issue intents and with the back-press action log.
     */
    String pageCode = "X84";

    /**
     * updateCommentTabs builds tabs only when both hasRecommend and hasComments are true.
     */
    boolean hasRecommend;
    boolean hasComments;
    /**
     * Holds the id of the last tapped comment, from both onClickCommentContent and onClickMessage.
     */
    private String selectedCommentId = "none";

    /**
     * Activity 创建
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_list_tiny_play);
        // Resets the global flag on MainActivity each time this screen is created.
        MainActivity.IS_FROM_MOPVIE_DETAIL = false;
        // initView must run before init, because init configures videoView and writes into the
        // text and image views that initView looks up.
        initView();
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
        // The action log is built first so the same instance can be attached to the player a few
        // lines below.
        userAction = new UserActionLog().setPageCode("X10");
        videoView.addPcdnHandler(PumpkinPcdnManager.getInstance());
        videoView.addPlayerActionManager(PlayerActionLogger.getInstance());
        videoView.addActionLog(userAction);
        // Keeps playback in the small in-page view.
        videoView.unUseFullScreen(); // 配置小屏播放

        videoView.setOnAlreadyFullScreenListener(new AlreadyFullScreenListener(this));

        videoView.setOnActionListener(new PlayerActionListener(this));

        // A missing extra gives 0, which takes the trailer-request path below.
        fromState = getIntent().getIntExtra("state", 0);

        // Only used as the secondary (buffered) progress when a running player is handed in.
        int progress = getIntent().getIntExtra("progress", 0);

        trailerId = getIntent().getStringExtra("TRAILLER_ID");

        categoryName = getIntent().getStringExtra("CATEGORY_NAME_TAG");

        // Optional movie card. When it is absent, the title, description and images are left as
        // laid out.
        RenewCategoryDetail object = (RenewCategoryDetail) getIntent().getSerializableExtra("object");

        videoView.setOnPlayStatusChangeListener(new PlayStatusChangeListener(this));

        if (object != null) {

            titleText.setText(object.movie_name);
            movieNameText.setText(object.movie_name);

            // The intro text is used only when both the intro text and the intro picture URL are
            // non-empty; otherwise movie_title is shown. For example, an intro text with an empty
            // picture falls back to the title.
            if(TextUtils.isEmpty(object.movie_introduce_str) || TextUtils.isEmpty(object.movie_introduce_pic_str)){
                descriptionText.setText(String.valueOf(object.movie_title));
            } else {
                descriptionText.setText(String.valueOf(object.movie_introduce_str));
            }

            // Both the blurred background and the fitted thumbnail use the horizontal picture
            // requested at 1280x720.
            GlideUtils.loadBlurImage(this,GlideUtils.getHandleWHUrl(object.movie_horizontal_pic_str,1280,720),backgroundImage);
            GlideUtils.loadImageViewLoadingFitCenter(this,GlideUtils.getHandleWHUrl(object.movie_horizontal_pic_str,1280,720),thumbImage, 0,0);

            // Repeats the same test to set the avatar. It is hidden whenever the description fell
            // back to the title, and otherwise loaded as a 36dp square circle.
            if(TextUtils.isEmpty(object.movie_introduce_str) || TextUtils.isEmpty(object.movie_introduce_pic_str)){
                avatarImage.setVisibility(View.GONE);
                descriptionText.setText(String.valueOf(object.movie_title));
            } else {
                avatarImage.setVisibility(View.VISIBLE);
                descriptionText.setText(String.valueOf(object.movie_introduce_str));
                GlideUtils.loadCircleImageView(this,GlideUtils.getHandleWHUrl(object.movie_introduce_pic_str, AppUtil.dp2px(this,36),AppUtil.dp2px(this,36)),avatarImage,0,0);
            }

        }

        // Example: a "state" of 3 restores that player state on the passed data source, while 0,
        // -1 or no extra requests a fresh trailer for TRAILLER_ID.
        if (fromState != -1 && fromState != 0) {
            startPlayback(progress, fromState, (PumpkinDataSource) getIntent().getSerializableExtra("datasource"));
        } else {
            requestTrailerPlay(trailerId, object);
        }

        // 0 means no movie id was given. In that case movieDetail is never requested, and the
        // actions guarded by checkPlayable show an error toast.
        int mMovieId = getIntent().getIntExtra("MOVIE_ID", 0);
        if (mMovieId != 0){
            loadMovie(mMovieId);
        }

    }

    /**
     * 初始化View 组件
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);

        toolBarContent = (LinearLayout) findViewById(R.id.layout_tool_bar_content);

        videoView = (PumpkinSmallVideoView) findViewById(R.id.pumpkinSmallVideoView);
        // Turned off again in both finish and onDestroy.
        videoView.openNetObserver(true);

        completeLayout = (LinearLayout) findViewById(R.id.layout_complete);

        backgroundImage = (ImageView) findViewById(R.id.img_gs_bg);
        thumbImage = (ImageView) findViewById(R.id.img_small_thumb);
        shortPlayImage = (ImageView) findViewById(R.id.img_short_play);
        avatarImage = (CircleImageView) findViewById(R.id.img_see_dot);

        movieNameText = (TextView) findViewById(R.id.tv_movie_name);
        playVideoText = (TextView) findViewById(R.id.tv_play_video);
        descriptionText = (TextView) findViewById(R.id.tv_movie_description);

        addCommentImage = (ImageView) findViewById(R.id.frg_dtl_comment_iv_add_comment);

        titleText = (TextView) findViewById(R.id.tv_title);
        titlePlayVideoText = (TextView) findViewById(R.id.tv_title_play_video);

        replayText = (TextView) findViewById(R.id.tv_re_play);

        closeImage = (ImageView) findViewById(R.id.img_close);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        tabLayout = (TabLayout) findViewById(R.id.detail_tablayout);
        // Selected and unselected text share one color, so the selected tab is marked only through
        // the custom tab view that updateCommentTabs sets up.
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.white_color), ContextCompat.getColor(this, R.color.white_color));
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend);

        collapsingLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingLayout);
        collapsingLayout.setTitleEnabled(false);
        collapsingLayout.setExpandedTitleGravity(Gravity.CENTER);
        collapsingLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.color_efefef));
        collapsingLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.color_efefef));

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        collectText = (TextView) findViewById(R.id.tv_collect);
        praiseText = (TextView) findViewById(R.id.tv_praize);
        shareText = (TextView) findViewById(R.id.tv_share);

        // Listeners are bound last, after every view they reference has been looked up.
        bindListeners();
    }

    /**
     * 注册监听
     */
    private void bindListeners() {

        // All button clicks below go to the single onClick switch on the view id.
        appBarLayout.addOnOffsetChangedListener(this);

        closeImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        collectText.setOnClickListener(this);
        praiseText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        playVideoText.setOnClickListener(this);
        titlePlayVideoText.setOnClickListener(this);

        // The listener is set on the fragment object before any pager holds it, so comment taps
        // reach this activity whenever the fragment is shown.
        commentFragment.setOnClickCommentContentListener(this);
        videoView.setOnCompleteListener(this);


        replayText.setOnClickListener(this);

        shortPlayImage.setOnClickListener(this);

        addCommentImage.setOnClickListener(this);
    }

    /**
     * 跳转影评发布页面
     */
    private void openIssueComment() {

        // Logs A29 with the movie id, then opens the comment editor with this screen's movie and
        // category context. movieDetail is passed as it stands.
        VCLogGlobal.getInstance().setActionLog("A29", "" + movieId);
        Intent intent = new Intent(this, IssueCommentActivity.class);
        intent.putExtra("JUMP_ISSUE_DETAIL_DATA", movieDetail);
        intent.putExtra("FROM_SPLENDID_MOVIE_ID", getmFromSplendidMovieId());
        intent.putExtra("MOVIE_ID", movieId);
        intent.putExtra("MOVIE_TYPE", movieType);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
        intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
        intent.putExtra("FROM_PAGE_CODE", pageCode);
        intent.putExtra("MOVIE_POSITION", moviePosition);
        intent.putExtra("IS_FROM_SPLASH", getisFromSplash());
        intent.putExtra("IS_FROM_HOT_SEARCH", getisFromHotSearch());
        intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", getisFromCountryAllSearch());
        startActivity(intent);
    }

    /**
     * This screen reports false for all three entry-point flags, and those values are forwarded in
     * the comment intents.
     */
    @Override
    public boolean getisFromCountryAllSearch() {
        return false;
    }

    @Override
    public boolean getisFromHotSearch() {
        return false;
    }

    @Override
    public boolean getisFromSplash() {
        return false;
    }

    /**
     * 跳转影片详情页
     */
    private void openMovieDetailComment() {
        // Requires loaded movie detail and a network connection. Otherwise a toast is shown and
        // nothing opens.
        if (!checkPlayable()) return;

        Intent intent = new Intent(FindListTinyPlayActivity.this, MovieDetailAndCommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MOVIE_ID", movieId);
        intent.putExtra("CATEGORY_ID", "-55");
        startActivity(intent);
        // Set after startActivity so that the next onResume takes the replay path.
        returnedFromDetail = true;
    }

    /**
     * 收藏被点击事件
     */
    private void collectMovie() {

        if (!checkPlayable()) return;

        // Sets the global collect-click flag before the favorite request runs on a new background
        // thread.
        PumpkinGlobal.getInstance().isClickCollect = true;
        new Thread(new CollectMovieRunnable(this)).start();

    }

    /**
     * Writes the model on the calling thread and then posts the view update to the main thread, so
     * background runnables can call it.
     */
    final void setFavoriteState(int status) {
        movieDetail.is_user_favorite = status;
        runOnUiThread(new FavoriteUpdateRunnable(this, status));
    }



    /**
     * With no current appraisal (0) it opens the like/tread popup and logs F27. With any existing
     * appraisal it clears it to 0, submits and logs F30.
     */
    private void togglePraise() {

        if (!checkPlayable()) return;

        if (appraiseState == 0) {
            showAppraisePopup(praiseText);
            VCLogGlobal.getInstance().setActionLog("F27", String.valueOf(movieId));
        } else {
            appraiseState = 0;
            submitAppraise();
            VCLogGlobal.getInstance().setActionLog("F30", String.valueOf(movieId));
        }

    }

    /**
     * The request runs on a separate thread while the view is updated at once from appraiseState,
     * without waiting for the server.
     */
    final void submitAppraise() {
        new Thread(new AppraiseRunnable(this)).start();
        updateAppraiseView(appraiseState);
    }


    /**
     * 更新评论
     */
    final void updateCommentTabs() {
        if (!hasRecommend) return;
        if (!hasComments) return;
        if (tabTitles != null) {
            tabTitles.clear();
        }
        String commentReminder = getResources().getString(R.string.video_detail_search_comment_reminder);

        if (hasComments) {
            if (hasRecommend && similarMovies != null) {
                tabTitles.add(getResources().getString(R.string.video_detail_search_recommend_reminder));
            }

            if (commentResult != null && commentResult.total > 0) {
                commentReminder = commentReminder + "  " + commentResult.total;
            }
            tabTitles.add(commentReminder);

            if (fragments != null) {
                fragments.clear();
            }
            String[] mTabArrays = new String[tabTitles.size()];

            String tabText;
            for (int i = 0; i < tabTitles.size(); i++) {
                tabText = tabTitles.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(tabText);
                tabLayout.addTab(tab);
                if (tabText.equals(getResources().getString(R.string.video_detail_search_recommend_reminder))) {
                    fragments.add(similarFragment);
                }
                if (tabText.equals(commentReminder)) {
                    fragments.add(commentFragment);
                }
                mTabArrays[i] = tabTitles.get(i);
            }
            FindListDetailFragmentPagerAdapter myPagerAdapter = new FindListDetailFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTabArrays);
            viewPager.setAdapter(myPagerAdapter);
            // setupWithViewPager repopulates the tabs from the adapter, so the custom views are
            // applied afterwards to the tabs it created.
            tabLayout.setupWithViewPager(viewPager);

            int tabCount = myPagerAdapter.getCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.layout_detail_tab_item);
                    View tabView = tab.getCustomView();
                    TextView tvTabName = null;
                    if (tabView != null) {
                        tvTabName = tabView.findViewById(R.id.detail_tab_text);
                    }
                    // Highlights the last tab: index 0 when there is one tab, index 1 when there
                    // are two. This matches setCurrentItem(1) below, which opens the comment tab
                    // first when a recommend tab precedes it.
                    if ((tabCount == 1 && i == 0) || (tabCount == 2 && i == 1)) {
                        if (tabView != null) {
                            tvTabName.setSelected(true);
                            tvTabName.setTextColor(getResources().getColor(R.color.white_color));
                            tvTabName.getPaint().setFakeBoldText(true);
                            tabView.findViewById(R.id.detail_tab_line).setVisibility(View.VISIBLE);
                        }
                    }
                    if (tvTabName != null) {
                        tvTabName.setText(tabTitles.get(i));
                    }
                }
            }

            tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

            if (tabTitles.size() == 2) {
                viewPager.setCurrentItem(1);
            }
            addCommentImage.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public String getmFromPageCode() {
        return pageCode;
    }

    /**
     * Returns null until movie detail has loaded.
     */
    @Override
    public String getMoviePosterUrl() {

        if (movieDetail != null) {
            return movieDetail.movie_image_url;
        }
        return null;
    }

    @Override
    public String getMovieName() {
        return movieName;
    }

    @Override
    public String getmCategoryPageType() {
        return categoryPageType;
    }

    @Override
    public String getmCategoryId() {
        return categoryId;
    }

    @Override
    public String getmCategoryOutsideId() {
        return categoryOutsideId;
    }

    @Override
    public String getmFromSplendidMovieId() {
        if (movieDetail != null){
            // The trailer id of the loaded detail, or an empty string before it loads.
            return movieDetail.trailler_id;
        }
        return "";
    }

    @Override
    public int getmMovieType() {
        return movieType;
    }

    @Override
    public String getmMoviePosition() {
        return moviePosition;
    }


    /**
     * Finds the comment tab through the index of commentFragment in fragments, which matches the
     * tab order. Index -1 (tabs not built yet) or a tab without a custom view leaves everything
     * unchanged. For example, a count of 0 shows the bare label and 7 shows the label, two spaces
     * and 7.
     */
    @Override
    public void updateMovieCommentCount(int movieCommentCount) {
        PkLog.d(TAG, "updateMovieCommentCount " + movieCommentCount);
        int index = fragments.indexOf(commentFragment);
        String movieCommentText;
        if (index >= 0) {
            if (movieCommentCount > 0) {
                movieCommentText = getResources().getString(R.string.video_detail_search_comment_reminder) + "  " + movieCommentCount;
            } else {
                movieCommentText = getResources().getString(R.string.video_detail_search_comment_reminder);
            }
            PkLog.d(TAG, "updateMovieCommentCount " + movieCommentText);
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab == null || tab.getCustomView() == null) {
                return;
            }
            PkLog.d(TAG, "updateMovieCommentCount setText " + movieCommentText);
            ((TextView) tab.getCustomView().findViewById(R.id.detail_tab_text)).setText(movieCommentText);
            ((TextView) tab.getCustomView().findViewById(R.id.detail_tab_text)).requestLayout();
        }
    }

    /**
     * 填充 影评 数据
     */
    @Override
    public MovieDtlCommentResult getCommentData() {
        return commentResult;
    }

    @Override
    public List<Favorite> getSimilarData() {
        if (similarMovies != null) {
            return similarMovies.content;
        }
        return null;
    }

    @Override
    public int getmMovieId() {
        return movieId;
    }



    /**
     * 监听影评点击回调
     * @param position 位置
     * @param movieCommentEntity 影评实体类
     */
    @Override
    public void onClickCommentContent(int position, MovieCommentEntity movieCommentEntity) {
        if (movieCommentEntity != null) {
            selectedCommentId = movieCommentEntity.comment_id;
            Intent intent = new Intent(FindListTinyPlayActivity.this, CommentDetailActivity.class);
            intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", movieCommentEntity);
            intent.putExtra("FROM_SPLENDID_MOVIE_ID", getmFromSplendidMovieId());
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("MOVIE_TYPE", movieType);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
            intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
            intent.putExtra("FROM_PAGE_CODE", pageCode);
            intent.putExtra("MOVIE_POSITION", moviePosition);
            intent.putExtra("IS_FROM_MOVIE_DETAIL", true);
            startActivity(intent);
        }
    }

    @Override
    public void onClickMessage(MovieCommentEntity movieCommentEntity) {
        if (movieCommentEntity != null) {
            selectedCommentId = movieCommentEntity.comment_id;
            Intent intent = new Intent(FindListTinyPlayActivity.this, CommentDetailActivity.class);
            intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", movieCommentEntity);
            intent.putExtra("FROM_SPLENDID_MOVIE_ID", getmFromSplendidMovieId());
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("MOVIE_TYPE", movieType);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
            intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
            intent.putExtra("FROM_PAGE_CODE", pageCode);
            intent.putExtra("MOVIE_POSITION", moviePosition);
            intent.putExtra("IS_FROM_SPLASH", getisFromSplash());
            intent.putExtra("IS_FROM_HOT_SEARCH", getisFromHotSearch());
            intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", getisFromCountryAllSearch());
            intent.putExtra("IS_FROM_MOVIE_DETAIL", true);
            startActivity(intent);
        }
    }

    @Override
    public void onBackClick() {
    }



    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (lastOffset == verticalOffset) {
            return;
        }
        lastOffset = verticalOffset;
        int stateVerticalOffset = Math.abs(verticalOffset);
        toolbar.setBackgroundColor(blendColor(ContextCompat.getColor(this, R.color.color_1c1c1c), Math.abs(stateVerticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
        float height = appBarLayout.getTotalScrollRange() / 2.0f;
        if (stateVerticalOffset > height) {
            float alpha = (appBarLayout.getTotalScrollRange() - (appBarLayout.getTotalScrollRange() - stateVerticalOffset)) * 1.0f / appBarLayout.getTotalScrollRange();
            PkLog.d(TAG, "verticalOffset < height = " + stateVerticalOffset + ", " + (float) appBarLayout.getTotalScrollRange() + ", " + alpha);
            toolbar.setAlpha(alpha);
            toolBarContent.setAlpha(alpha);
            PkLog.d(TAG, "currentstate = " + videoView.currentState);
            // While past halfway, a player in state 3 is told to play.
            if (videoView.currentState == 3) {
                videoView.playVideo();
            }
        } else if (stateVerticalOffset >= height) {
            toolbar.setAlpha(1.0f);
            toolBarContent.setAlpha(1.0f);
        }
        // Fully expanded: the toolbar becomes invisible, its content is hidden, and a player in
        // state 5 is told to play.
        if (stateVerticalOffset == 0) {
            toolbar.setAlpha(0);
            PkLog.d(TAG, "T == 0");
            toolBarContent.setVisibility(View.GONE);
            PkLog.d(TAG, "currentstate = " + videoView.currentState);
            if (videoView.currentState == 5) {
                videoView.playVideo();
            }
        } else {
            toolBarContent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                VCLogGlobal.getInstance().setActionLog("F23");
                // exitRequested is set before finish so that onPause leaves a handed-in player
                // running. exitPlayer is called only if this screen took over a player.
                exitRequested = true;
                if (playerActive) {
                    exitPlayer();
                }
                finish();
                overridePendingTransition(R.anim.player_bottom_in, R.anim.player_top_out);
                break;
            case R.id.tv_play_video:
                // The F24 log is skipped while no movie id is known, but the detail page is still
                // attempted, and checkPlayable then blocks it.
                if (movieId != 0) {
                    PkLog.d(TAG, "F24|" + movieId);
                    VCLogGlobal.getInstance().setActionLog("F24|" + movieId);
                }
                openMovieDetailComment();
                break;
            case R.id.tv_title_play_video:
                if (movieId != 0) {
                    PkLog.d(TAG, "F24|" + movieId);
                    VCLogGlobal.getInstance().setActionLog("F24|" + movieId);
                }
                openMovieDetailComment();
                break;
            case R.id.layout_back:
                // Unlike the close button, this calls exitPlayer whether or not a player was
                // handed in.
                exitRequested = true;
                exitPlayer();
                finish();
                overridePendingTransition(R.anim.player_bottom_in, R.anim.player_top_out);
                break;
            case R.id.tv_collect:
                collectMovie();
                break;
            case R.id.tv_praize:
                togglePraise();
                break;
            case R.id.tv_re_play:
                // Replay needs a network. It hides the blurred background and the completion panel
                // before playing again.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                backgroundImage.setVisibility(View.GONE);
                completeLayout.setVisibility(View.GONE);
                videoView.playVideo();

                break;
            case R.id.tv_share:
                VCLogGlobal.getInstance().setActionLog("F5|" + String.valueOf(movieId) + "|X84");
                showShareDialog();
                break;
            case R.id.img_short_play:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // Requests the trailer again from the original intent extras instead of the
                // current fields.
                shortPlayImage.setVisibility(View.GONE);

                requestTrailerPlay(getIntent().getStringExtra("TRAILLER_ID"), (RenewCategoryDetail) getIntent().getSerializableExtra("object"));

                break;
            case R.id.frg_dtl_comment_iv_add_comment:// 写评论
                openIssueComment();
                break;
        }
    }

    private void showShareDialog() {
        // Needs loaded detail and a network, plus a stored share URL template. An empty or missing
        // template skips sharing without a message. The "<id>" placeholder is replaced by the
        // trailer id, and platform, channel, category and page type are appended.
        if (!checkPlayable()) return;


        String shareUrl = SPUtils.getInstance().getString("SHORT_MOVIE_URL_KEY");
        if (shareUrl == null || "".equals(shareUrl)) return;
        shareUrl = shareUrl.replace("<id>", movieDetail.trailler_id + "");

        shareUrl = shareUrl
                + "&platform=1"
                + "&channels=" + LoginUserManager.getInstance().channel
                + "&category_id=" + categoryId
                + "&type=RECOMMEND_PAGE";

        // The share image is a 16:9 box a third of the screen wide. For example, a 1080 px screen
        // gives 360 x 202, since 360*9/16 = 202.5 truncates. The horizontal picture is preferred
        // and the cover image is used when it is null.
        int width = ScreenUtils.getScreenWidth(this) / 3;
        int height = width * 9 / 16;
        String imageUrl;
        if (null != (movieDetail.movie_horizontal_pic_str)) {
            imageUrl = movieDetail.movie_horizontal_pic_str.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
        } else {
            imageUrl = movieDetail.movie_cover_image_url.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
        }


        PkLog.d(TAG, "SHARE IMAGE_URL = " + imageUrl);

        UMShareUtils.showShareDialog(this, shareUrl, imageUrl, movieDetail.movie_name, movieDetail.movie_desc, String.valueOf(0), movieId, "|X84", true,true, true, true,false, null, null, null, false);

        // The result listener is registered after the dialog is shown.
        UMShareUtils.setOnUMShareResultListener(new ShareResultListener(this));

    }

    /**
     * 增加分享
     */
    final void addShareRecord() {
        // Records a share of this movie: type 2, with the movie id sent in comment_id.
        CommitCommentShareBody commitCommentShareBody = new CommitCommentShareBody();
        commitCommentShareBody.comment_id = "" + movieDetail.movie_id;
        commitCommentShareBody.user_id = UserInfoGlobal.getInstance().getUserId();
        commitCommentShareBody.type = 2;
        RequestManager.add_share_record(commitCommentShareBody, new ShareRecordCallback(this));
    }

    @Override
    protected void wxShareCompleteCallBack() {
        super.wxShareCompleteCallBack();
        addShareRecord();
    }

    /**
     * The value is always stored on movieDetail, but only 1 (like), -1 (tread) and 0 (neutral)
     * change the icon and text. Any other value leaves the view as it was.
     */
    final void updateAppraiseView(int appraise) {
        movieDetail.user_movie_like = appraise;
        PkLog.i(TAG, "mAppraiseState:" + appraiseState);
        if (appraise == 1) {
            // setCompoundDrawables draws nothing without bounds, so getIconDrawable sets 22dp
            // bounds on every icon.
            praiseText.setCompoundDrawables(null, getIconDrawable(R.drawable.icon_video_detail_like), null, null);
            praiseText.setText(R.string.video_detail_appraise_like);
        } else if (appraise == -1) {
            praiseText.setCompoundDrawables(null, getIconDrawable(R.drawable.icon_video_detail_tread), null, null);
            praiseText.setText(R.string.video_detail_appraise_tread);
        } else if (appraise == 0) {
            praiseText.setCompoundDrawables(null, getIconDrawable(R.drawable.icon_video_detail_appraise), null, null);
            praiseText.setText(R.string.video_detail_appraise);
        }
    }


    /***
     * 播放结束，重新播放
     * @param status
     */
    @Override
    public void onComplete(int status) {

        // Loops the trailer: the pending seek position is reset to 0, the player is released and
        // playback starts again from the beginning.
        videoView.seekToInAdvance = 0;
        videoView.release();
        videoView.playVideo();
    }

    private void loadMovie(int movieId) {
        requestMovie(movieId);
    }

    /****
     * 请求推荐影片
     * @param movieId
     */
    final void loadRecommend(int movieId) {
        // Package-private so that the callbacks can start this request once the detail has
        // arrived.
        RequestManager.get_movie_recommend(movieId, new RecommendCallback(this,this));
    }

    /**
     * 发表评论
     * @param commitBody
     */
    private void submitReview(final CommitAddOrDelReviewBody commitBody) {
        RequestManager.add_or_del_review(commitBody, new ReviewCallback(FindListTinyPlayActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        PkLog.d(TAG, "onResume  ");

        if (appraiseStub != null) {
            coverLayout.setVisibility(View.GONE);
        }


        if (videoView != null) {
            PkLog.d(TAG, "onResume   " + videoView.currentState);
            if (videoView.currentState == 0) {
                shortPlayImage.setVisibility(View.VISIBLE);
            } else {

                if (!wasPlaying) {
                    return;
                }
                if (videoView.currentState == 6) {
                    return;
                }
                videoView.playVideo();
                // Coming back from the detail page: playback starts, a replay runs after 500 ms,
                // and the thumbnail is reloaded with the default image as placeholder and error
                // image.
                if (returnedFromDetail) {
                    new Handler().postDelayed(new ReplayRunnable(this), 500L);
                    returnedFromDetail = false;
                    RenewCategoryDetail mMovieInfo = (RenewCategoryDetail) getIntent()
                            .getSerializableExtra("object");
                    if (mMovieInfo != null) {
                        GlideUtils.loadImageViewLoadingFitCenter(this, GlideUtils.getHandleWHUrl(mMovieInfo.movie_horizontal_pic_str, 1280, 720),
                                videoView.thumbImageView, R.drawable.ic_default_image, R.drawable.ic_default_image);
                    }
                } else {
                    videoView.onResume();
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Read before pauseVideo, which would otherwise make it false.
        wasPlaying = videoView.isPlaying();

        long time = System.currentTimeMillis();
        PkLog.d(TAG, "onPause");
        // Pauses in every case except an exit requested for a handed-in player (fromState not 0 or
        // -1). Only this branch clears exitRequested.
        if (!exitRequested || fromState == -1 || fromState == 0) {
            pauseVideo();
            exitRequested = false;
        }
        PkLog.d(TAG, "onPause end " + (System.currentTimeMillis() - time));
        // Stops the play-time count for this trailer only when the player is still reported as
        // playing at this point.
        if (videoView != null && videoView.isPlaying()) {
            FindListPlayTimeUtils.getInstance(categoryName).stopPlay(trailerId);
        }
    }

    @Override
    protected void onStop() {

        PkLog.d(TAG, "onStop  start ");
        super.onStop();
        PkLog.d(TAG, "onStop  end ");
    }

    @Override
    public void finish() {
        // super.finish runs first. The player is released and back-logged only when this screen
        // owns it (fromState 0 or -1); a handed-in player is left for the caller.
        super.finish();
        long time = System.currentTimeMillis();
        PkLog.d(TAG, "finish  ");
        videoView.openNetObserver(false);
        if (fromState == -1 || fromState == 0) {
            PkLog.d(TAG, "finish fromState = " + fromState);
            if (videoView != null) {
                PkLog.d(TAG, "baseVideoView != null");
                videoView.release();
                if (videoView.getActionLog() != null) videoView.getActionLog().clickPhoneBack(pageCode);
            }
        }
        PkLog.d(TAG, "finish  end " + (System.currentTimeMillis() - time));
    }

    @Override
    protected void onDestroy() {
        // Mirrors finish for an owned player but only logs the back action without releasing it.
        super.onDestroy();
        long time = System.currentTimeMillis();
        PkLog.d(TAG, "onDestroy  ");
        videoView.openNetObserver(false);
        if (fromState == -1 || fromState == 0) {
            PkLog.d(TAG, "onDestroy fromState = " + fromState);
            if (videoView != null) {
                PkLog.d(TAG, "baseVideoView != null");
                if (videoView.getActionLog() != null) videoView.getActionLog().clickPhoneBack(pageCode);
            }
        }
        PkLog.d(TAG, "onDestroy  end " + (System.currentTimeMillis() - time));
    }

    @Override
    public void onSendCommentClick(String commentString) {

        // Checks run in order: network, then a blank comment after trimming, then fewer than 5
        // characters (for example, "abcd" is rejected), then more than 2000. A reply of type 1 is
        // sent only when commentEntity is set.
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (TextUtils.isEmpty(commentString.trim())) {
            ToastUtil.showToast(R.string.comment_response_no_content, 2000);
            return;
        } else if (commentString.length() < 5) {
            ToastUtil.showToast(R.string.comment_response_no_content, 2000);
            return;
        } else if (commentString.length() > 2000) {
            ToastUtil.showToast(R.string.comment_response_exceed_content, 2000);
            return;
        }
        if (commentEntity != null) {
            CommitAddOrDelReviewBody addOrDelReviewBody = new CommitAddOrDelReviewBody();
            addOrDelReviewBody._id = commentEntity._id;
            addOrDelReviewBody.comment_id = commentEntity._id;
            addOrDelReviewBody.comment_user_id = commentEntity.userId;
            addOrDelReviewBody.response_content = commentString;
            addOrDelReviewBody.type = 1;
            addOrDelReviewBody.user_id = UserInfoGlobal.getInstance().getUserId();
            submitReview(addOrDelReviewBody);
        }
    }

    /***
     * 播放状态改变时 回调方法
     * @param nowStatus int 当前状态
     */
    @Override
    public void nowStatusIs(int nowStatus) {

    }

    /***
     * 退出播放
     */
    private void exitPlayer() {
        playerActive = false;

        int state = videoView.currentState;

        if (fromState == -1 || fromState == 0) {
            state = fromState;
        }

        setResult(1, new Intent().putExtra("state", state));


        FrameLayout mParentContainer = ((FrameLayout) videoView.textureViewContainer);
        if (mParentContainer != null) {
            mParentContainer.removeView(PumpkinMediaManager.textureView);
        }

        if (fullScreenBack) {
            PkLog.d(TAG, "isFullScreenBack");
            PumpkinVideoViewManager.setFirstFloor(null);
        }

    }

    /**
     * 暂停视屏播放
     */
    private void pauseVideo() {
        // Null-safe.
        if (videoView != null) videoView.onPause();
    }


    /**
     * 查看视屏信息
     */
    private void requestMovie(int movieId) {
        // Starts the detail request. MovieDetailCallback receives this activity twice plus the id.
        RequestManager.get_movie(movieId, 0, new MovieDetailCallback(this, this,movieId));
    }


    @Override
    public void onBackPressed() {

        // When the video view handles the back press itself, the screen stays open.
        if (BaseVideoView.backPress()) {
            return;
        }
        exitRequested = true;
        if (playerActive) {
            exitPlayer();
        }
        finish();
        overridePendingTransition(R.anim.player_bottom_in, R.anim.player_top_out);
    }


    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    private void logCanDrag(boolean canDrag) {
        PkLog.d(TAG, "canDrag receive : " + canDrag);
    }

    @Override
    protected String getLogType() {
        return "5";
    }


    private boolean checkPlayable() {
        // Guards every action that reads movieDetail or needs the network, and shows a matching
        // toast when it returns false.
        if (movieDetail == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return false;
        }
        return true;
    }

    /**
     * 开始播放
     *
     * @param postion
     * @param fromState
     * @param dataSource
     */
    private void startPlayback(int postion, int fromState, PumpkinDataSource dataSource) {
        // The order matters: the data source is set first, then the caller's state is restored,
        // then the shared texture view is attached. After that this view is registered as the
        // first floor, the passed position is shown as secondary progress and the progress timer
        // restarts.
        playerActive = true;
        videoView.setUp(dataSource, 1);
        videoView.setState(fromState);
        videoView.addTextureView();
        PumpkinVideoViewManager.setFirstFloor(videoView);
        videoView.progressBar.setSecondaryProgress(postion);
        videoView.startProgressTimer();
    }

    /**
     * 按比例计算带透明度的颜色
     *
     * @param color
     * @param ratio
     */
    private int blendColor(int color, float ratio) {
        // The red, green and blue channels of the argument are ignored: the result is always grey
        // 28,28,28, with the argument's alpha scaled by ratio. For example, an opaque color at
        // ratio 0.5 gives alpha 127, since 127.5 is truncated.
        int a = (int) ((Color.alpha(color)) * (ratio));
        int r = 28;
        int g = 28;
        int b = 28;
        return Color.argb(a, r, g, b);
    }

    final void loadComments(int movieId) {
        // Requests one page of comments with the "best" list type.
        RequestManager.getMovieDetailCommentList("" + movieId, "best", commentPage, new CommentListCallback(this));
    }

    /**
     * 请求预告片数据
     *
     * @param mTrailerId
     */
    private void requestTrailerPlay(final String mTrailerId, final RenewCategoryDetail mMovieInfo) {
        // The spinner is shown before the asynchronous URL request, and the movie card is wrapped
        // with its class for DataManager.
        videoView.loadingProgressBar.show();
        DataManager.VideoDataContent videoDataContent = new DataManager.VideoDataContent();
        videoDataContent.setCla(RenewCategoryDetail.class);
        videoDataContent.setObj(mMovieInfo);
        PkLog.d(TAG, "request flag = " + mTrailerId);
        DataManager.getInstance().getTrailerPlayUrl(mTrailerId, this, videoDataContent, new TrailerPlayCallback(this));
    }


    /**
     * 显示喜欢 或者 赞 ，踩 popwindow
     */
    private void showAppraisePopup(View anchorView) {
        // The ViewStub can be inflated only once, so it is inflated on the first call and the
        // reference is kept. coverLayout dims the screen while the popup is shown.
        if (appraiseStub == null) {
            appraiseStub = ((ViewStub) findViewById(R.id.viewstub)).inflate();
            coverLayout = (LinearLayout) appraiseStub.findViewById(R.id.ll_cover);
        }

        View popupView = LayoutInflater.from(this).inflate(R.layout.video_detail_appraise_pop_item, null);
        ImageView likeImage = (ImageView) popupView.findViewById(R.id.image_like);
        ImageView treadImage = (ImageView) popupView.findViewById(R.id.image_tread);
        ImageView closeImage = (ImageView) popupView.findViewById(R.id.image_close);

        // Measuring with UNSPECIFIED specs gives the popup's natural size before it is shown,
        // which the position below needs.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        coverLayout.setVisibility(View.VISIBLE);
        coverLayout.setBackgroundColor(getResources().getColor(R.color.result_view));

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Places the popup above the anchor's left edge. For example, an anchor at (500, 1600)
        // that is 80 tall and a popup of 300x150 give x = 500-150+40 = 390 and y = 1600-150+40+20
        // = 1510.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] - popupWidth / 2 + 40,
                location[1] - popupHeight + anchorView.getHeight() / 2 + 20);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        // 喜欢
        likeImage.setOnClickListener(new LikeClickListener(this, popupWindow));

        // 不喜欢
        treadImage.setOnClickListener(new TreadClickListener(this, popupWindow));

        closeImage.setOnClickListener(new PopupCloseListener(this, popupWindow));

    }

    /**
     * Bounds of 22dp are required because the drawables are set with setCompoundDrawables.
     */
    final Drawable getIconDrawable(@DrawableRes int resId) {
        Drawable d = getResources().getDrawable(resId);
        d.setBounds(0, 0, DipUtil.dip2px(this, 22), DipUtil.dip2px(this, 22));
        return d;
    }


    /**
     * These hook values for BaseMovieActivity turn on quick-click handling and the base listener,
     * use a non-dialog loading style and observe WeChat callback results.
     */
    @Override
    protected boolean isNeedListenerQuickClick() {
        return true;
    }

    @Override
    protected boolean openListener() {
        return true;
    }

    protected boolean loadingStyleIsDialog() {
        return false;
    }

    protected boolean isNeedObserveWxCallBackResult() {
        return true;
    }
}
