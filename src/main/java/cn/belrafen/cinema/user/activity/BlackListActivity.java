/*
 * Shows the signed-in user's block list as a paged list. The avatar opens a blocked user's profile
 * and the action button unblocks them. initView wires pull-to-refresh, which resets page to 1, and
 * load-more, which keeps the current page. initData creates the adapter and click handlers and
 * then loads. getData is the single loading path, and it shares the inherited page counter with
 * refresh, retry and unblock. Unblocking drops the cached blacklist entry and sends a request. On
 * success it removes the row and reloads page 1 once the list is empty.
 */
package cn.belrafen.cinema.user.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.notice.activity.BaseMessageRecyclerViewTitleActivity;
import cn.belrafen.cinema.user.adapter.BlackListAdapter;
import cn.belrafen.cinema.user.bean.AddBlackListBean;
import cn.belrafen.cinema.user.bean.BlackListBean;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemVerticalDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrafen.api.connect.comment.BaseCommentModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class BlackListActivity extends BaseMessageRecyclerViewTitleActivity {

    /**
     * Holds the loaded rows. It is created in initData, so getData and unblockUser must not run
     * before it exists.
     */
    private BlackListAdapter adapter;


    /**
     * 删除用户解除拉黑关系
     *
     * @param position 列表中的位置
     */
    private void unblockUser(int position) {
        // The cache entry is dropped before the server request is sent. A non-numeric blacklist id
        // only logs the parse error, so the request still goes out.
        try {
            BaseCommentModel.removeBlackListFromCache(Integer.parseInt(adapter.getData().get(position).getBlacklistId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The user id is captured now because position may point at a different row by the time
        // the callback runs.
        final int userId = adapter.getData().get(position).getUserId();
        // Sent with the signed-in user's id first and the blocked user's id second.
        RequestManager.add_or_del_black_user(UserInfoGlobal.getInstance().getUserId(), userId, "2",
                new ObserverCallback<AddBlackListBean>() {
                    @Override
                    public void onSuccess(AddBlackListBean attentionResult) {
                        // Removes the row of that user wherever it is now, since the list may have
                        // changed while the request ran.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).getUserId() == userId) {
                                adapter.remove(i);
                                break;
                            }
                        }
                        // An emptied list refetches page 1, so rows from later pages or the empty
                        // view appear instead of a blank list.
                        if (adapter.getData().size() == 0) {
                            page = 1;
                            getData();
                        }
                    }

                    @Override
                    public void onFailed(String e) {
                    }
                });
    }

    /**
     * 获取用户的所的屏蔽
     */
    private void getData() {
        // Offline, a running refresh or load-more is ended and page is left unchanged, so a retry
        // requests the same page. The retry view is shown only when no rows are loaded.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            if (adapter.getData().size() == 0) {
                stateView.showRetry();
            }
            stopRefresh();
            return;
        }
        // Only the first page shows the blocking progress dialog. Load-more relies on the refresh
        // footer instead.
        if (page == 1) {
            showProgressDialog(this);
        }
        // Asks for 30 rows of the current page.
        RequestManager.get_blacklist_user_info(UserInfoGlobal.getInstance().getUserId(), page, 30, new ObserverCallback<BlackListBean>() {
            @Override
            public void onSuccess(BlackListBean fansListResult) {
                dismissProgressDialog();
                // Page 1 replaces all rows and clears the no-more-data flag, so load-more works
                // again after a refresh. A later page appends its rows, and an empty later page
                // marks the end of the list.
                if (page == 1) {
                    if (fansListResult != null && fansListResult.getContent() != null && fansListResult.getContent().size() > 0) {
                        stateView.showContent();
                        adapter.setNewData(fansListResult.getContent());
                    } else {
                        stateView.showEmpty();
                    }
                    refresh_layout.setNoMoreData(false);
                    refresh_layout.finishRefresh();
                } else {
                    if (fansListResult != null && fansListResult.getContent() != null && fansListResult.getContent().size() > 0) {
                        adapter.addData(fansListResult.getContent());
                    } else {
                        refresh_layout.setNoMoreData(true);
                    }
                    refresh_layout.finishLoadMore();
                }
                // Page advances after every success, even an empty one. Example: after page 1
                // loads, page is 2; a load-more then requests page 2 and sets page to 3.
                page++;
            }

            @Override
            public void onFailed(String e) {
                // A server failure ends both refresh and load-more but keeps page, so the next
                // attempt asks for the same page again.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String e) {
                super.onNetError(e);
                dismissProgressDialog();
                stopRefresh();
                // When rows are already on screen, a toast is shown instead of replacing the list
                // with the retry view.
                if (adapter.getData().size() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, 0);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new BlackListAdapter(R.layout.item_black_list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_user_header:  //头像
                        // Reads the activity's adapter field explicitly, because the listener
                        // parameter named adapter shadows it.
                        IntentUtil.INSTANCE.jumpFriendsInfoActivity(BlackListActivity.this, BlackListActivity.this.adapter.getData().get(position).getUserId());
                        break;
                    case R.id.tv_action:    //解除拉黑
                        unblockUser(position);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Loads once the adapter and both listeners are in place.
        getData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.black_list));
        RecyclerItemVerticalDecoration verticalDecoration = new RecyclerItemVerticalDecoration(this, 1,
                ContextCompat.getColor(this, R.color.color_1c1c1c));
        recyclerView.addItemDecoration(verticalDecoration);

        // Load-more uses whatever page the last success advanced to. Refresh starts over from the
        // first page.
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
    protected void retry() {
        // Retry always restarts at page 1, so after a retry the list is rebuilt rather than
        // appended to.
        page = 1;
        getData();
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_black_list_bg;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_black_list;
    }

}
