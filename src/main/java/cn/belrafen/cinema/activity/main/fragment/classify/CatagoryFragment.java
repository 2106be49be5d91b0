/*
 * Shows a vertical list of category rows, each with its own horizontal product list, and a bottom
 * button that appears once the last page has arrived. A load starts from the refresh button or
 * from the list's refresh, which calls presenter.loadClassifyList. The presenter answers through
 * addClassifyData or loadingError. These set classifyList, pageIndex and the flags, then post a
 * message to UiHandler, which rebuilds the adapter, the footer state and the refresh spinner on
 * the handler's thread. The first page is saved through SPUtils under "CLASSIFY_MOVIE_DATA_IN"
 * plus pageType and is read back when a first-page load fails. Static fields hold the current
 * fragment and its MainActivity, so setCategory should run before the first load because pageType
 * is used in the cache key, the adapters and the intents.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment;
import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.classify.adapter.CategoryProductsRecyclerAdapter;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryEntity;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.belrafen.cinema.activity.main.fragment.classify.presenter.CategoryPresenterImpl;
import cn.belrafen.cinema.activity.main.fragment.classify.view.CategoryView;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.listener.OnCinemavideoListener;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CustomClassifyRecyclerView;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频分类
 */
public class CatagoryFragment extends PumpkinBaseFragment implements CategoryView, OnCinemavideoListener, View.OnClickListener {

    private static final String TAG = "CategoryFragment";

    private static CatagoryFragment instance;
    /**
     * Size of each page request; a first page with fewer entities marks noMoreData, and the end
     * footer is given (pageIndex + 1) * PAGE_SIZE as its item count.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Codes for messages posted to UiHandler; each handled case first removes any other queued
     * message with the same code, so a burst of posts is processed once.
     */
    private static final int MSG_DATA_REFRESH = 1000;
    private static final int MSG_DATA_APPEND = 1001;
    private static final int MSG_FOOTER_RESET = 1002;
    static final int MSG_LOAD_ERROR = 1003;
    private static final int MSG_NO_MORE = 1004;
    private static final int MSG_ITEM_CHANGED = 1005;
    private static final int MSG_SCROLL_TOP = 1006;

    private Button refreshButton;
    private View emptyView = null;
    private CategoryAdapter categoryAdapter = null;
    LRecyclerViewAdapter wrapperAdapter = null;
    CategoryPresenterImpl presenter;
    private String categoryId;
    private String categoryTitle;
    private String categoryName = "";
    String pageType;
    String sourceCode;
    String sourceName;
    String outsideCategoryId;

    LRecyclerView listView = null;
    /**
     * Running count of entities appended to the adapter; reset to 0 whenever the list is refreshed
     * from scratch.
     */
    static int itemCount;

    UiHandler uiHandler = new UiHandler(this);

    /**
     * Page being requested; only page 0 is written to the cache, and loadingError steps it back by
     * one when it is above 0.
     */
    int pageIndex = 0;

    /**
     * Host activity shared by all instances; UiHandler drops every message while this is null or
     * finishing.
     */
    static MainActivity mainActivity;

    /**
     * Holds the most recent page received or read from cache, not the whole list; the handler
     * copies it into the adapter.
     */
    private List<CategoryEntity> classifyList = new ArrayList<>();

    /**
     * Set by the refresh button and cleared by the handler once the refresh animation is
     * completed.
     */
    boolean refreshing = false;
    /**
     * Set together with refreshing by the refresh button and used to ignore further clicks until
     * MSG_DATA_REFRESH clears it; it also makes that case replace the list rather than append.
     */
    private boolean loadingMore = false;

    /**
     * Set when a page comes back short or empty; the bottom row only shows its button while this
     * is true.
     */
    boolean noMoreData = false;
    boolean scrollToTopPending = false;

    @Override
    public void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void retry() {

    }

