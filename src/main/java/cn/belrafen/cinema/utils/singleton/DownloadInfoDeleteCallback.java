/*
 * Forms the first link of a two-step copy of download records. When a LitePal update or delete
 * finishes, the held list is saved asynchronously, and DownloadInfoSaveCallback then clears the
 * downloadinfo table through the held database.
 */
package cn.belrafen.cinema.utils.singleton;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

 class DownloadInfoDeleteCallback implements UpdateOrDeleteCallback {
    final PumpkinGlobal pumpkinGlobal;
 final    List downloadList;
    final SQLiteDatabase database;

     DownloadInfoDeleteCallback(PumpkinGlobal global, List list, SQLiteDatabase database) {
       this.pumpkinGlobal = global;
        this.downloadList = list;
        this.database = database;
    }

    @Override
    public void onFinish(int i) {
       // The affected-row count is ignored, so the save starts whatever the earlier step changed.
       LitePal.saveAllAsync(downloadList).listen(new DownloadInfoSaveCallback(this));
    }



}
