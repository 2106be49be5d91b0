/*
 * Handles pull-to-refresh on the home list. When the footer is not Loading and no refresh is
 * running, it resets the footer to Normal and refreshes; otherwise it only ends the pull gesture.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Pull-to-refresh listener that refreshes the homepage content.
 */
class HomeRefreshListener implements OnRefreshListener {

    final FragmentHomePage page;

    HomeRefreshListener(FragmentHomePage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        PkLog.d(FragmentHomePage.TAG, "onRefresh..");
        if (RecyclerViewStateUtils.getFooterViewState(page.mRecyclerView) != LoadingFooter.State.Loading && !page.isRefreshing) {
            PkLog.d(FragmentHomePage.TAG, "onRefresh.. continue");
            RecyclerViewStateUtils.setFooterViewState(page.mRecyclerView, LoadingFooter.State.Normal);
            // refreshData runs only when canRefreshHomeData(page) and the global
            // getDoNotRefreshHomeData flag are both true; any other combination reloads the
            // initial data.
            if (FragmentHomePage.canRefreshHomeData(page) && PumpkinGlobal.getInstance().getDoNotRefreshHomeData()) {
                page.refreshData("onRefresh", false);
            } else {
                page.reloadInitData();
            }
        } else {
            PkLog.d(FragmentHomePage.TAG, "the state is Loading, just wait..");
            // refreshComplete dismisses the pull header, because no load is started for this
            // gesture.
            page.mRecyclerView.refreshComplete();
        }
    }
}
