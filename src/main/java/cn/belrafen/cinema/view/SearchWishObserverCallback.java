/*
 * Handles the result of submitting a search wish. When the response reports the wish as added, it
 * hides the click-me view, shows the not-my-search-result view and shows a confirmation toast for
 * 2000 ms.
 */
package cn.belrafen.cinema.view;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

class SearchWishObserverCallback extends ObserverCallback<PostSearchWishResultEntity> {

    @Override
    public void onSuccess(PostSearchWishResultEntity result) {
        // A false add_status changes nothing on screen.
        if (result.getContent().isAdd_status()) {
            searchResultView.clickMeView.setVisibility(View.GONE);
            searchResultView.notMySearchResultView.setVisibility(View.VISIBLE);
            ToastUtil.showToast(R.string.already_submit,2000);
        }
    }

    @Override
    public void onFailed(String result) {

    }

    @Override
    public void onNetError(String result) {
        super.onNetError(result);
    }
    SearchWishObserverCallback(SearchResultReportView searchResultReportView) {
        this.searchResultView=searchResultReportView;
    }
    final SearchResultReportView searchResultView;
}
