/*
 * Requests the next page of home data when the list reaches its end. It returns early while the
 * footer is Loading or a refresh runs, and shows the end footer once isEndReached is set.
 * Otherwise, with a network, it marks the footer Loading, advances pageIndex and asks the
 * presenter for 20 more items, using the teenagers endpoint in that mode. Without a network it
 * drops the footer and shows an error toast.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Load more listener for the homepage list.
 */
class HomeLoadMoreListener implements OnLoadMoreListener {

    final FragmentHomePage page;

    HomeLoadMoreListener(FragmentHomePage page) {
        this.page = page;
    }

    @Override
    public void onLoadMore() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(page.mRecyclerView);
        if (state == LoadingFooter.State.Loading || page.isRefreshing) {
            PkLog.d(FragmentHomePage.TAG, "the state is Loading, just wait..");
            return;
        }
        PkLog.d(FragmentHomePage.TAG, "mCurrentCounter is " + FragmentHomePage.homeItemCount + "  (REQUEST_PAGE +1) * REQUEST_COUNT is " + (page.pageIndex + 1) * 20);
        if (page.isEndReached) {
            // The footer helper receives (pageIndex + 1) * 20 as the item count, for example 60
            // when pageIndex is 2.
            RecyclerViewStateUtils.setFooterViewState(FragmentHomePage.mainActivity, page.mRecyclerView, (page.pageIndex + 1) * 20, LoadingFooter.State.TheEnd, null);
            return;
        }
        if (NetworkUtil.isNetworkValidate(FragmentHomePage.mainActivity)) {
            RecyclerViewStateUtils.setFooterViewState(FragmentHomePage.mainActivity, page.mRecyclerView, (page.pageIndex + 1) * 20, LoadingFooter.State.Loading, null);
            // pageIndex is incremented before the request, so the presenter receives the new page
            // number, e.g. 3 after 2.
            page.pageIndex++;
            if (page.isTeenagersModel) {
                page.presenter.getTeenagersHomeData(page.pageIndex, 20);
            } else {
                page.presenter.getHomeData(page.pageIndex, 20);
            }
            return;
        }
        if (state == LoadingFooter.State.Loading || page.isRefreshing) {
            page.isRefreshing = false;
            page.mRecyclerView.refreshComplete();
            page.notifyAdapterChanged();
        }
        // Offline, the footer is removed and the network error toast is shown for 3000 ms.
        page.mRecyclerView.removeFooter();
        PkLog.e(FragmentHomePage.TAG, "11111=========111111111");
        ToastUtil.showToast(R.string.net_error_check_net, 3000);
    }
}
