/*
 * Receives the result of a filtered movie query and updates the October1SearchFragment's result
 * views, paging state and progress dialog. The fragment's pageNum tells a first page from a later
 * one: a first page replaces the list and switches the visible layouts, while a later one is
 * appended. Every outcome closes the progress dialog.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

class ScreenDataObserver extends ObserverCallback<ScreenDataResponseBody> {
    final October1SearchFragment october1SearchFragment;

    ScreenDataObserver(October1SearchFragment fragment) {
        this.october1SearchFragment = fragment;
    }

    @Override
    public void onFailed(String errorMsg) {
        // Failure ends the load-more spinner and closes the progress dialog. A failed later page
        // is counted back, so the next load-more asks for it again.
        if (october1SearchFragment.pageNum > 0) {
            october1SearchFragment.pageNum--;
        }
        this.october1SearchFragment.refreshLayout.finishLoadMore();
        this.october1SearchFragment.dismissProgressDialog();
    }

    @Override
    public void onNetError(String errorMsg) {
        super.onNetError(errorMsg);
        // Works like onFailed, plus a network-error toast after the base class has handled the
        // error.
        if (october1SearchFragment.pageNum > 0) {
            october1SearchFragment.pageNum--;
        }
        this.october1SearchFragment.refreshLayout.finishLoadMore();
        this.october1SearchFragment.dismissProgressDialog();
        ToastUtil.showToast(R.string.net_error_check_net, 0);
    }

    @Override
    public void onSuccess(ScreenDataResponseBody data) {
        // A null body, null content or an empty data list all count as no results and mark the
        // refresh layout as having no more data.
        if (data == null || data.getContent() == null || data.getContent().getData().size() == 0) {
            // Only an empty first page swaps to the wish and no-result layouts; an empty later
            // page keeps the rows already shown.
            if (this.october1SearchFragment.pageNum == 0) {
                october1SearchFragment.wishMovieLayout.setVisibility(View.VISIBLE);
                october1SearchFragment.searchResultLayout.setVisibility(View.GONE);
                october1SearchFragment.searchWordsLayout.setVisibility(View.GONE);
                october1SearchFragment.noResultLayout.setVisibility(View.VISIBLE);
            }
            october1SearchFragment.refreshLayout.setNoMoreData(true);
        } else {
            october1SearchFragment.refreshLayout.setNoMoreData(false);
            if (october1SearchFragment.pageNum == 0) {
                october1SearchFragment.categoryRefreshLayout.setVisibility(View.GONE);
                october1SearchFragment.wishMovieLayout.setVisibility(View.GONE);
                october1SearchFragment.searchResultLayout.setVisibility(View.VISIBLE);
                october1SearchFragment.searchWordsLayout.setVisibility(View.GONE);
                // A first page replaces the adapter data and scrolls back to the top, so rows from
                // an earlier query are not kept.
                october1SearchFragment.screenResultAdapter.setNewData(data.getContent().getData());
                october1SearchFragment.screenResultRecycler.scrollToPosition(0);
            } else {
                // Scrolling is stopped before rows are appended, and the load-more spinner is
                // ended only in this branch.
                october1SearchFragment.screenResultRecycler.stopScroll();
                october1SearchFragment.screenResultAdapter.addData(data.getContent().getData());
                october1SearchFragment.refreshLayout.finishLoadMore();
            }
            october1SearchFragment.noResultLayout.setVisibility(View.GONE);
        }
        october1SearchFragment.dismissProgressDialog();
    }
}
