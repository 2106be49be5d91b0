/*
 * Lets the user pick a movie from a three-column grid of filter results. On creation it requests
 * the first page with an empty keyword and puts the screen-condition filter above the grid as a
 * list header. Typing fetches suggestion words, and picking one or changing filter tabs rebuilds
 * the request in buildSearchParams and sends it through requestFilterResult. Presenter answers
 * arrive in handleFilterResult, which fills or appends the grid and toggles the report, no-result
 * and wish footers. The shared pageNum decides whether a page replaces or extends the list.
 * Picking a movie either returns MOVIE_ID to the caller or asks the presenter to create a channel,
 * which then opens PrivateLiveActivity.
 */
package cn.belrafen.cinema.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.commentchoosemovie.adapter.CommentChooseMovieHorizontalAdapter;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;
import cn.belrafen.cinema.activity.search.adapter.ScreenConditionMovieListAdapter;
import cn.belrafen.cinema.activity.search.adapter.SearchWordsAdapter;
import cn.belrafen.cinema.activity.search.mode.SearchCallback;
import cn.belrafen.cinema.activity.search.presenter.ChoiceMoviePresenter;
import cn.belrafen.cinema.activity.search.presenter.ChoiceMoviePresenterImpl;
import cn.belrafen.cinema.activity.search.presenter.ISearchPresenter;
import cn.belrafen.cinema.activity.search.presenter.SearchFragmentPresenter;
import cn.belrafen.cinema.activity.search.view.ChoiceMovieView;
import cn.belrafen.cinema.activity.search.view.ISearchView;
import cn.belrafen.cinema.activity.search.widget.MovieScreenView;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.PostSearchWishEntity;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieEntity;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;
import cn.belrafen.cinema.entity.search.ScreenConditionListResult;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.entity.search.SearchRecommandEntity;
import cn.belrafen.cinema.entity.search.SearchThirdResult;
import cn.belrafen.cinema.entity.search.WishListEntity;
import cn.belrafen.cinema.entity.search.WishMovieResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.entity.searchhistory.SearchHistory;
import cn.belrafen.cinema.movie.MoviePayHelper;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;
import cn.belrafen.cinema.view.CustomClassifyRecyclerView;
import cn.belrafen.cinema.view.MovieScreenTitleView;
import cn.belrafen.cinema.view.SearchResultReportView;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemGridColumn_3_BorderDecoration;

import com.alibaba.fastjson.JSONObject;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Serves as click listener for the back button, the wish layout and the collapsed filter title. It
 * is also the view that both ChoiceMoviePresenterImpl and SearchFragmentPresenter call back into.
 */
public class ChoiceMovieNewActivity extends PumpkinBaseActivity implements View.OnClickListener, ChoiceMovieView, ISearchView {

    /**
     * Log tag; getName yields the fully qualified class name.
     */
    private final String TAG = ChoiceMovieNewActivity.class.getName();

    /**
     * Shown in place of the wish layout when the third-party lookup returns a result with a
     * description.
     */
    private LinearLayout notSupportMovieLayout;
    /**
     * Tapping it calls submitWishMovie. While it is visible, applyScreenConditions also clears the
     * keyword before filtering.
     */
    private LinearLayout wishMovieLayout;
    private ImageView backButton;
    private TextView titleText;

    ClearEditText searchEditText;
    private TextView suggestSearchText;

    private LinearLayout noResultLayout;
    private RelativeLayout expandsLayout;
    private RecyclerView expandsRecyclerView;
    private RelativeLayout searchResultLayout;

    /**
     * Three-column result grid; movieListAdapter adds its header and footers to it.
     */
    private RecyclerView resultRecyclerView;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Only load more is used; pull to refresh is turned off in bindListeners.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 热词适配器
     */
    SearchWordsAdapter searchWordsAdapter;
    /**
     * Holds the last non-empty category list received in getCommentChooseMovieSuccess.
     */
    private List<CommentChooseMovieEntity> commentMovies;
    /**
     * Inflated without a parent and attached as the last footer in initMovieAdapter. It holds the
     * wish button and the third-party result views.
     */
    private View suggestView;
    /**
     * Second footer. Its noResultLayout is shown only when the first page comes back empty.
     */
    private View noResultView;
    /**
     * 结果列表适配器
     */
    ScreenConditionMovieListAdapter movieListAdapter;
    /**
     * Made visible only when the third-party answer carries a non-empty youku_movie description;
     * every filter result hides it again.
     */
    private Button youkuPlayButton;
    private TextView canNotOnlineText;
    private ImageView notSupportMovieImage;
    private TextView notSupportMovieText;

    /**
     * 搜索结果展示报告试图
     */
    SearchResultReportView reportView;
    private TextView searchResultText;
    private View getMovieView;

    /**
     * 筛选条件
     */
    MovieScreenView movieScreenView;
    /**
     * 筛选条件标题
     */
    private MovieScreenTitleView screenTitleView;
    /**
     * 创建私人直播间 筛选条件
     */
    MovieScreenView privateFilterView;
    /**
     * Set to the screen_movie_no_result string or to the third-party heading, depending on which
     * answer arrived last.
     */
    private TextView noResultStatusText;
    private TextView submitText;
    /**
     * Switches between wish_list_nor (reset in requestFilterResult) and wish_list_pre (after a
     * successful wish).
     */
    private ImageView wishHeartImage;
    TextView cancelButton;

    MoviePayHelper moviePayHelper;

    /** The movie id last tapped in a category row. */
    int selectedIndex;

    /**
     * 记录搜索的pending状态
     */
    int pendingFlag;

    /**
     * Read from the LIVE_VIEW_SOURCE extra and passed unchanged to PrivateLiveActivity in
     * createChannel.
     */
    private String liveViewSource;

    /**
     * Created lazily in initData; handleMovieSelected relies on it being set there.
     */
    private ChoiceMoviePresenter choiceMoviePresenter;
    /**
     * Built at field initialization with this activity as its view, so it exists before any
     * onCreate step calls it.
     */
    private ISearchPresenter searchPresenter = new SearchFragmentPresenter(this);

    /**
     * Filled by getCommentChooseMovieSuccess through addAll, which appends.
     */
    private ChoiceMovieNewActivity.CommentMovieCategoryAdapter categoryAdapter = null;
    private static final int PAGE_START = 0;
    /**
     * Sent as page_size on every request. Half of it, 15, is the threshold for hiding the filter
     * header after a small suggestion-word result.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * The same spacing goes to the grid decoration and to the result adapter so cell spacing and
     * item sizing agree.
     */
    private int itemSpace = 14;

