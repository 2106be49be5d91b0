/*
 * Final step of the history refresh chain: once the save finishes, it appends the same entries to
 * the adapter reached through HistoryClearCallback and HistoryCallback.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import org.litepal.crud.callback.SaveCallback;

class HistoryAddCallback implements SaveCallback {

    final HistoryClearCallback owner;


    HistoryAddCallback(HistoryClearCallback owner) { this.owner = owner; }

    /**
     * This runs whether the save succeeded or failed.
     */
    @Override
    public void onFinish(boolean success) { owner.owner.adapter.addHistoryAll(owner.entity.content); }
}
