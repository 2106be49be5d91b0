/*
 * Last step of a refresh that returned no records. After the local History table is wiped, it
 * clears the adapter list, redraws it and shows the empty state, whatever row count is reported.
 */
package cn.belrafen.cinema.activity.history;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

class DeleteAllCallback implements UpdateOrDeleteCallback {

    final HistoryObserver observer;

    DeleteAllCallback(HistoryObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onFinish(int rowsAffected) {
        observer.activity.adapter.getData().clear();
        observer.activity.adapter.notifyDataSetChanged();
        observer.activity.stateView.showEmpty();
    }
}
