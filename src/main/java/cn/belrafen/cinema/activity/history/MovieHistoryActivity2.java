/*
 * Shows the user's watch history as a paged list and lets the user open an entry, write a comment
 * on it, or delete entries. Deletion works one row at a time from a swipe menu, or in batches from
 * an edit mode. The first load, pull-to-refresh, load-more, retry and the local broadcast
 * "update_movie_history" all go through getData, which reads the inherited page counter and
 * increments it after every successful response. Each page is also written to the LitePal History
 * table. Page 1 replaces the table's contents, and later pages are appended. The activity mutates
 * userSelectedList and passes it to the adapter, and updateSelectedStatus keeps the bottom bar in
 * step with it. Deletions are sent through MovieStatusManager, and once the server confirms, the
 * affected rows are removed from both the list and the local table.
 */
package cn.belrafen.cinema.activity.history;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.activity.history.adapter.MovieHistoryAdapter2;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkin_log.HistoryAndCollectSelectLogManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.MovieStatusManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 影视播放历史记录Activity
 */
public class MovieHistoryActivity2 extends BaseTitleRecyclerViewActivity implements View.OnClickListener {

    /**
     * 页面名称标签
     */
    public static final String TYPE_PAGE_MOVIE_HISTORY = "3";

    /**
     * TAG
     */
    private static final String TAG = MovieHistoryActivity2.class.getSimpleName();

    /**
     * 适配器
     */
    MovieHistoryAdapter2 adapter;

    /**
     * 是否是编辑状态
     */
    private boolean isEditMode = false;

    /**
     * 用户选中的集合
     */
    private final List<History> userSelectedList = new ArrayList<>();

    /**
     * Dialog
     */
    private AlertDialog mAlertDialog;

    /**
     * 页面标签
     */
    private String mPageLetter = "X16";


