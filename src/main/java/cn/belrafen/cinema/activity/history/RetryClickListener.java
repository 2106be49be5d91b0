package cn.belrafen.cinema.activity.history;

import android.view.View;

import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;

/**
 * The footer's network-error row: asks again for the page after the rows shown.
 */
class RetryClickListener implements View.OnClickListener {

    final MovieHistoryActivity activity;

    RetryClickListener(MovieHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isloading = true;
        RecyclerViewStateUtils.setFooterViewState(activity, activity.recyclerView, MovieHistoryActivity.PAGE_SIZE, LoadingFooter.State.Loading, null);
        activity.presenter.loadHistoryList(activity.mCurrentCounter / MovieHistoryActivity.PAGE_SIZE + 1, MovieHistoryActivity.PAGE_SIZE);
    }
}
