/*
 * Shared base for the notice list screens: it owns paging, pull-to-refresh, load-more, the
 * progress dialog and the empty state, while subclasses supply the adapter, the request type and
 * the data hooks. initData builds the adapter through instanceAdapter and then calls refresh,
 * which resets page to 1 and calls getData. The getData callback sends page 1 to setNewData and
 * messageIsReadied, and later pages to addData. The inherited page field is the state shared by
 * the refresh listener, getData and both callbacks.
 */
package cn.belrafen.cinema.notice.activity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import cn.belrafen.cinema.view.dividerliner.RecyclerViewItemDecoration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;


/**
 * Description:
 * 父类
 */
public abstract class MessageSecondaryActivity extends BaseTitleRecyclerViewActivity {
    private static final String TAG = MessageSecondaryActivity.class.getSimpleName();



    public MessageSecondaryActivity() {
        // Starting at 1 makes the check in initData show the progress dialog on the first load.
        page=1;
    }

    @Override
    public void initView() {
        super.initView();

        RecyclerViewItemDecoration recyclerViewItemDecoration = getRecyclerViewItemDecoration();
        recyclerView.addItemDecoration(recyclerViewItemDecoration);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if the request fails, onFailed steps it back so
                // the same page is asked for again.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

    }

    /**
     * 获取列表分割线
     */
    protected RecyclerViewItemDecoration getRecyclerViewItemDecoration(){
        return  new RecyclerViewItemDecoration(AppUtil.dp2px(this, 1), ContextCompat.getColor(this, R.color.color_222222));
    }

    @Override
    public void initData() {
        super.initData();

        instanceAdapter();

        // Here page is still 1 from construction; either callback in getData closes the dialog.
        if (page == 1) {

            showProgressDialog(MessageSecondaryActivity.this);
        }

        refresh();

    }

    /**
     * 初始化adapter
     */
    protected abstract void instanceAdapter();

    /**
     * 添加数据到adapter
     */
    protected abstract  void addData(SystemNoticeListBean t);

    /**
     * 当前消息设置已读
     */
    protected abstract  void messageIsReadied();


    /**
     * setNewData
     */
    protected abstract void setNewData(SystemNoticeListBean t);

    /**
     * 获取自定义通知的params type
     */
    protected abstract String getParamsType();

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * 从第一页重新加载
     */
    protected void refresh() {

        page=1;
        getData();
    }

    protected  void  getData(){

        PkLog.d(TAG,"getData");
        // Requests the current page for the subclass's type, with the fixed argument 30. The
        // callbacks read page when the response arrives.
        RequestManager.get_notify_summary(UserInfoGlobal.getInstance().getUserId(), getParamsType(), page, 30, new ObserverCallback<SystemNoticeListBean>() {
            @Override
            public void onSuccess(SystemNoticeListBean t) {
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                // A first page replaces the data and marks the category read. Any later page
                // goes to the append path.
                if (t != null) {
                    if (page == 1) {
                        setNewData(t);
                        messageIsReadied();
                    } else {
                        addData(t);
                    }
                }
                // This runs even when t is null, so a null response leaves the previous rows in
                // place and the state view follows their count.
                showEmptyView();
            }

            @Override
            public void onFailed(String error) {
                // Example: load-more moves page from 2 to 3; on failure it returns to 2, and the
                // next load-more asks for 3 again. A failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                showEmptyView();
            }
        });
    }

    /**
     * With no rows the empty state (getEmptyViewRes, getEmptyViewTip) is shown, otherwise the list.
     */
    private void showEmptyView() {
        // stateView is inherited and may be absent; in that case the visible state is left as is.
        if (stateView == null) {
            return;
        }
        if (getDataCount() < 1) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }
    }

    /**
     * getDataCount
     */
    protected abstract int getDataCount();


    @Override
    protected void retry() {
        super.retry();

        // Retrying always restarts at the first page rather than repeating the failed one.
        refresh();
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }
}
