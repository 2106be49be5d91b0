/*
 * Shows one page-by-page list of channels, either the new list or the hot list depending on
 * getCurrentItem. loadData asks the presenter for the current page. The presenter answers through
 * getChannelByType, joinChannel, joinError or loadingError. Those callbacks update channelList,
 * and load outcomes are posted as messages to MessageHandler, which ends the refresh, sets the
 * footer or empty state and redraws. A tap on a channel either opens the official player, opens
 * the user's own channel, or asks the presenter to join; the join result then opens
 * PrivateLiveActivity. viewSource is kept across recreation and chooses which action log entries
 * are written.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.search.adapter.HotOrNewAdapter;
import cn.belrafen.cinema.activity.search.presenter.GetChannelByTypePresenter;
import cn.belrafen.cinema.activity.search.presenter.GetChannelByTypePresenterImpl;
import cn.belrafen.cinema.activity.search.view.GetChannelByTypeView;
import cn.belrafen.cinema.activity.videoplay.LiveActivityNewPlayer;
import cn.belrafen.cinema.entity.eventbus.InvalidChannelIds;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.RandomChannelResult;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.ResumeCheckUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：热门与最新
 */
public class HotOrNewFragment extends BaseFragment2 implements GetChannelByTypeView{

    /**
     * Tag for PkLog output from MessageHandler.
     */
    String TAG = "HotOrNewFragment";

    private ImageView noNetImage;
    private TextView noNetText;
    private Button refreshButton;
    private View emptyView = null;
    /**
     * Created in initView before loadData, which posts to it when there is no network.
     */
    MessageHandler handler;
    GetChannelByTypePresenter presenter;
    /**
     * Reset to 0 on page 1 and then increased by the list size after each successful page.
     */
    int count = 0;
    /**
     * The 1-based page passed to the presenter. Page 1 clears channelList, and any higher page
     * appends to it.
     */
    int page = 1;
    /**
     * Read and cleared by MessageHandler, which ends the pull-to-refresh animation and, on
     * failure, empties the adapter.
     */
    boolean refreshing = false;
    boolean loadingMore = false;
    /**
     * When true at a successful load, MessageHandler clears it and starts a new pull-to-refresh.
     */
    private boolean pendingRefresh = false;
    /**
     * Request size, also used for the footer state calculations.
     */
    private static final int PAGE_SIZE = 30;
    private static final int MSG_LOAD_FAILED = 6001;
    private static final int MSG_LOAD_SUCCESS = 6002;
    private static final int MSG_SCROLL_TOP = 6003;
    private static final int MSG_JOIN_FAILED = 6004;
    private ViewPager viewPager;
    LRecyclerView recyclerView;
    private HotOrNewAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Index into channelList of the channel last tapped; -1 means none yet.
     */
    private int selectedPosition = -1;
    /**
     * Compared against fixed codes to pick action log entries and forwarded as LIVE_VIEW_SOURCE;
     * restored in onCreate.
     */
    private String viewSource = "";
    private int currItemPosition = 0;
    private boolean isFromRenew = false;
    /**
     * All pages loaded so far. The same instance is handed to the adapter on every update.
     */
    private List<GetChannelByTypeEntity> channelList = new ArrayList<>();

    @Override
    public void initView(View view) {
        recyclerView = (LRecyclerView) view.findViewById(R.id.frg_projectionhall_recycler);
        emptyView = (View) view.findViewById(R.id.empty_view);
        noNetImage = view.findViewById(R.id.no_net_imageView);
        noNetText = view.findViewById(R.id.no_net_fillView);
        refreshButton = view.findViewById(R.id.btn_refresh);
        // This button is only shown in the no-network empty state.
        refreshButton.setOnClickListener(new RetryClickListener(this));
        adapter = new HotOrNewAdapter(getActivity());
        // Sets the adapter type from the tab that is current at this moment.
        adapter.setType(getCurrentItem());
        adapter.setOnItemClickListener(itemClickListener);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // The handler and the presenter must exist before loadData runs, because loadData uses one
        // or the other.
        handler = new MessageHandler(this);
        presenter = new GetChannelByTypePresenterImpl(this);
        loadData();
        recyclerView.setRefreshProgressStyle(0);
        // The refresh and load-more listeners are attached only after the first load has been
        // started.
        recyclerView.setOnRefreshListener(new HotRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new HotOrNewLoadMoreListener(this));
    }

