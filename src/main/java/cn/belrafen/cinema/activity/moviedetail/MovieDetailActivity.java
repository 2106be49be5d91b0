/*
 * Shows one title's detail page, which is either a single movie or a teleplay with seasons and
 * episodes. initData reads the title id and context from the launching intent. initViews sizes the
 * backdrop and asks the presenter for the detail and the recommendations. The presenter callbacks
 * store results in fields and post codes to MovieDetailHandler, which renders on the main looper,
 * opens dialogs and sends favorite and appraisal changes over MQTT as JSON. Scrolling fades the
 * top bar and slides the play icon and subtitle, and local download and history records from
 * PumpkinGlobal set the cache icon, the resume episode and the playback source.
 */
package cn.belrafen.cinema.activity.moviedetail;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.activity.moviedetail.adapter.TeleplayEpisodeAdapter;
import cn.belrafen.cinema.activity.moviedetail.adapter.TeleplaySeasonAdapter;
import cn.belrafen.cinema.activity.moviedetail.adapter.VideoRecommendAdapter;
import cn.belrafen.cinema.activity.moviedetail.presenter.MovieDetailPresenter;
import cn.belrafen.cinema.activity.moviedetail.presenter.MovieDetailPresenterImpl;
import cn.belrafen.cinema.activity.moviedetail.view.MovieDetailView;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.ShareQrCodeEntity;
import cn.belrafen.cinema.entity.ShareStatusEntity;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.live.LiveByMovieResult;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.movieperson.MovieIntroductionEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonListForDetailEntity;
import cn.belrafen.cinema.entity.movieperson.MovieUserMarvelEntity;
import cn.belrafen.cinema.entity.newarrival.NewArrivalDetailBean;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import cn.belrafen.cinema.entity.appraise.UserAppraise;
import cn.belrafen.cinema.entity.appraise.UserAppraiseEntity;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.favorite.UserFavoriteEntity;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.Log;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.customdialog.ReminderDialog;
import cn.belrafen.cinema.view.customdialog.TeleplayEpisodeDialog;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import cn.belrafen.terminal.net.MQTT;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 影片详情页
 */

