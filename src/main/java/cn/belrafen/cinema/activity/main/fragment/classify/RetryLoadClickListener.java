/*
 * Retry button handler for CatagoryOutFragment. Online, it asks the fragment's presenter to load
 * the list again; offline, it shows a network-error toast for 3000 ms. The network check uses the
 * static CatagoryOutFragment.activity, which must already be set.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class RetryLoadClickListener implements View.OnClickListener {
    final CatagoryOutFragment fragment;

    RetryLoadClickListener(CatagoryOutFragment parent) {
        fragment = parent;
    }

    @Override
    public void onClick(View v) {
        //重试按钮 加载列表内容
        if (NetworkUtil.isNetworkValidate(CatagoryOutFragment.activity)) {
            fragment.presenter.loadClassifyList();
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 3000);
        }
    }
}
