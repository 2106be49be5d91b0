/*
 * Handles the server response for one page of category details in FindListContentFragmentNew. An
 * empty first load, a failure or a network error falls back to the locally stored data; any other
 * response is shown as online data. Failure, network error and completion all hide the progress
 * dialog and clear the page-loading flag. A failed request also closes the refresh and load-more
 * indicators and steps the page counter back by one.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

class FindListLoadObserver extends ObserverCallback<RenewCategoryDetailEntity> {
    final FindListContentFragmentNew fragment;

    FindListLoadObserver(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(RenewCategoryDetailEntity category_detail_list_entity) {
        // The fallback applies only while nothing is shown yet, page 0 with an empty adapter; an
        // empty later page goes to showOnlineData as it is.
        if (fragment.page == 0 && fragment.findListAdapter.getData().size() == 0 ){
            if (category_detail_list_entity == null){
                fragment.showLocalDbData();
                return;
            }
            List<RenewCategoryDetail> list = category_detail_list_entity.content;
            if (list == null || list.size() == 0){
                fragment.showLocalDbData();
                return;
            }
        }
        fragment.showOnlineData(category_detail_list_entity);
    }

    @Override
    public void onFailed(String message) {
        PkLog.d(fragment.logTag,"onFailed... " + message);
        fragment.refresh_layout.finishRefresh();
        fragment.refresh_layout.finishLoadMore();
        if (fragment.page != 0){
            // Steps back one page, e.g. from 3 to 2, and leaves page 0 as it is so the counter
            // never goes negative.
            fragment.page -= 1;
        }
        fragment.dismissProgressDialog();
        fragment.pageDataIsLoading = false;
        fragment.showLocalDbData();
    }

    @Override
    public void onNetError(String message) {
        super.onNetError(message);
        ToastUtil.showToast(R.string.net_error_check_net,Toast.LENGTH_SHORT);
        fragment.dismissProgressDialog();
        fragment.pageDataIsLoading = false;
        fragment.showLocalDbData();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.dismissProgressDialog();
        fragment.pageDataIsLoading = false;
    }
}
