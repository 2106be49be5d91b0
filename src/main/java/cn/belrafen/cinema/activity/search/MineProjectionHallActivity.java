/*
 * Lists the user's own halls in pages in a pull-to-refresh recycler view, opens a hall on tap, and
 * starts creating a new one. The presenter loads each page, and its getMyChannel and loadingError
 * callbacks update channels, loadedCount and hasPendingChannel before posting MSG_LOAD_SUCCESS or
 * MSG_LOAD_ERROR to MineProjectionHallHandler. The handler then closes the refresh header, sets
 * the footer and shows the empty view. The loading flag marks a pull-to-refresh in progress and
 * loadingMore marks a next-page request, and refresh and loadMore check them before sending
 * anything. Page 1 is requested from initView and again in every onResume.
 */
package cn.belrafen.cinema.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.search.adapter.MineProjectionHallAdapter;
import cn.belrafen.cinema.activity.search.presenter.GetChannelByUserPresenter;
import cn.belrafen.cinema.activity.search.presenter.GetChannelByUserPresenterImpl;
import cn.belrafen.cinema.activity.search.view.GetChannelByUserView;
import cn.belrafen.cinema.entity.CreateChannelHistoryEntity;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的放映厅
 */

public class MineProjectionHallActivity extends PumpkinBaseActivity implements View.OnClickListener, GetChannelByUserView {

    /**
     * Page size sent with every request; loadMore treats a short page as the end by comparing
     * loadedCount with pageNumber * PAGE_SIZE.
     */
    private static final int PAGE_SIZE = 30;
    private static final int MSG_REFRESH = 1001;
    private static final int MSG_LOAD_ERROR = 6001;
    private static final int MSG_LOAD_SUCCESS = 6002;
    private String TAG = "MineProjectionHallActivity";
    private View emptyView = null;
    private ImageView leftButton, noNetImage;
    private TextView titleView, createText, noNetText;
    private Button refreshButton;
    private MineProjectionHallAdapter adapter;
    private MineProjectionHallHandler messageHandler;
    private WrapContentLinearLayoutManager layoutManager;
    private LRecyclerViewAdapter wrapAdapter;
    /**
     * Items received since the last page-1 load; it equals pageNumber * PAGE_SIZE only while every
     * page came back full, for example 60 after two full pages of 30.
     */
    private int loadedCount = 0;
    /**
     * Set by refresh and cleared by the handler, which uses it to know that a refresh header is
     * open and must be closed.
     */
    private boolean loading = false;//手动刷新的标志位
    /**
     * When true, the next successful load clears it and starts another pull-to-refresh.
     */
    private boolean pendingRefresh = false;//手动刷新的标志位
    private boolean loadingMore;
    /**
     * Page last requested, starting at 1; getMyChannel replaces rather than appends the list when
     * it is 1.
     */
    int pageNumber = 1;
    /**
     * True when any loaded channel has status 0; while true, the create button shows an error
     * toast instead of opening the movie choice.
     */
    private boolean hasPendingChannel = false;

    List<CreateChannelHistoryEntity.ContentBean.DataBean> channels = new ArrayList<>();
    String liveViewSource;

    LRecyclerView recyclerView;
    GetChannelByUserPresenter presenter;

