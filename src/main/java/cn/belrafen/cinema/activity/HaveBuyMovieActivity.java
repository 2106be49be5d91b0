/*
 * Shows the signed-in user's purchased movies as a paged list, requesting 30 items per call from
 * getHasPayMovies and reading or advancing the inherited page counter. Page 1 replaces the adapter
 * data and any later page is appended. Pull-to-refresh, retry and the "update_movie_history" local
 * broadcast all set page back to 1 before calling getData, while load-more keeps the current page.
 * initView must run before item clicks or the back button, because it creates logManager; initData
 * creates the adapter that getData reads. The receiver registered in initView is unregistered in
 * onDestroy.
 */
package cn.belrafen.cinema.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.entity.HasPayMovieItemEntity;
import cn.belrafen.cinema.entity.HasPayMoviesEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pumpkin_log.FreeVodPayLogManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class HaveBuyMovieActivity extends BaseTitleRecyclerViewActivity implements View.OnClickListener {
    public static final String TYPE_PAGE_MOVIE_HISTORY = "3";
    private static final String TAG = HaveBuyMovieActivity.class.getSimpleName();
    private HaveBuyMovieAdapter adapter;
    private FreeVodPayLogManager logManager;
    private AlertDialog mAlertDialog;
    private String mPageLetter = "X16";
    private boolean isEditMode = false;
    /**
     * Handed to the adapter by reference in initData, so every add or clear here is what convert
     * reads when rows are rebound; the field is final, so that shared reference never changes.
     */
    private final List<HasPayMovieItemEntity> userSelectedList = new ArrayList();
    /**
     * Reloads from the first page whenever a local broadcast with the "update_movie_history"
     * action arrives while the receiver is registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string = intent.getAction();
            // Intents without an action are ignored, which keeps the equals call below from
            // failing on null.
            if (string == null) {
                return;
            }
            if (string.equals("update_movie_history")) {
                // Resetting page to 1 makes onSuccess take the replace branch instead of appending
                // a duplicate copy of the list.
                HaveBuyMovieActivity.this.page = 1;
                HaveBuyMovieActivity.this.getData();
            }
        }
    };

    /**
     * The dialog is shown before its window content is replaced, and only then are the
     * delete_dialog views looked up on that window.
     */
    private void createDeleteDialog() {
        this.mAlertDialog = new AlertDialog.Builder(this).create();
        this.mAlertDialog.setCanceledOnTouchOutside(false);
        this.mAlertDialog.show();
        Window window = this.mAlertDialog.getWindow();
        window.clearFlags(131072);
        window.setContentView(R.layout.delete_dialog);
        ((TextView) window.findViewById(R.id.tv_content)).setText(R.string.mycache_clear_all_chache_tip);
        TextView okButton = (TextView) window.findViewById(R.id.bt_ok);
        okButton.setText("取消");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is logged on every tap, but the dialog is cancelled only when
                // NetworkUtil reports a connection.
                VCLogGlobal.getInstance().setActionLog("Y5");
                if (!NetworkUtil.isNetworkAvailable(HaveBuyMovieActivity.this)) {
                } else {
                    HaveBuyMovieActivity.this.mAlertDialog.cancel();
                }
            }
        });
        TextView cancelButton = (TextView) window.findViewById(R.id.bt_cancel);
        cancelButton.setText("清空");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for null because onDestroy sets mAlertDialog to null after cancelling it.
                if (HaveBuyMovieActivity.this.mAlertDialog != null) {
                    VCLogGlobal.getInstance().setActionLog("Y3");
                    HaveBuyMovieActivity.this.mAlertDialog.cancel();
                }
            }
        });
    }

    /**
     * The blocking progress dialog appears only for page 1 while the list is empty, so a
     * pull-to-refresh over existing rows relies on the refresh header instead.
     */
    private void getData() {
        if (this.page == 1 && this.adapter.getData().size() == 0) {
            showProgressDialog(this);
        }
        HttpUtilForRetrofitKt.getApiServiceInstance().getHasPayMovies(String.valueOf(this.page), String.valueOf(30)).enqueue(new BaseRetrofitCallBack<HasPayMoviesEntity>() {
            @Override
            public void onSuccess(@NotNull Call<HasPayMoviesEntity> call, @NotNull Response<HasPayMoviesEntity> response, HasPayMoviesEntity historyEntity) {
                HaveBuyMovieActivity.this.dismissProgressDialog();
                if (historyEntity != null) {
                    // No-more-data is set to the negation of isNext_page; when the response body
                    // is null, the previous flag is kept.
                    HaveBuyMovieActivity.this.refresh_layout.setNoMoreData(historyEntity.isNext_page() ? false : true);
                }
                // Example: the first call has page 1, so the data is replaced and page becomes 2;
                // load-more then asks for "2", appends, and leaves page at 3.
                if (HaveBuyMovieActivity.this.page == 1) {
                    if (historyEntity != null && historyEntity.getData() != null && historyEntity.getData().size() > 0) {
                        HaveBuyMovieActivity.this.stateView.showContent();
                        HaveBuyMovieActivity.this.adapter.setNewData(historyEntity.getData());
                    } else {
                        // An empty or missing first page clears the adapter's list in place,
                        // notifies the view and shows the empty state.
                        HaveBuyMovieActivity.this.setRightRes(0);
                        HaveBuyMovieActivity.this.adapter.getData().clear();
                        HaveBuyMovieActivity.this.adapter.notifyDataSetChanged();
                        HaveBuyMovieActivity.this.stateView.showEmpty();
                    }
                    HaveBuyMovieActivity.this.refresh_layout.finishRefresh();
                } else {
                    // An empty later page appends nothing, but finishLoadMore still stops the
                    // footer animation.
                    if (historyEntity != null && historyEntity.getData() != null && historyEntity.getData().size() > 0) {
                        HaveBuyMovieActivity.this.adapter.addData(historyEntity.getData());
                    }
                    HaveBuyMovieActivity.this.refresh_layout.finishLoadMore();
                }
                // Page advances after every successful response, even one that carried no items.
                HaveBuyMovieActivity.this.page++;
            }
        });
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    /**
     * Compares sizes only, so an empty list with an empty selection counts as all selected (0 ==
     * 0). The duplicate check in all_item_select keeps these sizes comparable.
     */
    private boolean isSelectedAll() {
        return this.adapter.getData().size() == this.userSelectedList.size();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_movie_history");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, intentFilter);
    }

    /**
     * The left label switches between its two texts, and delete is enabled only while at least one
     * item is selected.
     */
    private void updateSelectedStatus() {
        allSelectBottomDeleteView.setLeftText(isSelectedAll() ? "取消全选" : "全选");
        allSelectBottomDeleteView.isDeleteEnable(!this.userSelectedList.isEmpty());
    }

    /**
     * Toggles between clearing the whole selection and adding every loaded item not yet selected;
     * contains relies on the entity's equals.
     */
    @Override
    protected void all_item_select() {
        super.all_item_select();
        if (isSelectedAll()) {
            this.userSelectedList.clear();
        } else {
            for (HasPayMovieItemEntity hasPayMovieItemEntity : this.adapter.getData()) {
                if (!this.userSelectedList.contains(hasPayMovieItemEntity)) {
                    this.userSelectedList.add(hasPayMovieItemEntity);
                }
            }
        }
        // Every row is rebound so that convert refreshes each checkbox from the shared selection
        // list.
        this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
        updateSelectedStatus();
    }

    @Override
    protected void delete_item() {
        super.delete_item();
        for (int i = 0; i < this.userSelectedList.size(); i++) {
            this.userSelectedList.get(i).getMovie_id();
            this.userSelectedList.size();
        }
    }

    /**
     * Builds the adapter, shares the selection list with it, wires row clicks and starts loading
     * page 1.
     */
    @Override
    public void initData() {
        super.initData();
        this.page = 1;
        this.adapter = new HaveBuyMovieAdapter(R.layout.item_have_buy_movie);
        this.recyclerView.setAdapter(this.adapter);
        // bindToRecyclerView gives the adapter its RecyclerView, which getViewByPosition in the
        // child-click listener needs to find row views.
        this.adapter.bindToRecyclerView(this.recyclerView);
        this.adapter.setUserSelected(this.userSelectedList);
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Negative positions come from rows that are no longer attached to the adapter, so
                // the click is dropped.
                if (position < 0) {
                    return;
                }
                HasPayMovieItemEntity hasPayMovieItemEntity = HaveBuyMovieActivity.this.adapter.getData().get(position);
                if (hasPayMovieItemEntity == null) {
                    return;
                }
                // The tapped row's swipe menu is closed before navigating, so it is not left open
                // when the user comes back.
                SwipeMenuView swipeMenuView = (SwipeMenuView) HaveBuyMovieActivity.this.adapter.getViewByPosition(position, R.id.swipe_menu_view);
                if (swipeMenuView != null) {
                    swipeMenuView.quickClose();
                }
                switch (view.getId()) {
                    case R.id.ll_content:
                        IntentUtil.INSTANCE.jumpFilmExperienceDetailActivity(HaveBuyMovieActivity.this, hasPayMovieItemEntity.getMovie_id());
                        HaveBuyMovieActivity.this.logManager.clickToDetailPlayer(hasPayMovieItemEntity.getMovie_id());
                        return;
                    case R.id.txt_write_comment:
                        HaveBuyMovieActivity.this.logManager.clickToWriteComment(hasPayMovieItemEntity.getMovie_id());
                        IntentUtil.INSTANCE.jumpToIssueCommentActivity(HaveBuyMovieActivity.this, Integer.valueOf(hasPayMovieItemEntity.getMovie_id()), true, null);
                        return;
                    default:
                        return;
                }
            }
        });
        // Returning false leaves long presses unconsumed.
        this.adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        getData();
    }

    /**
     * Creates logManager and registers the broadcast receiver, then styles the title bar and root
     * black.
     */
    @Override
    public void initView() {
        super.initView();
        this.logManager = new FreeVodPayLogManager();
        registerReceiver();
        setTitle("已购片单");
        setBarBackground(getResources().getColor(R.color.black));
        this.rlRoot.setBackgroundColor(getResources().getColor(R.color.black));
        this.refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                HaveBuyMovieActivity.this.getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                HaveBuyMovieActivity.this.page = 1;
                HaveBuyMovieActivity.this.getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Unregistering stops broadcasts from calling getData after destruction. The dialog is
     * cancelled inside try, and its reference is cleared before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        dismissProgressDialog();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        VCLogGlobal.getInstance().setActionLog("Y0");
        AlertDialog alertDialog = this.mAlertDialog;
        if (alertDialog != null) {
            try {
                if (alertDialog.isShowing()) {
                    this.mAlertDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mAlertDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Logs the back click after the base class handles it.
     */
    @Override
    public void onLeftClick() {
        super.onLeftClick();
        this.logManager.haveBuyClickBack();
    }

    @Override
    public void onLeftTextClick() {
        super.onLeftTextClick();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
    }

    /**
     * Retry always restarts from page 1, using the same replace path as a refresh.
     */
    @Override
    protected void retry() {
        this.page = 1;
        getData();
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.history_nonetdata;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_content_data;
    }
}
