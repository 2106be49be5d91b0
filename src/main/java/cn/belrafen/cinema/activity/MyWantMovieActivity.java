/*
 * Shows the user's movie-request list ("我的求片"), with pull-to-refresh and load-more. PAGE_NUM
 * tracks the current page: refresh sets it to 1, load-more increments it, and both then call
 * initData to fetch PAGE_SIZE (20) items. Page 1 replaces the adapter's data and later pages are
 * appended. The server's next_page flag turns load-more on or off. An empty first page, or the
 * adapter reporting that its last item was deleted, swaps the list for the empty view.
 */
package cn.belrafen.cinema.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.search.view.VerticalAxisItemDecoration;
import cn.belrafen.cinema.entity.home.WishMovieListEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager;
import cn.belrafen.cinema.view.WantMovieEmptyView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the back button in the custom title bar.
 */
public class MyWantMovieActivity extends PumpkinBaseActivity implements View.OnClickListener {

    private static final String TAG = "MyWantMovieActivityTag";
    private ImageView img_left_btn;
    private RecyclerView recyclerView;
    private RelativeLayout view_rl_title_bar;
    private TextView tv_title_;
    private SmartRefreshLayout refresh_layout;
    private WantMovieEmptyView want_movie_empty_view;
    //统计页数
    private int PAGE_NUM = 1, PAGE_SIZE = 20;
    private MyWantMovieAdapter myWantMovieAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_want_movie_layout);
        init();
        initData();
    }

    private void init() {
        refresh_layout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        // A vertical linear layout, with VerticalAxisItemDecoration drawing the decoration between
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        view_rl_title_bar = findViewById(R.id.toolBar);
        view_rl_title_bar.setBackgroundColor(Color.BLACK);//背景颜色
        myWantMovieAdapter = new MyWantMovieAdapter();
        myWantMovieAdapter.setHasStableIds(true);
        recyclerView.setAdapter(myWantMovieAdapter);
        recyclerView.addItemDecoration(new VerticalAxisItemDecoration());
        img_left_btn = findViewById(R.id.img_left_btn);
        tv_title_ = findViewById(R.id.tv_title_);
        want_movie_empty_view = findViewById(R.id.want_movie_empty_view);
        img_left_btn.setOnClickListener(MyWantMovieActivity.this);
        tv_title_.setText("我的求片");
        refresh_layout.setEnableRefresh(true);
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        // The adapter calls this after a delete leaves the list empty, because the adapter cannot
        // reach the empty view itself.
        myWantMovieAdapter.setOnClickListener(new MyWantMovieAdapter.OnClickListener() {
            @Override
            public void showEmptyView() {
                showEmptyLayout();
            }
        });
    }

    private void initData() {
        // The callback checks PAGE_NUM when the response arrives, not when the request was sent,
        // so it treats the response as whatever page the counter shows at that moment.
        HttpUtilForRetrofitKt.getApiServiceInstance().getUserWishList(String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE)).enqueue(new BaseRetrofitCallBack<WishMovieListEntity>() {
            @Override
            public void onSuccess(@NotNull Call<WishMovieListEntity> call, @NotNull Response<WishMovieListEntity> response, WishMovieListEntity model) {
                // Only a non-empty page updates the list; the refresh or load-more indicator is
                // finished on both paths.
                if (model != null && model.getContent() != null && model.getContent().getData() != null && model.getContent().getData().size() > 0) {
                    // On the first page the new items replace the old list; on any other page they
                    // are appended.
                    if (PAGE_NUM == 1) {
                        refresh_layout.finishRefresh();
                        myWantMovieAdapter.setNewData(model.getContent().getData());
                    } else {
                        refresh_layout.finishLoadMore();
                        myWantMovieAdapter.addData(model.getContent().getData());
                    }
                    // When next_page is false, load-more is turned off and marked as finished; a
                    // page with more data turns it back on, for example after a refresh.
                    if (!model.getContent().getNext_page()) {
                        refresh_layout.setNoMoreData(true);
                        refresh_layout.setEnableLoadMore(false);
                    } else {
                        refresh_layout.setNoMoreData(false);
                        refresh_layout.setEnableLoadMore(true);
                    }
                } else {
                    // An empty later page only finishes the load-more animation, and PAGE_NUM
                    // stays advanced: if page 3 comes back empty, PAGE_NUM stays 3.
                    if (PAGE_NUM == 1) {
                        refresh_layout.finishRefresh();
                        showEmptyLayout();
                    } else {
                        refresh_layout.finishLoadMore();
                    }
                }
            }
        });
    }

    private void loadMoreData() {
        // Example: after page 1 has loaded, a pull-up sets PAGE_NUM to 2, and that page is
        // appended to the list.
        PAGE_NUM++;
        initData();
    }

    private void refreshData() {
        // Resetting to page 1 makes initData replace the list instead of adding to it.
        PAGE_NUM = 1;
        initData();
    }


    private void showEmptyLayout() {
        // Hides the whole refresh layout, list included; nothing in this activity makes it visible
        // again, so refresh and load-more can no longer be used.
        refresh_layout.setVisibility(View.GONE);
        want_movie_empty_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_btn:
                // The back click is logged before the activity is closed.
                new PumpkinLogManager().wantMovieClickBack();
                finish();
                break;
            default:
                break;
        }
    }
}
