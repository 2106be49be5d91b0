/*
 * Builds the home tab. It shows a pull-to-refresh, paged list of category rows below a header. The
 * header carries a daily recommendation with an autoplaying trailer and a horizontal preview
 * strip. Presenter callbacks from HomeView and SelfPageView store their results in fields and post
 * a message to HomeMessageHandler, which changes the adapter and views on the main thread; this is
 * where the history row ("-14") and the favorites row ("-15") are put ahead of the server rows.
 * Page 0 of the home list is cached through SPUtils and shown again when a refresh fails.
 * Collections and history are fetched again on resume, on being shown and on local broadcasts,
 * gated by PumpkinGlobal flags and a ten-minute interval, and the items on screen are reported as
 * an action log after scrolling stops and five seconds after resume.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welrafen.constants.Constants;
import cn.welrafen.utils.SharedUtils;
import cn.welrafen.utils.TimerUtil;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.view.CheckBoxBelrafen;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.TeenagerActivity;
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment;
import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.home.adapter.HomeDailyRecommendAdapter;
import cn.belrafen.cinema.activity.main.fragment.home.adapter.HomeProductsRecyclerAdapter;
import cn.belrafen.cinema.activity.main.fragment.home.presenter.HomePresenter;
import cn.belrafen.cinema.activity.main.fragment.home.presenter.HomePresenterImpl;
import cn.belrafen.cinema.activity.main.fragment.home.view.HomeView;
import cn.belrafen.cinema.activity.main.fragment.self.OnChangeTabSelfInfoListener;
import cn.belrafen.cinema.activity.main.fragment.self.view.SelfPageView;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.prevuemovie.PrevueActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.activity.web.InternationalPayTipActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.entity.HomeIndexLogEntity;
import cn.belrafen.cinema.entity.banner.BannerEntity;
import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.favorite.UserFavoriteEntity;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.belrafen.cinema.entity.home.HomeDailyRecommendEntity;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.home.HomeListResult;
import cn.belrafen.cinema.entity.home.JumpItemEntity;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.listener.OnCinemavideoListener;
import cn.belrafen.cinema.listener.PrevueObservable;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.MediaHeadersUtil;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.PumpkinTypeUtils;
import cn.belrafen.cinema.utils.ResumeCheckUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import cn.belrafen.cinema.network.ObserverCallback;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 首页的页面列表显示
 */
public class FragmentHomePage extends PumpkinBaseFragment implements HomeView, SelfPageView, OnCinemavideoListener, View.OnClickListener, Observer {

    static final String TAG = "FragmentHomePage";
    /**
     * Not assigned anywhere in this class and read only by loadCachedData. When true, a failed
     * refresh falls back to nothing instead of the cached first page.
     */
    public static boolean isDeviceLimit;
    //分页访问时数据访问的个数，除了收藏以外。
    private static final int PAGE_SIZE = 20;
    //收藏的每页个数
    private static final int COLLECT_PAGE_SIZE = 100;
    //历史的每页个数
    private static final int HISTORY_PAGE_SIZE = 50;
    /**
     * Sent as CATEGORY_OUTSIDE_ID when a category row opens its classify page, and as CATEGORY_ID
     * in the player bundle when the daily recommendation is played.
     */
    private final String CATEGORY_ID = "-24";
    //Handler 消息类型
    private static final int MSG_HOME_LOADED = 1000;
    /**
     * Each what-code is posted by a callback and consumed in HomeMessageHandler. Most cases first
     * remove any other queued copies of the same code, so a burst of identical posts is handled
     * once.
     */
    private static final int MSG_HOME_MORE_LOADED = 1001;
    private static final int MSG_HOME_FAILED = 1002;
    private static final int MSG_HOME_ERROR = 1003;
    private static final int MSG_HOME_END = 1004;
    private static final int MSG_BANNER_LOADED = 1005;

    /**
     * The history, collection and user-info codes rebuild or patch single rows and the VIP banner.
     * They do not reload the whole list.
     */
    private static final int MSG_HISTORY_LOADED = 1006;
    private static final int MSG_COLLECT_LOADED = 1007;
    private static final int MSG_ITEM_CHANGED = 1008;
    private static final int MSG_SCROLL_TO_TOP = 1009;
    private static final int MSG_RESERVATION_CHANGED = 1010;
    private static final int MSG_USER_INFO_LOADED = 1011;
    private static final int MSG_PREVUE_UPDATED = 1012;
    private static final int MSG_COLLECT_REFRESH = 1013;

    /**
     * In milliseconds. Once trailer playback passes 8000 ms while playing, the progress listener
     * hides the info overlay and the cover and shows the mute toggle.
     */
    private static final int SMALL_VIDEO_DELAY_MS = 8 * 1000;
    /**
     * 600000 ms is ten minutes. Collections and history are fetched again when a PumpkinGlobal
     * flag asks for it or when at least this long has passed since lastCollectTime or
     * lastHistoryTime.
     */
    private static final int REFRESH_INTERVAL_MS = 600000;
    private View emptyView = null;
    /**
     * Inflated once in initView, then added to lRecyclerAdapter as the list header.
     * bindDailyRecommend creates the trailer player only when this is non-null.
     */
    private View headerView = null;
    public LRecyclerView mRecyclerView = null;
    //日志上报的延时
    private final int LOG_TIMER_DELAY_MS = 5000;
    /**
     * Grows by one HomeIndexLogEntity per row each time a page is handled. pushLogData reads the
     * start and end index of each row's item range from it, by row position.
     */
    List<HomeIndexLogEntity> indexLogList = new ArrayList<>();
    /**
     * Reused for every report. pushLogData clears it with setLength(0) before building.
     */
    StringBuilder logBuilder = new StringBuilder();
    //是否滑到顶部
    boolean isInTop = true;
    private LayoutInflater inflater = null;
    private HomeCategoryAdapter homeAdapter = null;
    /**
     * Created when the fields are initialised. It holds the fragment only weakly, and every
     * presenter callback posts to it instead of touching views directly.
     */
    HomeMessageHandler handler = new HomeMessageHandler(this);
    //适配器
    private LRecyclerViewAdapter lRecyclerAdapter = null;
    /**
     * Zero-based page of the home list. Load more increments it before requesting, getError steps
     * it back, and refreshData and the refresh button reset it to 0.
     */
    int pageIndex = 0;
    /**
     * Holds only the most recent page, not the whole list. Page 0 is a copy of the response, later
     * pages are the response list itself. The handler appends it to homeAdapter, which owns the
     * rows shown.
     */
    private List<HomeEntity> homeList = new ArrayList<>();
    private List<BannerEntity> bannerList = new ArrayList<>();
    private List<HomeDailyAndPrevueEntity> dailyAndPrevueList = new ArrayList<>();
    private List<History> historyList = new ArrayList<>();
    private List<Favorite> favoriteList = new ArrayList<>();
    /**
     * Items of the preview strip from the catg_type "7" block. It is cleared when a response has
     * no such block, so pushLogData then logs no preview entries.
     */
    List<HomeDailyRecommendEntity> previewList = new ArrayList<>();
    /**
     * Set by refreshData and cleared by the handler when a loaded, more-loaded, error or end
     * message arrives. While it is true, refreshData returns early, and a loaded page replaces the
     * rows instead of appending.
     */
    boolean isRefreshing = false;
    /**
     * Set only by the refresh button. It makes MSG_HOME_LOADED replace all adapter rows, and makes
     * a failed load empty homeList and fall back to the cache. It is cleared after the next loaded
     * page.
     */
    private boolean isManualRefresh = false;
    /**
     * Set when a page comes back empty, and cleared again by load more and refreshData.
     */
    boolean isEndReached = false; //标识是否到头了
    boolean isLoadFailed = false;
    /**
     * Static running count of rows added through addHomeEntities. It is reset to 0 on refresh and
     * when refreshed rows are cleared.
     */
    static int homeItemCount;
    private boolean hasPreviewData = false;
    /**
     * Mirrors the mute toggle. The voice checkbox and setVoiceChange keep it in step: a zero
     * volume percentage means muted.
     */
    boolean isMuted = true;
    /**
     * Times in milliseconds of the last collection and history requests. Compared with currentTime
     * against REFRESH_INTERVAL_MS.
     */
    private long lastCollectTime = 0L;
    private long lastHistoryTime = 0L;
    private long currentTime = 0L;
    /**
     * False while the fragment is hidden, per onHiddenChanged. onPause and onResume touch trailer
     * playback and the activity's volume listener only while it is true.
     */
    private boolean isShowing = true;
    /**
     * Static, and assigned in initView. The handler drops every message while it is null or
     * finishing, and the trailer view and header inflater are built from it.
     */
    static MainActivity mainActivity;
    //预览列表滑动位置
    int previewStart = 0;
    int previewEnd = 4;
    //小视频是否第一次启动
    private boolean isFirstStart = true;
    //上次上报的日志内容
    private String lastLogContent = "";
    //上次加载的链接
    String lastTrailerUrl = "";
    /**
     * Set by the player's completion callback. It keeps resume paths from restarting the trailer,
     * and forces bindDailyRecommend to prepare it again.
     */
    boolean isSmallVideoComplete = false;

    /**
     * Cover height requested from the image URL. Same formula as layoutCoverHeight.
     */
    int glideCoverHeight = 0;
    private HomeInterface homeInterface;
    //存储当前小视频的播放进度
    long resumePosition = 0L;
    //用于判断需要重新设置小视频数据源
    private boolean needSetDataSource = false;
    /**
     * Lazily created by getInstance. initView overwrites it with whichever instance last built its
     * view.
     */
    private static FragmentHomePage instance;
    /**
     * The host activity, cast in onAttach. Told to refresh its self-info tab whenever user data
     * arrives.
     */
    private OnChangeTabSelfInfoListener tabInfoListener;
    HomeDailyAndPrevueEntity dailyAndPrevueEntity;
    HomeDailyRecommendEntity dailyRecommend;
    private OrderEntity orderEntity;
    private UserInfo userInfo;
    /**
     * Last reservation change received from PrevueObservable. MSG_PREVUE_UPDATED applies it to
     * matching prevue items.
     */
    private PrevueObservable.PrevueMessageInfo prevueMessageInfo;
    /**
     * Created in onAttach. collectionReceiver ignores broadcasts while this is still null.
     */
    HomePresenter presenter;
    /**
     * Vertical manager of the main list. pushLogData and the scroll listener read its visible
     * positions.
     */
    WrapContentLinearLayoutManager layoutManager;
    private RelativeLayout parentLayout;

    ImageView searchButton;
    ImageView titleImage;
    RelativeLayout searchLayout;
    private RelativeLayout teenagersTitleLayout;
    private View exitTeenagersButton;

    ImageView dailyImage;
    RelativeLayout videoInfoLayout;
    private ImageView collectImage;
    RelativeLayout smallViewLayout;
    private RelativeLayout dailyLayout;

    CheckBoxBelrafen voiceCheckBox;

    private TextView remindText;
    private ImageView remindIcon;
    private LinearLayout remindTextLayout;
    private LinearLayout remindIconLayout;
    private LinearLayout playLayout;
    private ImageView detailImage;

    private TextView suitText;
    private View dotOne, dotTwo, dotThree, dotFour;
    private TextView classifyOneText, classifyTwoText, classifyThreeText, classifyFourText;

    private TextView previewText;
    private RecyclerView previewRecycler;

    private Button refreshButton;

    private RelativeLayout vipBottomLayout;
    private TextView vipMessageText;
    private TextView vipContinueText;
    private ImageView vipCloseButton;

    HomeDailyAndPrevueEntity prevueEntity;
    private List<HomeDailyRecommendEntity> dailyRecommendList;

    public PumpkinSmallVideoView pumpkinSmallVideoView;
    private PumpkinDataSource dataSource;

    /**
     * 1 when the daily recommendation is in the user's collection, otherwise 0. Copied from the
     * bound item and flipped locally by toggleCollect.
     */
    private int favoriteStatus;
    /**
     * Screen width times 476/328 in integer arithmetic. A 1080 px wide screen gives 514080 / 328 =
     * 1567 px for both the cover image and the trailer area.
     */
    int layoutCoverHeight;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * 首页分类列表适配器
     */
    class HomeCategoryAdapter extends ListBaseAdapter<HomeEntity> {
        private LayoutInflater inflater;
        Context mContext;
        // The page this adapter belongs to, for the split-out row listeners.
        final FragmentHomePage homePage = FragmentHomePage.this;

        /**
         * Keeps an inflater and the context. The rows live in mDataList, inherited from
         * ListBaseAdapter and filled by the handler through addAll, setDataList and direct edits
         * of getDataList().
         */
        public HomeCategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.mContext = context;
        }