    @Override
    public void initData() {
        super.initData();

        // Paging starts at 1 so that the first request takes the page-1 branch of getData, which
        // replaces the list instead of appending to it.
        page = 1;

        adapter = new MovieHistoryAdapter2(R.layout.item_movie_historyandcollect);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // The adapter is given the selection list that the click handlers below change, so it can
        // draw each row's selected state; rows are redrawn with notifyItemChanged or
        // notifyItemRangeChanged after each change.
        adapter.setUserSelected(userSelectedList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A negative position means the clicked view no longer maps to a row; returning
                // early avoids calling get with a negative index.
                if (position < 0) return;
                History history = MovieHistoryActivity2.this.adapter.getData().get(position);
                if (history == null) return;
                // In edit mode, a click on any child view only toggles that row's selection and
                // never opens, comments on or deletes the entry.
                if (isEditMode) {
                    if (userSelectedList.contains(history)) {
                        userSelectedList.remove(history);
                        HistoryAndCollectSelectLogManager.INSTANCE.cancelChooseOneItem(TYPE_PAGE_MOVIE_HISTORY, String.valueOf(history.movie_id));
                    } else {
                        userSelectedList.add(history);
                        HistoryAndCollectSelectLogManager.INSTANCE.chooseOneItem(TYPE_PAGE_MOVIE_HISTORY, String.valueOf(history.movie_id));
                    }
                    // Only the toggled row is redrawn; the bottom bar is then refreshed so its
                    // all-select label and delete button match the new selection size.
                    adapter.notifyItemChanged(position);
                    updateSelectedStatus();
                } else {
                    // Any open swipe menu on this row is closed before acting. getViewByPosition
                    // can return null when the row's view is not bound, hence the null check.
                    SwipeMenuView swipeMenuView = (SwipeMenuView) MovieHistoryActivity2.this.adapter.getViewByPosition(position, R.id.swipe_menu_view);
                    if (swipeMenuView != null) swipeMenuView.quickClose();
                    switch (view.getId()) {
                        case R.id.ll_content:
                            VCLogGlobal.getInstance().setActionLog("Y1", String.valueOf(history.movie_id), history.movie_index);
                            // Opening an entry logs Y1 first and then requires a usable network.
                            // Without one it shows a toast for 2000 ms and stops.
                            if (!NetworkUtil.isNetworkValidate(MovieHistoryActivity2.this)) {
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                return;
                            }
                            // When isVipDute is true the entry opens the detail-and-comment
                            // screen, which receives the episode index, page letter and prevue
                            // status; otherwise it goes straight to the player with only id and
                            // type. Both calls pass "-28".
                            if (PumpkinGlobal.getInstance().isVipDute()) {
                                IntentUtil.INSTANCE.jumpMovieDetailAndCommentActivity(
                                        MovieHistoryActivity2.this,
                                        String.valueOf(MovieHistoryActivity2.this.adapter.getData().get(position).movie_id),
                                        String.valueOf(MovieHistoryActivity2.this.adapter.getData().get(position).movie_type),
                                        "-28",
                                        MovieHistoryActivity2.this.adapter.getData().get(position).movie_index,
                                        mPageLetter,
                                        MovieHistoryActivity2.this.adapter.getData().get(position).prevue_status
                                );
                            } else {
                                IntentUtil.INSTANCE.jumpPlayer(
                                        MovieHistoryActivity2.this,
                                        history.movie_id,
                                        history.movie_type,
                                        "-28");
                            }
                            break;
                        // Swipe delete checks isConnectNetwork rather than isNetworkValidate. It
                        // passes the row position so the row can be removed by index once the
                        // server confirms.
                        case R.id.txt_delete:
                            if (!NetworkUtil.isConnectNetwork(MovieHistoryActivity2.this)) {
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                return;
                            }
                            VCLogGlobal.getInstance().setActionLog("Y4");
                            removeMovie(String.valueOf(history.movie_id), position);
                            break;
                        case R.id.txt_write_comment:
                            //Ylog写评论
                            VCLogGlobal.getInstance().setActionLog("Y5" + "|" + String.valueOf(history.movie_id));
                            //写评论
                            IntentUtil.INSTANCE.jumpToIssueCommentActivity(
                                    MovieHistoryActivity2.this,
                                    history.movie_id,
                                    true,
                                    null
                            );
                            // ZP1 is logged after the comment screen is launched, in addition to
                            // the Y5 log before it.
                            VCLogGlobal.getInstance().setActionLog("ZP1" + "|" + String.valueOf(history.movie_id));
                            break;
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false leaves long presses unconsumed; they have no effect of their own
                // here.
                return false;
            }
        });

        // This is the initial load; at this point page is 1 and the list is empty, so getData
        // shows the full-screen progress dialog.
        getData();
    }

