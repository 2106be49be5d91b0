/*
 * Retries a failed page load from the list footer: with a network it sets the footer to Loading,
 * advances the activity's pageIndex and requests that page through the presenter chosen by
 * fromPageCode; without one it only shows a toast.
 */
package cn.belrafen.cinema.activity.classify;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class RetryClickListener implements View.OnClickListener{

    final MovieClassifyActivity activity;

    RetryClickListener(final MovieClassifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkValidate(activity)) {
            // 30 must match PAGE_SIZE; the count is taken before the increment, so pageIndex 1
            // passes 60 and then requests page 2.
            RecyclerViewStateUtils.setFooterViewState(activity, activity.recyclerView, 30 * (activity.pageIndex + 1), LoadingFooter.State.Loading, null);
            activity.pageIndex++;
            if(null != activity.fromPageCode && activity.fromPageCode.equals("X8")){
                activity.searchPresenter.getSearchAllMovie(activity.categoryName, activity.categoryPageType,activity.pageIndex, 30);
            }else{
                activity.classifyPresenter.loadClassifyRankList(activity.categoryId, activity.pageIndex, 30, activity.categoryType,activity.searchType == 1 ? "white_list_type" : "");
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 3000);
        }
    }
}