    MineProjectionHallAdapter.OnItemClickListener itemClickListener = new MineProjectionHallAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(String channelId, String type) {
            // The adapter reports only halls that are open now. A lover-friends hall opens its own
            // screen; any other opens the private live screen.
            if ("FRIEND".equals(type)) {
                IntentUtil.INSTANCE.jumpToLoverFriendActivity(MineProjectionHallActivity.this, channelId, liveViewSource);
                return;
            }
            Intent intent = new Intent(MineProjectionHallActivity.this, PrivateLiveActivity.class);
            intent.putExtra("CHANNEL_ID", channelId);
            intent.putExtra("LIVE_VIEW_SOURCE", liveViewSource);
            startActivity(intent);
        }
    };
    /**
     * Acts only when the footer shows a network error. It requests the same pageNumber again,
     * because loadMore advanced pageNumber before the failed request.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //重试，
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.NetWorkError) {
                RecyclerViewStateUtils.setFooterViewState(MineProjectionHallActivity.this, recyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                presenter.getChannelByUser(pageNumber, PAGE_SIZE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_projection_hall);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first right after onCreate, requests page 1 again, so
        // returning to this screen rebuilds the list from scratch.
        pageNumber = 1;
        presenter.getChannelByUser(pageNumber, PAGE_SIZE);
    }

    private void initView() {
        // The incoming source is passed on to every screen opened from here.
        liveViewSource = getIntent().getStringExtra("LIVE_VIEW_SOURCE");
        presenter = new GetChannelByUserPresenterImpl(this);

        //左上角
        leftButton = (ImageView) findViewById(R.id.left_button);
        titleView = (TextView) findViewById(R.id.top_title_content);
        createText = (TextView) findViewById(R.id.mine_projectionhall_create);
        recyclerView = (LRecyclerView) findViewById(R.id.mine_projectionhall_recycler);
        emptyView = findViewById(R.id.empty_view);
        noNetImage = (ImageView) findViewById(R.id.no_net_imageView);
        noNetText = (TextView) findViewById(R.id.no_net_fillView);
        refreshButton = (Button) findViewById(R.id.btn_refresh);

        titleView.setText(getResources().getString(R.string.mine_projectionhall));
        //点击事件监听
        leftButton.setOnClickListener(this);
        createText.setOnClickListener(this);

        //可见控制
        leftButton.setVisibility(View.VISIBLE);


        //recycleview的绑定
        adapter = new MineProjectionHallAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        // The adapter is wrapped so the recycler view can add its refresh header and load footer;
        // notifyDataChanged notifies this wrapper, not the inner adapter.
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        // The handler is built before any request is sent, since the callbacks post to it.
        messageHandler = new MineProjectionHallHandler(this);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // This dialog is dismissed by getMyChannel, or by the handler when loadingError fires.
        showProgressDialog(this);
        pageNumber = 1;
        presenter.getChannelByUser(pageNumber,PAGE_SIZE);

    }


    /**
     * A null result or an empty first page is reported as a load error, so an empty first page
     * shows the empty view. An empty later page marks the end of the list. Otherwise
     * hasPendingChannel is recomputed over all loaded channels, not only the new page.
     */
    @Override
    public void getMyChannel(CreateChannelHistoryEntity result) {
        dismissProgressDialog();
        if (result == null || result.getContent() == null || result.getContent().getData().size() <= 0) {
            if (result != null && result.getContent() != null && pageNumber > 1) {
                // an empty page after full ones: the list has ended
                loadingMore = false;
                RecyclerViewStateUtils.setPayRecordFooterViewState(this, recyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
            } else {
                // A valid but empty page 1 clears the list and hasPendingChannel, so creation is
                // allowed again; a null result or null content leaves the old list in place.
                if (result != null && result.getContent() != null) {
                    loadedCount = 0;
                    channels.clear();
                    hasPendingChannel = false;
                    adapter.setDataList(channels);
                }
                messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);
            }
        } else {
            // Page 1 replaces the list; for any later page the new items are appended.
            if (pageNumber == 1) {
                loadedCount = 0;
                channels.clear();
            }
            channels.addAll(result.getContent().getData());
            hasPendingChannel = false;
            // A status of 0 on any loaded channel, not only the new page, blocks creation; the
            // scan stops at the first match.
            for (int i = 0; i < channels.size(); i++) {
                if (Integer.valueOf(0).equals(channels.get(i).getChannel_status())) {
                    hasPendingChannel = true;
                    break;
                }
            }
            adapter.setDataList(channels);
            loadingMore = false;
            // count only the items of this page, so loadedCount stays comparable to pageNumber * PAGE_SIZE
            loadedCount += (result.getContent().getData().size());
            messageHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        }
    }


    @Override
    public void loadingError() {
        messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                //点击返回
                VCLogGlobal.getInstance().setActionLog("Q49");
                finish();
                break;
            case R.id.mine_projectionhall_create:
                // hasPendingChannel reflects only the pages loaded so far, so a status-0 channel
                // on an unloaded page does not block creation.
                if (!NetworkUtil.isNetworkValidate(this)) {
                    ToastUtil.showToast(R.string.play_no_network, 2000);
                    return;
                }
                if (hasPendingChannel) {
                    ToastUtil.showToast(R.string.act_private_live_create_error_text,2000);
                    return;
                }
                //点击创建-》选择电影
                VCLogGlobal.getInstance().setActionLog("Q50");
                startActivity(new Intent(MineProjectionHallActivity.this, ChoiceMovieNewActivity.class).
                        putExtra("LIVE_VIEW_SOURCE", liveViewSource));
                break;
        }
    }

    /**
     * Runs when the list is scrolled to its end and does nothing while a load is in progress.
     * After two full pages loadedCount is 60 = 30 * 2, so page 3 is requested. If page 2 held only
     * 12 items, loadedCount is 42 and the footer shows the end instead.
     */
    final void loadMore() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
        if (state == LoadingFooter.State.Loading || loading || loadingMore) {
            return;
        }
        loading = false;
        // loadingMore is cleared by a successful or final page in getMyChannel, by refresh, or
        // when no network is found below.
        loadingMore = true;
        if (loadedCount == PAGE_SIZE * pageNumber) {
            if (NetworkUtil.isNetworkValidate(this)) {
                // The footer switches to loading before pageNumber advances; if that page fails,
                // retryListener asks for the advanced number again.
                RecyclerViewStateUtils.setFooterViewState(this, recyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
                if (NetworkUtil.isNetworkValidate(this)) {
                    pageNumber++;
                    presenter.getChannelByUser(pageNumber, PAGE_SIZE);
                } else {
                    messageHandler.sendEmptyMessage(MSG_LOAD_ERROR);
                }
            } else {
                // Without a network the footer is removed and loadingMore is cleared, so a later
                // scroll can try again.
                if (state == LoadingFooter.State.Loading || loading) {
                    loading = false;
                    recyclerView.refreshComplete();
                    notifyDataChanged();
                }
                recyclerView.removeFooter();
                loadingMore = false;
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }
        } else {
            //the end
            RecyclerViewStateUtils.setPayRecordFooterViewState(this, recyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
        }
    }

    /**
     * Runs on pull-to-refresh and resets paging to page 1. It sets loading so the handler closes
     * the header when the answer arrives.
     */
    final void refresh() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
        // A pull during a running load only closes the header; the request already sent continues.
        if (state == LoadingFooter.State.Loading || loading) {
            PkLog.d(TAG, "the state is Loading, just wait..");
            recyclerView.refreshComplete();
            return;
        }

        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        // The offline branch needs both checks to fail; if either passes, the request goes out.
        if (!NetworkUtil.isNetworkAvailable(this)
                && !NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            recyclerView.refreshComplete();
            return;
        }
        loadedCount = 0;
        loading = true;
        loadingMore = false;
        pageNumber = 1;
        presenter.getChannelByUser(pageNumber, PAGE_SIZE);
    }


    private void notifyDataChanged() {
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Carries load results to the main thread, where it was created in initView, and there sets
     * the header, footer and empty view from the activity's current flags.
     */
    private class MineProjectionHallHandler extends Handler {
        private WeakReference<MineProjectionHallActivity> activityRef;

        MineProjectionHallHandler(MineProjectionHallActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message dismisses the dialog, which also covers loadingError, since that
            // callback does not dismiss it itself.
            MineProjectionHallActivity.this.dismissProgressDialog();
            MineProjectionHallActivity activity = activityRef.get();
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_ERROR:
                    // Removes queued error messages so a burst of failures is handled once.
                    messageHandler.removeMessages(MSG_LOAD_ERROR);
                    // An error during pull-to-refresh clears the shown items and closes the
                    // header. The empty view is set up only when the failed request was page 1.
                    if (activity.loading) {
                        activity.loading = false;
                        activity.adapter.clear();
                        activity.recyclerView.refreshComplete();
                        if (pageNumber == 1) {
                            updateEmptyState();
                        }
                    } else {
                        // A failed next page with items on screen gets a retry footer; with
                        // nothing on screen, page 1 shows the empty view and the footer returns to
                        // normal.
                        if (activity.adapter.getDataList() != null && activity.adapter.getDataList().size() > 0) {
                            PkLog.i(TAG, "here is ");
                            RecyclerViewStateUtils.setFooterViewState(MineProjectionHallActivity.this,
                                    activity.recyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.retryListener);
                        } else {
                            PkLog.i(TAG, "here  2 is ");
                            if (pageNumber == 1)
                                updateEmptyState();
                            RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                        }
                    }
                    activity.notifyDataChanged();
                    break;

                case MSG_LOAD_SUCCESS:
                    if (activity.loading) {
                        activity.loading = false;
                        activity.recyclerView.refreshComplete();
                    }
                    // On success the footer goes back to normal, undoing the loading footer set by
                    // loadMore.
                    RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    activity.notifyDataChanged();
                    if (pendingRefresh) {
                        pendingRefresh = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
            }
        }
    }

    /**
     * Fills the empty view with the empty-list image and text, or with the no-network image, text
     * and a refresh button. The choice depends on the network state at the moment of the call, and
     * the view is then handed to the recycler view.
     */
    private void updateEmptyState() {
        if (NetworkUtil.isNetworkValidate(this)) {//有网络
            noNetImage.setImageResource(R.drawable.projectionhall_empty);
            noNetText.setText(R.string.my_projectionhall_empty);
            refreshButton.setVisibility(View.GONE);
        }else{
            noNetImage.setImageResource(R.drawable.nonetwork_default);
            noNetText.setText(R.string.play_no_network);
            refreshButton.setVisibility(View.VISIBLE);
        }
        recyclerView.setEmptyView(emptyView);
    }


}