    /**
     * 从创建私人直播间进入的标记
     */
    public static final String FROM_PRIVATE_LIVE = "PRIVATE_LIVE_FLAG";
    /**
     * Request code accepted by onActivityResult; results for any other code are ignored.
     */
    public static final int INTENT_SEARTCH = 1001;
    /**
     * 是否从创建私人直播间进入
     */
    private boolean fromPrivateLive;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private BroadcastReceiver wxVodReceiver = new VodSuccessReceiver(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters. initView must come first because initData, through
        // requestFilterResult, touches reportView, suggestSearchText and the wish views.
        // bindListeners needs refreshLayout and screenTitleView. toggleScreenHeader needs the
        // adapter made by initMovieAdapter.
        setContentView(R.layout.activity_choice_movie_new);
        initView();
        initData();
        registerWxReceiver();
        bindListeners();

        // The layout manager is set before initMovieAdapter binds the adapter to the same
        // RecyclerView.
        initResultList();
        initMovieAdapter();
        toggleScreenHeader();
    }


    /**
     * Zero-based page index shared by all requests. Every new query resets it to 0. At 0,
     * requestFilterResult shows the progress dialog and handleFilterResult replaces the list
     * instead of appending to it.
     */
    int pageNum = 0;

    /**
     * 获取筛选条件
     */
    final void loadScreenCondition() {
        // The answer arrives in getScreenConditionByHttpSuccess, which fills both movieScreenView
        // and privateFilterView.
        searchPresenter.getScreenConditionByHttp();
    }

