/*
 * Applies one page of seed-detail records to PumpkinSpeedDetailActivity, replacing the adapter
 * list on page 0 and appending on later pages. A success advances the inherited page counter. A
 * failure stops both spinners. A network error shows the retry view only when the list is still
 * empty.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.user.bean.MyPumpkinSeedDetailBean;
import cn.belrafen.cinema.utils.ToastUtil;

class PumpkinSpeedDetailDataCallback extends ObserverCallback<MyPumpkinSeedDetailBean> {

    final PumpkinSpeedDetailActivity activity;

    PumpkinSpeedDetailDataCallback(PumpkinSpeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyPumpkinSeedDetailBean response) {
        activity.dismissProgressDialog();

        // The cast reads the page field declared on BaseTitleRecyclerViewActivity, the same field
        // the refresh listener resets through an identical cast.
        if (((BaseTitleRecyclerViewActivity) activity).page == 0) {//刷新
            // An empty first page leaves the previous rows and state view as they were. The device
            // list callbacks show an empty state instead.
            if (
                    response != null &&
                            response.getContent() != null &&
                            response.getContent().size() > 0
            ) {
                activity.stateView.showContent();

                activity.adapter.setNewData(response.getContent());
            }

            activity.refresh_layout.setNoMoreData(false);
            activity.refresh_layout.finishRefresh();
        } else {//加载更多
            if (
                    response != null &&
                            response.getContent() != null &&
                            response.getContent().size() > 0
            ) {
                activity.adapter.addData(response.getContent());
            } else {
                activity.refresh_layout.setNoMoreData(true);
            }

            activity.refresh_layout.finishLoadMore();
        }

        ((BaseTitleRecyclerViewActivity) activity).page++;
    }

    @Override
    public void onFailed(String msg) {
        activity.dismissProgressDialog();
        // Both spinners are stopped because this path does not check which page was loading.
        activity.refresh_layout.finishRefresh();
        activity.refresh_layout.finishLoadMore();
    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
        // With no rows on screen, the retry view replaces the list. Otherwise the existing rows
        // stay and a toast reports the network problem.
        if (activity.adapter.getData().size() == 0) {
            activity.stateView.showRetry();
        } else {
            ToastUtil.showToast(R.string.text_no_network, 0);
        }
    }
}
