/*
 * Network observer for the favorites request that, on success, appends the returned favorite
 * entries to the home products adapter.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.activity.main.fragment.home.adapter.HomeProductsRecyclerAdapter;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class FavoriteCallback extends ObserverCallback<FavoriteEntity> {

    final HomeProductsRecyclerAdapter adapter;
    final FragmentHomePage page;


    FavoriteCallback(FragmentHomePage page, HomeProductsRecyclerAdapter adapter) {
        super();
        this.page = page;
        this.adapter = adapter;
    }
    @Override
    public void onSuccess(FavoriteEntity t) {
        adapter.addFavoriteAll(t.content);
        // isLoadFailed is cleared on success and on failure alike, so this request never leaves
        // the page marked as failed.
        page.isLoadFailed = false;
    }

    @Override
    public void onFailed(String msg) {page.isLoadFailed = false;}
}
