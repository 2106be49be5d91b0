/*
 * Listens for the end of an asynchronous LitePal update or delete for the history activity;
 * onFinish ignores the affected-row count.
 */
package cn.belrafen.cinema.activity.history;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

class DeleteFinishCallback implements UpdateOrDeleteCallback {

    final MovieHistoryActivity2 activity;

    DeleteFinishCallback(MovieHistoryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(int rowsAffected) {

    }
}
