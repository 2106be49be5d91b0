/*
 * Receives the result of deleting all search history and only writes a debug log under the
 * fragment's tag; the affected-row count is not used.
 */
package cn.belrafen.cinema.activity.search.fragment;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

final class DeleteAllHistoryCallback implements UpdateOrDeleteCallback {
    final NewSearchFragment newSearchFragment;

    @Override
    public final void onFinish(int rowsAffected) {
        PkLog.d(this.newSearchFragment.tag, " delete all, success ");
    }

    DeleteAllHistoryCallback(NewSearchFragment fragment) {
        this.newSearchFragment = fragment;
    }
}
