/*
 * Asks the presenter to load the search icon when tapped, but only while a network is available;
 * otherwise a no-network toast is shown with a duration of 2000 and nothing is requested.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

final class SearchIconClickListener implements View.OnClickListener {
    final NewSearchFragment newSearchFragment;

    SearchIconClickListener(NewSearchFragment fragment) {
        this.newSearchFragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        if (NetworkUtil.isNetworkValidate(newSearchFragment.getActivity())) {
            newSearchFragment.presenter.loadSearchIcon();
        } else {
            ToastUtil.showToast(R.string.text_no_network, 2000);
        }
    }
}