    /**
     * The view is inflated from fragment_common in onCreateView rather than from this id.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Creates a shared fragment on first use; onCreateView later replaces it with whichever
     * instance built a view last, and onDestroy may clear it.
     */
    public static CatagoryFragment getInstance() {
        if (instance == null) {
            instance = new CatagoryFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before setupList starts the first refresh in onActivityCreated.
        presenter = new CategoryPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PkLog.d(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_common, container, false);
        listView = (LRecyclerView) view.findViewById(R.id.list);

        // The ranking header in the shared layout is not used on this screen.
        RelativeLayout rank_layout = (RelativeLayout) view.findViewById(R.id.rl_rank_top);
        rank_layout.setVisibility(View.GONE);

        emptyView = view.findViewById(R.id.empty_view);
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);

        // The host must be a MainActivity or this cast throws ClassCastException; the handler and
        // setupList depend on this static being set.
        mainActivity = (MainActivity) getActivity();
        instance = this;

        return view;
    }

    /**
     * Only the first non-empty name sticks: after setName("A") a later setName("B") is ignored,
     * while setName("") leaves the field open for the next call.
     */
    public void setName(String categoryName) {
        if (this.categoryName.equals("")) {
            this.categoryName = categoryName;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView so the list, buttons and mainActivity are all set.
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        PkLog.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        PkLog.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        PkLog.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static references are cleared only when this fragment's own host is finishing or being
        // recreated, so destroying a fragment from another activity leaves them alone.
        if (mainActivity != null && mainActivity == getActivity()
                && (mainActivity.isFinishing() || mainActivity.isChangingConfigurations())) {
            mainActivity = null;
            instance = null;
        }
    }

    /**
     * Adapter over CategoryEntity rows plus one extra row at the end for the bottom button.
     */
    class CategoryAdapter extends ListBaseAdapter<CategoryEntity> {

        final CatagoryFragment fragment = CatagoryFragment.this;
        Context mContext;
        private LayoutInflater inflater;
        /**
         * View type codes: TYPE_ITEM for category rows, TYPE_BOTTOM for the trailing button row.
         */
        int TYPE_ITEM = 1;
        int TYPE_BOTTOM = 2;

        public CategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.mContext = context;
        }

        /**
         * Clears the data without notifying; callers follow with refreshAdapter.
         */
        public void cleanData() {
            mDataList.clear();
        }

        @Override
        public int getItemCount() {
            // The extra item is the bottom row: 5 entities give 6 items, with position 5 being the
            // button row.
            return mDataList == null ? 0 : mDataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The position one past the last entity is the bottom row.
            if (position == mDataList.size()) {
                return TYPE_BOTTOM;
            }
            return TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CategoryViewHolder) {
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                if (position < mDataList.size()) {
                    CategoryEntity entity = mDataList.get(position);
                    if (mDataList.size() > 0 && null != entity) {

                        // A new horizontal layout manager is set on every bind, so a recycled
                        // holder does not keep the previous row's scroll state.
                        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                        categoryViewHolder.productList.setLayoutManager(layoutManager);

                        categoryViewHolder.productList.setHasFixedSize(true);

                        // Ids "-14" and "-15" take their titles from string resources; every other
                        // row shows its own category_name.
                        if ("-14".equals(entity.category_id)) {
                            categoryViewHolder.titleView.setText(getResources().getString(R.string.movie_history));
                        } else if ("-15".equals(entity.category_id)) {
                            categoryViewHolder.titleView.setText(getResources().getString(R.string.movie_collect));
                        } else {
                            categoryViewHolder.titleView.setText(entity.category_name);
                        }

                        if (null != mDataList && position >= 0 && position < mDataList.size()) {
                            if (mDataList.size() > 0) {
                                // A fresh product adapter is built per bind with this row's entity
                                // and pageType, and product clicks come back to this fragment
                                // through OnCinemavideoListener.
                                CategoryProductsRecyclerAdapter adapter = new CategoryProductsRecyclerAdapter(mContext, entity, pageType);
                                adapter.setGoToVideoPlayerListener(CatagoryFragment.this);
                                categoryViewHolder.productList.setAdapter(adapter);

                                adapter.notifyDataSetChanged();
                                // The previous row's scroll listener is removed first; otherwise a
                                // recycled holder would collect one listener per entity it has
                                // shown.
                                if (categoryViewHolder.scrollListener != null) {
                                    categoryViewHolder.productList.removeOnScrollListener(categoryViewHolder.scrollListener);
                                }
                                categoryViewHolder.scrollListener = new ProductScrollListener(this, entity);
                                categoryViewHolder.productList.addOnScrollListener(categoryViewHolder.scrollListener);
                            }
                        }
                        // Every branch hides moreLayout. Types 2 and 3 show the title bar only
                        // when the name is non-empty, the default case always shows it, and types
                        // 10 and 20 leave topLayout as it was.
                        switch (entity.category_type) {
                            case 2:
                            case 3:
                                categoryViewHolder.moreLayout.setVisibility(View.GONE);
                                // the title bar is only shown when the topic has a name
                                if (entity.category_name != null && !"".equals(entity.category_name)) {
                                    categoryViewHolder.topLayout.setVisibility(View.VISIBLE);
                                } else {
                                    categoryViewHolder.topLayout.setVisibility(View.GONE);
                                }
                                break;

                            case 10:
                                categoryViewHolder.moreLayout.setVisibility(View.GONE);
                                categoryViewHolder.moreText.setText(mContext.getResources().getString(R.string.all_tip));
                                categoryViewHolder.moreLayout.setOnClickListener(new HistoryAllClickListener(this));
                                break;
                            case 20:
                                categoryViewHolder.moreLayout.setVisibility(View.GONE);
                                categoryViewHolder.moreText.setText(mContext.getResources().getString(R.string.all_tip));
                                categoryViewHolder.moreLayout.setOnClickListener(new CollectAllClickListener(this));
                                break;
                            default:
                                categoryViewHolder.moreLayout.setVisibility(View.GONE);
                                categoryViewHolder.topLayout.setVisibility(View.VISIBLE);
                                categoryViewHolder.moreText.setText(mContext.getResources().getString(R.string.more));
                                categoryViewHolder.moreLayout.setOnClickListener(new MoreClickListener(this, entity));
                                break;
                        }

                        // The divider is hidden on every category row.
                        categoryViewHolder.dividerView.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof BottomButtonHolder) {
                // The button shows only after the last page, with data present and no refresh
                // running; while refreshing the holder is left untouched, so it keeps whatever
                // state it had.
                if (noMoreData && classifyList.size() != 0) {
                    if (!refreshing) {
                        BottomButtonHolder bottomButtonHolder = (BottomButtonHolder) holder;
                        bottomButtonHolder.allButton.setVisibility(View.VISIBLE);
                        bottomButtonHolder.allButton.setText(categoryName);
                        // The button text is categoryName, set through setName.
                        bottomButtonHolder.allButton.setOnClickListener(new CategoryClickListener(this));
                    }
                } else {
                    BottomButtonHolder bottomButtonHolder = (BottomButtonHolder) holder;
                    bottomButtonHolder.allButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Any view type other than the two codes yields a null holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View holderView = inflater.inflate(R.layout.item_home, parent, false);
                holder = new CategoryViewHolder(holderView);
            } else if (viewType == TYPE_BOTTOM) {
                View rowView = inflater.inflate(R.layout.item_classify_bottombtn, parent, false);
                holder = new BottomButtonHolder(rowView);
            }
            return holder;
        }

        private class BottomButtonHolder extends RecyclerView.ViewHolder {

            Button allButton;

            public BottomButtonHolder(View convertView) {
                super(convertView);
                allButton = (Button) convertView.findViewById(R.id.btn_all);
            }

        }

        /**
         * Keeps the row's scroll listener so the next bind can remove it before adding its own.
         */
        private class CategoryViewHolder extends RecyclerView.ViewHolder {

            FrameLayout topLayout;
            TextView titleView;
            LinearLayout moreLayout;
            TextView moreText;
            CustomClassifyRecyclerView productList;
            View dividerView;
            RecyclerView.OnScrollListener scrollListener;

            public CategoryViewHolder(View convertView) {
                super(convertView);
                topLayout = (FrameLayout) convertView.findViewById(R.id.top_rl);
                titleView = (TextView) convertView.findViewById(R.id.title);
                moreLayout = (LinearLayout) convertView.findViewById(R.id.more);
                moreText = (TextView) convertView.findViewById(R.id.txt_more);
                productList = (CustomClassifyRecyclerView) convertView.findViewById(R.id.viewpager);
                dividerView = convertView.findViewById(R.id.lineView);
            }
        }
    }

    /**
     * Runs on the looper of the thread that built the fragment; it reads the fragment through cf
     * and also reads the outer fields directly.
     */
    class UiHandler extends Handler {

        private WeakReference<CatagoryFragment> fragmentRef;

        UiHandler(CatagoryFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final CatagoryFragment cf = fragmentRef.get();
            // Messages that arrive after the host is gone or finishing are dropped.
            if (null == mainActivity || mainActivity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // Rebuilds the list from classifyList. After a refresh-button load the list is
                // replaced through setDataList; otherwise entities are appended. Example: the
                // button sets refreshing and loadingMore, a 12-entity page arrives, setDataList
                // stores 12 rows, refreshComplete runs, the adapter is notified, then loadingMore
                // is cleared and setRefreshing(true) is called.
                case MSG_DATA_REFRESH:
                    uiHandler.removeMessages(MSG_DATA_REFRESH);
                    cf.categoryAdapter.cleanData();
                    itemCount = 0;

                    if (null != classifyList && classifyList.size() > 0) {
                        if (null != classifyList) {
                            if (loadingMore) {
                                cf.categoryAdapter.clear();
                                categoryAdapter.setDataList(classifyList);
                            } else {
                                cf.appendEntities(classifyList);
                            }
                        }
                    }

                    if (cf.refreshing) {
                        cf.refreshing = false;
                        cf.listView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(cf.listView, LoadingFooter.State.Normal);
                    cf.refreshAdapter();

                    if (loadingMore) {
                        loadingMore = false;
                        listView.setRefreshing(true);
                    }
                    break;

                // Adds a later page; if a refresh is in progress the old rows are cleared first so
                // the page is not stacked on stale data.
                case MSG_DATA_APPEND:
                    uiHandler.removeMessages(MSG_DATA_APPEND);

                    if (cf.refreshing) {
                        cf.categoryAdapter.clear();
                        itemCount = 0;
                    }

                    if (null != classifyList && classifyList.size() > 0) {
                        cf.appendEntities(classifyList);
                    }

                    if (cf.refreshing) {
                        cf.refreshing = false;
                        cf.listView.refreshComplete();
                    }

                    RecyclerViewStateUtils.setFooterViewState(cf.listView, LoadingFooter.State.Normal);
                    break;

                // Sent when the presenter returns a null result: only the footer and the adapter
                // are reset.
                case MSG_FOOTER_RESET:
                    uiHandler.removeMessages(MSG_FOOTER_RESET);
                    RecyclerViewStateUtils.setFooterViewState(cf.listView, LoadingFooter.State.Normal);
                    cf.refreshAdapter();
                    break;

                // On a failed refresh the list is cleared, and for page 0 the cached first page is
                // loaded, with a toast either way. On other failures a toast shows if rows are
                // present; otherwise the cache is tried for page 0. loadingError has already
                // stepped pageIndex back, so a failure on page 1 also reaches the cache.
                case MSG_LOAD_ERROR:
                    uiHandler.removeMessages(MSG_LOAD_ERROR);
                    cf.listView.refreshComplete();
                    if (cf.refreshing) {
                        cf.refreshing = false;
                        cf.categoryAdapter.clear();
                        if (pageIndex == 0) {
                            loadCachedData();
                        }
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    } else {
                        if (null != cf.categoryAdapter.getDataList() &&
                                cf.categoryAdapter.getDataList().size() > 0) {
                            PkLog.i(TAG, "here is ");
                            ToastUtil.showToast(R.string.net_error_check_net, 3000);
                        } else {
                            PkLog.i(TAG, "here  2 is ");
                            if (pageIndex == 0) {
                                loadCachedData();
                            }
                            RecyclerViewStateUtils.setFooterViewState(cf.listView, LoadingFooter.State.Normal);
                        }
                    }
                    cf.refreshAdapter();
                    break;

                // Marks the end of data; outside a refresh the footer turns to TheEnd with
                // (pageIndex + 1) * PAGE_SIZE items, 60 for pageIndex 2.
                case MSG_NO_MORE:
                    uiHandler.removeMessages(MSG_NO_MORE);
                    cf.listView.refreshComplete();
                    if (cf.refreshing) {
                        cf.refreshing = false;
                        cf.refreshAdapter();
                    } else {
                        cf.refreshAdapter();
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, cf.listView, (pageIndex + 1) * PAGE_SIZE,
                                LoadingFooter.State.TheEnd, null);
                    }
                    break;
                // arg1 is a position in the inner adapter; the wrapper converts it to its own
                // position before notifying.
                case MSG_ITEM_CHANGED:
                    uiHandler.removeMessages(MSG_ITEM_CHANGED);
                    int position = msg.arg1;
                    wrapperAdapter.notifyItemChanged(wrapperAdapter.getAdapterPosition(false, position));
                    break;
                // Posted 100 ms after setStick scrolls to the top, then starts the refresh.
                case MSG_SCROLL_TOP:
                    listView.setRefreshing(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the category adapter in LRecyclerViewAdapter, registers the refresh, load-more and
     * scroll listeners, and calls setRefreshing(true) to begin the first load.
     */
    private void setupList() {
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);

        // mainActivity was set in onCreateView, which runs before this.
        categoryAdapter = new CategoryAdapter(mainActivity);

        wrapperAdapter = new LRecyclerViewAdapter(categoryAdapter);
        listView.setAdapter(wrapperAdapter);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mainActivity);
        listView.setLayoutManager(linearLayoutManager);
        listView.setRefreshProgressStyle(0);
        listView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Load-more is turned off here even though a LoadMoreListener is still registered below.
        listView.setLoadMoreEnabled(false);

        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
        listView.setRefreshing(true);

        listView.setLScrollListener(new ScrollListener(this));
    }

    /**
     * Reads the object saved by addClassifyData under the same key; when found, it becomes
     * classifyList and is shown through MSG_DATA_REFRESH, otherwise the list is hidden and the
     * empty view is shown.
     */
    private void loadCachedData() {
        CategoryResult classifyResult = (CategoryResult) SPUtils.getInstance().readObject("CLASSIFY_MOVIE_DATA_IN" + pageType);
        if (null != classifyResult && !classifyResult.equals("")) {
            PkLog.i(TAG, "" + ((null == classifyResult.content) ? "1空" : "1有"));
            classifyList = classifyResult.content;
            PkLog.i(TAG, "classifyList is " + classifyList.size());
            uiHandler.sendEmptyMessage(MSG_DATA_REFRESH);
        } else {
            PkLog.i(TAG, "空");
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * The inner adapter is changed without notifying, so changes become visible only through this
     * call on the wrapper.
     */
    final void refreshAdapter() {
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void addClassifyData(CategoryResult result) {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        if (null != result) {
            if (null != result.content && result.content.size() > 0) {
                if (pageIndex == 0) {
                    //第一页，下拉刷新
                    try {
                        // A cache write failure is only printed, so the page is still shown.
                        SPUtils.getInstance().saveObject("CLASSIFY_MOVIE_DATA_IN" + pageType, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    classifyList = result.content;
                    if (null != classifyList && classifyList.size() < PAGE_SIZE) {
                        noMoreData = true;
                    }
                    uiHandler.sendEmptyMessage(MSG_DATA_REFRESH);
                } else {
                    //上拉加载更多
                    if (null != result.content && result.content.size() > 0) {
                        classifyList = result.content;
                        uiHandler.sendEmptyMessage(MSG_DATA_APPEND);
                    }
                }
            } else {
                noMoreData = true;
                uiHandler.sendEmptyMessage(MSG_NO_MORE);
            }
        } else {
            uiHandler.sendEmptyMessage(MSG_FOOTER_RESET);
        }
    }

    @Override
    public void loadingError() {
        if (pageIndex > 0) {
            pageIndex--;
        }

        uiHandler.sendEmptyMessage(MSG_LOAD_ERROR);
    }

    /**
     * 跳转到电影详情页
     */
    @Override
    public void gotoCinemaVideoListener(View itemView, int position, String name, String categoryId, int id, int type, String row) {
        // Repeated quick taps are ignored. The action log value joins pageType, categoryId and the
        // movie id with '|'.
        if (NoFastClickUtils.noFastClick()) {
            Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", id);
            intent.putExtra("MOVIE_TYPE", type);
            PkLog.i(TAG, "movieType:" +type);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("CATEGORY_PAGE_TYPE", pageType);
            intent.putExtra("MOVIE_POSITION", row);
            intent.putExtra("FROM_PAGE_CODE", "X4");
            startActivity(intent);
            VCLogGlobal.getInstance().setActionLog("M20", pageType + '|' + categoryId + '|' + id, row);
        }
    }

    @Override
    public void historyAndCollectToCinemaListener(String categoryId, int movieId, int movieType, String row, int position) {
        // Unlike product clicks there is no fast-click guard here; the action code depends on the
        // row, H9 for "-15" and H8 for "-14", and other ids are not logged.
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", movieId);
        intent.putExtra("MOVIE_TYPE", movieType);
        PkLog.i(TAG, "movieType:" + movieType);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("MOVIE_POSITION", row);
        intent.putExtra("FROM_PAGE_CODE", "X4");
        startActivity(intent);
        PkLog.i(TAG, "row1111:" + row);
        PkLog.i(TAG, "categoryId:" + categoryId);

        if (categoryId.equals("-15")) {
            VCLogGlobal.getInstance().setActionLog("H9", "" + movieId, row);
        } else if (categoryId.equals("-14")) {
            VCLogGlobal.getInstance().setActionLog("H8", "" + movieId, row);
        }
    }

    @Override
    public void bannerOnClickListener(String url, String title, int type, String row) {
        // Types below 3 open movie details with title as the movie id, so title must be a numeric
        // string or Integer.valueOf throws NumberFormatException. Types 3 and 4 open a category
        // with title as its id and url as its name, and other types only log.
        if (type < 3) {
            Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", Integer.valueOf(title));
            intent.putExtra("MOVIE_TYPE", type);
            PkLog.i(TAG, "movieType:" +type);
            intent.putExtra("CATEGORY_ID", "-16");
            intent.putExtra("MOVIE_POSITION", row);
            intent.putExtra("FROM_PAGE_CODE", "X4");
            startActivity(intent);
        } else if (type == 3 || type == 4) {

            Intent intent = new Intent(getActivity(), MovieClassifyActivity.class);
            intent.putExtra("CATEGORY_ID", title);
            intent.putExtra("CATEGORY_PAGE_TYPE", pageType);
            intent.putExtra("CATEGORY_NAME", url);
            intent.putExtra("CATEGORY_OUTSIDE_ID", "-16");
            intent.putExtra("FROM_PAGE_CODE", "X4");
            intent.putExtra("TO_PAGE_CODE", "X5");
            startActivity(intent);
        }
        // Logged for every banner type, including those that open nothing.
        VCLogGlobal.getInstance().setActionLog("H17", "" + title, row);
    }

    @Override
    public void gotoUpComingCinemaVideoListener(View itemView, int position, String categoryId, String name, int id, String row) {

    }

    @Override
    public void orderbuttonclick(String url, int imgUrl, int title, String row, int upcomingId) {

    }

    @Override
    public void onClick(View v) {
        // The search id shares the refresh path, though only the refresh button gets this listener
        // in this class.
        switch (v.getId()) {
            case R.id.search_home_btn:
            case R.id.btn_refresh:
                PkLog.i(TAG, "homeList is " + classifyList.size());

                // ignore clicks while a reload is still running
                if (!loadingMore) {
                    // Without a network only a toast is shown and the flags stay unchanged, so the
                    // button can be pressed again.
                    if (NetworkUtil.isNetworkValidate(mainActivity)) {
                        refreshing = true;
                        loadingMore = true;
                        pageIndex = 0;
                        presenter.loadClassifyList(pageType, pageIndex, PAGE_SIZE);
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }
                break;
        }
    }

    /**
     * Stores the category context; pageType feeds the cache key, the product adapters and the
     * outgoing intents.
     */
    public void setCategory(String pageType, String id, String title, String sourceCode, String outsideCategoryId, String categoryText) {
        this.pageType = pageType;
        this.categoryId = id;
        this.categoryTitle = title;
        this.sourceCode = sourceCode;
        this.outsideCategoryId = outsideCategoryId;
        this.sourceName = categoryText;
    }

    /**
     * Does nothing before the view exists; otherwise it jumps to the first row and 100 ms later
     * posts MSG_SCROLL_TOP to refresh.
     */
    public void setStick() {
        if (null != listView) {
            listView.scrollToPosition(0);
            uiHandler.sendEmptyMessageDelayed(MSG_SCROLL_TOP, 100);
        }
    }

    /**
     * Adds the page to the adapter without notifying and keeps itemCount in step with what was
     * added.
     */
    private void appendEntities(List<CategoryEntity> response) {
        categoryAdapter.addAll(response);
        itemCount += response.size();
    }
}
