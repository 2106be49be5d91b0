/*
 * Searches live channels by keyword and joins the chosen one. Enter in the search box sends a
 * debounced request to the presenter. Its callbacks fill channelList and post MSG_* codes to
 * WeakHandler, which updates the adapter, header, footer and empty view on the main thread. A
 * successful join logs by source and by whether the entry was a search result, then opens
 * PrivateLiveActivity. channelList, selectedIndex and pageIndex are shared between the callbacks
 * and the handler, and liveViewSource picks the log codes. The keyboard is raised shortly after
 * creation and hidden again on a timer, on pause and on cancel.
 */
package cn.belrafen.cinema.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.search.adapter.SearchChannelAdapter;
import cn.belrafen.cinema.activity.search.presenter.GetChannelByTypePresenter;
import cn.belrafen.cinema.activity.search.presenter.GetChannelByTypePresenterImpl;
import cn.belrafen.cinema.activity.search.view.GetChannelByTypeView;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.RandomChannelResult;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 私有电影院直播搜索，加入频道后跳转直播页
 */
public class SearchPvtLiveActivity extends PumpkinBaseActivity implements View.OnClickListener, GetChannelByTypeView {


    /**
     * Message codes handled by WeakHandler; each handler branch first removes any queued copies of
     * its own code.
     */
    private static final int MSG_LOAD_EMPTY = 1001;//加载无数据
    private static final int MSG_HIDE_INPUT = 1002;//隐藏软键盘
    private static final int MSG_LOAD_DONE = 1003;//加载完成回调
    private static final int MSG_JOIN_ERROR = 1004;//进入房间失败


    /**
     * Page size sent with every channel search.
     */
    private static final int PAGE_SIZE = 10;
    GetChannelByTypePresenter presenter;
    ClearEditText searchEdit;
    private TextView emptyText;
    private Button refreshButton;

    /**
     * 无网络的图标，nodata是一样的.
     */
    private ImageView noNetImage;

    /**
     * 取消按钮.
     */
    private TextView cancelButton;

    /**
     * Created during construction on the main thread, so its messages are handled there;
     * handleMessage dismisses the progress dialog for every code, MSG_HIDE_INPUT included.
     */
    WeakHandler handler = new WeakHandler(this);

    private LRecyclerView listView;

    private SearchChannelAdapter channelAdapter;

    private LRecyclerViewAdapter wrapAdapter;

    private WrapContentLinearLayoutManager layoutManager;

    private View emptyView = null;

    long lastClickTime = 0;

    /**
     * Enter presses within 1000 ms of the last accepted one are ignored; for example, a press at
     * 1500 ms after one at 1000 ms is dropped, while one at 2000 ms goes through.
     */
    long lastRequestTime = 0;//上次请求的时间，防止重复点击

    /**
     * The empty view is refreshed only while this is at most 1. A new keyword search sets it to 0.
     */
    int pageIndex = 1;

    /**
     * Index into channelList of the selected channel, -1 for none; joinChannel and MSG_JOIN_ERROR
     * read it.
     */
    int selectedIndex = -1;


    private View headView;

    /**
     * Chooses between the empty-result look and the no-network look by current connectivity; the
     * refresh button shows only when offline, then emptyView is handed to the list.
     */
    private void refreshEmptyView() {
        if (NetworkUtil.isNetworkValidate(SearchPvtLiveActivity.this)) {
            noNetImage.setImageResource(R.drawable.projectionhall_empty);
            emptyText.setText(R.string.search_movie_empty);
            refreshButton.setVisibility(View.GONE);
        } else {
            noNetImage.setImageResource(R.drawable.nonetwork_default);
            emptyText.setText(R.string.play_no_network);
            refreshButton.setVisibility(View.VISIBLE);
        }
        listView.setEmptyView(emptyView);
    }


