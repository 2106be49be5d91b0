/*
 * Network observer for the watch history request that replaces the local LitePal History table
 * with the returned entries and then shows them. On success it starts an async chain. It first
 * deletes all History rows. HistoryClearCallback then saves the new content, and
 * HistoryAddCallback adds it to the adapter.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.activity.main.fragment.home.adapter.HomeProductsRecyclerAdapter;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.LitePal;

class HistoryCallback extends ObserverCallback<HistoryEntity> {

    final HomeProductsRecyclerAdapter adapter;
    final FragmentHomePage page;


    HistoryCallback(FragmentHomePage page, HomeProductsRecyclerAdapter adapter) {
        super();
        this.page = page;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(HistoryEntity t) {
        PkLog.d(FragmentHomePage.TAG + " - historyEntity ",t != null ? t.toString() : " null");
        // If there is no result or no content, the local table stays untouched and nothing is
        // added to the adapter.
        if (t != null && t.content != null)
            LitePal.deleteAllAsync(History.class).listen(new HistoryClearCallback(this, t));
        // The flag is cleared right away, before the async chain finishes, and it is cleared on
        // failure too.
        page.isLoadFailed = false;
    }

    @Override
    public void onFailed(String msg) { page.isLoadFailed = false; }
}