    /**
     * 返回状态页重新加载按钮
     */
    @Override
    protected View getStateViewRetryView() {
        // No retry view is handed to the base class; retrying goes through refreshButton, wired in
        // initView.
        return null;
    }

    /**
     * 返回layout文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.frg_projectionhall_hotornew;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
    }

    void loadData() {
        // Without a network no request is sent; MSG_LOAD_FAILED is posted, which shows the empty
        // state on page 1.
        if(!NetworkUtil.isNetworkValidate(getActivity())){
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
            return;
        }
        showProgressDialog(getActivity());
        // Position 1 asks for the new channels; any other position, including the default 0, asks
        // for the hot ones.
        if (getCurrentItem() == 1) {
            presenter.getChannelByType(Constants.TYPE_CHANNEL_NEW, "", page, PAGE_SIZE);
        } else {
            presenter.getChannelByType(Constants.TYPE_CHANNEL_HOT, "", page, PAGE_SIZE);
        }
    }

    @Override
    public void getChannelByType(GetChannelByTypeResult result) {
        dismissProgressDialog();
        // A null result, null content, null data or an empty list all count as "nothing returned".
        if (result == null || result.content == null || result.content.data == null || result.content.data.size() <= 0) {
            // Content present but empty on page 2 sets the end footer with (2+1)*30 = 90. On page
            // 1, or with no content at all, the load is treated as failed.
            if (result != null && result.content != null && page > 1) {
                // an empty page after full ones: the list has ended
                loadingMore = false;
                RecyclerViewStateUtils.setPayRecordFooterViewState(getActivity(), recyclerView, (page + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
            } else {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        } else {
            // A first page replaces the whole list, so pull-to-refresh does not duplicate entries.
            if (page == 1) {
                count = 0;
                channelList.clear();
            }
            channelList.addAll(result.content.data);
            // The adapter receives channelList itself; MSG_LOAD_SUCCESS then redraws through the
            // wrapper adapter.
            adapter.setDataList(channelList);
            loadingMore = false;
            count += channelList.size();
            handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        }
    }

    @Override
    public void randomChannel(RandomChannelResult result) {

    }

    @Override
    public void joinError(String s) {
        // Shows the presenter's message for 2000 ms; the tapped channel stays in the list.
        dismissProgressDialog();
        ToastUtil.showToast(s, 2000);
    }

    @Override
    public void joinChannel(JoinChannelEntity data) {
        dismissProgressDialog();
        // A response without content only dismisses the dialog; nothing is opened.
        if (data != null && data.getContent() != null) {
            // The log entry depends on viewSource; any other source logs nothing but still opens
            // the channel.
            switch (viewSource){
                case "-78":
                    VCLogGlobal.getInstance().setActionLog("YP27", data.getContent().getChannel_id());
                    break;
                case "-77":
                    VCLogGlobal.getInstance().setActionLog("Q42", data.getContent().getChannel_id());
                    break;
                default:
                    break;
            }
            Intent intent = new Intent(getActivity(), PrivateLiveActivity.class);
            intent.putExtra("CHANNEL_ID", data.getContent().getChannel_id());
            intent.putExtra("LIVE_VIEW_SOURCE",viewSource);
            // Only this join path passes the renew flag; opening the user's own channel from the
            // click listener does not.
            intent.putExtra("LIVE_IS_FROM_RENEWAL", isFromRenew);
            startActivity(intent);
        }
    }

    @Override
    public void loadingError() {
        dismissProgressDialog();
        // A presenter-level load error takes the same path as having no network.
        handler.sendEmptyMessage(MSG_LOAD_FAILED);
    }

    @Override
    protected void retry() {
    }

    /**
     * Without a ViewPager this is the position given to setCurrItemPosition (0 by default), so the adapter type and the request default to the
     * hot list.
     */
    public int getCurrentItem() {
        return viewPager == null ? currItemPosition : viewPager.getCurrentItem();
    }

