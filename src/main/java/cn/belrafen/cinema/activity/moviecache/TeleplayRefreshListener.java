/*
 * Pull-to-refresh for the cached-episodes list. When no refresh is running and edit mode is off,
 * it resets the footer, empties the adapter, redraws the list, marks refreshing and sends 82000 to
 * the activity's handler.
 */
package cn.belrafen.cinema.activity.moviecache;

import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;

class TeleplayRefreshListener implements OnRefreshListener {
    private final TeleplayCacheSwipActivity activity;

    TeleplayRefreshListener(TeleplayCacheSwipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        // refreshing is set here but never cleared here, so further pulls are ignored while it
        // stays true. In edit mode a pull is ignored, which keeps the current selections.
        if (!activity.refreshing && !activity.redacting) {
            RecyclerViewStateUtils.setFooterViewState(activity.recyclerView, LoadingFooter.State.Normal);
            activity.adapter.clear();
            // lRecyclerAdapter is the one notified after adapter is cleared, so the list shows
            // empty before the handler message runs.
            activity.lRecyclerAdapter.notifyDataSetChanged();
            activity.refreshing = true;
            activity.handler.sendEmptyMessage(82000);
        }

    }
}
