/*
 * Handles the result of the favorites page request. A response while page is 0 replaces the stored
 * favorites: the local table is cleared asynchronously, then the new items are saved and shown, or
 * the list is emptied if none came back. Later pages are saved and appended, or an empty one marks
 * the end of the list. Each success advances page. Failures only stop the progress and refresh
 * indicators. Network errors show the retry view or a toast, depending on whether any rows are
 * shown.
 */
package cn.belrafen.cinema.activity.collect;

import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import org.litepal.LitePal;

class FavoriteRequestCallback extends ObserverCallback<FavoriteEntity> {
    final MovieCollectActivity2 activity;

    FavoriteRequestCallback(MovieCollectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FavoriteEntity favoriteEntity) {
        activity.dismissProgressDialog();
        if (activity.page == 0) {

            //如果有数据，先清空本地数据，然后存储请求到到数据
            if (favoriteEntity != null && favoriteEntity.content != null && favoriteEntity.content.size() > 0) {
                activity.setRightRes(R.drawable.icon_clean);
                LitePal.deleteAllAsync(Favorite.class).listen(new DeleteAndSaveCallback(this, favoriteEntity));
            } else {
                activity.setRightRes(0);
                LitePal.deleteAllAsync(Favorite.class).listen(new DeleteAllCallback(this));
            }
            //重置加载更多状态
            activity.refresh_layout.setNoMoreData(false);
            //结束刷新
            activity.refresh_layout.finishRefresh();
        } else {
            //存储更多的数据到数据库
            if (favoriteEntity != null && favoriteEntity.content != null && favoriteEntity.content.size() > 0) {
                LitePal.saveAllAsync(favoriteEntity.content)
                        .listen(new SaveAndAddCallback(this, favoriteEntity));
            } else {
                //没有更多数据了，停止加载更多
                activity.refresh_layout.setNoMoreData(true);
            }
            //结束加载更多
            activity.refresh_layout.finishLoadMore();
        }

        // Page is incremented even when a later page came back empty: after a refresh page is 1,
        // and after two further load-mores it is 3.
        activity.page++;
    }

    @Override
    public void onFailed(String msg) {
        activity.dismissProgressDialog();
        activity.refresh_layout.finishRefresh();
        activity.refresh_layout.finishLoadMore();
    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
        activity.dismissProgressDialog();
        //收藏列表为空的情况下，显示无网络的页面，如果不为空，则弹出Toast窗口，提示更新失败
        if (activity.adapter.getData().size() == 0) {
            activity.stateView.showRetry();
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, Toast.LENGTH_SHORT);
        }
    }
}
