package cn.belrafen.cinema.activity.search.fragment;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * Completion callback for the delete-all-history task.
 */
final class DeleteAllHistoryCallback implements UpdateOrDeleteCallback {
    final NewSearchFragment$clearAllSearchHistory$1 clearAllHistoryTask;

    @Override
    public final void onFinish(int rowsAffected) {
        // Only logs; rowsAffected is ignored, so zero rows still logs success.
        PkLog.d(this.clearAllHistoryTask.this$0.tag, " delete all, success ");
    }

    DeleteAllHistoryCallback(NewSearchFragment$clearAllSearchHistory$1 task) {
        this.clearAllHistoryTask = task;
    }
}
