/*
 * Shows a list of movie categories that supports pull-to-refresh and load-more, backed by a
 * presenter that fetches the list and reports back through the view interface. Pull-to-refresh,
 * load-more and the refresh button all call the presenter's load method. Results and failures
 * become messages on a handler, which updates the adapter, the footer and the refresh spinner. The
 * fields pageIndex, refreshing, reloadPending and pendingList carry state between those callbacks
 * and the handler. A static activity reference decides whether the handler acts at all, and a
 * failed first-page load falls back to a locally cached list.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment;
import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.classify.adapter.ClassifyApapter;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntity;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.belrafen.cinema.activity.main.fragment.classify.presenter.ClassifyPresenter;
import cn.belrafen.cinema.activity.main.fragment.classify.presenter.ClassifyPresenterImpl;
import cn.belrafen.cinema.activity.main.fragment.classify.view.ClassifyView;
import cn.belrafen.cinema.activity.search.SearchActivity2;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.alibaba.fastjson.JSONArray;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.interfaces.OnItemClickListener;
import com.common.view.library.precyclerview.interfaces.OnItemLongClickListener;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends PumpkinBaseFragment implements ClassifyView, View.OnClickListener,
        ClassifyApapter.onItemClickListener {

    private static final String TAG = ClassifyFragment.class.getName();

    private RelativeLayout topLayout;
    private TextView titleText;
    private ImageView rightImage;
    private Button refreshButton;

    /**
     * Created in onCreate with this fragment as its view, so it exists before any listener set in
     * setUpList can call it.
     */
    ClassifyPresenter presenter;

    LRecyclerView recyclerView = null;
    private View emptyView = null;

    /**
     * Zero-based page number. Pull-to-refresh and the refresh button reset it to 0, and
     * loadingError steps it back when above 0. It also picks the cache key and sizes the footer's
     * item count.
     */
    int pageIndex = 0;
    /**
     * Set by pull-to-refresh and cleared when the handler completes or fails that load. While it
     * is true, the handler empties the adapter before adding rows and ends the spinner.
     */
    boolean refreshing = false;
    /**
     * Set by the refresh button and cleared by a data or error message. While it is true, further
     * taps are ignored and incoming rows replace the list instead of extending it.
     */
    private boolean reloadPending = false;
    /**
     * Rows waiting for the handler to move them into the adapter; it is emptied after each data
     * message.
     */
    private ArrayList<ClassifyEntity> pendingList = new ArrayList<>();
    private ClassifyApapter classifyAdapter = null;
    /**
     * The handler holds this fragment through a weak reference.
     */
    ClassifyHandler handler = new ClassifyHandler(this);
    /**
     * Static, so every instance shares it. It is set in onCreateView, cleared in onDestroy, and
     * checked by the handler before any view work.
     */
    static MainActivity mainActivity;
    private LRecyclerViewAdapter wrapperAdapter = null;
    /**
     * Running count of rows added through appendData. It is reset to 0 when a refresh empties the
     * list.
     */
    static int loadedItemCount;


    /**
     * Rows per page. The footer helper receives (pageIndex + 1) * PAGE_SIZE, so page 2 gives 60.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Codes for the handler's switch: data replace or append, plain append, footer reset, load
     * failure and no more pages.
     */
    private static final int MSG_DATA_LOADED = 2000;
    private static final int MSG_DATA_APPENDED = 2001;
    private static final int MSG_FOOTER_REFRESH = 2002;
    private static final int MSG_LOAD_ERROR = 2003;
    private static final int MSG_LOAD_END = 2004;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View mView) {


    }

    @Override
    protected void retry() {

    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void initData() {

    }


    /**
     * Applies load results to the list. Each case first removes queued copies of its own code, so
     * repeated posts of one code collapse into a single update.
     */
    class ClassifyHandler extends Handler {

        private WeakReference<ClassifyFragment> fragmentRef;

        ClassifyHandler(ClassifyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ClassifyFragment fragment = fragmentRef.get();
            // Drops every message once the static activity is cleared or finishing, so no view is
            // touched after the screen goes away.
            if (null == mainActivity || mainActivity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_DATA_LOADED:
                    handler.removeMessages(MSG_DATA_LOADED);
                    if (fragment.refreshing) {
                        fragment.classifyAdapter.cleanData();
                        loadedItemCount = 0;
                    }
                    topLayout.setVisibility(View.VISIBLE);
                    // When the refresh button's flag is set, the pending rows replace the list;
                    // otherwise they are appended and counted.
                    if (null != pendingList && pendingList.size() > 0) {
                        if (reloadPending) {
                            fragment.classifyAdapter.clear();
                            classifyAdapter.setDataList(pendingList);
                        } else {
                            appendData(pendingList);
                        }
                    }
                    pendingList.clear();
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    fragment.refreshAdapter();
                    // After a button-triggered reload has applied its rows, the flag is cleared
                    // and the list is put back into its refreshing state.
                    if (reloadPending) {
                        reloadPending = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
                // Behaves like MSG_DATA_LOADED but always appends and does not call
                // refreshAdapter.
                case MSG_DATA_APPENDED:
                    handler.removeMessages(MSG_DATA_APPENDED);
                    if (fragment.refreshing) {
                        fragment.classifyAdapter.clear();
                        loadedItemCount = 0;
                    }
                    topLayout.setVisibility(View.VISIBLE);
                    if (null != pendingList && pendingList.size() > 0) {
                        appendData(pendingList);
                    }
                    pendingList.clear();
                    if (fragment.refreshing) {
                        fragment.refreshing = false;

                        fragment.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    break;
                case MSG_FOOTER_REFRESH:
                    handler.removeMessages(MSG_FOOTER_REFRESH);
                    RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    fragment.refreshAdapter();
                    break;

                // A failure always clears the button-reload flag so that the button works again.
                case MSG_LOAD_ERROR:
                    handler.removeMessages(MSG_LOAD_ERROR);
                    reloadPending = false;
                    // A failed pull-to-refresh empties the list and, on page 0, falls back to the
                    // cache before the toast.
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.classifyAdapter.clear();
                        fragment.recyclerView.refreshComplete();
                        if (pageIndex == 0) {
                            loadCachedData();
                        }
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    } else {

                        // A failed load-more with rows on screen shows the network-error footer
                        // with retryListener. With an empty list, page 0 tries the cache and the
                        // footer goes back to normal.
                        if (fragment.classifyAdapter.getDataList() != null && fragment.classifyAdapter.getDataList().size() > 0) {

                            RecyclerViewStateUtils.setFooterViewState(mainActivity, fragment.recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.NetWorkError, fragment.retryListener);
                        } else {
                            if (pageIndex == 0) {
                                loadCachedData();
                            }

                            RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                        }
                    }
                    fragment.refreshAdapter();
                    break;
                // No more pages: a refresh only stops its spinner, while load-more shows the end
                // footer.
                case MSG_LOAD_END:
                    handler.removeMessages(MSG_LOAD_END);
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.recyclerView.refreshComplete();
                        fragment.refreshAdapter();
                    } else {
                        int page = pageIndex;
                        fragment.refreshAdapter();
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, fragment.recyclerView, (pageIndex + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    }
                    break;
                default:
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ClassifyPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The views looked up below must all exist in this layout; a missing one leaves its field
        // null, and setUpList then fails on it.
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        topLayout = (RelativeLayout) view.findViewById(R.id.rl_rank_top);
        titleText = (TextView) view.findViewById(R.id.top_title_content);
        rightImage = (ImageView) view.findViewById(R.id.img_right);
        recyclerView = (LRecyclerView) view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty_view);
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        // Stored in the static field read by the handler and by every network check in this class.
        mainActivity = (MainActivity) getActivity();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views that setUpList configures are already assigned.
        setUpList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, the list keeps what it shows; otherwise every resume asks for a refresh.
        if (!NetworkUtil.isNetworkAvailable(mainActivity)) {
            return;
        }
        PkLog.i(TAG, "onResume:");

        recyclerView.setRefreshing(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        PkLog.i(TAG, "hidden:" + hidden + "onClassify");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points at this fragment's activity, so a
        // value set by another instance stays.
        if (mainActivity == getActivity()) {
            mainActivity = null;
        }
    }

    private void setUpList() {

        titleText.setText(R.string.classify);
        rightImage.setVisibility(View.VISIBLE);
        classifyAdapter = new ClassifyApapter(mainActivity);
        classifyAdapter.setOnItemClickListener(this);
        wrapperAdapter = new LRecyclerViewAdapter(classifyAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtil.isNetworkAvailable(mainActivity)) {
                    return;
                }
                // Page 0 and the refreshing flag tell the handler to empty the list when the
                // result arrives.
                refreshing = true;
                pageIndex = 0;
                presenter.loadClassifyList();

            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the load when the footer already shows loading, when offline, or when no
                // rows are loaded yet, so load-more never fetches into an empty list.
                if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(mainActivity)) {
                    return;
                }
                if (classifyAdapter.getDataList() != null && classifyAdapter.getDataList().size() > 0) {
                    presenter.loadClassifyList();
                }
            }
        });
        // Puts the list into its refreshing state as soon as setup ends.
        recyclerView.setRefreshing(true);

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        wrapperAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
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
        refreshButton.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * Reads the list saved under CLASSIFY_MOVIE_DATA plus the page number, for example
     * CLASSIFY_MOVIE_DATA0 for page 0. With nothing usable, the header is hidden and the empty
     * view is shown. Otherwise the cached rows become pendingList and pass through MSG_DATA_LOADED
     * like a network result.
     */
    private void loadCachedData() {

        ClassifyEntityResult rankEntityResult = (ClassifyEntityResult) SPUtils.getInstance().readObject("CLASSIFY_MOVIE_DATA" + pageIndex);

        if (null == rankEntityResult || rankEntityResult.equals("") || rankEntityResult.content == null) {
            topLayout.setVisibility(View.GONE);
            recyclerView.setEmptyView(emptyView);
            return;
        }

        pendingList = (ArrayList<ClassifyEntity>) rankEntityResult.content;

        PkLog.i(TAG, "rankMovieList is " + pendingList.size());
        handler.sendEmptyMessage(MSG_DATA_LOADED);
    }


    /**
     * Steps pageIndex back so the failed page is requested again, never going below 0; a failure
     * on page 2 leaves 1. The handler then takes the error path.
     */
    @Override
    public void loadingError() {

        if (pageIndex > 0) {

            pageIndex--;
        }

        handler.sendEmptyMessage(MSG_LOAD_ERROR);
    }

    @Override
    public void addClassifyData(ClassifyEntityResult_New classify_movie_response) {

    }

    /**
     * Notifies the wrapper set on the list rather than the inner category adapter.
     */
    final void refreshAdapter() {
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the rows to the adapter and raises loadedItemCount by their number; for example, 20
     * rows on top of 40 give 60.
     */
    private void appendData(ArrayList<ClassifyEntity> content) {

        classifyAdapter.addAll(content);
        loadedItemCount += content.size();
    }

    /**
     * Passed to the network-error footer as its click handler.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Opens the category screen for a tapped row when the network check passes, and shows a toast
     * otherwise.
     */
    @Override
    public void onItemView(int position) {
        if (NetworkUtil.isNetworkValidate(mainActivity)) {
            // Clears the row's update count and redraws before leaving, so the list shows the new
            // count on return.
            classifyAdapter.getDataList().get(position).movie_update_count = 0;
            refreshAdapter();
            Intent movieclassifyintent = new Intent(mainActivity, MovieClassifyActivity.class);
            movieclassifyintent.putExtra("CATEGORY_ID", classifyAdapter.getDataList().get(position).category_id);
            movieclassifyintent.putExtra("CATEGORY_NAME", classifyAdapter.getDataList().get(position).category_name);
            movieclassifyintent.putExtra("FROM_PAGE_CODE", "X4");
            movieclassifyintent.putExtra("TO_PAGE_CODE", "X5");
            movieclassifyintent.putExtra("CATEGORY_TYPE", 0);
            startActivity(movieclassifyintent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }

        // The tap is logged whether or not the network check passed.
        VCLogGlobal.getInstance().setActionLog("C2", classifyAdapter.getDataList().get(position).category_id + "", classifyAdapter.getDataList().get(position).category_index);
    }

    /**
     * Handles the search icon and the refresh button, the two views this fragment registers itself
     * on.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_right:

                intent = new Intent(mainActivity, SearchActivity2.class);
                intent.putExtra("FROM_PAGE_CODE", "X4");
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("C4");
                break;
            case R.id.btn_refresh:
                // While a button reload is running, repeated taps do nothing.
                if (reloadPending) {
                    return;
                }
                if (NetworkUtil.isNetworkValidate(mainActivity)) {

                    reloadPending = true;
                    pageIndex = 0;
                    List<ClassifyEntity> classifyList = new ArrayList<>();
                    // Uses the same cache key as loadCachedData, which is CLASSIFY_MOVIE_DATA0
                    // because pageIndex was just set to 0.
                    ClassifyEntityResult classifyEntityResult = (ClassifyEntityResult) SPUtils.getInstance().readObject("CLASSIFY_MOVIE_DATA" + pageIndex);
                    if (null == classifyEntityResult || classifyEntityResult.content == null || classifyEntityResult.content.size() == 0) {
                        // placeholder entry when nothing is cached
                        ClassifyEntity rankEntity = new ClassifyEntity();
                        rankEntity.category_id = "0";
                        rankEntity.category_image_url = "string";
                        rankEntity.category_index = "string";
                        rankEntity.category_name = "string";
                        rankEntity.category_page_code = "string";
                        rankEntity.category_type = 0;
                        rankEntity.movie_count = 0;
                        rankEntity.movie_update_count = 0;
                        classifyList.add(rankEntity);
                    } else {
                        classifyList = classifyEntityResult.content;
                    }
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.addAll(classifyList);
                    // When data arrives, the handler sees reloadPending and replaces the list; an
                    // error clears the flag instead.
                    presenter.loadClassifyList();

                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
        }
    }
}