    /**
     * Notifies the wrapping adapter, the one attached to listView, rather than channelAdapter.
     */
    private void refreshList() {
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Replaced, not appended to, by each non-empty search result.
     */
    List<GetChannelByTypeEntity> channelList = new ArrayList<>();
    SearchChannelAdapter.OnItemClickListener itemClickListener = new ChannelClickListener(this);

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public void hideSoftInput() {
        if (getCurrentFocus() != null) {
            SoftInputUtil.hideSoftInput(this, getCurrentFocus().getWindowToken());
        }
    }

    /**
     * Read from the intent's LIVE_VIEW_SOURCE extra; each switch on it throws NullPointerException
     * if it is null, so the extra must be present.
     */
    String liveViewSource;//直播来源

    /**
     * Must run after setContentView, since every view is looked up by id. The header view is
     * inflated against listView for its layout params but not attached; MSG_LOAD_DONE adds it when
     * needed.
     */
    private void initView() {
        liveViewSource = getIntent().getStringExtra("LIVE_VIEW_SOURCE");
        presenter = new GetChannelByTypePresenterImpl(this);
        searchEdit = (ClearEditText) findViewById(R.id.search_projctionhall_edit);
        searchEdit.setOnClickListener(v -> VCLogGlobal.getInstance().setActionLog("Q53"));
        listView = (LRecyclerView) findViewById(R.id.search_projctionhall_list);
        cancelButton = (TextView) findViewById(R.id.search_projctionhall_cancel);

        emptyView = findViewById(R.id.empty_view);
        noNetImage = (ImageView) findViewById(R.id.no_net_imageView);
        emptyText = (TextView) findViewById(R.id.no_net_fillView);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        channelAdapter = new SearchChannelAdapter(this);
        channelAdapter.setOnItemClickListener(itemClickListener);
        wrapAdapter = new LRecyclerViewAdapter(channelAdapter);
        listView.setAdapter(wrapAdapter);
        layoutManager = new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        headView = LayoutInflater.from(this).inflate(R.layout.searchchannel_headview, listView,
                false);

        listView.setPullRefreshEnabled(false);
        listView.setNestedScrollingEnabled(false);
        listView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        cancelButton.setOnClickListener(this);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Inside the debounce window the press is not consumed and nothing is sent.
                    if ((System.currentTimeMillis() - lastRequestTime) < 1000) {
                        return false;
                    }
                    lastRequestTime = System.currentTimeMillis();
                    String searchKeyWord = searchEdit.getText().toString();
                    if (TextUtils.isEmpty(searchKeyWord)) {
                        // 显示提示语，请输入搜索内容
                        ToastUtil.showToast(R.string.search_movie_emptycue, 2000);
                    } else {
                        // A new search starts at page 0, which also lets MSG_LOAD_EMPTY show the
                        // empty view.
                        pageIndex = 0;
                        showProgressDialog();
                        presenter.getChannelByType(Constants.TYPE_CHANNEL_SEARCH, searchKeyWord, pageIndex, PAGE_SIZE);
                    }
                    // Once past the debounce, Enter is consumed whether or not a request went out.
                    return true;
                } else {
                    return false;
                }
            }
        });
        searchEdit.setOnRightDrawableClickListener(new ClearDrawableClickListener());
        // After 500 ms the box takes focus and the keyboard opens; MSG_HIDE_INPUT closes it again
        // 1000 ms later, about 1500 ms after initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                SoftInputUtil.showSoftInput(searchEdit);
                handler.sendEmptyMessageDelayed(MSG_HIDE_INPUT, 1000);
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_movie);
        // initView needs the content view set first.
        initView();
    }

    /**
     * 清除按钮的点击回调
     */
    private class ClearDrawableClickListener implements ClearEditText.OnRightDrawableClickListener {

        @Override
        public void onRightDrawableClick() {
            // Only source "-77" logs a code; "-78" and other values do nothing.
            switch (liveViewSource) {
                case "-77":
                    VCLogGlobal.getInstance().setActionLog("Q54");
                    break;
                case "-78":
                    break;
            }
        }
    }

    /**
     * 加入房间的回调
     *
     * @param joinChannelEntity
     */
    @Override
    public void joinChannel(JoinChannelEntity joinChannelEntity) {
        dismissProgressDialog();
        // A null response or content only closes the dialog, with no log and no navigation.
        if (joinChannelEntity != null && joinChannelEntity.getContent() != null) {
            // 日志，用于区分数据
            int selectIndexFlag = channelList.get(selectedIndex).is_search_result;
            if (selectIndexFlag == 1) {
                // 搜索结果
                switch (liveViewSource) {
                    case "-77":
                        VCLogGlobal.getInstance().setActionLog("Q47");
                        break;
                    case "-78":
                        VCLogGlobal.getInstance().setActionLog("YP32", channelList.get(selectedIndex).channel_id);
                        break;
                }
            } else {
                // 非搜索结果
                switch (liveViewSource) {
                    case "-77":
                        VCLogGlobal.getInstance().setActionLog("Q48");
                        break;
                    case "-78":
                        VCLogGlobal.getInstance().setActionLog("YP33", channelList.get(selectedIndex).channel_id);
                        break;
                }
            }
            Intent intent = new Intent(SearchPvtLiveActivity.this, PrivateLiveActivity.class);
            // The channel id comes from the join response, not from channelList.
            intent.putExtra("CHANNEL_ID", joinChannelEntity.getContent().getChannel_id());
            intent.putExtra("LIVE_VIEW_SOURCE", liveViewSource);
            startActivity(intent);
        }
    }

    /**
     * 加入房间的错误回调
     *
     * @param errorMsg 错误提示
     */
    @Override
    public void joinError(String errorMsg) {
        dismissProgressDialog();
        ToastUtil.showToast(errorMsg, 2000);
    }

    @Override
    public void getChannelByType(GetChannelByTypeResult channelByTypeResult) {
        // Only a result with at least one entry touches channelList; null or empty data posts
        // MSG_LOAD_EMPTY without changing it.
        if (channelByTypeResult != null && channelByTypeResult.content != null && channelByTypeResult.content.data != null
                && channelByTypeResult.content.data.size() > 0) {
            channelList.clear();
            channelList.addAll(channelByTypeResult.content.data);
            channelAdapter.setDataList(channelList);
            handler.sendEmptyMessage(MSG_LOAD_DONE);
        } else {
            // 请求空列表
            handler.sendEmptyMessage(MSG_LOAD_EMPTY);
        }
    }

    @Override
    public void randomChannel(RandomChannelResult randomChannelResult) {
        // Posts MSG_LOAD_DONE without changing channelList, so the handler works on whatever list
        // is already there.
        handler.sendEmptyMessage(MSG_LOAD_DONE);
    }

    /**
     * 加载失败的回调.
     */
    @Override
    public void loadingError() {
        // A failed load is shown the same way as an empty result.
        dismissProgressDialog();
        handler.sendEmptyMessage(MSG_LOAD_EMPTY);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled: it logs by source, hides the keyboard while this
        // window still has focus, and closes the screen.
        switch (v.getId()) {
            case R.id.search_projctionhall_cancel:
                switch (liveViewSource) {
                    case "-77":
                        VCLogGlobal.getInstance().setActionLog("Q45");
                        break;
                    case "-78":
                        VCLogGlobal.getInstance().setActionLog("YP30");
                        break;
                }
                hideSoftInput();
                finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused, including when PrivateLiveActivity
        // opens.
        hideSoftInput();
    }

    /**
     * Holds the activity weakly and acts only while it exists and is not finishing; the dialog is
     * dismissed before that check.
     */
    class WeakHandler extends Handler {
        private WeakReference<SearchPvtLiveActivity> activityRef;

        WeakHandler(SearchPvtLiveActivity activity) {
            activityRef = new WeakReference<SearchPvtLiveActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            SearchPvtLiveActivity activity = activityRef.get();
            if (activity != null && !isFinishing()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_LOAD_EMPTY:
                        handler.removeMessages(MSG_LOAD_EMPTY);
                        activity.channelAdapter.clear();
                        activity.listView.refreshComplete();
                        // pageIndex 0 (a new search) or 1 (the initial value) shows the empty
                        // view; higher pages only clear the list.
                        if (pageIndex <= 1) {
                            refreshEmptyView();
                        }
                        activity.refreshList();
                        break;
                    case MSG_HIDE_INPUT:
                        handler.removeMessages(MSG_HIDE_INPUT);
                        hideSoftInput();
                        break;
                    case MSG_LOAD_DONE:
                        handler.removeMessages(MSG_LOAD_DONE);
                        // Needs at least one entry in channelList. Search results (flag 1) show no
                        // header; other lists get headView added once, if the wrapper has none.
                        if (channelList.get(0).is_search_result == 1) {
                            activity.wrapAdapter.removeHeaderView();
                        } else {
                            if (activity.wrapAdapter.getHeaderView() == null || activity.wrapAdapter.getHeaderViewsCount() == 0) {
                                activity.wrapAdapter.addHeaderView(headView);
                            }
                        }
                        // The footer is set back to Normal after every load.
                        RecyclerViewStateUtils.setFooterViewState(activity.listView, LoadingFooter.State.Normal);
                        activity.refreshList();
                        break;
                    case MSG_JOIN_ERROR:
                        handler.removeMessages(MSG_JOIN_ERROR);
                        //加入错误，删除数据，刷新
                        ToastUtil.showToast(R.string.join_channel_error, 2000);
                        // Removes the selected channel only when selectedIndex is not -1 and is
                        // below the list size, then resets the adapter's data.
                        if (selectedIndex != -1 && selectedIndex < activity.channelList.size()) {
                            activity.channelList.remove(selectedIndex);
                            activity.channelAdapter.setDataList(channelList);
                            activity.channelAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        }


    }

}
