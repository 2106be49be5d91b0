/*
 * Loads the next page of the hot or new channel list when the list reaches its end. It reads and
 * sets the fragment's refreshing, loadingMore, page and count fields, and sends the request
 * through the fragment's presenter with 30 items per page.
 */
package cn.belrafen.cinema.activity.search.fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.ToastUtil;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 上拉加载更多，监听器
 */
class HotOrNewLoadMoreListener implements OnLoadMoreListener {
    final HotOrNewFragment hotOrNewFragment;

    HotOrNewLoadMoreListener(HotOrNewFragment fragment) {
        this.hotOrNewFragment = fragment;
    }

    @Override
    public void onLoadMore() {

        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(hotOrNewFragment.recyclerView);

        // A footer that is already loading, a refresh, or an earlier load-more makes this call
        // return without a request.
        if (state == LoadingFooter.State.Loading || hotOrNewFragment.refreshing || hotOrNewFragment.loadingMore) {
            return;
        }
        hotOrNewFragment.refreshing = false;
        hotOrNewFragment.loadingMore = true;
        // 每页30条，已加载数量等于整页时才有下一页
        if (hotOrNewFragment.count == (hotOrNewFragment.page * 30)) {
            if (NetworkUtil.isNetworkValidate(hotOrNewFragment.getActivity())) {
                RecyclerViewStateUtils.setFooterViewState(hotOrNewFragment.getActivity(), hotOrNewFragment.recyclerView, ((hotOrNewFragment.page + 1) * 30), LoadingFooter.State.Loading,null);
                if(NetworkUtil.isNetworkValidate(hotOrNewFragment.getActivity())){
                    // Example: at page 2 with count 60, the footer shows loading for 90 items and
                    // page becomes 3 before the request is sent.
                    hotOrNewFragment.page = hotOrNewFragment.page+1;
                    // Item 1 asks for new channels; any other item asks for hot ones.
                    if (hotOrNewFragment.getCurrentItem() == 1) {
                        hotOrNewFragment.presenter.getChannelByType(Constants.TYPE_CHANNEL_NEW, "", hotOrNewFragment.page, 30);
                    }else {
                        hotOrNewFragment.presenter.getChannelByType(Constants.TYPE_CHANNEL_HOT, "", hotOrNewFragment.page, 30);
                    }
                }else{
                    hotOrNewFragment.handler.sendEmptyMessage(6001);
                }
            } else {
                if (state == LoadingFooter.State.Loading || hotOrNewFragment.refreshing) {
                    hotOrNewFragment.refreshing = false;
                    hotOrNewFragment.recyclerView.refreshComplete();
                    hotOrNewFragment.refreshAdapter();
                }
                // Without a network the footer is removed and loadingMore is cleared so a later
                // scroll can try again; page stays the same.
                hotOrNewFragment.recyclerView.removeFooter();
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
                hotOrNewFragment.loadingMore = false;
            }

        } else {

            // With count 45 at page 2 nothing is requested and the footer shows the end state;
            // loadingMore stays set, so later calls return at the first check until other code
            // clears it.
            RecyclerViewStateUtils.setPayRecordFooterViewState(hotOrNewFragment.getActivity(), hotOrNewFragment.recyclerView, ((hotOrNewFragment.page + 1) * 30), LoadingFooter.State.TheEnd,null);
        }
    }
}