    @Override
    public void initView() {
        super.initView();
        //注册广播
        registerReceiver();
        setTitle(getResources().getString(R.string.self_history));
        setBarBackground(getResources().getColor(R.color.black));
        rlRoot.setBackgroundColor(getResources().getColor(R.color.black));

        // Load-more uses the page number left by the last successful response. Refresh resets it
        // to 1 so the response replaces the list and the local table.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        // This removes the receiver registered in initView through the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        VCLogGlobal.getInstance().setActionLog("Y0");
        // A dialog still showing is cancelled before the activity goes away. Any exception from
        // that is printed and ignored, and the reference is dropped either way.
        if (mAlertDialog != null) {
            try {
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAlertDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLeftTextClick() {
        super.onLeftTextClick();
        // In edit mode the left text reads 清空, set by switchEditable. This handler asks for
        // confirmation before clearing the whole history.
        createDeleteDialog();
        HistoryAndCollectSelectLogManager.INSTANCE.clickClear(TYPE_PAGE_MOVIE_HISTORY);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The selection is cleared only when edit mode is about to be entered, so each edit
        // session starts with nothing selected. switchEditable flips the flag afterwards, which is
        // why the check below sees the new mode.
        if (!isEditMode) {
            userSelectedList.clear();
        }
        updateSelectedStatus();
        switchEditable();
        if (isEditMode) {
            HistoryAndCollectSelectLogManager.INSTANCE.clickManagerBtn(TYPE_PAGE_MOVIE_HISTORY);
        } else {
            HistoryAndCollectSelectLogManager.INSTANCE.clickCancel(TYPE_PAGE_MOVIE_HISTORY, "");
        }
        // Every row is redrawn so each shows or hides its selection control for the new mode.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    protected void all_item_select() {
        super.all_item_select();
        // If everything is selected, this toggles to none; otherwise it adds each missing entry
        // while skipping ones already present. For example, with 30 rows and 12 selected, the loop
        // adds the other 18.
        if (isSelectedAll()) {
            userSelectedList.clear();
            HistoryAndCollectSelectLogManager.INSTANCE.cancelAllSelect(TYPE_PAGE_MOVIE_HISTORY);
        } else {
            for (History history : adapter.getData()) {
                if (!userSelectedList.contains(history)) userSelectedList.add(history);
            }
            HistoryAndCollectSelectLogManager.INSTANCE.allSelect(TYPE_PAGE_MOVIE_HISTORY);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        updateSelectedStatus();
    }

    @Override
    protected void delete_item() {
        super.delete_item();
        // The selected ids are joined with commas and no trailing comma, so ids 12, 34 and 56 give
        // "12,34,56". An empty selection gives "", and removeMovie then does nothing.
        StringBuilder delete_ids = new StringBuilder();
        for (int i = 0; i < userSelectedList.size(); i++) {
            delete_ids.append(String.valueOf(userSelectedList.get(i).movie_id));
            if (i < userSelectedList.size() - 1) {
                delete_ids.append(",");
            }
        }
        // Passing -1 means no row is removed by index; removeItem drops the selected entries
        // instead.
        removeMovie(delete_ids.toString(), -1);
        HistoryAndCollectSelectLogManager.INSTANCE.deleteItem(TYPE_PAGE_MOVIE_HISTORY, delete_ids.toString());
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.history_nonetdata;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_history_data;
    }

    @Override
    protected void retry() {
        page = 1;
        getData();
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 弹出提示删除对话框
     */
    private void createDeleteDialog() {
        // The dialog is shown before its window content is replaced with the custom layout, so the
        // layout's views are looked up on the window.
        mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.delete_dialog);

        TextView message = (TextView) window.findViewById(R.id.tv_content);
        message.setText(R.string.mycache_clear_all_chache_tip);

        // The view with id bt_ok becomes the 取消 button and bt_cancel becomes 清空. Their roles come
        // from the labels and listeners set here, not from the ids.
        TextView cancel = (TextView) window.findViewById(R.id.bt_ok);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VCLogGlobal.getInstance().setActionLog("Y5");
                mAlertDialog.cancel();
                HistoryAndCollectSelectLogManager.INSTANCE.clickWindowCancel(TYPE_PAGE_MOVIE_HISTORY);
            }
        });

        TextView sure = (TextView) window.findViewById(R.id.bt_cancel);
        sure.setText("清空");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming logs Y3, closes the dialog, then starts the clear-all request.
                if (mAlertDialog != null) {
                    VCLogGlobal.getInstance().setActionLog("Y3");
                    mAlertDialog.cancel();
                    deleteAllRecord();
                    HistoryAndCollectSelectLogManager.INSTANCE.clickWindowClear(TYPE_PAGE_MOVIE_HISTORY);
                }
            }
        });

    }

    /**
     * 删除全部记录
     */
    private void deleteAllRecord() {
        showProgressDialog();
        // The callback receives the server's success flag. Only on success are the list, the empty
        // view and the local History table cleared. exitEditMode runs whatever the result.
        MovieStatusManager.INSTANCE.deleteAllHistoryMovie(b -> {
            dismissProgressDialog();
            if (b) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                stateView.showEmpty();
                //更新本地视频播放历史
                LitePal.deleteAll(History.class);
            }
            //退出编辑模式
            exitEditMode();
            // The callback's declared type requires a return value, so null is returned.
            return null;
        });
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        // Leaving edit mode relies on switchEditable toggling the flag, so this only leaves edit
        // mode when isEditMode is true on entry.
        userSelectedList.clear();
        updateSelectedStatus();
        switchEditable();
    }

    /**
     * 拉取数据
     */
    private void getData() {
        // The blocking progress dialog appears only for page 1 on an empty list. Refreshes over
        // existing rows rely on the pull-down indicator instead.
        if (page == 1 && adapter.getData().size() == 0) {//为第一页，即没有数据的时候才去将整体的等待页面显示
            showProgressDialog(this);
        }
        // Pages are requested 30 records at a time.
        RequestManager.user_movie_play_record(page, 30, new BaseRetrofitCallBack<HistoryEntity>() {

            @Override
            public void onFailureWithErrorMessage(@NotNull String message, @NotNull Call<HistoryEntity> call, @NotNull Throwable t) {
                // On failure both refresh indicators are stopped and the retry view is shown. Page
                // is not incremented, so retrying load-more asks for the same page.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                stateView.showRetry();
            }

            @Override
            public void onSuccess(@NotNull Call<HistoryEntity> call, @NotNull Response<HistoryEntity> response, HistoryEntity historyEntity) {
                dismissProgressDialog();
                //设置有没有更多
                if (historyEntity != null) {
                    // next_page false disables further load-more; a null body leaves the flag
                    // unchanged.
                    refresh_layout.setNoMoreData(!historyEntity.next_page);
                }

                if (page == 1) {
                    // An empty or missing first page clears the list, hides the right icon, shows
                    // the empty view and clears the local History table.
                    if (historyEntity == null || historyEntity.data == null || historyEntity.data.size() <= 0) {
                        setRightRes(0);
                        MovieHistoryActivity2.this.adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        stateView.showEmpty();
                        LitePal.deleteAllAsync(History.class).listen(new UpdateOrDeleteCallback() {
                            @Override
                            public void onFinish(int rowsAffected) {

                            }
                        });
                    } else {
                        //更新本地视频播放历史
                        LitePal.deleteAllAsync(History.class).listen(new UpdateOrDeleteCallback() {
                            @Override
                            public void onFinish(int rowsAffected) {
                                // Saving waits until the delete finishes, so the table ends up
                                // holding only this first page. The visible list is replaced only
                                // after the save completes.
                                LitePal.saveAllAsync(historyEntity.data).listen(new SaveCallback() {
                                    @Override
                                    public void onFinish(boolean success) {
                                        stateView.showContent();
                                        MovieHistoryActivity2.this.adapter.setNewData(historyEntity.data);
                                    }
                                });
                            }
                        });
                    }
                    // The refresh indicator stops immediately, before the asynchronous delete and
                    // save have finished.
                    refresh_layout.finishRefresh();
                } else {
                    // Later pages are appended once saved. In edit mode the bottom bar is
                    // recomputed, because new rows are unselected; with 30 of 30 selected and 30
                    // more loaded, 30 against 60 turns the label back to 全选.
                    if (historyEntity != null && historyEntity.data != null && historyEntity.data.size() > 0) {
                        LitePal.saveAllAsync(historyEntity.data).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                adapter.addData(historyEntity.data);
                                //刷新数据状态
                                if (isEditMode) {
                                    updateSelectedStatus();
                                }
                            }
                        });
                    }
                    refresh_layout.finishLoadMore();
                }

                //判断是否有数据 有的话就显示管理按钮 没有数据则不让显示
                if (page == 1)
                    showManagerBtn(historyEntity == null || historyEntity.data == null || historyEntity.data.isEmpty() || PumpkinGlobal.getInstance().isVipDute());
                // Page 1 hides the 管理 button when there is no data or isVipDute is true. Page
                // advances after every success, even an empty one.
                page++;
            }
        });
    }

    /**
     * 显示管理的按钮
     *
     * @param isEmpty 为true时不显示管理按钮
     */
    private void showManagerBtn(boolean isEmpty) {
        // In edit mode the right text is left alone so its 取消 label is not overwritten.
        if (!isEditMode) {
            setRightText(isEmpty ? "" : "管理");
            setRightRes(0);
        }
    }


    /**
     * 切换模式
     */
    private void switchEditable() {

        // Refresh is disabled while editing, so a page-1 reload cannot replace the rows the user
        // is selecting.
        isEditMode = !isEditMode;

        // 编辑状态下禁用刷新
        refresh_layout.setEnableRefresh(!isEditMode);

        // With no rows the right text is blank in either mode; otherwise it shows 取消 while editing
        // and 管理 when not.
        if (adapter.getData().isEmpty()) { // 是否有数据
            setRightText("");
        } else {
            setRightText(isEditMode ? "取消" : "管理");
        }

        // Editing swaps the back icon for a 清空 text button, and leaving edit mode restores the
        // back icon.
        setLeftText(isEditMode ? "清空" : "");
        setLeftRes(isEditMode ? 0 : R.drawable.back_btn_selector);

        // 切换底部删除布局
        if (isEditMode) {
            showBottomDeleteView();
        } else {
            hideBottomDeleteView();
        }

        // After the adapter's mode is set, the bottom bar labels are recomputed for the current
        // selection.
        adapter.setEditable(isEditMode);

        updateSelectedStatus();
    }


    /**
     * 是否全选
     */
    private boolean isSelectedAll() {
        // Only the sizes are compared, so an empty list with an empty selection counts as all
        // selected (0 == 0).
        return adapter.getData().size() == userSelectedList.size();
    }

    /**
     * 移除item
     */
    private void removeItem() {
        // Each selected entry is removed from the adapter data by object equality. The same
        // entries are then deleted from the local table before the list is redrawn.
        for (History history : userSelectedList) {
            adapter.getData().remove(history);

        }
        //删除本地视频播放历史
        deleteHistoryLocal(userSelectedList);

        adapter.notifyDataSetChanged();
    }

    /**
     * 更新选择的状态
     */
    private void updateSelectedStatus() {
        // The left label toggles between 取消全选 and 全选, and delete is enabled only when at least one
        // entry is selected.
        allSelectBottomDeleteView.setLeftText(isSelectedAll() ? "取消全选" : "全选");
        allSelectBottomDeleteView.isDeleteEnable(!userSelectedList.isEmpty());
    }

    /**
     * Nothing happens for an empty id string. Otherwise the ids are sent to the server, and rows
     * are removed locally only after it reports success.
     */
    private void removeMovie(String delete_ids, final int pos) {
        if (!TextUtils.isEmpty(delete_ids)) {
            showProgressDialog();
            // 请求删除
            MovieStatusManager.INSTANCE.deleteHistoryMovie(delete_ids, b -> {
                dismissProgressDialog();
                if (b) {
                    // Swipe delete removes its row by position first. The batch path passes -1 and
                    // relies on the selection list instead.
                    if (pos >= 0) adapter.getData().remove(pos);
                    removeItem();
                }
                //退出编辑模式
                if (isEditMode) {
                    // Batch deletion leaves edit mode whether or not the server call succeeded.
                    exitEditMode();
                }
                // When no rows remain, paging resets and the no-more-data flag is cleared.
                // Reloading page 1 then fills the list or shows the empty view.
                if (adapter.getData().isEmpty()) {
                    page = 1;
                    //重置没有更多数据的状态
                    refresh_layout.setNoMoreData(false);
                    getData();
                }
                return null;
            });
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // The action string must match the one broadcast by the sender. On receipt, the list
        // reloads from page 1.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_movie_history");//观看记录更新数据
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /**
     * 观看记录更新广播接收器
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (action == null) return;
            if (action.equals("update_movie_history")) {
                page = 1;
                getData();
            }
        }
    };

    /**
     * Each History row is deleted in turn. An exception stops the loop and is logged at debug
     * level, which leaves any remaining entries in the table.
     */
    private void deleteHistoryLocal(List<History> selectList) {
        try {
            for (History history : selectList) {
                history.delete();
            }
        } catch (Exception e) {
            PkLog.d(TAG, "deleteRecord " + e);
        }

    }
}
