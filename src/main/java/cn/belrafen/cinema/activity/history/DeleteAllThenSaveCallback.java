/*
 * Middle step of a refresh that returned records. Once the local History table has been cleared,
 * it saves the fetched records asynchronously and passes control to SaveAllCallback, which
 * displays them.
 */
package cn.belrafen.cinema.activity.history;

import cn.belrafen.cinema.entity.history.HistoryEntity;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

class DeleteAllThenSaveCallback implements UpdateOrDeleteCallback {

    final HistoryObserver observer;

    final HistoryEntity entity;

    DeleteAllThenSaveCallback(HistoryObserver observer, HistoryEntity entity) {
        this.observer = observer;
        this.entity = entity;
    }

    @Override
    public void onFinish(int rowsAffected) {
        // Runs whatever number of rows the delete removed, so the table holds only the new page
        // before it is saved.
        LitePal.saveAllAsync(entity.content).listen(new SaveAllCallback(this));
    }
}
