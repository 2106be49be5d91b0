/*
 * Second step of the history refresh: after the old History rows are deleted, it saves the
 * response's entries and hands off to HistoryAddCallback.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.entity.history.HistoryEntity;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

class HistoryClearCallback implements UpdateOrDeleteCallback {

    final HistoryCallback owner;
    final HistoryEntity entity;


    HistoryClearCallback(HistoryCallback owner, HistoryEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onFinish(int rowsAffected) { LitePal.saveAllAsync(entity.content).listen(new HistoryAddCallback(this)); }
}
