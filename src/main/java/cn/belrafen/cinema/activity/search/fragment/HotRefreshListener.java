/*
 * Handles pull-to-refresh on a hot-or-new channel list by resetting the owning fragment's paging
 * state and asking its presenter for page 1 again. It writes the fragment's count, refreshing,
 * loadingMore and page fields directly, so those fields are shared with the fragment's own loading
 * code.
 */
package cn.belrafen.cinema.activity.search.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.ToastUtil;

import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

class HotRefreshListener implements OnRefreshListener{
    final HotOrNewFragment fragment;
    HotRefreshListener(HotOrNewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while the footer is still loading more or a previous refresh is
        // still running. refreshComplete still runs so the pull indicator does not stay open.
        if (RecyclerViewStateUtils.getFooterViewState(fragment.recyclerView) == LoadingFooter.State.Loading
                || fragment.refreshing) {
            PkLog.d(fragment.TAG, "the state is Loading, just wait..");
            fragment.recyclerView.refreshComplete();
            return;
        } else {
            RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
        }
        // 判断状态如果没有网络

        if (!NetworkUtil.isNetworkAvailable(fragment.getActivity()) &&
                !NetworkUtil.isConnectNetwork(fragment.getActivity())) {
            fragment.recyclerView.refreshComplete();
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        } else {

            // Paging restarts from page 1 with the counter cleared and the refresh marked as
            // running, so a load-more cannot start on top of it.
            fragment.count = 0;
            fragment.refreshing = true;
            fragment.loadingMore = false;
            fragment.page = 1;
            // Pager item 1 requests new channels and any other item requests hot channels, 30 rows
            // per page.
            String type = fragment.getCurrentItem() == 1 ? Constants.TYPE_CHANNEL_NEW :
                    Constants.TYPE_CHANNEL_HOT;
            fragment.presenter.getChannelByType(type, "", fragment.page, 30);
        }
    }
}
