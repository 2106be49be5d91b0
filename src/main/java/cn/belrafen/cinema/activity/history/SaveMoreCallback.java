/*
 * Last step of a load-more page. After the fetched records are saved locally, it appends them to
 * the adapter list; the save result is not checked.
 */
package cn.belrafen.cinema.activity.history;

import cn.belrafen.cinema.entity.history.HistoryEntity;

import org.litepal.crud.callback.SaveCallback;

class SaveMoreCallback implements SaveCallback {

    final HistoryObserver observer;

    final HistoryEntity entity;

    SaveMoreCallback(HistoryObserver observer, HistoryEntity entity) {
        this.observer = observer;
        this.entity = entity;
    }

    @Override
    public void onFinish(boolean success) {
        observer.activity.adapter.addData(entity.content);
    }
}
