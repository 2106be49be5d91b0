/*
 * Reloads the list from page 0 on click unless a refresh is pending; with a valid network it sets
 * isPendingRefresh, resets pageIndex and asks the search presenter (page code X8) or the classify
 * presenter for 30 items, otherwise it shows a network-error toast for 2000 ms.
 */
package cn.belrafen.cinema.activity.classify;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class LoadFirstPageClickListener implements View.OnClickListener {
    final MovieClassifyActivity activity;

    LoadFirstPageClickListener(MovieClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This listener only ever sets isPendingRefresh, so while it stays true further taps send
        // no second request.
        if (!activity.isPendingRefresh) {
            if (NetworkUtil.isNetworkValidate(activity)) {
                activity.isPendingRefresh = true;
                activity.pageIndex = 0;
                if (activity.fromPageCode != null && activity.fromPageCode.equals("X8")) {
                    activity.searchPresenter.getSearchAllMovie(activity.categoryName, activity.categoryPageType, activity.pageIndex, 30);
                } else {
                    // A searchType of 1 sends the filter string white_list_type; any other value
                    // sends an empty string.
                    activity.classifyPresenter.loadClassifyRankList(activity.categoryId, activity.pageIndex, 30, activity.categoryType, activity.searchType == 1 ? "white_list_type" : "");
                }
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }
        }
    }
}