    /**
     * 筛选条件作为列表头：未创建时创建并添加，否则移除
     */
    private void toggleScreenHeader() {
        // If initView found no movie_screen_view in the layout, a new filter view is built and
        // added as header 0. Otherwise the existing view is passed to removeHeaderView.
        MovieScreenView screenView = movieScreenView;
        if (screenView == null) {
            movieScreenView = new MovieScreenView(this);
            // Full width and content height, so the header stretches across all three grid spans.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            movieScreenView.setLayoutParams(params);
            movieScreenView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_1c1c1c));
            // initScreenViews must run before the header is added because it sets the title
            // placeholder and starts the condition request that fills this view.
            initScreenViews();
            movieListAdapter.addHeaderView(movieScreenView, 0);
        } else {
            movieListAdapter.removeHeaderView(screenView);
        }
    }


    /**
     * 绑定监听
     */
    private void bindListeners() {
        wishMovieLayout.setOnClickListener(this);
        screenTitleView.setOnClickListener(this);

        // Only loading more pages is enabled. A list shorter than the screen cannot start a
        // load-more, and over-scroll dragging is off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshLoadMoreListener(new LoadMoreListener(this));

        resultRecyclerView.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * 设置结果卡片样式
     */
    private void initResultList() {
        // Three spans per row; span sizes for each position come from HeaderSpanSizeLookup2.
        GridLayoutManager gridLayoutManager = new ScrollableGridLayoutManager(this, this, 3);
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup2(this));
        resultRecyclerView.setLayoutManager(gridLayoutManager);
        // The decoration draws itemSpace gaps in a transparent color, so it only adds spacing.
        resultRecyclerView.addItemDecoration(new RecyclerItemGridColumn_3_BorderDecoration(this, itemSpace, ContextCompat.getColor(this, R.color.transparent)));
    }

    private void initData() {
        // The keyword is empty and isFilterSearch is false for this first request. An empty first
        // page therefore shows the suggest text, not the wish layout.
        liveViewSource = getIntent().getStringExtra("LIVE_VIEW_SOURCE");
        fromPrivateLive = getIntent().getBooleanExtra(FROM_PRIVATE_LIVE, false);

        if (choiceMoviePresenter == null) {
            choiceMoviePresenter = new ChoiceMoviePresenterImpl(this);
        }

        pageNum = 0;
        // Page and size are sent as strings, for example "0" and "30".
        JSONObject jsonObject = buildSearchParams("", pageNum + "", PAGE_SIZE + "", null);
        requestFilterResult(jsonObject, false);
    }

    private void initView() {
        // Inflated with a null parent, so its root layout params are not applied until the adapter
        // attaches it as a footer.
        suggestView = LayoutInflater.from(this).inflate(R.layout.include_search_suggest, null, false);
        canNotOnlineText = suggestView.findViewById(R.id.tv_can_not_online);
        wishMovieLayout = suggestView.findViewById(R.id.layout_wish_movie);
        notSupportMovieText = suggestView.findViewById(R.id.tv_search_not_support_movie);
        notSupportMovieImage = suggestView.findViewById(R.id.img_search_not_support_movie);
        suggestSearchText = suggestView.findViewById(R.id.tv_suggest_search);
        youkuPlayButton = suggestView.findViewById(R.id.btn_search_goto_youku_play);
        submitText = suggestView.findViewById(R.id.tv_submit);
        notSupportMovieLayout = suggestView.findViewById(R.id.layout_search_not_support_movie);
        wishHeartImage = suggestView.findViewById(R.id.img_heart);
        backButton = findViewById(R.id.left_button);
        titleText = findViewById(R.id.top_title_content);
        searchEditText = findViewById(R.id.choice_movie_edit);
        // Attached before the other listeners on the field. Every text change, including
        // programmatic setText, goes through SearchTextWatcher and its one-shot skip flags.
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        resultRecyclerView = findViewById(R.id.rv_choice_movie_result);
        // May be null when the layout lacks this id; toggleScreenHeader chooses its branch on
        // that.
        movieScreenView = findViewById(R.id.movie_screen_view);
        privateFilterView = findViewById(R.id.privata_choice_movie_filltrate_view);

        screenTitleView = findViewById(R.id.privata_choice_movie_filltrate_title);
        refreshLayout = findViewById(R.id.privata_choice_movie_result);

        // Built in code with a fixed 60dp height and hidden. handleFilterResult shows it through
        // showReportView or showReportViewForHall once paging ends.
        reportView = new SearchResultReportView(this);
        reportView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtil.dp2px(this, 60)));
        reportView.setVisibility(View.GONE);
        searchResultText = reportView.findViewById(R.id.tv_search_result);
        getMovieView = reportView.findViewById(R.id.ll_click_me_get_movie);

        noResultView = LayoutInflater.from(this).inflate(R.layout.include_search_no_result_layout, null, false);

        noResultStatusText = noResultView.findViewById(R.id.tv_search_result_status);
        noResultLayout = noResultView.findViewById(R.id.layout_screen_no_result);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        expandsLayout = findViewById(R.id.frg_search_rl_expands_layout);
        expandsRecyclerView = findViewById(R.id.frg_search_rv_expands);
        // The suggestion list is vertical. Binding the adapter to the RecyclerView lets
        // getViewByPosition find item views in processSearchWordItemClick.
        expandsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchResultLayout = findViewById(R.id.rl_search_result);
        searchWordsAdapter = new SearchWordsAdapter(R.layout.search_hot_item);
        expandsRecyclerView.setAdapter(searchWordsAdapter);
        searchWordsAdapter.bindToRecyclerView(expandsRecyclerView);

        searchWordsAdapter.setOnItemChildClickListener(new SearchWordClickListener(this));

        backButton.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.choice_movie_title));
        // The back button shares onClick with the wish layout and the filter title, which
        // dispatches on view id.
        backButton.setOnClickListener(this);

        categoryAdapter = new ChoiceMovieNewActivity.CommentMovieCategoryAdapter(this);
        layoutManager = new WrapContentLinearLayoutManager(this);

        // Enter-key handling is delegated to SearchEnterKeyListener2; focus and clear-icon taps go
        // to their own listener classes below.
        searchEditText.setOnKeyListener(new SearchEnterKeyListener2(this));

        //设置焦点监听事件
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        //右侧删除按钮点击
        searchEditText.setOnRightDrawableClickListener(new SearchClearListener(this));
    }

    /**
     * 初始化顶部筛选项 title
     */
    private void initScreenViews() {
        // A single placeholder label is shown until applyScreenConditions supplies the selected
        // tab names.
        List<String> testList = new ArrayList<>();
        testList.add("筛选条件");
        screenTitleView.setData(testList);
        loadScreenCondition();

        // Each filter view gets its own tab listener, so a selection in either one can start a new
        // filtered search.
        movieScreenView.setOnTabSelectChangedListener(new ScreenTabSelectListener(this));
        privateFilterView.setOnTabSelectChangedListener(new PrivateFilterTabSelectListener(this));
    }

    /**
     * 初始化电影展示列表
     */
    private void initMovieAdapter() {
        // The header is added later in toggleScreenHeader. The footers go below the grid in this
        // order: report, no-result, then suggest or wish.
        movieListAdapter = new ScreenConditionMovieListAdapter(R.layout.item_screen_result, itemSpace);
        movieListAdapter.bindToRecyclerView(resultRecyclerView);
        resultRecyclerView.setAdapter(movieListAdapter);

        movieListAdapter.setOnItemClickListener(new ResultItemClickListener(this));
        movieListAdapter.addFooterView(reportView);
        movieListAdapter.addFooterView(noResultView);
        movieListAdapter.addFooterView(suggestView);
    }

    private void registerWxReceiver() {
        /** 微信订单确认 */
        IntentFilter filter = new IntentFilter();
        // LocalBroadcastManager delivers only in-process broadcasts with the "vod_success_by_wx"
        // action to this receiver.
        filter.addAction("vod_success_by_wx");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxVodReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy so it cannot fire on a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxVodReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child result counts only with RESULT_OK, INTENT_SEARTCH and non-null data. An action
        // of "finish" just closes this screen. Anything else forwards MOVIE_ID (0 if absent) to
        // the caller; for example, a child returning 42 makes this activity return RESULT_OK with
        // 42.
        if (resultCode == RESULT_OK && requestCode == INTENT_SEARTCH && data != null) {
            String action = data.getAction();
            if (action != null && action.equals("finish")) {
                finish();
            } else {
                int movieId = data.getIntExtra("MOVIE_ID", 0);
                setResult(RESULT_OK, new Intent().putExtra("MOVIE_ID", movieId));
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // The keyboard is hidden through the focused view's window token before finish.
                // Without a focused view there is no token, so the call is skipped.
                if (this.getCurrentFocus() != null) {
                    SoftInputUtil.hideSoftInput(this, this.getCurrentFocus().getWindowToken());
                }
                finish();
                break;

            case R.id.layout_wish_movie:
                submitWishMovie();
                break;

            case R.id.privata_choice_movie_filltrate_title:
                // Setting filterTabClicked makes the next onRecyclerViewScrolling pass return
                // before it recomputes the title alpha. The collapsed title is then swapped for
                // the full privateFilterView.
                filterTabClicked = true;
                screenTitleView.setVisibility(View.GONE);
                privateFilterView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 向服务器提交想看的影片
     */
    private void submitWishMovie() {
        // The checks run in order: connectivity, then a request already in flight, then a wish
        // already accepted for this query. Only after all three is wishSubmitting raised. It is
        // lowered on the failure paths here and in wishMovieHttpSuccess.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 3 * 1000);
            return;
        }
        if (wishSubmitting) {
            return;
        }
        if (wishSubmitted) {
            ToastUtil.showToast(R.string.already_submit, 3 * 1000);
            return;
        }
        wishSubmitting = true;
        if (NetworkUtil.isNetworkValidate(this)) {
            WishListEntity wishListEntity = new WishListEntity();

            // The text is taken untrimmed, so input made only of spaces still counts as a movie
            // name.
            String movieName = searchEditText.getText().toString();

            PkLog.i(TAG, "clearEditText.getText().toString().trim():" + movieName);

            if (!TextUtils.isEmpty(movieName)) {
                if (movieName.length() > 0) {
                    wishListEntity.movie_name = movieName;

                    wishListEntity.user_phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                    wishListEntity.app_version = AppUtil.getVersion(this);
                    wishListEntity.channel = LoginUserManager.getInstance().channel;
                    wishListEntity.platform = PumpkinParameters.platform;
                    wishListEntity.user_id = UserInfoGlobal.getInstance().getUserId();

                    //发送请求
                    postWishMovie(movieName);
                } else {
                    return;
                }
            } else {
                wishSubmitting = false;
                return;
            }
        } else {
            wishSubmitting = false;
            ToastUtil.showToast(R.string.text_abnormal_network, 2 * 1000);
        }
    }

    @Override
    public void getCommentChooseMovieSuccess(CommentChooseMovieResult result) {
        // The dialog is dismissed before the null and empty checks so it closes even when nothing
        // is added.
        dismissProgressDialog();
        if (null == result) {
            return;
        }
        if (null == result.content || result.content.size() <= 0) {
            return;
        }
        commentMovies = result.content;
        categoryAdapter.addAll(commentMovies);
    }

    @Override
    public void createChannel(ChoiceMovieResult result) {
        // Stops without navigating when the result or its content is missing, or when the user id
        // is 0. Otherwise it opens PrivateLiveActivity with the channel id and the saved source,
        // then finishes this screen.
        if (result == null || result.content == null) {
            return;
        }

        if (UserInfoGlobal.getInstance().getUserId() == 0) {
            return;
        }

        Intent privateLiveChoiceMovieIntent = new Intent(this, PrivateLiveActivity.class);
        privateLiveChoiceMovieIntent.putExtra("CHANNEL_ID", result.content.channel_id);
        privateLiveChoiceMovieIntent.putExtra("LIVE_VIEW_SOURCE", liveViewSource);
        startActivity(privateLiveChoiceMovieIntent);
        finish();
    }

    @Override
    public void loadingError() {
    }

    @Override
    public void joinChannel(JoinChannelEntity resultEntity) {
    }

    @Override
    public void joinError() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden on every pause. The FYT10 action log is written only when the
        // activity is actually finishing, not when another screen covers it.
        if (this.getCurrentFocus() != null) {
            SoftInputUtil.hideSoftInput(this, this.getCurrentFocus().getWindowToken());
        }
        if (isFinishing()) {
            VCLogGlobal.getInstance().setActionLog("FYT10");
        }
    }

    /**
     * 向上滚动top 退出输入法
     */
    public void onRecyclerViewScrolling() {
        LinearLayout headerLayout = movieListAdapter.getHeaderLayout();
        int currentOffset = Math.abs(headerLayout.getTop());

        if (lastHeaderOffset != currentOffset) {
            privateFilterView.setVisibility(View.GONE);
            if (searchEditText != null) {
                searchEditText.clearFocus();
            }
            hideSoftInput();
            lastHeaderOffset = currentOffset;
        }

        // With the filter header gone there is nothing to stand in for, so the collapsed title is
        // left as it is.
        if (movieScreenView != null && movieScreenView.getVisibility() == View.GONE) {
            return;
        }

        // 点击筛选标题后的这一次滚动不处理
        if (filterTabClicked) {
            filterTabClicked = false;
            return;
        }

        // Example with a 400 px header. Offset 0 gives alpha 0. Offset 150 (under half) hides the
        // title. Offset 300 gives 0.75. Offset 380 gives 0.95, capped to 0.9. Offset 200 or 400
        // and above falls to the last branch at 0.9.
        if (currentOffset == 0) {
            // 全部展开
            screenTitleView.setAlpha((float) 0.0);
            //标题文字全透明
            screenTitleView.updateTextAlpha((float) 0.0);
        } else {
            float headerHeight = headerLayout.getHeight();
            //alpha 0~1 curVisableHeight
            float curVisableHeight = currentOffset;
            if (curVisableHeight < (headerHeight / 2)) {
                screenTitleView.setVisibility(View.GONE);
                //使隐藏文字全隐藏
                screenTitleView.updateTextAlpha((float) 0.0);
            } else if (curVisableHeight > (headerHeight / 2) && curVisableHeight < headerHeight) {
                float visableHeightRatio = Math.abs(curVisableHeight / headerHeight * 1.0f);
                if (visableHeightRatio > maxTitleAlpha) {
                    visableHeightRatio = maxTitleAlpha;
                }
                PkLog.d(TAG, "else if setAlpha " + visableHeightRatio);
                // While the expanded private filter is open, the collapsed title stays hidden so
                // the two never show together.
                if (privateFilterView != null && privateFilterView.getVisibility() == View.VISIBLE) {
                    return;
                }

                screenTitleView.setAlpha(visableHeightRatio);
                //使文字显示
                screenTitleView.updateTextAlpha(visableHeightRatio);
                screenTitleView.setVisibility(View.VISIBLE);
            } else {
                PkLog.d(TAG, "else setAlpha " + maxTitleAlpha);
                if (privateFilterView != null && privateFilterView.getVisibility() == View.VISIBLE) {
                    PkLog.d(TAG, "else setAlpha VISIBLE" + maxTitleAlpha);
                    return;
                }
                screenTitleView.setAlpha(maxTitleAlpha);
                //使文字显示
                screenTitleView.updateTextAlpha(maxTitleAlpha);
                screenTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 记录最后一次header 偏移量
     */
    int lastHeaderOffset;


    /**
     * 标题最大透明度
     */
    float maxTitleAlpha = 0.9f;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the hint is refreshed each time the user comes back.
        if (searchPresenter != null) {
            searchPresenter.getSearchRecommend();
        }
    }


    /**
     * 获取搜索推荐影片
     *
     * @param callback
     */
    @Override
    public void getSearchRecommendSuccess(SearchCallback<SearchRecommandEntity> callback) {
        // State 0 means success. An empty recommended name keeps the previous hint instead of
        // blanking it.
        if (callback.state == 0) {
            SearchRecommandEntity recommandEntity = callback.t;
            String movieName = recommandEntity.getContent().getMovie_name();
            if (!movieName.equals("")) {
                hintMovieName = movieName;
                searchEditText.setHint(hintMovieName);
            }
        }
    }



    //输入框提示的推荐影片名称
    String hintMovieName = "";

    @Override
    public void getSearchThirdPartResult(SearchCallback<SearchThirdResult> callback) {
        // A source counts only when its object exists and its desc is non-empty. With neither, the
        // wish layout is offered. Otherwise image and description come from pumpkin_movie first
        // and youku_movie second.
        boolean hasPumpkinSearchResult = true;
        boolean hasYouKuSearchResult = true;
        if (callback.isSuccessful()) {
            SearchThirdResult.SearchThirdContent content = callback.t.content;

            SearchThirdResult.PumpkinSearchResult pumpkinSearchResult = content.pumpkin_movie;

            SearchThirdResult.YouKuSearchResult youKuSearchResult = content.youku_movie;

            if (pumpkinSearchResult == null || TextUtils.isEmpty(pumpkinSearchResult.desc)) {
                hasPumpkinSearchResult = false;
            }
            if (youKuSearchResult == null || TextUtils.isEmpty(youKuSearchResult.desc)) {
                hasYouKuSearchResult = false;
            }
            if (!hasPumpkinSearchResult && !hasYouKuSearchResult) {
                //服务器没有三方结果，提交许愿
                movieScreenView.setVisibility(View.VISIBLE);
                noResultStatusText.setText(getResources().getString(R.string.screen_movie_no_result));
                wishMovieLayout.setVisibility(View.VISIBLE);
                notSupportMovieLayout.setVisibility(View.GONE);
                canNotOnlineText.setVisibility(View.GONE);
                youkuPlayButton.setVisibility(View.GONE);
            } else {
                // Example: pumpkin_movie has an empty desc and youku_movie has desc "X". Image and
                // text then both come from youku_movie, and the play button is shown.
                final String imageUrl;
                if (hasPumpkinSearchResult) {
                    imageUrl = pumpkinSearchResult.movie_image;
                } else {
                    imageUrl = youKuSearchResult.movie_image;
                }
                final String moviceDesc = hasPumpkinSearchResult ? pumpkinSearchResult.desc : youKuSearchResult.desc;

                if (hasYouKuSearchResult) {
                    //服务器由优酷结果，显示 跳转优酷按钮
                    youkuPlayButton.setVisibility(View.VISIBLE);
                    // The listener captures this result's play_url, logs Q35 and opens it in
                    // WebViewActivity under the WEB_H5 extra.
                    youkuPlayButton.setOnClickListener(v -> {
                        VCLogGlobal.getInstance().setActionLog("Q35");
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("WEB_H5", youKuSearchResult.play_url));
                    });
                } else {
                    youkuPlayButton.setVisibility(View.GONE);
                }


                movieScreenView.setVisibility(View.GONE);
                noResultStatusText.setText("查到以下内容");

                wishMovieLayout.setVisibility(View.GONE);
                notSupportMovieLayout.setVisibility(View.VISIBLE);

                // The image is hidden first and shown again only when a URL exists, so a stale
                // picture from an earlier query never remains.
                notSupportMovieImage.setVisibility(View.GONE);
                notSupportMovieText.setText(moviceDesc);


                if (!TextUtils.isEmpty(imageUrl)) {
                    notSupportMovieImage.setVisibility(View.VISIBLE);
                    /**
                     * 显示三方结果图
                     */
                    int Width = 840;//图片Width
                    int Height = 474;//图片Heigth
                    // The URL is rewritten by getHandleWHUrl for an 840 by 474 image.
                    // serial_default is used both while loading and on error.
                    GlideUtils.loadImageViewLoadingCenterCrop(this, GlideUtils.getHandleWHUrl(imageUrl, Width, Height), notSupportMovieImage, R.drawable.serial_default, R.drawable.serial_default);
                } else {
                    notSupportMovieImage.setVisibility(View.GONE);
                    canNotOnlineText.setVisibility(View.GONE);
                }
            }
        } else {
            //三方返回空或者null 也显示 提交想看
            wishMovieLayout.setVisibility(View.VISIBLE);
            notSupportMovieLayout.setVisibility(View.GONE);
            canNotOnlineText.setVisibility(View.GONE);
        }
    }

    /**
     * 通过搜索关键字获取联想词
     *
     * @param searchCallback
     */
    @Override
    public void getSearchWords(SearchCallback<WordsSearchResult> searchCallback) {
        // A suggestion response that arrives after the field was cleared is dropped, so it cannot
        // reopen the list over an empty box.
        if (searchCallback.state == 0) {
            WordsSearchResult wordsSearchResult = searchCallback.t;
            if (!searchEditText.getText().toString().equals("")) {
                showSearchWords(wordsSearchResult);
            }
        }
    }

    /**
     * 向服务器添加成功提交历史记录
     */
    @Override
    public void addSearchHistoryToDBSuccess() {
    }

    public void hideSoftInput() {
        if (this.getCurrentFocus() != null) {
            SoftInputUtil.hideSoftInput(this, this.getCurrentFocus().getWindowToken());
        }
    }

    private List<SearchHistory> searchHistory = new ArrayList<>();

    private void getSearchWords() {
        String searchWordText = searchEditText.getText().toString();
        // A stored SEARCH_TYPE_STATUS of 1 sends "white_list_type"; any other value sends an empty
        // type.
        int searchType = SPUtils.getInstance().getInt("SEARCH_TYPE_STATUS");
        String searchTypeStr = "";
        if (searchType == 1) {
            searchTypeStr = "white_list_type";
        }
        searchPresenter.getSearchWord(searchWordText, searchTypeStr);
    }

    /**
     * 1 shows the suggestion list over the results, 0 shows the results. Any other value leaves
     * both layouts unchanged.
     */
    void showExpandLayout(int status) {
        if (status == 1) {
            searchResultLayout.setVisibility(View.GONE);
            expandsLayout.setVisibility(View.VISIBLE);
        } else if (status == 0) {
            searchResultLayout.setVisibility(View.VISIBLE);
            expandsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 提交想搜索内容
     */
    private void postWishMovie(String wishString) {
        PostSearchWishEntity postSearchWishEntity = new PostSearchWishEntity();
        postSearchWishEntity.setUser_id(UserInfoGlobal.getInstance().getUserId());
        postSearchWishEntity.setApp_version(AppUtil.getVersion(this));
        postSearchWishEntity.setChannel(LoginUserManager.getInstance().channel);
        postSearchWishEntity.setPlatform(PumpkinParameters.platform);
        // The request carries wish_source 1 and an encoded movie name. The answer arrives in
        // wishMovieHttpSuccess.
        postSearchWishEntity.setWish_source(1);
        postSearchWishEntity.setDevice_id(UserInfoGlobal.getInstance().getmDeviceId());
        postSearchWishEntity.setWish_movie_name(StringUtils.setEncoderText(wishString));
        searchPresenter.wishMovieHttp(postSearchWishEntity);
    }

    /**
     * One-shot flag: when true, the next text change is ignored and the flag is cleared.
     */
    boolean skipNextTextChange;
    /**
     * Set by processSearchWordItemClick just before it writes the picked word into the field, so
     * that write asks for no new suggestions.
     */
    private boolean suppressSearch;
    /**
     * Only when true does clearing the field switch back from suggestions to results.
     */
    boolean expandsEnabled;

    /**
     * True for searches started from a suggestion word. It decides whether an empty first page
     * triggers the third-party lookup and the wish layout, and whether filters are reset after
     * results arrive.
     */
    private boolean isFilterSearch;

    /**
     * 测试三方搜索功能
     *
     * @param inputText
     */
    private void testThirdPart(String inputText) {
        // The name is URL-encoded once and sent to both calls. Only searchWithThirdPart's
        // callback, getSearchThirdPartResult, changes the screen here; askForMovieSuccess is
        // empty.
        String movieName = StringUtils.UrlEncoder(inputText);
        searchPresenter.askForMovie(movieName);
        searchPresenter.searchWithThirdPart(movieName);
    }

    /**
     * 是否刚点击了筛选标题
     */
    private boolean filterTabClicked;


    /**
     * 根据筛选条件获取结果
     *
     * @param filtrate
     */
    void applyScreenConditions(SparseArray<? extends MovieScreenData.ScreenSingleCondition> filtrate, List<String> depTabstStatus) {
        // Conditions with screenId 0 are the first option of their category, because
        // getScreenConditionByHttpSuccess numbers options by index. Their labels are removed from
        // the tab list, so only real selections remain.
        for (int i = 0; i < filtrate.size(); i++) {
            MovieScreenData.ScreenSingleCondition jsonObject = filtrate.get(filtrate.keyAt(i));
            if (jsonObject.getScreenId() == 0) {
                for (int j = 0; j < depTabstStatus.size(); j++) {
                    if (!TextUtils.isEmpty(jsonObject.getScreenText()) && jsonObject.getScreenText().equals(depTabstStatus.get(j))) {
                        depTabstStatus.remove(j);
                    }
                }
            }
        }
        StringBuilder fyt = new StringBuilder();
        // The log code is FYT16 for more than one remaining label and FYT12 otherwise, followed by
        // the labels joined with "|". For example, labels A and B give "FYT16|A|B".
        if (depTabstStatus.size() > 1) {
            fyt.append("FYT16");
        } else {
            fyt.append("FYT12");
        }
        for (int i = 0; i < depTabstStatus.size(); i++) {
            fyt.append("|");
            fyt.append(depTabstStatus.get(i));
        }
        VCLogGlobal.getInstance().setActionLog(fyt.toString());
        PkLog.d(TAG, "VCLogGlobal " + fyt.toString());
        // With no real selection left, the placeholder label is shown again.
        if (depTabstStatus.size() == 0) {
            depTabstStatus.add("筛选条件");
        }
        screenTitleView.setData(depTabstStatus);
        pageNum = 0;
        // While the wish layout is visible the previous keyword found nothing, so it is cleared
        // and the filters run over all movies.
        if (wishMovieLayout != null && wishMovieLayout.getVisibility() == View.VISIBLE && searchEditText != null) {
            searchEditText.setText("");
        }
        JSONObject jsonObject = buildSearchParams(searchEditText.getText().toString(), pageNum + "", PAGE_SIZE + "", filtrate);
        requestFilterResult(jsonObject, false);
    }

    private void setLoadMoreEnabled(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    /**
     * 进行筛选搜索的准备
     *
     * @param isFilterSearch
     */
    void requestFilterResult(JSONObject jsonObject, boolean isFilterSearch) {
        // Each new request resets the footer state. The report is hidden and reset, and the wish
        // heart and label go back to their defaults.
        if (reportView != null) {
            reportView.resetState();
            reportView.setVisibility(View.GONE);
        }
        if (movieScreenView != null) {
            movieScreenView.setVisibility(View.VISIBLE);
        }
        this.isFilterSearch = isFilterSearch;
        suggestSearchText.setVisibility(View.GONE);
        wishHeartImage.setImageResource(R.drawable.wish_list_nor);
        submitText.setText(getResources().getString(R.string.want_watch_movie));
        submitText.setTextColor(ContextCompat.getColor(this, R.color.color_efefef));
        // An empty keyword shows "全部加载完成" without the get-movie link. Any keyword shows "筛选影视"
        // with the link.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            searchResultText.setText("全部加载完成");
            getMovieView.setVisibility(View.GONE);
        } else {
            searchResultText.setText("筛选影视");
            getMovieView.setVisibility(View.VISIBLE);
        }
        // Clearing both flags lets the new query be wished for again.
        wishSubmitted = false;
        wishSubmitting = false;
        // The blocking dialog is shown only for a first page, so loading more does not cover the
        // grid.
        if (pageNum == 0) {
            showProgressDialog(this);
        }

        searchPresenter.getFilterResult(jsonObject);
    }

    /**
     * 向服务器提交想看的影片是否提交成功
     *
     * @param movieResult
     */
    @Override
    public void wishMovieHttpSuccess(SearchCallback<PostSearchWishResultEntity> movieResult) {
        // State 0 clears the in-flight flag and logs FYT18. An accepted wish marks wishSubmitted,
        // so later taps only toast already_submit. A rejected one leaves it false so the user can
        // retry.
        if (movieResult.state == 0) {
            PostSearchWishResultEntity resultEntity = movieResult.t;
            wishSubmitting = false;
            VCLogGlobal.getInstance().setActionLog("FYT18");
            if (resultEntity.getContent().isAdd_status()) {
                wishSubmitted = true;
                submitText.setText(getResources().getString(R.string.want_watch_movie_pre));
                submitText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                wishHeartImage.setImageResource(R.drawable.wish_list_pre);
                ToastUtil.showToast(R.string.already_submit, 3 * 1000);
            } else {
                ToastUtil.showToast(R.string.submit_fail, 2 * 1000);
            }

        } else {
            // A failed call only clears the in-flight flag; the button keeps its default look.
            wishSubmitting = false;
        }
    }

    @Override
    public void getScreenConditionByHttpSuccess(SearchCallback<ScreenConditionListResult> conditionCallBack) {
        if (conditionCallBack.state == 0) {
            /**
             * 筛选条件成功
             */
            ScreenConditionListResult body = conditionCallBack.t;
            // A missing body or content leaves both filter views without new data.
            if (body == null || body.getContent() == null) {
                return;
            } else {
                //删除有问题的 screen数据
                for (int i = 0; i < body.getContent().size(); i++) {
                    ScreenConditionListResult.ContentBean contentBean = body.getContent().get(i);
                    List<ScreenConditionListResult.ContentBean.FiltrateCatgObjBean> filtrate_catg_obj = contentBean.getFiltrate_catg_obj();
                    if (filtrate_catg_obj == null || filtrate_catg_obj.size() == 0) {
                        body.getContent().remove(i);
                        i--;
                    }
                }
                // Each option inherits its category's type and gets its index as screenId. The
                // first option therefore gets 0, which applyScreenConditions treats as the
                // default.
                for (int i = 0; i < body.getContent().size(); i++) {
                    ScreenConditionListResult.ContentBean contentBean = body.getContent().get(i);
                    List<ScreenConditionListResult.ContentBean.FiltrateCatgObjBean> filtrate_catg_obj = contentBean.getFiltrate_catg_obj();
                    if (filtrate_catg_obj != null) {

                        for (int j = 0; j < filtrate_catg_obj.size(); j++) {
                            ScreenConditionListResult.ContentBean.FiltrateCatgObjBean filtrateCatgObjBean = filtrate_catg_obj.get(j);
                            if (filtrateCatgObjBean != null) {
                                filtrate_catg_obj.get(j).setFiltrate_catg_type(body.getContent().get(i).getFiltrate_catg_type());
                                filtrate_catg_obj.get(j).setScreenId(j);
                            }
                        }
                    }
                }
                // The same body object goes to both filter views.
                movieScreenView.setData(body);
                privateFilterView.setData(body);
            }
        }
    }

    @Override
    public void getFilterResultSuccess(SearchCallback<ScreenDataResponseBody> filterResultCall) {
        handleFilterResult(filterResultCall);
    }

    @Override
    public void askForMovieSuccess(SearchCallback<WishMovieResult> callback) {
    }


    private void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * 处理筛选结果
     *
     * @param filterResultCall
     */
    private void handleFilterResult(SearchCallback<ScreenDataResponseBody> filterResultCall) {
        // State 0 is a result, 1 is a failed load-more, and anything else gets a network toast.
        // Each branch dismisses the progress dialog.
        if (filterResultCall.state == 0) {
            /**
             * 筛选结果
             */
            notSupportMovieLayout.setVisibility(View.GONE);
            youkuPlayButton.setVisibility(View.GONE);
            canNotOnlineText.setVisibility(View.GONE);
            showExpandLayout(0);
            ScreenDataResponseBody body = filterResultCall.t;
            canNotOnlineText.setVisibility(View.GONE);
            // A null body, missing content or zero items counts as empty.
            if (body == null || body.getContent() == null || body.getContent().getData().size() == 0) {
                //对于无结果的搜索
                if (pageNum == 0) {
                    noResultLayout.setVisibility(View.VISIBLE);
                    movieListAdapter.getData().clear();
                    movieListAdapter.notifyDataSetChanged();

                    //搜索+筛选时 可以提交想搜索的内容
                    if (isFilterSearch) {
                        //筛选之后 三方接口获取内容
                        testThirdPart(searchEditText.getText().toString());
                        wishMovieLayout.setVisibility(View.VISIBLE);
                        suggestSearchText.setVisibility(View.GONE);
                        movieScreenView.resetSelectData();
                        privateFilterView.resetSelectData();
                        resetScreenTitle();
                    } else {
                        wishMovieLayout.setVisibility(View.GONE);
                        suggestSearchText.setVisibility(View.VISIBLE);
                    }

                } else {
                    // An empty later page means paging ended. The report footer appears only for a
                    // real keyword, not for the default hint text, and its wording changes when
                    // earlier pages gave items.
                    String searchcontnt = searchEditText.getText().toString();
                    //第二页已经无更多数据 且 当前搜索内容不是default
                    if (!searchcontnt.equals("") && !searchcontnt.equals(getResources().getString(R.string.search_hint_reminder))) {
                        reportView.showReportView();
                        if (movieListAdapter.getData().size() > 0) {
                            searchResultText.setText("不是我搜索的结果");
                        }
                    }
                }
                scrollResultToTop();
                finishLoadMore();

                // Load more is switched off and marked finished so the footer stops asking for
                // pages.
                setLoadMoreEnabled(false);
                refreshLayout.setNoMoreData(true);

            } else {
                int total_page = body.getContent().getTotal_page();
                boolean hasNoMore = false;
                // Example: with total_page 3, page index 2 gives 3 >= 3 and no more data, while
                // index 1 does not.
                if ((pageNum + 1) >= total_page) {
                    //没有更多数据了
                    hasNoMore = true;
                }
                PkLog.d(TAG, "page   ：   " + pageNum + "    total_page   :    " + total_page);
                if (hasNoMore) {
                    // With no keyword the browse-all report is used; with a keyword the search
                    // report.
                    if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                        reportView.showReportViewForHall();
                    } else {
                        reportView.showReportView();
                    }
                }

                refreshLayout.setNoMoreData(hasNoMore);

                // The first page replaces the data. A suggestion-word search with at most 15 items
                // hides the filter header; for example, 12 items hide it and 20 keep it.
                if (pageNum == 0) {
                    scrollResultToTop();
                    if (isFilterSearch && body.getContent().getData().size() <= PAGE_SIZE / 2) {
                        //搜索结果不足半页时，将MovieScreenView 隐藏
                        movieScreenView.setVisibility(View.GONE);
                    } else {
                        movieScreenView.setVisibility(View.VISIBLE);
                    }
                    movieListAdapter.setNewData(body.getContent().getData());
                    noResultLayout.setVisibility(View.GONE);
                    noResultStatusText.setText(getResources().getString(R.string.screen_movie_no_result));

                    if (isFilterSearch) {
                        //搜索得出结果后，重置筛选条件显示状态 --默认筛选条件
                        movieScreenView.resetSelectData();
                        privateFilterView.resetSelectData();
                        resetScreenTitle();
                    }
                    screenTitleView.setVisibility(View.GONE);
                    resultRecyclerView.scrollToPosition(0);

                    if (privateFilterView != null && privateFilterView.getVisibility() == View.VISIBLE) {
                        privateFilterView.setVisibility(View.GONE);
                    }
                } else {
                    // Scrolling stops before later pages are appended so the fling does not run on
                    // over the new rows.
                    resultRecyclerView.stopScroll();
                    movieListAdapter.addData(body.getContent().getData());
                    finishLoadMore();
                }

                //设置无法观看影视文字状态，查询结果（与三方结果同屏）
                wishMovieLayout.setVisibility(View.GONE);

                // One to six items turn load more off. Seven or more turn it on and hide the
                // report footer; for a real keyword, the delayed runnable below updates it again.
                if (movieListAdapter.getData().size() > 0 && movieListAdapter.getData().size() < 7) {
                    setLoadMoreEnabled(false);
                } else {
                    setLoadMoreEnabled(true);
                    reportView.setVisibility(View.GONE);
                }


                // The default hint string is compared as well, so the placeholder text is never
                // treated as a keyword.
                String reportcontnt = searchEditText.getText().toString();
                //当前搜索内容不是default
                if (!reportcontnt.equals("") && !reportcontnt.equals(getResources().getString(R.string.search_hint_reminder))) {
                    // For a real keyword, the report footer is updated 500 ms later through
                    // VisibilityRunnable with the hasNoMore state of this page.
                    new Handler().postDelayed(new VisibilityRunnable(this, hasNoMore), 500);
                    searchResultText.setText("不是我搜索的结果");
                }
            }
            dismissProgressDialog();
        } else if (filterResultCall.state == 1) {
            //加载更多失败
            finishLoadMore();
            refreshLayout.finishLoadMore();
            dismissProgressDialog();
        } else {
            dismissProgressDialog();
            // A duration of 0 is passed through to ToastUtil unchanged.
            ToastUtil.showToast(R.string.net_error_check_net, 0);
        }
    }

    private void resetScreenTitle() {
        // Restores the single placeholder label after filters are reset.
        List<String> depTabstStatus = new ArrayList<>();
        depTabstStatus.add("筛选条件");
        screenTitleView.setData(depTabstStatus);
    }

    /**
     * 滚动结果列表到顶部
     */
    private void scrollResultToTop() {
        resultRecyclerView.scrollToPosition(0);
    }

    @Override
    public void getLivingNowDataSuccess(SearchCallback<ChannelOnlineListEntity> onlineListCall) {

    }

    /**
     * 是否已提交许愿
     */
    private boolean wishSubmitted;
    /**
     * 是否正在提交
     */
    private boolean wishSubmitting;

    /**
     * Three one-shot flags are checked in turn: ClearEditText.setTextIsNotUse, suppressSearch,
     * then skipNextTextChange. Each change consumes only the first one that is set.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence inputText, int start, int before, int count) {

            if (ClearEditText.setTextIsNotUse) {
                ClearEditText.setTextIsNotUse = false;
                return;
            }
            PkLog.d(TAG, inputText.toString() + " start = " + start + " before = " + before + " count = " + count);

            if (suppressSearch) {
                suppressSearch = false;
                return;
            }

            if (skipNextTextChange) {
                skipNextTextChange = false;
                return;
            }

            //光标移到新输入内容之后
            searchEditText.setSelection(start + count);

            if (inputText.toString().equals("")) {
                if (expandsEnabled) {
                    showExpandLayout(0);
                }
            } else {
                if (movieScreenView != null) {
                    movieScreenView.setVisibility(View.VISIBLE);
                }
                //获取关键字热词
                if (NetworkUtil.isNetworkValidate(ChoiceMovieNewActivity.this)) {
                    getSearchWords();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, 2 * 1000);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 处理联想词点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    public void processSearchWordItemClick(SearchWordsAdapter adapter, @Nullable View view, int position) {

        //不处理无意义点击事件
        if (adapter == null || adapter.getData().size() < position) {
            return;
        }
        //跳过填入联想词引起的文本变化
        suppressSearch = true;
        // The word is read from the item's view, which works only because the adapter was bound to
        // its RecyclerView. A missing view gives an empty keyword.
        TextView mTextView = (TextView) adapter.getViewByPosition(position, R.id.textView);
        String encodeString;
        if (mTextView != null) {
            encodeString = mTextView.getText().toString().trim();
        } else {
            encodeString = "";
        }
        //填入联想词
        searchEditText.setText(encodeString);
        //设置editText 焦点在末尾
        if (encodeString.length() < 7) {
            searchEditText.setSelection(searchEditText.getText().length());
        }
        //清空adapter
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        PkLog.d(TAG, "layout_search_words GONE1");
        hideSoftInput();

        // The pick starts a fresh first-page search marked as a suggestion-word search.
        pageNum = 0;
        JSONObject jsonObject = buildSearchParams(encodeString, pageNum + "", PAGE_SIZE + "", null);
        requestFilterResult(jsonObject, true);
    }

    /**
     * Also updates the report footer's search text as a side effect. Each filter condition adds
     * its parent type as the key and its screen type as the value, so two conditions with the same
     * parent type keep only the later value. An exception is logged and the JSON built so far is
     * returned.
     */
    final JSONObject buildSearchParams(String searchword, String pageNumStr, String pageSizeStr, SparseArray<? extends MovieScreenData.ScreenSingleCondition> filtrate) {
        //设置报告的搜索条件
        if (reportView != null) {
            reportView.setSearchText(searchword);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("search_key", searchword);
            json.put("page_num", pageNumStr);
            json.put("page_size", pageSizeStr);
            if (filtrate != null) {
                for (int i = 0; i < filtrate.size(); i++) {
                    MovieScreenData.ScreenSingleCondition jsonObject = filtrate.get(filtrate.keyAt(i));
                    String screenType = jsonObject.getParentType();
                    String screenTypeID = jsonObject.getScreenType();
                    PkLog.d(TAG, "SparseArray json " + screenType + ":" + screenTypeID);
                    json.put(screenType, screenTypeID);
                }
            }
        } catch (Exception e) {
            PkLog.d(TAG, "组装json 异常" + e);
        }
        PkLog.d(TAG, "JSON = " + json.toString());
        return json;
    }

    /**
     * 当前跳转后的行为
     *
     * @param movieID
     */
    void handleMovieSelected(int movieID) {
        // When opened from private-live creation, the movie id goes back to the caller. Otherwise
        // the presenter creates a channel, and its answer arrives in createChannel.
        if (fromPrivateLive) {
            setResult(RESULT_OK, new Intent().putExtra("MOVIE_ID", movieID));
            finish();
        } else {
            choiceMoviePresenter.createChannel(movieID);
        }
    }

    private void showSearchWords(WordsSearchResult wordsSearchResult) {
        // A null result empties the list but leaves the expands layout where it is. A real result
        // sets a black background, replaces the words and brings the list forward.
        if (wordsSearchResult == null) {
            searchWordsAdapter.getData().clear();
            searchWordsAdapter.notifyDataSetChanged();
        } else {
            expandsRecyclerView.setBackgroundColor(0xFF000000);
            searchWordsAdapter.setNewData(wordsSearchResult.content);


            showExpandLayout(1);
        }
    }

    /**
     * Each row shows a category title above a horizontal list of that category's movies.
     */
    class CommentMovieCategoryAdapter extends ListBaseAdapter<CommentChooseMovieEntity> {

        private LayoutInflater inflater;
        private Context mContext;
        final ChoiceMovieNewActivity choiceActivity = ChoiceMovieNewActivity.this;

        public CommentMovieCategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            mContext = context;
        }

        public void cleanData() {
            mDataList.clear();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates CategoryViewHolder. Positions
            // outside the data return before any view is touched.
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            if (position >= mDataList.size()) {
                return;
            }
            final CommentChooseMovieEntity chooseMovieEntity = mDataList.get(position);
            if (mDataList.size() <= 0 || chooseMovieEntity == null) {
                return;
            }

            // Rows are recycled, so each bind gives the inner list a fresh horizontal manager and
            // tags it with the row position.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            categoryViewHolder.contentRecycler.setLayoutManager(layoutManager);
            categoryViewHolder.contentRecycler.setHasFixedSize(true);
            categoryViewHolder.contentRecycler.setTag(position);

            String categoryName = chooseMovieEntity.category_name;
            if (categoryName != null) {
                categoryViewHolder.titleText.setText(categoryName);
            }

            if (mDataList == null || position < 0 || position >= mDataList.size() || mDataList.size() <= 0) {
                return;
            }
            // A new inner adapter is made per bind. Its click listener carries the row position so
            // a tap can be traced back to this category.
            CommentChooseMovieHorizontalAdapter horizontalAdapter = new CommentChooseMovieHorizontalAdapter(mContext, chooseMovieEntity.contents);

            horizontalAdapter.setOnMovieItemClick(new CategoryMovieClickListener(this, position));
            categoryViewHolder.contentRecycler.setAdapter(horizontalAdapter);
            horizontalAdapter.notifyDataSetChanged();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for layout params but not attached; the
            // RecyclerView attaches it.
            return new CategoryViewHolder(inflater.inflate(R.layout.item_comment_choose_movie_vertical, parent, false));
        }

        private class CategoryViewHolder extends RecyclerView.ViewHolder {
            FrameLayout topLayout;
            TextView titleText;
            CustomClassifyRecyclerView contentRecycler;
            View dividerView;

            /**
             * Row views are looked up once per inflated row and reused on every bind.
             */
            public CategoryViewHolder(View itemView) {
                super(itemView);
                topLayout = (FrameLayout) itemView.findViewById(R.id.top_rl);
                titleText = (TextView) itemView.findViewById(R.id.title);
                contentRecycler = (CustomClassifyRecyclerView) itemView.findViewById(R.id.viewpager);
                dividerView = itemView.findViewById(R.id.lineView);
            }
        }
    }


}
