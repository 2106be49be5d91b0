/*
 * Delete completion listener that asynchronously saves the held HistoryEntity's entries and uses
 * HistorySaveDoneCallback as the save listener.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.entity.history.HistoryEntity;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

class HistoryDeleteCallback implements UpdateOrDeleteCallback {

    final HistoryEntity entity;
    final FragmentHomePage page;


    HistoryDeleteCallback(FragmentHomePage owner, HistoryEntity entity) { this.page = owner; this.entity = entity; }

    @Override
    public void onFinish(int rowsAffected) {
        // The save starts only after the delete reports completion, so the new rows come after the
        // delete rather than racing it.
        LitePal.saveAllAsync(entity.content).listen(new HistorySaveDoneCallback(this));
    }
}
