/*
 * Forms the first link of a two-step copy of search history. When a LitePal update or delete
 * finishes, the held list is saved asynchronously, and SearchHistorySaveCallback later empties
 * search_history_tab if that save succeeds.
 */
package cn.belrafen.cinema.utils.singleton;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

 class SearchHistoryUpdateCallback implements UpdateOrDeleteCallback {
    final PumpkinGlobal pumpkinGlobal;
    final List historyList;
    final SQLiteDatabase database;

     SearchHistoryUpdateCallback(PumpkinGlobal global, List list, SQLiteDatabase database) {
        this.pumpkinGlobal = global;
        this.historyList = list;
        this.database = database;
    }

    @Override
    public void onFinish(int rowsAffected) {
        // rowsAffected is not checked, so the copy starts even when nothing was updated or
        // deleted.
        LitePal.saveAllAsync(historyList).listen(new SearchHistorySaveCallback(this));
    }
}
