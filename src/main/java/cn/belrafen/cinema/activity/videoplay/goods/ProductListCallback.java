/*
 * Completes one paged product request for ProductListFragment. On success it appends the page's
 * products and turns off load-more when the fragment's page equals the reported total page count
 * or the page came back empty. Both paths dismiss the progress dialog and end the load-more
 * animation.
 */
package cn.belrafen.cinema.activity.videoplay.goods;

import cn.belrafen.cinema.entity.live.MovieProduct;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.network.ObserverCallback;

import java.util.List;

class ProductListCallback extends ObserverCallback<MovieProductResult> {

    ProductListCallback(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    final ProductListFragment fragment;

    @Override
    public void onFailed(String code) {
        // Steps the page back so the next load-more asks for the same page again, e.g. a load-more
        // raised page from 2 to 3, failure returns it to 2, and the retry requests 3 again.
        fragment.page--;
        fragment.dismissProgressDialog();
        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(MovieProductResult result) {
        if (fragment.goodListAdapter != null) {
            List<MovieProduct> products = result.content;
            if (fragment.page == result.extended_content.getTotal_page() || products.size() == 0) {
                fragment.refreshLayout.setEnableLoadMore(false);
            }
            fragment.goodListAdapter.addData(products);
        }
        fragment.dismissProgressDialog();
        fragment.refreshLayout.finishLoadMore();
    }
}
