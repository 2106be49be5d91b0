/*
 * Shows a paged list of products for either a live stream or a movie, chosen by a flag in the
 * fragment arguments. The first page comes from outside through setupProducts, which may be called
 * before or after initView. Later pages come from the load-more gesture, which increments page and
 * calls loadProducts, with the response handled by ProductListCallback. Tapping an item logs an
 * action and opens the product's redirect URL in WebViewActivity. Live requests use the id given
 * to updateLiveId, and live click logs include the id given to updateChannelId.
 */
package cn.belrafen.cinema.activity.videoplay.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.videoplay.adapter.GoodListAdapter;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.live.MovieProduct;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 描 述:电影商品列表和直播商品列表
 */
public class ProductListFragment extends BaseFragment2 {

    /**
     * Arguments mark the fragment as live; no movie id is stored, so requests use the live id
     * supplied later.
     */
    public static ProductListFragment newInstanceForLiving() {
        ProductListFragment f = new ProductListFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_LIVE_PRODUCT, true);
        f.setArguments(args);
        return f;
    }

    /**
     * Arguments carry the movie id; initView turns a null id into an empty string.
     */
    public static ProductListFragment newInstanceForMovie(String movieId) {
        ProductListFragment f = new ProductListFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_LIVE_PRODUCT, false);
        args.putString(KEY_MOVIE_ID, movieId);
        f.setArguments(args);
        return f;
    }

    private static final String KEY_IS_LIVE_PRODUCT = "ARG_KEY_IS_LIVE_PRODUCT";
    private static final String KEY_MOVIE_ID = "ARG_KEY_MOVIE_ID";

    private boolean isLiveProduct;

    private String channelId;
    private String liveId;
    private String movieId;
    private int pageSize = 30;
    /**
     * Current 1-based page: raised before each load-more request, lowered by the callback on
     * failure, and reset to 1 by setupProducts.
     */
    int page = 1;

    private RecyclerView recyclerView;
    GoodListAdapter goodListAdapter;
    SmartRefreshLayout refreshLayout;

    /**
     * Keeps products delivered before initView so they can be shown once the adapter exists.
     */
    private MovieProductResult productResult;

    private ObserverCallback<MovieProductResult> productCallback = new ProductListCallback(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_list;
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.fragment_good_smart_refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMore(true);
        // Load-more advances the page before requesting it, e.g. after page 1 the first load-more
        // asks for page 2.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadProducts();
        });
        recyclerView = view.findViewById(R.id.fragment_good_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodListAdapter = new GoodListAdapter(R.layout.item_live_product);
        goodListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Activity activity = getActivity();
            MovieProduct product = (MovieProduct) adapter.getData().get(position);
            // Movie items log A56 with the SKU id; live items log ZB11 with the SKU id and the
            // channel id joined by '|'.
            if (!isLiveProduct) VCLogGlobal.getInstance().setActionLog("A56", product.getSku_id() + "");
            else VCLogGlobal.getInstance().setActionLog("ZB11", product.getSku_id() + "" + '|' + channelId);
            if (activity != null) {
                activity.startActivity(new Intent(activity,
                        WebViewActivity.class).putExtra("WEB_H5", product.getRedirect_url()));
            }
        });
        // Products delivered before the views existed are applied now that the adapter and refresh
        // layout are set.
        if (productResult != null) {
            setupProducts(productResult);
        }
        recyclerView.setAdapter(goodListAdapter);

        // isLiveProduct and movieId are set only here, so loadProducts depends on initView having
        // run; without arguments isLiveProduct stays false.
        Bundle args = getArguments();
        if (args != null) {
            isLiveProduct = args.getBoolean(KEY_IS_LIVE_PRODUCT);
            if (!isLiveProduct) {
                movieId = args.getString(KEY_MOVIE_ID);
                if (movieId == null) movieId = "";
            }
        }
    }

    private void loadProducts() {
        if (isLiveProduct) {
            RequestManager.get_product_list_by_live(liveId, pageSize, page, productCallback);
        } else {
            RequestManager.get_product_list_by_movie(movieId, pageSize, page, productCallback);
        }
    }

    @Override
    protected void retry() {
    }

    /**
     * Always treats the given result as page 1 and replaces the list, turning load-more off at
     * once when there is only one page. Before initView the result is only stored.
     */
    public void setupProducts(MovieProductResult productResult) {
        this.productResult = productResult;
        if (goodListAdapter != null) {
            List<MovieProduct> products = productResult.content;
            page = 1;
            if (page == productResult.extended_content.getTotal_page()) {
                refreshLayout.setEnableLoadMore(false);
            }
            goodListAdapter.setNewData(products);
        }
    }

    public void updateChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void updateLiveId(String liveId) {
        this.liveId = liveId;
    }
}
