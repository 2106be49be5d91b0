package cn.belrafen.cinema.activity.history;

import android.os.Message;

import cn.belrafen.cinema.entity.history.HistoryEntity;

import org.litepal.crud.callback.SaveCallback;

/**
 * A fetched page is stored locally; its rows are then handed to the handler to be shown.
 */
class HistorySaveListener implements SaveCallback {

    final MovieHistoryActivity activity;

    final HistoryEntity entity;

    HistorySaveListener(MovieHistoryActivity activity, HistoryEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onFinish(boolean success) {
        // A refresh starts the count again; a later page adds to it.
        activity.historyCounts = (activity.isRefreshing ? 0 : activity.historyCounts) + entity.content.size();
        Message message = activity.mHandler.obtainMessage(MovieHistoryActivity.MSG_LOAD_DATA, entity.content);
        activity.mHandler.sendMessage(message);
    }
}
