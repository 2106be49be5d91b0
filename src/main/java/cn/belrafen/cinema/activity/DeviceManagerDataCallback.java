/*
 * Applies one page of the device list reply to DeviceManagerActivity, using its page field to
 * choose between replacing and appending adapter data. Page 0 replaces the list or shows the empty
 * state. Later pages append, or mark the refresh layout as having no more data when the page comes
 * back empty. page advances only after a success, so a failed request is asked for again at the
 * same page.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.entity.DeviceListEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class DeviceManagerDataCallback extends ObserverCallback<DeviceListEntity> {

    final DeviceManagerActivity activity;

    DeviceManagerDataCallback(DeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DeviceListEntity response) {
        activity.dismissProgressDialog();

        if (
                response != null &&
                        response.getExtended_content() != null
        ) {
            // isHaveNextPage stays true while page < page_size - 1. For example, with page_size 3,
            // pages 0 and 1 set it true and page 2 sets it false. A null response keeps the old
            // value.
            if (activity.page >= response.getExtended_content().getPage_size() - 1) {
                activity.isHaveNextPage = false;
            } else {
                activity.isHaveNextPage = true;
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
                activity.adapter.setNewData(
                        response.getContent()
                );
            } else {
                activity.stateView.showEmpty();
            }

            // A fresh first page clears any no-more-data flag that an earlier empty load-more set.
            activity.refresh_layout.setNoMoreData(false);
            activity.refresh_layout.finishRefresh();
        } else {
            // 加载更多数据
            if (
                    response != null &&
                            response.getContent() != null &&
                            response.getContent().size() > 0
            ) {
                activity.adapter.addData(
                        response.getContent()
                );
            } else {
                activity.refresh_layout.setNoMoreData(true);
            }

            activity.refresh_layout.finishLoadMore();
        }

        // Incremented after both branches, even for an empty reply, so the next request asks for
        // the page after this one.
        activity.page++;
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
     * Stops the spinner that matches the request that just ended: refresh for page 0, load-more
     * otherwise. page was not advanced on failure, so it still names that request.
     */
    private void finishLoading() {
        if (activity.page == 0) {
            activity.refresh_layout.finishRefresh();
        } else {
            activity.refresh_layout.finishLoadMore();
        }
    }
}