    /**
     * The tab to load when the fragment is shown without a ViewPager (1 new, otherwise hot).
     */
    public void setCurrItemPosition(int currItemPosition) {
        this.currItemPosition = currItemPosition;
    }

    /**
     * Set by the renew hall list, so a joined channel opens with LIVE_IS_FROM_RENEWAL.
     */
    public void setIsFromRenew(boolean isFromRenew) {
        this.isFromRenew = isFromRenew;
    }

    public void setStick() {
        // Does nothing before initView has found the list. Otherwise it scrolls to the top and,
        // 100 ms later, MSG_SCROLL_TOP starts a pull-to-refresh.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            handler.sendEmptyMessageDelayed(MSG_SCROLL_TOP, 100);
        }
    }

    /**
     * Applies load and join outcomes on the main thread. It holds the fragment weakly, so a queued
     * message does not keep a closed fragment alive.
     */
    class MessageHandler extends Handler {
        private WeakReference<HotOrNewFragment> fragmentRef;

        MessageHandler(HotOrNewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            HotOrNewFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is gone or its activity is finishing are
            // dropped.
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
            switch (msg.what) {
                case MSG_LOAD_FAILED:
                    // Drops any further MSG_LOAD_FAILED still queued, so one failure is handled
                    // once.
                    handler.removeMessages(MSG_LOAD_FAILED);
                    // A failed refresh empties the list and ends the refresh animation; on page 1
                    // it also shows the empty or no-network view.
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.adapter.clear();
                        fragment.recyclerView.refreshComplete();
                        if (page == 1) {
                            showEmptyState();
                        }
                    } else {
                        // A failed load-more with items already shown keeps them and puts a
                        // network-error footer under them; tapping it goes to retryClickListener.
                        if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                            PkLog.i(TAG, "here is ");
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), fragment.recyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, fragment.retryClickListener);

                        } else {
                            PkLog.i(TAG, "here  2 is ");
                            if (page == 1) {
                                showEmptyState();
                            }
                            RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                        }
                    }
                    fragment.refreshAdapter();
                    break;
                case MSG_LOAD_SUCCESS:
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        fragment.recyclerView.refreshComplete();
                    }
                    // After a success the footer goes back to normal so the next load-more can
                    // start.
                    RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                    fragment.refreshAdapter();
                    if (pendingRefresh) {
                        pendingRefresh = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
                case MSG_SCROLL_TOP:
                    // Starts the pull-to-refresh that setStick asked for after scrolling to the
                    // top.
                    recyclerView.setRefreshing(true);
                    break;
                case MSG_JOIN_FAILED:
                    ToastUtil.showToast(R.string.join_channel_error, 2000);
                    // Removes the tapped channel only if selectedPosition still points inside
                    // channelList, because the list may have been reloaded since the tap.
                    if (selectedPosition != -1 && selectedPosition < fragment.channelList.size()) {
                        fragment.channelList.remove(selectedPosition);
                        adapter.setDataList(channelList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    private void showEmptyState() {
        // With no network the empty view shows the no-network picture, text and refresh button.
        // Otherwise it shows the empty-hall picture and text and hides the button.
        if (!NetworkUtil.isNetworkValidate(getActivity())) {
            noNetImage.setImageResource(R.drawable.nonetwork_default);
            noNetText.setText(R.string.play_no_network);
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            noNetImage.setImageResource(R.drawable.projectionhall_empty);
            noNetText.setText(R.string.projectionhall_empty);
            refreshButton.setVisibility(View.GONE);
        }
        recyclerView.setEmptyView(emptyView);
    }

    /**
     * Handles a tap on a channel row. An official channel opens the live player. The user's own
     * channel opens directly unless the sticky InvalidChannelIds event lists it. Any other channel
     * is joined through the presenter, whose answer arrives in joinChannel or joinError.
     */
    HotOrNewAdapter.OnItemClickListener itemClickListener = position -> {
        // Taps within 800 ms of the last one are ignored.
        if (ResumeCheckUtil.checkTag("gotoLive", 800L)) return;
        if (!NetworkUtil.isNetworkValidate(BaseApplication.getContext())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (channelList != null && position < channelList.size()) {
            int userId = UserInfoGlobal.getInstance().getUserId();
            // A user id of 0 stops here, before the progress dialog is shown.
            if (userId == 0) return;
            showProgressDialog(getActivity());
            selectedPosition = position;
            GetChannelByTypeEntity data = channelList.get(selectedPosition);
            // Official channels skip the join step and always open with the fixed source "-67".
            if (data.official_status == 1) {
                dismissProgressDialog();
                startActivity(new Intent(getContext(), LiveActivityNewPlayer.class).putExtra("CHANNEL_ID", data.channel_id).
                        putExtra("LIVE_VIEW_SOURCE", "-67"));
            } else {
                // The creator id is stored as a string, so the user id is converted before
                // comparing; an empty creator id is never a match.
                if (!TextUtils.isEmpty(channelList.get(position).create_user_id) && channelList.get(position).create_user_id.equals(String.valueOf(userId))) {
                    dismissProgressDialog();
                    // Own channels listed in the sticky InvalidChannelIds event are refused with a
                    // toast instead of being opened.
                    InvalidChannelIds ids = EventBus.getDefault().getStickyEvent(InvalidChannelIds.class);
                    if (ids != null && ids.ids != null && !ids.ids.isEmpty()) {
                        if (ids.ids.contains(channelList.get(selectedPosition).channel_id)) {
                            ToastUtil.showToast(R.string.join_channel_error, 3000);
                            return;
                        }
                    }
                    switch (viewSource){
                        case "-78":
                            VCLogGlobal.getInstance().setActionLog("YP27", channelList.get(selectedPosition).channel_id);
                            break;
                        case "-77":
                            VCLogGlobal.getInstance().setActionLog("Q42", channelList.get(selectedPosition).channel_id);
                            break;
                        default:
                            break;
                    }
                    Intent intent = new Intent(getActivity(), PrivateLiveActivity.class);
                    intent.putExtra("CHANNEL_ID", channelList.get(position).channel_id);
                    intent.putExtra("LIVE_VIEW_SOURCE",viewSource);
                    startActivity(intent);
                } else {
                    // Network state is checked again right before joining, and the progress dialog
                    // shown above is left to the presenter callbacks to dismiss.
                    if (!NetworkUtil.isNetworkValidate(getActivity())) {
                        ToastUtil.showToast(R.string.play_no_network, 2000);
                        return;
                    }
                    JoinChannelBody joinChannelBody = new JoinChannelBody(userId, channelList.get(selectedPosition).channel_id,"COMMON");
                    presenter.joinChannel(joinChannelBody);
                }
            }
        }
    };

    /**
     * Handed to the network-error footer in MessageHandler.
     */
    private View.OnClickListener retryClickListener = new HotOrNewRetryClickListener(this);

    void refreshAdapter() {
        // Notifies the wrapping adapter, not HotOrNewAdapter, so the header and footer it adds are
        // redrawn with the rows.
        wrapperAdapter.notifyDataSetChanged();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the source saved in onSaveInstanceState, so logging and LIVE_VIEW_SOURCE
            // stay the same after the fragment is recreated.
            viewSource = savedInstanceState.getString("view_source");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("view_source",viewSource);
    }

    /**
     * Decides which action log entries are written on opening a channel and the LIVE_VIEW_SOURCE
     * sent to PrivateLiveActivity.
     */
    public void setViewSource(String viewSource) {
        this.viewSource = viewSource;
    }
}