public class MovieDetailActivity extends PumpkinBaseActivity
        implements
        NestedScrollView.OnScrollChangeListener,
        View.OnClickListener,
        TeleplayEpisodeAdapter.OnRecyclerItemListener,
        TeleplaySeasonAdapter.OnRecyclerItemListener,
        VideoRecommendAdapter.onRecyclerItemListener,
        MovieDetailView {
    private static final String TAG = "MovieDetailActivity";
    /**
     * Set to this in onCreate and then used as the Context for every view, dialog, intent and
     * utility call, so it is valid from onCreate onward.
     */
    private MovieDetailActivity mHostActivity;
    private MovieDetailPresenter mPresenter;

    /**
     * Message codes for MovieDetailHandler. Callbacks and click handlers post these codes instead
     * of touching the views directly. Each handler case first removes pending copies of its own
     * code, so a burst of posts with the same code runs once.
     */
    private static final int MSG_MOVIE_DETAIL_LOADED = 90000;
    private static final int MSG_RECOMMEND_LOADED = 90001;
    private static final int MSG_FAVORITE_UPDATED = 90002;
    private static final int MSG_APPRAISE_SUBMIT = 90003;
    private static final int MSG_APPRAISE_UPDATED = 90004;
    private static final int MSG_DOWNLOAD_MOVIE = 90005;
    private static final int MSG_DOWNLOAD_TELEPLAY = 90006;
    private static final int MSG_DOWNLOAD_SUCCESS = 90007;
    private static final int MSG_SHOW_COVER = 90008;
    private static final int MSG_SHOW_APPRAISE_POPUP = 90009;

    /**
     * Set in initViews to two thirds of the smaller screen dimension. It sizes the backdrop
     * container and the Glide load, sets every scroll threshold in onScrollChange, and is passed
     * to both episode dialogs.
     */
    private int mBackdropHeight; // 影片图片高度
    private int mUserId;
    private int mMovieId; // 影片id
    /**
     * Comes only from the intent and is used only to pick the play-log id format in onClick.
     * Rendering and download logic branch on mDetailEntity.movie_type instead.
     */
    private int mMovieType; // 1:电影，2：电视剧
    /**
     * Read from the intent and may be null. It is concatenated into log ids with + "", so a
     * missing extra appears there as the text "null".
     */
    private String mCategoryId;
    /**
     * Rebuilt by renderDetail and by updateAppraiseState. The second adds a leading space when an
     * appraisal icon is drawn before the text.
     */
    private String mInfoString; // 影片简单信息
    /**
     * For a movie this holds the formatted duration. For a teleplay it holds the season-count
     * text. Either way it is the last part of the info line.
     */
    private String mSeasonCountText; // 总季数文字
    private LinearLayoutManager mSeasonLayoutManager; // 季的布局管理
    private LinearLayoutManager mEpisodeLayoutManager; // 剧集的布局管理
    private GridLayoutManager mRecommendLayoutManager; // 相似的布局管理

    /**
     * Stays null until the ViewStub is inflated by MSG_SHOW_COVER, by MSG_SHOW_APPRAISE_POPUP or
     * by a switch to landscape. mCoverLayout is assigned in the same step, so code must check
     * mCoverView before touching mCoverLayout.
     */
    private View mCoverView = null; // 遮盖层view
    private LinearLayout mCoverLayout; // 遮盖层
    private boolean mPendingFlag = false;
    /**
     * Overwritten with a fresh list from the download operator on each findMovieDownloadState or
     * findEpisodeDownloadState call.
     */
    private List<VideoDownloadInfo> mDownloadInfoList = new ArrayList<>(); // 已缓存影片列表
    /**
     * When nonzero, this is put in front of the category id, separated by "|", in the play-count
     * log ids.
     */
    private int mCategoryOutsideId = 0;  // 来自于哪个专题
    private String mMoviePosition = ""; // 影片详情列表推荐位

    /**
     * The "XX" default is replaced in initData by the FROM_PAGE_CODE extra, which may be null.
     * onDestroy logs this value as A0.
     */
    private String mFromPageCode = "XX";
    /**
     * For a teleplay this starts as the season from watch history. renderDetail replaces 0 with
     * the first season's id, and a season tap replaces it and reloads the detail. It is sent with
     * every detail request and put into the player's InitParams.
     */
    private int mMovieSeasonId = 0; // 影片选集id
    /**
     * Zero-based index into mSeasonEntity.movie_series_list. History stores the index one-based,
     * so reads subtract one. For example, a history index of 5 selects position 4.
     */
    private int mTeleplayNumber = 0; // 电视剧集数
    /**
     * renderDetail maps 0, 1 and any other value to three different download icons. A value of 3
     * makes the play button start the player from the local record in mDownloadInfo.
     */
    private int mCacheState = 0; // 缓存状态
    /**
     * Assigned only when a find*DownloadState call returns 3. At that point it holds the finished
     * record whose file exists, which the 3 branches convert for playback.
     */
    private VideoDownloadInfo mDownloadInfo = null; // 缓存影片对象
    /**
     * Holds 0 or 1. The collect click flips it locally before the MQTT message is sent, and
     * submitOrDeleteFavoriteSuccess can overwrite it.
     */
    private int mFavoriteState = 0; // 收藏状态
    /**
     * updateAppraiseState gives visible icons only to 1, -1 and 0. The popup sets 1 or -1, and
     * tapping the appraise layout again resets the state to 0.
     */
    private int mAppraiseState = 0; // 评价状态

    /**
     * Null until getMovieDetailSuccess runs. Every click path that reads it checks for null first,
     * and updateFavoriteState and updateAppraiseState write into it, so they must run only after
     * it is set.
     */
    private MovieDetailEntity mDetailEntity = null; // 影片详情基本对象
    /**
     * Chosen in renderDetail as the last season in the list whose episode list is non-empty. All
     * episode, share and teleplay download code reads it.
     */
    private MovieDetailEntity.MovieSeasonEntity mSeasonEntity = null; // 季集
    /**
     * Assigned before MSG_RECOMMEND_LOADED is posted, because the handler reads the list from this
     * field.
     */
    private MoviesResult mRecommendResult = null; // 相似影片

    private TeleplaySeasonAdapter mSeasonAdapter = null;
    private TeleplayEpisodeAdapter mEpisodeAdapter = null;
    private VideoRecommendAdapter mRecommendAdapter = null;
    /**
     * Size of the unfinished download task list. After a successful add, it is written into the
     * dialog's count text.
     */
    private int mDownloadingCount = 0; // 未完成的缓存任务数

    private TeleplayEpisodeDialog mEpisodeDialog = null; // 选集弹框
    private TeleplayEpisodeDialog mDownloadEpisodeDialog = null; // 下载选集弹框
    /**
     * Built during field initialization, when the activity is constructed, so its no-argument
     * Handler binds to that thread's looper. Every view update it performs runs there.
     */
    private MovieDetailHandler mHandler = new MovieDetailHandler(this);

    /**
     * The end position of the last translate animation. fillAfter keeps each view drawn at that
     * offset, so the next 100 ms animation starts from it and the motion stays continuous.
     */
    private float mPlayIconLastX = 0, mPlayIconCurrentX = 0;
    private float mTitleLastX = 0, mTitleCurrentX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        mHostActivity = this;
        // The progress dialog is shown before any request starts. renderDetail,
        // getMovieDetailSuccess with a null result, or onFailed dismisses it later.
        showProgressDialog(mHostActivity);
        mPresenter = new MovieDetailPresenterImpl(this);
        // initData must run before initViews, because initViews sends the first requests with
        // mMovieId and mMovieSeasonId.
        initData();
        initViews();
    }

    /** 初始化数据 */
    private void initData() {
        mUserId = UserInfoGlobal.getInstance().getUserId();
        mMovieId = getIntent().getIntExtra("MOVIE_ID", 0);
        mMovieType = getIntent().getIntExtra("MOVIE_TYPE", 0);
        Log.i(TAG, "mMovieType:" + mMovieType);
        mCategoryId = getIntent().getStringExtra("CATEGORY_ID");
        mCategoryOutsideId = getIntent().getIntExtra("CATEGORY_OUTSIDE_ID", 0);
        mFromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        mMoviePosition = getIntent().getStringExtra("MOVIE_POSITION");
        // For a teleplay, the season last watched comes from history, so the first request loads
        // that season. Other types leave 0, and renderDetail then picks the first season.
        if (mMovieType == 2) {
            mMovieSeasonId = PumpkinGlobal.getInstance().mHistoryMovieOperator.getSeasonId(mMovieId);
        }
        // 0 is the default getIntExtra returns, so a missing MOVIE_ID extra arrives here. finish()
        // does not return control early, so onCreate still goes on to initViews.
        if (mMovieId == 0) {
            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
            finish();
        }
    }

    private RelativeLayout mTopBar;
    private ImageView mLeftButton;
    private TextView mTitleText;
    private ImageView mRightButton;
    private TextView mSubtitleText;
    private NestedScrollView mScrollView;
    private FrameLayout mImageContainer;
    private ImageView mBackdropImage;
    private ImageView mPlayButton;
    private TextView mInfoText;
    private TextView mWatchHistoryText;
    private TextView mDirectorText;
    private TextView mActorText;
    private TextView mSynopsisText;

    private LinearLayout mIconsLayout;
    private LinearLayout mCollectLayout;
    private LinearLayout mAppraiseLayout;
    private LinearLayout mDownloadLayout;
    private LinearLayout mShareLayout;
    private ImageView mCollectIcon;
    private ImageView mAppraiseIcon;
    private ImageView mDownloadIcon;
    private ImageView mShareIcon;
    private TextView mCollectText;
    private TextView mAppraiseText;
    private TextView mDownloadText;
    private TextView mShareText;

    private LinearLayout mSeasonLayout;
    private RecyclerView mSeasonRecycler;
    private LinearLayout mEpisodeLayout;
    private TextView mEpisodeTitleText;
    private TextView mEpisodeReminderText;
    private RecyclerView mEpisodeRecycler;
    private LinearLayout mRecommendLayout;
    private RecyclerView mRecommendRecycler;

    private View mEmptyView;
    private Button mRefreshButton;

    /** 初始化view */
    private void initViews() {
        // 初始化顶部
        mTopBar = (RelativeLayout) findViewById(R.id.rl_top);
        // The top bar starts fully transparent over the backdrop. onScrollChange raises the alpha
        // as the page scrolls.
        mTopBar.getBackground().setAlpha(0);
        mLeftButton = (ImageView) findViewById(R.id.left_button);
        mTitleText = (TextView) findViewById(R.id.txt_title);
        // At the top the subtitle over the image shows the name, and the bar title stays hidden.
        // onScrollChange swaps them once the subtitle nears the bar.
        mTitleText.setVisibility(View.GONE);
        mRightButton = (ImageView) findViewById(R.id.image_right);
        mRightButton.setVisibility(View.GONE);
        mImageContainer = (FrameLayout) findViewById(R.id.fl_image);
        mBackdropImage = (ImageView) findViewById(R.id.image_backdrop);
        mPlayButton = (ImageView) findViewById(R.id.img_play_video);
        mPlayButton.setVisibility(View.GONE);
        mSubtitleText = (TextView) findViewById(R.id.txt_subhead);
        // Using the smaller dimension keeps the same height in both orientations. For example,
        // 1080x1920 and 1920x1080 both give 1080, so the height is 1080*2/3 = 720.
        int screenWidth = ScreenUtils.getScreenWidth(mHostActivity);
        int screenHeight = ScreenUtils.getScreenHeight(mHostActivity);
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
        }
        mBackdropHeight = (screenWidth * 2) / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, mBackdropHeight);
        mImageContainer.setLayoutParams(layoutParams);
        // 初始化详情
        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        mInfoText = (TextView) findViewById(R.id.txt_information);
        mWatchHistoryText = (TextView) findViewById(R.id.txt_watch_history);
        mSynopsisText = (TextView) findViewById(R.id.txt_synopsis);
        mDirectorText = (TextView) findViewById(R.id.txt_director);
        mActorText = (TextView) findViewById(R.id.txt_actor);
        mIconsLayout = (LinearLayout) findViewById(R.id.ll_icons);
        mIconsLayout.setVisibility(View.GONE);
        mCollectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        mAppraiseLayout = (LinearLayout) findViewById(R.id.ll_appraise);
        mDownloadLayout = (LinearLayout) findViewById(R.id.ll_download);
        mShareLayout = (LinearLayout) findViewById(R.id.ll_share);
        mCollectIcon = (ImageView) findViewById(R.id.img_collect);
        mAppraiseIcon = (ImageView) findViewById(R.id.img_appraise);
        mDownloadIcon = (ImageView) findViewById(R.id.img_download);
        mShareIcon = (ImageView) findViewById(R.id.img_share);
        mCollectText = (TextView) findViewById(R.id.txt_collect);
        mAppraiseText = (TextView) findViewById(R.id.txt_appraise);
        mDownloadText = (TextView) findViewById(R.id.txt_download);
        mShareText = (TextView) findViewById(R.id.txt_share);
        mSeasonLayout = (LinearLayout) findViewById(R.id.ll_season);
        mSeasonRecycler = (RecyclerView) findViewById(R.id.teleplay_season_recyclerview);
        mEpisodeLayout = (LinearLayout) findViewById(R.id.ll_teleplay_episode);
        mEpisodeTitleText = (TextView) findViewById(R.id.txt_teleplay_episode_title);
        mEpisodeReminderText = (TextView) findViewById(R.id.txt_episode_reminder);
        mEpisodeRecycler = (RecyclerView) findViewById(R.id.teleplay_recyclerview);
        mRecommendLayout = (LinearLayout) findViewById(R.id.ll_recommend);
        mRecommendLayout.setVisibility(View.GONE);
        mRecommendRecycler = (RecyclerView) findViewById(R.id.recommend_recyclerview);

        mEmptyView = findViewById(R.id.empty_view);
        mRefreshButton = (Button) findViewById(R.id.btn_refresh);
        // The refresh button stays visible inside the empty view, which is shown when there is no
        // network or no detail.
        mRefreshButton.setVisibility(View.VISIBLE);

        // 初始化季
        mSeasonLayoutManager = new LinearLayoutManager(mHostActivity);
        // Season and episode strips scroll sideways. Nested scrolling is turned off so they do not
        // take the vertical scroll from the NestedScrollView.
        mSeasonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSeasonLayoutManager.setSmoothScrollbarEnabled(true);
        mSeasonLayoutManager.setAutoMeasureEnabled(true);
        mSeasonRecycler.setHasFixedSize(true);
        mSeasonRecycler.setNestedScrollingEnabled(false);
        mSeasonAdapter = new TeleplaySeasonAdapter(mHostActivity);
        mSeasonRecycler.setAdapter(mSeasonAdapter);
        mSeasonAdapter.notifyDataSetChanged();
        // 初始化集
        mEpisodeLayoutManager = new LinearLayoutManager(mHostActivity);
        mEpisodeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEpisodeLayoutManager.setSmoothScrollbarEnabled(true);
        mEpisodeLayoutManager.setAutoMeasureEnabled(true);
        mEpisodeRecycler.setHasFixedSize(true);
        mEpisodeRecycler.setNestedScrollingEnabled(false);
        mEpisodeAdapter = new TeleplayEpisodeAdapter(mHostActivity);
        mEpisodeRecycler.setAdapter(mEpisodeAdapter);
        mEpisodeAdapter.notifyDataSetChanged();
        // 初始化相似
        mRecommendLayoutManager = new GridLayoutManager(mHostActivity, 3);
        mRecommendLayoutManager.setSmoothScrollbarEnabled(true);
        mRecommendLayoutManager.setAutoMeasureEnabled(true);
        mRecommendRecycler.setHasFixedSize(true);
        mRecommendRecycler.setNestedScrollingEnabled(false);
        mRecommendAdapter = new VideoRecommendAdapter(mHostActivity);
        mRecommendRecycler.setAdapter(mRecommendAdapter);
        mRecommendAdapter.notifyDataSetChanged();

        // Listeners are bound before the requests start, so taps made while the data is loading
        // reach onClick. Those taps get a toast until mDetailEntity is set.
        bindListeners();
        // 根据网络状况获取数据
        if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
            mPresenter.getMovieDetail(mMovieId, mMovieSeasonId);
            mPresenter.getRecommendMovies(mMovieId);
            mEmptyView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            dismissProgressDialog();
        }
    }

    /** 绑定一些事件监听器 */
    private void bindListeners() {
        // 设置滑动监听
        mScrollView.setOnScrollChangeListener(this);

        // The empty listener makes the bar clickable, so it consumes taps that would otherwise
        // reach views under it, such as the backdrop, which starts playback.
        mTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The backdrop, the play icon and the bar's right button all go to the same play case in
        // onClick.
        mBackdropImage.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mCollectLayout.setOnClickListener(this);
        mAppraiseLayout.setOnClickListener(this);
        mDownloadLayout.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mRefreshButton.setOnClickListener(this);
        mEpisodeTitleText.setOnClickListener(this);
        mEpisodeReminderText.setOnClickListener(this);

        // The adapters report taps back through the three onItemView overloads, one per item type.
        mSeasonAdapter.setOnItemClickListener(this);
        mEpisodeAdapter.setOnItemClickListener(this);
        mRecommendAdapter.setOnItemClickListener(this);
    }

    /** 渲染UI */
    private void renderDetail(MovieDetailEntity detailEntity) {
        if (detailEntity != null) {

            int screenWidth = ScreenUtils.getScreenWidth(mHostActivity);

            // 图片
            if (detailEntity.movie_cover_image_url != null && !"".equals(detailEntity.movie_cover_image_url)) {
                Log.i(TAG, "detailEntity.movie_cover_image_url:" + detailEntity.movie_cover_image_url);
                // The cover URL is a template with <width> and <height> placeholders. It is asked
                // for at half size and shown at full size. For example, with a 1080 px screen and
                // a 720 px backdrop, it requests 540x360 and overrides the display to 1080x720.
                String url = detailEntity.movie_cover_image_url
                        .replace("<width>", screenWidth / 2 + "")
                        .replace("<height>", mBackdropHeight / 2 + "");
                Log.i(TAG, "imageUrl:" + url);
                // Loaded with the global context held by PumpkinGlobal rather than the activity.
                Glide.with(PumpkinGlobal.getInstance().mContext)
                        .load(url)
                        .placeholder(R.drawable.pic_big_default)
                        .error(R.drawable.pic_big_default)
                        .override(screenWidth, mBackdropHeight)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .priority(Priority.HIGH)
                        .into(mBackdropImage);
            }
            // 文本
            mTitleText.setText(detailEntity.movie_name);
            mSubtitleText.setText(detailEntity.movie_name);
            mIconsLayout.setVisibility(View.VISIBLE);
            mPlayButton.setVisibility(View.VISIBLE);
            // Hidden here and shown again only by the teleplay branch when a history record
            // exists.
            mWatchHistoryText.setVisibility(View.GONE);
            // A movie has no seasons. Its cache state comes from local download records, falling
            // back to the server's value, and the info line ends with the duration.
            if (detailEntity.movie_type == 1) {
                mSeasonLayout.setVisibility(View.GONE);
                mEpisodeLayout.setVisibility(View.GONE);
                // 电影
                mCacheState = findMovieDownloadState(mMovieId);
                mSeasonCountText = TimeUtil.formatTimeToString(detailEntity.movie_duration);
            } else {
                mSeasonLayout.setVisibility(View.VISIBLE);
                // 电视剧
                mSeasonCountText = getResources().getString(R.string.video_detail_teleplay_season_count, "" + detailEntity.movie_season_number);
                if (detailEntity.movie_season_list != null) {
                    Log.i("DDDD", "detailEntity.movie_season_list:" + detailEntity.movie_season_list.size());
                    // 季集列表
                    mSeasonRecycler.setLayoutManager(mSeasonLayoutManager);
                    // The list is cleared before adding because a season switch renders again into
                    // the same adapter. Without the clear, the seasons would appear twice.
                    if (mSeasonAdapter.getDataList() != null) {
                        mSeasonAdapter.getDataList().clear();
                    }
                    mSeasonAdapter.addAll(detailEntity.movie_season_list);
                    mSeasonAdapter.notifyDataSetChanged();

                    // One pass does two things: it highlights the season whose id equals
                    // mMovieSeasonId, and it keeps the last season that has episodes in
                    // mSeasonEntity. These may be different seasons.
                    for (int i = 0; i < detailEntity.movie_season_list.size(); i++) {
                        if (mMovieSeasonId == detailEntity.movie_season_list.get(i).movie_id) {
                            mSeasonAdapter.setChoiceSeason(i);
                        }
                        // 季的集可能为空，取集不为空的季
                        if (detailEntity.movie_season_list.get(i).movie_series_list != null
                                && detailEntity.movie_season_list.get(i).movie_series_list.size() > 0) {
                            mSeasonEntity = detailEntity.movie_season_list.get(i);
                        }
                    }

                    Log.i("FFHH", "mMovieSeasonId0:" + mMovieSeasonId);
                    // With no season carried over from history or a tap, the first listed season
                    // becomes current. That id is used in the history lookup below and in later
                    // requests.
                    if (mMovieSeasonId == 0) {
                        mMovieSeasonId = detailEntity.movie_season_list.get(0).movie_id;
                    }
                    Log.i("FFHH", "mMovieSeasonId:" + mMovieSeasonId);
                    if (mSeasonEntity != null && mSeasonEntity.movie_series_list != null && mSeasonEntity.movie_series_list.size() > 0) {
                        // 判断季的集数是否更新到最大
                        if (mSeasonEntity.movie_series_list.size() < mSeasonEntity.movie_total_number) {
                            mEpisodeReminderText.setText(getResources().getString(R.string.teleplay_episode_update_count, "" + mSeasonEntity.movie_series_list.size(), "" + mSeasonEntity.movie_total_number));
                        } else {
                            mEpisodeReminderText.setText(getResources().getString(R.string.teleplay_episode_count, "" + mSeasonEntity.movie_series_list.size()));
                        }
                        // 上次看到第几集
                        mTeleplayNumber = PumpkinGlobal.getInstance().mHistoryMovieOperator.getTeleplayIndex(mMovieSeasonId) - 1;
                        Log.i("TTTT", "mTeleplaynumber 1:" + mTeleplayNumber);
                        if (mTeleplayNumber < mSeasonEntity.movie_series_list.size() && mTeleplayNumber >= 0) {
                            mCacheState = findEpisodeDownloadState(mMovieId, mSeasonEntity.movie_series_list.get(mTeleplayNumber).movie_id);
                        } else {
                            mTeleplayNumber = 0;
                        }
                        Log.i(TAG, "mCacheState:" + mCacheState);
                        // A 0 is raised to 1, so after this branch a teleplay's download icon is
                        // never the state-0 icon.
                        if (mCacheState == 0) {
                            mCacheState = 1;
                        }
                        // 历史记录
                        History historyMovie = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistory(mMovieId);
                        if (historyMovie != null) {
                            mWatchHistoryText.setVisibility(View.VISIBLE);
                            mWatchHistoryText.setText(getResources().
                                    getString(R.string.video_detail_teleplay_watch_history,
                                            StringUtils.foematInteger(historyMovie.movie_season_index),
                                            historyMovie.movie_season_series_index + ""));
                        } else {
                            mWatchHistoryText.setVisibility(View.GONE);
                        }
                        // 集
                        mEpisodeLayout.setVisibility(View.VISIBLE);
                        mEpisodeRecycler.setLayoutManager(mEpisodeLayoutManager);
                        if (mEpisodeAdapter.getDataList() != null) {
                            mEpisodeAdapter.getDataList().clear();
                        }
                        mEpisodeAdapter.addAll(mSeasonEntity.movie_series_list);
                        mEpisodeAdapter.notifyDataSetChanged();

                        // Counts unfinished download tasks for the download dialog's badge.
                        List<VideoDownloadInfo> uncompletedList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
                        if (uncompletedList != null) {
                            mDownloadingCount = uncompletedList.size();
                        }
                        // Episodes are matched to download records by season id and one-based
                        // position. For example, i = 0 looks up episode "1". A record with state 4
                        // marks the episode 3, and any other record marks it 2. Without a record
                        // the server value stays.
                        for (int i = 0; i < mSeasonEntity.movie_series_list.size(); i++) {
                            VideoDownloadInfo downloadInfo = PumpkinGlobal.getInstance().mloadOperator.getTeleplayDownloadInfo(mSeasonEntity.movie_id + "", (i + 1) + "");
                            if (downloadInfo != null) {
                                if (downloadInfo.getState() == 4) {
                                    mSeasonEntity.movie_series_list.get(i).movie_download_state = 3;
                                } else {
                                    mSeasonEntity.movie_series_list.get(i).movie_download_state = 2;
                                }
                            } else {
                                mSeasonEntity.movie_series_list.get(i).movie_download_state = mSeasonEntity.movie_series_list.get(i).movie_download_state;
                            }
                        }
                    }
                }
            }
            // Year, country and the type-specific suffix are joined with single spaces.
            // updateAppraiseState below may rebuild this with a leading space.
            mInfoString = detailEntity.movie_year + " " + detailEntity.movie_country + " " + mSeasonCountText;
            mInfoText.setText(mInfoString);
            mSynopsisText.setText(detailEntity.movie_desc);
            mDirectorText.setText(getResources().getString(R.string.video_detail_director, detailEntity.movie_director));
            mActorText.setText(getResources().getString(R.string.video_detail_actor, detailEntity.movie_actor));
            // Favorite and appraisal states start from the server's values. The update methods
            // write them back into mDetailEntity and redraw the icons.
            mFavoriteState = detailEntity.is_user_favorite;
            updateFavoriteState(mFavoriteState);
            mAppraiseState = detailEntity.user_movie_like;
            updateAppraiseState(mAppraiseState);
            Log.i("SSSS", "detailEntity.movie_download_state:" + detailEntity.movie_download_state);
            Log.i("SSSS", "mCacheState:" + mCacheState);
            // 0 and 1 get their own icons. Any other value, such as 2 or 3 from the local records,
            // shows the completed icon.
            if (mCacheState == 0) {
                mDownloadIcon.setImageResource(R.drawable.icon_video_detail_download_cannot);
            } else if (mCacheState == 1) {
                mDownloadIcon.setImageResource(R.drawable.icon_video_detail_download);
            } else {
                mDownloadIcon.setImageResource(R.drawable.icon_video_detail_download_success);
            }
            // 1.获得当前组件焦点
            mInfoText.setFocusable(true);
            mInfoText.setFocusableInTouchMode(true);
            // 2.请求获得焦点
            mInfoText.requestFocus();
            dismissProgressDialog();
        }
    }

    /**
     * Requires a non-null mDetailEntity, because the state is written back into the entity. The
     * shared entity therefore matches the page when it is later bundled for the player or
     * converted by DataUtils.
     */
    private void updateFavoriteState(int favoriteState) {
        mDetailEntity.is_user_favorite = favoriteState;
        if (favoriteState == 1) {
            mCollectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
            mCollectText.setText(getResources().getString(R.string.video_detail_collect));
        } else {
            mCollectIcon.setImageResource(R.drawable.icon_video_detail_collect);
            mCollectText.setText(getResources().getString(R.string.video_detail_collect));
        }
    }

    private void updateCacheState(int cacheState) {
    }

    /**
     * Requires a non-null mDetailEntity. The leading space depends on the field mAppraiseState,
     * and the icon depends on the argument. Every caller passes the field, so the two agree. A
     * value other than 1, -1 or 0 leaves the previous drawables in place.
     */
    private void updateAppraiseState(int appraiseState) {
        mDetailEntity.user_movie_like = appraiseState;
        Log.i(TAG, "mAppraiseState:" + mAppraiseState);
        if (mAppraiseState != 0) {
            mInfoString = " " + mDetailEntity.movie_year + " " + mDetailEntity.movie_country + " " + mSeasonCountText;
            mInfoText.setText(mInfoString);
        } else {
            mInfoString = mDetailEntity.movie_year + " " + mDetailEntity.movie_country + " " + mSeasonCountText;
            mInfoText.setText(mInfoString);
        }
        if (appraiseState == 1) {
            mAppraiseIcon.setImageResource(R.drawable.icon_video_detail_like);
            mAppraiseText.setText(mHostActivity.getResources().getString(R.string.video_detail_appraise_like));
            // 区域留白设置
            Drawable apprise = getResources().getDrawable(R.drawable.icon_video_detail_like);
            apprise.setBounds(0, 0, DipUtil.dip2px(mHostActivity, 12), DipUtil.dip2px(mHostActivity, 12));
            mInfoText.setCompoundDrawables(apprise, null, null, null);
        } else if (appraiseState == -1) {
            mAppraiseIcon.setImageResource(R.drawable.icon_video_detail_tread);
            mAppraiseText.setText(mHostActivity.getResources().getString(R.string.video_detail_appraise_tread));
            // 区域留白设置
            Drawable apprise = getResources().getDrawable(R.drawable.icon_video_detail_tread);
            apprise.setBounds(0, 0, DipUtil.dip2px(mHostActivity, 12), DipUtil.dip2px(mHostActivity, 12));
            mInfoText.setCompoundDrawables(apprise, null, null, null);
        } else if (appraiseState == 0) {
            mAppraiseIcon.setImageResource(R.drawable.icon_video_detail_appraise);
            mAppraiseText.setText(mHostActivity.getResources().getString(R.string.video_detail_appraise));
            // 区域留白设置
            mInfoText.setCompoundDrawables(null, null, null, null);
        }
    }

    /** 视图显示加载内容 */
    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
    }

    /** 实现NestedScrollView的滑动 */
    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.i("MMMM", "scrollX:" + scrollX + " scrollY:" + scrollY + "  oldScrollX:" + oldScrollX + "  oldScrollY:" + oldScrollY);
        Log.i("MMMM", "mBackdropHeight/2:" + mBackdropHeight / 2 + " (mBackdropHeight - DipUtil.dip2px(mActivity, 49)):" + (mBackdropHeight - DipUtil.dip2px(mHostActivity, 49)));
        // With H = 720 and 3 px per dp, 49 dp is 147 px, so this zone is 360 <= y < 573. The alpha
        // is 255*(y-360)/213. For example, y = 466 gives 126, and the ramp reaches 255 at the top
        // of the zone.
        if (scrollY >= mBackdropHeight / 2 && scrollY < mBackdropHeight - DipUtil.dip2px(mHostActivity, 49)) {
            mPlayButton.setVisibility(View.GONE);
            mRightButton.setVisibility(View.VISIBLE);
            int alpha = 255 * (scrollY - mBackdropHeight / 2) / (mBackdropHeight / 2 - DipUtil.dip2px(mHostActivity, 49));
            Log.i("MMMM", "alpha:" + alpha);
            mTopBar.getBackground().setAlpha(alpha);
        } else if (scrollY < mBackdropHeight / 2) {
            mTopBar.getBackground().setAlpha(0);
            mPlayButton.setVisibility(View.VISIBLE);
            mRightButton.setVisibility(View.GONE);
            //必须设置初始measure
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mPlayButton.measure(widthMeasureSpec, heightMeasureSpec);
            int imageHeight = mPlayButton.getMeasuredHeight();
            int imageWidth = mPlayButton.getMeasuredWidth();
            // The icon slides while y is below H/2 - 14 dp - imageHeight/2. With H = 720, 14 dp =
            // 42 px and a 150 px icon, that limit is 243. On a 1080 px screen the travel is 540 -
            // 42 - 75 = 423, so y = 121.5 gives a percent of 0.5 and an offset of 211.5.
            if (scrollY < mBackdropHeight / 2 - DipUtil.dip2px(mHostActivity, 14) - imageHeight / 2) {
                Log.i("MMMM", "imageHeight:" + imageHeight + "  imageWidth:" + imageWidth);
                int totalWidth = ScreenUtils.getScreenWidth(mHostActivity) / 2 - DipUtil.dip2px(mHostActivity, 14) - imageHeight / 2;
                Log.i("MMMM", "totalWidth:" + totalWidth);
                float percent = (float) scrollY / (float) (mBackdropHeight / 2 - DipUtil.dip2px(mHostActivity, 14) - imageHeight / 2);
                Log.i("MMMM", "(mBackdropHeight / 2 - DipUtil.dip2px(mActivity, 28)):" + (mBackdropHeight / 2 - DipUtil.dip2px(mHostActivity, 28)));
                Log.i("MMMM", "percentage:" + percent);
                // 计算从起始到目标点的距离
                // 移动到新位置
                mPlayIconCurrentX = percent * totalWidth;
                Log.i("MMMM", "lastX:" + mPlayIconLastX + "  newX:" + mPlayIconCurrentX);
                // 动画集合
                AnimationSet set = new AnimationSet(true);
                // 位移动画
                TranslateAnimation translate = new TranslateAnimation(mPlayIconLastX, mPlayIconCurrentX, 0, 0);
                set.addAnimation(translate);
                // 动画的执行时间
                set.setDuration(100);
                // True:图片停在动画结束位置
                set.setFillAfter(true);
                // 启动动画
                mPlayButton.startAnimation(set);
                mPlayIconLastX = mPlayIconCurrentX;
                Log.i("MMMM", "lastX1:" + mPlayIconLastX + "  newX1:" + mPlayIconCurrentX);
            } else {
                // Past the slide limit, the icon's fill-after offset is cleared and the icon is
                // hidden. The bar's right button takes over as the play control.
                mPlayButton.clearAnimation(); // 清除动画
                mPlayButton.invalidate(); // 刷新控件
                mPlayButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.invalidate();
                Log.i("MMMM", "隐藏:");
            }
        } else {
            mTopBar.getBackground().setAlpha(255);
            mPlayButton.setVisibility(View.GONE);
            mRightButton.setVisibility(View.VISIBLE);
        }
        // Whatever the zones above decided, the right button ends up visible exactly when the play
        // icon is gone, so only one play control shows at a time.
        if (mPlayButton.getVisibility() == View.GONE) {
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mRightButton.setVisibility(View.GONE);
        }

        Log.i("VVVV", "scrollY:" + scrollY + "  mBackdropHeight:" + mBackdropHeight);
        // The subtitle slides until y reaches H - 49 dp - 14 dp. With H = 720 and 3 px per dp that
        // is 531. Its travel is (screenWidth - textWidth)/2 - 14 dp, for example (1080 - 300)/2 -
        // 42 = 348, so y = 265.5 moves it 174 px.
        if (scrollY >= 0 && scrollY < mBackdropHeight) {
            //必须设置初始measure
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mSubtitleText.measure(widthMeasureSpec, heightMeasureSpec);
            int txtHeight = mSubtitleText.getMeasuredHeight();
            int txtWidth = mSubtitleText.getMeasuredWidth();
            Log.i("MMMM", "txtWidth:" + txtWidth + "  txtHeight:" + txtHeight);
            if (scrollY < mBackdropHeight - DipUtil.dip2px(mHostActivity, 49) - DipUtil.dip2px(mHostActivity, 14)) {
                mSubtitleText.setVisibility(View.VISIBLE);
                mTitleText.setVisibility(View.GONE);
                int totalWidth = (ScreenUtils.getScreenWidth(mHostActivity) - txtWidth) / 2 - DipUtil.dip2px(mHostActivity, 14);
                Log.i("MMMM", "totalWidth:" + totalWidth);
                float percent = (float) scrollY / (float) (mBackdropHeight - DipUtil.dip2px(mHostActivity, 49) - DipUtil.dip2px(mHostActivity, 14));
                Log.i("MMMM", "(mBackdropHeight - DipUtil.dip2px(mActivity, 28)):" + (mBackdropHeight - DipUtil.dip2px(mHostActivity, 28)));
                Log.i("MMMM", "percentage:" + percent);
                // 计算从起始到目标点的距离
                // 移动到新位置
                mTitleCurrentX = totalWidth * percent;
                Log.i("MMMM", "lastX:" + mTitleLastX + "  newX:" + mTitleCurrentX);
                // 动画集合
                AnimationSet set = new AnimationSet(true);
                // 位移动画
                TranslateAnimation translate = new TranslateAnimation(mTitleLastX, mTitleCurrentX, 0, 0);
                set.addAnimation(translate);
                // 动画的执行时间
                set.setDuration(100);
                // True:图片停在动画结束位置
                set.setFillAfter(true);
                // 启动动画
                mSubtitleText.startAnimation(set);
                mTitleLastX = mTitleCurrentX;
            } else {
                Log.i("VVVV", "显示标题0");
                mSubtitleText.clearAnimation(); // 清除动画
                mSubtitleText.invalidate(); // 刷新控件
                mSubtitleText.setVisibility(View.GONE);
                mTitleText.setVisibility(View.VISIBLE);
            }
        } else {
            Log.i("VVVV", "显示标题");
            mSubtitleText.setVisibility(View.GONE);
            mTitleText.setVisibility(View.VISIBLE);
        }
    }

    /** 监听UI点击事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // The play case starts the player at mTeleplayNumber. A cache state of 3 sends the
            // converted local record with a cache flag, and any other state sends the live entity.
            // The episode-id slot in InitParams is 0 here, while episode taps pass the real id.
            case R.id.image_backdrop:
            case R.id.img_play_video:
            case R.id.image_right:
                if (mDetailEntity == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    break;
                }
                if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
                    // 播放视频
                    mHandler.sendEmptyMessage(MSG_SHOW_COVER);
                    Bundle bundle = new Bundle();
                    bundle.putInt("VIDEO_PLAY_PLAY_NUM", mTeleplayNumber);
                    Log.i(TAG, "mTeleplaynumber is " + mTeleplayNumber);
                    Log.i(TAG, "mCacheState:" + mCacheState);
                    if (mCacheState == 3) {
                        bundle.putSerializable("VIDEO_PLAY_MOVIE_DETAIL", DataUtils.getMovieDetailEntity(mDownloadInfo));
                        bundle.putInt("VIDEO_PLAY_MOVIE_IS_CACHE", 1);
                    } else {
                        bundle.putSerializable("VIDEO_PLAY_MOVIE_DETAIL", mDetailEntity);
                    }
                    bundle.putString("CATEGORY_ID", mCategoryId);
                    bundle.putString("FROM_PAGE_CODE", "X25");
                    bundle.putSerializable("PLAYER_PARAMS", new InitParams(mDetailEntity.movie_id, mMovieSeasonId, 0, mDetailEntity.movie_type, mTeleplayNumber, 0));
                    Intent intent = new Intent(mHostActivity, HorizontalActivityNewPlayer.class);
                    intent.putExtra("PLAYER_BUNDLE_PARAMS", bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                // 影片总计播放次数埋点 A1
                String movieId = mCategoryId + "";
                if (mCategoryOutsideId != 0) {
                    movieId = mCategoryOutsideId + "|" + mCategoryId;
                }
                // Uses the intent's type rather than the entity's, so a missing MOVIE_TYPE extra
                // (0) takes the teleplay format.
                if (mMovieType == 1) {
                    movieId = movieId + "|" + mMovieId;
                } else {
                    if (mSeasonEntity != null) {
                        movieId = movieId + "|" + mMovieId;
                        if (mTeleplayNumber < mSeasonEntity.movie_series_list.size()) {
                            movieId = movieId + mSeasonEntity.movie_series_list.get(mTeleplayNumber).movie_id;  // 电视剧集id
                        } else {
                            if (mSeasonEntity.movie_series_list.size() > 0) {
                                movieId = movieId + mSeasonEntity.movie_series_list.get(0).movie_id;  // 电视剧集id
                            }
                        }
                    }
                }
                VCLogGlobal.getInstance().setActionLog("A1", movieId);
                break;
            case R.id.ll_collect:
                if (mDetailEntity == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    break;
                }
                // The local state and local store change first, and the UI is refreshed through
                // the handler. Then the new state goes out over MQTT. Any exception is printed and
                // swallowed, so a failed send leaves the local change in place.
                if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
                    PumpkinGlobal.getInstance().isClickCollect = true;
                    try {
                        if (mFavoriteState == 0) {
                            ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_tip), 2000);
                            mFavoriteState = 1;
                            //保存收藏操作
                            Favorite favoriteMovie = DataUtils.getFavorite(mDetailEntity);
                            PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(favoriteMovie);

                            VCLogGlobal.getInstance().setActionLog("A3", mMovieId + ""); // 影片收藏次数参数
                        } else {
                            ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                            mFavoriteState = 0;
                            PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(mDetailEntity.movie_id);

                            VCLogGlobal.getInstance().setActionLog("A4", mMovieId + ""); // 影片取消收藏次数参数
                        }
                        mHandler.sendEmptyMessage(MSG_FAVORITE_UPDATED);
                        // Payload: content holds movie_id, the new state and user_id, together
                        // with device_id and msg_type "user_favorite", serialized by fastjson.
                        UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
                        UserFavorite userFavorite = new UserFavorite();
                        userFavorite.movie_id = mDetailEntity.movie_id;
                        userFavorite.state = mFavoriteState;
                        userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
                        userFavoriteEntity.content = userFavorite;
                        userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        userFavoriteEntity.msg_type = "user_favorite";
                        String message = JSON.toJSONString(userFavoriteEntity);
                        PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(message, MQTT.message_type.OPERATE, mMqttListener);
                        Log.i(TAG, "favoriteMessage:" + message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.ll_appraise:
                if (mDetailEntity == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    break;
                }
                if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
                    // With no appraisal the popup opens to choose one. With an appraisal, a tap
                    // clears it to 0 and submits at once, so a second tap undoes the first.
                    if (mAppraiseState == 0) {
                        mHandler.sendEmptyMessage(MSG_SHOW_APPRAISE_POPUP);

                        VCLogGlobal.getInstance().setActionLog("A13", mMovieId + ""); // 影片评价次数参数
                    } else {
                        mAppraiseState = 0;
                        mHandler.sendEmptyMessage(MSG_APPRAISE_SUBMIT);

                        VCLogGlobal.getInstance().setActionLog("A14", mMovieId + ""); // 影片取消评价次数参数
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.ll_download:
                if (mDetailEntity == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    break;
                }
                VCLogGlobal.getInstance().setActionLog("A8");
                // A movie's state is read again from the download records at tap time. 3 and 2
                // only show toasts. 1 opens the resolution dialog if the entity lists download
                // URLs. Anything else is treated as not downloadable.
                if (mDetailEntity.movie_type == 1) {
                    mCacheState = findMovieDownloadState(mMovieId);
                    if (mCacheState == 3) {
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.video_detail_cache_finished, 2000);
                    } else if (mCacheState == 2) {
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.video_detail_movie_downloading, 2000);
                    } else if (mCacheState == 1) {
                        if (mDetailEntity.movie_download_url_list != null && mDetailEntity.movie_download_url_list.size() != 0) {
                            mHandler.sendEmptyMessage(MSG_DOWNLOAD_MOVIE);
                        } else {
                            ToastUtil.cancelToast();
                            ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                        }
                    } else {
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                    }

                } else {
                    // 弹出缓存选集
                    mHandler.sendEmptyMessage(MSG_DOWNLOAD_TELEPLAY);
                }
                break;
            case R.id.ll_share:
                // Logged before the null and network checks, so A12 counts every tap, even ones
                // that share nothing.
                VCLogGlobal.getInstance().setActionLog("A12", mMovieId + ""); // 影片分享次数参数
                if(mDetailEntity == null){
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    break;
                }
                if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
                    // The share URL template comes from SPUtils. A missing or empty value skips
                    // the share dialog with no toast.
                    String movieDetailShareUrl = SPUtils.getInstance().getString("DETAIL_MOVIE_URL_KEY");
                    if (movieDetailShareUrl != null && !"".equals(movieDetailShareUrl)) {
                        // The share URL template carries an "<id>" placeholder. Teleplays share
                        // the current season's id instead of the title id when mSeasonEntity is
                        // set.
                        String contentUrl = movieDetailShareUrl.replace("<id>", mDetailEntity.movie_id + "");
                        if (mDetailEntity.movie_type == 2 && mSeasonEntity != null) {  //分享电视剧
                            contentUrl = movieDetailShareUrl.replace("<id>", mSeasonEntity.movie_id + "");
                        }
                        UMShareUtils.showShareDiaolog(mHostActivity, contentUrl, mDetailEntity.movie_image_url, mDetailEntity.movie_name, mDetailEntity.movie_desc, "0");
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.txt_teleplay_episode_title:
            case R.id.txt_episode_reminder:
                VCLogGlobal.getInstance().setActionLog("A22"); // 选集
                // Needs both the detail and a season with episodes. The dialog lists
                // mSeasonEntity's episodes in play mode, without resolutions.
                if(mDetailEntity == null || (mSeasonEntity == null || mSeasonEntity.movie_series_list == null)){
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    break;
                }
                mEpisodeDialog = new TeleplayEpisodeDialog(
                        mHostActivity,
                        R.string.video_detail_choice_teleplay_episode,
                        mBackdropHeight,
                        mSeasonEntity.movie_series_list,
                        false,
                        null);
                mEpisodeDialog.show();
                mEpisodeDialog.setClicklistener(new TeleplayEpisodeDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {

                    }

                    @Override
                    public void doOnItemClick(MovieDetailEntity.MovieSeriesEntity teleplayMovie, String resolution, TextView countText) {
                        if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
                            // 播放视频
                            mHandler.sendEmptyMessage(MSG_SHOW_COVER);
                            Bundle bundle = new Bundle();
                            // movie_number is one-based, so episode 3 opens at index 2. The cached
                            // path uses mDownloadInfo, which findEpisodeDownloadState has just set
                            // for this episode when it returns 3.
                            bundle.putInt("VIDEO_PLAY_PLAY_NUM", teleplayMovie.movie_number - 1);
                            int downloadState = findEpisodeDownloadState(mMovieId, teleplayMovie.movie_id);
                            if (downloadState == 3) {
                                bundle.putSerializable("VIDEO_PLAY_MOVIE_DETAIL", DataUtils.getMovieDetailEntity(mDownloadInfo));
                                bundle.putInt("VIDEO_PLAY_MOVIE_IS_CACHE", 1);
                            } else {
                                bundle.putSerializable("VIDEO_PLAY_MOVIE_DETAIL", mDetailEntity);
                            }
                            // Episode plays always send category "-13", whatever mCategoryId
                            // holds.
                            bundle.putString("CATEGORY_ID", "-13");
                            bundle.putString("FROM_PAGE_CODE", "X25");
                            bundle.putSerializable("PLAYER_PARAMS", new InitParams(mDetailEntity.movie_id, mMovieSeasonId, teleplayMovie.movie_id, mDetailEntity.movie_type, teleplayMovie.movie_number - 1, 0));
                            Intent intent = new Intent(mHostActivity, HorizontalActivityNewPlayer.class);
                            intent.putExtra("PLAYER_BUNDLE_PARAMS", bundle);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }

                        // 剧集播放次数埋点 A21
                        String movieId = mCategoryId + "";
                        if (mCategoryOutsideId != 0) {
                            movieId = mCategoryOutsideId + "|" + mCategoryId;
                        }
                        movieId = movieId + "|" + teleplayMovie.movie_id;
                        VCLogGlobal.getInstance().setActionLog("A21", movieId);
                    }
                });
                break;
            // Runs both requests again. The empty view hides only when getMovieDetailSuccess
            // brings a non-null detail and calls showContent.
            case R.id.btn_refresh:
                if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
                    mPresenter.getMovieDetail(mMovieId, mMovieSeasonId);
                    mPresenter.getRecommendMovies(mMovieId);
                }
                break;
            default:
                break;
        }
    }

    /** 季Item的点击 */
    @Override
    public void onItemView(MovieDetailEntity.MovieSeasonEntity seasonEntity, int position) {
        if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
            // Tapping the season already shown returns without reloading or logging. mSeasonEntity
            // stays null when no season has episodes.
            if (mSeasonEntity != null && mSeasonEntity.movie_id == seasonEntity.movie_id) {
                return;
            }
            // The episode index resets because the new season starts at its first episode.
            // renderDetail may then set it from that season's history.
            mHostActivity.showProgressDialog(mHostActivity);
            mTeleplayNumber = 0;
            mMovieSeasonId = seasonEntity.movie_id;
            mPresenter.getMovieDetail(mMovieId, mMovieSeasonId);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }

        // 电视剧选季点击次数埋点 A15
        VCLogGlobal.getInstance().setActionLog("A15", seasonEntity.movie_id + "");
    }

    /** 集Item的点击 */
    @Override
    public void onItemView(MovieDetailEntity.MovieSeriesEntity seriesEntity, int position) {
        // Episode items exist only after renderDetail, and renderDetail runs only with
        // mDetailEntity set, so the entity is non-null here. Otherwise this follows the dialog's
        // item path: a one-based number becomes the index, and the player reads from the cache
        // only when the lookup returns 3.
        if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
            // 播放视频
            mHandler.sendEmptyMessage(MSG_SHOW_COVER);
            Bundle bundle = new Bundle();
            bundle.putInt("VIDEO_PLAY_PLAY_NUM", seriesEntity.movie_number - 1);
            int downloadState = findEpisodeDownloadState(mMovieId, seriesEntity.movie_id);
            if (downloadState == 3) {
                bundle.putSerializable("VIDEO_PLAY_MOVIE_DETAIL", DataUtils.getMovieDetailEntity(mDownloadInfo));
                bundle.putInt("VIDEO_PLAY_MOVIE_IS_CACHE", 1);
            } else {
                bundle.putSerializable("VIDEO_PLAY_MOVIE_DETAIL", mDetailEntity);
            }
            bundle.putString("CATEGORY_ID", "-13");
            bundle.putString("FROM_PAGE_CODE", "X25");
            bundle.putSerializable("PLAYER_PARAMS", new InitParams(mDetailEntity.movie_id, mMovieSeasonId, seriesEntity.movie_id, mDetailEntity.movie_type, seriesEntity.movie_number - 1, 0));
            Intent intent = new Intent(mHostActivity, HorizontalActivityNewPlayer.class);
            intent.putExtra("PLAYER_BUNDLE_PARAMS", bundle);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        // 剧集播放次数埋点 A21
        String movieId = mCategoryId + "";
        if (mCategoryOutsideId != 0) {
            movieId = mCategoryOutsideId + "|" + mCategoryId;
        }
        movieId = movieId + "|" + seriesEntity.movie_id;
        VCLogGlobal.getInstance().setActionLog("A21", movieId);
    }

    /** 相似影片Item的点击 */
    @Override
    public void onItemView(Favorite favoriteMovie, int position) {
        if (NetworkUtil.isNetworkAvailable(mHostActivity)) {
            Intent intent = new Intent(mHostActivity, MovieDetailActivity.class);
            intent.putExtra("MOVIE_ID", favoriteMovie.movie_id);
            intent.putExtra("MOVIE_TYPE", favoriteMovie.movie_type);
            intent.putExtra("CATEGORY_ID", "-1");
            intent.putExtra("MOVIE_POSITION", favoriteMovie.movie_index);
            intent.putExtra("FROM_PAGE_CODE", "X25");
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        // 影片点击次数埋点 A16
        VCLogGlobal.getInstance().setActionLog("A16", favoriteMovie.movie_id + "", favoriteMovie.movie_index);
    }

    /** 获取影片详情成功回调 */
    @Override
    public void getMovieDetailSuccess(MovieDetailResult movieDetailResult) {
        // Stores the result, possibly null, and lets the handler render or show the empty view. On
        // a null result the progress dialog is closed here, because renderDetail will not close
        // it.
        mDetailEntity = movieDetailResult.content;
        mHandler.sendEmptyMessage(MSG_MOVIE_DETAIL_LOADED);
        if (mDetailEntity == null) {
            dismissProgressDialog();
        } else {
            showContent();
        }
    }

    /** 获取推荐影片成功回调 */
    @Override
    public void getRecommendMoviesSuccess(MoviesResult moviesResult) {
        // Empty or missing results are ignored, so the recommendation section stays hidden.
        if (moviesResult != null && moviesResult.content != null && moviesResult.content.size() > 0) {
            mRecommendResult = moviesResult;
            mHandler.sendEmptyMessage(MSG_RECOMMEND_LOADED);
        }
    }

    /** 评价影片成功回调 */
    @Override
    public void submitAppraiseSuccess(String message, int appraiseState) {
        ToastUtil.showToast(message, 2000);
        // The server's state replaces the local one, and the handler redraws the icon and info
        // line.
        mAppraiseState = appraiseState;
        mHandler.sendEmptyMessage(MSG_APPRAISE_UPDATED);
    }

    /** 收藏影片取消或添加收藏成功回调 */
    @Override
    public void submitOrDeleteFavoriteSuccess(String message, int favoriteState) {
        ToastUtil.showToast(message, 2000);
        // The server's state replaces the local one. The handler then redraws the collect icon and
        // text.
        mFavoriteState = favoriteState;
        mHandler.sendEmptyMessage(MSG_FAVORITE_UPDATED);
    }

    /** 请求失败回调 */
    @Override
    public void onFailed(String message, int type) {
        dismissProgressDialog();
        // 获取影片详情
        if (type == 0) {
            mHandler.sendEmptyMessage(MSG_MOVIE_DETAIL_LOADED);
        }
    }

    // The presenter's other callbacks: this page makes none of those requests, so they do nothing.
    @Override
    public void onDismissProgressDialog() {
        dismissProgressDialog();
    }

    @Override
    public void onShowProgressDialog() {
        showProgressDialog(mHostActivity);
    }

    @Override
    public void getRecommendMovieFail() {
    }

    @Override
    public void getMovieCommentsSuccess(MovieDtlCommentResult commentResult) {
    }

    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult moviesResult) {
    }

    @Override
    public void getMovieProductsSuccess(MovieProductResult productResult) {
    }

    @Override
    public void getLiveByMovieSuccess(LiveByMovieResult entity) {
    }

    @Override
    public void onShareAwardStatus(ShareStatusEntity entity) {
    }

    @Override
    public void onShareAwardStatusFail(String message) {
    }

    @Override
    public void getShareQrCodeSuccess(ShareQrCodeEntity entity) {
    }

    @Override
    public void commitCommentShareSuccess(CommentShareResult entity) {
    }

    @Override
    public void getNewArrivalMovieDetailSuccess(NewArrivalDetailBean bean) {
    }

    @Override
    public void onMovieMarvelSuccess(MovieUserMarvelEntity entity) {
    }

    @Override
    public void onMoviePersonListSuccess(MoviePersonListForDetailEntity entity) {
    }

    @Override
    public void onMovieIntroductionSuccess(MovieIntroductionEntity entity) {
    }

    @Override
    public void joinChannelSuccess(JoinChannelEntity entity) {
    }

    /** 评论影片对话框 */
    private void showAppraisePopup(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mHostActivity).inflate(
                R.layout.video_detail_appraise_pop_item, null);
        ImageView likeView = (ImageView) contentView.findViewById(R.id.image_like);
        ImageView treadView = (ImageView) contentView.findViewById(R.id.image_tread);
        ImageView closeView = (ImageView) contentView.findViewById(R.id.image_close);
        //必须设置初始measure
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int pHeight = contentView.getMeasuredHeight();
        int pWidth = contentView.getMeasuredWidth();
        Log.i("DDDD", "pheight:" + pHeight + "  pwidth:" + pWidth);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside-touch dismissal with a background drawable, plus focus, lets a tap outside or
        // the back key close the popup.
        popupWindow.setOutsideTouchable(true);

        // 设置背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // 显示遮盖层
        mCoverLayout.setVisibility(View.VISIBLE);
        mCoverLayout.setBackgroundColor(getResources().getColor(R.color.result_view));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Log.i("DDDD", "location[0]:" + location[0] + "  location[1]:" + location[1]);
        // Coordinates are raw pixels. For example, an anchor at (300, 900) that is 60 px tall,
        // with a 400x200 popup, gives x = 300 - 200 + 14 = 114 and y = 900 - 200 + 60 + 20 = 780.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - pWidth / 2 + 14, location[1] - pHeight + view.getHeight() + 20);
        // Each close hides the cover and logs A7, including closes caused by the like and tread
        // buttons.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCoverLayout.setVisibility(View.GONE); // 隐藏遮罩层
                // 影片评价窗口关闭埋点 A7
                VCLogGlobal.getInstance().setActionLog("A7", mMovieId + ""); // 影片点击评价窗口关闭数参数
            }
        });

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the cover is hidden, then submits 1 only if that is not
                // already the state. A5 is logged on every tap.
                popupWindow.dismiss();
                if (mAppraiseState != 1) {
                    mAppraiseState = 1;
                    mHandler.sendEmptyMessage(MSG_APPRAISE_SUBMIT);
                }

                // 影片点赞埋点 A5
                VCLogGlobal.getInstance().setActionLog("A5", mMovieId + ""); // 影片点击赞次数参数
            }
        });
        treadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, then sets -1 and posts the submit message when its check passes. A6
                // is logged on every tap.
                popupWindow.dismiss();
                if (mAppraiseState != 2) {
                    mAppraiseState = -1;
                    mHandler.sendEmptyMessage(MSG_APPRAISE_SUBMIT);
                }

                // 影片点踩埋点 A6
                VCLogGlobal.getInstance().setActionLog("A6", mMovieId + ""); // 影片点击踩次数参数
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mCoverView != null) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mDetailEntity != null) {
            if (mDetailEntity.movie_type == 2) {
                // An episode of the current season that is marked downloaded or downloading (3 or
                // 2) but has no record in this season's download list goes back to 1. That lets it
                // be queued again from the dialog.
                if (mSeasonEntity != null && mMovieSeasonId != 0) {
                    List<VideoDownloadInfo> downloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getTeleplayList(mMovieSeasonId);
                    for (MovieDetailEntity.MovieSeriesEntity teleplayEntity : mSeasonEntity.movie_series_list) {
                        boolean noDownload = true;
                        for (VideoDownloadInfo download : downloadInfoList) {
                            if (teleplayEntity.movie_id == download.teleplay_episode_id) {
                                noDownload = false;
                            }
                        }
                        if (noDownload) {
                            if (teleplayEntity.movie_download_state == 3 || teleplayEntity.movie_download_state == 2) {
                                teleplayEntity.movie_download_state = 1;
                            }
                        }
                    }
                }
                // 显示历史集数
                History historyMovie = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistory(mMovieId);
                if (historyMovie != null) {
                    mWatchHistoryText.setVisibility(View.VISIBLE);
                    if (historyMovie.movie_season_series_index > 0) {
                        mTeleplayNumber = historyMovie.movie_season_series_index - 1;
                    }
                    mWatchHistoryText.setText(getResources().
                            getString(R.string.video_detail_teleplay_watch_history,
                                    StringUtils.foematInteger(historyMovie.movie_season_index),
                                    historyMovie.movie_season_series_index + ""));
                }
            } else if (mDetailEntity.movie_type == 1) {
                // 获取该部电影
                VideoDownloadInfo downloadInfo = PumpkinGlobal.getInstance().mloadOperator.getVideoDownloadInfo(mDetailEntity.movie_id);
                Log.i("TTTT", "downloadInfo:" + (downloadInfo != null ? 1 : 0));
                Log.i("TTTT", "mDetailEntity.movie_download_state:" + mDetailEntity.movie_download_state);
                // For a movie whose record is gone but whose state is still 2 or 3, the state and
                // icon revert to downloadable.
                if (downloadInfo == null) {
                    if (mDetailEntity.movie_download_state == 3 || mDetailEntity.movie_download_state == 2) {
                        // 如果数据库没有下载记录，但缓存状态为已缓存或缓存中
                        mDetailEntity.movie_download_state = 1;
                        mCacheState = 1;
                        mDownloadIcon.setImageResource(R.drawable.icon_video_detail_download);
                    }

                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the share dialog when the page leaves the foreground.
        UMShareUtils.closeDialog();
    }

    // 设置屏幕透明度
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mHostActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mHostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mHostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mHostActivity.getWindow().setAttributes(lp);
    }

    /**
     * Runs all UI work posted by callbacks and clicks. The weak reference check drops messages
     * that arrive after the activity is collected or finishing. The cases read and write the outer
     * activity's fields directly.
     */
    private class MovieDetailHandler extends Handler {
        private WeakReference<MovieDetailActivity> mActivityRef;

        public MovieDetailHandler(MovieDetailActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MovieDetailActivity mActivity = mActivityRef.get();
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_MOVIE_DETAIL_LOADED:
                    mHandler.removeMessages(MSG_MOVIE_DETAIL_LOADED);
                    if (mDetailEntity != null) {
                        // Success path, which ends with renderDetail dismissing the progress
                        // dialog. The else branch is the path for a null result or a failure.
                        renderDetail(mDetailEntity);
                    } else {
                        mScrollView.setVisibility(View.GONE);
                        mPlayButton.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_RECOMMEND_LOADED:
                    mHandler.removeMessages(MSG_RECOMMEND_LOADED);
                    mRecommendLayout.setVisibility(View.VISIBLE);
                    mRecommendRecycler.setLayoutManager(mRecommendLayoutManager);
                    // The adapter is not cleared, so each load adds its items after any already
                    // there.
                    mRecommendAdapter.addAll(mRecommendResult.content);
                    mRecommendAdapter.notifyDataSetChanged();

                    break;
                case MSG_FAVORITE_UPDATED:
                    mHandler.removeMessages(MSG_FAVORITE_UPDATED);
                    updateFavoriteState(mFavoriteState);
                    updateCacheState(mCacheState);
                    break;
                // Builds an MQTT message with msg_type "user_movie_like" and the current state (1,
                // -1 or 0). It then posts the update message, so the icon changes without waiting
                // for any reply. Exceptions are printed and the UI is left unchanged.
                case MSG_APPRAISE_SUBMIT:
                    mHandler.removeMessages(MSG_APPRAISE_SUBMIT);
                    try {
                        UserAppraiseEntity userFavoriteEntity = new UserAppraiseEntity();
                        UserAppraise userFavorite = new UserAppraise();
                        userFavorite.movie_id = mDetailEntity.movie_id;
                        userFavorite.state = mAppraiseState;
                        userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
                        userFavoriteEntity.content = userFavorite;
                        userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        userFavoriteEntity.msg_type = "user_movie_like";
                        String message = JSON.toJSONString(userFavoriteEntity);
                        PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(message, MQTT.message_type.OPERATE, mMqttListener);
                        mHandler.sendEmptyMessage(MSG_APPRAISE_UPDATED);
                        Log.i(TAG, "appraiseMessage:" + message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_APPRAISE_UPDATED:
                    mHandler.removeMessages(MSG_APPRAISE_UPDATED);
                    updateAppraiseState(mAppraiseState);
                    break;
                case MSG_DOWNLOAD_MOVIE:
                    mHandler.removeMessages(MSG_DOWNLOAD_MOVIE);
                    // Adding each entry at index 0 reverses the server order, so the dialog lists
                    // the resolutions last-first.
                    final List<MovieDetailEntity.MovieDownloadEntity> movieDownloadList = new ArrayList<>();
                    for (MovieDetailEntity.MovieDownloadEntity movieDownloadEntity : mDetailEntity.movie_download_url_list) {
                        movieDownloadList.add(0, movieDownloadEntity);
                    }
                    ReminderDialog.showAdmissibilityDialog(mActivity, movieDownloadList, new ReminderDialog.DialogInterface() {
                        @Override
                        public void OnAffirmClick() {
                            // 埋点 A11
                            VCLogGlobal.getInstance().setActionLog("A11");
                            Intent intent = new Intent(mActivity, CacheMoviesActivity.class);
                            intent.putExtra("FROM_PAGE_CODE", "X25");
                            startActivity(intent);
                        }

                        @Override
                        public void OnRateClick(MovieDetailEntity.MovieDownloadEntity movieDownload, boolean hand) {
                            // An entry without a resolution is rejected before anything is queued.
                            // A20 is logged without the resolution when hand is true, and with it
                            // otherwise.
                            if (movieDownload.media_resolution == null || "".equals(movieDownload.media_resolution)) {
                                ToastUtil.showToast(R.string.text_wrong_data, 2000);
                                return;
                            }

                            // 埋点 A20
                            if (hand) {
                                VCLogGlobal.getInstance().setActionLog("A20");
                            } else {
                                VCLogGlobal.getInstance().setActionLog("A20", movieDownload.media_resolution);
                            }

                            // 进行缓存
                            VideoDownloadInfo downloadInfo =
                                    DataUtils.getVideoDownloadInfo(mDetailEntity, null, null, movieDownload, null);
                            DownloadManager.getInstance().addDownloadTask(downloadInfo);
                            mDetailEntity.movie_download_state = 2;
                            mCacheState = 2;

                            if (AndroidUtil.isNetworkConnectedByWifi(mActivity)) {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.video_add_cache, 2000);
                            } else if (NetworkUtil.isOnlyMobileType(mActivity)) {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.mobile_net_downloading, 2000);
                            }
                            mHandler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                        }
                    }, mHandler);
                    break;
                case MSG_DOWNLOAD_TELEPLAY:
                    mHandler.removeMessages(MSG_DOWNLOAD_TELEPLAY);
                    // 弹出缓存选集
                    if (mSeasonEntity == null || mSeasonEntity.movie_series_list == null || mSeasonEntity.movie_series_list.size() == 0) {
                        ToastUtil.showToast(R.string.text_no_data, 2000);
                        break;
                    }
                    List<MovieDetailEntity.MovieDownloadRate> downloadRateList = new ArrayList<>();
                    for (MovieDetailEntity.MovieDownloadRate downloadRate : mSeasonEntity.movie_download_resolution_list) {
                        downloadRateList.add(0, downloadRate);
                    }
                    mDownloadEpisodeDialog = new TeleplayEpisodeDialog(
                            mActivity,
                            R.string.video_detail_choice_teleplay_episode_download,
                            mBackdropHeight,
                            mSeasonEntity.movie_series_list,
                            true,
                            downloadRateList);
                    mDownloadEpisodeDialog.show();
                    mDownloadEpisodeDialog.setClicklistener(new TeleplayEpisodeDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // 埋点 A11
                            VCLogGlobal.getInstance().setActionLog("A11");
                            Intent intent = new Intent(mActivity, CacheMoviesActivity.class);
                            intent.putExtra("FROM_PAGE_CODE", "X25");
                            startActivity(intent);
                        }

                        @Override
                        public void doOnItemClick(MovieDetailEntity.MovieSeriesEntity teleplayMovie, String resolution, TextView countText) {

                            // 缓存选集埋点 A9
                            VCLogGlobal.getInstance().setActionLog("A9");

                            if (!NetworkUtil.isNetworkValidate(mActivity)) {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                return;
                            }
                            // 缓存该集
                            if (teleplayMovie.movie_download_state == 3) {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.video_detail_cache_finished, 2000);
                                return;
                            } else if (teleplayMovie.movie_download_state == 2) {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.video_detail_movie_downloading, 2000);
                                return;
                            } else if (teleplayMovie.movie_download_state == 1) {
                                Log.i("VideoFragment", "  teleplayMovie.movie_download_url_list.size():" + (teleplayMovie.movie_download_url_list != null ? teleplayMovie.movie_download_url_list.size() : 0));
                                if (teleplayMovie.movie_download_url_list != null && teleplayMovie.movie_download_url_list.size() > 0) {

                                    if (NetworkUtil.isOnlyMobileType(mActivity)) {
                                        ToastUtil.cancelToast();
                                        ToastUtil.showToast(R.string.mobile_net_downloading, 2000);
                                    }
                                    // 进行缓存
                                    MovieDetailEntity.MovieDownloadEntity media = null;
                                    // Picks the entry whose resolution equals the one chosen in
                                    // the dialog. If several match the last wins, and if none
                                    // match the first entry is used. Every entry needs a non-null
                                    // media_resolution for equals to be called.
                                    for (MovieDetailEntity.MovieDownloadEntity movieDownload : teleplayMovie.movie_download_url_list) {
                                        if (movieDownload.media_resolution.equals(resolution)) {
                                            media = movieDownload;
                                        }
                                    }
                                    if (media == null) {
                                        media = teleplayMovie.movie_download_url_list.get(0);
                                    }
                                    VideoDownloadInfo downloadInfo =
                                            DataUtils.getVideoDownloadInfo(mDetailEntity, mSeasonEntity, teleplayMovie, media, null);
                                    Log.i("VideoFragment", "  downloadInfo.vipMovie:" + downloadInfo.vipMovie);
                                    // The episode is marked 2 and the badge updated only when the
                                    // task is saved. The badge is made visible even when saving
                                    // fails.
                                    boolean isSave = DownloadManager.getInstance().addDownloadTask(downloadInfo);
                                    Log.i("TTTT", "isSave:" + isSave);
                                    if (isSave) {
                                        teleplayMovie.movie_download_state = 2;
                                        List<VideoDownloadInfo> uncompletedList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
                                        if (uncompletedList != null) {
                                            mDownloadingCount = uncompletedList.size();
                                        }
                                        countText.setText(mDownloadingCount + "");
                                    }
                                    countText.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.cancelToast();
                                    ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                                }

                            }
                        }
                    });
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    mHandler.removeMessages(MSG_DOWNLOAD_SUCCESS);
                    mDownloadIcon.setImageResource(R.drawable.icon_video_detail_download_success);
                    break;
                case MSG_SHOW_COVER:
                    mHandler.removeMessages(MSG_SHOW_COVER);
                    // A ViewStub inflates only once, because inflating replaces it in the
                    // hierarchy. That is why mCoverView is checked first, and the same guard
                    // appears wherever the cover is needed.
                    if (mCoverView == null) {
                        ViewStub stub = (ViewStub) findViewById(R.id.viewstub);
                        mCoverView = stub.inflate();
                        mCoverLayout = (LinearLayout) mCoverView.findViewById(R.id.ll_cover);
                    }
                    mCoverLayout.setVisibility(View.VISIBLE);
                    mCoverLayout.setBackgroundColor(getResources().getColor(R.color.black));
                    break;
                case MSG_SHOW_APPRAISE_POPUP:
                    mHandler.removeMessages(MSG_SHOW_APPRAISE_POPUP);
                    Log.i("7777", "mStub:" + (mCoverView == null ? 0 : 1));
                    if (mCoverView == null) {
                        ViewStub stub = (ViewStub) findViewById(R.id.viewstub);
                        mCoverView = stub.inflate();
                        mCoverLayout = (LinearLayout) mCoverView.findViewById(R.id.ll_cover);
                    }
                    // Anchored to the appraise icon so the popup's position follows that icon.
                    showAppraisePopup(mAppraiseIcon);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passed with every favorite and appraisal MQTT send. Incoming messages are ignored, and a
     * successful send is only logged.
     */
    private MQTTClient.MQTTReceiveListener mMqttListener = new MQTTClient.MQTTReceiveListener() {
        @Override
        public void receiveMessage(String topic, MqttMessage message) {

        }

        @Override
        public void sendMessageSuccess(int qos, MQTT.message_type str) {
            Log.i(TAG, "sendMessageSuccess");
        }
    };


    /** 屏幕旋转回调 */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning to landscape covers the page with the black layer, inflating it first if needed.
        // Portrait changes nothing here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (mCoverView == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.viewstub);
                mCoverView = stub.inflate();
                mCoverLayout = (LinearLayout) mCoverView.findViewById(R.id.ll_cover);
            }
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setBackgroundColor(getResources().getColor(R.color.black));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 查询当前影片的缓存状态
    private int findMovieDownloadState(int movieId) {
        mDownloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        if (mDownloadInfoList != null && mDownloadInfoList.size() != 0) {
            for (VideoDownloadInfo downloadInfo : mDownloadInfoList) {
                if (downloadInfo.video_id == movieId) {
                    if (downloadInfo.state == 4 && downloadInfo.saveFile != null && downloadInfo.saveFile.exists()) {
                        mDownloadInfo = downloadInfo;
                        return 3;
                    } else {
                        return 2;
                    }
                }
            }
        }
        return mDetailEntity.movie_download_state;
    }

    // 查询当前影片集的缓存状态
    private int findEpisodeDownloadState(int movieId, int episodeId) {
        mDownloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        if (mDownloadInfoList != null && mDownloadInfoList.size() != 0) {
            for (VideoDownloadInfo downloadInfo : mDownloadInfoList) {
                if (downloadInfo.video_id == movieId && downloadInfo.teleplay_episode_id == episodeId) {

                    if (downloadInfo.state != 4) {
                        return 2;
                    }
                    // 已完成但文件不存在时继续查找
                    if (downloadInfo.saveFile != null && downloadInfo.saveFile.exists()) {
                        mDownloadInfo = downloadInfo;
                        return 3;
                    }
                }
            }
            return 1;
        } else {
            return 1;
        }
    }

    /** 退出回调 */
    @Override
    protected void onDestroy() {
        // 影片详情页面退出埋点
        Log.i("8888", "Detail onDestroy");
        // Logs the exit with the page code this detail page was opened from, before the base class
        // tears down. Glide's memory cache is cleared afterwards.
        VCLogGlobal.getInstance().setActionLog("A0", mFromPageCode);
        super.onDestroy();
        Glide.get(this).clearMemory();
    }
}
