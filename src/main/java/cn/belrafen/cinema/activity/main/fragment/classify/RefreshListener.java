package cn.belrafen.cinema.activity.main.fragment.classify;

import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * Pull-to-refresh of a category page: reloads its first page.
 */
class RefreshListener implements OnRefreshListener {
    final CatagoryFragment fragment;

    RefreshListener(CatagoryFragment parent) {
        fragment = parent;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.noMoreData = false;
        fragment.pageIndex = 0;
        if (NetworkUtil.isNetworkValidate(CatagoryFragment.mainActivity)) {
            fragment.presenter.loadClassifyList(fragment.pageType, fragment.pageIndex, CatagoryFragment.PAGE_SIZE);
        } else {
            fragment.uiHandler.sendEmptyMessage(CatagoryFragment.MSG_LOAD_ERROR);
        }
    }
}
