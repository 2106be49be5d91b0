/*
 * Shows a paged list of the logged-in user's pumpkin seed records, with the current seed total
 * above it. initView wires the refresh layout so that pull-to-refresh resets page to 0, while
 * load-more keeps the current page. initData builds the adapter, then makes the first getData
 * call. getData asks for 30 items per page, replaces the list on page 0, appends on later pages
 * and advances page after each successful response. Tapping a record's comment text opens the
 * comment detail screen for a result; when it returns code 5, the remembered row's comment content
 * is cleared and that row is redrawn.
 */
package cn.belrafen.cinema.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.user.adapter.PumpkinSeedDetailAdapter;
import cn.belrafen.cinema.user.bean.MyPumpkinSeedDetailBean;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.view.dividerliner.RecyclerViewItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class PumpkinSpeedDetailActivity extends BaseTitleRecyclerViewActivity{
    PumpkinSeedDetailAdapter adapter;
    private TextView tv_pumpkin_number;
    /**
     * Row index of the last child click, kept so onActivityResult knows which row to update; it
     * stays -1 until any child view is clicked.
     */
    int actionPosition = -1;
    /**
     * Tags the comment detail launch so onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_CODE = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pumpkin_speed_detail;
    }

    @Override
    public void initData() {
        super.initData();
        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        if(userInfo != null){
            // The seed count is appended to the prefix string; without user info the text view
            // keeps whatever the layout gives it.
            tv_pumpkin_number.setText(String.valueOf(getResources().getString(R.string.now_pumpkin_seed)+userInfo.getUser_seed_int()));
        }
        // The adapter must exist before getData runs, because every callback in getData reads or
        // changes adapter data.
        adapter = new PumpkinSeedDetailAdapter(R.layout.item_pumpkin_seed_detail);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter ada, View view, int position) {
                // Recorded for any child click, including tv_mb, before the view id is checked.
                actionPosition = position;
                switch (view.getId()){
                    case R.id.tv_mb:
                        // A tv_mb tap only shows the deleted-comment message for 2000 and opens
                        // nothing.
                        ToastUtil.showToast(PumpkinSpeedDetailActivity.this.getResources().getString(R.string.the_movie_comment_is_delete),2000);
                        break;
                    case R.id.tv_comment_description:
                        Intent intent = new Intent(PumpkinSpeedDetailActivity.this,CommentDetailActivity.class);
                        // All three ids come from the clicked row's business detail, so that row
                        // must have one or this tap throws.
                        intent.putExtra("MOVIE_ID",adapter.getData().get(position).getBusinessDetail().getMovieId());
                        intent.putExtra("FROM_LOBBY_JUMP",true);
                        intent.putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP",true);
                        intent.putExtra("FROM_PUMPKIN_SPEED_USER_ID",adapter.getData().get(position).getBusinessDetail().getUserId());
                        intent.putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID",adapter.getData().get(position).getBusinessDetail().get_id());
                        startActivityForResult(intent,REQUEST_CODE);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        getData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.pumpkin_seed_detail));
        tv_pumpkin_number = findViewById(R.id.tv_pumpkin_number);
        RecyclerViewItemDecoration recyclerViewItemDecoration = new RecyclerViewItemDecoration(AppUtil.dp2px(this,1), ContextCompat.getColor(this,R.color.color_222222));
        recyclerView.addItemDecoration(recyclerViewItemDecoration);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page makes getData show the progress dialog and replace the list
                // instead of appending to it.
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses page as it stands, because the previous success already
                // advanced it to the next page.
                getData();
            }
        });
    }

    @Override
    protected void retry() {
        page = 0;
        getData();
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    void getData(){
        // The blocking dialog appears only for a first-page load; later pages rely on the refresh
        // layout's footer.
        if(page == 0){
            showProgressDialog(this);
        }
        // Page size is 30; after the first success page becomes 1, so the next load-more requests
        // page 1.
        RequestManager.get_user_seed_list(UserInfoGlobal.getInstance().getUserId(), page, 30, new ObserverCallback<MyPumpkinSeedDetailBean>() {
            @Override
            public void onSuccess(MyPumpkinSeedDetailBean myPumpkinSeedDetailBean) {
                dismissProgressDialog();
                if(page == 0){
                    // An empty first page changes neither the list nor the state view; it only
                    // ends the refresh.
                    if(myPumpkinSeedDetailBean != null && myPumpkinSeedDetailBean.getContent() != null && myPumpkinSeedDetailBean.getContent().size() > 0){
                        stateView.showContent();
                        adapter.setNewData(myPumpkinSeedDetailBean.getContent());
                    }
                    // Clears any earlier end-of-data mark so load-more works again after a
                    // refresh.
                    refresh_layout.setNoMoreData(false);
                    refresh_layout.finishRefresh();
                }else{
                    if(myPumpkinSeedDetailBean != null && myPumpkinSeedDetailBean.getContent() != null && myPumpkinSeedDetailBean.getContent().size() > 0){
                        adapter.addData(myPumpkinSeedDetailBean.getContent());
                    }else{
                        // An empty later page marks the end of data, which stops further load-more
                        // calls.
                        refresh_layout.setNoMoreData(true);
                    }
                    refresh_layout.finishLoadMore();
                }
                // Advances on every success, even an empty one; for example an empty page 2 still
                // moves page to 3.
                page++;
            }

            @Override
            public void onFailed(String message) {
                // page is left unchanged here, so the next refresh or load-more asks for the same
                // page again.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // With nothing shown yet, the state view offers retry, which restarts at page 0;
                // otherwise a short toast leaves the list as it is.
                if(adapter.getData().size() == 0){
                    stateView.showRetry();
                }else{
                    ToastUtil.showToast(R.string.text_no_network, Toast.LENGTH_SHORT);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the comment detail launch counts, and only with result code 5; other results leave
        // the list as it is.
        if(requestCode == REQUEST_CODE && resultCode == 5){
            if(actionPosition != -1){
                // Rows without a business detail are skipped; otherwise the comment text is set to
                // empty and just that row is redrawn.
                if(adapter.getData().get(actionPosition).getBusinessDetail() != null){
                    adapter.getData().get(actionPosition).getBusinessDetail().setCommentContent("");
                    adapter.notifyItemChanged(actionPosition);
                }
            }
        }
    }
}
