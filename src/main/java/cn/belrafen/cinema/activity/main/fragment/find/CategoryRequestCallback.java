package cn.belrafen.cinema.activity.main.fragment.find;

import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * The find page's category request: fresh categories are shown (and stored), an empty answer or a
 * failure falls back to the stored ones.
 */
class CategoryRequestCallback extends ObserverCallback<RenewCategoryTypeEntity> {
    final FindListFragment2 fragment;

    CategoryRequestCallback(FindListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RenewCategoryTypeEntity entity) {
        if (entity == null || entity.content == null || entity.content.size() == 0) {
            fragment.showLocalDbData();
            return;
        }
        fragment.showOnlineData(entity);
    }

    @Override
    public void onFailed(String message) {
        PkLog.d(FindListFragment2.TAG, "onFailed... " + message);
        fragment.dismissProgressDialog();
        fragment.showLocalDbData();
    }

    @Override
    public void onNetError(String message) {
        super.onNetError(message);
        ToastUtil.showToast(R.string.net_error_check_net, Toast.LENGTH_SHORT);
        fragment.dismissProgressDialog();
        fragment.showLocalDbData();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.dismissProgressDialog();
    }
}
