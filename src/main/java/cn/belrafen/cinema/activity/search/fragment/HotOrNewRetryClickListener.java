/*
 * Retries loading the hot or new list from its retry view: with a network it puts the footer into
 * its loading state and calls the fragment's loadData, and otherwise it only shows a toast.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class HotOrNewRetryClickListener implements View.OnClickListener {
    final HotOrNewFragment hotOrNewFragment;

    HotOrNewRetryClickListener(HotOrNewFragment fragment) {
        this.hotOrNewFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(NetworkUtil.isNetworkValidate(hotOrNewFragment.getActivity())){
            // The 30 passed here matches the page size used by the load-more listener.
            RecyclerViewStateUtils.setFooterViewState(hotOrNewFragment.getActivity(), hotOrNewFragment.recyclerView, 30, LoadingFooter.State.Loading,null);
            hotOrNewFragment.loadData();
        }else {
            // Without a network nothing is requested; the failed page is asked for on the next tap.
            ToastUtil.showToast(R.string.net_error_check_net, 3000);
        }
    }
}
