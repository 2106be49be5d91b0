/*
 * Shows the user's viewing history in a list with pull-to-refresh and load-more. Results come in
 * through the MovieHistoryView callbacks from the presenter; fetched records are flagged and saved
 * to the LitePal History table. List changes go only through MovieHistoryHandler messages on the
 * main thread. MSG_LOAD_DATA copies a record list into histories and posts MSG_ADD_UI_DATA, which
 * appends that list to the adapter, clearing it first during a refresh. MSG_NET_ERROR ends a
 * refresh and shows either the empty view or a retry footer. MSG_DELETE_ALL sends an MQTT delete
 * request and clears the local table and the list. onResume clears the table when online; offline
 * it posts an empty load.
 */
package cn.belrafen.cinema.activity.history;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.history.adapter.MovieHistoryAdapter;
import cn.belrafen.cinema.activity.history.presenter.MovieHistoryPresenter;
import cn.belrafen.cinema.activity.history.presenter.MovieHistoryPresenterImpl;
import cn.belrafen.cinema.activity.history.view.MovieHistoryView;
import cn.belrafen.cinema.entity.common.DeleteMovieEntity;
import cn.belrafen.cinema.entity.common.MovieEntity;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 描述：观看历史界面
 */
public class MovieHistoryActivity extends PumpkinBaseActivity implements MovieHistoryView, View.OnClickListener {

    LRecyclerView recyclerView = null;
    private View emptyView = null;
    private ImageView leftButton, rightButton,noNetImage;
    private TextView titleText, noNetFillView;
    private Button refreshButton;
    private LinearLayoutManager layoutManager;
    /**
     * Message codes handled by MovieHistoryHandler. The last two are package-private, unlike the
     * first three, so other classes in this package can refer to them.
     */
    private static final int MSG_ADD_UI_DATA = 6000;
    private static final int MSG_NET_ERROR = 6001;
    private static final int MSG_UPDATE_LIST = 6003;
    static final int MSG_LOAD_DATA = 6004;
    static final int MSG_DELETE_ALL = 6005;
    /**
     * Passed to the footer helper when it shows the network-error footer.
     */
    static final int PAGE_SIZE = 30;
    private String actionCode;
    AlertDialog deleteDialog;
    static final String TAG = MovieHistoryActivity2.class.getSimpleName();
    MovieHistoryAdapter adapter = null;
    private LRecyclerViewAdapter wrapperAdapter = null;
    /**
     * Created during field initialisation on the main thread, so messages are handled there; it
     * reaches the activity through a WeakReference.
     */
    MovieHistoryActivity.MovieHistoryHandler mHandler = new MovieHistoryActivity.MovieHistoryHandler(this);
    MovieHistoryPresenter presenter;

    /**
     * 历史记录列表
     */
    private ArrayList<History> histories = new ArrayList<>();
    private ArrayList<History> historyBuffer = new ArrayList<>();


