/*
 * Click handler for the list's load-more footer. With a usable network it shows the loading footer
 * and requests the next page of 20 items. Without one it shows a network error toast for 3000 ms.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class LoadMoreClickListener implements View.OnClickListener {

    final FragmentHomePage page;


    LoadMoreClickListener(FragmentHomePage owner) { this.page = owner; }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkValidate(FragmentHomePage.mainActivity)) {
            // The count passed is for the pages up to and including the next one: pageIndex 2
            // gives (2 + 1) * 20 = 60.
            RecyclerViewStateUtils.setFooterViewState(FragmentHomePage.mainActivity, page.mRecyclerView,
                    (page.pageIndex + 1) * 20, LoadingFooter.State.Loading, null);
            // pageIndex is advanced before the request, so getHomeData receives the new index.
            page.pageIndex++;
            page.presenter.getHomeData(page.pageIndex,20);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net,3000);
        }
    }
}
