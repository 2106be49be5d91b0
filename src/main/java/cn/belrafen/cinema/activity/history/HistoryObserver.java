/*
 * Receives each page of watch history from the network and mirrors it into the local History table
 * before showing it. Page 0 is a refresh: the table is wiped through chained LitePal callbacks and
 * then refilled and shown, or left empty. Later pages are saved and then appended. The activity's
 * page counter, shared with its base class, grows after every successful response, even an empty
 * one, so the next request asks for the page after it.
 */
package cn.belrafen.cinema.activity.history;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import org.litepal.LitePal;

class HistoryObserver extends ObserverCallback<HistoryEntity> {

    final MovieHistoryActivity2 activity;

    HistoryObserver(MovieHistoryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HistoryEntity entity) {
        activity.dismissProgressDialog();
        // Page 0 means a refresh. The clean icon appears only while there are records that can be
        // cleared.
        if (((BaseTitleRecyclerViewActivity) activity).page == 0) {
            if (entity != null && entity.content != null && entity.content.size() > 0) {
                activity.setRightRes(R.drawable.icon_clean);
                LitePal.deleteAllAsync(History.class).listen(new DeleteAllThenSaveCallback(this, entity));
            } else {
                activity.setRightRes(0);
                LitePal.deleteAllAsync(History.class).listen(new DeleteAllCallback(this));
            }

            // Turns load-more back on after a refresh, because an earlier empty page may have
            // marked the list as finished.
            activity.refresh_layout.setNoMoreData(false);
            activity.refresh_layout.finishRefresh();
        } else {
            if (entity != null && entity.content != null && entity.content.size() > 0) {
                LitePal.saveAllAsync(entity.content).listen(new SaveMoreCallback(this, entity));
            } else {
                // An empty later page ends paging, and load-more stays off until the next refresh
                // resets it.
                activity.refresh_layout.setNoMoreData(true);
            }
            activity.refresh_layout.finishLoadMore();
        }
        ((BaseTitleRecyclerViewActivity) activity).page += 1;
    }

    @Override
    public void onFailed(String message) {
        activity.dismissProgressDialog();
        // Both finish calls run because the failed request could have been either a refresh or a
        // load-more.
        activity.refresh_layout.finishRefresh();
        activity.refresh_layout.finishLoadMore();
    }

    @Override
    public void onNetError(String message) {
        super.onNetError(message);
        activity.dismissProgressDialog();
        // Shows the retry screen only when nothing is listed; otherwise the shown rows stay and a
        // toast reports the error.
        if (activity.adapter.getData().size() == 0) {
            activity.stateView.showRetry();
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 0);
        }
    }
}
