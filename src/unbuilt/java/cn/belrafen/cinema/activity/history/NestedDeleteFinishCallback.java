/*
 * Receives the end of an asynchronous LitePal delete started for a DeleteHistoryObserver, which it
 * keeps as owner; onFinish ignores the row count.
 */
package cn.belrafen.cinema.activity.history;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

class NestedDeleteFinishCallback implements UpdateOrDeleteCallback {

    final DeleteHistoryObserver owner;

    NestedDeleteFinishCallback(DeleteHistoryObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(int rowsAffected) {

    }
}
