/*
 * Runs as the second step of the download-record copy. When the async LitePal save reports
 * success, it empties downloadinfo using the parent's raw database handle; on failure the table is
 * kept.
 */
package cn.belrafen.cinema.utils.singleton;

import org.litepal.crud.callback.SaveCallback;

class DownloadInfoSaveCallback implements SaveCallback {
    final DownloadInfoDeleteCallback parentTask;

    DownloadInfoSaveCallback(DownloadInfoDeleteCallback task) {
        this.parentTask = task;
    }

    @Override
    public void onFinish(boolean b) {
        if (b) {
            parentTask.database.execSQL("delete from "+"downloadinfo");
        }
    }
}
