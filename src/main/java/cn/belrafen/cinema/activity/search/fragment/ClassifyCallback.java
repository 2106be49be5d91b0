/*
 * Handles the result of a category list request for October1SearchFragment, paging through the
 * fragment's shared pageNum. Page 0 replaces the category adapter's data and later pages append to
 * it. In every outcome the refresh layout's refresh and load-more spinners are stopped and the
 * progress dialog is dismissed. Failures step pageNum back so the same page is requested again.
 */
package cn.belrafen.cinema.activity.search.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

class ClassifyCallback extends ObserverCallback<ClassifyEntityResult> {
    ClassifyCallback(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    final October1SearchFragment fragment;

    @Override
    public void onSuccess(ClassifyEntityResult data) {
        fragment.dismissProgressDialog();
        fragment.categoryRefreshLayout.finishRefresh();
        fragment.categoryRefreshLayout.finishLoadMore();
        // The no-more-data flag is cleared first, so it stays set only when this very response is
        // an empty later page.
        fragment.categoryRefreshLayout.setNoMoreData(false);
        if (data != null && data.content != null && data.content.size() > 0) {
            // With pageNum 0 the list is replaced, which is a pull-to-refresh or first load; with
            // pageNum 2 the items are appended below the ones already shown.
            if (fragment.pageNum == 0) {
                fragment.categoryAdapter.setNewData(data.content);
            } else {
                fragment.categoryAdapter.addData(data.content);
            }
            return;
        }
        // An empty or null result on page 0 leaves the current list untouched. On a later page it
        // marks the end, so load-more stops asking.
        if (fragment.pageNum != 0) {
            fragment.categoryRefreshLayout.setNoMoreData(true);
        }

    }

    @Override
    public void onFailed(String message) {
        // A failed later page is counted back, so the next load-more asks for it again.
        if (fragment.pageNum > 0) {
            fragment.pageNum--;
        }
        fragment.categoryRefreshLayout.finishRefresh();
        fragment.categoryRefreshLayout.finishLoadMore();
        fragment.dismissProgressDialog();
    }

    @Override
    public void onNetError(String e) {
        // Besides the base handling, shows a network toast for 2000 ms and rolls back the page.
        // For example, pageNum 3 becomes 2, while 0 stays 0.
        super.onNetError(e);
        ToastUtil.showToast(R.string.net_error_check_net, 2000);
        if (fragment.pageNum > 0) {
            fragment.pageNum--;
        }
        fragment.categoryRefreshLayout.finishRefresh();
        fragment.categoryRefreshLayout.finishLoadMore();
        fragment.dismissProgressDialog();
    }
}
