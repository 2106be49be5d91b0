/*
 * Applies one page of the device list reply to RemoveDeviceActivity. Page 0 resets the total
 * device count and hint, then replaces the adapter list. Later pages append, or mark the end of
 * data. After each success it advances page and shows the remove-all control only when more than
 * one device is listed. Failures only close the progress dialog and stop the active spinner.
 */
package cn.belrafen.cinema.activity;

import android.view.View;

import java.util.ArrayList;

import cn.belrafen.cinema.entity.DeviceListEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class RemoveDeviceDataCallback extends ObserverCallback<DeviceListEntity> {

    final RemoveDeviceActivity activity;

    RemoveDeviceDataCallback(RemoveDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DeviceListEntity response) {
        activity.dismissProgressDialog();

        if (
                response != null &&
                        response.getExtended_content() != null
        ) {
            // Only the first page sets deviceCount from the server total, so later pages keep a
            // count that removals have decremented locally.
            if (activity.page == 0) {
                activity.deviceCount = response.getExtended_content().getTotal_size();
                activity.refreshRemoveHint();
            }
            // loadingMore stays true while page is below page_size - 1. For example, with
            // page_size 3, page 1 gives true and page 2 gives false.
            if (activity.page >= response.getExtended_content().getPage_size() - 1) {
                activity.loadingMore = false;
            } else {
                activity.loadingMore = true;
            }
        }

        if (activity.page == 0) {
            // 刷新数据
            if (
                    response != null &&
                            response.getContent() != null &&
                            response.getContent().size() > 0
            ) {
                activity.stateView.showContent();
                activity.deviceListAdapter.setNewData(
                        response.getContent()
                );
            } else {
                // An empty first page shows the empty state and clears the adapter data.
                activity.stateView.showEmpty();
                activity.deviceListAdapter.setNewData(new ArrayList<>());
            }

            // Clears any no-more-data flag left by an earlier empty load-more.
            activity.refresh_layout.setNoMoreData(false);
            activity.refresh_layout.finishRefresh();
        } else {
            // 加载更多数据
            if (
                    response != null &&
                            response.getContent() != null &&
                            response.getContent().size() > 0
            ) {
                activity.deviceListAdapter.addData(
                        response.getContent()
                );
            } else {
                activity.refresh_layout.setNoMoreData(true);
            }

            activity.refresh_layout.finishLoadMore();
        }

        activity.page++;

        // Clickability and visibility follow the adapter count after this page is applied. With
        // one device the control is gone; with two it shows.
        activity.removeAllText.setClickable(
                activity
                        .deviceListAdapter
                        .getData()
                        .size() > 1
        );

        activity.removeAllText.setVisibility(
                activity
                        .deviceListAdapter
                        .getData()
                        .size() > 1
                ? View.VISIBLE
                : View.GONE
        );
    }

    @Override
    public void onFailed(String msg) {
        activity.dismissProgressDialog();
        finishLoading();
    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
        activity.dismissProgressDialog();
        finishLoading();
    }

    /**
     * Chooses the spinner by page. page is not advanced on failure, so it still matches the
     * request that just ended.
     */
    private void finishLoading() {
        if (activity.page == 0) {
            activity.refresh_layout.finishRefresh();
        } else {
            activity.refresh_layout.finishLoadMore();
        }
    }
}
