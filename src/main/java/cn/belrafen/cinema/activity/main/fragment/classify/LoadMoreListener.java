package cn.belrafen.cinema.activity.main.fragment.classify;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * Asks for the next page while the last one came back full and no refresh is running.
 */
class LoadMoreListener implements OnLoadMoreListener {
    final CatagoryFragment fragment;

    LoadMoreListener(CatagoryFragment parent) {
        fragment = parent;
    }

    @Override
    public void onLoadMore() {
        if (fragment.noMoreData || fragment.refreshing
                || !NetworkUtil.isNetworkValidate(CatagoryFragment.mainActivity)) {
            return;
        }
        fragment.pageIndex++;
        fragment.presenter.loadClassifyList(fragment.pageType, fragment.pageIndex, CatagoryFragment.PAGE_SIZE);
    }
}
