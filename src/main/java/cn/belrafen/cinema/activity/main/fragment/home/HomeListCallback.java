/*
 * Network observer for one page of home list items that appends non-empty results to the home
 * products adapter.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.activity.main.fragment.home.adapter.HomeProductsRecyclerAdapter;
import cn.belrafen.cinema.entity.home.HomeListResult;
import cn.belrafen.cinema.network.ObserverCallback;

class HomeListCallback extends ObserverCallback<HomeListResult> {

    final HomeProductsRecyclerAdapter adapter;
    final FragmentHomePage page;


    HomeListCallback(FragmentHomePage page, HomeProductsRecyclerAdapter adapter) {
        super();
        this.page = page;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(HomeListResult t) {
        // A null or empty result adds nothing and leaves isLoadFailed unchanged. Only a non-empty
        // page clears it.
        if (t != null && t.content != null && t.content.size() > 0) {
            adapter.addHomeDetailEntityAll(t.content);
            page.isLoadFailed = false;
        }
    }

    /**
     * A failure still clears isLoadFailed, unlike an empty success.
     */
    @Override
    public void onFailed(String msg) { page.isLoadFailed = false; }
}