        //清理数据
        public void cleanData() {
            // Clears the rows without notifying. Callers must notify the wrapping
            // LRecyclerViewAdapter themselves.
            mDataList.clear();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses item_home: a title bar with a "more" link and a horizontal list of
            // products.
            return new CategoryViewHolder(inflater.inflate(R.layout.item_home, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder myViewHolder = (CategoryViewHolder) holder;
            // A bind past the end leaves the holder showing whatever it held before.
            if (position >= mDataList.size()) {
                return;
            }
            final HomeEntity categoryType = mDataList.get(position);
            if (mDataList.size() > 0 && categoryType != null) {
                //横向列表
                WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                myViewHolder.productRecycler.setLayoutManager(layoutManager);
                myViewHolder.productRecycler.setHasFixedSize(true);
                // The row position is stored as the tag of the inner list.
                myViewHolder.productRecycler.setTag(position);
                //赋值给标题
                myViewHolder.titleText.setText(categoryType.category_name);
                if (mDataList != null && position >= 0 && position < mDataList.size() && mDataList.size() > 0) {
                    // A fresh product adapter is built on each bind, so the horizontal list starts
                    // over from its first item. Product clicks go back to this fragment through
                    // the video-player listener.
                    HomeProductsRecyclerAdapter categoryRecyclerAdapter = new HomeProductsRecyclerAdapter(mContext, categoryType);
                    categoryRecyclerAdapter.setOutCategoryId(categoryType.category_id);
                    categoryRecyclerAdapter.setGoToVideoPlayerListener(FragmentHomePage.this);
                    myViewHolder.productRecycler.setAdapter(categoryRecyclerAdapter);
                    categoryRecyclerAdapter.notifyDataSetChanged();
                    // When the inner list stops at its last item, the next page of history (type
                    // 10) or favorites (type 20) is requested for that row. pageNum is raised
                    // first, so a row at 0 asks for page 1. Other row types do not page here.
                    myViewHolder.productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            //横向滑到末尾时加载下一页的历史或片单
                            if (newState == RecyclerView.SCROLL_STATE_IDLE
                                    && layoutManager.findLastCompletelyVisibleItemPosition() == categoryRecyclerAdapter.getItemCount() - 1) {
                                if (categoryType.category_type == 10) {
                                    categoryType.pageNum = categoryType.pageNum + 1;
                                    loadPlayRecords(categoryType.pageNum, categoryRecyclerAdapter);
                                } else if (categoryType.category_type == 20) {
                                    categoryType.pageNum = categoryType.pageNum + 1;
                                    loadFavoriteMovies(categoryType.pageNum, categoryRecyclerAdapter);
                                }
                            }
                        }
                    });
                }

                // Types 2 and 3 have no "more" link or right arrow, and their title bar is hidden
                // when the category name is empty.
                if (categoryType.category_type == 2 || categoryType.category_type == 3) {
                    //隐藏更多按钮
                    myViewHolder.moreLayout.setVisibility(View.GONE);
                    myViewHolder.rightImage.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(categoryType.category_name)) {
                        myViewHolder.topLayout.setVisibility(View.GONE);
                    } else {
                        myViewHolder.topLayout.setVisibility(View.VISIBLE);
                    }
                } else if (categoryType.category_type == 10) {
                    myViewHolder.moreLayout.setVisibility(View.GONE);
                    myViewHolder.rightImage.setVisibility(View.VISIBLE);
                    myViewHolder.moreText.setText(mContext.getResources().getString(R.string.all_tip));
                    myViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                } else if (categoryType.category_type == 20) {
                    myViewHolder.moreLayout.setVisibility(View.GONE);
                    myViewHolder.rightImage.setVisibility(View.VISIBLE);
                    myViewHolder.moreText.setText(mContext.getResources().getString(R.string.all_tip));
                    myViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else if (categoryType.category_type == 8) {
                    myViewHolder.moreLayout.setVisibility(View.GONE);
                    myViewHolder.rightImage.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(categoryType.category_name)) {
                        myViewHolder.topLayout.setVisibility(View.GONE);
                    } else {
                        myViewHolder.topLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    myViewHolder.moreLayout.setVisibility(View.GONE);
                    myViewHolder.topLayout.setVisibility(View.VISIBLE);
                    myViewHolder.moreText.setText(mContext.getResources().getString(R.string.more));
                    myViewHolder.rightImage.setVisibility(View.GONE);
                    //点击更多的标题名
                    myViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A category without an id opens nothing.
                            if (TextUtils.isEmpty(categoryType.category_id)) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), MovieClassifyActivity.class);
                            intent.putExtra("CATEGORY_ID", categoryType.category_id);
                            intent.putExtra("CATEGORY_NAME", categoryType.category_name);
                            intent.putExtra("CATEGORY_OUTSIDE_ID", CATEGORY_ID);
                            intent.putExtra("FROM_PAGE_CODE", "X3");
                            startActivity(intent);
                        }
                    });
                }
                myViewHolder.lineView.setVisibility(View.GONE);
                //标题点击
                myViewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoFastClickUtils.noFastClick()) return;
                        if (categoryType.category_type == 10 || categoryType.category_type == 20
                                || TextUtils.isEmpty(categoryType.category_id)) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), MovieClassifyActivity.class);
                        intent.putExtra("CATEGORY_ID", categoryType.category_id);
                        intent.putExtra("CATEGORY_NAME", categoryType.category_name);
                        intent.putExtra("CATEGORY_OUTSIDE_ID", CATEGORY_ID);
                        intent.putExtra("FROM_PAGE_CODE", "X3");
                        startActivity(intent);
                    }
                });
            }
        }


        /**
         * Caches the row's views, looked up once when the row is inflated.
         */
        class CategoryViewHolder extends RecyclerView.ViewHolder {
            FrameLayout topLayout;
            TextView titleText;
            LinearLayout moreLayout;
            TextView moreText;
            RecyclerView productRecycler;
            View lineView;
            ImageView rightImage;

            public CategoryViewHolder(View view) {
                super(view);
                topLayout = view.findViewById(R.id.top_rl);
                titleText = view.findViewById(R.id.title);
                moreLayout = view.findViewById(R.id.more);
                moreText = view.findViewById(R.id.txt_more);
                productRecycler = view.findViewById(R.id.viewpager);
                lineView = view.findViewById(R.id.lineView);
                rightImage = view.findViewById(R.id.his_coll_img_right);
            }
        }


    }

    /**
     * Reads the teenager flag from SharedUtils. It shows either the teenager title bar or the
     * search bar, never both. The null checks let it run before initView has found the views.
     */
    private void updateTeenagerMode() {
        isTeenagersModel = SharedUtils.getIsTeenagerModel();
        if (teenagersTitleLayout != null && searchLayout != null) {
            if (isTeenagersModel) {
                teenagersTitleLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
            } else {
                teenagersTitleLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public FragmentHomePage() {
    }

    /**
     * Double-checked lazy creation under the class lock. Because initView also assigns instance,
     * this returns the instance that last created its view once one exists.
     */
    public static FragmentHomePage getInstance() {
        if (instance == null) {
            synchronized (FragmentHomePage.class) {
                if (instance == null) {
                    instance = new FragmentHomePage();
                }
            }
        }

        return instance;
    }


    /**
     * Restores the first page saved by SaveHomeResultTask under "HOME_LISTVIEW_DATE", and the
     * banner saved under "HOME_BANNER_DATA_KEY". Posting the usual messages lets them go through
     * the same handler path as live data. With nothing cached it shows the retry view.
     */
    private void loadCachedData() {
        PkLog.d(TAG, "---noNetAddData isDeviceLimit--->" + isDeviceLimit);
        if (isDeviceLimit) {
            //设备受限时不加载缓存
            return;
        }
        HomeResult homeRsult
                = (HomeResult) SPUtils.getInstance().readObject("HOME_LISTVIEW_DATE");

        if (homeRsult != null && !homeRsult.equals("")) {
            PkLog.i(TAG, "" + (homeRsult.content == null ? "1空" : "1有"));
            // The cached list becomes homeList directly. MSG_HOME_LOADED then adds the history and
            // favorites rows to it.
            homeList = homeRsult.content;
            PkLog.i(TAG, "homeList is " + homeList.size());
            handler.sendEmptyMessage(MSG_HOME_LOADED);

            BannerResult bannerResult = (BannerResult) SPUtils.getInstance().readObject("HOME_BANNER_DATA_KEY");
            if (bannerResult != null) {
                List<BannerEntity> bannerEntityList = bannerResult.content;
                if (bannerEntityList != null) {
                    bannerList = bannerEntityList;
                    handler.sendEmptyMessage(MSG_BANNER_LOADED);
                }
            }

        } else {
            // stateView comes from PumpkinBaseFragment. Its retry view is the one returned by
            // getStateViewRetryView.
            stateView.showRetry();
        }
    }


    /**
     * Notifies the wrapper adapter rather than homeAdapter, so header, footer and rows are all
     * rebound.
     */
    final void notifyAdapterChanged() {
        if (lRecyclerAdapter != null) {
            lRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports what is on screen as action log "H71": a comma-separated list of "id##index##slot"
     * entries for the header items and the visible part of each visible row.
     */
    final void pushLogData() {
        try {
            // Visible positions are shifted down by two and one to give row indexes into
            // homeAdapter's list. For example, first 3 and last 6 give rows 1 to 4, since the
            // loop's end is exclusive. Negative results are clamped to 0 below.
            int startItem = layoutManager.findFirstVisibleItemPosition() - 2;
            int endItem = layoutManager.findLastVisibleItemPosition() - 1;

            // Nothing is reported until at least one page has been handled and indexLogList has
            // entries.
            if (indexLogList.size() == 0 || homeList == null || homeList.size() == 0) {
                PkLog.d("home_log_tag", " pushLogData return");
                return;
            }

            PkLog.d("home_log_tag", " pushLogData continue");

            logBuilder.setLength(0);


            if (startItem < 0) {
                startItem = 0;
            }
            if (endItem < 0) {
                endItem = 0;
            }
            //注意只有小于5的情况下我们才添加
            if (endItem < 5) {
                // With endItem below 4 the daily recommendation is added as slot "6". With endItem
                // at 4 only the preview items are added, as slot "7". From 5 up neither is added.
                if (endItem < 4) {
                    //首页大图位置为6，预览图位置为7
                    logBuilder.append(dailyRecommend.movie_id + "##" + dailyRecommend.movie_index + "##" + "6" + ",");
                }
                // Only the preview items in the remembered range are added, clipped to the list
                // size. The defaults give the first four.
                for (int i = previewStart; i < previewEnd && i < previewList.size(); i++) {
                    logBuilder.append(previewList.get(i).trailler_movieId + "##" + previewList.get(i).movie_index + "##" + "7" + ",");
                }
            }
            //获得List
            List<HomeEntity> list = homeAdapter.getDataList();
            // For each visible row, entries j from the row's logged start up to its end
            // (exclusive) are added.
            for (int i = startItem; i < endItem; i++) {
                if (i < indexLogList.size()) {
                    int startIndex = indexLogList.get(i).getStart();
                    int lastIndex = indexLogList.get(i).getEnd();
                    PkLog.d("home_log_tag", "---系列名字--->" + list.get(i).category_name + "\n---type--->" + list.get(i).category_type);
                    // Rows 0 and 1 are read by position as the history and favorites rows, using
                    // historyList and favoriteList with slot "1". Every other row reads contents
                    // and uses its category_type as the slot.
                    if (i == 0) {
                        //历史浏览
                        for (int j = startIndex; j < lastIndex; j++) {
                            if (list.get(i).historyList != null && list.get(i).historyList.size() > 0) {
                                History history = list.get(i).historyList.get(j);
                                logBuilder.append(history.movie_id + "##" + history.movie_index + "##" + "1" + ",");
                            }
                        }
                    } else if (i == 1) {
                        //我的片单
                        for (int j = startIndex; j < lastIndex; j++) {
                            if (list.get(i).favoriteList != null && list.get(i).favoriteList.size() > 0) {
                                Favorite favorite = list.get(i).favoriteList.get(j);
                                logBuilder.append(favorite.movie_id + "##" + favorite.movie_index + "##" + "1" + ",");
                                PkLog.d("home_log_tag", "----我的片单--->" + favorite.movie_name + "---index--->" + favorite.movie_index + "---category_id--->" + homeAdapter.getDataList().get(i).category_id);
                            }
                        }
                    } else {
                        //其它系列
                        for (int j = startIndex; j < lastIndex; j++) {
                            if (list.get(i).contents != null && list.get(i).contents.size() > 0 && list.get(i).contents.size() > j) {
                                HomeEntity.HomeDetailEntity details = list.get(i).contents.get(j);
                                // An item is logged by movie id when that is non-zero, else by
                                // category id, else by prevue id. Items with none of these are
                                // skipped.
                                if (details.getMovie_id() != 0) {
                                    logBuilder.append(details.movie_id + "##" + details.movie_index + "##" + list.get(i).category_type + ",");
                                    PkLog.d("home_log_tag", list.get(i).category_name + details.getMovieId() + "##" + details.movie_index + "##" + list.get(i).category_type + ",");
                                } else if (details.category_id != null && !details.category_id.equals("")) {
                                    logBuilder.append(details.category_id + "##" + details.category_index + "##" + list.get(i).category_type + ",");
                                    PkLog.d("home_log_tag", list.get(i).category_name + details.category_id + "##" + details.category_index + "##" + list.get(i).category_type + ",");
                                } else if (details.prevue_id != null && !details.prevue_id.equals("")) {
                                    logBuilder.append(details.prevue_id + "##" + details.movie_index + "##" + list.get(i).category_type + ",");
                                    PkLog.d("home_log_tag", list.get(i).category_name + details.prevue_id + "##" + details.movie_index + "##" + list.get(i).category_type + ",");
                                }
                            }
                        }
                    }
                }
            }

            // Drops the trailing comma. A report of "12##0##6,34##1##7," becomes
            // "12##0##6,34##1##7".
            if (logBuilder.length() > 0) {
                String result = logBuilder.deleteCharAt(logBuilder.length() - 1).toString();
                PkLog.d("home_log_tag", "ready to push log content:" + logBuilder);
                //返回的结果与上一次相同。
                if (result.equals(lastLogContent)) {
                    PkLog.d("home_log_tag", "log is same,return");
                } else {
                    VCLogGlobal.getInstance().setActionLog("H71", result);
                    PkLog.d("home_log_tag", "log push success");
                    lastLogContent = result;
                }
            }
        } catch (Exception exception) {
            PkLog.d("home_log_tag", "---push log exception--->" + exception.toString());
        }
    }

    /**
     * Listens for the three collection actions on the app-local broadcast manager. Called from
     * initView and unregistered in onDestroy. Nothing is registered while no activity is attached.
     */
    private void registerCollectReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DELETE_COLLECTION");

        intentFilter.addAction("ADD_COLLECTION");
        intentFilter.addAction("delete_all_collection_movie");

        if (getActivity() != null){
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(collectionReceiver, intentFilter);
        }
    }

    @Override
    public void bannerOnClickListener(String movieName, String movieId, int movieType, String movieIndex) {

        if (!NoFastClickUtils.noFastClick()) return;

        PkLog.d(TAG, "bannerOnClickListener movieType = " + movieType);
        if (movieType < 3) {
            Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", Integer.valueOf(movieId));
            intent.putExtra("MOVIE_TYPE", movieType);
            intent.putExtra("CATEGORY_ID", "-16");
            intent.putExtra("MOVIE_POSITION", movieIndex);
            intent.putExtra("FROM_PAGE_CODE", "X3");
            startActivity(intent);
        } else if (movieType == 3 || movieType == 4) {
            Intent intent = new Intent(getActivity(), MovieClassifyActivity.class);
            intent.putExtra("CATEGORY_ID", movieId);
            intent.putExtra("CATEGORY_NAME", movieName);
            intent.putExtra("CATEGORY_OUTSIDE_ID", "-16");
            intent.putExtra("FROM_PAGE_CODE", "X3");
            intent.putExtra("TO_PAGE_CODE", "X5");//下个页面的id
            startActivity(intent);
        }
        VCLogGlobal.getInstance().setActionLog("H17", movieId + "", movieIndex);
    }


    /**
     * Binds the first item of dailyRecommendList into the header: cover, rating, collect icon and
     * tags. It then decides whether the trailer must be prepared again, played now or deferred.
     */
    private void bindDailyRecommend() {
        //首页推荐直接播放
        PkLog.d("nihao_test", "准备播放");
        if (dailyRecommendList != null && dailyRecommendList.size() > 0) {
            dailyRecommend = dailyRecommendList.get(0);
            String imageUrl = dailyRecommend.movie_image_url;
            if (!TextUtils.isEmpty(imageUrl)) {
                // The URL's "<width>" and "<height>" placeholders are filled with the screen width
                // and width×476/328. A 720 px screen asks for 720×1044.
                glideCoverHeight = ScreenUtils.getScreenWidth(getActivity()) * 476 / 328;
                imageUrl = imageUrl.replace("<width>", String.valueOf(ScreenUtils.getScreenWidth(getActivity())))
                        .replace("<height>", String.valueOf(glideCoverHeight));
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.placeholder(R.drawable.defult_home_daily);
                options.error(R.drawable.defult_home_daily);
                Glide.with(BaseApplication.getContext())
                        .load(imageUrl)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(dailyImage);
            }
            // The rating and its dot are only ever made visible here, and never outside teenager
            // mode.
            if (!TextUtils.isEmpty(dailyRecommend.movie_degree) && !isTeenagersModel) {
                suitText.setVisibility(View.VISIBLE);
                dotOne.setVisibility(View.VISIBLE);
                suitText.setText(dailyRecommend.movie_degree);
            }

            favoriteStatus = dailyRecommend.favorite_status;
            if (favoriteStatus == 1) {
                collectImage.setImageResource(R.drawable.icon_video_detail_collect_success);
            } else {
                collectImage.setImageResource(R.drawable.icon_home_daily_collect);
            }
            // A description with an icon replaces the tag line. Otherwise the tags are built from
            // the category, country and year, or country, year and duration in teenager mode.
            if (!TextUtils.isEmpty(dailyRecommend.daily_recommend_desc) && !TextUtils.isEmpty(dailyRecommend.daily_recommend_icon)) {
                remindTextLayout.setVisibility(View.GONE);
                remindIconLayout.setVisibility(View.VISIBLE);
                Glide.with(BaseApplication.getContext())
                        .load(dailyRecommend.daily_recommend_icon)
                        .into(remindIcon);
                remindText.setText(dailyRecommend.daily_recommend_desc);
            } else {
                remindTextLayout.setVisibility(View.VISIBLE);
                remindIconLayout.setVisibility(View.GONE);
                if (isTeenagersModel) {
                    bindTeenagerCategoryInfo(dailyRecommend);
                } else {
                    bindCategoryInfo(dailyRecommend);
                }
            }
        }

        // Any network type other than "1" pauses the trailer at once.
        String type = PumpkinNetObserved.getInstance().getNowNetType();
        if (!type.equals("1")) {
            controlSmallVideo(false, "not wifi");
        }

        //预告片地址变化或小视频已播完时重新准备播放
        if (dailyRecommend != null && !lastTrailerUrl.equals(dailyRecommend.trailer_media_url)||
                isSmallVideoComplete) {
            isSmallVideoComplete = false;
            if (dailyRecommend != null && !TextUtils.isEmpty(dailyRecommend.trailer_media_url)) {
                if (PumpkinNetObserved.getInstance().getNowNetType().equals("1"))
                    lastTrailerUrl = dailyRecommend.trailer_media_url;
                // The player view is created once, on the first bind that has a trailer. Later
                // binds reuse it and only replace its data source.
                if (headerView != null && pumpkinSmallVideoView == null) {
                    pumpkinSmallVideoView = new PumpkinSmallVideoView(mainActivity);
                    pumpkinSmallVideoView.setIntercept(true);
                    pumpkinSmallVideoView.setInterceptNetRemind(true);
                    pumpkinSmallVideoView.openNetObserver(false);
                    pumpkinSmallVideoView.setOnProgressChangeListener(new PumpkinSmallVideoView.OnProgressChangeListener() {
                        @Override
                        public void onProgressChange(int currentDuration, int totalDuration) {
                            // Stores every progress tick in resumePosition, so a later reset of
                            // the data source seeks back to this point.
                            resumePosition = currentDuration;
                            //播放进度，片头8s才开始显示。
                            if (currentDuration >= SMALL_VIDEO_DELAY_MS && pumpkinSmallVideoView != null && pumpkinSmallVideoView.isPlaying()) {
                                videoInfoLayout.setVisibility(View.GONE);
                                voiceCheckBox.setVisibility(View.VISIBLE);
                                dailyImage.setVisibility(View.GONE);
                            }
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pumpkinSmallVideoView.setLayoutParams(layoutParams);
                    smallViewLayout.addView(pumpkinSmallVideoView);
                    // The player is given the PCDN manager, the media headers and the action
                    // logger, and the logger is tagged with log type "5" and view source "-57".
                    pumpkinSmallVideoView.addPcdnHandler(PumpkinPcdnManager.getInstance());
                    pumpkinSmallVideoView.setHeaders(MediaHeadersUtil.createMediaHeaders());
                    pumpkinSmallVideoView.addPlayerActionManager(PlayerActionLogger.getInstance());
                    PlayerActionLogger.getInstance().log_type = "5";
                    PlayerActionLogger.getInstance().bindViewSource("-57");
                    pumpkinSmallVideoView.setHomeSmallVideoListener(new BaseVideoView.HomeSmallVideoListener() {
                        @Override
                        public void onFirstRender() {
                        }

                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onClick() {
                        }

                        // On completion the player is paused and marked for a fresh data source,
                        // and the cover and info overlay come back. The next bind then prepares
                        // the trailer from the start.
                        @Override
                        public void onComplete() {
                            controlSmallVideo(false, "看完了小视频");
                            isSmallVideoComplete = true;
                            needSetDataSource = true;
                            videoInfoLayout.setVisibility(View.VISIBLE);
                            voiceCheckBox.setVisibility(View.GONE);
                            dailyImage.setVisibility(View.VISIBLE);
                        }
                    });
                }
                //网络切换时控制小视频播放
                PumpkinGlobal.getInstance().setNetChangeListener(new PumpkinGlobal.NetChangeListener() {
                    @Override
                    public void nowNetIsWifi() {
                        controlSmallVideo(true, "网络由4G切换至Wifi");
                    }

                    @Override
                    public void nowNetIsMobile() {
                        controlSmallVideo(false, "网络由Wifi切换至4G");
                    }
                });
                //准备播放。
                dataSource = new PumpkinDataSource();
                LinkedHashMap<String, String> playUrlMap = new LinkedHashMap<>();
                playUrlMap.put("home_trailer", dailyRecommend.trailer_media_url);
                dataSource.currentUrlIndex = 0;
                dataSource.setUrlMap(playUrlMap);
                dataSource.idFlag = -99;
                dataSource.trailerId = dailyRecommend.trailler_id;
                smallViewLayout.setVisibility(View.VISIBLE);
                dailyImage.setVisibility(View.VISIBLE);
                PkLog.d("nihao_test", "---main is intop--->" + ((MainActivity) getActivity()).mainIsInTop());
                // Plays immediately only on Wi-Fi while MainActivity reports itself on top.
                // Otherwise needSetDataSource defers setup to the next controlSmallVideo(true,
                // ...).
                if (PumpkinNetObserved.getInstance().getNowNetType().equals("1") && ((MainActivity) getActivity()).mainIsInTop()) {
                    pumpkinSmallVideoView.setUp(dataSource, 1);
                    pumpkinSmallVideoView.currentState = 0;
                    pumpkinSmallVideoView.playVideo();
                } else {
                    needSetDataSource = true;
                }
            } else {
                PkLog.d("nihao_test", "准备播放为空");
                // Without a trailer URL, the player is released and dropped, and the header falls
                // back to the static cover with its info overlay.
                if (TextUtils.isEmpty(dailyRecommend.trailer_media_url)) {
                    lastTrailerUrl = "";
                    if (pumpkinSmallVideoView != null) {
                        pumpkinSmallVideoView.releaseAll();
                        pumpkinSmallVideoView = null;
                    }
                    smallViewLayout.setVisibility(View.GONE);
                    videoInfoLayout.setVisibility(View.VISIBLE);
                    voiceCheckBox.setVisibility(View.GONE);
                    dailyImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void getAddOrDelReservationMovies(OrderEntity orderEntity) {
        if (orderEntity != null) {
            if (orderEntity.content != null) {
                this.orderEntity = orderEntity;
                handler.sendEmptyMessage(MSG_RESERVATION_CHANGED);
            }
        }
    }

    @Override
    public void getBannerDate(BannerResult result) {
        if (result != null) {
            List<BannerEntity> bannerResultList = result.content;
            if (bannerResultList != null) {
                bannerList = bannerResultList;
                PkLog.i(TAG, "result.content.size():" + result.content.size());
                handler.sendEmptyMessage(MSG_BANNER_LOADED);
                PkLog.i(TAG, "getBannerDate:" + (bannerList == null ? "0" : "1"));

                //写入bannerList 到文本中
                try {
                    SPUtils.getInstance().saveObject("HOME_BANNER_DATA_KEY", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void getCollectMovies(FavoriteEntity collect) {
        if (collect != null) {
            List<Favorite> list = collect.content;
            if (list != null) {
                if (list.size() > 0) {
                    LitePal.saveAllAsync(collect.content).listen(new SaveCallback() {
                        @Override
                        public void onFinish(boolean success) {

                        }
                    });
                    favoriteList = collect.content;
                } else {
                    if (favoriteList != null) {
                        favoriteList.clear();
                    }
                    LitePal.deleteAllAsync(Favorite.class).listen(new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int rowsAffected) {

                        }
                    });
                }
                handler.sendEmptyMessage(MSG_COLLECT_LOADED);
            }
        }
    }

    @Override
    public void getDailyAndPrevueData(List<HomeDailyAndPrevueEntity> result) {
        if (result != null) {
            dailyAndPrevueList = result;
            handler.sendEmptyMessage(MSG_BANNER_LOADED);
        }
    }


    @Override
    public void getError() {
        if (pageIndex > 0) {
            pageIndex--;
        }
        handler.sendEmptyMessage(MSG_HOME_ERROR);
        PkLog.e(TAG, "222222===-======2222222");

    }

    /**
     * 获取当前浏览的数据记录
     *
     * @param historyResult
     */
    @Override
    public void getHistoryMovies(HistoryEntity historyResult) {
        PkLog.i(TAG, "getHistoryMovies");
        // The debug log reads the first three entries, so it runs only when more than three came
        // back.
        if (historyResult != null && historyResult.content != null && historyResult.content.size() > 3) {
            PkLog.d("PlayRecordManager", historyResult.content.get(0).movie_name + "---" + historyResult.content.get(0).movie_id + "----服务器获取的播放进度--->" + historyResult.content.get(0).play_length + "\n---总长度--->" + historyResult.content.get(0).movie_duration
                    + "\n---" + historyResult.content.get(1).movie_name + "---" + historyResult.content.get(1).movie_id + "----服务器获取的播放进度--->" + historyResult.content.get(1).play_length + "\n---总长度--->" + historyResult.content.get(1).movie_duration
                    + "\n---" + historyResult.content.get(2).movie_name + "---" + historyResult.content.get(2).movie_id + "----服务器获取的播放进度--->" + historyResult.content.get(2).play_length + "\n---总长度--->" + historyResult.content.get(2).movie_duration);
        }
        if (historyResult != null) {
            List<History> list = historyResult.content;
            if (list != null && list.size() > 0) {
                for (History his : historyResult.content) {
                    his.isNeedUpload = 1;
                }
                //先清空本地历史再异步存储
                LitePal.deleteAllAsync(History.class).listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        if (historyResult != null && historyResult.content.size() > 0) {
                            LitePal.saveAllAsync(historyResult.content).listen(new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                }
                            });
                        }
                    }
                });
                historyList = historyResult.content;
            } else {
                if (historyList != null) {
                    historyList.clear();
                }
                LitePal.deleteAllAsync(History.class);
            }
            handler.sendEmptyMessage(MSG_HISTORY_LOADED);
        }
    }

    @Override
    public void getHomeData(List<HomeEntity> homeEntities) {
        HomeResult homeResult = null;
        if (homeEntities != null) {
            homeResult = new HomeResult();
            homeResult.content = homeEntities;
        }
        handleHomeResult(homeResult);
    }

    /**
     * The home page asks for neither jump list.
     */
    @Override
    public void getWelfareSuccess(List<JumpItemEntity> jumpItemEntity) {
    }

    @Override
    public void getVipListUserInfoSuccess(List<JumpItemEntity> jumpItemEntity) {
    }

    @Override
    public void getInternationalUserDataSuccess(UserResult userInfo) {
        PkLog.d("DataBaseTag", "getInternationalUserDataSuccess ----->");
        if (userInfo.content != null) {
            vipBottomLayout.setVisibility(View.GONE);
            UserInfo info = userInfo.content;
            info.user_vip_start_date = info.international_user_start_date;
            info.user_vip_end_date = info.international_user_end_date;
            // "NEW_USER" becomes type 0 with state 3, "VIP" type 1 with state 2, and "PAST_DUE"
            // only state 3. Any other value keeps its existing fields. State 3 is the value
            // isVipActive looks for, but only vipStatus set in getUserData is read by it.
            if ("NEW_USER".equals(info.international_user_type)) {
                info.user_type_int = 0;
                info.user_vip_state = 3;
            } else if ("VIP".equals(info.international_user_type)) {
                info.user_type_int = 1;
                info.user_vip_state = 2;
            } else if ("PAST_DUE".equals(info.international_user_type)) {
                info.user_vip_state = 3;
            }
            PkLog.d("DataBaseTag", "getInternationalUserDataSuccess  ---  user信息保存到数据库\n---user_id--->" + info.user_id + "\n---user_vip_state--->" + info.user_vip_state + "\n---user_vip_end_date--->" + info.user_vip_end_date);
            info.saveOrUpdateAsync("user_id = ?", String.valueOf(info.user_id)).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                }
            });

            // The user type is saved off the main thread. Type 2 is also stored as the special
            // type; any other type clears it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PumpkinTypeUtils.getInstance().saveUserType(info.user_type_int);
                    if (info.user_type_int == 2) {
                        PumpkinTypeUtils.getInstance().saveType(info.user_type_int);
                    } else {
                        PumpkinTypeUtils.getInstance().clearType();
                    }
                }
            }).start();

            LoginUserManager.getInstance().setUserInfo(info);
            UserInfoGlobal.getInstance().setUserId(info.user_id);
            UserInfoGlobal.getInstance().setPhone(info.user_phone);
            UserInfoGlobal.getInstance().setPumpkinSeedNum(info.getUser_seed_int());
            if (tabInfoListener != null) {
                tabInfoListener.refreshTabSelfInfo();
            }
            handler.sendEmptyMessage(MSG_USER_INFO_LOADED);
        }
    }


    @Override
    protected View getStateViewRetryView() {
        return parentLayout;
    }

    @Override
    public void getTeenagersHomeData(HomeResult homeResult) {
        handleHomeResult(homeResult);
    }

    /**
     * 主页刷新获取userInfo
     *
     * @param userResult
     */
    @Override
    public void getUserData(UserResult userResult) {

        // Saves the user synchronously on the calling thread and publishes it to LoginUserManager
        // and UserInfoGlobal. It records vipStatus for isVipActive, and MSG_USER_INFO_LOADED then
        // decides on the renewal banner. A missing user only hides that banner.
        if (userResult != null && userResult.content != null) {
            UserInfo info = userResult.content;
            PkLog.i(TAG, "userInfo.user_date_of_birth:" + (info.user_date_of_birth == null ? 0 : info.user_date_of_birth));
            PkLog.i(TAG, "userInfo.user_photo:" + (info.user_photo == null ? 0 : info.user_photo));
            PkLog.d("DataBaseTag", "getUserData  ---  user信息保存到数据库\n---user_id--->" + info.user_id + "\n---user_vip_state--->" + info.user_vip_state + "\n---user_vip_end_date--->" + info.user_vip_end_date);
            PumpkinGlobal.getInstance().vipStatus = info.user_vip_state;
            info.saveOrUpdate("user_id = ?", String.valueOf(info.user_id));
            new Thread(new SaveUserTypeTask(this, info)).start();

            LoginUserManager.getInstance().setUserInfo(info);
            UserInfoGlobal.getInstance().setUserId(info.user_id);
            UserInfoGlobal.getInstance().setPhone(info.user_phone);
            UserInfoGlobal.getInstance().setPumpkinSeedNum(info.getUser_seed_int());

            PkLog.e(TAG, "1111111111------>configEntity.user_type_int:" + info.user_type_int);
            if (tabInfoListener != null) {
                PkLog.e(TAG, "homeFragment 刷新tab:");
                tabInfoListener.refreshTabSelfInfo();
            }
            handler.sendEmptyMessage(MSG_USER_INFO_LOADED);
        } else {
            vipBottomLayout.setVisibility(View.GONE);
            PkLog.i(TAG, "userResult:" + (userResult == null ? 0 : 1));
        }
    }


    
    /**
     * Refreshed from SharedUtils by updateTeenagerMode. It picks teenager requests for paging and
     * the teenager tag line in the header.
     */
    public boolean isTeenagersModel;

    @Override
    public void historyAndCollectToCinemaListener(String categoryType, int movieId, int movieType, String movieIndex, int isReservation) {
        if (!NoFastClickUtils.noFastClick()) return;

        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", movieId);
        intent.putExtra("MOVIE_TYPE", movieType);
        PkLog.i(TAG + " - MovieDetailActivity2", "movieType:" + movieType);
        intent.putExtra("CATEGORY_ID", categoryType);
        intent.putExtra("MOVIE_POSITION", movieIndex);
        intent.putExtra("FROM_PAGE_CODE", "X3");//下个页面的id
        startActivity(intent);
        PkLog.i(TAG + " - CCCC", "row1111:" + movieIndex);
        PkLog.i(TAG + " - CCCC", "categoryId:" + categoryType);
        if (categoryType.equals("-15")) {
            VCLogGlobal.getInstance().setActionLog("H9", movieId + "", movieIndex);
        } else if (categoryType.equals("-14")) {
            VCLogGlobal.getInstance().setActionLog("H8", movieId + "", movieIndex);
        }
    }

    @Override
    public void gotoCinemaVideoListener(View view, int type, String title, String categoryId, int movieId, int movieType, String movieIndex) {

        if (!NoFastClickUtils.noFastClick()) return;
        PkLog.d(TAG, "gotoCinemaVideoListener movieType = " + type);
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", movieId);
        intent.putExtra("MOVIE_TYPE", movieType);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("MOVIE_POSITION", movieIndex);
        intent.putExtra("FROM_PAGE_CODE", "X3");//下个页面的id
        startActivity(intent);
        VCLogGlobal.getInstance().setActionLog("H7", categoryId + "|" + movieId, movieIndex);
    }

    @Override
    public void gotoUpComingCinemaVideoListener(View view, int type, String categoryId, String movieId, int movieType, String movieIndex) {
        if (!NoFastClickUtils.noFastClick()) return;
        if (type == 5) {
            Intent intent = new Intent(getActivity(), PrevueActivity.class);
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("MOVIE_TYPE", movieType);
            PkLog.i(TAG + " - MovieDetailActivity2", "movieType:" + movieType);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("MOVIE_POSITION", movieIndex);
            intent.putExtra("FROM_PAGE_CODE", "X3");//下个页面的id
            VCLogGlobal.getInstance().setActionLog("H7", categoryId + "|" + movieId, movieIndex);
            if (view != null) {
                PkLog.e(TAG + " - PPPPPP", "view not null");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                ContextCompat.startActivity(getActivity(), intent, options.toBundle());
            } else {
                PkLog.e(TAG + " - PPPPPP", "view is null");
                startActivity(intent);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isNeedLoadConf() {
        return true;
    }

    @Override
    protected void initData() {
        if (!PumpkinGlobal.getInstance().getDoNotRefreshHomeData()) {
            refreshData("initData", true);
        }
    }


    @Override
    public void initView(View rootView) {
        isFirstStart = true;
        registerCollectReceiver();
        parentLayout = rootView.findViewById(R.id.layout_parent);
        searchLayout = rootView.findViewById(R.id.rl_search);
        teenagersTitleLayout = rootView.findViewById(R.id.rl_teenagers_title);
        exitTeenagersButton = rootView.findViewById(R.id.exit_teenagers_btn);
        searchButton = rootView.findViewById(R.id.search_home_btn);
        mRecyclerView = rootView.findViewById(R.id.list);
        titleImage = rootView.findViewById(R.id.home_title);
        emptyView = rootView.findViewById(R.id.empty_view);
        refreshButton = rootView.findViewById(R.id.btn_refresh);
        vipBottomLayout = rootView.findViewById(R.id.bottom_vip_rl);
        // Overseas builds never show the renewal banner.
        if (PumpkinGlobal.getInstance().isOverseas) {
            vipBottomLayout.setVisibility(View.GONE);
        }
        vipMessageText = rootView.findViewById(R.id.bottom_vip_rl_msg);
        vipMessageText.setSelected(true);
        vipContinueText = rootView.findViewById(R.id.bottom_vip_rl_continue);
        vipCloseButton = rootView.findViewById(R.id.bottom_vip_rl_close);
        // Starts the search bar fully transparent.
        searchLayout.getBackground().setAlpha(0);

        updateTeenagerMode();

        mainActivity = (MainActivity) getActivity();

        instance = this;

        initHeaderView();
    }

    @Override
    protected void loadConfFailed(boolean needRetry, String message) {
        super.loadConfFailed(needRetry, message);
        if (needRetry) {
            stateView.showRetry();
        }
    }


    private void initHeaderView() {
        // init header view
        inflater = LayoutInflater.from(mainActivity);
        headerView = inflater.inflate(R.layout.fragment_homepage_head_new, null);
        dailyLayout = (RelativeLayout) headerView.findViewById(R.id.layout_home_daily_recommend);
        dailyImage = (ImageView) headerView.findViewById(R.id.image_top_daily_recommend);
        videoInfoLayout = (RelativeLayout) headerView.findViewById(R.id.ll_video_info);
        smallViewLayout = (RelativeLayout) headerView.findViewById(R.id.rl_pumpkin_small_view);
        layoutCoverHeight = ScreenUtils.getScreenWidth(getActivity()) * 476 / 328;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dailyImage.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getActivity());
        params.height = layoutCoverHeight;
        //分享代码修改宽高
        Constants.homeVideoWidth = ScreenUtils.getScreenWidth(getActivity());
        Constants.homeVideoHeight = layoutCoverHeight;
        dailyImage.setLayoutParams(params);
        smallViewLayout.setLayoutParams(params);
        // All header buttons route to onClick, which tells them apart by id.
        headerView.findViewById(R.id.ll_home_daily_recommend_collect).setOnClickListener(this);
        collectImage = (ImageView) headerView.findViewById(R.id.home_daily_recommend_collect);
        collectImage.setOnClickListener(this);
        playLayout = (LinearLayout) headerView.findViewById(R.id.home_daily_recommend_play);
        playLayout.setOnClickListener(this);
        detailImage = (ImageView) headerView.findViewById(R.id.home_daily_recommend_detail);
        detailImage.setOnClickListener(this);
        smallViewLayout.setOnClickListener(this);
        dailyImage.setOnClickListener(this);
        remindTextLayout = (LinearLayout) headerView.findViewById(R.id.ll_remind_text);
        remindIconLayout = (LinearLayout) headerView.findViewById(R.id.ll_remind_icon);
        remindIcon = (ImageView) headerView.findViewById(R.id.iv_home_remind_icon);
        remindText = (TextView) headerView.findViewById(R.id.tv_home_remind_text);

        previewText = (TextView) headerView.findViewById(R.id.home_text_preview);
        previewRecycler = (RecyclerView) headerView.findViewById(R.id.home_recycler_preview);
        voiceCheckBox = (CheckBoxBelrafen) headerView.findViewById(R.id.cb_home_voice);
        // Checked means muted, which matches the player's default state. Checking also records the
        // voice as off globally and tells MainActivity not to open the volume.
        voiceCheckBox.setChecked(true);
        voiceCheckBox.setOnStatusChangeListener(new CheckBoxBelrafen.OnStatusChangeListener() {
            @Override
            public void onStatusChange(boolean isChecked) {
                pumpkinSmallVideoView.setIsShowingSubtitle(true);
                if (isChecked) {
                    pumpkinSmallVideoView.setVideoMute(true);
                    isMuted = true;
                    PumpkinGlobal.getInstance().setVoice(false);
                    if (getActivity() != null && (getActivity() instanceof MainActivity)) {
                        ((MainActivity) getActivity()).setReceiveOpenVolume(false);
                    }
                } else {
                    pumpkinSmallVideoView.setVideoMute(false);
                    isMuted = false;
                    PumpkinGlobal.getInstance().setVoice(true);
                }
            }
        });
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        previewRecycler.setLayoutManager(ms);
        previewRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After scrolling stops, the visible range is saved. First 2 and last 5 give
                    // previewStart 2 and previewEnd 6.
                    int first = ms.findFirstVisibleItemPosition();
                    int last = ms.findLastVisibleItemPosition();
                    previewStart = Math.max(Math.min(first, last), 0);
                    previewEnd = Math.max(first, last) + 1;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        suitText = (TextView) headerView.findViewById(R.id.text_suit);
        classifyOneText = (TextView) headerView.findViewById(R.id.text_classify_one);
        classifyTwoText = (TextView) headerView.findViewById(R.id.text_classify_two);
        classifyThreeText = (TextView) headerView.findViewById(R.id.text_classify_three);
        classifyFourText = (TextView) headerView.findViewById(R.id.text_classify_forth);

        dotOne = (View) headerView.findViewById(R.id.home_dot_one);
        dotTwo = (View) headerView.findViewById(R.id.home_dot_two);
        dotThree = (View) headerView.findViewById(R.id.home_dot_three);
        dotFour = (View) headerView.findViewById(R.id.home_dot_four);

        refreshButton.setVisibility(View.VISIBLE);

        vipBottomLayout.setOnClickListener(this);
        vipMessageText.setOnClickListener(this);
        vipContinueText.setOnClickListener(this);
        vipCloseButton.setOnClickListener(this);

        searchButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        exitTeenagersButton.setOnClickListener(this);

        //拦截搜索栏的点击
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // set adapter
        homeAdapter = new HomeCategoryAdapter(mainActivity);

        // The wrapper holds the header and footer views around homeAdapter's rows. Row i is found
        // in it with getAdapterPosition(false, i).
        lRecyclerAdapter = new LRecyclerViewAdapter(homeAdapter);
        mRecyclerView.setAdapter(lRecyclerAdapter);

        layoutManager = new WrapContentLinearLayoutManager(mainActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(0);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerAdapter.addHeaderView(headerView);
        // A pull refreshes everything through refreshData.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData("点击刷新按钮", false);
            }
        });
        // Raises pageIndex before requesting. getError steps it back and an empty page ends
        // paging. The footer goes into its loading state, which refreshData checks before
        // starting.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isEndReached = false;
                //加载更多
                pageIndex = pageIndex + 1;
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Loading);
                lRecyclerAdapter.notifyItemRangeChanged(lRecyclerAdapter.getItemCount() - lRecyclerAdapter.getFooterViewsCount(), lRecyclerAdapter.getFooterViewsCount() + 1);
                if (isTeenagersModel) {
                    presenter.getTeenagersHomeData(pageIndex, PAGE_SIZE);
                    return;
                }
                presenter.getHomeData(pageIndex, PAGE_SIZE);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Only a list at rest updates isInTop, tells the listener whether it can scroll
                // further down, and reports the visible items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当前第一个完全可见的位置
                    int visibleItemCountIndex = layoutManager.findFirstCompletelyVisibleItemPosition();

                    if (visibleItemCountIndex == 0) {
                        isInTop = true;
                    } else {
                        isInTop = false;
                    }
                    if (isHomeInterface != null) {
                        isHomeInterface.isBack(!recyclerView.canScrollVertically(1));
                    }

                    pushLogData();
                }
            }
        });
        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Appends the rows and keeps homeItemCount equal to the rows added since the last reset.
     */
    private void addHomeEntities(List<HomeEntity> entities) {
        homeAdapter.addAll(entities);
        homeItemCount += entities.size();
    }

    private void handleHomeResult(HomeResult homeResult) {
        // The listener is told before the outcome is checked, so it also hears about empty and
        // failed pages.
        if (homeInterface != null) {
            homeInterface.getHomeDataSuccess();
        }

        // A non-empty page is shown, an empty one marks the end, and a null result counts as a
        // failure. Only page 0 is saved for loadCachedData, on a background thread; the page shows
        // a copy, so the rows it adds are not written into the list being saved.
        if (homeResult != null && homeResult.content != null && homeResult.content.size() > 0) {
            if (pageIndex == 0) {
                new Thread(new SaveHomeResultTask(this, homeResult)).start();
                homeList = new ArrayList<>(homeResult.content);
                PkLog.d(TAG, "homelist.size--->" + homeList.size());
                handler.sendEmptyMessage(MSG_HOME_LOADED);
            } else {
                if (homeResult.content != null && homeResult.content.size() > 0) {
                    // Later pages are not copied. homeList then holds only this page, for the
                    // handler to append.
                    homeList = homeResult.content;
                    handler.sendEmptyMessage(MSG_HOME_MORE_LOADED);
                }
            }
        } else if (homeResult != null) {
            isEndReached = true;
            handler.sendEmptyMessage(MSG_HOME_END);
        } else {
            handler.sendEmptyMessage(MSG_HOME_FAILED);
        }
    }

    public void getUpcomingMovies(HomeResult homeResult) {
    }

    @Override
    public void loadingError() {

    }

    private void onListUpdated() {
    }

    /**
     * Runs every list and header change on the looper it was created on. It keeps the fragment
     * through a weak reference and drops all messages once the activity is gone or finishing.
     */
    class HomeMessageHandler extends Handler {

        private WeakReference<FragmentHomePage> pageRef;

        HomeMessageHandler(FragmentHomePage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentHomePage page = pageRef.get();
            if (mainActivity == null || mainActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                //  新增模板数据
                case MSG_HOME_LOADED:
                    // A loaded first page shows the content state and, on refresh, first empties
                    // the rows and their count.
                    stateView.showContent();
                    page.handler.removeMessages(MSG_HOME_LOADED);
                    if (page.isRefreshing) {
                        page.homeAdapter.cleanData();
                        homeItemCount = 0;
                    }
                    //设置首页的分类类型
                    if (homeList != null && homeList.size() > 0) {
                        // Favorites go in at index 0 first and history at index 0 after. The page
                        // therefore starts with history, then favorites, then the server rows.
                        // Each is added only when its list is non-empty and the fragment is
                        // attached.
                        if (favoriteList != null && favoriteList.size() > 0 && page.isAdded()) {
                            HomeEntity favoriteHomeEntity = new HomeEntity();
                            favoriteHomeEntity.category_id = "-15";
                            favoriteHomeEntity.category_type = 20;
                            favoriteHomeEntity.category_name = getResources().getString(R.string.movie_collect);
                            favoriteHomeEntity.category_page_code = "X17";
                            favoriteHomeEntity.favoriteList = favoriteList;
                            homeList.add(0, favoriteHomeEntity);
                        }
                        if (historyList != null && historyList.size() > 0 && page.isAdded()) {
                            HomeEntity historyHomeEntity = new HomeEntity();
                            historyHomeEntity.category_id = "-14";
                            historyHomeEntity.category_type = 10;
                            historyHomeEntity.category_name = getResources().getString(R.string.movie_history);
                            historyHomeEntity.category_page_code = "X16";
                            historyHomeEntity.historyList = historyList;
                            homeList.add(0, historyHomeEntity);
                        }
                        if (homeList != null) {

                            // Refresh-button loads replace every row with this page. Other loads
                            // append it.
                            if (page.isManualRefresh) {
                                //手动刷新时替换全部数据
                                page.homeAdapter.clear();
                                page.notifyAdapterChanged();
                                homeAdapter.setDataList(homeList);
                            } else {
                                page.addHomeEntities(homeList);
                            }
                        }
                    }
                    // One log entry per row of the page, in row order, for pushLogData.
                    for (int i = 0; i < homeList.size(); i++) {
                        indexLogList.add(new HomeIndexLogEntity());
                    }
                    if (page.isRefreshing) {
                        page.isRefreshing = false;
                        page.mRecyclerView.refreshComplete();
                        onListUpdated();
                    }
                    RecyclerViewStateUtils.setFooterViewState(page.mRecyclerView, LoadingFooter.State.Normal);
                    page.notifyAdapterChanged();
                    // After a button refresh the flag is cleared and the list is put back into its
                    // refreshing state.
                    if (isManualRefresh) {
                        isManualRefresh = false;
                        mRecyclerView.setRefreshing(true);
                    }
                    break;
                case MSG_HOME_MORE_LOADED:
                    // A later page is appended after any rows cleared by a pending refresh. Its
                    // footer goes back to normal so load more can fire again.
                    page.handler.removeMessages(MSG_HOME_MORE_LOADED);
                    if (page.isRefreshing) {
                        page.homeAdapter.clear();
                        homeItemCount = 0;
                    }
                    if (homeList != null && homeList.size() > 0) {
                        page.addHomeEntities(homeList);
                    }
                    if (page.isRefreshing) {
                        page.isRefreshing = false;
                        page.mRecyclerView.refreshComplete();
                    }
                    for (int i = 0; i < homeList.size(); i++) {
                        indexLogList.add(new HomeIndexLogEntity());
                    }
                    RecyclerViewStateUtils.setFooterViewState(page.mRecyclerView, LoadingFooter.State.Normal);
                    break;
                case MSG_HOME_FAILED:
                    // Null results reset the footer and keep the rows already shown.
                    page.handler.removeMessages(MSG_HOME_FAILED);
                    RecyclerViewStateUtils.setFooterViewState(page.mRecyclerView, LoadingFooter.State.Normal);
                    page.notifyAdapterChanged();
                    break;
                case MSG_HOME_ERROR:
                    page.handler.removeMessages(MSG_HOME_ERROR);
                    // The pull indicator is closed before either branch.
                    page.mRecyclerView.refreshComplete();
                    if (page.isRefreshing) {
                        page.isRefreshing = false;
                        page.homeAdapter.clear();
                        page.onListUpdated();
                        // On a failed refresh the rows are cleared, and the cached first page is
                        // shown only when pageIndex is 0. A failed refresh-button load empties
                        // homeList and falls back to the cache; a failed load-more keeps the rows.
                        if (pageIndex == 0) {
                            loadCachedData();
                        }
                    } else {
                        PkLog.i(TAG, "here  2 is ");
                        if (isManualRefresh) {
                            if (homeList != null) {
                                homeList.clear();
                            }
                            loadCachedData();
                        }
                        RecyclerViewStateUtils.setFooterViewState(page.mRecyclerView, LoadingFooter.State.Normal);
                    }
                    page.notifyAdapterChanged();
                    break;
                case MSG_HOME_END:
                    // An empty page ends paging. Outside a refresh the footer switches to its end
                    // state, given (pageIndex + 1) × PAGE_SIZE. With pageIndex 2 that is 60.
                    page.handler.removeMessages(MSG_HOME_END);
                    page.mRecyclerView.refreshComplete();
                    if (page.isRefreshing) {
                        page.isRefreshing = false;
                        page.notifyAdapterChanged();
                    } else {
                        page.notifyAdapterChanged();
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, page.mRecyclerView,
                                (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    }
                    break;
                case MSG_BANNER_LOADED:
                    // Banner and header data share this code. Both bind the header again from the
                    // last dailyAndPrevueList.
                    page.handler.removeMessages(MSG_BANNER_LOADED);
                    PkLog.i(TAG, "bannerEntityList:" + bannerList.size());
                    bindDailyAndPrevueData(dailyAndPrevueList);
                    break;
                case MSG_HISTORY_LOADED:
                    // Works only once rows are shown, since MSG_HOME_LOADED adds the history row
                    // itself. An existing "-14" row gets the new list, and wrapper position of row
                    // 0 is redrawn. Otherwise a new row is put at index 0. An empty history
                    // removes the row.
                    page.handler.removeMessages(MSG_HISTORY_LOADED);
                    if (homeList != null && homeList.size() >= 0 && homeAdapter != null
                            && homeAdapter.getDataList() != null
                            && homeAdapter.getDataList().size() > 0) {
                        if (historyList != null && historyList.size() > 0) {
                            boolean isHomePageNeedHistory = false;
                            for (HomeEntity entity : homeAdapter.getDataList()) {
                                if (entity.category_id.equals("-14")) {
                                    entity.pageNum = 0;
                                    entity.historyList = historyList;
                                    lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false, 0));
                                    isHomePageNeedHistory = true;
                                }
                            }
                            if (!isHomePageNeedHistory) {
                                HomeEntity historyHomeEntity = new HomeEntity();
                                historyHomeEntity.category_id = "-14";
                                historyHomeEntity.category_type = 10;
                                historyHomeEntity.category_name = getResources().getString(R.string.movie_history);
                                historyHomeEntity.category_page_code = "X16";
                                historyHomeEntity.historyList = historyList;
                                historyHomeEntity.pageNum = 0;
                                homeAdapter.getDataList().add(0, historyHomeEntity);
                                page.notifyAdapterChanged();
                            }
                        } else {
                            if (homeAdapter.getDataList() != null) {
                                HomeEntity historyEntity = null;
                                for (HomeEntity entity : homeAdapter.getDataList()) {
                                    if (entity.category_id.equals("-14")) {
                                        if (entity.historyList != null) {
                                            entity.historyList.clear();
                                            entity.historyList = null;
                                        }
                                        historyEntity = entity;
                                    }
                                }
                                if (historyEntity != null) {
                                    homeAdapter.getDataList().remove(historyEntity);
                                }
                            }
                            page.notifyAdapterChanged();
                        }
                    }
                    break;
                case MSG_COLLECT_LOADED:
                    // Like the history case for the "-15" row. A new favorites row goes at index 1
                    // when a history row exists, or at 0 when none does, so history stays first.
                    // An existing row is redrawn at the matching position, and an empty list
                    // removes it.
                    page.handler.removeMessages(MSG_COLLECT_LOADED);
                    if (homeList != null && homeList.size() >= 0 && homeAdapter != null
                            && homeAdapter.getDataList() != null
                            && homeAdapter.getDataList().size() > 0) {
                        if (favoriteList != null && favoriteList.size() > 0) {
                            boolean isHomePageNeedCollect = false;
                            boolean isHomePageNeedHistory = false;
                            for (HomeEntity entity : homeAdapter.getDataList()) {
                                if (entity.category_id.equals("-15")) {
                                    entity.favoriteList = favoriteList;
                                    entity.pageNum = 0;
                                    isHomePageNeedCollect = true;
                                }
                                if (entity.category_id.equals("-14")) {
                                    isHomePageNeedHistory = true;
                                }
                            }
                            if (!isHomePageNeedCollect) {
                                HomeEntity collectionHomeEntity = new HomeEntity();
                                collectionHomeEntity.category_id = "-15";
                                collectionHomeEntity.category_type = 20;
                                collectionHomeEntity.category_name = getResources().getString(R.string.movie_collect);
                                collectionHomeEntity.category_page_code = "X17";
                                collectionHomeEntity.favoriteList = favoriteList;
                                collectionHomeEntity.pageNum = 0;
                                if (!isHomePageNeedHistory) {
                                    homeAdapter.getDataList().add(0, collectionHomeEntity);
                                } else {
                                    homeAdapter.getDataList().add(1, collectionHomeEntity);
                                }
                                page.notifyAdapterChanged();
                            } else {
                                //刷新
                                if (isHomePageNeedHistory) {
                                    lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false, 1));
                                } else {
                                    lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false, 0));
                                }
                            }
                        } else {
                            if (homeAdapter.getDataList() != null) {
                                HomeEntity collectionEntity = null;
                                for (HomeEntity entity : homeAdapter.getDataList()) {
                                    if (entity.category_id.equals("-15")) {
                                        if (entity.favoriteList != null) {
                                            entity.favoriteList.clear();
                                            entity.favoriteList = null;
                                        }
                                        collectionEntity = entity;
                                    }
                                }
                                if (collectionEntity != null) {
                                    homeAdapter.getDataList().remove(collectionEntity);
                                }
                            }
                            page.notifyAdapterChanged();
                        }
                    }
                    break;
                case MSG_ITEM_CHANGED:
                    page.handler.removeMessages(MSG_ITEM_CHANGED);
                    // arg1 carries the row index, translated to the wrapper's position before
                    // notifying.
                    int position = msg.arg1;
                    lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false, position));
                    break;
                case MSG_SCROLL_TO_TOP:
                    // A double tap on the tab scrolls up, then comes here after 100 ms. When
                    // isVipActive is true it opens the overseas pay tip or the renewal page and
                    // stops. Otherwise it starts the pull-refresh state.
                    page.handler.removeMessages(MSG_SCROLL_TO_TOP);
                    if (isVipActive()) {
                        if (PumpkinGlobal.getInstance().isOverseas) {
                            Intent intent5 = new Intent();
                            intent5.setClass(((MainActivity) getActivity()), InternationalPayTipActivity.class);
                            intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ((MainActivity) getActivity()).startActivity(intent5);
                        } else {
                            RenewActivity.Companion.gotoRenewActivity(getContext());
                        }
                        return;
                    }
                    mRecyclerView.setRefreshing(true);
                    break;
                case MSG_RESERVATION_CHANGED:
                    page.handler.removeMessages(MSG_RESERVATION_CHANGED);
                    break;
                case MSG_USER_INFO_LOADED:
                    // Decides whether to show the renewal banner. vipSurplus is the stored window
                    // in days, and dataDay is the days left until the VIP end date plus one. The
                    // banner shows only outside overseas builds, with auto-renew on, and when 0 <
                    // dataDay ≤ vipSurplus. A window of 7 with 3 days left gives dataDay 4, which
                    // replaces "%s" in the stored text.
                    page.handler.removeMessages(MSG_USER_INFO_LOADED);
                    userInfo = LoginUserManager.getInstance().getUserInfo();
                    int vipSurplus = SPUtils.getInstance().getInt("USER_VIP_RENEW_DAYS");
                    String name = String.valueOf(userInfo.user_id);
                    SPUtils.getInstance().saveInt("USER_VIP_RENEW_STATUS", userInfo.user_auto_status);
                    boolean isPay = SPUtils.getInstance().getBoolean("PAY_OK");
                    if (vipSurplus != 0) {
                        if (userInfo != null) {
                            String vipDate = userInfo.user_vip_end_date;
                            int dataDay;
                            if (isPay) {
                                dataDay = DateTools.getDataDayDiffCount(vipDate);
                                dataDay = dataDay + 1;
                            } else {
                                if (name != null && !TextUtils.isEmpty(name)) {
                                    String userName = String.valueOf(userInfo.user_id);
                                    if (!name.equals(userName)) {
                                        SPUtils.getInstance().deleteData("HOMEPAGE_VIP_SURPLUS_ISSHOW");
                                    }
                                }
                                dataDay = PumpkinGlobal.getDueDate("HOMEPAGE_VIP_SURPLUS_ISSHOW", vipDate);
                                dataDay = dataDay + 1;
                            }
                            // PAY_OK is cleared after one use, so only the first user-info load
                            // after a payment uses the plain day difference.
                            SPUtils.getInstance().saveBoolean("PAY_OK", false);
                            if (!PumpkinGlobal.getInstance().isOverseas && dataDay <= vipSurplus && dataDay > 0) {
                                if (userInfo.user_auto_status == 0) {//不是自动续费
                                    vipBottomLayout.setVisibility(View.GONE);
                                } else {//是自动续费
                                    vipBottomLayout.setVisibility(View.VISIBLE);
                                    String autoEnd = SPUtils.getInstance().getString("VIP_SURPLUS_MSG");
                                    String type = SPUtils.getInstance().getString("VIP_SURPLUS_MSGLEFT");
                                    SPUtils.getInstance().saveLong("VIP_SURPLUS_DATE", dataDay);
                                    String valueType = type.replace("%s", dataDay + "");
                                    vipMessageText.setText(valueType + "," + autoEnd);
                                }
                            } else {
                                vipBottomLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        vipBottomLayout.setVisibility(View.GONE);
                    }
                    break;
                case MSG_PREVUE_UPDATED:
                    // Applies the last reservation change to every prevue item with that id in
                    // type-5 rows. Status 0 marks it reserved, 666 clears it, and the row is
                    // redrawn with the "update" payload.
                    for (int i = 0; i < homeAdapter.getDataList().size(); i++) {
                        HomeEntity entity = homeAdapter.getDataList().get(i);
                        if (entity.category_type == 5) {
                            List<HomeEntity.HomeDetailEntity> contents = entity.contents;
                            for (int j = 0; j < contents.size(); j++) {
                                if (prevueMessageInfo != null && !prevueMessageInfo.getMovieID().equals("") && contents.get(j).prevue_id.equals(prevueMessageInfo.getMovieID())) {
                                    if (prevueMessageInfo.getStatus() == 0) {
                                        contents.get(j).movie_reservation_status = 1;
                                    } else if (prevueMessageInfo.getStatus() == 666) {
                                        contents.get(j).movie_reservation_status = 0;
                                    }
                                    lRecyclerAdapter.notifyItemChanged(lRecyclerAdapter.getAdapterPosition(false, i), "update");
                                }
                            }
                        }
                    }
                    break;
                case MSG_COLLECT_REFRESH:
                    // Posted by toggleCollect. Its isClickCollect flag makes the gate pass at
                    // once, so the first favorites page is fetched and the pull indicator closed.
                    // Nothing happens offline.
                    if (NetworkUtil.isNetworkAvailable(mainActivity)) {
                        currentTime = System.currentTimeMillis();
                        if (PumpkinGlobal.getInstance().isClickCollect || PumpkinGlobal.getInstance().isDeleteCollect || currentTime - lastCollectTime >= REFRESH_INTERVAL_MS) {
                            PumpkinGlobal.getInstance().isClickCollect = false;
                            PumpkinGlobal.getInstance().isDeleteCollect = false;
                            presenter.getCollectMovies(0, COLLECT_PAGE_SIZE);
                            lastCollectTime = currentTime;
                        }
                        mRecyclerView.refreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNetError(String msg) {

    }

    @Override
    public void submitTvLoginSuccess() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangeTabSelfInfoListener) {
            PkLog.e(TAG, "homeFragment onattach");
            tabInfoListener = (OnChangeTabSelfInfoListener) context;
        } else {
            PkLog.e(TAG, "homeFragment mOnChangeTabSelfInfoListener is null");
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        presenter = new HomePresenterImpl(this);
        //注册一个监听器，监听预告片预约变化
        PrevueObservable.getInstance().addObserver(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        PkLog.d("nihao_test", "---  onHiddenChanged  --->" + hidden);
        isShowing = !hidden;
        if (hidden) {
            controlSmallVideo(false, "onHiddenChanged");
            needSetDataSource = true;
            try {
                ((MainActivity) getActivity()).setVolumeListener(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((MainActivity) getActivity()).setVolumeListener(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!PumpkinGlobal.isUserCancelMuteModel) {
                PumpkinGlobal.getInstance().setVoice(true);
            } else {
                PumpkinGlobal.getInstance().setVoice(false);
            }
            if (isInTop && !isSmallVideoComplete) {
                controlSmallVideo(true, "onResume");
            }
            currentTime = System.currentTimeMillis();
            if (PumpkinGlobal.getInstance().isClickCollect || PumpkinGlobal.getInstance().isDeleteCollect || currentTime - lastCollectTime >= REFRESH_INTERVAL_MS) {
                PumpkinGlobal.getInstance().isClickCollect = false;
                presenter.getCollectMovies(0, COLLECT_PAGE_SIZE);
                lastCollectTime = currentTime;
            }
            if (PumpkinGlobal.getInstance().isEnterPlay || PumpkinGlobal.getInstance().isDeletePlay || currentTime - lastHistoryTime >= REFRESH_INTERVAL_MS) {
                PumpkinGlobal.getInstance().isEnterPlay = false;
                presenter.getHistoryMoives(0, HISTORY_PAGE_SIZE);
                lastHistoryTime = currentTime;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        PkLog.d("nihao_test", "---  onPause  --->");
        if (isShowing) {
            controlSmallVideo(false, "onPause");
            needSetDataSource = true;
            try {
                ((MainActivity) getActivity()).setVolumeListener(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        PkLog.i("nihao_test", "onResume:  ---isInTop--->" + isInTop + "---isShowFragment--->" + isShowing + "---smallVideoIsComplete--->" + isSmallVideoComplete);

        if (isShowing) {
            if (!PumpkinGlobal.isUserCancelMuteModel) {
                PumpkinGlobal.getInstance().setVoice(true);
            } else {
                PumpkinGlobal.getInstance().setVoice(false);
            }
        }

        if (isInTop && isShowing && !isSmallVideoComplete) {
            controlSmallVideo(true, "onResume");
        }

        if (isShowing) {
            try {
                ((MainActivity) getActivity()).setVolumeListener(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        refreshOnResume();

        cn.belrafen.cinema.utils.TimerUtil.timer(LOG_TIMER_DELAY_MS, new cn.belrafen.cinema.utils.TimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                //日志数据上传。
                pushLogData();
            }
        });

    }

    private void refreshOnResume() {
        // Offline nothing is fetched. When isVipActive is true nothing is fetched either; if a
        // splash or other jump is pending, those markers are cleared after two seconds.
        if (NetworkUtil.isNetworkAvailable(mainActivity)) {
            //需要续费时直接跳转
            if (isVipActive()) {
                if (!((MainActivity) getActivity()).isHaveSplashJump() && TextUtils.isEmpty(((MainActivity) getActivity()).getAliJumpMessage())) {
                    PkLog.d("home_refresh", "---loadData  do not HaveSplashJump---》");
                    return;
                } else {
                    PkLog.d("home_refresh", "---loadData  isHaveSplashJump---》");
                    TimerUtil.timer(2000, new TimerUtil.IRxNext() {
                        @Override
                        public void doNext(long number) {
                            ((MainActivity) getActivity()).setHaveSplashJump(false);
                            ((MainActivity) getActivity()).setAliJumpMessage("");
                        }
                    });
                }
                return;
            }
            PkLog.i(TAG, "onResume1");
            currentTime = System.currentTimeMillis();
            if (PumpkinGlobal.getInstance().isClickCollect || PumpkinGlobal.getInstance().isDeleteCollect || currentTime - lastCollectTime >= REFRESH_INTERVAL_MS) {
                PumpkinGlobal.getInstance().isClickCollect = false;
                PumpkinGlobal.getInstance().isDeleteCollect = false;
                presenter.getCollectMovies(0, COLLECT_PAGE_SIZE);
                lastCollectTime = currentTime;
            }

            // A collect change on the header recommendation makes the header data load again, so
            // its collect icon is bound from fresh data.
            if (PumpkinGlobal.getInstance().isClickSplendidCollect || PumpkinGlobal.getInstance().isDeleteSplendidCollect) {
                PumpkinGlobal.getInstance().isClickSplendidCollect = false;
                PumpkinGlobal.getInstance().isDeleteSplendidCollect = false;
                presenter.getDailyAndPrevueData();
            }
            if (PumpkinGlobal.getInstance().isEnterPlay || PumpkinGlobal.getInstance().isDeletePlay || currentTime - lastHistoryTime >= REFRESH_INTERVAL_MS) {
                PumpkinGlobal.getInstance().isEnterPlay = false;
                PumpkinGlobal.getInstance().isDeletePlay = false;
                presenter.getHistoryMoives(0, HISTORY_PAGE_SIZE);
                lastHistoryTime = currentTime;
            }
            // When ResumeCheckUtil.checkTag returns true for this class, the pull indicator is
            // left as it is.
            if (ResumeCheckUtil.checkTag(FragmentHomePage.class.getSimpleName())) {
                return;
            }
            PkLog.d("vip_renewal_tag", "---FragmentHomePage refresh user info---");
            mRecyclerView.refreshComplete();
        }

    }

    @Override
    public void orderbuttonclick(String orderIndex, int movieID, int orderType, String orderID, int row) {
        presenter.getAddOrDelReservation(movieID, row);
    }

    private void toggleCollect() {
        // The flag makes the next collection refresh run regardless of the interval.
        PumpkinGlobal.getInstance().isClickCollect = true;
        try {
            // The icon, the toast, favoriteStatus and the local table are flipped at once, before
            // any server answer.
            if (favoriteStatus == 0) {
                ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_tip), 2000);
                collectImage.setImageResource(R.drawable.icon_video_detail_collect_success);
                favoriteStatus = 1;
                //保存到数据库
                Favorite favorite = DataUtils.getHomeDailyRecommendFavorite(dailyRecommend);
                favorite.saveOrUpdate("movie_id = ?", String.valueOf(favorite.movie_id));
            } else {
                ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                collectImage.setImageResource(R.drawable.icon_home_daily_collect);
                favoriteStatus = 0;
                LitePal.deleteAll(Favorite.class, "movie_id = ?", String.valueOf(dailyRecommend.movie_id));
            }

            //刷新首页片单
            handler.sendEmptyMessage(MSG_COLLECT_REFRESH);

            // The JSON form of the change is only logged. The server is told through an MQTT
            // OPERATE message built by MqttMessageFormat with the user, device, movie, new state
            // and app version.
            UserFavoriteEntity favoriteEntity = new UserFavoriteEntity();
            UserFavorite userFavorite = new UserFavorite();
            userFavorite.movie_id = dailyRecommend.movie_id;
            userFavorite.state = favoriteStatus;
            userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
            favoriteEntity.content = userFavorite;
            favoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            favoriteEntity.msg_type = "collection_movie";
            String message = JSON.toJSONString(favoriteEntity);
            //通过MQTT同步收藏状态
            String collectionMovieData = MqttMessageFormat.collectionMovie(String.valueOf(userFavorite.user_id), String.valueOf(favoriteEntity.device_id), String.valueOf(userFavorite.movie_id), String.valueOf(userFavorite.state), AppUtil.APP_VER);
            PumpkinGlobal.mMQTT.sendMqttMessage(collectionMovieData, MQTT.message_type.OPERATE, mqttListener);
            PkLog.i(TAG, "favoriteMessage:" + message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs incoming messages. Successful sends are ignored.
     */
    private MQTTClient.MQTTReceiveListener mqttListener = new MQTTClient.MQTTReceiveListener() {
        @Override
        public void receiveMessage(String topic, MqttMessage message) {
            PkLog.i(TAG, "mqttListener:" + message);
        }

        @Override
        public void sendMessageSuccess(int messageId, MQTT.message_type messageType) {
        }
    };

    @Override
    public void onClick(View v) {
        // Every click here goes through the same debounce first.
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.exit_teenagers_btn:
                VCLogGlobal.getInstance().setActionLog("QCN18");
                Intent exitTeenagersIntent = new Intent(getActivity(), TeenagerActivity.class);
                exitTeenagersIntent.putExtra("teenager_activity_type", "2");
                startActivity(exitTeenagersIntent);
                break;
            case R.id.bottom_vip_rl_continue:
                vipBottomLayout.setVisibility(View.GONE);
                // Without a stored pay URL the banner is hidden and nothing opens. With one, the
                // pay page opens and "X3" is saved as the pay source.
                if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PayWebActivity.class);
                String url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                if (url != null) {
                    intent.putExtra("PAY_H5_URL", url);
                    intent.putExtra("FROM_PAGE_CODE", "X11");
                    startActivity(intent);
                    SPUtils.getInstance().saveString("PAY_FROM_CODE", "X3");
                    VCLogGlobal.getInstance().setActionLog("U1");
                }
                break;
            case R.id.bottom_vip_rl_close:
                //提示过期
                VCLogGlobal.getInstance().setActionLog("H29");
                vipBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.home_daily_recommend_play:
                if (!NetworkUtil.isNetworkAvailable(mainActivity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                } else if (dailyAndPrevueEntity == null || dailyRecommend == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                } else {
                    VCLogGlobal.getInstance().setActionLog("H35", dailyRecommend.movie_id + "");
                    InitParams initParams;
                    // For movie_type 2 the season and episode come from the local history entry of
                    // that movie, when there is one. Otherwise playback starts with zero season
                    // and episode ids.
                    if (dailyRecommend.movie_type == 2) {
                        List<History> histories = LitePal
                                .select()
                                .where("movie_id = ?", String.valueOf(dailyRecommend.movie_id))
                                .find(History.class);
                        if (histories.size() > 0) {
                            initParams = new InitParams(dailyRecommend.movie_id, histories.get(0).movie_season_id, histories.get(0).movie_season_series_id, -1, 0, 0);
                        } else {
                            initParams = new InitParams(dailyRecommend.movie_id, 0, 0, -1, 0, 0);
                        }
                    } else {
                        initParams = new InitParams(dailyRecommend.movie_id, 0, 0, -1, 0, 0);
                    }
                    // Publishes the movie to PumpkinAppGlobal so the pay page reached from the
                    // player can show it.
                    PumpkinAppGlobal.getInstance().movie_type = 2;
                    PumpkinAppGlobal.getInstance().payWebMovieId = String.valueOf(dailyRecommend.movie_id);
                    PumpkinAppGlobal.getInstance().payWebMovieImageUrl = dailyRecommend.movie_horizontal_pic;
                    Bundle bundle = new Bundle();
                    bundle.putString("CATEGORY_ID", CATEGORY_ID);
                    bundle.putString("FROM_PAGE_CODE", "X34");
                    bundle.putSerializable("PLAYER_PARAMS", initParams);

                    startActivity(new Intent(mainActivity, HorizontalActivityNewPlayer.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));
                }
                break;
            case R.id.home_daily_recommend_collect:
            case R.id.ll_home_daily_recommend_collect:
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (dailyAndPrevueEntity == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                if (dailyRecommend == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("H36", dailyRecommend.movie_id + "");

                toggleCollect();
                break;
            case R.id.home_daily_recommend_detail:
            // These two ids log "H78" and then fall into the cover's case, so they also log "H37"
            // and open the detail page.
            case R.id.rl_pumpkin_small_view:

                if (dailyRecommend != null) {
                    VCLogGlobal.getInstance().setActionLog("H78", String.valueOf(dailyRecommend.movie_id));
                }
                // fall through
            case R.id.image_top_daily_recommend:
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (dailyRecommend == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("H37", dailyRecommend.movie_id + "");
                Intent intent2 = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
                intent2.putExtra("MOVIE_ID", Integer.valueOf(dailyRecommend.movie_id));
                intent2.putExtra("MOVIE_TYPE", dailyRecommend.movie_type);
                intent2.putExtra("CATEGORY_ID", dailyAndPrevueEntity.catg_id);
                intent2.putExtra("MOVIE_POSITION", 0);
                intent2.putExtra("FROM_PAGE_CODE", "X3");
                startActivity(intent2);
                break;
            case R.id.search_home_btn:
                VCLogGlobal.getInstance().setActionLog("H1");
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchFragment(1);
                }
                break;
            case R.id.btn_refresh:
                PkLog.i(TAG, "homeList is " + homeList.size());
                // Ignored while an earlier button refresh is still waiting for its page. Offline
                // it only shows a toast.
                if (!isManualRefresh) {
                    //判断网络
                    if (NetworkUtil.isNetworkValidate(mainActivity)) {
                        isManualRefresh = true;
                        pageIndex = 0;
                        if (isTeenagersModel) {
                            presenter.getTeenagersHomeData(pageIndex, PAGE_SIZE);
                        } else {
                            presenter.getHomeData(pageIndex, PAGE_SIZE);
                        }
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }
                break;
            default:
                break;
        }
    }

    //刷新页面数据请求的时候
    public void refreshData(String source, boolean isAppStart) {
        // source is written to the log only.
        PkLog.d("home_refresh", "refreshData ... :" + source);
        // When isVipActive is true, nothing loads. Without a pending splash or other jump it opens
        // the overseas pay tip or the renewal page. With a pending jump it clears those markers
        // after two seconds.
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext()) && isVipActive()) {
            if (!((MainActivity) getActivity()).isHaveSplashJump() && TextUtils.isEmpty(((MainActivity) getActivity()).getAliJumpMessage())) {
                PkLog.d("home_refresh", "---refreshData  do not HaveSplashJump---》---isOverseas--->" + PumpkinGlobal.getInstance().isOverseas);
                if (PumpkinGlobal.getInstance().isOverseas) {
                    Intent intent = new Intent();
                    intent.setClass((MainActivity) getActivity(), InternationalPayTipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ((MainActivity) getActivity()).startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), RenewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return;
            }
            PkLog.d("home_refresh", "---refreshData  isHaveSplashJump---》");
            TimerUtil.timer(2000, new TimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    ((MainActivity) getActivity()).setHaveSplashJump(false);
                    ((MainActivity) getActivity()).setAliJumpMessage("");
                }
            });
            return;
        }
        if (mRecyclerView != null) {
            // A load more or refresh already in flight wins. This call only closes the pull
            // indicator.
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading || isRefreshing) {
                PkLog.d(TAG, "the state is Loading, just wait..");
                mRecyclerView.refreshComplete();
                return;
            }
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
        if (NetworkUtil.isNetworkValidate(mainActivity)) {
            isEndReached = false;
            if (lRecyclerAdapter != null) {
                lRecyclerAdapter.notifyDataSetChanged();
            } else {
                PkLog.i(TAG, "fixed bug 13058 !===========>");
            }
            // Resets paging and starts the header, home page, favorites and history requests
            // together. Their results arrive separately through the handler.
            homeItemCount = 0;
            isRefreshing = true;
            pageIndex = 0;
            //首页直接播放。
            presenter.getDailyAndPrevueData();

            if (isTeenagersModel) {
                presenter.getTeenagersHomeData(pageIndex, PAGE_SIZE);
            } else {
                presenter.getHomeData(pageIndex, PAGE_SIZE);
            }

            updateTeenagerMode();
            presenter.getCollectMovies(pageIndex, COLLECT_PAGE_SIZE);
            lastCollectTime = System.currentTimeMillis();
            presenter.getHistoryMoives(pageIndex, HISTORY_PAGE_SIZE);
            lastHistoryTime = System.currentTimeMillis();
            stateView.showContent();
        } else {
            // Offline shows a toast for three seconds and closes the pull indicator.
            ToastUtil.showToast(R.string.net_error_check_net, 3000);
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null){
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(collectionReceiver);
        }
        PrevueObservable.getInstance().deleteObserver(this);
    }

    /**
     * Two overloads that differ only in listener type. This one is told about every home page
     * response, the other about scroll position.
     */
    public void setHomeInterface(HomeInterface homeInterface) {
        this.homeInterface = homeInterface;
    }

    /** Told, whenever the list comes to rest, whether it is at its bottom. */
    public interface IS_HOME_INTERFACE {
        void isBack(boolean isBack);
    }

    private IS_HOME_INTERFACE isHomeInterface;

    public void setHomeInterface(IS_HOME_INTERFACE isHomeInterface) {
        this.isHomeInterface = isHomeInterface;
    }

    /** A double tap on the home tab: back to the top, then a refresh. */
    public void onDoubleClickRefresh() {
        // Same as setStick.
        setStick();
    }

    /**
     * 设置顶部位置
     */
    public void setStick() {
        // The refresh-or-renew step waits 100 ms after the scroll, through the handler.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_TOP, 100);
        }
    }

    @Override
    protected void retry() {
        reloadInitData();
    }

    public interface HomeInterface {
        void getHomeDataSuccess();
    }

    //会员状态为3时需要续费
    private boolean isVipActive() {
        // refreshData, refreshOnResume and the scroll-to-top message divert to renewal pages
        // instead of loading whenever this is true.
        return PumpkinGlobal.getInstance().vipStatus == 3;
    }

    final void loadFavoriteMovies(int pageIndex, HomeProductsRecyclerAdapter categoryRecyclerAdapter) {
        // Appends the next favorites page to the row's adapter using COLLECT_PAGE_SIZE. An empty or
        // failed page adds nothing.
        RequestManager.user_movie_favorite(pageIndex, COLLECT_PAGE_SIZE, new ObserverCallback<FavoriteEntity>() {
            @Override
            public void onSuccess(FavoriteEntity favoriteResult) {
                if (favoriteResult != null && favoriteResult.content != null && favoriteResult.content.size() > 0) {
                    categoryRecyclerAdapter.addFavoriteAll(favoriteResult.content);
                }
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    final void loadPlayRecords(int pageIndex, HomeProductsRecyclerAdapter categoryRecyclerAdapter) {
        // Appends the next history page to the row's adapter using HISTORY_PAGE_SIZE. An empty or
        // failed page adds nothing.
        RequestManager.user_movie_play_record(pageIndex, HISTORY_PAGE_SIZE, new ObserverCallback<HistoryEntity>() {
            @Override
            public void onSuccess(HistoryEntity historyResult) {
                if (historyResult != null && historyResult.content != null && historyResult.content.size() > 0) {
                    categoryRecyclerAdapter.addHistoryAll(historyResult.content);
                }
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    final void loadHomeMovieList(String categoryId, int pageIndex, int categoryType, String pageCode, HomeProductsRecyclerAdapter categoryRecyclerAdapter) {
        // Requests one page of a category's movies with PAGE_SIZE. On success it redraws the given
        // row adapter; failures are ignored.
        RequestManager.get_home_movie_list(categoryId, pageIndex, PAGE_SIZE, categoryType, pageCode, new ObserverCallback<HomeListResult>() {
            @Override
            public void onSuccess(HomeListResult homeResult) {
                categoryRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    /**
     * Takes the header blocks: catg_type "6" is the daily recommendation and "7" the preview
     * strip. It binds the recommendation and puts in a new preview adapter. An empty or null list
     * leaves the header unchanged.
     */
    private void bindDailyAndPrevueData(List<HomeDailyAndPrevueEntity> results) {
        if (results == null || results.size() == 0) {
            return;
        }
        hasPreviewData = false;
        for (int index = 0; index < results.size(); index++) {
            String catg_type = results.get(index).catg_type;
            if (catg_type.equals("6")) {
                dailyAndPrevueEntity = results.get(index);
                dailyRecommendList = dailyAndPrevueEntity.catg_list;
            }
            if (catg_type.equals("7")) {
                hasPreviewData = true;
                prevueEntity = results.get(index);
                if (prevueEntity != null) {
                    previewText.setText(prevueEntity.catg_name);
                }
                previewList = prevueEntity.catg_list;
            }
        }
        if (!hasPreviewData) {
            previewText.setVisibility(View.GONE);
            // Without a preview block the title hides and the strip is emptied, so pushLogData
            // logs no preview items.
            previewList.clear();
        } else {
            previewText.setVisibility(View.VISIBLE);
        }
        // A failure while binding the recommendation is only printed, so the preview strip is
        // still set up.
        try {
            bindDailyRecommend();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomeDailyRecommendAdapter previewAdapter = new HomeDailyRecommendAdapter(getActivity(), previewList);
        previewRecycler.setAdapter(previewAdapter);
        previewAdapter.setOnHomePreviewItemClick(new HomeDailyRecommendAdapter.HomePreviewItemClick() {
            @Override
            public void previewItemClick(String movieName, int movieType, String bangId) {
                PkLog.i(TAG + " - bindDailyRecommend", "bangId:" + bangId);
                Intent intent2 = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
                // The preview's id is passed as a String for both MOVIE_ID and MOVIE_POSITION, and
                // the category is "2".
                intent2.putExtra("MOVIE_ID", bangId);
                intent2.putExtra("MOVIE_TYPE", movieType);
                intent2.putExtra("CATEGORY_ID", "2");
                intent2.putExtra("MOVIE_POSITION", bangId);
                intent2.putExtra("FROM_PAGE_CODE", "X3");
                startActivity(intent2);

                VCLogGlobal.getInstance().setActionLog("H78", String.valueOf(bangId));
            }
        });
    }

    @Override
    public void update(Observable o, Object obj) {
        if (obj != null) {
            prevueMessageInfo = (PrevueObservable.PrevueMessageInfo) obj;
            PkLog.i(TAG, "update   " + "getMovieID:" + prevueMessageInfo.getMovieID() + "  getStatus:" + prevueMessageInfo.getStatus());
            handler.sendEmptyMessage(MSG_PREVUE_UPDATED);
        }
    }

    public void setVoiceChange(int percentage) {
        // Any positive volume means sound is on. The toggle is checked, meaning muted, only at
        // exactly 0.
        if (percentage > 0) {
            isMuted = false;
        } else {
            isMuted = true;
        }

        if (voiceCheckBox != null) {
            voiceCheckBox.setChecked(percentage == 0);
        }
    }

    // Package-level entry points for the split-out listeners.
    static void controlSmallVideo(FragmentHomePage page, boolean isPlay, String from) {
        // Lets listener classes in the same package reach the private playback control.
        page.controlSmallVideo(isPlay, from);
    }

    /**
     * A pull refreshes in place once the home list has loaded; before that it loads from scratch.
     */
    static boolean canRefreshHomeData(FragmentHomePage page) {
        return page.homeList != null && page.homeList.size() > 0;
    }

    /**
     * Plays or pauses the header trailer. It does nothing on the first call after initView, when
     * no player exists, and for play requests off Wi-Fi or while MainActivity is not on top.
     */
    private void controlSmallVideo(boolean isPlay, String from) {
        // Calls from this one source are not logged.
        if (!from.equals("滑出屏幕")) {
            PkLog.d("nihao_test", from + "    controlSmallVideoView：" + isPlay + " ---smallVideoIsComplete---" + isSmallVideoComplete + "---isNeedSetDataSource--->" + needSetDataSource + "     source != null：" + (dataSource != null) + "   isFirstStart:" + isFirstStart);
        }

        if (isFirstStart) {
            isFirstStart = false;
            return;
        }
        if (pumpkinSmallVideoView == null) {
            return;
        }
        PlayerActionLogger.getInstance().log_type = "5";
        if (isPlay) {
            if (!PumpkinNetObserved.getInstance().getNowNetType().equals("1") || !((MainActivity) getActivity()).mainIsInTop()) {
                return;
            }
            // When the player needs its source again, it is set up afresh and seeks to
            // resumePosition, with the cover kept until the 8 s progress check hides it. Otherwise
            // playback resumes and the cover hides at once.
            if (needSetDataSource && dataSource != null && pumpkinSmallVideoView != null) {
                smallViewLayout.setVisibility(View.VISIBLE);
                videoInfoLayout.setVisibility(View.VISIBLE);
                voiceCheckBox.setVisibility(View.GONE);
                dailyImage.setVisibility(View.VISIBLE);
                pumpkinSmallVideoView.setUp(dataSource, 1);
                pumpkinSmallVideoView.currentState = 0;
                pumpkinSmallVideoView.seekToInAdvance = resumePosition;
                pumpkinSmallVideoView.playVideo();
                needSetDataSource = false;
            } else {
                pumpkinSmallVideoView.setStartPlay();
                smallViewLayout.setVisibility(View.VISIBLE);
                videoInfoLayout.setVisibility(View.GONE);
                voiceCheckBox.setVisibility(View.VISIBLE);
                dailyImage.setVisibility(View.GONE);
            }
        } else {
            pumpkinSmallVideoView.setStartPause();
            // A pause from onPause leaves the trailer area in place. Every other pause brings back
            // the cover and the info overlay.
            if (!from.equals("onPause")) {
                smallViewLayout.setVisibility(View.GONE);
                videoInfoLayout.setVisibility(View.VISIBLE);
                voiceCheckBox.setVisibility(View.GONE);
                dailyImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Teenager tags are country, year and, for movie_type 1 only, the duration, parsed as a long
     * and formatted. Empty values keep their views hidden.
     */
    private void bindTeenagerCategoryInfo(HomeDailyRecommendEntity info) {
        hideDailyInfo();
        String country = info.movie_country;
        String year = info.movie_year;
        String time = "";
        if (info.movie_type == 1) {
            time = TimeUtil.formatTimeToString(Long.parseLong(info.movie_duration));
        }
        if (!TextUtils.isEmpty(country)) {
            classifyOneText.setVisibility(View.VISIBLE);
            classifyOneText.setText(country);
            dotTwo.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(year)) {
            classifyTwoText.setVisibility(View.VISIBLE);
            classifyTwoText.setText(year);
        }
        if (!TextUtils.isEmpty(time)) {
            classifyThreeText.setVisibility(View.VISIBLE);
            classifyThreeText.setText(time);
            dotThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The category string is split on "/" and at most two parts are shown: "Drama/Crime/War" shows
     * Drama and Crime. Country and year take the third and fourth slots.
     */
    private void bindCategoryInfo(HomeDailyRecommendEntity info) {
        hideDailyInfo();
        String type = info.movie_category;
        String country = info.movie_country;
        String year = info.movie_year;

        String[] category = type.split("/");
        if (category != null && category.length > 0) {
            if (category != null && category.length == 1) {
                classifyOneText.setVisibility(View.VISIBLE);
                classifyOneText.setText(category[0]);
                dotTwo.setVisibility(View.VISIBLE);
            }
            if (category != null && category.length >= 2) {
                classifyOneText.setVisibility(View.VISIBLE);
                classifyTwoText.setVisibility(View.VISIBLE);
                classifyOneText.setText(category[0]);
                classifyTwoText.setText(category[1]);
                dotThree.setVisibility(View.VISIBLE);
                dotTwo.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(country)) {
            classifyThreeText.setVisibility(View.VISIBLE);
            classifyThreeText.setText(country);
            dotFour.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(year)) {
            classifyFourText.setVisibility(View.VISIBLE);
            classifyFourText.setText(year);
        }
    }

    /**
     * Hides every tag and dot before a new bind, so tags from the previous recommendation do not
     * linger.
     */
    private void hideDailyInfo() {
        classifyOneText.setVisibility(View.GONE);
        classifyTwoText.setVisibility(View.GONE);
        classifyThreeText.setVisibility(View.GONE);
        classifyFourText.setVisibility(View.GONE);

        dotOne.setVisibility(View.GONE);
        dotTwo.setVisibility(View.GONE);
        dotThree.setVisibility(View.GONE);
        dotFour.setVisibility(View.GONE);
    }

    /**
     * Writes the first page to SPUtils off the main thread. A failed write is only printed.
     */
    private static class SaveHomeResultTask implements Runnable {
        private FragmentHomePage fragmentRef;
        private HomeResult homeResult;

        public SaveHomeResultTask(FragmentHomePage fragment, HomeResult result) {
            this.fragmentRef = fragment;
            this.homeResult = result;
        }

        @Override
        public void run() {
            try {
                SPUtils.getInstance().saveObject("HOME_LISTVIEW_DATE", homeResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the user type off the main thread. Type 2 is also stored as the special type, and any
     * other type clears it.
     */
    private static class SaveUserTypeTask implements Runnable {
        private FragmentHomePage fragmentRef;
        private UserInfo info;

        public SaveUserTypeTask(FragmentHomePage fragment, UserInfo result) {
            this.fragmentRef = fragment;
            this.info = result;
        }

        @Override
        public void run() {
            PumpkinTypeUtils.getInstance().saveUserType(info.user_type_int);
            if (info.user_type_int == 2) {
                PumpkinTypeUtils.getInstance().saveType(info.user_type_int);
            } else {
                PumpkinTypeUtils.getInstance().clearType();
            }
        }
    }

    /**
     * Reacts to the three collection actions. Favorites are fetched again when a collect flag is
     * set or the interval has passed, and the header data when a recommendation-collect flag is
     * set.
     */
    private BroadcastReceiver collectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving before onAttach has created the presenter are dropped.
            if (presenter == null) {
                return;
            }
            //收藏变化了
            currentTime = System.currentTimeMillis();
            if (PumpkinGlobal.getInstance().isClickCollect || PumpkinGlobal.getInstance().isDeleteCollect || currentTime - lastCollectTime >= REFRESH_INTERVAL_MS) {
                PumpkinGlobal.getInstance().isClickCollect = false;
                PumpkinGlobal.getInstance().isDeleteCollect = false;
                presenter.getCollectMovies(0, COLLECT_PAGE_SIZE);
                lastCollectTime = currentTime;
            }

            if (PumpkinGlobal.getInstance().isClickSplendidCollect || PumpkinGlobal.getInstance().isDeleteSplendidCollect) {
                PumpkinGlobal.getInstance().isClickSplendidCollect = false;
                PumpkinGlobal.getInstance().isDeleteSplendidCollect = false;
                presenter.getDailyAndPrevueData();
            }
        }
    };
}