    /**
     * Counts rows appended since the last reset. Two batches of 30 give 60; a refresh resets it to
     * 0 before the new batch is added.
     */
    int mCurrentCounter = 0;
    /**
     * The empty view is shown on the error path only while this is 0.
     */
    int historyCounts = 0;
    /**
     * Decides whether the next data message replaces the list or appends to it; it is reset after
     * refreshComplete.
     */
    boolean isRefreshing = false;
    boolean isloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common);
        presenter = new MovieHistoryPresenterImpl(this);
        leftButton = (ImageView) findViewById(R.id.left_button);
        titleText = (TextView) findViewById(R.id.top_title_content);
        rightButton = (ImageView) findViewById(R.id.img_right);
        recyclerView = (LRecyclerView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
        noNetImage = (ImageView) findViewById(R.id.no_net_imageView);
        noNetFillView = (TextView) findViewById(R.id.no_net_fillView);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        initView();
    }

    /**
     * 删除数据库本地所有历史记录
     */
    @Override
    public void deleteAllHistoryData(ResponseEntity parent) {
        // The response is ignored; the whole History table is cleared in the background.
        LitePal.deleteAllAsync(History.class);
    }


    /**
     * 删除单次历史记录
     */
    @Override
    public void deleteSingleHistoryData(int movieId, ResponseEntity entity) {
        PkLog.i(TAG, "deleteSingleHistoryData is ");
        // Deletes only the local rows whose movie_id matches, in the background; the on-screen
        // list is not changed here.
        LitePal.deleteAllAsync(History.class, "movie_id = ?", String.valueOf(movieId));
    }

    /**
     * 历史记录获取失败
     */
    @Override
    public void getHistoryDataFailed() {
        mHandler.sendEmptyMessage(MSG_NET_ERROR);
    }

    /**
     * 历史记录获取成功，标记后存入本地数据库
     */
    @Override
    public void getMovieHistoryData(HistoryEntity entity) {
        // A null entity or empty content is handled as a failure: the table is cleared and
        // MSG_NET_ERROR ends any refresh and may show the empty view.
        if (entity != null && entity.content.size() > 0) {
            for (History history : entity.content) {
                history.isNeedUpload = 1;
            }
            // Each record gets isNeedUpload = 1 before the batch save. Saving runs in the
            // background, and HistorySaveListener receives both the activity and the entity.
            LitePal.saveAllAsync(entity.content).listen(new HistorySaveListener(this, entity));
        } else {
            LitePal.deleteAllAsync(History.class);
            mHandler.sendEmptyMessage(MSG_NET_ERROR);
        }
    }

    private void initView() {

        // Every handler message dismisses this dialog, and onDestroy dismisses it too.
        showProgressDialog(MovieHistoryActivity.this);
        // 设置页面
        /** 初始化各部分控件 */
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.icon_clean);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        actionCode = "X16";
        titleText.setText(R.string.movie_history);
        adapter = new MovieHistoryAdapter(MovieHistoryActivity.this);
        // The wrapper is what the RecyclerView sees, so after any change to adapter, refreshList
        // must notify the wrapper to redraw.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        //设置布局管理器
        layoutManager = new LinearLayoutManager(MovieHistoryActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);

        PkLog.i(TAG, "histories.size()1:" + historyBuffer.size());

        recyclerView.setOnRefreshListener(new RefreshListener(this));

        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
         /**
         * item点击监听事件
         */
        adapter.setOnItemClickListener(new ItemClickListener(this));

    }

    @Override
    public void loadError() {
        PkLog.i(TAG, "loadError is ");
    }


    /**
     * 返回与清空按钮点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button://返回
                finish();
                break;
            case R.id.img_right://清空
                try {
                    // The custom layout is set on the window after show(), because AlertDialog
                    // installs its own content when it is first shown.
                    deleteDialog = new AlertDialog.Builder(MovieHistoryActivity.this).create();
                    deleteDialog.setCanceledOnTouchOutside(false);//点击外部不消失
                    deleteDialog.show();
                    Window window = deleteDialog.getWindow();
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft
                    // keyboard.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    window.setContentView(R.layout.delete_dialog);
                    View ok = window.findViewById(R.id.bt_ok);
                    ok.setOnClickListener(new ConfirmDeleteListener(this));

                    View cancel = window.findViewById(R.id.bt_cancel);
                    cancel.setOnClickListener(new CancelDeleteListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.text_abnormal_network, 2000);
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("Y2");
                break;
            default:
                break;
        }
    }

    /**
     * UI数据展示handler
     */
    class MovieHistoryHandler extends Handler {
        private WeakReference<MovieHistoryActivity> activityRef;

        MovieHistoryHandler(MovieHistoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, before the finishing check.
            MovieHistoryActivity.this.dismissProgressDialog();
            MovieHistoryActivity activity = activityRef.get();
            // Messages that arrive after the activity starts finishing are dropped.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_ADD_UI_DATA:
                    PkLog.d(TAG, "ADD_UI_DATA ");
                    // Removing queued copies of the same code collapses a burst of posts into one
                    // UI update.
                    mHandler.removeMessages(MSG_ADD_UI_DATA);
                    isloading = false;

                    // During a refresh the old rows are dropped first. A list of 60 replaced by a
                    // fresh batch of 30 leaves mCurrentCounter at 30.
                    if (activity.isRefreshing) {
                        activity.adapter.cleanData();
                        mCurrentCounter = 0;
                    }
                    if (histories != null && histories.size() > 0) {
                        PkLog.d(TAG,  "null != historyArrayList && historyArrayList.size() > 0 ");
                        activity.addItems(histories);
                    }
                    // Cleared after the copy so the same batch cannot be appended twice.
                    histories.clear();
                    // The clear button is shown after every data message, even an empty one;
                    // updateEmptyView is what hides it.
                    rightButton.setVisibility(View.VISIBLE);
                    if (activity.isRefreshing) {
                        activity.isRefreshing = false;
                        activity.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    activity.refreshList();

                    // When set, one pull-refresh is started after this data is shown, and the flag
                    // is cleared so it happens only once.
                    if (needRefresh) {
                        needRefresh = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
                /**
                 * 更新数据
                 */
                case MSG_UPDATE_LIST:
                    PkLog.d(TAG, "UPDATE_LISTVIEW_UI ");
                    mHandler.removeMessages(MSG_UPDATE_LIST);
                    // Like MSG_ADD_UI_DATA, except that it uses adapter.clear(), leaves the clear
                    // button and needRefresh alone, and clears histories only when it had items.
                    if (activity.isRefreshing) {
                        activity.adapter.clear();
                        mCurrentCounter = 0;
                    }
                    if (histories != null && histories.size() > 0) {
                        PkLog.d(TAG,  "null != historyArrayList && historyArrayList.size() > 0 ");
                        activity.addItems(histories);
                        histories.clear();
                    }
                    if (activity.isRefreshing) {
                        activity.isRefreshing = false;
                        activity.recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                    break;
                case MSG_NET_ERROR:
                    mHandler.removeMessages(MSG_NET_ERROR);
                    // A failed refresh empties the list; the empty view appears only when
                    // historyCounts is 0.
                    if (activity.isRefreshing) {
                        activity.isRefreshing = false;
                        activity.adapter.clear();
                        activity.recyclerView.refreshComplete();
                        if(historyCounts==0) {
                            updateEmptyView();
                        }
                    } else {
                        // When not refreshing and rows are already shown, a network-error footer
                        // with retryListener is used. Otherwise, with an empty list, the empty
                        // view may be shown with a normal footer.
                        if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                            PkLog.i(TAG, "here is ");
                            RecyclerViewStateUtils.setFooterViewState(MovieHistoryActivity.this, activity.recyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.retryListener);
                        } else {
                            PkLog.i(TAG, "here  2 is ");
                            if(historyCounts==0) {
                                updateEmptyView();
                            }
                            RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
                        }
                    }
                    activity.refreshList();
                    break;
                /**
                 * 获取数据，数据缓存
                 */
                case MSG_LOAD_DATA:
                    mHandler.removeMessages(MSG_LOAD_DATA);
                    // The existing list is reused, or recreated if it is null.
                    if (null != histories) {
                        histories.clear();
                    } else {
                        histories = new ArrayList<>();
                    }
                    // 无网络时消息不携带数据
                    if (msg.obj != null) {
                        // When obj is present it is cast to List<History> without a check.
                        histories.addAll((List<History>) msg.obj);
                    }
                    mHandler.sendEmptyMessage(MSG_ADD_UI_DATA);
                    break;
                /**
                 * 删除所有历史记录
                 */
                case MSG_DELETE_ALL:
                    // The delete request is sent over MQTT and the local table is cleared. Any
                    // exception there shows a toast and leaves the on-screen list as it is.
                    mHandler.removeMessages(MSG_DELETE_ALL);
                    try {
                        DeleteMovieEntity deleteMovieAll = new DeleteMovieEntity();
                        MovieEntity movieEntity = new MovieEntity();
                        movieEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                        deleteMovieAll.content = movieEntity;
                        deleteMovieAll.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        deleteMovieAll.msg_type = "delete_all_play_record";
                        // The MQTT payload is built from the user id and device id, both converted
                        // to strings.
                        String message = MqttMessageFormat.deleteAllPlayMovieRecord(String.valueOf(movieEntity.user_id), String.valueOf(deleteMovieAll.device_id));
                        PumpkinGlobal.getInstance();
                        PumpkinGlobal.mMQTT.sendMqttMessage(message, MQTT.message_type.OPERATE, new MqttDeleteCallback(this));
                        LitePal.deleteAllAsync(History.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.text_abnormal_network, 2000);
                        break;
                    }
                    // These steps run only if the send and table clear did not throw. Both the
                    // adapter and its data list are emptied, then the wrapper is redrawn.
                    adapter.clear();
                    adapter.getDataList().clear();
                    refreshList();

                    // With an empty list and no refresh, this routes to the empty-view branch; the
                    // dialog is cancelled only on this success path.
                    mHandler.sendEmptyMessage(MSG_NET_ERROR);
                    if (deleteDialog != null) {
                        deleteDialog.cancel();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        VCLogGlobal.getInstance().setActionLog("Y0");
        // Any exception from cancelling the dialog is printed and ignored, and the field is nulled
        // either way.
        if (null != deleteDialog){
            try {
                if (deleteDialog.isShowing()) {
                    deleteDialog.cancel();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            deleteDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 重新加载数据的监听
     */

    private View.OnClickListener retryListener = new RetryClickListener(this);


    @Override
    public void onResume() {
        super.onResume();
        // Online, the local table is cleared first and HistoryLoadListener runs once the delete
        // completes. Offline, MSG_LOAD_DATA without obj leaves histories empty, so MSG_ADD_UI_DATA
        // adds no rows and a toast is shown.
        if (NetworkUtil.isConnectNetwork(this)) {
            LitePal.deleteAllAsync(History.class).listen(new HistoryLoadListener(this));
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * Hides the clear button. A valid network gets the no-history image and no refresh button;
     * otherwise the no-network image and a visible refresh button are shown.
     */
    private void updateEmptyView() {
        rightButton.setVisibility(View.GONE);
        if (NetworkUtil.isNetworkValidate(this)) {
            noNetImage.setImageResource(R.drawable.history_nonetdata);
            noNetFillView.setText(R.string.no_history_data);
            refreshButton.setVisibility(View.GONE);
        } else {
            noNetImage.setImageResource(R.drawable.nonetwork_default);
            noNetFillView.setText(R.string.play_no_network);
            refreshButton.setVisibility(View.VISIBLE);
        }
        recyclerView.setEmptyView(emptyView);
    }

    // 刷新 recyclerview
    final void refreshList() {
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * The counter grows by the batch size, for example 30 to 60 after a second page of 30.
     */
    private void addItems(ArrayList<History> newItems) {
        adapter.addAll(newItems);
        mCurrentCounter += newItems.size();
        PkLog.d(TAG, "addItems mCurrentCounter = " + mCurrentCounter);
    }

    /**
     * Read in MSG_ADD_UI_DATA, which clears it after starting a single pull-refresh.
     */
    private boolean needRefresh = false;
}
